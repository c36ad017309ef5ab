package in.dramevio.lite;

public final class R {

    public static final class color {
        public static int black = 2131034145;
        public static int purple_200 = 2131034887;
        public static int purple_500 = 2131034888;
        public static int purple_700 = 2131034889;
        public static int teal_200 = 2131034902;
        public static int teal_700 = 2131034903;
        public static int white = 2131034906;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_gradient = 2131165310;
        public static int bg_text = 2131165311;
        public static int bg_texture = 2131165312;
        public static int btn_gradient = 2131165317;
        public static int card_background = 2131165322;
        public static int dialog_bg = 2131165347;
        public static int ic_email = 2131165359;
        public static int ic_exit = 2131165360;
        public static int ic_facebook = 2131165361;
        public static int ic_launcher_background = 2131165363;
        public static int ic_launcher_foreground = 2131165364;
        public static int ic_privacy = 2131165372;
        public static int ic_public = 2131165373;
        public static int ic_rate = 2131165374;
        public static int ic_whatsapp = 2131165376;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_app_icon = 2131230787;
        public static int ad_call_to_action = 2131230788;
        public static int ad_title = 2131230789;
        public static int badge = 2131230806;
        public static int bannerContainer = 2131230807;
        public static int btn_ganit_prakash = 2131230820;
        public static int btn_help_support = 2131230821;
        public static int btn_mcq_test = 2131230822;
        public static int btn_no = 2131230823;
        public static int btn_previous_years = 2131230824;
        public static int btn_rate = 2131230825;
        public static int btn_yes = 2131230826;
        public static int disclaimer = 2131230876;
        public static int icon = 2131230930;
        public static int layoutConnect = 2131230947;
        public static int layoutEmail = 2131230948;
        public static int layoutFacebook = 2131230949;
        public static int layoutPrivacy = 2131230950;
        public static int layoutRate = 2131230951;
        public static int layoutWebsite = 2131230952;
        public static int layoutWhatsApp = 2131230953;
        public static int layout_gpx = 2131230954;
        public static int loading_text = 2131230964;
        public static int message = 2131230990;
        public static int native_ad_layout = 2131231024;
        public static int progressBar = 2131231073;
        public static int title = 2131231173;
        public static int top_image = 2131231179;
        public static int webViewGpx = 2131231204;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_contact_us = 2131427356;
        public static int activity_gpx = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_splash = 2131427359;
        public static int dialog_exit = 2131427378;
        public static int native_ad = 2131427432;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131755055;
        public static int com_google_firebase_crashlytics_version_control_info = 2131755056;
        public static int firebase_database_url = 2131755084;
        public static int gcm_defaultSenderId = 2131755085;
        public static int google_api_key = 2131755086;
        public static int google_app_id = 2131755087;
        public static int google_crash_reporting_api_key = 2131755088;
        public static int google_storage_bucket = 2131755089;
        public static int madhyamik_ganit_prakash_x = 2131755109;
        public static int project_id = 2131755199;
        public static int string_disclaimer = 2131755207;
        public static int string_email = 2131755208;
        public static int string_facebook = 2131755209;
        public static int string_privacy = 2131755210;
        public static int string_rate = 2131755211;
        public static int string_website = 2131755212;
        public static int string_whatsapp = 2131755213;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_GPX2025 = 2131821095;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951619;

        private xml() {
        }
    }

    private R() {
    }
}
