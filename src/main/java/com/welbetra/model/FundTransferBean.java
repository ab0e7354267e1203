/*
 * Holds one fund-transfer ledger row as ten strings, each carrying @Expose and each null until
 * set, including the sender's UserName and FirstName. Field names mix capitalised forms (CREDIT,
 * DEBIT, UserId, Balance, PaymentMode, UserName, FirstName) with lower-case ones. By default Gson
 * matches JSON keys to these exact field names rather than to the getter names.
 */
package com.welbetra.model;

import com.google.gson.annotations.Expose;

public class FundTransferBean extends BaseSerializable {
    @Expose
	private String CREDIT = null, DEBIT = null, UserId = null, Balance = null,
			paymentinfo = null, tranid = null, timestamp = null,
			PaymentMode = null, UserName = null, FirstName = null;

	public String getBalance() {
		return Balance;
	}

	public String getCREDIT() {
		return CREDIT;
	}

	public String getDEBIT() {
		return DEBIT;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getPaymentMode() {
		return PaymentMode;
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

	public String getUserName() {
		return UserName;
	}

	/**
	 * Each capitalised field is set by a bare assignment, because its parameter differs from the
	 * field only in the case of the first letter; balance goes into Balance.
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

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public void setPaymentMode(String paymentMode) {
		PaymentMode = paymentMode;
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

	public void setUserName(String userName) {
		UserName = userName;
	}

}
