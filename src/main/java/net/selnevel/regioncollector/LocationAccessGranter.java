/*
 * Lets the Unity game check and request location permissions. Coarse location can be checked or
 * requested directly on the current activity. A numbered request can also be handed to a
 * PermissionRequestFragment, which uses getPermissionStringFromEnumInt to turn the number into a
 * permission and reports the answer to Unity itself.
 */
package net.selnevel.regioncollector;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class LocationAccessGranter implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Passed to requestPermissions, which hands it back as requestCode in the result for this
     * request.
     */
    private static int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 2412;

    public static boolean IsCoarseLocationPermissionGranted()  {
        // True only when this app already holds coarse location.
        return UnityPlayer.currentActivity.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void DisplayRequestPermissionDialog()
    {
        ActivityCompat.requestPermissions(  UnityPlayer.currentActivity,
                                            new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                                            MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
    }

    /**
     * Adds a PermissionRequestFragment that asks for the permission with this number and tells
     * Unity the answer.
     */
    public static void GrantPermission(int permissionEnum)
    {
        // commit schedules the add instead of running it at once, so the fragment's onStart, where
        // the request is made, runs later.
        UnityPlayer.currentActivity.getFragmentManager().beginTransaction()
                .add(PermissionRequestFragment.newInstance(permissionEnum), null)
                .commit();
    }

    /**
     * Maps the game's permission number to the permission that PermissionRequestFragment asks for.
     */
    public static String getPermissionStringFromEnumInt(int permissionEnum)
    {
        switch (permissionEnum) {
            case 0:
                return android.Manifest.permission.ACCESS_COARSE_LOCATION;
            case 1:
                return android.Manifest.permission.ACCESS_FINE_LOCATION;
            default:
                // PermissionRequestFragment catches this exception and reports PERMISSION_DENIED
                // to Unity.
                throw new IllegalArgumentException("Unknown permission: " + permissionEnum);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {

        Log.w("PHX", "PHX - onRequestPermissionsResult");

        // Only the first grant result is read because one permission is requested. An empty result
        // array, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("", "PHX1");
            UnityPlayer.UnitySendMessage("GameCore(Clone)", "OnLocationPermissionGranted", "");
        }
        else
        {
            Log.i("", "PHX2");
            UnityPlayer.UnitySendMessage("GameCore(Clone)", "OnLocationPermissionDenied", "");
        }
    }
}
