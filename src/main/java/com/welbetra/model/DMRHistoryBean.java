/*
 * Holds one transaction history row as strings and turns its two refund fields into display
 * labels. Every exposed string starts as "", so the label getters can call equals on them; a
 * setter must not store null in isrefundprocessed or isrefundrequest. form and date are public and
 * carry no @Expose, so a Gson that requires @Expose skips them.
 */
package com.welbetra.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

public class DMRHistoryBean extends BaseSerializable {

	/**
	 * Pattern for a date and time joined by a literal T, with no zone or fraction part. Each bean
	 * has its own instance because SimpleDateFormat is not thread-safe.
	 */
	public SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public Date date = null;
	@Expose
	private String timestamp = "", summary = "", amt = "", mn = "",
			deduction = "", opbalance = "", balance = "", status = "",
			isrefundrequest = "", isrefundprocessed = "", tranid = "",comm = "",
			opname = "", optranid = "";

	public String getAmt() {
		return amt;
	}

	public String getBalance() {
		return balance;
	}

	public String getComm() {
		return comm;
	}

	public Date getDate() {
		return date;
	}

	public String getDeduction() {
		return deduction;
	}

	public SimpleDateFormat getForm() {
		return form;
	}

	/**
	 * Label rules: "0" together with a request of "true" gives "Pending...", "1" gives "Accepted",
	 * "2" gives "Complain Solved", and anything else gives "Complain". The request flag is only
	 * consulted for "0", so "0" with request "" falls through to "Complain".
	 */
	public String getIsrefundprocessed() {
		if(isrefundprocessed.equals("0") && isrefundrequest.equals("true"))
			return "Pending...";
		else if(isrefundprocessed.equals("1") )
			return "Accepted";
		else if(isrefundprocessed.equals("2"))
			return "Complain Solved";
		return "Complain";
	}

	/**
	 * Only the exact, case-sensitive text "true" yields "Pending". The default "", "false" or
	 * "TRUE" all yield "Complain".
	 */
	public String getIsrefundrequest() {
		if(isrefundrequest.equals("true"))
			return "Pending";
		return "Complain";
	}

	public String getMn() {
		return mn;
	}

	public String getOpbalance() {
		return opbalance;
	}

	public String getOpname() {
		return opname;
	}

	public String getOptranid() {
		return optranid;
	}

	public String getStatus() {
		return status;
	}

	public String getSummary() {
		return summary;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTranid() {
		return tranid;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setComm(String comm) {
		this.comm = comm;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}

	public void setForm(SimpleDateFormat form) {
		this.form = form;
	}

	public void setIsrefundprocessed(String isrefundprocessed) {
		this.isrefundprocessed = isrefundprocessed;
	}

	public void setIsrefundrequest(String isrefundrequest) {
		this.isrefundrequest = isrefundrequest;
	}

	public void setMn(String mn) {
		this.mn = mn;
	}

	public void setOpbalance(String opbalance) {
		this.opbalance = opbalance;
	}

	public void setOpname(String opname) {
		this.opname = opname;
	}

	public void setOptranid(String optranid) {
		this.optranid = optranid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTranid(String tranid) {
		this.tranid = tranid;
	}

}
