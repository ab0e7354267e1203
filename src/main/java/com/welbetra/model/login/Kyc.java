/*
 * Maps thirteen JSON keys onto private string fields exposed through getters only; with no
 * setters, values enter solely through Gson's field reflection during parsing.
 */
package com.welbetra.model.login;

import com.google.gson.annotations.SerializedName;

public class Kyc {

	/**
	 * The several aadhaar path keys are distinct JSON keys; each fills only its own field, and
	 * none falls back to another when absent.
	 */
	@SerializedName("aadhaarfile2path")
	private String aadhaarfile2path;

	@SerializedName("aadhaarfilepath")
	private String aadhaarfilepath;

	@SerializedName("aadhaarfilepath2")
	private String aadhaarfilepath2;

	@SerializedName("aadhaarfilepathback")
	private String aadhaarfilepathback;

	@SerializedName("aadhaarfilepathfront")
	private String aadhaarfilepathfront;

	@SerializedName("aadhaarnumber")
	private String aadhaarnumber;

	@SerializedName("bankpassbookfilepath")
	private String bankpassbookfilepath;

	@SerializedName("gstfilepath")
	private String gstfilepath;

	@SerializedName("gstin")
	private String gstin;

	@SerializedName("pancard")
	private String pancard;

	@SerializedName("pancardfilepath")
	private String pancardfilepath;

	@SerializedName("profilepicturepath")
	private String profilepicturepath;

	@SerializedName("shoppicturepath")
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
