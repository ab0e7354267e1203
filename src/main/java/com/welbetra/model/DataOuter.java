/*
 * Describes one provider's commission as a flat commission string, a list of Slab entries and two
 * boolean flags. slab starts as an empty list, so getSlab returns a list until setSlab replaces
 * it. slabcount is stored on its own and is not tied to the size of slab.
 */
package com.welbetra.model;

import java.util.ArrayList;
import java.util.List;

public class DataOuter {
	private boolean ispercent, isslab;
	private List<Slab> slab = new ArrayList<Slab>();
	private int slabcount;
	private String commission, providercode, providername;

	public String getCommission() {
		return commission;
	}

	public String getProvidercode() {
		return providercode;
	}

	public String getProvidername() {
		return providername;
	}

	public List<Slab> getSlab() {
		return slab;
	}

	public int getSlabcount() {
		return slabcount;
	}

	/**
	 * The boolean getters are named ispercent() and isslab(), not isIspercent() or isIsslab().
	 * Callers must use these exact names, and JavaBeans introspection will not pair them with the
	 * setters.
	 */
	public boolean ispercent() {
		return ispercent;
	}

	public boolean isslab() {
		return isslab;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public void setIspercent(boolean ispercent) {
		this.ispercent = ispercent;
	}

	public void setIsslab(boolean isslab) {
		this.isslab = isslab;
	}

	public void setProvidercode(String providercode) {
		this.providercode = providercode;
	}

	public void setProvidername(String providername) {
		this.providername = providername;
	}

	public void setSlab(List<Slab> slab) {
		this.slab = slab;
	}

	public void setSlabcount(int slabcount) {
		this.slabcount = slabcount;
	}

}
