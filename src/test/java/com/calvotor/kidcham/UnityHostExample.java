/*
 * Plays Unity's side for the Robolectric tests. startUnity builds a resumed host activity and
 * stores it in UnityPlayer.currentActivity, where the plug-ins' static calls find it. answer plays
 * the system's part in a permission request: it takes the next intent started for result and
 * returns a result to it. The host activity forwards permission results to its own
 * LocationAccessGranter, so answers to activity-level requests reach the location plug-in. run
 * walks through each plug-in once and prints what it saw.
 */
package com.calvotor.kidcham;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;

import com.miterix.androidnotification.NotificationPlugin;
import com.unity3d.player.UnityPlayer;

import net.selnevel.customtab.ChromeCustomTabs;
import net.selnevel.customvibrationcontroller.VibratorController;
import net.selnevel.regioncollector.DeviceRegionCollector;
import net.selnevel.regioncollector.LocationAccessGranter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part, as the game would, and prints what came back. Not part of the test suite:
 * run it with mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** The game's activity: hands its permission answers on to the location plug-in. */
    public static class UnityActivity extends Activity {
        /**
         * One granter per activity; the override below hands it every answer, which is how the
         * result of DisplayRequestPermissionDialog reaches Unity.
         */
        final LocationAccessGranter granter = new LocationAccessGranter();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            granter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Starts the game's activity and hands it to the plug-ins, as Unity does. */
    public static UnityActivity startUnity() {
        // setup drives create, start and resume, so the activity is resumed before any plug-in
        // uses it.
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // The static plug-in calls take no activity argument, so this must be set before any of
        // them; each test overwrites it with its own fresh activity.
        UnityPlayer.currentActivity = activity;
        return activity;
    }

    /** Answers the next permission request as the system does, granting it first if so; null answers it empty. */
    public static void answer(Activity activity, Integer grantResult) {
        // Runs posted work first, so requests made through posted work have started their intent.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes and removes the pending request; one must exist, since its intent is read below.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = null;
        if (grantResult != null) {
            String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                // Recording the grant in the shadow application is what makes later checks such as
                // HasPermission return true; a denial leaves earlier grants in place.
                shadowOf(activity.getApplication()).grantPermissions(names);
            }
            // One result per answer, which fits requests for a single permission, as every caller
            // makes.
            data = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {grantResult});
        }
        // Returns the result to whoever started the intent; with data null the plug-in gets no
        // names and no results, which the tests expect to be reported as Denied.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Idles again so that work posted while the result was handled, such as the fragment
        // leaving, finishes before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        UnityActivity activity = startUnity();
        ShadowActivity host = shadowOf(activity);

        System.out.println(DeviceRegionCollector.getMessage() + ": region " + DeviceRegionCollector.getRegion()
                + ", country " + DeviceRegionCollector.getDeviceCountry()
                + ", language " + DeviceRegionCollector.getDeviceLanguage());

        VibratorController.Vibrate(300, 128);
        System.out.println("Vibrating for " + shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds() + " ms");

        ChromeCustomTabs.ShowCustomTab("https://games.example/news");
        ShadowActivity.IntentForResult tab = host.getNextStartedActivityForResult();
        System.out.println("Custom tab: " + tab.intent.getData() + " " + tab.intent.getExtras() + " options " + tab.options);

        LocationAccessGranter.DisplayRequestPermissionDialog();
        ShadowActivity.PermissionsRequest asked = host.getLastRequestedPermission();
        System.out.println("Asked for " + asked.requestedPermissions[0] + " with " + asked.requestCode);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        System.out.println("Coarse location granted: " + LocationAccessGranter.IsCoarseLocationPermissionGranted());

        LocationAccessGranter.GrantPermission(1);
        shadowOf(Looper.getMainLooper()).idle();
        // peek, not get, leaves the request for answer to take.
        System.out.println("Fragment asked for " + host.peekNextStartedActivityForResult().intent.getStringArrayExtra(
                PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        answer(activity, PackageManager.PERMISSION_DENIED);

        NotificationPlugin.Initialize(activity);
        NotificationPlugin notifications = new NotificationPlugin();
        System.out.println("Notifications allowed: " + notifications.HasPermission());
        notifications.RequestPermission();
        asked = host.getLastRequestedPermission();
        System.out.println("Asked for " + asked.requestedPermissions[0] + " with " + asked.requestCode);

        // The log is never cleared in this test, so every message sent to Unity during the run is
        // printed.
        ShadowLog.getLogsForTag("Unity").forEach(message -> System.out.println("Unity received: " + message.msg));
    }
}
