/*
 * Holds one bank entry (name, IFSC code and id) as three strings with plain accessors, and is
 * serializable through BaseSerializable.
 */
package com.welbetra.model;

public class BankListBean extends BaseSerializable {
	private String bankname, ifsc, id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBankname() {
		return bankname;
	}

	public String getIfsc() {
		return ifsc;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setIfsc(String ifsc) {
		this.ifsc = ifsc;
	}

	
}
