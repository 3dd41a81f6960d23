// Stand-in for the maker's permission helper (com.iMMcque.VCore), which no registry serves; not the real library: asks for one runtime permission and reports the answer.
package com.iMMcque.VCore.tools.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ConformanceBuilder {
    private final Activity activity;
    private final String permission;
    private OnPermissionCallback callback;

    public ConformanceBuilder(Activity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    public ConformanceBuilder setCallback(OnPermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Granted at once when the app already holds the permission; otherwise the system is asked
     * through a headless fragment. An activity that cannot host one gets denied.
     */
    public void callPermission() {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) callback.onPermissionGranted();
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            if (callback != null) callback.onPermissionDenied();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "ConformanceBuilder:" + permission)
                .commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String permission;
        OnPermissionCallback callback;
        private boolean asked;

        private final ActivityResultLauncher<String> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> {
                    OnPermissionCallback cb = callback;
                    remove();
                    if (cb == null) return;
                    if (Boolean.TRUE.equals(granted)) cb.onPermissionGranted();
                    else cb.onPermissionDenied();
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the system after the asking activity went away: nobody waits for it.
            if (permission == null) remove();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (!asked && permission != null) {
                asked = true;
                launcher.launch(permission);
            }
        }

        private void remove() {
            callback = null;
            if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
