// Stand-in for the maker's permission helper (com.iMMcque.VCore), which no registry serves; not the real library.
package com.iMMcque.VCore.tools.permission;

public interface OnPermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
