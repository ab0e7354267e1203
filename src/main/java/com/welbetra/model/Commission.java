/*
 * Groups a list of DataOuter commission entries under one provider type, together with an icon and
 * a count. data starts as an empty list, so getData returns a list until setData replaces it.
 * providerscount is stored on its own and is not derived from the size of data.
 */
package com.welbetra.model;

import java.util.ArrayList;
import java.util.List;

public class Commission {
	private List<DataOuter> data = new ArrayList<DataOuter>();
	private String icon;
	private int providerscount;
	private String providertype;
	
	public List<DataOuter> getData() {
		return data;
	}
	public String getIcon() {
		return icon;
	}
	public int getProviderscount() {
		return providerscount;
	}
	public String getProvidertype() {
		return providertype;
	}
	public void setData(List<DataOuter> data) {
		this.data = data;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setProviderscount(int providerscount) {
		this.providerscount = providerscount;
	}
	public void setProvidertype(String providertype) {
		this.providertype = providertype;
	}
	
	
}
