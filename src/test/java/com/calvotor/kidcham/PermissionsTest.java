/*
 * Checks the permission plug-ins end to end in Robolectric. Each test starts a fresh host activity
 * and triggers a plug-in request. It then checks which permission was asked for and with which
 * request code, and lets UnityHostExample.answer play the system's reply. Grants are recorded in
 * the shadow application, so the plug-ins' own checks turn true afterwards. What the plug-ins send
 * to Unity is read back from the log, where UnityPlayer.UnitySendMessage writes it under the tag
 * Unity.
 */
package com.calvotor.kidcham;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.miterix.androidnotification.NotificationPlugin;

import net.selnevel.regioncollector.LocationAccessGranter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /** The one message Unity received since the last call. */
    private static String unityMessage() {
        // Joins every Unity-tagged log entry with "; " and then clears the whole log, so each call
        // sees only what arrived since the previous call; with nothing sent it returns an empty
        // string.
        String message = String.join("; ", ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).toList());
        ShadowLog.clear();
        return message;
    }

    /**
     * The request must name exactly this one permission; a second name fails the array comparison.
     */
    private static void assertRequested(ShadowActivity.PermissionsRequest request, String permission, int requestCode) {
        assertArrayEquals(new String[] {permission}, request.requestedPermissions);
        assertEquals(requestCode, request.requestCode);
    }

    @Test
    public void notificationPermissionIsCheckedAndRequested() {
        Activity activity = UnityHostExample.startUnity();
        NotificationPlugin.Initialize(activity);
        NotificationPlugin plugin = new NotificationPlugin();

        assertFalse(plugin.HasPermission());
        plugin.RequestPermission();
        assertRequested(shadowOf(activity).getLastRequestedPermission(), Manifest.permission.POST_NOTIFICATIONS, 1);
        UnityHostExample.answer(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(plugin.HasPermission());
    }

    @Test
    public void coarseLocationAnswerReachesUnity() {
        Activity activity = UnityHostExample.startUnity();
        assertFalse(LocationAccessGranter.IsCoarseLocationPermissionGranted());

        LocationAccessGranter.DisplayRequestPermissionDialog();
        assertRequested(shadowOf(activity).getLastRequestedPermission(), Manifest.permission.ACCESS_COARSE_LOCATION, 2412);
        UnityHostExample.answer(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(LocationAccessGranter.IsCoarseLocationPermissionGranted());
        // UnitySendMessage joins object, method and message with single spaces, so the empty
        // message leaves this trailing space.
        assertEquals("GameCore(Clone) OnLocationPermissionGranted ", unityMessage());

        LocationAccessGranter.DisplayRequestPermissionDialog();
        // A null answer carries no results. The grant from the first round is still recorded, yet
        // the test expects Denied, so the report follows the answer and not the device's state.
        UnityHostExample.answer(activity, null);
        assertEquals("GameCore(Clone) OnLocationPermissionDenied ", unityMessage());
    }

    @Test
    public void permissionFragmentAsksReportsAndLeaves() {
        Activity activity = UnityHostExample.startUnity();

        LocationAccessGranter.GrantPermission(0);
        // The fragment's request only appears after posted work has run, so the main looper must
        // idle first; peek leaves the intent in place for answer to take.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).peekNextStartedActivityForResult().intent
                        .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        UnityHostExample.answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("GameCore(Clone) permissionRequestCallbackInternal PERMISSION_GRANTED", unityMessage());
        // An empty fragment list shows the fragment removed itself once it had reported.
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());

        LocationAccessGranter.GrantPermission(1);
        UnityHostExample.answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("GameCore(Clone) permissionRequestCallbackInternal PERMISSION_DENIED", unityMessage());
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());

        LocationAccessGranter.GrantPermission(7);
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier answers consumed their requests, so null here means argument 7 started none, and
        // the plug-in reports Denied at once.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("GameCore(Clone) permissionRequestCallbackInternal PERMISSION_DENIED", unityMessage());
    }
}
