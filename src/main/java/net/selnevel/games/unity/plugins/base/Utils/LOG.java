/*
 * Puts debug and error logging behind one compile-time switch; while LOG_ENABLED is false, DEBUG
 * and ERROR return without writing to the Android log.
 */
package net.selnevel.games.unity.plugins.base.Utils;

import android.util.Log;

public class LOG {

    static final boolean LOG_ENABLED = false;

    public static void DEBUG(String LOGTAG,String message)
    {
        if(LOG_ENABLED)
        {
            Log.d(LOGTAG, message);
        }
    }

    public static void ERROR(String LOGTAG,String message)
    {
        if(LOG_ENABLED)
        {
            Log.e(LOGTAG, message);
        }
    }
}
