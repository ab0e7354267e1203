/*
 * Holds a read-only JSON summary filled by Gson, with getters only.
 */
package com.welbetra.model.login;

import com.google.gson.annotations.SerializedName;

public class Lastrecharge{

	/**
	 * Typed as Object so Gson accepts a JSON number or a string; numbers arrive as Double, so
	 * callers must check the type.
	 */
	@SerializedName("amt")
	private Object amt;

	@SerializedName("mn")
	private String mn;

	@SerializedName("providername")
	private String providername;

	@SerializedName("status")
	private String status;

	@SerializedName("timestamp")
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
