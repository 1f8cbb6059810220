/*
 * Two-outcome callback reporting whether a permission was granted or denied.
 */
package com.norsalia.dispatch.interfaces;

public interface PermissionListener {
    void onGranted();

    void onDenied();
}
