/*
 * Reads the device's default Locale to report its language, its country, or both joined by an
 * underscore, and also returns a fixed greeting.
 */
package net.selnevel.regioncollector;

import java.util.Locale;

public class DeviceRegionCollector {

    public static String getMessage() {
        return "Hello from Android";
    }

    public static String getRegion()
    {
        String cCode    = Locale.getDefault().getCountry();
        String lCode    = Locale.getDefault().getLanguage();
        // For English in the United States this gives "en_US"; a locale with no country gives
        // "en_".
        return lCode+"_"+cCode;
    }

    public static String getDeviceCountry()
    {
        return Locale.getDefault().getCountry();
    }

    public static String getDeviceLanguage()
    {
        return Locale.getDefault().getLanguage();
    }
}
