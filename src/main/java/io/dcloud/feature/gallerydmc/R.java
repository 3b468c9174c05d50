package io.dcloud.feature.gallerydmc;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int dcloud_gallery_file_dmc_paths = 2131689473;
    }

    public static final class string {
        private string() {
        }

        public static final int dcloud_gallery_all_dir_name = 2131492899;
        public static final int dcloud_gallery_all_image = 2131492900;
        public static final int dcloud_gallery_all_video = 2131492901;
        public static final int dcloud_gallery_cant_play_video = 2131492903;
        public static final int dcloud_gallery_count_string = 2131492904;
        public static final int dcloud_gallery_done = 2131492905;
        public static final int dcloud_gallery_library_name = 2131492906;
        public static final int dcloud_gallery_msg_amount_limit = 2131492907;
        public static final int dcloud_gallery_msg_size_limit = 2131492908;
        public static final int dcloud_gallery_preview = 2131492909;
        public static final int dcloud_gallery_read_external_storage = 2131492910;
        public static final int dcloud_gallery_select = 2131492911;
        public static final int dcloud_gallery_select_image_title = 2131492912;
        public static final int dcloud_gallery_select_null = 2131492913;
        public static final int dcloud_gallery_select_title = 2131492914;
        public static final int dcloud_gallery_select_video_title = 2131492915;
        public static final int dcloud_gallery_video = 2131492916;
        public static final int dcloud_gallery_video_dir_name = 2131492917;
    }

    public static final class layout {
        public static final int dcloud_gallery_folders_view_item = 2131361852;
        public static final int dcloud_gallery_media_view_item = 2131361853;
        public static final int dcloud_gallery_picker_actionbar = 2131361854;
        public static final int dcloud_gallery_picker_main = 2131361855;
        public static final int dcloud_gallery_preview_actionbar = 2131361856;
        public static final int dcloud_gallery_preview_bottombar = 2131361857;
        public static final int dcloud_gallery_preview_fragment_item = 2131361858;
        public static final int dcloud_gallery_preview_main = 2131361859;

        private layout() {
        }
    }

    public static final class id {
        public static final int bar_title = 2131230774;
        public static final int bottom = 2131230778;
        public static final int btn_back = 2131230783;
        public static final int category_btn = 2131230801;
        public static final int check_image = 2131230805;
        public static final int check_layout = 2131230806;
        public static final int cover = 2131230820;
        public static final int done = 2131230860;
        public static final int footer = 2131230883;
        public static final int gif_info = 2131230939;
        public static final int indicator = 2131230961;
        public static final int mask_view = 2131231005;
        public static final int media_image = 2131231007;
        public static final int name = 2131231015;
        public static final int page = 2131231027;
        public static final int path = 2131231030;
        public static final int photoview = 2131231031;
        public static final int play_view = 2131231034;
        public static final int preview = 2131231041;
        public static final int recycler_view = 2131231361;
        public static final int select_text = 2131231394;
        public static final int size = 2131231411;
        public static final int textView_gif = 2131231437;
        public static final int textView_size = 2131231438;
        public static final int top = 2131231450;
        public static final int video_info = 2131231488;
        public static final int viewpager = 2131231491;

        private id() {
        }
    }

    public static final class drawable {
        public static final int dcloud_gallery_action_btn = 2131165328;
        public static final int dcloud_gallery_btn_selected = 2131165329;
        public static final int dcloud_gallery_btn_unselected = 2131165330;
        public static final int dcloud_gallery_default_check = 2131165331;
        public static final int dcloud_gallery_default_image = 2131165332;
        public static final int dcloud_gallery_ic_back = 2131165333;
        public static final int dcloud_gallery_text_indicator = 2131165334;
        public static final int dcloud_gallery_video = 2131165335;

        private drawable() {
        }
    }

    public static final class color {
        public static final int default_text_color = 2131034176;

        private color() {
        }
    }
}
