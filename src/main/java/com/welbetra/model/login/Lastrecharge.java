package com.welbetra.model.login;

import serialization.JsonKey;

public class Lastrecharge{

	@JsonKey("amt")
	private Object amt;

	@JsonKey("mn")
	private String mn;

	@JsonKey("providername")
	private String providername;

	@JsonKey("status")
	private String status;

	@JsonKey("timestamp")
	private String timestamp;

	public Object getAmt(){
		return amt;
	}

	public String getMn(){
		return mn;
	}

	public String getProvidername(){
		return providername;
	}

	public String getStatus(){
		return status;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
