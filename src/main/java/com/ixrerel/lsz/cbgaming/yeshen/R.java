package com.ixrerel.lsz.cbgaming.yeshen;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int btn_close=0x7f020000;
        public static final int btn_ok=0x7f020001;
        public static final int gonggao_bg=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int sfonlie_splash_image_0=0x7f020004;
    }
    public static final class id {
        public static final int dialog_close=0x7f060002;
        public static final int dialog_ok=0x7f060003;
        public static final int id_sv_Text=0x7f060000;
        public static final int id_tv_Tips=0x7f060001;
    }
    public static final class layout {
        public static final int layout_dialog=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int AdvDialog=0x7f050002;
        public static final int AppBaseTheme=0x7f050000;
        public static final int loginDialog=0x7f050001;
    }
}
