package com.soldara.launcher;

public final class R {
    private R() {}

    public static final class drawable {
        public static int banner = 0x7f040003;
        public static int ic_apps = 0x7f040004;
        public static int ic_display = 0x7f04000b;
        public static int ic_film = 0x7f04000c;
        public static int ic_home = 0x7f04000d;
        public static int ic_info = 0x7f04000e;
        public static int ic_launcher = 0x7f04000f;
        public static int ic_logo = 0x7f040010;
        public static int ic_play = 0x7f040011;
        public static int ic_settings = 0x7f040012;
        public static int ic_volume = 0x7f040013;
        public static int ic_wifi = 0x7f040014;

        private drawable() {}
    }

    public static final class color {
        public static int nava_ink = 0x7f020004;

        private color() {}
    }

    public static final class string {
        public static int app_name = 0x7f080003;

        private string() {}
    }

    public static final class style {
        public static int Theme_SoldaRa = 0x7f090007;

        private style() {}
    }
}
