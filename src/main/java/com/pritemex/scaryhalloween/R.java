package com.pritemex.scaryhalloween;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }

    public static final class array {
        public static final int pref_color_scheme_titles = 0x7f060000;
        public static final int pref_fog_density_titles = 0x7f060001;
        public static final int pref_color_scheme_values = 0x7f060002;
        public static final int pref_fog_density_values = 0x7f060003;
        public static final int pref_frames_per_second_titles = 0x7f060004;
        public static final int pref_frames_per_second_values = 0x7f060005;
        public static final int pref_graphics_quality_titles = 0x7f060006;
        public static final int pref_graphics_quality_values = 0x7f060007;
    }

    public static final class color {
        public static final int semi_transparent = 0x7f090000;
        public static final int transparent = 0x7f090001;
    }

    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int paid_only = 0x7f020002;
        public static final int paid_only2 = 0x7f020003;
    }

    public static final class id {
        public static final int frame_id = 0x7f0a0000;
        public static final int paid_only_view_id = 0x7f0a0001;
    }

    public static final class layout {
        public static final int paid_only_layout = 0x7f040000;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
    }

    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int pref_graphics_quality_key = 0x7f070025;
        public static final int pref_graphics_quality_summary = 0x7f070026;
        public static final int pref_rate_key = 0x7f070027;
        public static final int product_name = 0x7f070028;
        public static final int pref_about = 0x7f070005;
        public static final int pref_graphics_quality = 0x7f070024;
        public static final int pref_frames_per_second = 0x7f070020;
        public static final int pref_fog_density = 0x7f07000e;
        public static final int pref_color_scheme = 0x7f070009;
        public static final int pref_color_scheme_summary = 0x7f07000a;
        public static final int pref_category_general = 0x7f070007;
        public static final int pref_about_toast = 0x7f070006;
        public static final int ratedialog_rate_cancel = 0x7f070012;
        public static final int ratedialog_rate_later = 0x7f070013;
        public static final int ratedialog_rate_now = 0x7f070014;
        public static final int pref_category_other_key = 0x7f07001c;
        public static final int pref_category_other = 0x7f070008;
        public static final int pref_buy_full_key = 0x7f07001b;
        public static final int buy_full_title = 0x7f070004;
        public static final int pref_header = 0x7f070010;
        public static final int pref_about_key = 0x7f07001a;
        public static final int pref_color_scheme_key = 0x7f07001d;
        public static final int pref_fog_density_key = 0x7f07001f;
        public static final int pref_frames_per_second_key = 0x7f070021;
        public static final int brightness_title = 0x7f070003;
        public static final int brightness_dialog_message = 0x7f070001;
        public static final int brightness_summary = 0x7f070002;
        public static final int brightness_key = 0x7f070018;
        public static final int title_activity_settings = 0x7f070017;
        public static final int pref_enable_touch_on = 0x7f07000c;
        public static final int pref_enable_touch_off = 0x7f07000b;
        public static final int pref_enable_touch_title = 0x7f07000d;
        public static final int pref_enauble_touch_key = 0x7f07001e;
        public static final int pref_free_version_key = 0x7f070023;
        public static final int pref_frames_per_second_summary = 0x7f070022;
        public static final int pref_fog_density_summary = 0x7f07000f;
        public static final int brightness_key_float = 0x7f070019;
        public static final int ratedialog_title = 0x7f070015;
        public static final int ratedialog_message = 0x7f070011;
        public static final int rateit_title = 0x7f070016;
    }

    public static final class style {
        public static final int uLiveWallpaper_Translucent = 0x7f080004;
        public static final int uLiveWallpaper_SettingsDefault = 0x7f080000;
        public static final int UnityThemeSelector = 0x7f080001;
        public static final int Transparent = 0x7f080003;
        public static final int NotTransparent = 0x7f080002;
    }

    public static final class xml {
        public static final int preferences = 0x7f050000;
        public static final int wallpaper = 0x7f050001;
    }
}
