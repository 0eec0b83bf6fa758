// Stand-in for Unity's host class, which the Unity player supplies at run time: only the two members
// the plug-ins use. A sent message goes to android.util.Log with tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        // Unlike Unity, which calls the method on the named GameObject, nothing receives it here.
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
