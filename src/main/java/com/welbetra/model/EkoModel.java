/*
 * Holds one transfer mode's name, minimum and maximum amounts, and two messages, all as strings.
 * name defaults to "IMPS" and the other fields to "", so an untouched instance reports IMPS with
 * empty limits and messages. The limits are text, so callers must parse them before comparing
 * amounts, and "" does not parse as a number.
 */
package com.welbetra.model;

public class EkoModel extends BaseSerializable{
	private String name = "IMPS"; 
	 private String minamt = "";
	 private String maxamt = "";
	 private String displaymessage = "" ;  
	 private String validationmessage = ""; 
	
	 public String getDisplaymessage() {
		return displaymessage;
	}
	 public String getMaxamt() {
		return maxamt;
	}
	 public String getMinamt() {
		return minamt;
	}
	 public String getName() {
		return name;
	}
	 public String getValidationmessage() {
		return validationmessage;
	}
	 public void setDisplaymessage(String displaymessage) {
		this.displaymessage = displaymessage;
	}
	 public void setMaxamt(String maxamt) {
		this.maxamt = maxamt;
	}
	 public void setMinamt(String minamt) {
		this.minamt = minamt;
	}
	 public void setName(String name) {
		this.name = name;
	}
	 public void setValidationmessage(String validationmessage) {
		this.validationmessage = validationmessage;
	} 
	
}
