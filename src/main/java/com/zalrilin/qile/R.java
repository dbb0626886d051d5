package com.zalrilin.qile;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int deng_lu_jing_du_tiao_01=0x7f020000;
        public static int deng_lu_jing_du_tiao_05=0x7f020001;
        public static int deng_lu_jing_du_tiao_06=0x7f020002;
        public static int ic_launcher=0x7f020003;
        public static int icon=0x7f020004;
        public static int kot_version_bg=0x7f020005;
        public static int qile_logo=0x7f020006;
    }
    public static final class id {
        public static int all=0x7f060002;
        public static int allPercent=0x7f06000f;
        public static int allProgress=0x7f060010;
        public static int allTask=0x7f06000e;
        public static int currentPercent=0x7f060006;
        public static int currentProgress=0x7f06000d;
        public static int currentTask=0x7f060005;
        public static int currentTaskInfo=0x7f060007;
        public static int ima1=0x7f06000b;
        public static int ima2=0x7f060009;
        public static int ima3=0x7f06000c;
        public static int linear1=0x7f060004;
        public static int linearlayout=0x7f060003;
        public static int percent=0x7f060001;
        public static int progress=0x7f060000;
        public static int relative1=0x7f06000a;
        public static int relative2=0x7f060008;
    }
    public static final class layout {
        public static int progress=0x7f030000;
        public static int splash=0x7f030001;
        public static int versionctrl=0x7f030002;
    }
    public static final class string {
        public static int alarmreceiver_content=0x7f040005;
        public static int alarmreceiver_title=0x7f040004;
        public static int app_name=0x7f040000;
        public static int crashhandler_text1=0x7f040040;
        public static int int_zore_value=0x7f040003;
        public static int kingoftower_chargeGem=0x7f040009;
        public static int kingoftower_dialogButton1=0x7f040008;
        public static int kingoftower_dialogButton2=0x7f04000c;
        public static int kingoftower_dialogButton3=0x7f04000e;
        public static int kingoftower_dialogMessage1=0x7f040007;
        public static int kingoftower_dialogMessage2=0x7f04000b;
        public static int kingoftower_dialogTitle1=0x7f040006;
        public static int kingoftower_dialogTitle2=0x7f04000a;
        public static int kingoftower_dialogTitle3=0x7f04000d;
        public static int kingoftower_static=0x7f04000f;
        public static int updatemanger_dialogButton11=0x7f040012;
        public static int updatemanger_dialogButton12=0x7f040013;
        public static int updatemanger_dialogButton2=0x7f040015;
        public static int updatemanger_dialogButton3=0x7f040018;
        public static int updatemanger_dialogMessage1=0x7f040011;
        public static int updatemanger_dialogMessage3=0x7f040017;
        public static int updatemanger_dialogTitle1=0x7f040010;
        public static int updatemanger_dialogTitle2=0x7f040014;
        public static int updatemanger_dialogTitle3=0x7f040016;
        public static int version_update_all=0x7f040002;
        public static int version_update_current=0x7f040001;
        public static int versioncontroller_text1=0x7f040019;
        public static int versioncontroller_text10=0x7f040022;
        public static int versioncontroller_text11=0x7f040023;
        public static int versioncontroller_text12=0x7f040024;
        public static int versioncontroller_text13=0x7f040025;
        public static int versioncontroller_text14=0x7f040026;
        public static int versioncontroller_text15=0x7f040027;
        public static int versioncontroller_text16=0x7f040028;
        public static int versioncontroller_text17=0x7f040029;
        public static int versioncontroller_text18=0x7f04002a;
        public static int versioncontroller_text19=0x7f04002b;
        public static int versioncontroller_text2=0x7f04001a;
        public static int versioncontroller_text20=0x7f04002c;
        public static int versioncontroller_text21=0x7f04002d;
        public static int versioncontroller_text22=0x7f04002e;
        public static int versioncontroller_text23=0x7f04002f;
        public static int versioncontroller_text24=0x7f040030;
        public static int versioncontroller_text25=0x7f040031;
        public static int versioncontroller_text26=0x7f040032;
        public static int versioncontroller_text27=0x7f040033;
        public static int versioncontroller_text28=0x7f040034;
        public static int versioncontroller_text29=0x7f040035;
        public static int versioncontroller_text3=0x7f04001b;
        public static int versioncontroller_text30=0x7f040036;
        public static int versioncontroller_text31=0x7f040037;
        public static int versioncontroller_text32=0x7f040038;
        public static int versioncontroller_text33=0x7f040039;
        public static int versioncontroller_text34=0x7f04003a;
        public static int versioncontroller_text35=0x7f04003b;
        public static int versioncontroller_text36=0x7f04003c;
        public static int versioncontroller_text37=0x7f04003d;
        public static int versioncontroller_text38=0x7f04003e;
        public static int versioncontroller_text39=0x7f04003f;
        public static int versioncontroller_text4=0x7f04001c;
        public static int versioncontroller_text5=0x7f04001d;
        public static int versioncontroller_text6=0x7f04001e;
        public static int versioncontroller_text7=0x7f04001f;
        public static int versioncontroller_text8=0x7f040020;
        public static int versioncontroller_text9=0x7f040021;
    }
    public static final class style {
        public static int AppBaseTheme=0x7f050000;
        public static int AppStartingBackGround=0x7f050002;
        public static int AppTheme=0x7f050001;
        public static int Theme_UPPay=0x7f050003;
    }
}
