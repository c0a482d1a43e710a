/*
 * Callback contract reporting whether a requested permission was granted or refused.
 */
package com.ly.freemusic.permission;

/**
 * 权限结果回调
 */

public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
