/*
 * Holds the server's login reply as one flat object that Gson fills by reflection: each private
 * field takes the value of the JSON key named in its @SerializedName, and callers read values only
 * through the getters, since no setter or constructor takes them. The fields fall into profile and
 * account text, wallet amounts and target figures kept as Strings, boolean feature, permission and
 * verification flags, several loosely typed Object fields, and three nested values of other model
 * types. Any key missing from the reply leaves its field at the Java default, so a flag reads
 * false, the one int reads 0 and every reference reads null. Nothing here checks or converts
 * values after parsing, so callers must handle nulls and parse numeric text themselves.
 */
package com.welbetra.model.login;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one before writing fields; no
 * field has an initializer, which is why an absent key leaves a plain Java default rather than a
 * preset value. The value getters named get… come first in alphabetical order, then the boolean
 * getters named is…, and the annotated fields follow in the same alphabetical order of their
 * names.
 */
public class LoginResponse {

	/**
	 * Like every String getter here, returns the text exactly as Gson read it, or null when the
	 * key is absent or JSON null; no trimming, formatting or check happens on read.
	 */
	public String getAadhaarfilepath() {
		return aadhaarfilepath;
	}

	public String getAadhaarnumber() {
		return aadhaarnumber;
	}

	public String getActivationtarget() {
		return activationtarget;
	}

	public String getAddress() {
		return address;
	}

	public String getAddunitid() {
		return addunitid;
	}

	/**
	 * Read from the camelCase key apiToken, unlike the mostly lowercase keys around it; the value
	 * is returned as received, and this object keeps no other copy of it.
	 */
	public String getApiToken() {
		return apiToken;
	}

	public String getApimembermenuname() {
		return apimembermenuname;
	}

	/**
	 * Typed as Object, so the class of the returned value follows the JSON: a number comes back as
	 * a Double (100 becomes 100.0), text as a String, an object as a Map, an array as a List, and
	 * null when absent. Callers must test the type before casting; the same holds for getAtaip2,
	 * getAtaip3 and getAtaiv1 to getAtaiv3.
	 */
	public Object getAtaip1() {
		return ataip1;
	}

	public Object getAtaip2() {
		return ataip2;
	}

	public Object getAtaip3() {
		return ataip3;
	}

	public Object getAtaiv1() {
		return ataiv1;
	}

	public Object getAtaiv2() {
		return ataiv2;
	}

	public Object getAtaiv3() {
		return ataiv3;
	}

	public String getBackgroundimagepath() {
		return backgroundimagepath;
	}

	/**
	 * The balance arrives as a String, so arithmetic needs a parse first; Gson also stores a JSON
	 * number here as its literal text, so a reply of 250.5 yields "250.5", while a JSON null
	 * yields null.
	 */
	public String getBalance() {
		return balance;
	}

	public String getBillingtarget() {
		return billingtarget;
	}

	public String getBulkpaytoken() {
		return bulkpaytoken;
	}

	public String getBuswalletbalance() {
		return buswalletbalance;
	}

	/**
	 * Filled from the snake_case key cashfree_pg_payment_methods; because the annotation fixes the
	 * key, the Java field can be renamed freely, but changing the annotation text would stop this
	 * being filled.
	 */
	public String getCashfreePgPaymentMethods() {
		return cashfreePgPaymentMethods;
	}

	public String getCity() {
		return city;
	}

	public String getCommwalletname() {
		return commwalletname;
	}

	public String getDealermenuname() {
		return dealermenuname;
	}

	public String getDistrict() {
		return district;
	}

	public String getDmrbalance() {
		return dmrbalance;
	}

	public String getDmrwalletname() {
		return dmrwalletname;
	}

	public String getDob() {
		return dob;
	}

	/**
	 * Three of the four downline package getters return Object while getDownlinememberpackage
	 * returns String, so code treating them alike must handle both shapes; the Object ones may
	 * yield a Double, String, Map, List or null depending on the JSON sent.
	 */
	public Object getDownlinedistributorpackage() {
		return downlinedistributorpackage;
	}

	public Object getDownlinemasterdistpackage() {
		return downlinemasterdistpackage;
	}

	public String getDownlinememberpackage() {
		return downlinememberpackage;
	}

	public Object getDownlineretailerpackage() {
		return downlineretailerpackage;
	}

	public String getEkoUserCode() {
		return ekoUserCode;
	}

	public String getEmail() {
		return email;
	}

	public String getEnablemembers() {
		return enablemembers;
	}

	public String getEzypayauthid() {
		return ezypayauthid;
	}

	public String getEzypaymerchantid() {
		return ezypaymerchantid;
	}

	public String getEzypaympin() {
		return ezypaympin;
	}

	public String getEzypayretailerid() {
		return ezypayretailerid;
	}

	public String getFilesdomain() {
		return filesdomain;
	}

	public String getFingpayMerchantLoginPin() {
		return fingpayMerchantLoginPin;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getGstin() {
		return gstin;
	}

	public String getIconpath() {
		return iconpath;
	}

	public String getIpayoutletid() {
		return ipayoutletid;
	}

	public String getJiophonebookingamount() {
		return jiophonebookingamount;
	}

	public String getJiophonebookingopcode() {
		return jiophonebookingopcode;
	}

	/**
	 * Returns the nested Kyc instance Gson built from the kyc object, or null when the key is
	 * absent or JSON null; the field reference is returned directly, so changes made through it
	 * are seen by every holder of this response.
	 */
	public Kyc getKyc() {
		return kyc;
	}

	public String getKycremark() {
		return kycremark;
	}

	public String getKycstatus() {
		return kycstatus;
	}

	public String getLastactivity() {
		return lastactivity;
	}

	public String getLastlogin() {
		return lastlogin;
	}

	public String getLastname() {
		return lastname;
	}

	/**
	 * Same behaviour as getKyc: the nested instance is returned directly and is null when the
	 * reply has no lastrecharge object.
	 */
	public Lastrecharge getLastrecharge() {
		return lastrecharge;
	}

	public String getMainwalletname() {
		return mainwalletname;
	}

	public String getMdealermenuname() {
		return mdealermenuname;
	}

	public String getMembermenuname() {
		return membermenuname;
	}

	/**
	 * Returns Object, so a numeric minimum comes back as a Double and a quoted one as a String;
	 * comparing it with the String from getBalance needs both converted to numbers first.
	 * getMinbalancedmr behaves the same way.
	 */
	public Object getMinbalance() {
		return minbalance;
	}

	public Object getMinbalancedmr() {
		return minbalancedmr;
	}

	/**
	 * Returns the list field itself, not a copy, so adding or removing items changes this
	 * response; it is null, not empty, when the key is missing, so check before iterating.
	 */
	public List<NoticesItem> getNotices() {
		return notices;
	}

	public String getOutletname() {
		return outletname;
	}

	public String getPancard() {
		return pancard;
	}

	public String getPancardbookingamount() {
		return pancardbookingamount;
	}

	public String getPancardbookingopcode() {
		return pancardbookingopcode;
	}

	public String getPancardfilepath() {
		return pancardfilepath;
	}

	public String getPaytmPgPaymentMethods() {
		return paytmPgPaymentMethods;
	}

	public String getPayumerchantkey() {
		return payumerchantkey;
	}

	public String getPayumerchantsalt() {
		return payumerchantsalt;
	}

	public String getPayumoneyPgPaymentMethods() {
		return payumoneyPgPaymentMethods;
	}

	public String getPgamtbox() {
		return pgamtbox;
	}

	/**
	 * getPgmaxamt, getPgminamt, getPgupinativemaxamt and getPgupinativeminamt all return Object; a
	 * JSON 5000 comes back as Double 5000.0, so a direct cast to Integer throws, and callers
	 * should go through Number or parse the text form.
	 */
	public Object getPgmaxamt() {
		return pgmaxamt;
	}

	public Object getPgminamt() {
		return pgminamt;
	}

	public Object getPgupinativemaxamt() {
		return pgupinativemaxamt;
	}

	public Object getPgupinativeminamt() {
		return pgupinativeminamt;
	}

	public String getPincode() {
		return pincode;
	}

	public String getPlanapiname() {
		return planapiname;
	}

	/**
	 * The only int value in the class; it reads 0 both when the key is absent and when the server
	 * sends 0, so the two cases cannot be told apart here.
	 */
	public int getQrechargecount() {
		return qrechargecount;
	}

	public String getRazorpayKey() {
		return razorpayKey;
	}

	public String getRazorpayKeyDmr() {
		return razorpayKeyDmr;
	}

	public String getRazorpayPgPaymentMethods() {
		return razorpayPgPaymentMethods;
	}

	/**
	 * Two separate Object fields are filled from the distinct keys referalcode and referralcode;
	 * each reads only its own key, so a reply carrying just one of them leaves the other null.
	 */
	public Object getReferalcode() {
		return referalcode;
	}

	public Object getReferralcode() {
		return referralcode;
	}

	public String getReferralmessage() {
		return referralmessage;
	}

	public String getRemainingactivationtarget() {
		return remainingactivationtarget;
	}

	public String getRemainingbillingtarget() {
		return remainingbillingtarget;
	}

	public String getRemainingtarget() {
		return remainingtarget;
	}

	/**
	 * Filled from the key Remarks with a capital R; Gson matches key names by exact case, so a
	 * lowercase remarks key in the reply would leave this null.
	 */
	public String getRemarks() {
		return remarks;
	}

	public String getRole() {
		return role;
	}

	public String getSaletarget() {
		return saletarget;
	}

	public String getSdealermenuname() {
		return sdealermenuname;
	}

	public String getState() {
		return state;
	}

	/**
	 * status and statuscode are both plain text that nothing in this class interprets, so deciding
	 * whether the login succeeded is left to the caller comparing these strings.
	 */
	public String getStatus() {
		return status;
	}

	public String getStatuscode() {
		return statuscode;
	}

	/**
	 * Object-typed like the ataip and ataiv values: getTaip1 to getTaip3 and getTaiv1 to getTaiv3
	 * return whatever Java type Gson chose for the JSON shape, or null.
	 */
	public Object getTaip1() {
		return taip1;
	}

	public Object getTaip2() {
		return taip2;
	}

	public Object getTaip3() {
		return taip3;
	}

	public Object getTaiv1() {
		return taiv1;
	}

	public Object getTaiv2() {
		return taiv2;
	}

	public Object getTaiv3() {
		return taiv3;
	}

	/**
	 * Object, unlike getCity, getDistrict and getState which return Strings; a text value comes
	 * back as a String, but an object or array in the reply would arrive as a Map or List instead
	 * of failing.
	 */
	public Object getTaluk() {
		return taluk;
	}

	/**
	 * All seven total getters return figures as Strings; summing or comparing them needs parsing,
	 * and any of them may be null when its key is absent.
	 */
	public String getTotalactivations() {
		return totalactivations;
	}

	public String getTotalbilling() {
		return totalbilling;
	}

	public String getTotalfailed() {
		return totalfailed;
	}

	public String getTotalpending() {
		return totalpending;
	}

	public String getTotalrefund() {
		return totalrefund;
	}

	public String getTotalsales() {
		return totalsales;
	}

	public String getTotalsuccess() {
		return totalsuccess;
	}

	public String getUpinativeapi() {
		return upinativeapi;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getUtipassword() {
		return utipassword;
	}

	public String getUtiusername() {
		return utiusername;
	}

	public String getVendormenuname() {
		return vendormenuname;
	}

	/**
	 * Boolean getters from here on return primitive values, so an absent key, a JSON null and an
	 * explicit false all read as false; a caller cannot tell a withheld permission from a missing
	 * key.
	 */
	public boolean isAllowaddbalance() {
		return allowaddbalance;
	}

	public boolean isAllowcreatedealer() {
		return allowcreatedealer;
	}

	public boolean isAllowcreatemdealer() {
		return allowcreatemdealer;
	}

	public boolean isAllowcreatemember() {
		return allowcreatemember;
	}

	public boolean isAllowcreatesdealer() {
		return allowcreatesdealer;
	}

	public boolean isAllowcreatevendor() {
		return allowcreatevendor;
	}

	public boolean isAllowrequestpayment() {
		return allowrequestpayment;
	}

	public boolean isAllowreversebalance() {
		return allowreversebalance;
	}

	public boolean isAllowupdatepaymentrequests() {
		return allowupdatepaymentrequests;
	}

	public boolean isCreatepin() {
		return createpin;
	}

	public boolean isEditemail() {
		return editemail;
	}

	public boolean isEnableaadhaarpay() {
		return enableaadhaarpay;
	}

	public boolean isEnableactivationtarget() {
		return enableactivationtarget;
	}

	public boolean isEnableaeps() {
		return enableaeps;
	}

	public boolean isEnableaepssettlement() {
		return enableaepssettlement;
	}

	public boolean isEnableapimember() {
		return enableapimember;
	}

	public boolean isEnablebillingtarget() {
		return enablebillingtarget;
	}

	public boolean isEnablebroadband() {
		return enablebroadband;
	}

	public boolean isEnablebtincentive() {
		return enablebtincentive;
	}

	public boolean isEnablebulkimps() {
		return enablebulkimps;
	}

	public boolean isEnablebusbooking() {
		return enablebusbooking;
	}

	public boolean isEnablecabletv() {
		return enablecabletv;
	}

	public boolean isEnablecashfreeautocollect() {
		return enablecashfreeautocollect;
	}

	public boolean isEnableclareimps() {
		return enableclareimps;
	}

	public boolean isEnableclubsandassociations() {
		return enableclubsandassociations;
	}

	public boolean isEnablecredit() {
		return enablecredit;
	}

	public boolean isEnablecreditcard() {
		return enablecreditcard;
	}

	public boolean isEnabledatacard() {
		return enabledatacard;
	}

	public boolean isEnabledealer() {
		return enabledealer;
	}

	public boolean isEnabledmrnepal() {
		return enabledmrnepal;
	}

	public boolean isEnabledth() {
		return enabledth;
	}

	public boolean isEnabledthconnection() {
		return enabledthconnection;
	}

	public boolean isEnabledynamickyc() {
		return enabledynamickyc;
	}

	public boolean isEnableecommerce() {
		return enableecommerce;
	}

	public boolean isEnableeducationfees() {
		return enableeducationfees;
	}

	public boolean isEnableekoimps() {
		return enableekoimps;
	}

	public boolean isEnableekosettlement() {
		return enableekosettlement;
	}

	public boolean isEnableelectricity() {
		return enableelectricity;
	}

	public boolean isEnableezypayaeps() {
		return enableezypayaeps;
	}

	public boolean isEnableezypaysettlement() {
		return enableezypaysettlement;
	}

	public boolean isEnablefastag() {
		return enablefastag;
	}

	public boolean isEnablefingpayaeps() {
		return enablefingpayaeps;
	}

	public boolean isEnableflight() {
		return enableflight;
	}

	public boolean isEnablegas() {
		return enablegas;
	}

	public boolean isEnablegiftingsolutions() {
		return enablegiftingsolutions;
	}

	public boolean isEnablegoogleplayrecharge() {
		return enablegoogleplayrecharge;
	}

	public boolean isEnablehealthinsurance() {
		return enablehealthinsurance;
	}

	public boolean isEnablehospital() {
		return enablehospital;
	}

	public boolean isEnablehotel() {
		return enablehotel;
	}

	public boolean isEnablehousingsociety() {
		return enablehousingsociety;
	}

	public boolean isEnableiciciupiintent() {
		return enableiciciupiintent;
	}

	public boolean isEnableinstantpaydmr() {
		return enableinstantpaydmr;
	}

	public boolean isEnableinsurance() {
		return enableinsurance;
	}

	public boolean isEnableipayaeps() {
		return enableipayaeps;
	}

	public boolean isEnablejiophonebooking() {
		return enablejiophonebooking;
	}

	public boolean isEnablekyc() {
		return enablekyc;
	}

	public boolean isEnablelandline() {
		return enablelandline;
	}

	public boolean isEnablelifeinsurance() {
		return enablelifeinsurance;
	}

	public boolean isEnableloan() {
		return enableloan;
	}

	public boolean isEnablelpggas() {
		return enablelpggas;
	}

	public boolean isEnablemdealer() {
		return enablemdealer;
	}

	public boolean isEnablememberlist() {
		return enablememberlist;
	}

	public boolean isEnablemerchantupigateway() {
		return enablemerchantupigateway;
	}

	public boolean isEnablemicroatm() {
		return enablemicroatm;
	}

	public boolean isEnablemobile() {
		return enablemobile;
	}

	public boolean isEnablemoneytransferimps() {
		return enablemoneytransferimps;
	}

	public boolean isEnablemplan() {
		return enablemplan;
	}

	public boolean isEnablemunicipalservices() {
		return enablemunicipalservices;
	}

	public boolean isEnablemunicipaltaxes() {
		return enablemunicipaltaxes;
	}

	public boolean isEnablemutualfund() {
		return enablemutualfund;
	}

	public boolean isEnableoffercheck() {
		return enableoffercheck;
	}

	public boolean isEnablepancardapplication() {
		return enablepancardapplication;
	}

	public boolean isEnablepaytmupiintent() {
		return enablepaytmupiintent;
	}

	public boolean isEnablepg() {
		return enablepg;
	}

	public boolean isEnablepgdmr() {
		return enablepgdmr;
	}

	public boolean isEnablepgmain() {
		return enablepgmain;
	}

	public boolean isEnablepgupinativedmr() {
		return enablepgupinativedmr;
	}

	public boolean isEnablepgupinativemain() {
		return enablepgupinativemain;
	}

	public boolean isEnablepostpaid() {
		return enablepostpaid;
	}

	public boolean isEnableqrautosettlement() {
		return enableqrautosettlement;
	}

	public boolean isEnableqrecharge() {
		return enableqrecharge;
	}

	public boolean isEnableqrlinking() {
		return enableqrlinking;
	}

	public boolean isEnablerazorpaypg() {
		return enablerazorpaypg;
	}

	public boolean isEnablerazorpayupiintent() {
		return enablerazorpayupiintent;
	}

	public boolean isEnablescantopay() {
		return enablescantopay;
	}

	public boolean isEnablesdealer() {
		return enablesdealer;
	}

	public boolean isEnableslbanking() {
		return enableslbanking;
	}

	public boolean isEnableslpostpaid() {
		return enableslpostpaid;
	}

	public boolean isEnableslprepaid() {
		return enableslprepaid;
	}

	public boolean isEnableslutility() {
		return enableslutility;
	}

	public boolean isEnablesubscriptionfees() {
		return enablesubscriptionfees;
	}

	public boolean isEnabletrafficchallan() {
		return enabletrafficchallan;
	}

	public boolean isEnabletrain() {
		return enabletrain;
	}

	public boolean isEnabletranservedmr() {
		return enabletranservedmr;
	}

	public boolean isEnableupinative() {
		return enableupinative;
	}

	public boolean isEnableutilities() {
		return enableutilities;
	}

	public boolean isEnablevendor() {
		return enablevendor;
	}

	public boolean isEnablevoicenotification() {
		return enablevoicenotification;
	}

	public boolean isEnablewalletrecharge() {
		return enablewalletrecharge;
	}

	public boolean isEnablewaterbill() {
		return enablewaterbill;
	}

	public boolean isIpaydmrkycmandatory() {
		return ipaydmrkycmandatory;
	}

	/**
	 * The accessor is the is prefix plus the field name isaadharverified, hence the doubled
	 * prefix; the same pattern names every verified and KYC-approved flag that follows.
	 */
	public boolean isIsaadharverified() {
		return isaadharverified;
	}

	public boolean isIscreatedbyadmin() {
		return iscreatedbyadmin;
	}

	public boolean isIsekokycapproved() {
		return isekokycapproved;
	}

	public boolean isIsemailverified() {
		return isemailverified;
	}

	public boolean isIsezypaykycapproved() {
		return isezypaykycapproved;
	}

	public boolean isIsfingpaykycapproved() {
		return isfingpaykycapproved;
	}

	public boolean isIsgstinverified() {
		return isgstinverified;
	}

	public boolean isIsipaykycapproved() {
		return isipaykycapproved;
	}

	public boolean isIsmahagramkycapproved() {
		return ismahagramkycapproved;
	}

	public boolean isIsmobileverified() {
		return ismobileverified;
	}

	public boolean isIspancardverified() {
		return ispancardverified;
	}

	public boolean isIspaysprintkycapproved() {
		return ispaysprintkycapproved;
	}

	/**
	 * Reads true only when the reply held JSON true or a string equal to "true" ignoring case;
	 * every other string value reads false.
	 */
	public boolean isOtpstatus() {
		return otpstatus;
	}

	/**
	 * The separate…balance flags only report what the server sent; the object holds no per-service
	 * amount for them, only balance, dmrbalance and buswalletbalance.
	 */
	public boolean isSeparateantivirusbalance() {
		return separateantivirusbalance;
	}

	public boolean isSeparatebroadbandbalance() {
		return separatebroadbandbalance;
	}

	public boolean isSeparatebusbookingbalance() {
		return separatebusbookingbalance;
	}

	public boolean isSeparatedmrbalance() {
		return separatedmrbalance;
	}

	public boolean isSeparatedthconbalance() {
		return separatedthconbalance;
	}

	public boolean isSeparateecommercebalance() {
		return separateecommercebalance;
	}

	public boolean isSeparateelectricitybalance() {
		return separateelectricitybalance;
	}

	public boolean isSeparategasbalance() {
		return separategasbalance;
	}

	public boolean isSeparatehotelbookingbalance() {
		return separatehotelbookingbalance;
	}

	public boolean isSeparateinsurancebalance() {
		return separateinsurancebalance;
	}

	public boolean isSeparatelandlinebalance() {
		return separatelandlinebalance;
	}

	public boolean isSeparatepostpaidbalance() {
		return separatepostpaidbalance;
	}

	public boolean isSeparateutilitiesbalance() {
		return separateutilitiesbalance;
	}

	public boolean isSeparatewaterbillbalance() {
		return separatewaterbillbalance;
	}

	/**
	 * The show… flags are plain server settings returned as read; nothing in this class combines
	 * them with the path fields such as getBackgroundimagepath.
	 */
	public boolean isShowad() {
		return showad;
	}

	public boolean isShowbackground() {
		return showbackground;
	}

	public boolean isShowcustomermobileinelectricity() {
		return showcustomermobileinelectricity;
	}

	public boolean isShowqrcode() {
		return showqrcode;
	}

	/**
	 * Like every flag here, this getter only reports the server's setting; no check of the
	 * aadhaarnumber or pancard values held in this object is done in this class.
	 */
	public boolean isValidateaadharandpan() {
		return validateaadharandpan;
	}

	public boolean isValidateaepssettlementamt() {
		return validateaepssettlementamt;
	}

	/**
	 * Each field below is filled from the exact key in its annotation, not from its Java name;
	 * where the two match, the annotation still pins the key, so renaming a field does not change
	 * which JSON key it reads.
	 */
	@SerializedName("aadhaarfilepath")
	private String aadhaarfilepath;

	@SerializedName("aadhaarnumber")
	private String aadhaarnumber;

	@SerializedName("activationtarget")
	private String activationtarget;

	@SerializedName("address")
	private String address;

	@SerializedName("addunitid")
	private String addunitid;

	/**
	 * Gson's boolean adapter takes JSON true or false and also accepts a string, which counts as
	 * true only when it equals "true" ignoring case; a number such as 1 here raises a parse error
	 * for the whole reply rather than reading as true.
	 */
	@SerializedName("allowaddbalance")
	private boolean allowaddbalance;

	@SerializedName("allowcreatedealer")
	private boolean allowcreatedealer;

	@SerializedName("allowcreatemdealer")
	private boolean allowcreatemdealer;

	@SerializedName("allowcreatemember")
	private boolean allowcreatemember;

	@SerializedName("allowcreatesdealer")
	private boolean allowcreatesdealer;

	@SerializedName("allowcreatevendor")
	private boolean allowcreatevendor;

	@SerializedName("allowrequestpayment")
	private boolean allowrequestpayment;

	@SerializedName("allowreversebalance")
	private boolean allowreversebalance;

	@SerializedName("allowupdatepaymentrequests")
	private boolean allowupdatepaymentrequests;

	@SerializedName("apiToken")
	private String apiToken;

	@SerializedName("apimembermenuname")
	private String apimembermenuname;

	/**
	 * These six Object fields accept any JSON shape without a parse error, which moves type
	 * checking into every caller at run time.
	 */
	@SerializedName("ataip1")
	private Object ataip1;

	@SerializedName("ataip2")
	private Object ataip2;

	@SerializedName("ataip3")
	private Object ataip3;

	@SerializedName("ataiv1")
	private Object ataiv1;

	@SerializedName("ataiv2")
	private Object ataiv2;

	@SerializedName("ataiv3")
	private Object ataiv3;

	@SerializedName("backgroundimagepath")
	private String backgroundimagepath;

	@SerializedName("balance")
	private String balance;

	@SerializedName("billingtarget")
	private String billingtarget;

	@SerializedName("bulkpaytoken")
	private String bulkpaytoken;

	/**
	 * A wallet amount kept as text; an object or array sent for this key makes Gson fail the whole
	 * parse instead of leaving the field null, as with every String field here.
	 */
	@SerializedName("buswalletbalance")
	private String buswalletbalance;

	/**
	 * Snake_case keys such as this one, eko_user_code and the razorpay and paytm keys are the
	 * places where the key and the Java name differ, so the annotation is what connects them.
	 */
	@SerializedName("cashfree_pg_payment_methods")
	private String cashfreePgPaymentMethods;

	@SerializedName("city")
	private String city;

	@SerializedName("commwalletname")
	private String commwalletname;

	@SerializedName("createpin")
	private boolean createpin;

	@SerializedName("dealermenuname")
	private String dealermenuname;

	@SerializedName("district")
	private String district;

	@SerializedName("dmrbalance")
	private String dmrbalance;

	@SerializedName("dmrwalletname")
	private String dmrwalletname;

	@SerializedName("dob")
	private String dob;

	/**
	 * Declared as Object while the member package below is a String, so a value the String field
	 * would reject as an object or array is accepted here as a Map or List.
	 */
	@SerializedName("downlinedistributorpackage")
	private Object downlinedistributorpackage;

	@SerializedName("downlinemasterdistpackage")
	private Object downlinemasterdistpackage;

	/**
	 * A String field: a JSON number sent here is kept as its literal text, and an object or array
	 * fails the parse.
	 */
	@SerializedName("downlinememberpackage")
	private String downlinememberpackage;

	@SerializedName("downlineretailerpackage")
	private Object downlineretailerpackage;

	@SerializedName("editemail")
	private boolean editemail;

	/**
	 * The key mixes an underscore into an otherwise lowercase name; it must be matched exactly for
	 * the field to be filled.
	 */
	@SerializedName("eko_user_code")
	private String ekoUserCode;

	@SerializedName("email")
	private String email;

	/**
	 * Feature flags run from here to enablewaterbill, each defaulting to false when its key is
	 * missing, so an older reply without a newer key switches that feature off rather than
	 * failing.
	 */
	@SerializedName("enableaadhaarpay")
	private boolean enableaadhaarpay;

	@SerializedName("enableactivationtarget")
	private boolean enableactivationtarget;

	@SerializedName("enableaeps")
	private boolean enableaeps;

	@SerializedName("enableaepssettlement")
	private boolean enableaepssettlement;

	@SerializedName("enableapimember")
	private boolean enableapimember;

	@SerializedName("enablebillingtarget")
	private boolean enablebillingtarget;

	@SerializedName("enablebroadband")
	private boolean enablebroadband;

	@SerializedName("enablebtincentive")
	private boolean enablebtincentive;

	@SerializedName("enablebulkimps")
	private boolean enablebulkimps;

	@SerializedName("enablebusbooking")
	private boolean enablebusbooking;

	@SerializedName("enablecabletv")
	private boolean enablecabletv;

	@SerializedName("enablecashfreeautocollect")
	private boolean enablecashfreeautocollect;

	@SerializedName("enableclareimps")
	private boolean enableclareimps;

	@SerializedName("enableclubsandassociations")
	private boolean enableclubsandassociations;

	@SerializedName("enablecredit")
	private boolean enablecredit;

	@SerializedName("enablecreditcard")
	private boolean enablecreditcard;

	@SerializedName("enabledatacard")
	private boolean enabledatacard;

	@SerializedName("enabledealer")
	private boolean enabledealer;

	@SerializedName("enabledmrnepal")
	private boolean enabledmrnepal;

	@SerializedName("enabledth")
	private boolean enabledth;

	@SerializedName("enabledthconnection")
	private boolean enabledthconnection;

	@SerializedName("enabledynamickyc")
	private boolean enabledynamickyc;

	@SerializedName("enableecommerce")
	private boolean enableecommerce;

	@SerializedName("enableeducationfees")
	private boolean enableeducationfees;

	@SerializedName("enableekoimps")
	private boolean enableekoimps;

	@SerializedName("enableekosettlement")
	private boolean enableekosettlement;

	@SerializedName("enableelectricity")
	private boolean enableelectricity;

	@SerializedName("enableezypayaeps")
	private boolean enableezypayaeps;

	@SerializedName("enableezypaysettlement")
	private boolean enableezypaysettlement;

	@SerializedName("enablefastag")
	private boolean enablefastag;

	@SerializedName("enablefingpayaeps")
	private boolean enablefingpayaeps;

	@SerializedName("enableflight")
	private boolean enableflight;

	@SerializedName("enablegas")
	private boolean enablegas;

	@SerializedName("enablegiftingsolutions")
	private boolean enablegiftingsolutions;

	@SerializedName("enablegoogleplayrecharge")
	private boolean enablegoogleplayrecharge;

	@SerializedName("enablehealthinsurance")
	private boolean enablehealthinsurance;

	@SerializedName("enablehospital")
	private boolean enablehospital;

	@SerializedName("enablehotel")
	private boolean enablehotel;

	@SerializedName("enablehousingsociety")
	private boolean enablehousingsociety;

	@SerializedName("enableiciciupiintent")
	private boolean enableiciciupiintent;

	@SerializedName("enableinstantpaydmr")
	private boolean enableinstantpaydmr;

	@SerializedName("enableinsurance")
	private boolean enableinsurance;

	@SerializedName("enableipayaeps")
	private boolean enableipayaeps;

	@SerializedName("enablejiophonebooking")
	private boolean enablejiophonebooking;

	@SerializedName("enablekyc")
	private boolean enablekyc;

	@SerializedName("enablelandline")
	private boolean enablelandline;

	@SerializedName("enablelifeinsurance")
	private boolean enablelifeinsurance;

	@SerializedName("enableloan")
	private boolean enableloan;

	@SerializedName("enablelpggas")
	private boolean enablelpggas;

	@SerializedName("enablemdealer")
	private boolean enablemdealer;

	@SerializedName("enablememberlist")
	private boolean enablememberlist;

	/**
	 * A String, unlike the boolean enable… fields around it: a JSON true sent for this key arrives
	 * as the text "true", and code reading it must compare text rather than test a flag.
	 */
	@SerializedName("enablemembers")
	private String enablemembers;

	@SerializedName("enablemerchantupigateway")
	private boolean enablemerchantupigateway;

	@SerializedName("enablemicroatm")
	private boolean enablemicroatm;

	@SerializedName("enablemobile")
	private boolean enablemobile;

	@SerializedName("enablemoneytransferimps")
	private boolean enablemoneytransferimps;

	@SerializedName("enablemplan")
	private boolean enablemplan;

	@SerializedName("enablemunicipalservices")
	private boolean enablemunicipalservices;

	@SerializedName("enablemunicipaltaxes")
	private boolean enablemunicipaltaxes;

	@SerializedName("enablemutualfund")
	private boolean enablemutualfund;

	@SerializedName("enableoffercheck")
	private boolean enableoffercheck;

	@SerializedName("enablepancardapplication")
	private boolean enablepancardapplication;

	@SerializedName("enablepaytmupiintent")
	private boolean enablepaytmupiintent;

	@SerializedName("enablepg")
	private boolean enablepg;

	@SerializedName("enablepgdmr")
	private boolean enablepgdmr;

	@SerializedName("enablepgmain")
	private boolean enablepgmain;

	@SerializedName("enablepgupinativedmr")
	private boolean enablepgupinativedmr;

	@SerializedName("enablepgupinativemain")
	private boolean enablepgupinativemain;

	@SerializedName("enablepostpaid")
	private boolean enablepostpaid;

	@SerializedName("enableqrautosettlement")
	private boolean enableqrautosettlement;

	@SerializedName("enableqrecharge")
	private boolean enableqrecharge;

	@SerializedName("enableqrlinking")
	private boolean enableqrlinking;

	@SerializedName("enablerazorpaypg")
	private boolean enablerazorpaypg;

	@SerializedName("enablerazorpayupiintent")
	private boolean enablerazorpayupiintent;

	@SerializedName("enablescantopay")
	private boolean enablescantopay;

	@SerializedName("enablesdealer")
	private boolean enablesdealer;

	@SerializedName("enableslbanking")
	private boolean enableslbanking;

	@SerializedName("enableslpostpaid")
	private boolean enableslpostpaid;

	@SerializedName("enableslprepaid")
	private boolean enableslprepaid;

	@SerializedName("enableslutility")
	private boolean enableslutility;

	@SerializedName("enablesubscriptionfees")
	private boolean enablesubscriptionfees;

	@SerializedName("enabletrafficchallan")
	private boolean enabletrafficchallan;

	@SerializedName("enabletrain")
	private boolean enabletrain;

	@SerializedName("enabletranservedmr")
	private boolean enabletranservedmr;

	@SerializedName("enableupinative")
	private boolean enableupinative;

	@SerializedName("enableutilities")
	private boolean enableutilities;

	@SerializedName("enablevendor")
	private boolean enablevendor;

	@SerializedName("enablevoicenotification")
	private boolean enablevoicenotification;

	@SerializedName("enablewalletrecharge")
	private boolean enablewalletrecharge;

	@SerializedName("enablewaterbill")
	private boolean enablewaterbill;

	/**
	 * The four ezypay values are independent Strings; nothing here requires them to arrive
	 * together, so any one of them can be null while the others are set.
	 */
	@SerializedName("ezypayauthid")
	private String ezypayauthid;

	@SerializedName("ezypaymerchantid")
	private String ezypaymerchantid;

	@SerializedName("ezypaympin")
	private String ezypaympin;

	@SerializedName("ezypayretailerid")
	private String ezypayretailerid;

	@SerializedName("filesdomain")
	private String filesdomain;

	/**
	 * The key fingpay_merchantLoginPin mixes an underscore with camelCase; Gson matches it by
	 * exact spelling, so any change in case on the server side leaves this null.
	 */
	@SerializedName("fingpay_merchantLoginPin")
	private String fingpayMerchantLoginPin;

	@SerializedName("firstname")
	private String firstname;

	@SerializedName("gstin")
	private String gstin;

	@SerializedName("iconpath")
	private String iconpath;

	/**
	 * A primitive flag, so the rule stated for booleans applies: missing, null and false are
	 * indistinguishable once parsed.
	 */
	@SerializedName("ipaydmrkycmandatory")
	private boolean ipaydmrkycmandatory;

	@SerializedName("ipayoutletid")
	private String ipayoutletid;

	/**
	 * Verification and KYC-approval flags start here; each is an independent primitive with no
	 * link in this class to the kycstatus text or the nested kyc object.
	 */
	@SerializedName("isaadharverified")
	private boolean isaadharverified;

	@SerializedName("iscreatedbyadmin")
	private boolean iscreatedbyadmin;

	@SerializedName("isekokycapproved")
	private boolean isekokycapproved;

	@SerializedName("isemailverified")
	private boolean isemailverified;

	@SerializedName("isezypaykycapproved")
	private boolean isezypaykycapproved;

	@SerializedName("isfingpaykycapproved")
	private boolean isfingpaykycapproved;

	@SerializedName("isgstinverified")
	private boolean isgstinverified;

	@SerializedName("isipaykycapproved")
	private boolean isipaykycapproved;

	@SerializedName("ismahagramkycapproved")
	private boolean ismahagramkycapproved;

	@SerializedName("ismobileverified")
	private boolean ismobileverified;

	@SerializedName("ispancardverified")
	private boolean ispancardverified;

	@SerializedName("ispaysprintkycapproved")
	private boolean ispaysprintkycapproved;

	/**
	 * Amount and operator code for this booking are both text, so the amount must be parsed before
	 * use and the code compared as a string.
	 */
	@SerializedName("jiophonebookingamount")
	private String jiophonebookingamount;

	@SerializedName("jiophonebookingopcode")
	private String jiophonebookingopcode;

	/**
	 * Gson builds this nested object with the same reflective rules as this class, so a missing
	 * kyc key leaves it null and does not stop the rest of the reply from being read.
	 */
	@SerializedName("kyc")
	private Kyc kyc;

	@SerializedName("kycremark")
	private String kycremark;

	@SerializedName("kycstatus")
	private String kycstatus;

	@SerializedName("lastactivity")
	private String lastactivity;

	@SerializedName("lastlogin")
	private String lastlogin;

	@SerializedName("lastname")
	private String lastname;

	/**
	 * Filled from the lastrecharge object in the reply; null when the key is absent or JSON null.
	 */
	@SerializedName("lastrecharge")
	private Lastrecharge lastrecharge;

	@SerializedName("mainwalletname")
	private String mainwalletname;

	@SerializedName("mdealermenuname")
	private String mdealermenuname;

	@SerializedName("membermenuname")
	private String membermenuname;

	/**
	 * Both minimum balance fields are Object, so a JSON number arrives as a Double and a quoted
	 * number as a String; callers converting them must handle both.
	 */
	@SerializedName("minbalance")
	private Object minbalance;

	@SerializedName("minbalancedmr")
	private Object minbalancedmr;

	/**
	 * Gson builds an ArrayList of NoticesItem for a JSON array; an empty array gives an empty
	 * list, while an absent key gives null.
	 */
	@SerializedName("notices")
	private List<NoticesItem> notices;

	@SerializedName("otpstatus")
	private boolean otpstatus;

	@SerializedName("outletname")
	private String outletname;

	@SerializedName("pancard")
	private String pancard;

	/**
	 * Text like the other amount fields, so a value such as 107.0 sent as a number is stored as
	 * the string "107.0".
	 */
	@SerializedName("pancardbookingamount")
	private String pancardbookingamount;

	@SerializedName("pancardbookingopcode")
	private String pancardbookingopcode;

	@SerializedName("pancardfilepath")
	private String pancardfilepath;

	/**
	 * Each payment-methods key is a single String, so any list structure inside it is carried as
	 * text and left for the caller to split.
	 */
	@SerializedName("paytm_pg_payment_methods")
	private String paytmPgPaymentMethods;

	@SerializedName("payumerchantkey")
	private String payumerchantkey;

	@SerializedName("payumerchantsalt")
	private String payumerchantsalt;

	@SerializedName("payumoney_pg_payment_methods")
	private String payumoneyPgPaymentMethods;

	@SerializedName("pgamtbox")
	private String pgamtbox;

	/**
	 * The payment gateway limits are Object; a JSON 10 becomes Double 10.0 and a quoted "10" stays
	 * a String, so comparisons need a conversion step.
	 */
	@SerializedName("pgmaxamt")
	private Object pgmaxamt;

	@SerializedName("pgminamt")
	private Object pgminamt;

	@SerializedName("pgupinativemaxamt")
	private Object pgupinativemaxamt;

	@SerializedName("pgupinativeminamt")
	private Object pgupinativeminamt;

	@SerializedName("pincode")
	private String pincode;

	@SerializedName("planapiname")
	private String planapiname;

	/**
	 * Gson accepts a quoted integer such as "3" here, but a fraction like 2.5 or non-numeric text
	 * fails the whole parse, and a JSON null leaves the value at 0.
	 */
	@SerializedName("qrechargecount")
	private int qrechargecount;

	@SerializedName("razorpay_key")
	private String razorpayKey;

	@SerializedName("razorpay_key_dmr")
	private String razorpayKeyDmr;

	@SerializedName("razorpay_pg_payment_methods")
	private String razorpayPgPaymentMethods;

	/**
	 * Separate from referralcode below; each field is filled only from its own spelling of the
	 * key.
	 */
	@SerializedName("referalcode")
	private Object referalcode;

	@SerializedName("referralcode")
	private Object referralcode;

	@SerializedName("referralmessage")
	private String referralmessage;

	@SerializedName("remainingactivationtarget")
	private String remainingactivationtarget;

	@SerializedName("remainingbillingtarget")
	private String remainingbillingtarget;

	@SerializedName("remainingtarget")
	private String remainingtarget;

	/**
	 * The capital R is required: Gson matches keys case-sensitively, so this annotation must match
	 * the reply's casing exactly.
	 */
	@SerializedName("Remarks")
	private String remarks;

	@SerializedName("role")
	private String role;

	@SerializedName("saletarget")
	private String saletarget;

	@SerializedName("sdealermenuname")
	private String sdealermenuname;

	/**
	 * These separate…balance flags are booleans only; reading them gives no amount, and an absent
	 * key reads as false like every other flag.
	 */
	@SerializedName("separateantivirusbalance")
	private boolean separateantivirusbalance;

	@SerializedName("separatebroadbandbalance")
	private boolean separatebroadbandbalance;

	@SerializedName("separatebusbookingbalance")
	private boolean separatebusbookingbalance;

	@SerializedName("separatedmrbalance")
	private boolean separatedmrbalance;

	@SerializedName("separatedthconbalance")
	private boolean separatedthconbalance;

	@SerializedName("separateecommercebalance")
	private boolean separateecommercebalance;

	@SerializedName("separateelectricitybalance")
	private boolean separateelectricitybalance;

	@SerializedName("separategasbalance")
	private boolean separategasbalance;

	@SerializedName("separatehotelbookingbalance")
	private boolean separatehotelbookingbalance;

	@SerializedName("separateinsurancebalance")
	private boolean separateinsurancebalance;

	@SerializedName("separatelandlinebalance")
	private boolean separatelandlinebalance;

	@SerializedName("separatepostpaidbalance")
	private boolean separatepostpaidbalance;

	@SerializedName("separateutilitiesbalance")
	private boolean separateutilitiesbalance;

	@SerializedName("separatewaterbillbalance")
	private boolean separatewaterbillbalance;

	/**
	 * Display flags default to false when the reply omits them.
	 */
	@SerializedName("showad")
	private boolean showad;

	@SerializedName("showbackground")
	private boolean showbackground;

	@SerializedName("showcustomermobileinelectricity")
	private boolean showcustomermobileinelectricity;

	@SerializedName("showqrcode")
	private boolean showqrcode;

	@SerializedName("state")
	private String state;

	/**
	 * Plain text with no mapping to any fixed set of values in this class.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("statuscode")
	private String statuscode;

	/**
	 * Object-typed like the ata fields above, so any JSON shape sent for these keys is accepted
	 * without a parse error.
	 */
	@SerializedName("taip1")
	private Object taip1;

	@SerializedName("taip2")
	private Object taip2;

	@SerializedName("taip3")
	private Object taip3;

	@SerializedName("taiv1")
	private Object taiv1;

	@SerializedName("taiv2")
	private Object taiv2;

	@SerializedName("taiv3")
	private Object taiv3;

	/**
	 * Object, unlike the String address fields city, district and state, so this one accepts a
	 * number, object or array without failing.
	 */
	@SerializedName("taluk")
	private Object taluk;

	/**
	 * Running totals are kept as text; a JSON number sent here is stored as its literal digits.
	 */
	@SerializedName("totalactivations")
	private String totalactivations;

	@SerializedName("totalbilling")
	private String totalbilling;

	@SerializedName("totalfailed")
	private String totalfailed;

	@SerializedName("totalpending")
	private String totalpending;

	@SerializedName("totalrefund")
	private String totalrefund;

	@SerializedName("totalsales")
	private String totalsales;

	@SerializedName("totalsuccess")
	private String totalsuccess;

	@SerializedName("upinativeapi")
	private String upinativeapi;

	/**
	 * The user id is held as text, so an id sent as a JSON number keeps its digits, for example
	 * 1024 becomes "1024".
	 */
	@SerializedName("userid")
	private String userid;

	@SerializedName("username")
	private String username;

	@SerializedName("utipassword")
	private String utipassword;

	@SerializedName("utiusername")
	private String utiusername;

	/**
	 * Server setting only; this class never reads the aadhaar or pancard fields against it.
	 */
	@SerializedName("validateaadharandpan")
	private boolean validateaadharandpan;

	@SerializedName("validateaepssettlementamt")
	private boolean validateaepssettlementamt;

	/**
	 * Last mapped key; a new reply key needs a new annotated field, since Gson skips keys that
	 * match no field instead of failing.
	 */
	@SerializedName("vendormenuname")
	private String vendormenuname;
}
