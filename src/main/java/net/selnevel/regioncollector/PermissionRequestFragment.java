/*
 * Asks for one permission from a fragment with no view and reports the answer to Unity.
 * newInstance stores the game's permission number in the fragment's arguments. onStart maps that
 * number to a permission and requests it, using the number as the request code.
 * onRequestPermissionsResult then sends PERMISSION_GRANTED or PERMISSION_DENIED to GameCore(Clone)
 * and removes the fragment.
 */
package net.selnevel.regioncollector;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PermissionRequestFragment extends Fragment {

    public static PermissionRequestFragment newInstance(int permissionEnum) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();

        Bundle bundle = new Bundle();
        // The number is kept in the arguments instead of a field, so it survives if the system
        // recreates the fragment.
        bundle.putInt("requested", permissionEnum);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read back under the same "requested" key that newInstance writes.
        int permissionEnum = getArguments().getInt("requested");

        try {
            String permissionFromEnumInt = LocationAccessGranter.getPermissionStringFromEnumInt(permissionEnum);
            String permissionsToRequest[] = {permissionFromEnumInt};
            Log.i("NoodlePermissionGranter", "fragment start " + permissionsToRequest[0]);
            // The answer arrives in onRequestPermissionsResult.
            // The permission number also serves as the request code, so the result can be matched back
            // to it.
            requestPermissions(permissionsToRequest,permissionEnum);
        } catch (Exception error) {
            Log.w("NoodlePermissionGranter", String.format("Unable to request permission: %s", error.getMessage()));
            // An unknown number or a failed request is reported to Unity as a denial, so the game
            // still gets an answer.
            UnityPlayer.UnitySendMessage("GameCore(Clone)", "permissionRequestCallbackInternal", "PERMISSION_DENIED");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("NoodlePermissionGranter", "onRequestPermissionsResult");

        int permissionEnum = getArguments().getInt("requested");

        // Make sure it's our original request
        if (requestCode == permissionEnum) {
            // One permission is requested, so only the first result matters; an empty array is
            // treated as denied.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("NoodlePermissionGranter", "PERMISSION_GRANTED");
                UnityPlayer.UnitySendMessage("GameCore(Clone)", "permissionRequestCallbackInternal", "PERMISSION_GRANTED");
            } else {
                Log.i("NoodlePermissionGranter", "PERMISSION_DENIED");
                UnityPlayer.UnitySendMessage("GameCore(Clone)", "permissionRequestCallbackInternal", "PERMISSION_DENIED");
            }

            // The fragment exists only to carry this request, so it removes itself once the answer
            // for its own request code has been sent.
            Activity currentActivity = UnityPlayer.currentActivity;
            FragmentManager fm = currentActivity.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }
}
