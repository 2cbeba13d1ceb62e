/* Stand-in for MPermissions (com.zhy), which no registry here serves: asks through the fragment and routes the answer by annotation. */
package com.zhy.m.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MPermissions {

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Calls the target's @PermissionGrant(requestCode) method when every permission was granted,
     * else its @PermissionDenied(requestCode) method.
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        for (Method method : target.getClass().getMethods()) {
            PermissionGrant grant = method.getAnnotation(PermissionGrant.class);
            PermissionDenied denied = method.getAnnotation(PermissionDenied.class);
            if (granted ? grant != null && grant.value() == requestCode : denied != null && denied.value() == requestCode) {
                try {
                    method.invoke(target);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
