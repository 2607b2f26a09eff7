// Stand-in for TedPermission's PermissionListener (no registry serves that library's version): only what MainActivity calls.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
