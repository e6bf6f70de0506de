/*
 * Mutable bean with the same seven fields as EventInfo, but only the implicit no-argument
 * constructor, so every field starts null until its setter runs.
 */
package com.elrira.master.client.entity;

import java.util.List;

public class WarInfo {
	private String eveTitle;
	private String eveImageUrl;
	/**
	 * Both time fields are plain strings; nothing here parses or validates them.
	 */
	private String eveInTime;
	private String eveStartTime;
	private String evePlace;
	/**
	 * setEvePlan keeps the caller's list reference rather than a copy.
	 */
	private List<String> evePlan;
	private String evePrize;

	public String getEveTitle() {
		return eveTitle;
	}

	public void setEveTitle(String eveTitle) {
		this.eveTitle = eveTitle;
	}

	public String getEveImageUrl() {
		return eveImageUrl;
	}

	public void setEveImageUrl(String eveImageUrl) {
		this.eveImageUrl = eveImageUrl;
	}

	public String getEveInTime() {
		return eveInTime;
	}

	public void setEveInTime(String eveInTime) {
		this.eveInTime = eveInTime;
	}

	public String getEveStartTime() {
		return eveStartTime;
	}

	public void setEveStartTime(String eveStartTime) {
		this.eveStartTime = eveStartTime;
	}

	public String getEvePlace() {
		return evePlace;
	}

	public void setEvePlace(String evePlace) {
		this.evePlace = evePlace;
	}

	public List<String> getEvePlan() {
		return evePlan;
	}

	public void setEvePlan(List<String> evePlan) {
		this.evePlan = evePlan;
	}

	public String getEvePrize() {
		return evePrize;
	}

	public void setEvePrize(String evePrize) {
		this.evePrize = evePrize;
	}

}
