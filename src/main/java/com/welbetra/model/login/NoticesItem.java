/*
 * Holds one notice parsed from JSON as four strings with getters and setters, so unlike the
 * getter-only login models it can also be built or edited in code.
 */
package com.welbetra.model.login;

import com.google.gson.annotations.SerializedName;

public class NoticesItem{

	@SerializedName("message")
	private String message;

	@SerializedName("type")
	private String type;

	@SerializedName("id")
	private String id;

	@SerializedName("timestamp")
	private String timestamp;

	public String getMessage(){
		return message;
	}

	public String getType(){
		return type;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getId(){
		return id;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getTimestamp(){
		return timestamp;
	}

	public void setTimestamp(String timestamp){
		this.timestamp = timestamp;
	}
}
