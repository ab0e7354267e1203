/*
 * Keeps an app's login, settings, KYC, wallet and operator data in the default SharedPreferences
 * file and mirrors most values in static String fields. Save methods such as saveLoginSession,
 * saveSettings, updateCustomerSession and saveIpayDetails copy their arguments into those fields
 * and then write each one under a string key. Getters read a key back, often refresh the matching
 * field, and return a fixed fallback when the key is absent. saveUserSession and setProviderList
 * also parse the JSON they store and publish operator, field-content and provider-type lists into
 * AppState. Every preference handle opens the same file, so keys written through one handle are
 * read through any other.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.config.ApiConfig;

import state.AppState;

import com.welbetra.model.FieldEightContent;
import com.welbetra.model.FieldFiveContent;
import com.welbetra.model.FieldFourContent;
import com.welbetra.model.FieldNineContent;
import com.welbetra.model.FieldOneContent;
import com.welbetra.model.FieldSevenContent;
import com.welbetra.model.FieldSixContent;
import com.welbetra.model.FieldTenContent;
import com.welbetra.model.FieldThreeContent;
import com.welbetra.model.FieldTwoContent;
import com.welbetra.model.GetOperatorBean;
import com.welbetra.model.login.NoticesItem;
import com.welbetra.model.PaymentModeBean;
import com.welbetra.model.ProviderTypes;
import com.welbetra.model.login.LoginResponse;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every String field below is static, so all SessionManager instances share one copy, and a value
 * set through one instance is seen at once through another. Getters that assign a field before
 * returning it keep that copy in step with storage. Fields that have an initializer keep that
 * value only until saveLoginSession, saveSettings or a getter overwrites it, so code reading a
 * field directly may see the initializer before any save has run.
 */
public class SessionManager {
    /**
     * Key under which saveUserSession stores the raw operator JSON and from which getUserSession
     * reads it. Because the field is a mutable static, reassigning it at runtime changes where
     * later reads and writes go, and values already stored under the old key are no longer
     * returned.
     */
    public static String usersessionkey = "USER_SESSION";
    public static String retailer_disPackage;
    public static String txn_success;
    /**
     * Holds the JSON text that setPaymentModes last produced with Gson; getPaymentModes reads
     * storage rather than this field, so the field is only a cached copy.
     */
    public static String paymentModesJson;
    public static String ipay;
    public static String txn_failed;
    public static String add;
    public static String ipay_customer;
    public static String txn_pending;
    public static String reverse;
    /**
     * Built by setIpay505Message from an amount; the same text is also stored under the key
     * IPAY505.
     */
    public static String ipay505_message;
    public static String txn_refund;
    public static String pay;
    public static String ipay_id;
    /**
     * The payment-gateway limits start as "100" and "2000", the same fallbacks getPgMinAmount and
     * getPgMaxAmount return, and saveLoginSession replaces them with the server values.
     */
    public static String pg_min_amt = "100";
    public static String request;
    public static String ipay_name;
    public static String pg_max_amt = "2000";
    public static String dmr_balance;
    public static String ipay_mobile;
    /**
     * Feature switches here are kept as the text "true" or "false", not as booleans, so callers
     * compare them with equals; any other text, including null from a save call, matches neither.
     */
    public static String pg_enable = "false";
    public static String customer_id;
    public static String ipay_address;
    public static String pg_main_enabled = "false";
    /**
     * Tag used for every debug and error log in this class and as the message given to the crash
     * reporter in isServiceConfigured.
     */
    public static String TAG = "a";
    public static String Website;
    public static String ipay_pincode;
    public static String pg_dmr_enabled = "false";
    public static String pp;
    public static String Contact;
    public static String ipay_city;
    public static String aeps_enabled = "false";
    public static String is_image;
    public static String Email;
    public static String ipay_state;
    public static String aeps_settlement_enabled = "false";
    public static String reg_id;
    public static String Address;
    public static String ipay_kyc_status;
    public static String eko_settlement_enabled = "false";
    public static String deviceloc;
    public static String Hrs;
    public static String ipay_kyc_docs;
    /**
     * key and keydmr start as "0" and are replaced by saveLoginSession, which also writes them
     * under the lowercase keys "key" and "keydmr"; these differ from the uppercase "KEY" used by
     * setKey and getKey, since preference keys are case-sensitive.
     */
    public static String key = "0";
    public static String deviceid;
    public static String back;
    public static String ipay_consumed_limit;
    public static String keydmr = "0";
    public static String userLogin;
    public static String backpath;
    public static String ipay_remaining_limit;
    public static String native_enable = "0";
    public static String userName;
    public static String checkgst;
    public static String ipay_is_verified;
    public static String scan_to_pay = "0";
    public static String userLastLogin;
    public static String forcegst;
    public static String perm_txn_limit;
    public static String showqr = "false";
    public static String userBalance;
    public static String gstreadonly;
    public static String ipay_first_name;
    public static String pg_upi_min = "100";
    public static String userLastLoginTime;
    public static String allowgstskip;
    public static String ipay_last_name;
    public static String pg_upi_max = "2000";
    public static String userLastActivity;
    public static String username;
    public static String ka_balance;
    public static String offers_enable;
    public static String userEmail;
    public static String spname;
    public static String customer_name_;
    public static String title;
    public static String userApiToken;
    public static String eko_name;
    public static String customer_address_;
    public static String offers_content;
    public static String userLastActivityTime;
    public static String clare_name;
    public static String customer_id_type_;
    public static String enable_loan;
    public static String apiToken;
    public static String telnobex_name;
    public static String customer_id_number_;
    public static String enable_fastag;
    public static String firstname;
    public static String supportcall;
    public static String state_desc_;
    public static String enable_cabletvdth;
    public static String lastname;
    public static String whatsappnumber;
    public static String currency_;
    public static String enable_clubassociation;
    public static String outlet;
    public static String balance;
    public static String mobile_number_;
    public static String enable_credit_card;
    public static String dbo;
    public static String remit_limit;
    public static String eko_limit;
    public static String enable_education;
    public static String role;
    public static String members;
    /**
     * These constants are the literal preference keys for the KYC values that saveLoginSession
     * writes and that getKycEnableFlag, getKycStatus, getKycRemark, getAadhaarNumberValue,
     * getPanCardValue and the path getters read. The constant text is itself the key, so changing
     * it makes values stored under the old text unreachable.
     */
    public static String kycEnableKey = "KYC_ENABLEKYC";
    public static String enable_healthinsurance;
    public static String user_notice;
    public static String aadhaar_no;
    public static String kycStatusItem = "KYC_KYCSTATUS";
    public static String enable_hospital;
    /**
     * Service toggles start as "true" and are overwritten by saveLoginSession; their getters use
     * the same "true" fallback when nothing has been stored.
     */
    public static String prepaid = "true";
    public static String pancard_no;
    public static String kycRemarkItem = "KYC_KYCREMARK";
    public static String enable_housingsociety;
    public static String postpaid = "true";
    public static String gstin_no;
    public static String aadhaarNoItem = "KYC_AADHAARNUMBER";
    public static String enable_lifeinsurance;
    public static String dth = "true";
    public static String is_aadhaar;
    public static String pancardkey = "KYC_PANCARD";
    public static String enable_lpggas;
    public static String datacard = "true";
    public static String is_pancard;
    public static String aadhaarfrontpathkey = "KYC_AADHAARFILEPATHFRONT";
    public static String enable_municipalservices;
    public static String electricity = "true";
    public static String is_gstin;
    public static String aadhaarbackpathkey = "KYC_AADHAARFILEPATHBACK";
    public static String enable_municipaltax;
    public static String gas = "true";
    public static String aadhaar_file_path;
    public static String pancardpathkey = "KYC_PANCARDFILEPATH";
    public static String enable_mutualfund;
    public static String broadband = "true";
    public static String pancard_file_path;
    public static String profilepicturepathkey = "YC_PROFILEPICTUREPATH";
    public static String enable_subscriptions;
    public static String insurance = "true";
    public static String aadhaar_pan_validation;
    public static String shoppicturepathkey = "KYC_SHOPPICTUREPATH";
    public static String upi_native_api = "0";
    public static String imps = "true";
    public static String pancard_validation;
    public static String kyc_enable;
    /**
     * The three PIN switches start empty, while their getters fall back to "false"; which one a
     * caller sees depends on whether it reads the field or calls the getter before saveSettings
     * has run.
     */
    public static String enablepin = "";
    public static String dth_connection_value = "true";
    public static String show_service;
    public static String kyc_status;
    public static String enablepinfundtransfer = "";
    public static String busbooking = "true";
    public static String rbl;
    public static String kyc_remark;
    public static String enablepinlogin = "";
    public static String landline = "true";
    public static String rbl_session;
    public static String aadhaar_number;
    /**
     * Key for the raw provider-type JSON that setProviderList stores before parsing it.
     */
    public static String providerItem = "PROVIDER_ITEM";
    public static String waterbill = "true";
    public static String rbl_customer;
    public static String pan_card;
    public static String auth;
    public static String impstwo = "true";
    public static String sender_name;
    public static String aadhaarfile_path;
    public static String user_key;
    public static String impseko = "true";
    public static String sender_limit;
    public static String aadhaarbackfile_path;
    public static String separate_dmr_balance = "true";
    public static String gender;
    public static String pancardfile_path;
    public static String img_resize;
    public static String allow_vendor;
    public static String profilepicture_path;
    public static String provider;
    public static String allow_dealer;
    public static String shoppicture_path;
    public static String mobile_number;
    public static String allow_mdealer;
    public static String enable_mplan;
    public static String amount;
    public static String allow_sdealer;
    public static String sale_target;
    public static String time;
    public static String master_disPackage;
    public static String total_sales;
    public static String recharge_status;
    public static String distributor_disPackage;
    public static String remaining_target;

    /**
     * Instance lists that parseOperators rebuilds on every successful parse and then publishes to
     * AppState; the parser fills one flat list per dynamic field number, each entry tagged with
     * its operator's provider code.
     */
    public List<FieldThreeContent> threeContents;
    public List<FieldFourContent> fourContents;
    public List<FieldFiveContent> fiveContents;
    public List<FieldSixContent> sixContents;
    public List<FieldSevenContent> sevenContents;
    public List<FieldEightContent> eightContents;
    public List<FieldNineContent> nineContents;
    public List<FieldTenContent> tenContents;
    /**
     * Shared editor slot reassigned before each write; every write in this class takes a fresh
     * editor from a handle and applies it straight away, so no method leaves pending edits in it.
     */
    public SharedPreferences.Editor editor;
    public List<ProviderTypes> providerTypes;
    public List<GetOperatorBean> operatorBeans;
    public List<FieldOneContent> oneContents;
    public List<FieldTwoContent> twoContents;
    /**
     * Set by the constructor and replaced by saveLoginSession; used to initialise the image loader
     * and to open the preference handles.
     */
    public Context context;
    /**
     * Main handle for keys without a dedicated handle, such as the URL configuration, KYC keys,
     * PIN switches and offer content.
     */
    public SharedPreferences mSharedPreferences;

    /**
     * Each of these handles is obtained from the same default preferences call in the constructor,
     * so they are one file under different names; the names only group keys by topic and never
     * isolate them.
     */
    public SharedPreferences sharedPreferencesIcon;
    public SharedPreferences sharedPreferencesimg;
    public SharedPreferences sharedPreferencesreg_id;
    public SharedPreferences sharedPreferencesimage;
    public SharedPreferences sharedPreferencesdeviceloc;
    public SharedPreferences sharedPreferencesdeviceid;
    public SharedPreferences sharedPreferenceslogin;
    public SharedPreferences sharedPreferencesusername;
    public SharedPreferences sharedPreferencesuserbalance;
    public SharedPreferences sharedPreferenceslastlogin;
    public SharedPreferences sharedPreferenceslastactivity;
    public SharedPreferences sharedPreferencesemail;
    public SharedPreferences sharedPreferenceslastlogintime;
    public SharedPreferences sharedPreferenceslastactivitytime;
    public SharedPreferences sharedPreferencesapitoken;
    public SharedPreferences sharedPreferencesfirstname;
    public SharedPreferences sharedPreferenceslastname;
    public SharedPreferences sharedPreferencesdbo;
    public SharedPreferences sharedPreferencesrole;
    public SharedPreferences sharedPreferencesnotice;
    public SharedPreferences sharedPrefrencesprepaid;
    public SharedPreferences sharedPrefrencespostpaid;
    public SharedPreferences sharedPreferencesdth;
    public SharedPreferences sharedPreferencesdatacard;
    public SharedPreferences sharedPreferenceselectricity;
    public SharedPreferences sharedPreferencesgas;
    public SharedPreferences sharedPreferencesinsurence;
    public SharedPreferences sharedPreferencesimps;
    public SharedPreferences sharedPreferencesdthconnection;
    public SharedPreferences sharedPreferencesbusbooking;
    public SharedPreferences sharedPreferencesimpstwo;
    public SharedPreferences sharedPreferencesimpseko;
    public SharedPreferences sharedPreferencesseparatedmrbalance;
    public SharedPreferences sharedPreferencesprovider;
    public SharedPreferences sharedPreferencesmobile_number;
    public SharedPreferences sharedPreferencesamount;
    public SharedPreferences sharedPreferencestime;
    public SharedPreferences sharedPreferencesrechargestatus;
    public SharedPreferences sharedPreferencescustomer_info;
    public SharedPreferences sharedPreferencesdmruserbalance;
    public SharedPreferences sharedPreferencesmode;
    public SharedPreferences sharedPreferencesadd;
    public SharedPreferences sharedPreferencesreverse;
    public SharedPreferences sharedPreferencespay;
    public SharedPreferences sharedPreferencesrequest;
    public SharedPreferences sharedPreferencescustomer_number;
    public SharedPreferences sharedPreferencessettings;
    public SharedPreferences sharedPreferencesbalance;
    public SharedPreferences sharedPreferencesRemitLimit;
    public SharedPreferences sharedPreferencesdownline_member;
    public SharedPreferences sharedPreferencesaadhaarno;
    public SharedPreferences sharedPreferencespancard;
    public SharedPreferences sharedPreferencesgstin;
    public SharedPreferences sharedPreferencesisaadhaar;
    public SharedPreferences sharedPreferencesispancard;
    public SharedPreferences sharedPreferencesisgstin;
    public SharedPreferences sharedPreferencesaadharfilepath;
    public SharedPreferences sharedPreferencespancardfilepath;
    public SharedPreferences sharedPreferencesaadhaarpancardvalidation;
    public SharedPreferences sharedPreferencespancardvalidation;
    public SharedPreferences sharedPreferencesshow;
    public SharedPreferences sharedPreferencescustomerinfo;
    public SharedPreferences sharedPreferencesdownlinemaster;
    public SharedPreferences sharedPreferencesdownlinedistributor;
    public SharedPreferences sharedPreferencesdownlineretailer;
    public SharedPreferences sharedPreferencesallowvendor;
    public SharedPreferences sharedPreferencesallowdealer;
    public SharedPreferences sharedPreferencesallowmdealer;
    public SharedPreferences sharedPreferencesallowsdealer;
    public SharedPreferences sharedPreferencesipay;
    public SharedPreferences sharedPreferencessession;

    /**
     * The context passed here must be usable by PreferenceManager and by the image loader; every
     * handle is ready once the constructor returns.
     */
    public SessionManager(Context context) {

        this.context = context;
        // The image loader is a process-wide singleton, so the isInited check lets only the first
        // SessionManager configure it with default settings, and later instances reuse that
        // configuration.
        ImageLoader store = ImageLoader.getInstance();
        if(!store.isInited()) {
            store.init(ImageLoaderConfiguration.createDefault(this.context));
        }

        // Opening the default file once per handle keeps the field layout but does not create
        // separate storage; a key written through any field below is visible through
        // mSharedPreferences.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);

        sharedPreferencesIcon = PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesimg = PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesreg_id = PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesimage= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdeviceloc= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdeviceid= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferenceslogin= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesusername= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesuserbalance= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferenceslastlogin= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferenceslastactivity= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesemail= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferenceslastlogintime= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferenceslastactivitytime= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesapitoken= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesfirstname= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferenceslastname= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdbo= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesrole= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesnotice= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPrefrencesprepaid= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPrefrencespostpaid= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdth= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdatacard= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferenceselectricity= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesgas= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesinsurence= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesimps= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdthconnection= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesbusbooking= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesimpstwo= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesimpseko= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesseparatedmrbalance= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesprovider= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesmobile_number= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesamount= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencestime= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesrechargestatus= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencescustomer_info= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdmruserbalance= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesmode= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesadd= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesreverse= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencespay= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesrequest= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencescustomer_number= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencessettings= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesbalance= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesRemitLimit= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdownline_member= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesaadhaarno= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencespancard= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesgstin= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesisaadhaar= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesispancard= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesisgstin= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesaadharfilepath= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencespancardfilepath= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesaadhaarpancardvalidation= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencespancardvalidation= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesshow= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencescustomerinfo= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdownlinemaster= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdownlinedistributor= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesdownlineretailer= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesallowvendor= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesallowdealer= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesallowmdealer= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesallowsdealer= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencesipay= PreferenceManager.getDefaultSharedPreferences(this.context);
        sharedPreferencessession= PreferenceManager.getDefaultSharedPreferences(this.context);

    }

    /**
     * Returns the PAN value that saveLoginSession stored from its pancardnumber argument under
     * KYC_PANCARD, or an empty string; this is a different key from PANCARD, which getPanCard
     * reads and which holds the user_pancard_no argument.
     */
    public String getPanCardValue() {
//        value pancard
        return mSharedPreferences.getString(pancardkey,"");
    }

    /**
     * Reads the website written by saveSettings and caches it in the static Website field; an
     * empty string means saveSettings has not stored one.
     */
    public String getWebsite() {
        Website = sharedPreferencessettings.getString("WEBSITE", "");
        return Website;
    }


    /**
     * Copies the eight customer values into their static fields and writes them under BALANCE,
     * NAME, CUSTOMER_ID_TYPE, CUSTOMER_ID, STATE, STATE_DESC, CURRENCY and MOBILE. The address
     * argument is the one stored under STATE. Because BALANCE and CUSTOMER_ID live in the shared
     * file, getBalance and getCustomerId return what this call stored; a later setCustomerId
     * replaces the CUSTOMER_ID value, so the most recent caller wins.
     */
    public void updateCustomerSession(String balance, String customer_name, String customer_address, String customer_id_type,String customer_id,String state_desc,String currency, String mobile) {

        ka_balance = balance;
        customer_name_ = customer_name;
        customer_address_ = customer_address;
        customer_id_type_ = customer_id_type;
        customer_id_number_ = customer_id;
        state_desc_ =  state_desc;
        currency_ = currency;
        mobile_number_ = mobile;
        // Each apply updates the in-memory map at once and writes to disk in the background, so
        // getters called right after this method in the same process already see the new values.
        editor = sharedPreferencessession.edit();
        editor.putString("BALANCE", ka_balance);
        editor.apply();
        editor = sharedPreferencessession.edit();
        editor.putString("NAME", customer_name_);
        editor.apply();

        editor = sharedPreferencessession.edit();
        editor.putString("CUSTOMER_ID_TYPE", customer_id_type_);
        editor.apply();

        editor = sharedPreferencessession.edit();
        editor.putString("CUSTOMER_ID", customer_id_number_);
        editor.apply();

        editor = sharedPreferencessession.edit();
        editor.putString("STATE", customer_address_);
        editor.apply();

        editor = sharedPreferencessession.edit();
        editor.putString("STATE_DESC", state_desc_);
        editor.apply();

        editor = sharedPreferencessession.edit();
        editor.putString("CURRENCY", currency_);
        editor.apply();

        editor = sharedPreferencessession.edit();
        editor.putString("CURRENCY", currency_);
        editor.apply();

        editor = sharedPreferencessession.edit();
        editor.putString("MOBILE", mobile_number_);
        editor.apply();

        // The debug line appears only when ApiConfig.isEnabled is true; storage happens either
        // way.
        if (ApiConfig.isEnabled) {
            Log.d(TAG,"Customer update settings session modified!");
        }

    }

    /**
     * Returns the PAN card path that saveLoginSession stored from its pancardfilepath argument
     * under KYC_PANCARDFILEPATH, or an empty string; getPanCardFilePath reads a separate key
     * filled from another argument.
     */
    public String getPanCardPath() {
//        value pancard filepath
        return mSharedPreferences.getString(pancardpathkey,"");
    }


//    return whatsappnumber

    public String getWhatsappNumber() {
        // The value comes from saveSettings, and an empty string is returned when saveSettings has
        // not yet stored a number.
        whatsappnumber = sharedPreferencessettings.getString("WHATSAPPNUMBER","");
        return whatsappnumber;
    }

//    set device id

    public void setDeviceId(String id) {

        // Updates the shared static deviceid and the DEVICEID key; saveOtpLoginSession writes the
        // same key, so whichever of the two ran last decides what getDeviceId returns.
        deviceid = id;

        editor = sharedPreferencesdeviceid.edit();
        editor.putString("DEVICEID", deviceid);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"User Device Id modified!");
        }
    }

    /**
     * Reads the profile picture path that saveLoginSession stored under profilepicturepathkey; the
     * result is empty when no login has been saved.
     */
    public String getProfilePicturePath(){
        return mSharedPreferences.getString(profilepicturepathkey,"");
    }

    /**
     * TITLE is written by setOffers together with the offer switch and content, so the result is
     * empty until setOffers has run once.
     */
    public String getTitle() {
        title = mSharedPreferences.getString("TITLE", "");

        return title;
    }

    /**
     * Stores the limit under EKOLIMIT in the shared file; getEkoLimit returns it, or "0.0" before
     * the first call.
     */
    public void setEkoLimit(String limit) {
        eko_limit = limit;
        editor = sharedPreferencessession.edit();
        editor.putString("EKOLIMIT", eko_limit);
        editor.apply();
    }

//    return kycRemark

    public String getKycRemark(){
        // Returns the remark saved by saveLoginSession, or an empty string before any login has
        // been stored.
        return mSharedPreferences.getString(kycRemarkItem,"");
    }

    /**
     * BALANCE is written by updateCustomerSession through the session handle; since both handles
     * share one file, this returns that customer balance, or "0.0". The logged-in user's balance
     * lives under USER_BALANCE and is read by getUserBalance instead.
     */
    public String getBalance() {
        balance = sharedPreferencesbalance.getString("BALANCE", "0.0");

        return balance;
    }


     /**
      * Stores the first argument under EKOST_BAL and the second under EKOST_BAL_STR, each with its
      * own apply; getEkoStBalStr returns the second one.
      */
     public void saveEkoStBalance(String st_balance, String st_balance_numeric) {
         String st_bal = st_balance;
         editor = mSharedPreferences.edit();
         editor.putString("EKOST_BAL", st_bal);
         editor.apply();

         editor = mSharedPreferences.edit();
         editor.putString("EKOST_BAL_STR", st_balance_numeric);
         editor.apply();

     }

    /**
     * Returns the shop picture path that saveLoginSession stored under shoppicturepathkey, or an
     * empty string.
     */
    public String getShopPicturePath() {
//value shoppicture filepath
        return mSharedPreferences.getString(shoppicturepathkey,"");
    }

    /**
     * Returns the limit last passed to setRemitLimitAvailable, or "0.0" when none has been stored;
     * the result also refreshes the static remit_limit field.
     */
    public String getRemitLimitAvailable() {
        remit_limit = sharedPreferencesRemitLimit.getString("REMITLIMITAVAILABLE", "0.0");
        return remit_limit;
    }

    public void setRemitLimitAvailable(String limit) {
        // Unlike most setters here, this chains edit, put and apply in one expression and leaves
        // both the static remit_limit and the editor field untouched until getRemitLimitAvailable
        // is called.
        sharedPreferencesRemitLimit.edit().putString("REMITLIMITAVAILABLE", limit).apply();
    }

    public void setCustomerId(String id) {
        // The static customer_id is also assigned by getCustomer and setCustomer from the separate
        // CUSTOMER key, so its value depends on which of these ran last, while the CUSTOMER_ID key
        // written here is shared with updateCustomerSession.
        customer_id = id;
        editor = sharedPreferencessession.edit();
        editor.putString("CUSTOMER_ID", customer_id);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"Customer id modified!");
        }

    }

    /**
     * Returns the KYC status written by saveLoginSession, or an empty string before any login.
     */
    public String getKycStatus(){
        return mSharedPreferences.getString(kycStatusItem,"");
    }

    public String getIpayConsumedLimit(){
        // Returns the consumed limit saved by saveIpayDetails, or "0" before that method has run.
        return sharedPreferencesipay.getString("IPAY_CONSUMEDLIMIT","0");
    }

    public void setId(String id) {
        // Stored under ID in the shared file; getId returns it, or an empty string when nothing is
        // set.
        String user_id = id;
        editor = mSharedPreferences.edit();
        editor.putString("ID", user_id);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"Id modified!");
        }

    }

    public String getLogin() {
        // Holds the raw login JSON written by setLogin; getLoginResponse parses this same text.
        return mSharedPreferences.getString("login", "");
    }

    public String getIpayFirstname(){
        // Filled by saveIpayDetails from its name argument; empty before that call.
        return sharedPreferencesipay.getString("IPAY_FIRSTNAME","");
    }

    public void setIpay505Message(String amount){
        // The amount is inserted as text between the currency sign and the word "from". For amount
        // "10" the stored message reads "This will deduct ₹ 10 from your wallet…", and for "5" it
        // matches the fallback of getIpay505Message word for word. The message goes to IPAY505
        // through the ipay handle and is read back through mSharedPreferences, which is the same
        // file.
        ipay505_message = "This will deduct ₹ "+amount+" from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY505",ipay505_message);
        editor.apply();
    }

    /**
     * Returns null, not an empty list, when setPaymentModes has never stored the MODE key, so
     * callers must check for null before iterating.
     */
    public ArrayList<PaymentModeBean> getPaymentModes() {

        ArrayList<PaymentModeBean> mode = new ArrayList<>();

        if (sharedPreferencesmode.contains("MODE")) {
            String jsonFavorites = sharedPreferencesmode.getString("MODE", null);

            com.google.gson.Gson mapper = new com.google.gson.Gson();
            // Gson turns the stored JSON array into a PaymentModeBean array in its original order;
            // malformed text makes Gson throw, and that exception is not caught here.
            PaymentModeBean[] spins = mapper.fromJson(jsonFavorites,PaymentModeBean[].class);
            List<PaymentModeBean> spinsList = Arrays.asList(spins);
            // Arrays.asList returns a fixed-size view, so copying it into a new ArrayList gives
            // callers a list they can add to or remove from without affecting storage.
            mode = new ArrayList<PaymentModeBean>(spinsList);
            return mode;
        } else {
            return null;

        }
    }

//    get ipay transaction id
    public String getIpayId(){
        // Written by setIpayId and by saveIpayDetails under the same key; "0" is returned before
        // either has run.
        return sharedPreferencesipay.getString("IPAY_ID","0");
    }

    public void setIpayCustomer(String status){
        // Updates the static ipay_customer and the IPAYCUSTOMER key; getIpayCustomer returns it,
        // or "0".
        ipay_customer = status;
        editor = sharedPreferencesipay.edit();
        editor.putString("IPAYCUSTOMER",ipay_customer);
        editor.apply();
    }

    public String getUserSession() {
        // Returns the raw operator JSON that saveUserSession stored, or an empty string; it is the
        // text, not the parsed lists in AppState.
        return mSharedPreferences.getString(usersessionkey, "");
    }

//    return if ipay is verified

    public String getIpayVerified(){
        // setIpayVerified and saveIpayDetails both write this key, so the later call decides the
        // result; "0" is returned when neither has run.
        return sharedPreferencesipay.getString("IPAY_IS_VERIFIED","0");
    }

    public void setKey(String key) {
        // Writes the uppercase KEY, which getKey reads; saveLoginSession writes a separate
        // lowercase "key", so the two values never overwrite each other.
        user_key = key;
        editor = mSharedPreferences.edit();
        editor.putString("KEY", user_key);
        editor.apply();
    }

    public String getOtpRefId() {
        // Returns the reference stored by setOtpRefId, or "0" when none has been saved.
        return sharedPreferencessession.getString("otp_ref_id", "0");
    }

//    get ipay kycdocs

    public String getIpayKycDocs(){
        // Returns the KYC documents value saved by saveIpayDetails, or "0".
        return sharedPreferencesipay.getString("IPAY_KYCDOCS","0");
    }

//    set Device current lattitude and longitude

    public void setDeviceLocation(String location) {

        // The location string is stored as given, with no parsing or format check, so
        // getDeviceLocation returns exactly the text passed here.
        deviceloc = location;

        editor = sharedPreferencesdeviceloc.edit();
        editor.putString("DEVICELOC", deviceloc);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"User location modified!");
        }
    }

//    return aadhaarfilepath
    public String getAadhaarFilePath() {
        // Reads AADHAARFILEPATH, filled by saveLoginSession from user_aadhaar_file_path; the KYC
        // front image path written from aadharfilepath is kept under a different key and returned
        // by getAadhaarFrontPath.
        aadhaar_file_path = sharedPreferencesaadharfilepath.getString("AADHAARFILEPATH","");
        return aadhaar_file_path;
    }

//    return ipay kycstatus

    public String getIpayKycStatus(){
        // Returns the KYC status saved by saveIpayDetails, or "0".
        return sharedPreferencesipay.getString("IPAY_KYCSTATUS","0");
    }

    /**
     * Takes every value positionally, so an argument passed one slot off lands silently in another
     * field and key. The method first copies the arguments into static fields, then writes each
     * field under its key with its own editor. Each call replaces the previous login's values
     * without clearing keys it does not write. The ICON value it stores decides the icon URLs that
     * parseOperators builds, so operator parsing after this call uses the new icon setting.
     */
    public void saveLoginSession(Context context, String user_login, String user_name, String user_last_login, String user_balance, String user_last_login_time, String user_last_activity_time, String user_email, String user_api_token, String user_last_activity, String user_last_login_alt, String ic_lv_user, String user_firstName, String user_LastName, String user_outlet_name, String user_prepaid, String user_postpaid, String user_dth, String user_datacard,String user_electricity, String user_gas, String user_broadband, String user_insurance,String user_water, String user_dthconnection, String user_busbooking, String user_landline, String user_waterbill, String user_dbo, String user_role, String user_provider, String user_mobile_number,String user_amount, String user_time, String user_recharge, String user_role_for_add, String user_reverse, String user_pay, String user_request, String profile_picture_path, String profile_image_status,String user_impstwo, String user_separate_dmr_balance, String user_dmr_balance,String icon,String user_members, String user_aadhaar_no,String user_pancard_no,String user_gstin_no, String user_is_aadhaar,String user_is_pancard,String user_is_gstin, String user_aadhaar_file_path, String user_pancard_file_path, String user_aadhaar_pan_validation, String user_pancard_validation,String user_show,String eko_status,String user_max_downline_member, String user_max_distributor_owndownline,String user_max_retailer_owndownline,String allowvendor,String allowdealer,String member_two,
                                    String member_three,String ipay,String impseko, String aadharnumber, String pancardnumber, String aadharfilepath, String aadharbackfilepath, String pancardfilepath,
                                    String profilepicturefilepath, String shoppicturefilepath, String kycenable,String kycstatus, String kycremark, String enablemplan, String saletarget,
                                    String totalsales, String remainingtarget, String totalsuccess, String totalfailed, String totalpending, String totalrefund,
                                    String pgminamt, String pgmaxamt, String pgenable, String aepsenable, String aepssettlement, String ekosettlement, String pgmain, String pgdmr,
                                    String key_,String keydmr_, String native_enable_, String scan_to_pay_, String showqr,String pg_upi_min,String pg_upi_max,String enablemplan_,String saletarget_,
                                    String totalsale_, String remainingtarget_, String enablecreditcard, String enableeducationfees, String enablehealthinsurance, String enablehospital,String enablehousing,
                                    String enablelifeinsurance, String enablelpggas, String enablemunicipalservices, String enablemunicipaltaxes, String enablemutualfund,String enablesubscription,String upi_native_api_) {

        // Replaces the context kept since construction; later calls on this instance use the
        // context passed here.
        this.context = context;

        userLogin = user_login;
        userName = user_name;
        userLastLogin = user_last_login;
        userBalance = user_balance;
        dmr_balance = user_dmr_balance;
        userLastLoginTime = user_last_login_time;
        userLastActivity = user_last_activity_time;
        userEmail = user_email;
        userApiToken = user_api_token;
        userLastActivityTime = user_last_activity;
        apiToken = user_last_login_alt;
        firstname = user_firstName;
        // The server sends the text "null" for a missing last name, which is turned into an empty
        // string before storage; a real null argument here throws a NullPointerException, because
        // equals is called on it.
        if(user_LastName.equals("null")) {
            lastname = "";
        }
        else{
            lastname = user_LastName;
        }
        outlet = user_outlet_name;

        // The date value follows the same rule as the last name: the text "null" becomes empty,
        // while a null argument throws before anything is stored.
        if(user_dbo.equals("null")){
            dbo = "";
        }
        else{
            dbo = user_dbo;
        }
        role = user_role;

        add = user_role_for_add;
        reverse = user_reverse;
        pay = user_pay;
        request = user_request;

        prepaid = user_prepaid;
        postpaid = user_postpaid;
        dth = user_dth;
        datacard = user_datacard;
        electricity = user_electricity;
        gas = user_gas;
        broadband = user_broadband;
        // IMPS is always stored as disabled
        imps = "false";
        insurance = user_insurance;
        dth_connection_value = user_dthconnection;
        busbooking = user_busbooking;
        landline = user_landline;
        waterbill = user_waterbill;
        impstwo = user_impstwo;
        // rbl is also forced to "false" regardless of the arguments, and it is written below under
        // RBL through the customer-info handle.
        rbl = "false";
        // The parameter has the same name as the static field, so the class-qualified name is
        // needed to reach the field; an unqualified assignment would only assign the parameter to
        // itself.
        SessionManager.impseko = impseko;

        separate_dmr_balance = user_separate_dmr_balance;
        // Same shadowing as impseko: the ipay parameter hides the static field, so
        // SessionManager.ipay is required.
        SessionManager.ipay = ipay;
        kyc_enable = kycenable;
        kyc_status = kycstatus;
        kyc_remark = kycremark;

        aadhaar_number = aadharnumber;
        pan_card = pancardnumber;
        aadhaarfile_path = aadharfilepath;
        aadhaarbackfile_path = aadharbackfilepath;
        pancardfile_path = pancardfilepath;
        profilepicture_path = profilepicturefilepath;
        shoppicture_path = shoppicturefilepath;
        provider = user_provider;
        mobile_number = user_mobile_number;
        amount = user_amount;
        time = user_time;
        recharge_status = user_recharge;
        pp = profile_picture_path;
        is_image = profile_image_status;

        img_resize = icon;
        members = user_members;
        aadhaar_no = user_aadhaar_no;
        pancard_no = user_pancard_no;
        gstin_no = user_gstin_no;
        is_aadhaar = user_is_aadhaar;
        is_pancard = user_is_pancard;
        is_gstin = user_is_gstin;
        aadhaar_file_path = user_aadhaar_file_path;
        pancard_file_path = user_pancard_file_path;
        aadhaar_pan_validation = user_aadhaar_pan_validation;
        pancard_validation = user_pancard_validation;
        show_service = user_show;
        master_disPackage = user_max_downline_member;
        distributor_disPackage = user_max_distributor_owndownline;
        retailer_disPackage = user_max_retailer_owndownline;
        allow_vendor = allowvendor;
        allow_dealer = allowdealer;
        allow_mdealer = member_two;
        allow_sdealer = member_three;
        sale_target = saletarget;
        total_sales = totalsales;
        remaining_target = remainingtarget;
        enable_mplan = enablemplan;
        txn_success =  totalsuccess;
        txn_failed = totalfailed;
        txn_pending = totalpending;
        txn_refund = totalrefund;

        pg_enable = pgenable;
        pg_min_amt = pgminamt;
        pg_max_amt = pgmaxamt;

        pg_main_enabled = pgmain;
        pg_dmr_enabled = pgdmr;
        aeps_enabled = aepsenable;
        aeps_settlement_enabled = aepssettlement;
        eko_settlement_enabled = ekosettlement;

        // The trailing underscores on these parameters keep them from hiding the static fields, so
        // plain assignments reach the fields.
        key = key_;
        keydmr = keydmr_;
        native_enable = native_enable_;
        scan_to_pay = scan_to_pay_;
        // showqr, pg_upi_min and pg_upi_max are parameters with the same names as static fields,
        // so these three lines qualify the target with the class name.
        SessionManager.showqr = showqr;
        SessionManager.pg_upi_min = pg_upi_min;
        SessionManager.pg_upi_max = pg_upi_max;

        // These service switches are filled by position, not by parameter name: the argument in
        // the enablemplan_ slot becomes enable_loan, saletarget_ becomes enable_fastag, totalsale_
        // becomes enable_cabletvdth and remainingtarget_ becomes enable_clubassociation. Callers
        // must pass the loan, fast-tag, cable and club switches in those slots.
        enable_loan = enablemplan_;
        enable_fastag = saletarget_;
        enable_cabletvdth = totalsale_;
        enable_clubassociation = remainingtarget_;
        enable_credit_card = enablecreditcard;
        enable_education = enableeducationfees;
        enable_healthinsurance = enablehealthinsurance;
        enable_hospital = enablehospital;
        enable_housingsociety = enablehousing;
        enable_lifeinsurance = enablelifeinsurance;
        enable_lpggas = enablelpggas;
        enable_municipalservices = enablemunicipalservices;
        enable_municipaltax = enablemunicipaltaxes;
        enable_mutualfund = enablemutualfund;
        enable_subscriptions = enablesubscription;
        upi_native_api = upi_native_api_;

        // From here every stored value gets its own editor and apply; a failure in one put does
        // not undo the earlier ones, since each was already applied.
        editor = mSharedPreferences.edit();
        editor.putString("UPINATIVEAPI",upi_native_api);
        editor.apply();

        // The service switches go under lowercase keys such as enableloan and enablecreditcard in
        // the main handle; code that reads them must use the same spelling and case.
        editor = mSharedPreferences.edit();
        editor.putString("enableloan",enable_loan);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablefastag",enable_fastag);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablecabletv",enable_cabletvdth);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enableclubsandassociations",enable_clubassociation);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablecreditcard",enable_credit_card);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enableeducationfees",enable_education);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablehealthinsurance",enable_healthinsurance);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablehospital",enable_hospital);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablehousingsociety",enable_housingsociety);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablelifeinsurance",enable_lifeinsurance);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablelpggas",enable_lpggas);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablemunicipalservices",enable_municipalservices);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablemunicipaltaxes",enable_municipaltax);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablemutualfund",enable_mutualfund);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablesubscriptionfees",enable_subscriptions);
        editor.apply();

        // The UPI limits are stored under PGUPI_MIN and PGUPI_MAX, separate from the gateway
        // limits pgminamt and pgmaxamt written further down.
        editor = mSharedPreferences.edit();
        editor.putString("PGUPI_MIN",SessionManager.pg_upi_min);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("PGUPI_MAX",SessionManager.pg_upi_max);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("showqrcode",SessionManager.showqr);
        editor.apply();

        // NATIVE is what getNativeFlag returns, with "0" as its fallback when this has never been
        // written.
        editor = mSharedPreferences.edit();
        editor.putString("NATIVE",native_enable);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("SCANTOPAY",scan_to_pay);
        editor.apply();


        // The lowercase key "key" is distinct from the uppercase KEY written by setKey, so this
        // write never changes what getKey returns.
        editor = mSharedPreferences.edit();

        editor.putString("key",key);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("keydmr",keydmr);
        editor.apply();



        // The settlement switches use uppercase keys while enableaeps is lowercase; each must be
        // read back with exactly this spelling.
        editor = mSharedPreferences.edit();
        editor.putString("enableaeps",aeps_enabled);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("ENABLEAEPSSETTLEMENT",aeps_settlement_enabled);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("ENABLEEKOSETTLEMENT",eko_settlement_enabled);
        editor.apply();

        // getPgMinAmount and getPgMaxAmount read these keys back, falling back to "100" and
        // "2000", the same values the static fields start with.
        editor = mSharedPreferences.edit();
        editor.putString("pgminamt",pg_min_amt);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("pgmaxamt",pg_max_amt);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("enablepg",pg_enable);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("ENABLEPGMAIN",pg_main_enabled);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("ENABLEPGDMR",pg_dmr_enabled);
        editor.apply();

        // The four transaction totals are stored as text exactly as received, with no numeric
        // check.
        editor = mSharedPreferences.edit();
        editor.putString("totalsuccess",txn_success);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("totalfailed",txn_failed);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("totalpending",txn_pending);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("totalrefund",txn_refund);
        editor.apply();


        editor = mSharedPreferences.edit();
        editor.putString("enablemplan",enable_mplan);
        editor.apply();


        // The getters for these four flags fall back to "false", so a user is treated as not
        // allowed until this method has stored a value.
        editor = sharedPreferencesallowvendor.edit();
        editor.putString("ALLOWVENDOR", allow_vendor);
        editor.apply();

        editor = sharedPreferencesallowdealer.edit();
        editor.putString("ALLOWDEALER", allow_dealer);
        editor.apply();

        editor = sharedPreferencesallowmdealer.edit();
        editor.putString("ALLOWMDEALER", allow_mdealer);
        editor.apply();

        editor = sharedPreferencesallowsdealer.edit();
        editor.putString("ALLOWSDEALER", allow_sdealer);
        editor.apply();



        // The three downline package values are read back by getDownlineMasterPackage,
        // getDownlineDistributorPackage and getDownlineRetailerPackage, each with an empty-string
        // fallback.
        editor = sharedPreferencesdownlinemaster.edit();
        editor.putString("DOWNLINE_MASTERDISTPACKAGE", master_disPackage);
        editor.apply();

        editor = sharedPreferencesdownlinedistributor.edit();
        editor.putString("DOWNLINE_DISTRIBUTORPACKAGE", distributor_disPackage);
        editor.apply();

        editor = sharedPreferencesdownlineretailer.edit();
        editor.putString("DOWNLINE_RETAILERPACKAGE", retailer_disPackage);
        editor.apply();

        // SHOW is read by getShowFlag, which returns "true" when this key has never been written.
        editor = sharedPreferencesshow.edit();
        editor.putString("SHOW", show_service);
        editor.apply();

        // The two validation values are only stored here; the aadhaar one is returned by
        // getAadhaarPanValidation.
        editor = sharedPreferencesaadhaarpancardvalidation.edit();
        editor.putString("AADHAARANDPANVALIDATION", aadhaar_pan_validation);
        editor.apply();

        editor = sharedPreferencespancardvalidation.edit();
        editor.putString("PANCARDVALIDATION", pancard_validation);
        editor.apply();

        // These two paths come from user_aadhaar_file_path and user_pancard_file_path, not from
        // the KYC path arguments stored under the KYC_ keys further down.
        editor = sharedPreferencesaadharfilepath.edit();
        editor.putString("AADHAARFILEPATH", aadhaar_file_path);
        editor.apply();

        editor = sharedPreferencespancardfilepath.edit();
        editor.putString("PANCARDFILEPATH", pancard_file_path);
        editor.apply();


        // The three verification flags are read by getAadhaarVerified, getPanCardVerified and
        // getGstinVerified, each returning an empty string when nothing is stored.
        editor= sharedPreferencesisaadhaar.edit();
        editor.putString("ISAADHARVERIFIED",is_aadhaar);
        editor.apply();

        editor= sharedPreferencesispancard.edit();
        editor.putString("ISPANCARDVERIFIED",is_pancard);
        editor.apply();


        editor= sharedPreferencesisgstin.edit();
        editor.putString("ISGSTINVERIFIED",is_gstin);
        editor.apply();

        // AADHAAR_NUMBER, PANCARD and GSTIN hold the user_aadhaar_no, user_pancard_no and
        // user_gstin_no arguments; the aadharnumber and pancardnumber arguments go under separate
        // KYC keys.
        editor = sharedPreferencesaadhaarno.edit();
        editor.putString("AADHAAR_NUMBER",aadhaar_no);
        editor.apply();

        editor = sharedPreferencespancard.edit();
        editor.putString("PANCARD",pancard_no);
        editor.apply();

        editor= sharedPreferencesgstin.edit();
        editor.putString("GSTIN",gstin_no);
        editor.apply();

        editor = sharedPreferencesdownline_member.edit();
        editor.putString("MEMBERS",members);
        editor.apply();

        // ICON is what getIcon returns, and parseOperators places that value between the icon base
        // URL and each provider name; with no stored ICON, getIcon returns "NO" and that text
        // becomes part of every icon URL.
        editor = sharedPreferencesIcon.edit();
        editor.putString("ICON",img_resize);
        editor.apply();

        // IMAGE and IMG are read by getImage and getImg with fallbacks "false" and "NO".
        editor = sharedPreferencesimage.edit();
        editor.putString("IMAGE",pp);
        editor.apply();

        editor = sharedPreferencesimg.edit();
        editor.putString("IMG",is_image);
        editor.apply();


        // USER_LOGIN is also written by saveOtpLoginSession; getUserLogin returns "logout" when
        // neither has stored it.
        editor = sharedPreferenceslogin.edit();
        editor.putString("USER_LOGIN",userLogin);
        editor.apply();

        editor = sharedPreferencesusername.edit();
        editor.putString("USER_NAME",userName);
        editor.apply();

        editor = sharedPreferencesuserbalance.edit();
        editor.putString("USER_BALANCE",userBalance);
        editor.apply();

        editor = sharedPreferenceslastlogin.edit();
        editor.putString("USER_LAST_LOGIN",userLastLoginTime);
        editor.apply();

        editor = sharedPreferenceslastactivity.edit();
        editor.putString("USER_LAST_ACTIVITY",userLastActivity);
        editor.apply();

        editor = sharedPreferencesemail.edit();
        editor.putString("USER_EMAIL",userEmail);
        editor.apply();

        editor = sharedPreferenceslastlogintime.edit();
        editor.putString("USER_LAST_LOGIN",userApiToken);
        editor.apply();

        editor = sharedPreferenceslastactivitytime.edit();
        editor.putString("USER_LAST_ACTIVITY",userLastActivityTime);
        editor.apply();

        // apiToken was assigned from the user_last_login_alt argument, so that argument, not
        // user_api_token, is what getUserApiToken returns after this call.
        editor = sharedPreferencesapitoken.edit();
        editor.putString("USER_API_TOKEN",apiToken);
        editor.apply();

        editor = sharedPreferencesfirstname.edit();
        editor.putString("FIRST",firstname);
        editor.apply();

        editor = sharedPreferenceslastname.edit();
        editor.putString("LAST",lastname);
        editor.apply();

        // OUTLET goes through the main handle; getOutlet falls back to "ABCD" before any login is
        // saved.
        editor = mSharedPreferences.edit();
        editor.putString("OUTLET",outlet);
        editor.apply();

        editor = sharedPreferencesdbo.edit();
        editor.putString("DBO",dbo);
        editor.apply();

        editor = sharedPreferencesrole.edit();
        editor.putString("ROLE",role);
        editor.apply();

        // ADD, PAY and REQUEST fall back to "true" in their getters, while the mixed-case
        // "Reverse" key falls back to "false", so an absent reverse switch reads as disabled.
        editor = sharedPreferencesadd.edit();
        editor.putString("ADD",add);
        editor.apply();


        editor = sharedPreferencespay.edit();
        editor.putString("PAY",pay);
        editor.apply();

        editor = sharedPreferencesrequest.edit();
        editor.putString("REQUEST",request);
        editor.apply();


        editor = sharedPreferencesreverse.edit();
        editor.putString("Reverse",reverse);
        editor.apply();



        // The recharge-service switches are read by getPrepaid, getPostpaid, getDth and
        // getElectricity, each with "true" as fallback, so a service counts as enabled until a
        // login stores otherwise.
        editor = sharedPrefrencesprepaid.edit();
        editor.putString("PREPAID",prepaid);
        editor.apply();


        editor = sharedPrefrencespostpaid.edit();
        editor.putString("POSTPAID",postpaid);
        editor.apply();


        editor = sharedPreferencesdth.edit();
        editor.putString("DTH",dth);
        editor.apply();


        editor = sharedPreferencesdatacard.edit();
        editor.putString("DATACARD",datacard);
        editor.apply();


        editor = sharedPreferenceselectricity.edit();
        editor.putString("ELECTRICITY",electricity);
        editor.apply();


        editor = sharedPreferencesgas.edit();
        editor.putString("GAS",gas);
        editor.apply();

        // BROADBAND goes through the main handle instead of a dedicated one; with a single shared
        // file, the choice of handle does not change where it is stored.
        editor = mSharedPreferences.edit();
        editor.putString("BROADBAND",broadband);
        editor.apply();


        editor = sharedPreferencesinsurence.edit();
        editor.putString("INSURENCE",insurance);
        editor.apply();


        // The value written here is always the "false" forced earlier in this method.
        editor = sharedPreferencesimps.edit();
        editor.putString("IMPS",imps);
        editor.apply();


        editor = sharedPreferencesimpstwo.edit();
        editor.putString("IMPS_TWO",impstwo);
        editor.apply();

        // RBL is written through the customer-info handle, which also holds GENDER, SENDERNAME and
        // RBLSESSION.
        editor = sharedPreferencescustomerinfo.edit();
        editor.putString("RBL",rbl);
        editor.apply();


        editor = sharedPreferencesimpseko.edit();
        editor.putString("IMPS_EKO",SessionManager.impseko);
        editor.apply();


        // getDmrUserBalance returns this value, with "0.0" as fallback.
        editor = sharedPreferencesdmruserbalance.edit();
        editor.putString("DMRUSER_BALANCE",dmr_balance);
        editor.apply();

        editor = sharedPreferencesseparatedmrbalance.edit();
        editor.putString("SEPARATEDMRBALANCE",separate_dmr_balance);
        editor.apply();

        // IPAY takes the class field assigned from the ipay parameter earlier in this method.
        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY",SessionManager.ipay);
        editor.apply();

        editor = sharedPreferencesdthconnection.edit();
        editor.putString("DTHCONNECTION",dth_connection_value);
        editor.apply();

        editor = sharedPreferencesbusbooking.edit();
        editor.putString("BUSBOOKING",busbooking);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("LANDLINE",landline);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("WATERBILL",waterbill);
        editor.apply();

        // These five keys describe a recharge record; their getters fall back to "Provider",
        // "9999XXXXXX", "0.0", a fixed timestamp text and "FAILED".
        editor = sharedPreferencesprovider.edit();
        editor.putString("PROVIDER",provider);
        editor.apply();

        editor = sharedPreferencesmobile_number.edit();
        editor.putString("MOBILENUMBER",mobile_number);
        editor.apply();

        editor = sharedPreferencesamount.edit();
        editor.putString("AMOUNT",amount);
        editor.apply();

        editor = sharedPreferencestime.edit();
        editor.putString("TIME",time);
        editor.apply();

        editor = sharedPreferencesrechargestatus.edit();
        editor.putString("RECHARGESTATUS",recharge_status);
        editor.apply();

        // The KYC keys come from the static constants, so their getters must use the same
        // constants to find these values.
        editor = mSharedPreferences.edit();
        editor.putString(kycEnableKey,kyc_enable);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString(kycStatusItem,kyc_status);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString(kycRemarkItem,kyc_remark);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString(aadhaarNoItem,aadhaar_number);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString(pancardkey,pan_card);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString(aadhaarfrontpathkey,aadhaarfile_path);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString(aadhaarbackpathkey,aadhaarbackfile_path);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString(pancardpathkey,pancardfile_path);
        editor.apply();


        editor = mSharedPreferences.edit();
        editor.putString(profilepicturepathkey,profilepicture_path);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString(shoppicturepathkey,shoppicture_path);
        editor.apply();


        // The target values are stored as text; getSaleTarget and getRemainingTarget fall back to
        // "₹ 0.00".
        editor = mSharedPreferences.edit();
        editor.putString("SALETARGET",sale_target);
        editor.apply();


        editor = mSharedPreferences.edit();
        editor.putString("TOTALSALES",total_sales);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("REMAININGTARGET",remaining_target);
        editor.apply();

        // Only the log line depends on ApiConfig.isEnabled; every value above has already been
        // applied by this point.
        if (ApiConfig.isEnabled) {
            Log.d(TAG,"User login session modified!");
        }
    }

//    return aadhaarno
    public String getAadhaarno(){
        // Returns the number saved from user_aadhaar_no under AADHAAR_NUMBER, or empty;
        // getAadhaarNumberValue reads the KYC key filled from a different argument.
        aadhaar_no = sharedPreferencesaadhaarno.getString("AADHAAR_NUMBER","");
        return aadhaar_no;
    }

    public String getIpayLastName(){
        // Filled by saveIpayDetails from its last argument; empty before that call.
        return sharedPreferencesipay.getString("IPAY_LASTNAME","");
    }

    public void setLogin(String value) {
        // Stores the raw login JSON; getLoginResponse parses it, so anything stored here must be
        // Gson-readable as a LoginResponse or that getter throws.
        editor = mSharedPreferences.edit();
        editor.putString("login", value);
        editor.apply();
    }

    public String getAadhaarPanValidation() {
        // Returns the value saveLoginSession stored from user_aadhaar_pan_validation, or an empty
        // string.
        aadhaar_pan_validation = sharedPreferencesaadhaarpancardvalidation.getString("AADHAARANDPANVALIDATION","");
        return aadhaar_pan_validation;
    }

    public String getIpayName(){
        // Returns the name saved by saveIpayDetails, or "0".
        return sharedPreferencesipay.getString("IPAY_NAME","0");
    }

    public void setPaymentModes(List<PaymentModeBean> list) {

        editor = sharedPreferencesmode.edit();

        com.google.gson.Gson mapper = new com.google.gson.Gson();
        // Gson writes the list as a JSON array, which getPaymentModes turns back into
        // PaymentModeBean objects in the same order.
        paymentModesJson = mapper.toJson(list);

        editor.putString("MODE",paymentModesJson);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"User mode session modified!");
        }
    }

    public String getAllowDealer(){
        // Returns "false" until saveLoginSession has stored ALLOWDEALER.
        allow_dealer = sharedPreferencesallowdealer.getString("ALLOWDEALER","false");
        return allow_dealer;
    }
//    return ipay pincode
    public String getIpayPincode(){
        return sharedPreferencesipay.getString("IPAY_PINCODE","0");
    }

    /**
     * Stores the notices as Gson JSON under USER_APP_NOTICE; buildNoticeHtml writes HTML to the
     * same key, so the stored text depends on which of the two ran last.
     */
    public void setUserNotices(List<NoticesItem> admin_notice_tv_notice) {

        editor = sharedPreferencesnotice.edit();

        com.google.gson.Gson mapper = new com.google.gson.Gson();
        user_notice = mapper.toJson(admin_notice_tv_notice);

        editor.putString("USER_APP_NOTICE",user_notice);
        editor.apply();
        if (ApiConfig.isEnabled) {
            Log.d(TAG,"User Notices session modified!");
        }


    }

    public String getAllowMDealer(){
        // Returns "false" until saveLoginSession has stored ALLOWMDEALER from its member_two
        // argument.
        allow_mdealer = sharedPreferencesallowmdealer.getString("ALLOWMDEALER","false");
        return allow_mdealer;
    }
//    return ipay remaining limit
    public String getIpayRemainingLimit(){
        // Returns the remaining limit saved by saveIpayDetails, or "0".
        return sharedPreferencesipay.getString("IPAY_REMAININGLIMIT","0");
    }

    public void setOtpRefId(String id) {

        // Stored under otp_ref_id through the session handle; getOtpRefId returns it, or "0".
        editor = sharedPreferencessession.edit();
        editor.putString("otp_ref_id", id);
        editor.apply();

    }

    public String getAllowSDealer(){
        // Returns "false" until saveLoginSession has stored ALLOWSDEALER from its member_three
        // argument.
        allow_sdealer = sharedPreferencesallowsdealer.getString("ALLOWSDEALER","false");
        return allow_sdealer;
    }

//    get qr

    public String getQr(){
        // Returns the text last given to setQr, or an empty string.
        return mSharedPreferences.getString("QR","");
    }

    public void setOffers(String contentvalue, String title_, String content) {
        // Each of the three values also updates its static field, and getOffersEnabled, getTitle
        // and getOffersContent read the stored keys back with fallbacks "false", "" and "".
        offers_enable = contentvalue;
        title = title_;
        offers_content = content;

        editor = mSharedPreferences.edit();
        editor.putString("OFFERSENABLE",offers_enable);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("TITLE",title);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("CONTENT",offers_content);
        editor.apply();
    }

    public String getAllowVendor(){
        // Returns "false" until saveLoginSession has stored ALLOWVENDOR.
        allow_vendor = sharedPreferencesallowvendor.getString("ALLOWVENDOR","false");
        return allow_vendor;
    }

//    return regID
    public String getRegId(){
        // Returns the registration id set by setRegId, or an empty string.
        reg_id = sharedPreferencesreg_id.getString("REG","");
        return reg_id;
    }

    public void saveUserSession(String response) {
        String user_session = response;

        // The raw text is applied before parsing, so it stays stored even when parseOperators
        // later fails and leaves AppState unchanged.
        editor = mSharedPreferences.edit();
        editor.putString(usersessionkey,user_session);
        editor.apply();

        // Parsing runs synchronously in the caller's thread, and AppState holds the new operator
        // lists by the time this method returns, provided the parse succeeded.
        parseOperators(response);
    }


    public String getOffersContent(){
        // Returns the content stored by setOffers, or an empty string.
        offers_content = mSharedPreferences.getString("CONTENT","");
        return offers_content;
    }

    public String getStBalStr(){
        // Returns the second argument of saveStBalance, or an empty string.
        return mSharedPreferences.getString("ST_BAL_STR", "");
    }

//    save ipay transaction id

    public void setIpayId(String id) {

        // saveIpayDetails also writes IPAY_ID, so the later of the two calls wins.
        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_ID", id);
        editor.apply();

    }

    public String getCustomer() {
        // Reads the CUSTOMER key written by setCustomer, not CUSTOMER_ID, and also overwrites the
        // static customer_id with it; the fallback is a fixed ten-character text.
        customer_id = sharedPreferencescustomer_number.getString("CUSTOMER", "1234567890");
        return customer_id;
    }

    public String getShowFlag(){
        // Returns "true" when saveLoginSession has not stored SHOW.
        show_service = sharedPreferencesshow.getString("SHOW","true");
        return show_service;
    }

    //    set user ipay verified

    public void setIpayVerified(String state) {

        // Writes the same key as saveIpayDetails, so this call can change the verification state
        // without touching the other ipay values.
        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_IS_VERIFIED", state);
        editor.apply();

    }


//    return Downlinedistributor Package

    public String getDownlineDistributorPackage()
    {
        // Returns the value saveLoginSession stored from user_max_distributor_owndownline, or an
        // empty string.
        distributor_disPackage = sharedPreferencesdownlinedistributor.getString("DOWNLINE_DISTRIBUTORPACKAGE","");
        return distributor_disPackage;
    }


    public String getImg() {

        // Returns the profile image flag from saveLoginSession, or "NO".
        is_image = sharedPreferencesimg.getString("IMG", "NO");
        return is_image;
    }

    public void setProviderList(String saveCurrentData) {


        // The raw provider JSON is applied before parsing, so it is kept even when
        // parseProviderTypes fails.
        editor = mSharedPreferences.edit();

        editor.putString(providerItem,saveCurrentData);
        editor.apply();

        // Parsing updates AppState.providerTypes only for input whose statuscode is SUCCESS; other
        // input is stored but leaves AppState untouched.
        parseProviderTypes(saveCurrentData);
    }


//    return master distPackage
    public String getDownlineMasterPackage()
    {
        // Returns the value saveLoginSession stored from user_max_downline_member, or an empty
        // string.
        master_disPackage = sharedPreferencesdownlinemaster.getString("DOWNLINE_MASTERDISTPACKAGE","");
        return master_disPackage;
    }


    public String getImage() {

        // Returns the profile picture text stored as IMAGE, or "false".
        pp = sharedPreferencesimage.getString("IMAGE", "false");
        return pp;
    }

    public void setQr(String qr) {
        String qr_image = qr;

        // QR text is stored as given and returned unchanged by getQr.
        editor = mSharedPreferences.edit();
        editor.putString("QR",qr_image);
        editor.apply();


    }


//    return RetailerPackage

    public String getDownlineRetailerPackage()
    {
        // Returns the value saveLoginSession stored from user_max_retailer_owndownline, or an
        // empty string.
        retailer_disPackage = sharedPreferencesdownlineretailer.getString("DOWNLINE_RETAILERPACKAGE","");
        return retailer_disPackage;
    }

    /**
     * Builds a fixed JSON array of six DTH entries on each call, each with operator, code,
     * custinfo and plan fields; it never reads storage, so the list does not change at runtime.
     */
    public String getDthOperatorsJson() {

        return "[" +
                "{\"operator\":\"Airtel DTH\",\"code\":\"22\",\"custinfo\":\"Airteldth\",\"plan\":\"Airtel dth\"}," +
                "{\"operator\":\"Dish TV \",\"code\":\"17\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"}," +
                "{\"operator\":\"Zing TV\",\"code\":\"18\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"}," +
                "{\"operator\":\"Tata Sky\",\"code\":\"19\",\"custinfo\":\"TataSky\",\"plan\":\"Tata Sky\"}," +
                "{\"operator\":\"Videocon D2h\",\"code\":\"21\",\"custinfo\":\"Videocon\",\"plan\":\"Videocon\"}," +
                "{\"operator\":\"Sun Direct\",\"code\":\"20\",\"custinfo\":\"Sundirect\",\"plan\":\"Sun Direct\"}" +
                "]";
    }


    public void setGender(String gender) {

        // Although written with this, gender is a static field, so the value set here is shared by
        // all instances; getGender returns "MALE" when nothing is stored.
        this.gender = gender;

        editor = sharedPreferencescustomerinfo.edit();
        editor.putString("GENDER", this.gender);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"Customer  modified!");
        }

    }

//    get customer id

    public String getCustomerId() {
        // The fallback is the literal text CUSTOMER_ID; the stored value comes from
        // updateCustomerSession or setCustomerId, whichever ran last.
        customer_id_number_ = sharedPreferencessession.getString("CUSTOMER_ID", "CUSTOMER_ID");
        return customer_id_number_;
    }

    public String getOperatorsJson() {

        // Builds a fixed JSON array of twenty operator entries, each with operator, code, simple
        // and roffer fields. Several display names repeat with different codes, and some roffer
        // values are empty; the text is rebuilt on every call and never read from storage.
        return "[" +
                "{\"operator\":\"Airtel\",\"code\":\"1\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"}," +
                "{\"operator\":\"Airtel\",\"code\":\"13\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"}," +
                "{\"operator\":\"Airtel Emergency\",\"code\":\"62\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"}," +
                "{\"operator\":\"Bsnl\",\"code\":\"2\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"}," +
                "{\"operator\":\"BSNL Special\",\"code\":\"32\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"}," +
                "{\"operator\":\"Tata Indicom\",\"code\":\"63\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"}," +
                "{\"operator\":\"Tata\",\"code\":\"6\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"}," +
                "{\"operator\":\"Uninor\",\"code\":\"12\",\"simple\":\"Telenore\",\"roffer\":\"Telenor\"}," +
                "{\"operator\":\"Vodafone\",\"code\":\"5\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"}," +
                "{\"operator\":\"Jio Emergency\",\"code\":\"155\",\"simple\":\"Jio\",\"roffer\":\"\"}," +
                "{\"operator\":\"JIO LIVE\",\"code\":\"821\",\"simple\":\"Jio\",\"roffer\":\"\"}," +
                "{\"operator\":\"Vodafone\",\"code\":\"54\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"}," +
                "{\"operator\":\"VI R-offer\u00a0200+\",\"code\":\"VRI\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"}," +
                "{\"operator\":\"Jio\",\"code\":\"167\",\"simple\":\"Jio\",\"roffer\":\"\"}," +
                "{\"operator\":\"Jio\",\"code\":\"57\",\"simple\":\"Jio\",\"roffer\":\"\"}," +
                "{\"operator\":\"Jio\",\"code\":\"55\",\"simple\":\"Jio\",\"roffer\":\"\"}," +
                "{\"operator\":\"Idea\",\"code\":\"4\",\"simple\":\"Idea\",\"roffer\":\"Idea\"}," +
                "{\"operator\":\"Idea\",\"code\":\"31\",\"simple\":\"Idea\",\"roffer\":\"Idea\"}," +
                "{\"operator\":\"MTS\",\"code\":\"16\",\"simple\":\"MTS\",\"roffer\":\"\"}," +
                "{\"operator\":\"MTNL\",\"code\":\"8\",\"simple\":\"MTNL\",\"roffer\":\"\"}" +
                "]";
    }

    public void setSenderName(String sender_name, String sender_limit) {
        // Both statics are assigned through this; getSenderName and getSenderLimit read the stored
        // values back with fallbacks "" and "0.0".
        this.sender_name = sender_name;
        this.sender_limit = sender_limit;

        editor = sharedPreferencescustomerinfo.edit();
        editor.putString("SENDERNAME", this.sender_name);
        editor.apply();

        editor = sharedPreferencescustomerinfo.edit();
        editor.putString("SENDERLIMIT", this.sender_limit);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"Customer name modified!");
        }
    }

    public String getOffersEnabled() {
        // Returns "false" when setOffers has not stored OFFERSENABLE.
        offers_enable = mSharedPreferences.getString("OFFERSENABLE", "false");
        return offers_enable;
}

    public String getMplanCircle() {
        // Returns the circle code set by setMplanCircle, or empty; isServiceConfigured treats
        // empty as not configured.
        return mSharedPreferences.getString("MPLAN_CIRCLE", "");
    }

    public void setRblSession(String rbl) {

        // Stored under RBLSESSION through the customer-info handle; getRblSession returns "0" when
        // unset.
        rbl_session = rbl;

        editor = sharedPreferencescustomerinfo.edit();
        editor.putString("RBLSESSION", rbl_session);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"User rbl session update!");
        }

    }

    public String getSeparateDmrBalance() {
        // Returns "true" when saveLoginSession has not stored SEPARATEDMRBALANCE, matching the
        // static field's initial value.
        separate_dmr_balance = sharedPreferencesseparatedmrbalance.getString("SEPARATEDMRBALANCE", "true");
        return separate_dmr_balance;
    }

    public String getMplanUrl() {
        // saveUrlConfig stores the whole configuration JSON text under MPLAN_URL, so this returns
        // that text, or empty before the first successful save.
        return mSharedPreferences.getString("MPLAN_URL", "");
    }

        public void setRegId(String reg_id) {
        // Assigned through this but static, so every instance sees the new id; getRegId reads the
        // REG key back.
        this.reg_id = reg_id;
        editor = sharedPreferencesreg_id.edit();
        editor.putString("REG", this.reg_id);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"REG Id modified!");

        }
    }

//    return gstno
    public String getGstin(){
        // Returns the GSTIN saved by saveLoginSession, or an empty string.
        gstin_no = sharedPreferencesgstin.getString("GSTIN","");
        return gstin_no;
    }

    /**
     * Returns true only when all eighteen keys hold non-empty text: fourteen URL keys and
     * MPLAN_URL from saveUrlConfig, plus MPLAN_CIRCLE, MPLAN_OP and MPLAN_DTH_OP from their
     * setters. The keys are checked in order and the first empty one returns false. For example,
     * after a successful saveUrlConfig and setMplanCircle but no setMplanOp, the result is false
     * at MPLAN_OP.
     */
    public boolean isServiceConfigured() {
        try {
            if (mSharedPreferences.getString("URL_ROFFER", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_SIMPLE", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_DTHINFO", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_DTH", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_DTHCHANNEL", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_DTHHEAVY", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_DTHROFFER", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_JIONAMECHECK", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_JIOOTP", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_JIOCHECK", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_BSNL", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_BSNLPOST", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_BSNLPP", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("URL_VALIDITYCHECK", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("MPLAN_URL", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("MPLAN_CIRCLE", "").equals("")) {
                return false;
            } else if (mSharedPreferences.getString("MPLAN_OP", "").equals("")) {
                return false;
            }else if (mSharedPreferences.getString("MPLAN_DTH_OP", "").equals("")) {
                return false;
            }

            else {
                return true;
            }
        } catch (Exception e) {
            // SharedPreferences.getString throws ClassCastException when a key holds a non-String
            // value; such a failure is reported to the crash reporter and treated as not
            // configured.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each of the fifteen arguments is copied to its static field and written under its own IPAY_
     * key, with PERM_TXN_LIMIT for the permanent transaction limit. The name and last_name
     * arguments become IPAY_FIRSTNAME and IPAY_LASTNAME. setIpayId and setIpayVerified write two
     * of the same keys, so later calls to them replace what this stored.
     */
    public void saveIpayDetails(String ipay_id, String ipay_name, String ipay_mobile, String ipay_address, String ipay_pincode, String ipay_city, String ipay_state, String ipay_kyc_status, String ipay_kyc_docs, String ipay_consumed_limit, String ipay_remaining_limit, String ipay_is_verified, String perm_txn_limit, String name, String last_name) {
        this.ipay_id = ipay_id;
        this.ipay_name = ipay_name;
        this.ipay_mobile = ipay_mobile;
        this.ipay_address = ipay_address;
        this.ipay_pincode = ipay_pincode;
        this.ipay_city = ipay_city;
        this.ipay_state = ipay_state;
        this.ipay_kyc_status = ipay_kyc_status;
        this.ipay_kyc_docs = ipay_kyc_docs;
        this.ipay_consumed_limit = ipay_consumed_limit;
        this.ipay_remaining_limit = ipay_remaining_limit;
        this.ipay_is_verified = ipay_is_verified;
        this.perm_txn_limit = perm_txn_limit;
        this.ipay_first_name = name;
        this.ipay_last_name = last_name;

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_ID",this.ipay_id);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_NAME",this.ipay_name);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_MOBILE",this.ipay_mobile);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_ADDRESS",this.ipay_address);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_PINCODE",this.ipay_pincode);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_CITY",this.ipay_city);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_STATE",this.ipay_state);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_KYCSTATUS",this.ipay_kyc_status);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_KYCDOCS",this.ipay_kyc_docs);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_CONSUMEDLIMIT",this.ipay_consumed_limit);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_REMAININGLIMIT",this.ipay_remaining_limit);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_IS_VERIFIED",this.ipay_is_verified);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("PERM_TXN_LIMIT",this.perm_txn_limit);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_FIRSTNAME",this.ipay_first_name);
        editor.apply();

        editor = sharedPreferencesipay.edit();
        editor.putString("IPAY_LASTNAME",this.ipay_last_name);
        editor.apply();
    }

    public LoginResponse getLoginResponse() {
        // An empty login text yields a fresh default LoginResponse rather than null; any other
        // text is parsed by Gson, and text that is not valid JSON makes Gson throw out of this
        // method.
        if(getLogin().length() > 0) {
            com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
            return jsonMapper.fromJson(getLogin(), LoginResponse.class);
        }
        return new LoginResponse();
    }

    public String getIpay505Message() {
        // setIpay505Message writes IPAY505 through the ipay handle, and this reads it through the
        // main handle of the same file; the fallback equals the message that setIpay505Message
        // builds for amount "5".
        return mSharedPreferences.getString("IPAY505", "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?");
    }

    public String getUrlDth() {
        // Returns the URL saveUrlConfig stored, or empty when no configuration has been saved.
        return mSharedPreferences.getString("URL_DTH", "");
    }

    public void setMplanCircle(String circle_code) {

        // One of the three keys that isServiceConfigured needs besides those saveUrlConfig writes.
        editor = mSharedPreferences.edit();
        editor.putString("MPLAN_CIRCLE", circle_code);
        editor.apply();
    }

    /**
     * The three PIN switches and SUPPORTCALL go through the main handle and the rest through the
     * settings handle, all in the same file. The telnobex_name argument is stored under
     * IPAYDMRNAME and the isusername argument under ISUSERNAME. The contact values written here
     * are read by getContact, getEmail, getAddress, getHrs and getWebsite.
     */
    public void saveSettings(String website, String contact, String email, String address, String hrs, String back, String backpath, String checkgst, String forceGst, String gstreadonly, String allowgstskip, String isusername, String spname, String eko_name, String clare_name, String telnobex_name, String supportcall, String whatsappnumber, String enablepin, String enablepinfundtransfer, String enablepinlogin) {

        this.Website = website;
        this.Contact = contact;
        this.Email = email;
        this.Address = address;
        this.Hrs = hrs;
        this.back = back;
        this.backpath = backpath;
        this.checkgst = checkgst;
        this.forcegst = forceGst;
        this.gstreadonly = gstreadonly;
        this.allowgstskip = allowgstskip;
        this.username = isusername;
        this.spname = spname;
        this.eko_name = eko_name;
        this.clare_name = clare_name;
        this.telnobex_name = telnobex_name;
        this.supportcall = supportcall;
        this.whatsappnumber = whatsappnumber;
        this.enablepin = enablepin;
        this.enablepinfundtransfer = enablepinfundtransfer;
        this.enablepinlogin = enablepinlogin;

        editor = mSharedPreferences.edit();
        editor.putString("ENABLEPIN", this.enablepin);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("ENABLEPINFORFUNDTRANSFER", this.enablepinfundtransfer);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("ENABLEPINFORLOGIN", this.enablepinlogin);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("SUPPORTCALL", this.supportcall);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("WHATSAPPNUMBER", this.whatsappnumber);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("WEBSITE", this.Website);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("CONTACT", this.Contact);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("EMAIL", this.Email);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("ADDRESS", this.Address);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("HRS", this.Hrs);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("BACK", this.back);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("BACKPATH", this.backpath);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("CHECKGST", this.checkgst);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("FORCEGST", this.forcegst);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("GSTREADONLY", this.gstreadonly);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("ALLOWGSTSKIP", this.allowgstskip);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("ISUSERNAME", this.username);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("SPNAME", this.spname);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("EKONAME", this.eko_name);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("CLARENAME", this.clare_name);
        editor.apply();

        editor = sharedPreferencessettings.edit();
        editor.putString("IPAYDMRNAME", this.telnobex_name);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"User settings session modified!");
        }
    }

    /**
     * Parses a provider response object and, when its statuscode is SUCCESS, fills providerTypes
     * and publishes it to AppState.providerTypes. Any JSON error or missing field in an element
     * aborts the whole parse: the error is reported, the instance list may hold a partial result,
     * but AppState keeps its previous list.
     */
    public void parseProviderTypes(String operators) {

        try {
            // A new list is created before any check, so even skipped or failed input leaves this
            // instance's providerTypes empty or partial.
            providerTypes = new ArrayList<ProviderTypes>();
            // The text "null", an empty string, "{}" and "[]" are treated as no data and leave
            // AppState unchanged.
            if (operators.equals("null") || operators.equals("") || operators.equals("{}") || operators.equals("[]")) {

            } else {
                JSONObject posts = new JSONObject(operators);
                // data starts as "[]", so a SUCCESS response without a data key publishes an empty
                // list instead of throwing.
                String statuscode = "", data = "[]";
                if(posts.has("statuscode")) {
                     statuscode = posts.getString("statuscode");
                }
                if(posts.has("status")) {
                    posts.getString("status");
                }
                // A missing statuscode stays empty and fails this comparison, so only an explicit
                // SUCCESS updates AppState.
                if (statuscode.equals("SUCCESS")) {

                    if(posts.has("data")){
                        // Android's org.json getString coerces a nested array to its JSON text,
                        // which JSONArray parses back below; data given as a string holding JSON
                        // text works the same way.
                        data = posts.getString("data");
                    }

                    JSONArray jsonArrayResults = new JSONArray(data);

                    for (int i=0;i < jsonArrayResults.length();i++){
                        JSONObject jsonObjectResults = jsonArrayResults.getJSONObject(i);
                        ProviderTypes providerType = new ProviderTypes();
                        // Every element must contain all five keys, since getString throws when a
                        // key is absent and ends the parse in the catch block.
                        providerType.setId(jsonObjectResults.getString("id"));
                        providerType.setProvidertype(jsonObjectResults.getString("providertype"));
                        providerType.setUsemainwallet(jsonObjectResults.getString("usemainwallet"));
                        providerType.setTimestamp(jsonObjectResults.getString("timestamp"));
                        providerType.setEnablepin(jsonObjectResults.getString("enablepin"));

                        providerTypes.add(providerType);
                    }

                    // The instance list is published directly, so AppState and this SessionManager
                    // share the same list object.
                    AppState.providerTypes = providerTypes;

                }
            }
        }
        catch (Exception e){
            // Errors are reported to the crash reporter and logged only in debug mode; nothing is
            // rethrown to the caller.
            FirebaseCrashlytics.getInstance().recordException(e);
            if(ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }
    }

//    return ipay_customer status
    public String getIpayCustomer(){
        // Returns the value set by setIpayCustomer, or "0".
        ipay_customer = sharedPreferencesipay.getString("IPAYCUSTOMER","0");
        return ipay_customer;
    }

    public String getUrlDthHeavy() {
        // Returns the heavy DTH URL from saveUrlConfig, or empty.
        return mSharedPreferences.getString("URL_DTHHEAVY", "");
    }

    public void saveStBalance(String st_balance, String st_balance_numeric) {
        // Stores the first argument under ST_BAL and the second under ST_BAL_STR, which
        // getStBalStr returns; the Eko variant uses EKOST_ keys, so the two balances never
        // overwrite each other.
        String st_bal = st_balance;
        editor = mSharedPreferences.edit();
        editor.putString("ST_BAL", st_bal);
        editor.apply();

        editor = mSharedPreferences.edit();
        editor.putString("ST_BAL_STR", st_balance_numeric);
        editor.apply();
    }

    /**
     * Parses a JSON array of operator objects into GetOperatorBean entries and ten flat lists of
     * field options, then publishes all eleven lists to AppState at the end. Because publishing
     * comes last, a failure anywhere leaves AppState with its previous lists. Input "{}" is not
     * among the skipped texts; it fails the array parse and ends in the catch block.
     */
    public void parseOperators(String operators) {
        try {
            // The text "null", an empty string and "[]" are treated as no data; the existing
            // instance lists and AppState are left untouched.
            if (operators.equals("null") || operators.equals("") || operators.equals("[]")) {

            } else {
                // Fresh lists on every parse mean results replace earlier ones rather than being
                // appended to them.
                operatorBeans = new ArrayList<GetOperatorBean>();
                oneContents =  new ArrayList<FieldOneContent>();
                twoContents =  new ArrayList<FieldTwoContent>();
                threeContents =  new ArrayList<FieldThreeContent>();
                fourContents =  new ArrayList<FieldFourContent>();
                fiveContents =  new ArrayList<FieldFiveContent>();
                sixContents =  new ArrayList<FieldSixContent>();
                sevenContents =  new ArrayList<FieldSevenContent>();
                eightContents =  new ArrayList<FieldEightContent>();
                nineContents =  new ArrayList<FieldNineContent>();
                tenContents =  new ArrayList<FieldTenContent>();
                JSONArray jsonArrayResults = new JSONArray(operators);

                    // Each element must supply every key read below; getString, getInt and
                    // getBoolean throw on a missing key, which stops the whole parse.
                    for (int i=0;i < jsonArrayResults.length();i++){
                        JSONObject jsonObjectResults = jsonArrayResults.getJSONObject(i);
                        GetOperatorBean operator = new GetOperatorBean();

                        operator.setProvidercode(jsonObjectResults.getString("providercode"));
                        operator.setProvidername(jsonObjectResults.getString("providername"));
                        // The icon URL is ApiConfig.iconBaseUrl, then getIcon, then the provider
                        // name, then ApiConfig.pngExtension. With a stored ICON of "small/" and a
                        // provider named "Prov", it becomes iconBaseUrl + "small/Prov" +
                        // pngExtension; before any login, getIcon returns "NO", and that text
                        // takes the middle place instead.
                        operator.setProvidericon(ApiConfig.iconBaseUrl+getIcon()+jsonObjectResults.getString("providername")+ApiConfig.pngExtension);
                        operator.setProvidersmscode(jsonObjectResults.getString("providersmscode"));
                        operator.setIsenabled(jsonObjectResults.getString("isenabled"));
                        operator.setProvidertype(jsonObjectResults.getString("providertype"));

                        operator.setMnlabel(jsonObjectResults.getString("mnlabel"));
                        // Android's org.json getInt accepts a number or a numeric string and
                        // throws on anything else, so a non-numeric length fails the whole parse.
                        operator.setMnlengthmin(jsonObjectResults.getInt("mnlengthmin"));
                        operator.setMnlengthmax(jsonObjectResults.getInt("mnlengthmax"));
                        operator.setMndatatype(jsonObjectResults.getString("mndatatype"));

                        operator.setShowfield1(jsonObjectResults.getString("showfield1"));
                        operator.setField1label(jsonObjectResults.getString("field1label"));
                        operator.setField1type(jsonObjectResults.getString("field1type"));

                        // An empty content string means the field has no options. Otherwise it
                        // must be JSON array text, or an array that getString has coerced to text,
                        // of objects with name and value.
                        String field1Content = jsonObjectResults.getString("field1content");
                        if(!field1Content.equalsIgnoreCase("")){
                            JSONArray contentArray = new JSONArray(field1Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldOneContent field1Contents = new FieldOneContent();
                                // Each option records its operator's provider code as its id,
                                // since the flat list mixes options of all operators; callers
                                // filter by this id to find one operator's choices.
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                                oneContents.add(field1Contents);
                            }
                        }
                        operator.setField1datatype(jsonObjectResults.getString("field1datatype"));
                        // Android's org.json getBoolean accepts a boolean or the text "true" or
                        // "false", ignoring case; other values throw and abort the parse.
                        operator.setField1ismandatory(jsonObjectResults.getBoolean("field1ismandatory"));

                        operator.setShowfield2(jsonObjectResults.getString("showfield2"));
                        operator.setField2label(jsonObjectResults.getString("field2label"));
                        operator.setField2type(jsonObjectResults.getString("field2type"));
                        // Fields two to ten repeat the first field's pattern, each feeding its own
                        // list: show flag, label, type, optional option array, data type and
                        // mandatory flag.
                        String field2Content = jsonObjectResults.getString("field2content");
                        if(!field2Content.equalsIgnoreCase("")) {
                            JSONArray contentArray = new JSONArray(field2Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldTwoContent field1Contents = new FieldTwoContent();
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                                twoContents.add(field1Contents);
                            }
                        }
                        operator.setField2datatype(jsonObjectResults.getString("field2datatype"));
                        operator.setField2ismandatory(jsonObjectResults.getBoolean("field2ismandatory"));

                        operator.setShowfield3(jsonObjectResults.getString("showfield3"));
                        operator.setField3label(jsonObjectResults.getString("field3label"));
                        operator.setField3type(jsonObjectResults.getString("field3type"));
                        String field3Content = jsonObjectResults.getString("field3content");
                        if(!field3Content.equalsIgnoreCase("")) {
                            JSONArray contentArray = new JSONArray(field3Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldThreeContent field1Contents = new FieldThreeContent();
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                                threeContents.add(field1Contents);
                            }
                        }
                        operator.setField3datatype(jsonObjectResults.getString("field3datatype"));
                        operator.setField3ismandatory(jsonObjectResults.getBoolean("field3ismandatory"));

                        operator.setShowfield4(jsonObjectResults.getString("showfield4"));
                        operator.setField4label(jsonObjectResults.getString("field4label"));
                        operator.setField4type(jsonObjectResults.getString("field4type"));
                        String field4Content = jsonObjectResults.getString("field4content");
                        if(!field4Content.equalsIgnoreCase("")) {
                            JSONArray contentArray = new JSONArray(field4Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldFourContent field1Contents = new FieldFourContent();
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                                fourContents.add(field1Contents);
                            }
                        }
                        operator.setField4datatype(jsonObjectResults.getString("field4datatype"));
                        operator.setField4ismandatory(jsonObjectResults.getBoolean("field4ismandatory"));

                        operator.setShowfield5(jsonObjectResults.getString("showfield5"));
                        operator.setField5label(jsonObjectResults.getString("field5label"));
                        operator.setField5type(jsonObjectResults.getString("field5type"));
                        String field5Content = jsonObjectResults.getString("field5content");
                        if(!field5Content.equalsIgnoreCase("")) {
                            JSONArray contentArray = new JSONArray(field5Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldFiveContent field1Contents = new FieldFiveContent();
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                                fiveContents.add(field1Contents);
                            }
                        }
                        operator.setField5datatype(jsonObjectResults.getString("field5datatype"));
                        operator.setField5ismandatory(jsonObjectResults.getBoolean("field5ismandatory"));

                        operator.setShowfield6(jsonObjectResults.getString("showfield6"));
                        operator.setField6label(jsonObjectResults.getString("field6label"));
                        operator.setField6type(jsonObjectResults.getString("field6type"));
                        String field6Content = jsonObjectResults.getString("field6content");
                        if(!field6Content.equalsIgnoreCase("")) {
                            JSONArray contentArray = new JSONArray(field6Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldSixContent field1Contents = new FieldSixContent();
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                               sixContents.add(field1Contents);
                            }
                        }
                        operator.setField6datatype(jsonObjectResults.getString("field6datatype"));
                        operator.setField6ismandatory(jsonObjectResults.getBoolean("field6ismandatory"));

                        operator.setShowfield7(jsonObjectResults.getString("showfield7"));
                        operator.setField7label(jsonObjectResults.getString("field7label"));
                        operator.setField7type(jsonObjectResults.getString("field7type"));
                        String field7Content = jsonObjectResults.getString("field7content");
                        if(!field7Content.equalsIgnoreCase("")) {
                            JSONArray contentArray = new JSONArray(field7Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldSevenContent field1Contents = new FieldSevenContent();
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                                sevenContents.add(field1Contents);
                            }
                        }
                        operator.setField7datatype(jsonObjectResults.getString("field7datatype"));
                        operator.setField7ismandatory(jsonObjectResults.getBoolean("field7ismandatory"));

                        operator.setShowfield8(jsonObjectResults.getString("showfield8"));
                        operator.setField8label(jsonObjectResults.getString("field8label"));
                        operator.setField8type(jsonObjectResults.getString("field8type"));
                        String field8Content = jsonObjectResults.getString("field8content");
                        if(!field8Content.equalsIgnoreCase("")) {
                            JSONArray contentArray = new JSONArray(field8Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldEightContent field1Contents = new FieldEightContent();
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                                eightContents.add(field1Contents);
                            }
                        }
                        operator.setField8datatype(jsonObjectResults.getString("field8datatype"));
                        operator.setField8ismandatory(jsonObjectResults.getBoolean("field8ismandatory"));

                        operator.setShowfield9(jsonObjectResults.getString("showfield9"));
                        operator.setField9label(jsonObjectResults.getString("field9label"));
                        operator.setField9type(jsonObjectResults.getString("field9type"));
                        String field9Content = jsonObjectResults.getString("field9content");
                        if(!field9Content.equalsIgnoreCase("")) {
                            JSONArray contentArray = new JSONArray(field9Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldNineContent field1Contents = new FieldNineContent();
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                              nineContents.add(field1Contents);
                            }
                        }
                        operator.setField9datatype(jsonObjectResults.getString("field9datatype"));
                        operator.setField9ismandatory(jsonObjectResults.getBoolean("field9ismandatory"));

                        operator.setShowfield10(jsonObjectResults.getString("showfield10"));
                        operator.setField10label(jsonObjectResults.getString("field10label"));
                        operator.setField10type(jsonObjectResults.getString("field10type"));
                        String field10Content = jsonObjectResults.getString("field10content");
                        if(!field10Content.equalsIgnoreCase("")) {
                            JSONArray contentArray = new JSONArray(field10Content);
                            for(int t=0; t<contentArray.length(); t++) {
                                JSONObject contentObject = contentArray.getJSONObject(t);
                                FieldTenContent field1Contents = new FieldTenContent();
                                field1Contents.setId(jsonObjectResults.getString("providercode"));
                                field1Contents.setName(contentObject.getString("name"));
                                field1Contents.setValue(contentObject.getString("value"));
                             tenContents.add(field1Contents);
                            }
                        }
                        operator.setField10datatype(jsonObjectResults.getString("field10datatype"));
                        operator.setField10ismandatory(jsonObjectResults.getBoolean("field10ismandatory"));

                        // The amount range comes through getInt, so minamt and maxamt must be
                        // whole numbers or numeric text, while amtcontent is kept as raw text.
                        operator.setAmtlabel(jsonObjectResults.getString("amtlabel"));
                        operator.setAmttype(jsonObjectResults.getString("amttype"));
                        operator.setAmtcontent(jsonObjectResults.getString("amtcontent"));
                        operator.setMinamt(jsonObjectResults.getInt("minamt"));
                        operator.setMaxamt(jsonObjectResults.getInt("maxamt"));

                        operator.setIsfixedprice(jsonObjectResults.getString("isfixedprice"));
                        operator.setPrice(jsonObjectResults.getString("price"));

                        operator.setNote(jsonObjectResults.getString("note"));
                        // enablefetchbill is read last and must be a boolean or its text form; its
                        // absence fails the whole operator list, not just this entry.
                        operator.setEnablefetchbill(jsonObjectResults.getBoolean("enablefetchbill"));

                        operatorBeans.add(operator);
                    }

                // Publishing the instance lists shares them with AppState, so a later parse on
                // this instance replaces the fields but not lists other code still holds.
                AppState.operatorList = operatorBeans;
                AppState.fieldOneContents = oneContents;
                AppState.fieldTwoContents = twoContents;
                AppState.fieldThreeContents = threeContents;
                AppState.fieldFourContents = fourContents;
                AppState.fieldFiveContents = fiveContents;
                AppState.fieldSixContents = sixContents;
                AppState.fieldSevenContents = sevenContents;
                AppState.fieldEightContents = eightContents;
                AppState.fieldNineContents = nineContents;
                AppState.fieldTenContents = tenContents;

            }
        }
        catch (Exception e){
            // Errors are reported and logged only in debug mode; the caller gets no signal, and
            // the raw text stored by saveUserSession stays in place.
            FirebaseCrashlytics.getInstance().recordException(e);
            if(ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }
    }
//    return aadhaarisverified

    public String getAadhaarVerified(){
        // Returns the aadhaar verification flag stored at login, or an empty string.
        is_aadhaar = sharedPreferencesisaadhaar.getString("ISAADHARVERIFIED","");
        return is_aadhaar;
    }

    public String getUrlDthInfo() {
        // Returns the DTH info URL from saveUrlConfig, or empty.
        return mSharedPreferences.getString("URL_DTHINFO", "");
    }

    public void setMplanDthOp(String operator) {

        // Together with setMplanCircle and setMplanOp, this supplies one of the three keys that
        // saveUrlConfig does not write but isServiceConfigured requires.
        editor = mSharedPreferences.edit();
        editor.putString("MPLAN_DTH_OP", operator);
        editor.apply();
    }


    public String getEnablePin() {
        // Returns the switch saved by saveSettings, or "false" before settings exist.
        return mSharedPreferences.getString("ENABLEPIN", "false");
    }

    //    return gstinisverified
    public String getGstinVerified(){
        // Returns the GSTIN verification flag stored at login, or an empty string.
        is_gstin = sharedPreferencesisgstin.getString("ISGSTINVERIFIED","");
        return is_gstin;
    }

    public String getUrlRoffer() {
        // Returns the offer URL from saveUrlConfig, or empty; it is the first key
        // isServiceConfigured checks.
        return mSharedPreferences.getString("URL_ROFFER", "");
    }

    public void setMplanOp(String op_code) {

        // Needed by isServiceConfigured; an empty code counts as missing.
        editor = mSharedPreferences.edit();
        editor.putString("MPLAN_OP", op_code);
        editor.apply();
    }


    public String getEnablePinForFundTransfer() {
        // Returns the fund-transfer PIN switch from saveSettings, or "false".
        return mSharedPreferences.getString("ENABLEPINFORFUNDTRANSFER", "false");
    }

    //    return ispancardverified
    public String getPanCardVerified(){
        // Returns the PAN verification flag stored at login, or an empty string.
        is_pancard = sharedPreferencesispancard.getString("ISPANCARDVERIFIED","");
        return is_pancard;
    }

    public String getUrlSimple() {
        // Returns the plain lookup URL from saveUrlConfig, or empty.
        return mSharedPreferences.getString("URL_SIMPLE", "");
    }

    public String getEnablePinForLogin() {
        // Returns the login PIN switch from saveSettings, or "false".
        return mSharedPreferences.getString("ENABLEPINFORLOGIN", "false");
    }

//    return pancardno
    public String getPanCard(){
        // Returns the PAN number saved from user_pancard_no, or empty; getPanCardValue returns the
        // one under the KYC key.
        pancard_no = sharedPreferencespancard.getString("PANCARD","");
        return pancard_no;
    }
//    return user Api token
    public String  getUserApiToken() {
        // Returns the token written by saveLoginSession or saveOtpLoginSession, whichever ran
        // last, or "00" when neither has stored one.
        apiToken = sharedPreferencesapitoken.getString("USER_API_TOKEN","00");
        return apiToken;
    }

//    save urls in preferences
    public void saveUrlConfig(String urlConfig){
        // Expects a JSON object holding all fourteen URL keys. Each is applied as soon as it is
        // read, so a missing key throws partway and leaves the earlier keys stored and the later
        // ones, including MPLAN_URL, unwritten. The text "null", an empty string and "{}" are
        // ignored.
        try {
            if (urlConfig.equals("null") || urlConfig.equals("") || urlConfig.equals("{}")) {

            } else {
                JSONObject posts = new JSONObject(urlConfig);
                editor = mSharedPreferences.edit();
                editor.putString("URL_ROFFER", posts.getString("URL_ROFFER"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_SIMPLE", posts.getString("URL_SIMPLE"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_DTHINFO", posts.getString("URL_DTHINFO"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_DTH", posts.getString("URL_DTH"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_DTHCHANNEL", posts.getString("URL_DTHCHANNEL"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_DTHHEAVY", posts.getString("URL_DTHHEAVY"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_DTHROFFER", posts.getString("URL_DTHROFFER"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_JIONAMECHECK", posts.getString("URL_JIONAMECHECK"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_JIOOTP", posts.getString("URL_JIOOTP"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_JIOCHECK", posts.getString("URL_JIOCHECK"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_BSNL", posts.getString("URL_BSNL"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_BSNLPOST", posts.getString("URL_BSNLPOST"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_BSNLPP", posts.getString("URL_BSNLPP"));
                editor.apply();
                editor = mSharedPreferences.edit();
                editor.putString("URL_VALIDITYCHECK", posts.getString("URL_VALIDITYCHECK"));
                editor.apply();
                editor = mSharedPreferences.edit();
                // MPLAN_URL receives the whole configuration text rather than a single URL, and
                // getMplanUrl returns that same text.
                editor.putString("MPLAN_URL", urlConfig);
                editor.apply();
            }
        }
        catch (Exception e){
            // The stack trace is only printed; unlike the operator parsers, nothing is sent to the
            // crash reporter.
            e.printStackTrace();
        }
    }

//    return native_enable status
    public String getNativeFlag(){
        // Returns NATIVE from saveLoginSession, or "0".
        return mSharedPreferences.getString("NATIVE","0");
    }

//    return pancard file path

    public String getPanCardFilePath(){
        // Returns the path stored from user_pancard_file_path, or empty; the KYC PAN path is
        // returned by getPanCardPath.
        pancard_file_path = sharedPreferencespancardfilepath.getString("PANCARDFILEPATH","");
        return pancard_file_path;
    }
//    return human readable notice for board

    public String buildNoticeHtml(){
        // Builds one HTML string from AppState.notices, which must not be null; each notice of
        // type 0 to 3 adds three non-breaking spaces and a font tag coloured by type. For types
        // "0" then "2", the result is a blue-tag message followed by a red-tag message; notices of
        // any other type are skipped.
        user_notice = "";
        for (int j = 0; j < AppState.notices.size(); j++) {
            if (AppState.notices.get(j).getType().equals("0")) {
                user_notice += "&nbsp&nbsp&nbsp" + "<font color='#0500C3'>" + AppState.notices.get(j).getMessage() + "</font>";
            } else if (AppState.notices.get(j).getType().equals("1")) {
                user_notice += "&nbsp&nbsp&nbsp" + "<font color='#00C305'>" + AppState.notices.get(j).getMessage() + "</font>";
            } else if (AppState.notices.get(j).getType().equals("2")) {
                user_notice += "&nbsp&nbsp&nbsp" + "<font color='red'>" + AppState.notices.get(j).getMessage() + "</font>";
            } else if (AppState.notices.get(j).getType().equals("3")) {
                user_notice += "&nbsp&nbsp&nbsp" + "<font color='#E3EA00'>" + AppState.notices.get(j).getMessage() + "</font>";
            }
        }

        // Overwrites USER_APP_NOTICE, replacing any JSON stored by setUserNotices.
        editor = sharedPreferencesnotice.edit();
        editor.putString("USER_APP_NOTICE", user_notice);
        editor.apply();


        // The key was just applied and apply updates memory at once, so this read returns the
        // built string; with no notices it returns an empty string, not the fallback text.
        user_notice = sharedPreferencesnotice.getString("USER_APP_NOTICE","Admin Notice to App User : Hello, Friends.....");
        return user_notice ;
    }

    // Checks whether the bank is in the "|"-separated UPI native api list
    public boolean isInUpiNativeList(String bank){
        // Matches the bank against the pipe-separated list from getUpiNativeApi, using exact,
        // case-sensitive equality. With a stored list "BANKA|BANKB", "BANKB" returns true and
        // "BANK" returns false. The fallback "0" has length one, so it is split too, and only a
        // bank named "0" would match.
        boolean flag = false;
        if(getUpiNativeApi().length()>0) {
            // split takes a regular expression in which a bare pipe matches the empty string, so
            // the escape is needed to split on the literal pipe character.
            String[] natives = getUpiNativeApi().split("\\|");
            for (String item : natives) {
                if (item.equals(bank)) {
                    flag = true;
                    if (ApiConfig.isEnabled) {
                        System.out.println(item);
                    }
                    break;
                }
            }

        }
        return flag;
    }

//    return mode add enabled or not
    public String getAdd() {

        // Returns "true" when saveLoginSession has not stored ADD.
        add = sharedPreferencesadd.getString("ADD","true");
        return add;
    }

//    return pg maxamount
    public String getPgMaxAmount() {
        // Falls back to "2000", the same value the static pg_max_amt starts with.
        return mSharedPreferences.getString("pgmaxamt", "2000");
    }

    public String getAmount() {
        // Returns the last recharge amount stored at login, or "0.0".
        amount = sharedPreferencesamount.getString("AMOUNT", "0.0");
        return amount;
    }
//    return upi native api codes
    public String getUpiNativeApi() {
        // Returns the pipe-separated list saved at login, or "0"; isInUpiNativeList splits this
        // text.
        return mSharedPreferences.getString("UPINATIVEAPI", "0");
    }

//    return mode pay enabled or not
    public String getPay() {

        // Returns "true" when PAY has not been stored.
        pay = sharedPreferencespay.getString("PAY","true");
        return pay;
    }

//    return pg pgminamount

    public String getPgMinAmount() {
        // Falls back to "100", matching the initial static pg_min_amt.
        return mSharedPreferences.getString("pgminamt", "100");
    }

    public String getUserBalance() {
        // USER_BALANCE is written by saveLoginSession and by setUserBalance; "0.0" is returned
        // before either.
        userBalance = sharedPreferencesuserbalance.getString("USER_BALANCE","0.0");
        return userBalance;
    }

//    return mode Reverse enabled or not
    public String getReverse() {

       // Unlike the other mode switches, Reverse falls back to "false".
       reverse = sharedPreferencesreverse.getString("Reverse","false");
        return reverse;
    }

    public String getRblCustomer() {
        // Returns the value set by setRblCustomer, or "0".
        rbl_customer = sharedPreferencescustomerinfo.getString("RBLCUSTOMER","0");
        return rbl_customer;
    }

    public void setRblCustomer(String customer) {
        // Assigned through this but static, then stored under RBLCUSTOMER in the customer-info
        // handle.
        this.rbl_customer = customer;
        editor = sharedPreferencescustomerinfo.edit();
        editor.putString("RBLCUSTOMER", this.rbl_customer);
        editor.apply();
    }

//    return Date of birth

    public String getDbo(){
        // Returns the value saveLoginSession stored from user_dbo, which becomes empty when the
        // server sent "null"; the fallback applies only when no login has been saved.
        dbo = sharedPreferencesdbo.getString("DBO",("01-01-2000"));
        return dbo;
    }

//    return mode Request enabled or not
    public String getRequest() {
        // Returns "true" when REQUEST has not been stored.
        request = sharedPreferencesrequest.getString("REQUEST","true");
       return request;
    }

    public String getGender() {

        // Returns the value set by setGender, or "MALE".
        gender = sharedPreferencescustomerinfo.getString("GENDER","MALE");
        return gender;
    }

    public String getUserEmail()  {
        // Returns the email stored at login, or a fixed placeholder address when none exists.
        userEmail = sharedPreferencesemail.getString("USER_EMAIL","user@mail.example");
        return userEmail;
    }

//    return dmrbalancevalue

    public String getDmrUserBalance()  {
        // Returns the DMR balance stored at login, or "0.0".
        dmr_balance = sharedPreferencesdmruserbalance.getString("DMRUSER_BALANCE","0.0");
        return dmr_balance;
    }

    public String getSenderLimit() {
        // Returns the sender limit from setSenderName, or "0.0".
        sender_limit = sharedPreferencescustomerinfo.getString("SENDERLIMIT","0.0");
        return sender_limit;
    }

    public String getFirstName(){
        // Returns the first name from saveLoginSession, or "ABCD" before any login.
        firstname = sharedPreferencesfirstname.getString("FIRST","ABCD");
        return firstname;
    }
//    return device id

    public String getDeviceId(){
        // Returns the id from setDeviceId or saveOtpLoginSession, whichever ran last, or "0".
        deviceid = sharedPreferencesdeviceid.getString("DEVICEID","0");
        return deviceid;
    }

    public String getSenderName() {
        // Returns the sender name from setSenderName, or an empty string.
        sender_name = sharedPreferencescustomerinfo.getString("SENDERNAME","");
        return sender_name;
    }

    public String getLastName(){
        // Returns the stored last name, which is empty when the server sent "null", or "ABCD"
        // before any login.
        lastname = sharedPreferenceslastname.getString("LAST","ABCD");
        return lastname;
    }
//    return devicelocation

    public String getDeviceLocation(){
        // Returns the text from setDeviceLocation, or an empty string.
        deviceloc = sharedPreferencesdeviceloc.getString("DEVICELOC","");
        return deviceloc;
    }

    public String getRblSession() {
        // Returns the value from setRblSession, or "0".
        rbl_session = sharedPreferencescustomerinfo.getString("RBLSESSION","0");
        return rbl_session;
    }

    public String getUserLogin() {
        // Returns "logout" when neither saveLoginSession nor saveOtpLoginSession has stored
        // USER_LOGIN, so callers can compare against that text to detect a missing login.
        userLogin = sharedPreferenceslogin.getString("USER_LOGIN","logout");
        return userLogin;
    }

//    return field ekolimit

    public String getEkoLimit(){
        // Returns the limit from setEkoLimit, or "0.0".
        eko_limit = sharedPreferencessession.getString("EKOLIMIT","0.0");
        return eko_limit;
    }

    public String getRemainingTarget(){
        // Returns the stored remaining target, or "₹ 0.00".
        remaining_target = mSharedPreferences.getString("REMAININGTARGET","₹ 0.00");
        return remaining_target;
    }

    public String getMobileNumber() {

        // Returns the last recharge mobile number stored at login, or a masked placeholder.
        mobile_number = sharedPreferencesmobile_number.getString("MOBILENUMBER", "9999XXXXXX");
        return mobile_number;
    }

    public String getEkoStBalStr(){
        // Returns the second argument of saveEkoStBalance, or an empty string.
        return mSharedPreferences.getString("EKOST_BAL_STR", "");
    }

    public String getSaleTarget(){
        // Returns the stored sale target, or "₹ 0.00".
        sale_target = mSharedPreferences.getString("SALETARGET","₹ 0.00");
        return sale_target;
    }

    public String getUserName() {
        // Returns USER_NAME from saveLoginSession, or "username".
        userName = sharedPreferencesusername.getString("USER_NAME", "username");
        return userName;

    }

    public String getDth(){
        // Reads the DTH switch saved at login, with "true" as fallback.
        prepaid = sharedPreferencesdth.getString("DTH","true");
        return prepaid;
    }

    public String getAllowGstSkip(){
        // Returns the value stored by saveSettings, or an empty string.
        allowgstskip = sharedPreferencessettings.getString("ALLOWGSTSKIP","");
        return allowgstskip;
    }

    public String getOutlet() {
        // Returns the outlet name stored at login, or "ABCD".
        outlet = mSharedPreferences.getString("OUTLET", "ABCD");
        return outlet;

    }

    public String getElectricity(){
        // Returns the electricity switch stored at login, or "true".
        electricity = sharedPreferenceselectricity.getString("ELECTRICITY","true");
        return  electricity;
    }

    public String getCheckGst(){
        // Returns the GST check value stored by saveSettings, or an empty string.
        checkgst = sharedPreferencessettings.getString("CHECKGST","");
        return checkgst;
    }
//    return provider

    public String getProvider(){
        // Returns the last recharge provider stored at login, or "Provider".
        provider = sharedPreferencesprovider.getString("PROVIDER","Provider");
        return provider;
    }
     public String getPostpaid(){

        // Returns the postpaid switch stored at login, or "true".
        postpaid = sharedPrefrencespostpaid.getString("POSTPAID","true");
        return postpaid;
    }

    public String getEkoName(){
        // Returns the name stored under EKONAME by saveSettings, or the fallback text "IMPS".
        return sharedPreferencessettings.getString("EKONAME","IMPS");
    }

    public String getRole() {
        // Returns the role stored by saveLoginSession; the fallback applies only before any login.
        role = sharedPreferencesrole.getString("ROLE","01-01-2000");
        return role;

    }

    public  String getPrepaid(){

        // Returns the prepaid switch stored at login, or "true".
        prepaid = sharedPrefrencesprepaid.getString("PREPAID","true");
        return prepaid;

    }

    public String getForceGst(){
        // Returns the value stored by saveSettings, or an empty string.
        forcegst = sharedPreferencessettings.getString("FORCEGST","");
        return forcegst;
    }

    public String getRechargeStatus(){
        // Returns the last recharge status stored at login, or "FAILED".
        recharge_status = sharedPreferencesrechargestatus.getString("RECHARGESTATUS","FAILED");
        return recharge_status;
    }

    public String getId(){
        // Returns the id set by setId, or an empty string.
        return mSharedPreferences.getString("ID", "");
    }

    public String getIsUsername(){
        // Returns the ISUSERNAME value from saveSettings, or an empty string.
        username =  sharedPreferencessettings.getString("ISUSERNAME","");
        return username;
    }

    public String getTime(){
        // Returns the stored recharge time, or a fixed timestamp text when none exists.
        time = sharedPreferencestime.getString("TIME","2016-08-19T10:28:46.67");

        return time;
    }

    public String getIcon() {
        // Returns ICON from saveLoginSession, or "NO"; parseOperators inserts this value into
        // every icon URL.
        img_resize = sharedPreferencesIcon.getString("ICON", "NO");
        return img_resize;

    }

    public String getAddress(){
        // Returns the address stored by saveSettings, or an empty string.
        Address = sharedPreferencessettings.getString("ADDRESS", "");
        return Address;
    }

    public String getKey(){
        // Reads the uppercase KEY from setKey, not the lowercase key that saveLoginSession writes.
        user_key = mSharedPreferences.getString("KEY","");
        return user_key;
    }

    public String getAadhaarBackPath() {
//        value aadhaar back filepath
        return mSharedPreferences.getString(aadhaarbackpathkey,"");
    }

    public String getSupportCall() {
        // Returns SUPPORTCALL from saveSettings, or an empty string.
        supportcall = mSharedPreferences.getString("SUPPORTCALL", "");
        return supportcall;
    }

    public void saveOtpLoginSession(String userLogin, String userApiToken, String deviceId) {

        // Writes only the login, token and device id, leaving the other login values from any
        // earlier saveLoginSession in place. The token goes under USER_API_TOKEN, so
        // getUserApiToken returns it afterwards.
        this.userLogin = userLogin;
        apiToken = userApiToken;
        this.deviceid = deviceId;
        editor = sharedPreferenceslogin.edit();
        editor.putString("USER_LOGIN",this.userLogin);
        editor.apply();

        editor = sharedPreferencesapitoken.edit();
        editor.putString("USER_API_TOKEN",apiToken);
        editor.apply();

        editor = sharedPreferencesdeviceid.edit();
        editor.putString("DEVICEID",this.deviceid);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"User login otp session modified!");
        }

    }

    public String getAadhaarFrontPath() {
        // Returns the path saveLoginSession stored from aadharfilepath, or an empty string.
        return mSharedPreferences.getString(aadhaarfrontpathkey,"");
    }


    public String getContact(){
        // Returns the contact stored by saveSettings, or an empty string.
        Contact = sharedPreferencessettings.getString("CONTACT", "");
        return Contact;
    }

    public void setAuthToken(String authToken) {
        // Updates the static auth field and stores the token under AUTH in the main handle.
        auth = authToken;
        editor = mSharedPreferences.edit();
        editor.putString("AUTH", auth);
        editor.apply();

    }

    public String getAadhaarNumberValue() {
        // Returns the number saveLoginSession stored from aadharnumber under the KYC key, or an
        // empty string.
        return mSharedPreferences.getString(aadhaarNoItem,"");
    }

    public String getEmail(){
        // Returns the email stored by saveSettings, which is separate from USER_EMAIL saved at
        // login.
        Email = sharedPreferencessettings.getString("EMAIL","");
        return Email;
    }

    public void setUserBalance(String balance) {
        // A null value, the text "null" or an empty string is ignored, and both the stored balance
        // and the static field keep their previous values. A value such as "250.00" replaces both.
        if (balance != null) {
            if (!balance.equals("null")) {
                if (balance.length() != 0) {
                    this.userBalance = balance;

                    editor = sharedPreferencesuserbalance.edit();
                    editor.putString("USER_BALANCE", this.userBalance);
                    editor.apply();

                    if (ApiConfig.isEnabled) {
                        Log.d(TAG, "User Balance update modified!");
                    }
                }
            }
        }
    }


//    return kyc enable flag

    public String getKycEnableFlag(){
        // Returns the KYC switch saved at login, or an empty string.
        return mSharedPreferences.getString(kycEnableKey,"");
    }

    public String getHrs() {
        // Returns the hours stored by saveSettings, or an empty string.
        Hrs = sharedPreferencessettings.getString("HRS", "");
        return Hrs;
    }


    public void setCustomer(String customer) {
        // Writes CUSTOMER, which getCustomer reads; the static customer_id is also set by
        // setCustomerId, so it holds whichever id was set last.
        this.customer_id = customer;
        editor = sharedPreferencescustomer_number.edit();
        editor.putString("CUSTOMER", this.customer_id);
        editor.apply();

        if (ApiConfig.isEnabled) {
            Log.d(TAG,"Customer no modified!");
        }

    }
}
