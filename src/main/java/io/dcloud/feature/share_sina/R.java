package io.dcloud.feature.share_sina;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int retry_btn_default = 2131165820;
        public static final int retry_btn_press = 2131165821;
        public static final int retry_btn_selector = 2131165822;
        public static final int weibosdk_common_shadow_top = 2131165983;
        public static final int weibosdk_empty_failed = 2131165984;

        private drawable() {
        }
    }
}
