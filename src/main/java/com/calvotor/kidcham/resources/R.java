package com.calvotor.kidcham.resources;

public final class R {
    public R() {
    }

    public static final class xml {
        public static final int network_security_config = 2131034112;

        public xml() {
        }
    }

    public static final class string {
        public static final int com_crashlytics_android_build_id = 2131099708;
        public static final int default_web_client_id = 2131099709;
        public static final int firebase_database_url = 2131099710;
        public static final int gcm_defaultSenderId = 2131099711;
        public static final int google_api_key = 2131099712;
        public static final int google_app_id = 2131099713;
        public static final int google_crash_reporting_api_key = 2131099714;
        public static final int google_storage_bucket = 2131099715;

        public string() {
        }
    }

    public static final class drawable {
        public static final int notification_icon = 2130837641;

        public drawable() {
        }
    }
}
