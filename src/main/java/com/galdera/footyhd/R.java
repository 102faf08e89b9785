package com.galdera.footyhd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int load_close=0x7f050000;
        public static final int main_open=0x7f050001;
    }
    public static final class array {
        public static final int agent_keys=0x7f090005;
        public static final int agent_values=0x7f090006;
        public static final int classes=0x7f090007;
        public static final int game=0x7f090001;
        public static final int link=0x7f090000;
        public static final int news=0x7f090002;
        public static final int timeout_keys=0x7f090003;
        public static final int timeout_values=0x7f090004;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
    }
    public static final class color {
        public static final int app=0x7f0b0000;
        public static final int dark=0x7f0b0005;
        public static final int darker=0x7f0b0006;
        public static final int darkest=0x7f0b0007;
        public static final int error=0x7f0b000a;
        public static final int grey=0x7f0b0004;
        public static final int light=0x7f0b0003;
        public static final int lighter=0x7f0b0002;
        public static final int success=0x7f0b0008;
        public static final int tpb=0x7f0b000b;
        public static final int warn=0x7f0b0009;
        public static final int white=0x7f0b0001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
        public static final int item_horizontal_padding=0x7f0a0002;
        public static final int item_vertical_padding=0x7f0a0003;
    }
    public static final class drawable {
        public static final int ab_background_textured_footyhd=0x7f020000;
        public static final int ab_bottom_solid_footyhd=0x7f020001;
        public static final int ab_solid_footyhd=0x7f020002;
        public static final int ab_stacked_solid_footyhd=0x7f020003;
        public static final int ab_texture_tile_footyhd=0x7f020004;
        public static final int ab_transparent_footyhd=0x7f020005;
        public static final int acestream=0x7f020006;
        public static final int add=0x7f020007;
        public static final int browser=0x7f020008;
        public static final int btn_cab_done_default_footyhd=0x7f020009;
        public static final int btn_cab_done_focused_footyhd=0x7f02000a;
        public static final int btn_cab_done_footyhd=0x7f02000b;
        public static final int btn_cab_done_pressed_footyhd=0x7f02000c;
        public static final int button=0x7f02000d;
        public static final int button_default=0x7f02000e;
        public static final int button_disable=0x7f02000f;
        public static final int button_press=0x7f020010;
        public static final int cab_background_bottom_footyhd=0x7f020011;
        public static final int cab_background_top_footyhd=0x7f020012;
        public static final int content=0x7f020013;
        public static final int delete=0x7f020014;
        public static final int down=0x7f020015;
        public static final int drawer=0x7f020016;
        public static final int editor=0x7f020017;
        public static final int editor_default=0x7f020018;
        public static final int editor_focus=0x7f020019;
        public static final int ic_action_add=0x7f02001a;
        public static final int ic_action_browser=0x7f02001b;
        public static final int ic_action_refresh=0x7f02001c;
        public static final int ic_action_settings=0x7f02001d;
        public static final int ic_action_share=0x7f02001e;
        public static final int launcher=0x7f02001f;
        public static final int links=0x7f020020;
        public static final int list_focused_footyhd=0x7f020021;
        public static final int list_pressed_footyhd=0x7f020022;
        public static final int menu_dropdown_panel_footyhd=0x7f020023;
        public static final int news=0x7f020024;
        public static final int notify=0x7f020025;
        public static final int progress_bg_footyhd=0x7f020026;
        public static final int progress_horizontal_footyhd=0x7f020027;
        public static final int progress_primary_footyhd=0x7f020028;
        public static final int progress_secondary_footyhd=0x7f020029;
        public static final int refresh=0x7f02002a;
        public static final int search=0x7f02002b;
        public static final int searches=0x7f02002c;
        public static final int selectable_background_footyhd=0x7f02002d;
        public static final int settings=0x7f02002e;
        public static final int share=0x7f02002f;
        public static final int spinner_ab_default_footyhd=0x7f020030;
        public static final int spinner_ab_disabled_footyhd=0x7f020031;
        public static final int spinner_ab_focused_footyhd=0x7f020032;
        public static final int spinner_ab_pressed_footyhd=0x7f020033;
        public static final int spinner_background_ab_footyhd=0x7f020034;
        public static final int tab_indicator_ab_footyhd=0x7f020035;
        public static final int tab_selected_focused_footyhd=0x7f020036;
        public static final int tab_selected_footyhd=0x7f020037;
        public static final int tab_selected_pressed_footyhd=0x7f020038;
        public static final int tab_unselected_focused_footyhd=0x7f020039;
        public static final int tab_unselected_footyhd=0x7f02003a;
        public static final int tab_unselected_pressed_footyhd=0x7f02003b;
        public static final int tag=0x7f02003c;
        public static final int title=0x7f02003d;
        public static final int up=0x7f02003e;
    }
    public static final class id {
        public static final int activity_games=0x7f0e0001;
        public static final int banner=0x7f0e0004;
        public static final int debug_report=0x7f0e0000;
        public static final int game=0x7f0e0011;
        public static final int games_loading=0x7f0e0003;
        public static final int games_name=0x7f0e0012;
        public static final int games_status=0x7f0e0002;
        public static final int games_time=0x7f0e0013;
        public static final int link=0x7f0e0014;
        public static final int link_icon=0x7f0e0015;
        public static final int link_url=0x7f0e0016;
        public static final int links_loading=0x7f0e0006;
        public static final int links_status=0x7f0e0005;
        public static final int load_loading=0x7f0e0008;
        public static final int load_logo=0x7f0e000a;
        public static final int load_status=0x7f0e0009;
        public static final int load_tagline=0x7f0e0007;
        public static final int log=0x7f0e000d;
        public static final int log_content=0x7f0e000f;
        public static final int log_tag=0x7f0e000e;
        public static final int log_time=0x7f0e0010;
        public static final int logs=0x7f0e001e;
        public static final int news=0x7f0e0017;
        public static final int news_content=0x7f0e001a;
        public static final int news_date=0x7f0e0019;
        public static final int news_loading=0x7f0e000c;
        public static final int news_status=0x7f0e000b;
        public static final int news_title=0x7f0e0018;
        public static final int refresh=0x7f0e001b;
        public static final int settings=0x7f0e001d;
        public static final int share=0x7f0e001c;
    }
    public static final class layout {
        public static final int activity_debug=0x7f040000;
        public static final int activity_games=0x7f040001;
        public static final int activity_links=0x7f040002;
        public static final int activity_load=0x7f040003;
        public static final int activity_news=0x7f040004;
        public static final int item_debug=0x7f040005;
        public static final int item_game=0x7f040006;
        public static final int item_link=0x7f040007;
        public static final int item_news=0x7f040008;
        public static final int setting=0x7f040009;
    }
    public static final class menu {
        public static final int games=0x7f0d0000;
        public static final int links=0x7f0d0001;
        public static final int news=0x7f0d0002;
    }
    public static final class mipmap {
        public static final int launcher=0x7f030000;
    }
    public static final class string {
        public static final int about=0x7f070027;
        public static final int ace=0x7f070005;
        public static final int add=0x7f070006;
        public static final int agent=0x7f070032;
        public static final int app=0x7f070001;
        public static final int browser=0x7f070022;
        public static final int cancel=0x7f07000b;
        public static final int close=0x7f07001a;
        public static final int comment=0x7f070025;
        public static final int comments=0x7f070024;
        public static final int connect=0x7f07000a;
        public static final int connected=0x7f07000d;
        public static final int connecting=0x7f07000c;
        public static final int debug=0x7f070030;
        public static final int delete=0x7f070007;
        public static final int deleted=0x7f070018;
        public static final int deletenews=0x7f07002d;
        public static final int donate=0x7f07002a;
        public static final int feedback=0x7f070029;
        public static final int ga_trackingId=0x7f070000;
        public static final int game=0x7f07001f;
        public static final int games=0x7f07001b;
        public static final int https=0x7f070011;
        public static final int leeches=0x7f07001e;
        public static final int link=0x7f070003;
        public static final int links=0x7f070004;
        public static final int loading=0x7f070012;
        public static final int log=0x7f070033;
        public static final int logs=0x7f070034;
        public static final int name=0x7f070028;
        public static final int news=0x7f07002b;
        public static final int nocomments=0x7f070026;
        public static final int noconnection=0x7f07000f;
        public static final int nogames=0x7f07001c;
        public static final int nolinks=0x7f070010;
        public static final int nologs=0x7f070035;
        public static final int nonetwork=0x7f07000e;
        public static final int nonews=0x7f07002c;
        public static final int notify=0x7f07002f;
        public static final int open=0x7f070019;
        public static final int rate=0x7f070008;
        public static final int rating=0x7f070009;
        public static final int refresh=0x7f070021;
        public static final int report=0x7f070036;
        public static final int searching=0x7f070013;
        public static final int seeds=0x7f07001d;
        public static final int settings=0x7f07002e;
        public static final int share=0x7f070020;
        public static final int subscribe=0x7f070014;
        public static final int subscribed=0x7f070015;
        public static final int tagline=0x7f070002;
        public static final int timeout=0x7f070031;
        public static final int unsubscribe=0x7f070016;
        public static final int unsubscribed=0x7f070017;
        public static final int upgrade=0x7f070023;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Footyhd=0x7f0c000c;
        public static final int ActionBar_Solid_Footyhd=0x7f0c0008;
        public static final int ActionBar_Transparent_Footyhd=0x7f0c0009;
        public static final int ActionButton_CloseMode_Footyhd=0x7f0c0012;
        public static final int DropDownListView_Footyhd=0x7f0c000b;
        public static final int DropDownNav_Footyhd=0x7f0c000d;
        public static final int PopupMenu_Footyhd=0x7f0c000a;
        public static final int ProgressBar_Footyhd=0x7f0c0011;
        public static final int TextAppearance_Widget_DropDownItem_Footyhd=0x7f0c000e;
        public static final int Theme_Footyhd=0x7f0c0000;
        public static final int Theme_Footyhd_Widget=0x7f0c0013;
        public static final int button=0x7f0c0002;
        public static final int content=0x7f0c0005;
        public static final int dropdown=0x7f0c0007;
        public static final int editor=0x7f0c0003;
        public static final int load=0x7f0c0001;
        public static final int m_textAppearanceLargePopupMenu=0x7f0c000f;
        public static final int m_textAppearanceSmallPopupMenu=0x7f0c0010;
        public static final int tag=0x7f0c0006;
        public static final int title=0x7f0c0004;
    }
    public static final class xml {
        public static final int settings=0x7f060000;
    }
}
