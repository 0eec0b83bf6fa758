/*
 * Checks and requests the Android 13 notification-posting permission through a statically stored
 * Activity; Initialize must run before either instance method.
 */
package com.miterix.androidnotification;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class NotificationPlugin
{
    /**
     * Shared by every instance and null until Initialize is called.
     */
    private static Activity unityActivity;

    public static void Initialize(Activity activity)
    {
        unityActivity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
     public boolean HasPermission()
    {
        return unityActivity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void RequestPermission()
    {
        // Request code 1 comes back in the activity's permission-result callback.
        unityActivity.requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 1);
    }
}
