package com.welbetra.model.login;

import serialization.JsonKey;

public class NoticesItem{

	@JsonKey("message")
	private String message;

	@JsonKey("type")
	private int type;

	public String getMessage(){
		return message;
	}

	public int getType(){
		return type;
	}
}
