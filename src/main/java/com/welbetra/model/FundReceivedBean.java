/*
 * Holds one received-fund ledger row as nine strings, each carrying @Expose and each null until
 * set. Field names mix capitalised forms (CREDIT, DEBIT, UserId, Balance, PaymentMode) with
 * lower-case ones. By default Gson matches JSON keys to these exact field names, not to the getter
 * names such as getUserId.
 */
package com.welbetra.model;

import com.google.gson.annotations.Expose;

public class FundReceivedBean extends BaseSerializable {

	@Expose
	private String CREDIT = null, DEBIT = null, UserId = null, Balance = null,
			paymentinfo = null, tranid = null, timestamp = null,
			PaymentMode = null, paymentby = null;

	public String getBalance() {
		return Balance;
	}

	public String getCREDIT() {
		return CREDIT;
	}

	public String getDEBIT() {
		return DEBIT;
	}

	public String getPaymentMode() {
		return PaymentMode;
	}

	public String getPaymentby() {
		return paymentby;
	}

	public String getPaymentinfo() {
		return paymentinfo;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTranid() {
		return tranid;
	}

	public String getUserId() {
		return UserId;
	}

	/**
	 * The parameter balance differs from the field Balance only in case, so the bare assignment
	 * writes the field without needing this.
	 */
	public void setBalance(String balance) {
		Balance = balance;
	}

	public void setCREDIT(String credit) {
		CREDIT = credit;
	}

	public void setDEBIT(String debit) {
		DEBIT = debit;
	}

	public void setPaymentMode(String paymentMode) {
		PaymentMode = paymentMode;
	}

	public void setPaymentby(String paymentby) {
		this.paymentby = paymentby;
	}

	public void setPaymentinfo(String paymentinfo) {
		this.paymentinfo = paymentinfo;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTranid(String tranid) {
		this.tranid = tranid;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

}
