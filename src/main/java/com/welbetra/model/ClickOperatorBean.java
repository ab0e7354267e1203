/*
 * Carries one provider entry as strings, plus settings for two optional extra input fields. Every
 * field carries @Expose, so a Gson built to skip unannotated fields still reads and writes all of
 * them. An instance made with the implicit no-arg constructor starts with both extra fields
 * hidden, labelled "Select" and of type "dropdown", and keeps those values until a setter or
 * parsed data replaces them.
 */
package com.welbetra.model;

import com.google.gson.annotations.Expose;

public class ClickOperatorBean extends BaseSerializable {
	@Expose
	private String mnlabel, providername, providercode, providertype,
			providericon, isenabled;

	/**
	 * showfield1 is a text flag, not a boolean: it defaults to the string "false", so callers must
	 * compare it as text.
	 */
	@Expose
	private String showfield1 = "false", field1label = "Select",
			field1type = "dropdown";

	/**
	 * The second optional field has the same defaults as the first: hidden, labelled "Select",
	 * type "dropdown".
	 */
	@Expose
	private String showfield2 = "false", field2label = "Select",
			field2type = "dropdown";

	@Expose
	private String providersmscode;

	public String getField1label() {
		return field1label;
	}

	public String getField1type() {
		return field1type;
	}

	public String getField2label() {
		return field2label;
	}

	public String getField2type() {
		return field2type;
	}

	/**
	 * isenabled is stored as text and has no default, so it stays null until something sets it.
	 */
	public String getIsenabled() {
		return isenabled;
	}

	public String getMnlabel() {
		return mnlabel;
	}

	public String getProvidercode() {
		return providercode;
	}

	public String getProvidericon() {
		return providericon;
	}

	public String getProvidername() {
		return providername;
	}

	public String getProvidersmscode() {
		return providersmscode;
	}

	public String getProvidertype() {
		return providertype;
	}

	public String getShowfield1() {
		return showfield1;
	}

	public String getShowfield2() {
		return showfield2;
	}

	public void setField1label(String field1label) {
		this.field1label = field1label;
	}

	public void setField1type(String field1type) {
		this.field1type = field1type;
	}

	public void setField2label(String field2label) {
		this.field2label = field2label;
	}

	public void setField2type(String field2type) {
		this.field2type = field2type;
	}

	public void setIsenabled(String isenabled) {
		this.isenabled = isenabled;
	}

	public void setMnlabel(String mnlabel) {
		this.mnlabel = mnlabel;
	}

	public void setProvidercode(String providercode) {
		this.providercode = providercode;
	}

	public void setProvidericon(String providericon) {
		this.providericon = providericon;
	}

	public void setProvidername(String providername) {
		this.providername = providername;
	}

	public void setProvidersmscode(String providersmscode) {
		this.providersmscode = providersmscode;
	}

	public void setProvidertype(String providertype) {
		this.providertype = providertype;
	}

	public void setShowfield1(String showfield1) {
		this.showfield1 = showfield1;
	}

	public void setShowfield2(String showfield2) {
		this.showfield2 = showfield2;
	}

}
