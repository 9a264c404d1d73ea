package com.pelveto.pulllayout;

public final class R {
    public static final class styleable {
        public static final int PullLayout_android_textColor = 0x00000000;
        public static final int PullLayout_enable_pullDownEnable = 0x00000000;
        public static final int PullLayout_enable_pullUpEnable = 0x00000001;

        public static final int PullLayout_indicatorArrowColor = 0x00000001;
        public static final int PullLayout_loadEndColor = 0x00000002;
        public static final int PullLayout_loadStartColor = 0x00000003;
        public static final int PullLayout_refreshArrowColor = 0x00000004;
        public static final int PullLayout_waterDropColor = 0x00000005;
        public static final int[] PullLayout = {
                android.R.attr.textColor, com.pelveto.pulllayout.R.attr.indicatorArrowColor, com.pelveto.pulllayout.R.attr.loadEndColor, com.pelveto.pulllayout.R.attr.loadStartColor, com.pelveto.pulllayout.R.attr.refreshArrowColor,
                com.pelveto.pulllayout.R.attr.waterDropColor
        };
        public static final int[] PullLayout_enable = new int[]{
                com.pelveto.pulllayout.R.attr.pullDownEnable, com.pelveto.pulllayout.R.attr.pullUpEnable
        };
        public static final int WaterDropView_bottomcircle_x = 0;
        public static final int WaterDropView_bottomcircle_y = 1;
        public static final int WaterDropView_max_circle_radius = 2;
        public static final int WaterDropView_min_circle_radius = 3;
        public static final int WaterDropView_topcircle_x = 4;
        public static final int WaterDropView_topcircle_y = 5;
        public static final int WaterDropView_waterdrop_color = 6;
        public static final int[] WaterDropView = {com.pelveto.pulllayout.R.attr.bottomcircle_x, com.pelveto.pulllayout.R.attr.bottomcircle_y, com.pelveto.pulllayout.R.attr.max_circle_radius, com.pelveto.pulllayout.R.attr.min_circle_radius, com.pelveto.pulllayout.R.attr.topcircle_x, com.pelveto.pulllayout.R.attr.topcircle_y, com.pelveto.pulllayout.R.attr.waterdrop_color};
    }

    public static final class string {
        public static final int app_name = 0x7f0e002a;
        public static final int loading = 0x7f0e0033;
        /**
         * 下拉加载
         */
        public static final int pull_load = 0x7f0e0042;
        public static final int release_to_loading = 0x7f0e0047;
        public static final int up_to_loading = 0x7f0e00f7;
    }

    public static final class layout {
        public static final int lay_refresh_footer = 0x7f0b0082;
        public static final int lay_water_drop_view = 0x7f0b0083;
    }

    public static final class id {

        public static final int iv_arrow = 0x7f0900f9;

        /** 提示 */
        public static final int tv_tip = 0x7f0902cf;
    }
    public static final class attr {
        public static final int bottomcircle_x = 0x7f040047;

        public static final int bottomcircle_y = 0x7f040048;
        public static final int indicatorArrowColor = 0x7f0400c8;
        public static final int loadEndColor = 0x7f040129;
        public static final int loadStartColor = 0x7f04012a;
        public static final int max_circle_radius = 0x7f040131;
        public static final int min_circle_radius = 0x7f040135;
        public static final int pullDownEnable = 0x7f040156;
        public static final int pullUpEnable = 0x7f040157;
        public static final int refreshArrowColor = 0x7f040160;
        public static final int topcircle_x = 0x7f0401cb;
        public static final int topcircle_y = 0x7f0401cc;
        public static final int waterDropColor = 0x7f0401e9;
        public static final int waterdrop_color = 0x7f0401ea;
    }
}
