/*
 * Vibrates the device once for a number of milliseconds, using the vibrator service of the current
 * Unity activity. VibrateWithDefaultAplitude forwards to Vibrate with the system default strength,
 * and Vibrate picks the platform call by Android version.
 */
package net.selnevel.customvibrationcontroller;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;

public class VibratorController {

    public static void VibrateWithDefaultAplitude(long milisecondsDuration)
    {
        VibratorController.Vibrate(milisecondsDuration,VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /// <summary>
    /// Vibrates device with specified duration and aplitude
    /// Amplitude is 1-255 or VibrationEffect.DEFAULT_AMPLITUDE;
    /// it is ignored below API 26
    /// </summary>
    public static void Vibrate(long milisecondsDuration,int vibrationAplitude) {
        Vibrator v = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Before API 26 the platform call takes only a duration, so the amplitude is dropped; from
        // API 26 a one-shot VibrationEffect carries both duration and amplitude.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            v.vibrate(milisecondsDuration);
        }
        else 
        {
            v.vibrate(VibrationEffect.createOneShot(milisecondsDuration, vibrationAplitude));
        }
    }
}
