/*
 * Maps a settings JSON object onto typed fields: global flags, version numbers, display and
 * support strings, and one nested object per provider group. Each field carries @Expose and an
 * @SerializedName equal to its own name, so the JSON key stays fixed even if the Java field is
 * renamed. There are getters but no setters, so values arrive only through deserialization or
 * reflection. Because the class has the implicit no-arg constructor, keys missing from the JSON
 * leave booleans false, numbers zero and strings or objects null.
 */
package com.welbetra.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Implements Serializable so a whole Setting can go through Java serialization; this works only
 * while every nested field type also implements Serializable, as all eight nested classes here do.
 */
public class Setting implements Serializable {
    @Expose
    @SerializedName("allowgstskip")
    private boolean allowgstskip;

    @Expose
    @SerializedName("androidforceupdate")
    private boolean androidforceupdate;

    /**
     * Held as a double, so a value such as 3.5 keeps its fraction when parsed.
     */
    @Expose
    @SerializedName("androidversion")
    private double androidversion;

    /**
     * Declared int: Gson rejects a fractional JSON number here with a JsonSyntaxException, while
     * an absent key leaves 0.
     */
    @Expose
    @SerializedName("androidversionnew")
    private int androidversionnew;

    /**
     * Update window title and description arrive as given and are null when absent, so display
     * code must guard before using them.
     */
    @Expose
    @SerializedName("appupdatewindowdescription")
    private String appupdatewindowdescription;

    @Expose
    @SerializedName("appupdatewindowtitle")
    private String appupdatewindowtitle;

    /**
     * Only a path string; nothing here loads or checks it, and the showbackground flag below is
     * set separately.
     */
    @Expose
    @SerializedName("backgroundimagepath")
    private String backgroundimagepath;

    /**
     * The five cc fields are independent nullable strings with no shared container, so adding a
     * sixth needs a new field, annotation and getter.
     */
    @Expose
    @SerializedName("cc1")
    private String cc1;

    @Expose
    @SerializedName("cc2")
    private String cc2;

    @Expose
    @SerializedName("cc3")
    private String cc3;

    @Expose
    @SerializedName("cc4")
    private String cc4;

    @Expose
    @SerializedName("cc5")
    private String cc5;

    /**
     * The GST-related flags (checkgst, forcegst, gstfieldsreadonly, allowgstskip) are separate
     * booleans, and this class enforces no combination of them.
     */
    @Expose
    @SerializedName("checkgst")
    private boolean checkgst;

    /**
     * Nested provider objects are null when the key is missing or is JSON null, so getters such as
     * getClaredmr can return null and callers must check before reading inside.
     */
    @Expose
    @SerializedName("claredmr")
    private Claredmr claredmr;

    @Expose
    @SerializedName("dmr6")
    private Dmr6 dmr6;

    @Expose
    @SerializedName("ekodmr")
    private Ekodmr ekodmr;

    /**
     * The ftype strings (ekoftype, fingpayftype, ipayftype) sit beside the provider objects, and
     * no code in this class ties each one to its matching nested object.
     */
    @Expose
    @SerializedName("ekoftype")
    private String ekoftype;

    @Expose
    @SerializedName("enablebankpassbook")
    private boolean enablebankpassbook;

    /**
     * Each KYC switch is its own boolean defaulting to false, so a payload that omits a key turns
     * that option off instead of causing a parse error.
     */
    @Expose
    @SerializedName("enablekycaadhaarcopy")
    private boolean enablekycaadhaarcopy;

    @Expose
    @SerializedName("enablekycaadhaarverify")
    private boolean enablekycaadhaarverify;

    @Expose
    @SerializedName("enablekycbankacverify")
    private boolean enablekycbankacverify;

    @Expose
    @SerializedName("enablekycemailverify")
    private boolean enablekycemailverify;

    @Expose
    @SerializedName("enablekycgstcertificate")
    private boolean enablekycgstcertificate;

    @Expose
    @SerializedName("enablekycgstinverify")
    private boolean enablekycgstinverify;

    /**
     * The doubled "kyc" is part of both the field and the JSON key; correcting the spelling on one
     * side only would stop the value from loading.
     */
    @Expose
    @SerializedName("enablekyckycbusinessproof")
    private boolean enablekyckycbusinessproof;

    @Expose
    @SerializedName("enablekycmobileverify")
    private boolean enablekycmobileverify;

    @Expose
    @SerializedName("enablekycpancardcopy")
    private boolean enablekycpancardcopy;

    @Expose
    @SerializedName("enablekycpanverify")
    private boolean enablekycpanverify;

    @Expose
    @SerializedName("enablekycpassportphoto")
    private boolean enablekycpassportphoto;

    @Expose
    @SerializedName("enablekycphotoatshop")
    private boolean enablekycphotoatshop;

    @Expose
    @SerializedName("enablekycselfie")
    private boolean enablekycselfie;

    @Expose
    @SerializedName("enablekycvoteridverify")
    private boolean enablekycvoteridverify;

    /**
     * A boolean here, while ProviderTypes keeps its enablepin as a string, so the two are read in
     * different ways.
     */
    @Expose
    @SerializedName("enablepin")
    private boolean enablepin;

    @Expose
    @SerializedName("enablepinforfundtransfer")
    private boolean enablepinforfundtransfer;

    @Expose
    @SerializedName("enablepinforlogin")
    private boolean enablepinforlogin;

    @Expose
    @SerializedName("fingpaydmr")
    private Fingpaydmr fingpaydmr;

    @Expose
    @SerializedName("fingpayftype")
    private String fingpayftype;

    @Expose
    @SerializedName("forcegst")
    private boolean forcegst;

    @Expose
    @SerializedName("gstfieldsreadonly")
    private boolean gstfieldsreadonly;

    /**
     * Filled from the "telnobex" key, with the same nine keys as Dmr6.
     */
    @Expose
    @SerializedName("telnobex")
    private Telnobex telnobex;

    @Expose
    @SerializedName("ipayftype")
    private String ipayftype;

    /**
     * Because the field name itself starts with "is", the boolean getter below becomes
     * isIsusernamemobilenumber.
     */
    @Expose
    @SerializedName("isusernamemobilenumber")
    private boolean isusernamemobilenumber;

    /**
     * Name strings for KYC documents, null when the payload omits them.
     */
    @Expose
    @SerializedName("kycaadhaarcopyname")
    private String kycaadhaarcopyname;

    @Expose
    @SerializedName("kycbusinessproofname")
    private String kycbusinessproofname;

    @Expose
    @SerializedName("kycfilesshowgallery")
    private boolean kycfilesshowgallery;

    @Expose
    @SerializedName("paysprintdmr")
    private Paysprintdmr paysprintdmr;

    @Expose
    @SerializedName("rbldmr")
    private Rbldmr rbldmr;

    /**
     * Display flags default to false, so a payload without them leaves these options off.
     */
    @Expose
    @SerializedName("showbackground")
    private boolean showbackground;

    @Expose
    @SerializedName("showbalanceinaccountreport")
    private boolean showbalanceinaccountreport;

    @Expose
    @SerializedName("showbirthdaywish")
    private boolean showbirthdaywish;

    @Expose
    @SerializedName("spaisadmr")
    private Spaisadmr spaisadmr;

    /**
     * Support contact strings are stored as received; nothing here validates numbers, emails or
     * addresses, and each may be null.
     */
    @Expose
    @SerializedName("supportaddress")
    private  String supportaddress;

    @Expose
    @SerializedName("supportcallbuttonnumber")
    private String supportcallbuttonnumber;

    @Expose
    @SerializedName("supportcontact")
    private String supportcontact;

    @Expose
    @SerializedName("supportemail")
    private String supportemail;

    @Expose
    @SerializedName("supporthrs")
    private String supporthrs;

    @Expose
    @SerializedName("websitename")
    private String websitename;

    @Expose
    @SerializedName("whatsappnumber")
    private String whatsappnumber;


    /**
     * Claredmr has its own shape: it adds content, contentpath, title and enablepayoutnotice and
     * has no enablekyc. It is static, so it can be created without an enclosing Setting, as
     * reflective deserialization needs.
     */
    public static class Claredmr implements Serializable {

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        @Expose
        @SerializedName("content")
        private String content;

        @Expose
        @SerializedName("contentpath")
        private String contentpath;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;

        @Expose
        @SerializedName("enablepayoutnotice")
        private boolean enablepayoutnotice;

        @Expose
        @SerializedName("kycname")
        private String kycname;

        /**
         * Amount limits are strings; comparing an entered amount against them needs a parse, which
         * fails if the value is null or not numeric.
         */
        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

    }

    /**
     * Dmr6, Ekodmr, Fingpaydmr, Telnobex and Paysprintdmr declare the same nine keys, each class
     * mapping its own JSON object.
     */
    public static class Dmr6 implements Serializable {

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;

        /**
         * Defaults to false when this provider's object lacks the key.
         */
        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

    }

    /**
     * Same nine fields as Dmr6, read from the "ekodmr" object.
     */
    public static class Ekodmr implements Serializable {

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;

        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

    }

    /**
     * Same fields again, read from the "fingpaydmr" object.
     */
    public static class Fingpaydmr implements Serializable {

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;

        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

    }

    public static class Telnobex implements Serializable {

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;

        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

    }

    /**
     * Same fields again, read from the "paysprintdmr" object.
     */
    public static class Paysprintdmr implements Serializable {

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;

        @Expose
        @SerializedName("enablekyc")
        private boolean enablekyc;

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

    }

    /**
     * Rbldmr and Spaisadmr drop enablekyc and keep the other eight keys, so code that switches
     * between providers must not expect that flag here.
     */
    public static class Rbldmr implements Serializable {

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

    }

    /**
     * Same eight keys as Rbldmr, read from the "spaisadmr" object.
     */
    public static class Spaisadmr implements Serializable {

        @Expose
        @SerializedName("aepsname")
        private String aepsname;

        @Expose
        @SerializedName("displaymessage")
        private String displaymessage;

        @Expose
        @SerializedName("kycname")
        private String kycname;

        @Expose
        @SerializedName("maxamt")
        private String maxamt;

        @Expose
        @SerializedName("minamt")
        private String minamt;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("transfermodes")
        private String transfermodes;

        @Expose
        @SerializedName("validationmessage")
        private String validationmessage;

    }
    /**
     * Getters only: no method in this class changes a field, so after deserialization the
     * top-level values stay as parsed.
     */
    public boolean isAllowgstskip() {
        return allowgstskip;
    }

    public boolean isAndroidforceupdate() {
        return androidforceupdate;
    }

    /**
     * Returns the double as parsed, or 0.0 when the key was absent.
     */
    public double getAndroidversion() {
        return androidversion;
    }

    /**
     * Returns 0 when the key was absent, which a caller cannot tell apart from an explicit 0.
     */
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

    /**
     * Returns the held nested instance itself, so the result is null when the payload lacked the
     * key.
     */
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

    /**
     * The doubled prefix comes from the field name; boolean getters here use "is" plus the field
     * name with its first letter capitalized.
     */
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

    /**
     * Null when the payload omits the key, like every other String getter in this class.
     */
    public String getWhatsappnumber() {
        return whatsappnumber;
    }


}
