/*
 * Holds a banner's URL and position as two plain strings; it does not extend BaseSerializable, so
 * it is not Serializable.
 */
package com.welbetra.model;

public class BannerModel {
	private String bannerurl;
	private String position;
	public String getBannerurl() {
		return bannerurl;
	}
	public String getPosition() {
		return position;
	}
	public void setBannerurl(String bannerurl) {
		this.bannerurl = bannerurl;
	}
	public void setPosition(String position) {
		this.position = position;
	}

	
}
