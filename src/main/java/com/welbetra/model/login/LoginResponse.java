package com.welbetra.model.login;

import java.util.List;

import serialization.JsonKey;

public class LoginResponse {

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

	public String getApiToken() {
		return apiToken;
	}

	public String getApimembermenuname() {
		return apimembermenuname;
	}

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

	public Object getMinbalance() {
		return minbalance;
	}

	public Object getMinbalancedmr() {
		return minbalancedmr;
	}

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

	public String getStatus() {
		return status;
	}

	public String getStatuscode() {
		return statuscode;
	}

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

	public Object getTaluk() {
		return taluk;
	}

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

	public boolean isOtpstatus() {
		return otpstatus;
	}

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

	public boolean isValidateaadharandpan() {
		return validateaadharandpan;
	}

	public boolean isValidateaepssettlementamt() {
		return validateaepssettlementamt;
	}

	@JsonKey("aadhaarfilepath")
	private String aadhaarfilepath;

	@JsonKey("aadhaarnumber")
	private String aadhaarnumber;

	@JsonKey("activationtarget")
	private String activationtarget;

	@JsonKey("address")
	private String address;

	@JsonKey("addunitid")
	private String addunitid;

	@JsonKey("allowaddbalance")
	private boolean allowaddbalance;

	@JsonKey("allowcreatedealer")
	private boolean allowcreatedealer;

	@JsonKey("allowcreatemdealer")
	private boolean allowcreatemdealer;

	@JsonKey("allowcreatemember")
	private boolean allowcreatemember;

	@JsonKey("allowcreatesdealer")
	private boolean allowcreatesdealer;

	@JsonKey("allowcreatevendor")
	private boolean allowcreatevendor;

	@JsonKey("allowrequestpayment")
	private boolean allowrequestpayment;

	@JsonKey("allowreversebalance")
	private boolean allowreversebalance;

	@JsonKey("allowupdatepaymentrequests")
	private boolean allowupdatepaymentrequests;

	@JsonKey("apiToken")
	private String apiToken;

	@JsonKey("apimembermenuname")
	private String apimembermenuname;

	@JsonKey("ataip1")
	private Object ataip1;

	@JsonKey("ataip2")
	private Object ataip2;

	@JsonKey("ataip3")
	private Object ataip3;

	@JsonKey("ataiv1")
	private Object ataiv1;

	@JsonKey("ataiv2")
	private Object ataiv2;

	@JsonKey("ataiv3")
	private Object ataiv3;

	@JsonKey("backgroundimagepath")
	private String backgroundimagepath;

	@JsonKey("balance")
	private String balance;

	@JsonKey("billingtarget")
	private String billingtarget;

	@JsonKey("bulkpaytoken")
	private String bulkpaytoken;

	@JsonKey("buswalletbalance")
	private String buswalletbalance;

	@JsonKey("cashfree_pg_payment_methods")
	private String cashfreePgPaymentMethods;

	@JsonKey("city")
	private String city;

	@JsonKey("commwalletname")
	private String commwalletname;

	@JsonKey("createpin")
	private boolean createpin;

	@JsonKey("dealermenuname")
	private String dealermenuname;

	@JsonKey("district")
	private String district;

	@JsonKey("dmrbalance")
	private String dmrbalance;

	@JsonKey("dmrwalletname")
	private String dmrwalletname;

	@JsonKey("dob")
	private String dob;

	@JsonKey("downlinedistributorpackage")
	private Object downlinedistributorpackage;

	@JsonKey("downlinemasterdistpackage")
	private Object downlinemasterdistpackage;

	@JsonKey("downlinememberpackage")
	private String downlinememberpackage;

	@JsonKey("downlineretailerpackage")
	private Object downlineretailerpackage;

	@JsonKey("editemail")
	private boolean editemail;

	@JsonKey("eko_user_code")
	private String ekoUserCode;

	@JsonKey("email")
	private String email;

	@JsonKey("enableaadhaarpay")
	private boolean enableaadhaarpay;

	@JsonKey("enableactivationtarget")
	private boolean enableactivationtarget;

	@JsonKey("enableaeps")
	private boolean enableaeps;

	@JsonKey("enableaepssettlement")
	private boolean enableaepssettlement;

	@JsonKey("enableapimember")
	private boolean enableapimember;

	@JsonKey("enablebillingtarget")
	private boolean enablebillingtarget;

	@JsonKey("enablebroadband")
	private boolean enablebroadband;

	@JsonKey("enablebtincentive")
	private boolean enablebtincentive;

	@JsonKey("enablebulkimps")
	private boolean enablebulkimps;

	@JsonKey("enablebusbooking")
	private boolean enablebusbooking;

	@JsonKey("enablecabletv")
	private boolean enablecabletv;

	@JsonKey("enablecashfreeautocollect")
	private boolean enablecashfreeautocollect;

	@JsonKey("enableclareimps")
	private boolean enableclareimps;

	@JsonKey("enableclubsandassociations")
	private boolean enableclubsandassociations;

	@JsonKey("enablecredit")
	private boolean enablecredit;

	@JsonKey("enablecreditcard")
	private boolean enablecreditcard;

	@JsonKey("enabledatacard")
	private boolean enabledatacard;

	@JsonKey("enabledealer")
	private boolean enabledealer;

	@JsonKey("enabledmrnepal")
	private boolean enabledmrnepal;

	@JsonKey("enabledth")
	private boolean enabledth;

	@JsonKey("enabledthconnection")
	private boolean enabledthconnection;

	@JsonKey("enabledynamickyc")
	private boolean enabledynamickyc;

	@JsonKey("enableecommerce")
	private boolean enableecommerce;

	@JsonKey("enableeducationfees")
	private boolean enableeducationfees;

	@JsonKey("enableekoimps")
	private boolean enableekoimps;

	@JsonKey("enableekosettlement")
	private boolean enableekosettlement;

	@JsonKey("enableelectricity")
	private boolean enableelectricity;

	@JsonKey("enableezypayaeps")
	private boolean enableezypayaeps;

	@JsonKey("enableezypaysettlement")
	private boolean enableezypaysettlement;

	@JsonKey("enablefastag")
	private boolean enablefastag;

	@JsonKey("enablefingpayaeps")
	private boolean enablefingpayaeps;

	@JsonKey("enableflight")
	private boolean enableflight;

	@JsonKey("enablegas")
	private boolean enablegas;

	@JsonKey("enablegiftingsolutions")
	private boolean enablegiftingsolutions;

	@JsonKey("enablegoogleplayrecharge")
	private boolean enablegoogleplayrecharge;

	@JsonKey("enablehealthinsurance")
	private boolean enablehealthinsurance;

	@JsonKey("enablehospital")
	private boolean enablehospital;

	@JsonKey("enablehotel")
	private boolean enablehotel;

	@JsonKey("enablehousingsociety")
	private boolean enablehousingsociety;

	@JsonKey("enableiciciupiintent")
	private boolean enableiciciupiintent;

	@JsonKey("enableinstantpaydmr")
	private boolean enableinstantpaydmr;

	@JsonKey("enableinsurance")
	private boolean enableinsurance;

	@JsonKey("enableipayaeps")
	private boolean enableipayaeps;

	@JsonKey("enablejiophonebooking")
	private boolean enablejiophonebooking;

	@JsonKey("enablekyc")
	private boolean enablekyc;

	@JsonKey("enablelandline")
	private boolean enablelandline;

	@JsonKey("enablelifeinsurance")
	private boolean enablelifeinsurance;

	@JsonKey("enableloan")
	private boolean enableloan;

	@JsonKey("enablelpggas")
	private boolean enablelpggas;

	@JsonKey("enablemdealer")
	private boolean enablemdealer;

	@JsonKey("enablememberlist")
	private boolean enablememberlist;

	@JsonKey("enablemembers")
	private String enablemembers;

	@JsonKey("enablemerchantupigateway")
	private boolean enablemerchantupigateway;

	@JsonKey("enablemicroatm")
	private boolean enablemicroatm;

	@JsonKey("enablemobile")
	private boolean enablemobile;

	@JsonKey("enablemoneytransferimps")
	private boolean enablemoneytransferimps;

	@JsonKey("enablemplan")
	private boolean enablemplan;

	@JsonKey("enablemunicipalservices")
	private boolean enablemunicipalservices;

	@JsonKey("enablemunicipaltaxes")
	private boolean enablemunicipaltaxes;

	@JsonKey("enablemutualfund")
	private boolean enablemutualfund;

	@JsonKey("enableoffercheck")
	private boolean enableoffercheck;

	@JsonKey("enablepancardapplication")
	private boolean enablepancardapplication;

	@JsonKey("enablepaytmupiintent")
	private boolean enablepaytmupiintent;

	@JsonKey("enablepg")
	private boolean enablepg;

	@JsonKey("enablepgdmr")
	private boolean enablepgdmr;

	@JsonKey("enablepgmain")
	private boolean enablepgmain;

	@JsonKey("enablepgupinativedmr")
	private boolean enablepgupinativedmr;

	@JsonKey("enablepgupinativemain")
	private boolean enablepgupinativemain;

	@JsonKey("enablepostpaid")
	private boolean enablepostpaid;

	@JsonKey("enableqrautosettlement")
	private boolean enableqrautosettlement;

	@JsonKey("enableqrecharge")
	private boolean enableqrecharge;

	@JsonKey("enableqrlinking")
	private boolean enableqrlinking;

	@JsonKey("enablerazorpaypg")
	private boolean enablerazorpaypg;

	@JsonKey("enablerazorpayupiintent")
	private boolean enablerazorpayupiintent;

	@JsonKey("enablescantopay")
	private boolean enablescantopay;

	@JsonKey("enablesdealer")
	private boolean enablesdealer;

	@JsonKey("enableslbanking")
	private boolean enableslbanking;

	@JsonKey("enableslpostpaid")
	private boolean enableslpostpaid;

	@JsonKey("enableslprepaid")
	private boolean enableslprepaid;

	@JsonKey("enableslutility")
	private boolean enableslutility;

	@JsonKey("enablesubscriptionfees")
	private boolean enablesubscriptionfees;

	@JsonKey("enabletrafficchallan")
	private boolean enabletrafficchallan;

	@JsonKey("enabletrain")
	private boolean enabletrain;

	@JsonKey("enabletranservedmr")
	private boolean enabletranservedmr;

	@JsonKey("enableupinative")
	private boolean enableupinative;

	@JsonKey("enableutilities")
	private boolean enableutilities;

	@JsonKey("enablevendor")
	private boolean enablevendor;

	@JsonKey("enablevoicenotification")
	private boolean enablevoicenotification;

	@JsonKey("enablewalletrecharge")
	private boolean enablewalletrecharge;

	@JsonKey("enablewaterbill")
	private boolean enablewaterbill;

	@JsonKey("ezypayauthid")
	private String ezypayauthid;

	@JsonKey("ezypaymerchantid")
	private String ezypaymerchantid;

	@JsonKey("ezypaympin")
	private String ezypaympin;

	@JsonKey("ezypayretailerid")
	private String ezypayretailerid;

	@JsonKey("filesdomain")
	private String filesdomain;

	@JsonKey("fingpay_merchantLoginPin")
	private String fingpayMerchantLoginPin;

	@JsonKey("firstname")
	private String firstname;

	@JsonKey("gstin")
	private String gstin;

	@JsonKey("iconpath")
	private String iconpath;

	@JsonKey("ipaydmrkycmandatory")
	private boolean ipaydmrkycmandatory;

	@JsonKey("ipayoutletid")
	private String ipayoutletid;

	@JsonKey("isaadharverified")
	private boolean isaadharverified;

	@JsonKey("iscreatedbyadmin")
	private boolean iscreatedbyadmin;

	@JsonKey("isekokycapproved")
	private boolean isekokycapproved;

	@JsonKey("isemailverified")
	private boolean isemailverified;

	@JsonKey("isezypaykycapproved")
	private boolean isezypaykycapproved;

	@JsonKey("isfingpaykycapproved")
	private boolean isfingpaykycapproved;

	@JsonKey("isgstinverified")
	private boolean isgstinverified;

	@JsonKey("isipaykycapproved")
	private boolean isipaykycapproved;

	@JsonKey("ismahagramkycapproved")
	private boolean ismahagramkycapproved;

	@JsonKey("ismobileverified")
	private boolean ismobileverified;

	@JsonKey("ispancardverified")
	private boolean ispancardverified;

	@JsonKey("ispaysprintkycapproved")
	private boolean ispaysprintkycapproved;

	@JsonKey("jiophonebookingamount")
	private String jiophonebookingamount;

	@JsonKey("jiophonebookingopcode")
	private String jiophonebookingopcode;

	@JsonKey("kyc")
	private Kyc kyc;

	@JsonKey("kycremark")
	private String kycremark;

	@JsonKey("kycstatus")
	private String kycstatus;

	@JsonKey("lastactivity")
	private String lastactivity;

	@JsonKey("lastlogin")
	private String lastlogin;

	@JsonKey("lastname")
	private String lastname;

	@JsonKey("lastrecharge")
	private Lastrecharge lastrecharge;

	@JsonKey("mainwalletname")
	private String mainwalletname;

	@JsonKey("mdealermenuname")
	private String mdealermenuname;

	@JsonKey("membermenuname")
	private String membermenuname;

	@JsonKey("minbalance")
	private Object minbalance;

	@JsonKey("minbalancedmr")
	private Object minbalancedmr;

	@JsonKey("notices")
	private List<NoticesItem> notices;

	@JsonKey("otpstatus")
	private boolean otpstatus;

	@JsonKey("outletname")
	private String outletname;

	@JsonKey("pancard")
	private String pancard;

	@JsonKey("pancardbookingamount")
	private String pancardbookingamount;

	@JsonKey("pancardbookingopcode")
	private String pancardbookingopcode;

	@JsonKey("pancardfilepath")
	private String pancardfilepath;

	@JsonKey("paytm_pg_payment_methods")
	private String paytmPgPaymentMethods;

	@JsonKey("payumerchantkey")
	private String payumerchantkey;

	@JsonKey("payumerchantsalt")
	private String payumerchantsalt;

	@JsonKey("payumoney_pg_payment_methods")
	private String payumoneyPgPaymentMethods;

	@JsonKey("pgamtbox")
	private String pgamtbox;

	@JsonKey("pgmaxamt")
	private Object pgmaxamt;

	@JsonKey("pgminamt")
	private Object pgminamt;

	@JsonKey("pgupinativemaxamt")
	private Object pgupinativemaxamt;

	@JsonKey("pgupinativeminamt")
	private Object pgupinativeminamt;

	@JsonKey("pincode")
	private String pincode;

	@JsonKey("planapiname")
	private String planapiname;

	@JsonKey("qrechargecount")
	private int qrechargecount;

	@JsonKey("razorpay_key")
	private String razorpayKey;

	@JsonKey("razorpay_key_dmr")
	private String razorpayKeyDmr;

	@JsonKey("razorpay_pg_payment_methods")
	private String razorpayPgPaymentMethods;

	@JsonKey("referalcode")
	private Object referalcode;

	@JsonKey("referralcode")
	private Object referralcode;

	@JsonKey("referralmessage")
	private String referralmessage;

	@JsonKey("remainingactivationtarget")
	private String remainingactivationtarget;

	@JsonKey("remainingbillingtarget")
	private String remainingbillingtarget;

	@JsonKey("remainingtarget")
	private String remainingtarget;

	@JsonKey("Remarks")
	private String remarks;

	@JsonKey("role")
	private String role;

	@JsonKey("saletarget")
	private String saletarget;

	@JsonKey("sdealermenuname")
	private String sdealermenuname;

	@JsonKey("separateantivirusbalance")
	private boolean separateantivirusbalance;

	@JsonKey("separatebroadbandbalance")
	private boolean separatebroadbandbalance;

	@JsonKey("separatebusbookingbalance")
	private boolean separatebusbookingbalance;

	@JsonKey("separatedmrbalance")
	private boolean separatedmrbalance;

	@JsonKey("separatedthconbalance")
	private boolean separatedthconbalance;

	@JsonKey("separateecommercebalance")
	private boolean separateecommercebalance;

	@JsonKey("separateelectricitybalance")
	private boolean separateelectricitybalance;

	@JsonKey("separategasbalance")
	private boolean separategasbalance;

	@JsonKey("separatehotelbookingbalance")
	private boolean separatehotelbookingbalance;

	@JsonKey("separateinsurancebalance")
	private boolean separateinsurancebalance;

	@JsonKey("separatelandlinebalance")
	private boolean separatelandlinebalance;

	@JsonKey("separatepostpaidbalance")
	private boolean separatepostpaidbalance;

	@JsonKey("separateutilitiesbalance")
	private boolean separateutilitiesbalance;

	@JsonKey("separatewaterbillbalance")
	private boolean separatewaterbillbalance;

	@JsonKey("showad")
	private boolean showad;

	@JsonKey("showbackground")
	private boolean showbackground;

	@JsonKey("showcustomermobileinelectricity")
	private boolean showcustomermobileinelectricity;

	@JsonKey("showqrcode")
	private boolean showqrcode;

	@JsonKey("state")
	private String state;

	@JsonKey("status")
	private String status;

	@JsonKey("statuscode")
	private String statuscode;

	@JsonKey("taip1")
	private Object taip1;

	@JsonKey("taip2")
	private Object taip2;

	@JsonKey("taip3")
	private Object taip3;

	@JsonKey("taiv1")
	private Object taiv1;

	@JsonKey("taiv2")
	private Object taiv2;

	@JsonKey("taiv3")
	private Object taiv3;

	@JsonKey("taluk")
	private Object taluk;

	@JsonKey("totalactivations")
	private String totalactivations;

	@JsonKey("totalbilling")
	private String totalbilling;

	@JsonKey("totalfailed")
	private String totalfailed;

	@JsonKey("totalpending")
	private String totalpending;

	@JsonKey("totalrefund")
	private String totalrefund;

	@JsonKey("totalsales")
	private String totalsales;

	@JsonKey("totalsuccess")
	private String totalsuccess;

	@JsonKey("upinativeapi")
	private String upinativeapi;

	@JsonKey("userid")
	private String userid;

	@JsonKey("username")
	private String username;

	@JsonKey("utipassword")
	private String utipassword;

	@JsonKey("utiusername")
	private String utiusername;

	@JsonKey("validateaadharandpan")
	private boolean validateaadharandpan;

	@JsonKey("validateaepssettlementamt")
	private boolean validateaepssettlementamt;

	@JsonKey("vendormenuname")
	private String vendormenuname;
}
