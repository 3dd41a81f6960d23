// A small stand-in for the iMMcque VCore permission helper, which no registry serves: asks for runtime permissions and answers the callback.
package com.iMMcque.VCore.tools.permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

public class ConformanceBuilder {
    private final ComponentActivity mActivity;
    private final String[] mPermissions;
    private OnPermissionCallback mCallback;

    public ConformanceBuilder(ComponentActivity activity, String... permissions) {
        mActivity = activity;
        mPermissions = permissions;
    }

    public ConformanceBuilder setCallback(OnPermissionCallback callback) {
        mCallback = callback;
        return this;
    }

    /** 都已授予时直接回调；否则向系统申请，全部同意才算授予 */
    public void callPermission() {
        boolean granted = true;
        for (String p : mPermissions) {
            granted &= ContextCompat.checkSelfPermission(mActivity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            if (mCallback != null) mCallback.onPermissionGranted();
            return;
        }
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = mActivity.getActivityResultRegistry().register(
                "conformance#" + System.identityHashCode(this), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    if (mCallback == null) return;
                    if (!result.isEmpty() && !result.containsValue(false)) mCallback.onPermissionGranted();
                    else mCallback.onPermissionDenied();
                });
        holder[0] = launcher;
        launcher.launch(mPermissions);
    }
}
