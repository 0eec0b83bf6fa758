/*
 * Opens a web address in a Chrome Custom Tab over the current Unity activity, with slide
 * animations, a page title, and an address bar that hides on scroll.
 */
package net.selnevel.customtab;

import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import com.unity3d.player.UnityPlayer;

public class ChromeCustomTabs {

    public static void ShowCustomTab(String targetURL)
    {
        // Only an exactly empty string is replaced by the fixed default address; whitespace-only
        // text goes on to Uri.parse as given.
        if(targetURL.equalsIgnoreCase(""))
        {
            targetURL = "http://games.example/";
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setStartAnimations(UnityPlayer.currentActivity, R.anim.slide_in_up, R.anim.slide_out_down);
        builder.setExitAnimations(UnityPlayer.currentActivity, R.anim.slide_in_left, R.anim.slide_out_right);
        builder.setShowTitle(true);
        builder.enableUrlBarHiding();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(UnityPlayer.currentActivity,Uri.parse(targetURL));
    }

}
