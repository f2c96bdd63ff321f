package de.dalveria.pillreminder;

public final class R {
    
	public static final class array {
        public static final int notification_tone_names=0x7f090001;
        public static final int notification_tone_values=0x7f090000;
        public static final int pillnames=0x7f090002;
        public static final int pillnamevalues=0x7f090003;
    }
    
    public static final class attr {
    }
    
    public static final class color {
        public static final int background_black=0x7f060001;
        public static final int notice_red=0x7f060000;
    }
    
    public static final class dimen {
        public static final int button_text_size=0x7f070003;
        public static final int next_date_text_size=0x7f070001;
        public static final int next_date_title_size=0x7f070002;
        public static final int not_yet_active_size=0x7f070004;
        public static final int one=0x7f070000;
        public static final int reset_text=0x7f070005;
    }
    
    public static final class drawable {
        public static final int attempta=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int button_background=0x7f020003;
        public static final int checked=0x7f020004;
        public static final int famina=0x7f020005;
        public static final int femigyne=0x7f020006;
        public static final int hearts_animation=0x7f020007;
        public static final int hearts_background=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int liana=0x7f02000b;
        public static final int logo=0x7f02000c;
        public static final int note=0x7f02000d;
        public static final int output=0x7f02000e;
        public static final int output0=0x7f02000f;
        public static final int output1=0x7f020010;
        public static final int output10=0x7f020011;
        public static final int output11=0x7f020012;
        public static final int output12=0x7f020013;
        public static final int output13=0x7f020014;
        public static final int output14=0x7f020015;
        public static final int output15=0x7f020016;
        public static final int output16=0x7f020017;
        public static final int output17=0x7f020018;
        public static final int output18=0x7f020019;
        public static final int output19=0x7f02001a;
        public static final int output2=0x7f02001b;
        public static final int output20=0x7f02001c;
        public static final int output21=0x7f02001d;
        public static final int output22=0x7f02001e;
        public static final int output23=0x7f02001f;
        public static final int output24=0x7f020020;
        public static final int output25=0x7f020021;
        public static final int output26=0x7f020022;
        public static final int output27=0x7f020023;
        public static final int output28=0x7f020024;
        public static final int output29=0x7f020025;
        public static final int output3=0x7f020026;
        public static final int output30=0x7f020027;
        public static final int output31=0x7f020028;
        public static final int output32=0x7f020029;
        public static final int output4=0x7f02002a;
        public static final int output5=0x7f02002b;
        public static final int output6=0x7f02002c;
        public static final int output7=0x7f02002d;
        public static final int output8=0x7f02002e;
        public static final int output9=0x7f02002f;
        public static final int pillbutton_active=0x7f020030;
        public static final int pillbutton_disabled=0x7f020031;
        public static final int pillbutton_normal=0x7f020032;
        public static final int rounded_background=0x7f020033;
        public static final int transparent=0x7f020034;
        public static final int unchecked=0x7f020035;
        public static final int velvet=0x7f020036;
        public static final int verana=0x7f020037;
        public static final int veya=0x7f020038;
        public static final int veyanne=0x7f020039;
        public static final int vordergrund_herzen=0x7f02003a;
        public static final int yvette=0x7f02003b;
    }
    
    public static final class id {
        public static final int CalendarContainer=0x7f0c0009;
        public static final int animationImageView=0x7f0c000c;
        public static final int imprint_button=0x7f0c0003;
        public static final int info_text=0x7f0c0002;
        public static final int itemTitle=0x7f0c0013;
        public static final int menu_imprint=0x7f0c0017;
        public static final int menu_settings=0x7f0c0016;
        public static final int nextDateField=0x7f0c000a;
        public static final int nextDateTitle=0x7f0c0001;
        public static final int notificationNameField=0x7f0c0006;
        public static final int notificationRingtoneSpinner=0x7f0c0007;
        public static final int packageView=0x7f0c000e;
        public static final int pillsTakenText=0x7f0c000d;
        public static final int privacy_button=0x7f0c0004;
        public static final int resetTextView=0x7f0c0011;
        public static final int reset_button=0x7f0c0012;
        public static final int ringtoneImageView=0x7f0c000f;
        public static final int ringtoneName=0x7f0c0010;
        public static final int settingsItemValue=0x7f0c0014;
        public static final int settingsList=0x7f0c0008;
        public static final int settingsSwitch=0x7f0c0015;
        public static final int settings_button=0x7f0c000b;
        public static final int targetView=0x7f0c0005;
        public static final int termTextView=0x7f0c0000;
    }
    
    public static final class layout {
        public static final int activity_confirm_terms=0x7f030000;
        public static final int activity_info=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_select_reminder=0x7f030003;
        public static final int activity_settings=0x7f030004;
        public static final int calenar=0x7f030005;
        public static final int calendar_fragment=0x7f030006;
        public static final int next_date_layout=0x7f030007;
        public static final int not_yet_active_layout=0x7f030008;
        public static final int package_layout=0x7f030009;
        public static final int reminder_sound_list_item=0x7f03000a;
        public static final int reset_fragment=0x7f03000b;
        public static final int settings_list_item=0x7f03000c;
        public static final int spinner_item=0x7f03000d;
    }
    
    public static final class menu {
        public static final int activity_main=0x7f0b0000;
    }
    
    public static final class raw {
        public static final int funky=0x7f050000;
        public static final int glockchen=0x7f050001;
        public static final int tropfen=0x7f050002;
        public static final int turklingel=0x7f050003;
        public static final int xylophon=0x7f050004;
    }
    
    public static final class string {
        public static final int Erinnerungszeit=0x7f08000a;
        public static final int Packungsgre=0x7f080008;
        public static final int PillReminder=0x7f08000c;
        public static final int Pillenname=0x7f080007;
        public static final int TermText=0x7f08000e;
        public static final int TonundNachricht=0x7f08000b;
        public static final int Zyklustag=0x7f080009;
        public static final int accept_terms_text=0x7f080012;
        public static final int app_name=0x7f080000;
        public static final int calendar=0x7f080003;
        public static final int change_settings=0x7f080005;
        public static final int confirm_pill_taken=0x7f08000d;
        public static final int hello_world=0x7f080001;
        public static final int imprint=0x7f080010;
        public static final int menu_info=0x7f08000f;
        public static final int menu_settings=0x7f080002;
        public static final int not_yet_active=0x7f080006;
        public static final int pillenpackung=0x7f080004;
        public static final int privacy=0x7f080011;
        public static final int reset_settings_button=0x7f080015;
        public static final int reset_settings_text=0x7f080014;
        public static final int settings=0x7f080013;
    }
    
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int DefaultDialog=0x7f0a0005;
        public static final int DialogStyle=0x7f0a0004;
        public static final int LargeText=0x7f0a0006;
        public static final int MyActionBar=0x7f0a0002;
        public static final int MyTheme_ActionBar_TitleTextStyle=0x7f0a0003;
        public static final int ButtonText=0x7f0a0007;
    }
    
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
