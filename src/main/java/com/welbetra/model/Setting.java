package com.welbetra.model;

import java.io.Serializable;

import xa.JsonKey;
import xa.PersistedField;

public class Setting implements Serializable {
    @PersistedField
    @JsonKey("allowgstskip")
    private boolean allowgstskip;

    @PersistedField
    @JsonKey("androidforceupdate")
    private boolean androidforceupdate;

    @PersistedField
    @JsonKey("androidversion")
    private double androidversion;

    @PersistedField
    @JsonKey("androidversionnew")
    private int androidversionnew;

    @PersistedField
    @JsonKey("appupdatewindowdescription")
    private String appupdatewindowdescription;

    @PersistedField
    @JsonKey("appupdatewindowtitle")
    private String appupdatewindowtitle;

    @PersistedField
    @JsonKey("backgroundimagepath")
    private String backgroundimagepath;

    @PersistedField
    @JsonKey("cc1")
    private String cc1;

    @PersistedField
    @JsonKey("cc2")
    private String cc2;

    @PersistedField
    @JsonKey("cc3")
    private String cc3;

    @PersistedField
    @JsonKey("cc4")
    private String cc4;

    @PersistedField
    @JsonKey("cc5")
    private String cc5;

    @PersistedField
    @JsonKey("checkgst")
    private boolean checkgst;

    @PersistedField
    @JsonKey("claredmr")
    private Claredmr claredmr;

    @PersistedField
    @JsonKey("dmr6")
    private Dmr6 dmr6;

    @PersistedField
    @JsonKey("ekodmr")
    private Ekodmr ekodmr;

    @PersistedField
    @JsonKey("ekoftype")
    private String ekoftype;

    @PersistedField
    @JsonKey("enablebankpassbook")
    private boolean enablebankpassbook;

    @PersistedField
    @JsonKey("enablekycaadhaarcopy")
    private boolean enablekycaadhaarcopy;

    @PersistedField
    @JsonKey("enablekycaadhaarverify")
    private boolean enablekycaadhaarverify;

    @PersistedField
    @JsonKey("enablekycbankacverify")
    private boolean enablekycbankacverify;

    @PersistedField
    @JsonKey("enablekycemailverify")
    private boolean enablekycemailverify;

    @PersistedField
    @JsonKey("enablekycgstcertificate")
    private boolean enablekycgstcertificate;

    @PersistedField
    @JsonKey("enablekycgstinverify")
    private boolean enablekycgstinverify;

    @PersistedField
    @JsonKey("enablekyckycbusinessproof")
    private boolean enablekyckycbusinessproof;

    @PersistedField
    @JsonKey("enablekycmobileverify")
    private boolean enablekycmobileverify;

    @PersistedField
    @JsonKey("enablekycpancardcopy")
    private boolean enablekycpancardcopy;

    @PersistedField
    @JsonKey("enablekycpanverify")
    private boolean enablekycpanverify;

    @PersistedField
    @JsonKey("enablekycpassportphoto")
    private boolean enablekycpassportphoto;

    @PersistedField
    @JsonKey("enablekycphotoatshop")
    private boolean enablekycphotoatshop;

    @PersistedField
    @JsonKey("enablekycselfie")
    private boolean enablekycselfie;

    @PersistedField
    @JsonKey("enablekycvoteridverify")
    private boolean enablekycvoteridverify;

    @PersistedField
    @JsonKey("enablepin")
    private boolean enablepin;

    @PersistedField
    @JsonKey("enablepinforfundtransfer")
    private boolean enablepinforfundtransfer;

    @PersistedField
    @JsonKey("enablepinforlogin")
    private boolean enablepinforlogin;

    @PersistedField
    @JsonKey("fingpaydmr")
    private Fingpaydmr fingpaydmr;

    @PersistedField
    @JsonKey("fingpayftype")
    private String fingpayftype;

    @PersistedField
    @JsonKey("forcegst")
    private boolean forcegst;

    @PersistedField
    @JsonKey("gstfieldsreadonly")
    private boolean gstfieldsreadonly;

    @PersistedField
    @JsonKey("telnobex")
    private Telnobex telnobex;

    @PersistedField
    @JsonKey("ipayftype")
    private String ipayftype;

    @PersistedField
    @JsonKey("isusernamemobilenumber")
    private boolean isusernamemobilenumber;

    @PersistedField
    @JsonKey("kycaadhaarcopyname")
    private String kycaadhaarcopyname;

    @PersistedField
    @JsonKey("kycbusinessproofname")
    private String kycbusinessproofname;

    @PersistedField
    @JsonKey("kycfilesshowgallery")
    private boolean kycfilesshowgallery;

    @PersistedField
    @JsonKey("paysprintdmr")
    private Paysprintdmr paysprintdmr;

    @PersistedField
    @JsonKey("rbldmr")
    private Rbldmr rbldmr;

    @PersistedField
    @JsonKey("showbackground")
    private boolean showbackground;

    @PersistedField
    @JsonKey("showbalanceinaccountreport")
    private boolean showbalanceinaccountreport;

    @PersistedField
    @JsonKey("showbirthdaywish")
    private boolean showbirthdaywish;

    @PersistedField
    @JsonKey("spaisadmr")
    private Spaisadmr spaisadmr;

    @PersistedField
    @JsonKey("supportaddress")
    private  String supportaddress;

    @PersistedField
    @JsonKey("supportcallbuttonnumber")
    private String supportcallbuttonnumber;

    @PersistedField
    @JsonKey("supportcontact")
    private String supportcontact;

    @PersistedField
    @JsonKey("supportemail")
    private String supportemail;

    @PersistedField
    @JsonKey("supporthrs")
    private String supporthrs;

    @PersistedField
    @JsonKey("websitename")
    private String websitename;

    @PersistedField
    @JsonKey("whatsappnumber")
    private String whatsappnumber;


    public static class Claredmr {

        @PersistedField
        @JsonKey("aepsname")
        private String aepsname;

        @PersistedField
        @JsonKey("content")
        private String content;

        @PersistedField
        @JsonKey("contentpath")
        private String contentpath;

        @PersistedField
        @JsonKey("displaymessage")
        private String displaymessage;

        @PersistedField
        @JsonKey("enablepayoutnotice")
        private boolean enablepayoutnotice;

        @PersistedField
        @JsonKey("kycname")
        private String kycname;

        @PersistedField
        @JsonKey("maxamt")
        private String maxamt;

        @PersistedField
        @JsonKey("minamt")
        private String minamt;

        @PersistedField
        @JsonKey("name")
        private String name;

        @PersistedField
        @JsonKey("title")
        private String title;

        @PersistedField
        @JsonKey("transfermodes")
        private String transfermodes;

        @PersistedField
        @JsonKey("validationmessage")
        private String validationmessage;

    }

    public static class Dmr6 {

        @PersistedField
        @JsonKey("aepsname")
        private String aepsname;

        @PersistedField
        @JsonKey("displaymessage")
        private String displaymessage;

        @PersistedField
        @JsonKey("enablekyc")
        private boolean enablekyc;

        @PersistedField
        @JsonKey("kycname")
        private String kycname;

        @PersistedField
        @JsonKey("maxamt")
        private String maxamt;

        @PersistedField
        @JsonKey("minamt")
        private String minamt;

        @PersistedField
        @JsonKey("name")
        private String name;

        @PersistedField
        @JsonKey("transfermodes")
        private String transfermodes;

        @PersistedField
        @JsonKey("validationmessage")
        private String validationmessage;

    }

    public static class Ekodmr {

        @PersistedField
        @JsonKey("aepsname")
        private String aepsname;

        @PersistedField
        @JsonKey("displaymessage")
        private String displaymessage;

        @PersistedField
        @JsonKey("enablekyc")
        private boolean enablekyc;

        @PersistedField
        @JsonKey("kycname")
        private String kycname;

        @PersistedField
        @JsonKey("maxamt")
        private String maxamt;

        @PersistedField
        @JsonKey("minamt")
        private String minamt;

        @PersistedField
        @JsonKey("name")
        private String name;

        @PersistedField
        @JsonKey("transfermodes")
        private String transfermodes;

        @PersistedField
        @JsonKey("validationmessage")
        private String validationmessage;

    }

    public static class Fingpaydmr {

        @PersistedField
        @JsonKey("aepsname")
        private String aepsname;

        @PersistedField
        @JsonKey("displaymessage")
        private String displaymessage;

        @PersistedField
        @JsonKey("enablekyc")
        private boolean enablekyc;

        @PersistedField
        @JsonKey("kycname")
        private String kycname;

        @PersistedField
        @JsonKey("maxamt")
        private String maxamt;

        @PersistedField
        @JsonKey("minamt")
        private String minamt;

        @PersistedField
        @JsonKey("name")
        private String name;

        @PersistedField
        @JsonKey("transfermodes")
        private String transfermodes;

        @PersistedField
        @JsonKey("validationmessage")
        private String validationmessage;

    }

    public static class Telnobex {

        @PersistedField
        @JsonKey("aepsname")
        private String aepsname;

        @PersistedField
        @JsonKey("displaymessage")
        private String displaymessage;

        @PersistedField
        @JsonKey("enablekyc")
        private boolean enablekyc;

        @PersistedField
        @JsonKey("kycname")
        private String kycname;

        @PersistedField
        @JsonKey("maxamt")
        private String maxamt;

        @PersistedField
        @JsonKey("minamt")
        private String minamt;

        @PersistedField
        @JsonKey("name")
        private String name;

        @PersistedField
        @JsonKey("transfermodes")
        private String transfermodes;

        @PersistedField
        @JsonKey("validationmessage")
        private String validationmessage;

    }

    public static class Paysprintdmr {

        @PersistedField
        @JsonKey("aepsname")
        private String aepsname;

        @PersistedField
        @JsonKey("displaymessage")
        private String displaymessage;

        @PersistedField
        @JsonKey("enablekyc")
        private boolean enablekyc;

        @PersistedField
        @JsonKey("kycname")
        private String kycname;

        @PersistedField
        @JsonKey("maxamt")
        private String maxamt;

        @PersistedField
        @JsonKey("minamt")
        private String minamt;

        @PersistedField
        @JsonKey("name")
        private String name;

        @PersistedField
        @JsonKey("transfermodes")
        private String transfermodes;

        @PersistedField
        @JsonKey("validationmessage")
        private String validationmessage;

    }

    public static class Rbldmr {

        @PersistedField
        @JsonKey("aepsname")
        private String aepsname;

        @PersistedField
        @JsonKey("displaymessage")
        private String displaymessage;

        @PersistedField
        @JsonKey("kycname")
        private String kycname;

        @PersistedField
        @JsonKey("maxamt")
        private String maxamt;

        @PersistedField
        @JsonKey("minamt")
        private String minamt;

        @PersistedField
        @JsonKey("name")
        private String name;

        @PersistedField
        @JsonKey("transfermodes")
        private String transfermodes;

        @PersistedField
        @JsonKey("validationmessage")
        private String validationmessage;

    }

    public static class Spaisadmr {

        @PersistedField
        @JsonKey("aepsname")
        private String aepsname;

        @PersistedField
        @JsonKey("displaymessage")
        private String displaymessage;

        @PersistedField
        @JsonKey("kycname")
        private String kycname;

        @PersistedField
        @JsonKey("maxamt")
        private String maxamt;

        @PersistedField
        @JsonKey("minamt")
        private String minamt;

        @PersistedField
        @JsonKey("name")
        private String name;

        @PersistedField
        @JsonKey("transfermodes")
        private String transfermodes;

        @PersistedField
        @JsonKey("validationmessage")
        private String validationmessage;

    }
    public boolean isAllowgstskip() {
        return allowgstskip;
    }

    public boolean isAndroidforceupdate() {
        return androidforceupdate;
    }

    public double getAndroidversion() {
        return androidversion;
    }

    public int getAndroidversionnew() {
        return androidversionnew;
    }

    public String getAppupdatewindowdescription() {
        return appupdatewindowdescription;
    }

    public String getAppupdatewindowtitle() {
        return appupdatewindowtitle;
    }

    public String getBackgroundimagepath() {
        return backgroundimagepath;
    }

    public String getCc1() {
        return cc1;
    }

    public String getCc2() {
        return cc2;
    }

    public String getCc3() {
        return cc3;
    }

    public String getCc4() {
        return cc4;
    }

    public String getCc5() {
        return cc5;
    }

    public boolean isCheckgst() {
        return checkgst;
    }

    public Claredmr getClaredmr() {
        return claredmr;
    }

    public Dmr6 getDmr6() {
        return dmr6;
    }

    public Ekodmr getEkodmr() {
        return ekodmr;
    }

    public String getEkoftype() {
        return ekoftype;
    }

    public boolean isEnablebankpassbook() {
        return enablebankpassbook;
    }

    public boolean isEnablekycaadhaarcopy() {
        return enablekycaadhaarcopy;
    }

    public boolean isEnablekycaadhaarverify() {
        return enablekycaadhaarverify;
    }

    public boolean isEnablekycbankacverify() {
        return enablekycbankacverify;
    }

    public boolean isEnablekycemailverify() {
        return enablekycemailverify;
    }

    public boolean isEnablekycgstcertificate() {
        return enablekycgstcertificate;
    }

    public boolean isEnablekycgstinverify() {
        return enablekycgstinverify;
    }

    public boolean isEnablekyckycbusinessproof() {
        return enablekyckycbusinessproof;
    }

    public boolean isEnablekycmobileverify() {
        return enablekycmobileverify;
    }

    public boolean isEnablekycpancardcopy() {
        return enablekycpancardcopy;
    }

    public boolean isEnablekycpanverify() {
        return enablekycpanverify;
    }

    public boolean isEnablekycpassportphoto() {
        return enablekycpassportphoto;
    }

    public boolean isEnablekycphotoatshop() {
        return enablekycphotoatshop;
    }

    public boolean isEnablekycselfie() {
        return enablekycselfie;
    }

    public boolean isEnablekycvoteridverify() {
        return enablekycvoteridverify;
    }

    public boolean isEnablepin() {
        return enablepin;
    }

    public boolean isEnablepinforfundtransfer() {
        return enablepinforfundtransfer;
    }

    public boolean isEnablepinforlogin() {
        return enablepinforlogin;
    }

    public Fingpaydmr getFingpaydmr() {
        return fingpaydmr;
    }

    public String getFingpayftype() {
        return fingpayftype;
    }

    public boolean isForcegst() {
        return forcegst;
    }

    public boolean isGstfieldsreadonly() {
        return gstfieldsreadonly;
    }

    public Telnobex getTelnobex() {
        return telnobex;
    }

    public String getIpayftype() {
        return ipayftype;
    }

    public boolean isIsusernamemobilenumber() {
        return isusernamemobilenumber;
    }

    public String getKycaadhaarcopyname() {
        return kycaadhaarcopyname;
    }

    public String getKycbusinessproofname() {
        return kycbusinessproofname;
    }

    public boolean isKycfilesshowgallery() {
        return kycfilesshowgallery;
    }

    public Paysprintdmr getPaysprintdmr() {
        return paysprintdmr;
    }

    public Rbldmr getRbldmr() {
        return rbldmr;
    }

    public boolean isShowbackground() {
        return showbackground;
    }

    public boolean isShowbalanceinaccountreport() {
        return showbalanceinaccountreport;
    }

    public boolean isShowbirthdaywish() {
        return showbirthdaywish;
    }

    public Spaisadmr getSpaisadmr() {
        return spaisadmr;
    }

    public String getSupportaddress() {
        return supportaddress;
    }

    public String getSupportcallbuttonnumber() {
        return supportcallbuttonnumber;
    }

    public String getSupportcontact() {
        return supportcontact;
    }

    public String getSupportemail() {
        return supportemail;
    }

    public String getSupporthrs() {
        return supporthrs;
    }

    public String getWebsitename() {
        return websitename;
    }

    public String getWhatsappnumber() {
        return whatsappnumber;
    }


}
