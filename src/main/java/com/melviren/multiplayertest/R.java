package com.melviren.multiplayertest;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static int menu_settings=0x7f070000;
    }
    public static final class layout {
        public static int activity_main=0x7f030000;
    }
    public static final class menu {
        public static int activity_main=0x7f060000;
    }
    public static final class string {
        public static int app_id=0x7f040004;
        public static int app_name=0x7f040005;
        public static int gamehelper_app_misconfigured=0x7f040001;
        public static int gamehelper_license_failed=0x7f040002;
        public static int gamehelper_sign_in_failed=0x7f040000;
        public static int gamehelper_unknown_error=0x7f040003;
        public static int hello_world=0x7f040006;
        public static int menu_settings=0x7f040007;
    }
    public static final class style {
        public static int AppBaseTheme=0x7f050000;
        public static int AppTheme=0x7f050001;
    }
}
