package com.welbetra.model.login;

import serialization.JsonKey;

public class Kyc {

	@JsonKey("aadhaarfile2path")
	private String aadhaarfile2path;

	@JsonKey("aadhaarfilepath")
	private String aadhaarfilepath;

	@JsonKey("aadhaarfilepath2")
	private String aadhaarfilepath2;

	@JsonKey("aadhaarfilepathback")
	private String aadhaarfilepathback;

	@JsonKey("aadhaarfilepathfront")
	private String aadhaarfilepathfront;

	@JsonKey("aadhaarnumber")
	private String aadhaarnumber;

	@JsonKey("bankpassbookfilepath")
	private String bankpassbookfilepath;

	@JsonKey("gstfilepath")
	private String gstfilepath;

	@JsonKey("gstin")
	private String gstin;

	@JsonKey("pancard")
	private String pancard;

	@JsonKey("pancardfilepath")
	private String pancardfilepath;

	@JsonKey("profilepicturepath")
	private String profilepicturepath;

	@JsonKey("shoppicturepath")
	private String shoppicturepath;

	public String getAadhaarfile2path(){
		return aadhaarfile2path;
	}

	public String getAadhaarfilepath(){
		return aadhaarfilepath;
	}

	public String getAadhaarfilepath2(){
		return aadhaarfilepath2;
	}

	public String getAadhaarfilepathback(){
		return aadhaarfilepathback;
	}

	public String getAadhaarfilepathfront(){
		return aadhaarfilepathfront;
	}

	public String getAadhaarnumber(){
		return aadhaarnumber;
	}

	public String getBankpassbookfilepath(){
		return bankpassbookfilepath;
	}

	public String getGstfilepath(){
		return gstfilepath;
	}

	public String getGstin(){
		return gstin;
	}

	public String getPancard(){
		return pancard;
	}

	public String getPancardfilepath(){
		return pancardfilepath;
	}

	public String getProfilepicturepath(){
		return profilepicturepath;
	}

	public String getShoppicturepath(){
		return shoppicturepath;
	}
}
