/*
 * Holds one downline transaction row as twelve strings, each carrying @Expose and each null until
 * set. A row is built either empty and then filled through setters, or all at once with the
 * twelve-argument constructor.
 */
package com.welbetra.model;

import com.google.gson.annotations.Expose;

public class DownLineBean extends BaseSerializable {
	@Expose
	private String username = null, uname = null, amountcharged = null, mn = null,
			amt = null, status = null, providername = null,
			providertype = null, tranid = null, reqid = null, optranid = null,
			timestamp = null;
				
	
	/**
	 * Leaves every field null, for callers that fill the row through setters.
	 */
	public DownLineBean() {

	}

	/**
	 * The parameter order differs from the field declaration order: timestamp comes first and
	 * username last, while the fields declare username first. Positional callers must follow this
	 * parameter list. For example, a call starting (t, "A", "5", ...) stores t as timestamp, "A"
	 * as uname and "5" as amountcharged.
	 */
	public DownLineBean(String timestamp, String uname, String amountcharged,
			String mn, String amt, String status, String providername,
			String providertype, String tranid, String reqid, String optranid,
			String username) {
		super();
		this.username = username;
		this.uname = uname;
		this.amountcharged = amountcharged;
		this.mn = mn;
		this.amt = amt;
		this.status = status;
		this.providername = providername;
		this.providertype = providertype;
		this.tranid = tranid;
		this.reqid = reqid;
		this.optranid = optranid;
		this.timestamp = timestamp;
		
	}

	public String getAmountcharged() {
		return amountcharged;
	}

	public String getAmt() {
		return amt;
	}

	public String getMn() {
		return mn;
	}

	public String getOptranid() {
		return optranid;
	}

	public String getProvidername() {
		return providername;
	}

	public String getProvidertype() {
		return providertype;
	}

	public String getReqid() {
		return reqid;
	}

	public String getStatus() {
		return status;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTranid() {
		return tranid;
	}

	public String getUname() {
		return uname;
	}

	public String getUsername() {
		return username;
	}

	public void setAmountcharged(String amountcharged) {
		this.amountcharged = amountcharged;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public void setMn(String mn) {
		this.mn = mn;
	}

	public void setOptranid(String optranid) {
		this.optranid = optranid;
	}

	public void setProvidername(String providername) {
		this.providername = providername;
	}

	public void setProvidertype(String providertype) {
		this.providertype = providertype;
	}

	public void setReqid(String reqid) {
		this.reqid = reqid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTranid(String tranid) {
		this.tranid = tranid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
