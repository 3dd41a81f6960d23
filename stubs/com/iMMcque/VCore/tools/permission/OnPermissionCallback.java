// A small stand-in for the iMMcque VCore permission helper, which no registry serves: the answer to a permission request.
package com.iMMcque.VCore.tools.permission;

public interface OnPermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
