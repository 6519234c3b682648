package io.presage;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int btn_presage_mraid_close = 2131230858;
        public static final int ic_presage_notification_icon = 2131230895;
    }

    public static final class layout {

        private layout() {
        }

        public static final int presage_notification = 2131427483;
    }

    public static final class string {

        private string() {
        }

        public static final int presage_app_install_notification_title = 2131689645;
        public static final int presage_app_install_wait = 2131689646;
    }

    public static final class style {

        private style() {
        }

        public static final int Presage_AdScreen = 2131755188;
        public static final int Presage_AdScreen_Translucent = 2131755189;
    }
}
