/*
 * Covers the plug-ins that need no reply from the system: region strings from the default locale,
 * vibration length seen through the shadow vibrator, the custom-tab intent with its animations,
 * and the logger staying silent. Tests that touch the activity first start it with
 * UnityHostExample.startUnity.
 */
package com.calvotor.kidcham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import net.selnevel.customtab.ChromeCustomTabs;
import net.selnevel.customtab.R;
import net.selnevel.customvibrationcontroller.VibratorController;
import net.selnevel.games.unity.plugins.base.Utils.LOG;
import net.selnevel.regioncollector.DeviceRegionCollector;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @Test
    public void regionJoinsLanguageAndCountry() {
        // Locale.setDefault is JVM-wide, and changing it between asserts shows the region is read
        // from it at call time.
        Locale.setDefault(new Locale("de", "AT"));
        assertEquals("de_AT", DeviceRegionCollector.getRegion());
        assertEquals("AT", DeviceRegionCollector.getDeviceCountry());
        assertEquals("de", DeviceRegionCollector.getDeviceLanguage());
        assertEquals("Hello from Android", DeviceRegionCollector.getMessage());

        Locale.setDefault(new Locale("en"));
        // A locale without a country still gets the underscore: "en" plus "_" plus an empty
        // country gives "en_".
        assertEquals("en_", DeviceRegionCollector.getRegion());
    }

    @Test
    public void vibratesForTheGivenTime() {
        Activity activity = UnityHostExample.startUnity();
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));

        VibratorController.Vibrate(200, 128);
        assertTrue(vibrator.isVibrating());
        // Only the duration is checked; the amplitude 128 is passed but not asserted.
        assertEquals(200, vibrator.getMilliseconds());

        VibratorController.VibrateWithDefaultAplitude(150);
        // The second call replaces the recorded duration, so 200 becomes 150.
        assertEquals(150, vibrator.getMilliseconds());
    }

    @Test
    public void customTabOpensUrlWithSlideAnimations() {
        Activity activity = UnityHostExample.startUnity();

        ChromeCustomTabs.ShowCustomTab("https://games.example/news");
        ShadowActivity.IntentForResult tab = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, tab.intent.getAction());
        assertEquals(Uri.parse("https://games.example/news"), tab.intent.getData());
        // Enter and exit animations travel in the start options; the exit-animation bundle extra
        // below holds the pair used when the tab closes.
        assertEquals(R.anim.slide_in_up, tab.options.getInt("android:activity.animEnterRes"));
        assertEquals(R.anim.slide_out_down, tab.options.getInt("android:activity.animExitRes"));
        Bundle exit = tab.intent.getBundleExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE");
        assertEquals(R.anim.slide_in_left, exit.getInt("android:activity.animEnterRes"));
        assertEquals(R.anim.slide_out_right, exit.getInt("android:activity.animExitRes"));

        ChromeCustomTabs.ShowCustomTab("");
        // An empty URL is not opened as given but replaced by this fixed address.
        assertEquals(Uri.parse("http://games.example/"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void logPrintsNothingWhileDisabled() {
        LOG.DEBUG("PluginsTest", "debug");
        LOG.ERROR("PluginsTest", "error");
        // With no setup the plug-in logger is off, so not even ERROR reaches the log under this
        // tag.
        assertTrue(ShadowLog.getLogsForTag("PluginsTest").isEmpty());
    }
}
