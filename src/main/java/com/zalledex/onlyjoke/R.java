package com.zalledex.onlyjoke;

public final class R {
    public static final class array {
        public static final int entries_content_preference=0x7f040002;
        public static final int entries_head_preference=0x7f040000;
        public static final int entryvalues_content_preference=0x7f040003;
        public static final int entryvalues_head_preference=0x7f040001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int backgroundTransparent=0x7f010008;
        public static final int changeAdAnimation=0x7f010007;
        public static final int isGoneWithoutAd=0x7f010005;
        public static final int refreshInterval=0x7f010002;
        public static final int testing=0x7f010006;
        public static final int textColor=0x7f010001;
        public static final int textFontSize=0x7f010003;
        public static final int vertical=0x7f010004;
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int bg_white=0x7f020012;
        public static final int clear=0x7f020001;
        public static final int greendb=0x7f020002;
        public static final int head=0x7f020003;
        public static final int home=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int iphone_bg=0x7f020006;
        public static final int iphone_bg320_480=0x7f020007;
        public static final int iphone_bg_20_48=0x7f020008;
        public static final int mail32=0x7f020009;
        public static final int main_header=0x7f02000a;
        public static final int minus=0x7f02000b;
        public static final int nextmonth=0x7f02000c;
        public static final int plan=0x7f02000d;
        public static final int plus=0x7f02000e;
        public static final int premonth=0x7f02000f;
        public static final int right=0x7f020010;
        public static final int sample_thumb_2=0x7f020011;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f050005;
        public static final int ScrollView01=0x7f050000;
        public static final int aboutText=0x7f050001;
        public static final int about_author_content=0x7f050002;
        public static final int btCopy=0x7f050022;
        public static final int btDelete=0x7f050020;
        public static final int btFav=0x7f050026;
        public static final int btRandom=0x7f050025;
        public static final int btRetry=0x7f050011;
        public static final int btReturn=0x7f05001e;
        public static final int btSMS=0x7f05001c;
        public static final int caseeAdView=0x7f050006;
        public static final int cbLimit=0x7f050019;
        public static final int homeListView=0x7f050014;
        public static final int ibClear=0x7f050007;
        public static final int ibHome=0x7f050016;
        public static final int ibNext=0x7f050009;
        public static final int idAdmob=0x7f050015;
        public static final int llAD=0x7f050024;
        public static final int llError=0x7f05000f;
        public static final int llLoading=0x7f05000c;
        public static final int llMain=0x7f05000a;
        public static final int mainListView=0x7f05000b;
        public static final int message=0x7f050012;
        public static final int password_view=0x7f050004;
        public static final int pbLoading=0x7f05000e;
        public static final int title=0x7f050027;
        public static final int tvContent=0x7f050018;
        public static final int tvError=0x7f050010;
        public static final int tvHeader=0x7f050008;
        public static final int tvLoading=0x7f05000d;
        public static final int tvMain=0x7f05001a;
        public static final int tvPad1=0x7f05001b;
        public static final int tvPad2=0x7f05001d;
        public static final int tvPad3=0x7f050023;
        public static final int tvPad4=0x7f05001f;
        public static final int tvPad5=0x7f050021;
        public static final int tvTitle=0x7f050017;
        public static final int txHeader=0x7f050013;
        public static final int username_view=0x7f050003;
    }
    public static final class layout {
        public static final int about_dialog=0x7f030000;
        public static final int alert_dialog_text_entry=0x7f030001;
        public static final int favmanage=0x7f030002;
        public static final int footer=0x7f030003;
        public static final int incoming_message_panel=0x7f030004;
        public static final int main=0x7f030005;
        public static final int main_list=0x7f030006;
        public static final int main_listview=0x7f030007;
        public static final int setting=0x7f030008;
        public static final int singlefav=0x7f030009;
        public static final int singlejoke=0x7f03000a;
        public static final int title=0x7f03000b;
    }
    public static final class string {
        public static final int about_author_content=0x7f070014;
        public static final int about_dialog_text=0x7f070017;
        public static final int about_email_button=0x7f070015;
        public static final int about_email_uri=0x7f070016;
        public static final int alert_dialog_cancel=0x7f070013;
        public static final int alert_dialog_net_error_content=0x7f070010;
        public static final int alert_dialog_net_error_title=0x7f07000f;
        public static final int alert_dialog_ok=0x7f070012;
        public static final int alert_dialog_text_entry=0x7f070018;
        public static final int alert_dialog_two_buttons_title=0x7f070011;
        public static final int app_name=0x7f070001;
        public static final int app_version=0x7f070002;
        public static final int button_submit=0x7f07003b;
        public static final int classJokeTitle=0x7f070006;
        public static final int clip_reminder_string=0x7f070044;
        public static final int copy_failed=0x7f070033;
        public static final int copy_string=0x7f070041;
        public static final int copy_success=0x7f070032;
        public static final int delete_fav_failed=0x7f070031;
        public static final int delete_fav_success=0x7f070030;
        public static final int delete_string=0x7f07000a;
        public static final int dialog_title_text_preferences=0x7f07001c;
        public static final int email_hint=0x7f070038;
        public static final int fav_exited=0x7f070036;
        public static final int fav_failed=0x7f070035;
        public static final int fav_string=0x7f070040;
        public static final int fav_success=0x7f070034;
        public static final int feedBackTitle=0x7f070005;
        public static final int feedback_app=0x7f07002d;
        public static final int feedback_content=0x7f07002c;
        public static final int feedback_function=0x7f07002f;
        public static final int feedback_please=0x7f07002b;
        public static final int feedback_thanks=0x7f07002a;
        public static final int feedback_ui=0x7f07002e;
        public static final int head_title_text_preferences=0x7f07001f;
        public static final int hello=0x7f070000;
        public static final int hotestTitle=0x7f070004;
        public static final int latestTitle=0x7f070003;
        public static final int loading_string=0x7f070042;
        public static final int manageTitle=0x7f070008;
        public static final int menu_about=0x7f070023;
        public static final int menu_fav_setting=0x7f070021;
        public static final int menu_feedback=0x7f070026;
        public static final int menu_return=0x7f070024;
        public static final int menu_setting=0x7f070022;
        public static final int menu_update=0x7f070025;
        public static final int more_string=0x7f070029;
        public static final int next_string=0x7f07003f;
        public static final int no_more_record=0x7f070028;
        public static final int no_record=0x7f07000c;
        public static final int other_comments=0x7f07003a;
        public static final int please_choose=0x7f070039;
        public static final int record_string=0x7f07000b;
        public static final int retry_string=0x7f070043;
        public static final int return_string=0x7f07003e;
        public static final int setting_success=0x7f07000d;
        public static final int sms_string=0x7f07003d;
        public static final int splite_string=0x7f070007;
        public static final int strOK=0x7f07000e;
        public static final int summary_head_text_preferences=0x7f070020;
        public static final int summary_text_preferences=0x7f07001e;
        public static final int summary_toggle_preferences=0x7f07001b;
        public static final int title_text_preferences=0x7f07001d;
        public static final int title_toggle_preferences=0x7f07001a;
        public static final int toggle_preferences=0x7f070019;
        public static final int visit_android_market_string=0x7f070045;
        public static final int vote_string=0x7f07003c;
        public static final int vote_success=0x7f070037;
        public static final int votes_string=0x7f070027;
        public static final int wait_string=0x7f070009;
    }
    public static final class style {
        public static final int DavidStyleText1=0x7f060008;
        public static final int DavidStyleText2=0x7f060009;
        public static final int TextAppearance_Theme_PlainText=0x7f06000e;
        public static final int Theme=0x7f06000c;
        public static final int Theme_PlainText=0x7f06000d;
        public static final int aboutText=0x7f06000a;
        public static final int btStyle=0x7f060005;
        public static final int flatButton=0x7f06000b;
        public static final int headerText=0x7f060000;
        public static final int listItemContent=0x7f060004;
        public static final int listItemHeader=0x7f060003;
        public static final int normalText=0x7f060001;
        public static final int normalValue=0x7f060007;
        public static final int reminderText=0x7f060006;
        public static final int smallText=0x7f060002;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010005
        };
        public static final int[] com_casee_adsdk_CaseeAdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int[] net_youmi_android_AdView={
            0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int com_casee_adsdk_CaseeAdView_backgroundColor = 0;
        public static final int com_casee_adsdk_CaseeAdView_textColor = 1;
        public static final int com_casee_adsdk_CaseeAdView_refreshInterval = 2;
        public static final int com_casee_adsdk_CaseeAdView_textFontSize = 3;
        public static final int com_casee_adsdk_CaseeAdView_vertical = 4;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 0;
        public static final int net_youmi_android_AdView_backgroundTransparent = 2;
        public static final int net_youmi_android_AdView_changeAdAnimation = 1;
        public static final int net_youmi_android_AdView_testing = 0;
    };
}
