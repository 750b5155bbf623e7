package com.tencent.boardsdk;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131623990;
    }

    public static final class layout {
        private layout() {
        }

        public static final int edu_vod_control = 2131427459;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_vod_play_and_pause = 2131296390;
        public static final int btn_vod_close = 2131296389;
        public static final int seek_bar_vod_progress = 2131297057;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int vod_control_play = 2131231278;
        public static final int vod_control_pause = 2131231277;
        public static final int vod_control_close = 2131231276;
        public static final int delete = 2131230877;
    }
}
