package it.sephiroth.android.library.imagezoom;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int fadeout=0x7f040001;
        public static final int quickfade=0x7f040002;
    }
    public static final class array {

        public static final int BorderWidth=0x7f090008;
        public static final int BorderWidthValues=0x7f090009;
        public static final int CustomLogo=0x7f09000c;
        public static final int CustomLogoValues=0x7f09000d;
        public static final int NumOfColumns=0x7f090006;
        public static final int NumOfColumnsValues=0x7f090007;
        public static final int PortfolioBg=0x7f09000a;
        public static final int PortfolioBgValues=0x7f09000b;
        public static final int SortOption=0x7f090004;
        public static final int SortOptionValues=0x7f090005;
        public static final int bgColor=0x7f090002;
        public static final int bgColorValues=0x7f090003;
        public static final int updateInterval=0x7f090000;
        public static final int updateIntervalValues=0x7f090001;
    }
    public static final class attr {
    }
    public static final class dimen {

        public static final int ambilwarna_hsvHeight=0x7f080000;
        public static final int ambilwarna_hsvWidth=0x7f080001;
        public static final int ambilwarna_hueWidth=0x7f080002;
        public static final int ambilwarna_spacer=0x7f080003;
    }
    public static final class drawable {
        public static final int ambilwarna_arrow_down=0x7f020000;
        public static final int ambilwarna_arrow_right=0x7f020001;
        public static final int ambilwarna_cursor=0x7f020002;
        public static final int ambilwarna_hue=0x7f020003;
        public static final int ambilwarna_target=0x7f020004;
        public static final int cancel_48=0x7f020005;
        public static final int eyeoff=0x7f020006;
        public static final int eyeon=0x7f020007;
        public static final int filelistborder=0x7f020008;
        public static final int folder=0x7f020009;
        public static final int fotolios=0x7f02000a;
        public static final int fullscreen=0x7f02000b;
        public static final int greybg=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int iconbackarrow=0x7f02000f;
        public static final int iconfile=0x7f020010;
        public static final int iconfolder=0x7f020011;
        public static final int image_48=0x7f020012;
        public static final int imageborder=0x7f020013;
        public static final int imagescale=0x7f020014;
        public static final int leatherbg=0x7f020015;
        public static final int logo=0x7f020016;
        public static final int minus=0x7f020017;
        public static final int plus=0x7f020018;
        public static final int portofliobg=0x7f020019;
        public static final int portofliobg_metal=0x7f02001a;
        public static final int portofliobg_poloroid=0x7f02001b;
        public static final int portoflioimgshadow=0x7f02001c;
        public static final int portoflioimgshadowmulti=0x7f02001d;
        public static final int portoflioimgshadowsingle=0x7f02001e;
        public static final int quit=0x7f02001f;
        public static final int search_48=0x7f020020;
        public static final int selectportfoliobg=0x7f020021;
        public static final int setting=0x7f020022;
        public static final int slideshow=0x7f020023;
        public static final int splash=0x7f020024;
        public static final int splashbg=0x7f020025;
        public static final int valternate=0x7f020026;
        public static final int vbigscroll=0x7f020027;
        public static final int vprimary=0x7f020028;
        public static final int vsoon=0x7f020029;
        public static final int wait=0x7f02002a;
    }
    public static final class id {
        public static final int Background=0x7f0a0000;
        public static final int BigImageIS=0x7f0a001d;
        public static final int CurrDirHeader=0x7f0a0012;
        public static final int FotolioMain=0x7f0a001a;
        public static final int FrameImage=0x7f0a0015;
        public static final int FrameLayout=0x7f0a000d;
        public static final int HeaderLogo=0x7f0a000f;
        public static final int HeaderLogoImage=0x7f0a0010;
        public static final int HeaderLogoText=0x7f0a0011;
        public static final int IdentityImg=0x7f0a001b;
        public static final int LLAlternate=0x7f0a002c;
        public static final int LLAlternate2=0x7f0a002f;
        public static final int LLPrimaryView=0x7f0a0029;
        public static final int ListLinearLayout=0x7f0a000e;
        public static final int PhoneImageGrid=0x7f0a001c;
        public static final int PhotoDesc=0x7f0a0018;
        public static final int PhotoDescBG=0x7f0a0017;
        public static final int PortThumbBookBG=0x7f0a0021;
        public static final int PortThumbShadow=0x7f0a0022;
        public static final int PortThumbnail=0x7f0a0023;
        public static final int PortfolioDesc=0x7f0a0024;
        public static final int PortoflioCell=0x7f0a0020;
        public static final int SelectViewScroll=0x7f0a0026;
        public static final int SplashBG=0x7f0a0032;
        public static final int SplashImage=0x7f0a0033;
        public static final int TextView01=0x7f0a000c;
        public static final int Thumbnail=0x7f0a0016;
        public static final int TouchView=0x7f0a001e;
        public static final int ambilwarna_cursor=0x7f0a0006;
        public static final int ambilwarna_dialogView=0x7f0a0002;
        public static final int ambilwarna_state=0x7f0a0008;
        public static final int ambilwarna_target=0x7f0a0007;
        public static final int ambilwarna_viewContainer=0x7f0a0003;
        public static final int ambilwarna_viewHue=0x7f0a0005;
        public static final int ambilwarna_viewSatBri=0x7f0a0004;
        public static final int ambilwarna_warnaBaru=0x7f0a000a;
        public static final int ambilwarna_warnaLama=0x7f0a0009;
        public static final int coverflowReflect=0x7f0a0025;
        public static final int exitMultiTouch=0x7f0a001f;
        public static final int imgFileType=0x7f0a000b;
        public static final int linearLayout2=0x7f0a0027;
        public static final int picScroller=0x7f0a0019;
        public static final int selThisDir=0x7f0a0013;
        public static final int tab1=0x7f0a0034;
        public static final int tab2=0x7f0a0036;
        public static final int tab3=0x7f0a0037;
        public static final int textCurrDir=0x7f0a0014;
        public static final int textview1=0x7f0a0035;
        public static final int txtAlternate=0x7f0a002e;
        public static final int txtAlternate2=0x7f0a0031;
        public static final int txtPrimary=0x7f0a002b;
        public static final int txtSpacer=0x7f0a0028;
        public static final int vAlternate=0x7f0a002d;
        public static final int vAlternate2=0x7f0a0030;
        public static final int vPrimary=0x7f0a002a;
        public static final int webAbout=0x7f0a0001;
    }
    public static final class layout {
        public static final int aboutfotolio=0x7f030000;
        public static final int ambilwarna_dialog=0x7f030001;
        public static final int file_view=0x7f030002;
        public static final int filechooser=0x7f030003;
        public static final int imagecell=0x7f030004;
        public static final int imagescroll=0x7f030005;
        public static final int main=0x7f030006;
        public static final int portofliocell=0x7f030007;
        public static final int preferencesview=0x7f030008;
        public static final int selectportfolio=0x7f030009;
        public static final int selectview=0x7f03000a;
        public static final int splashscreen=0x7f03000b;
        public static final int test=0x7f03000c;
    }
    public static final class raw {
        public static final int about=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
