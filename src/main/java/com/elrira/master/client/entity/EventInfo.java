/*
 * Mutable bean for one event: title, image URL, two time strings, place, a list of plan lines and
 * a prize. Its only constructor takes all seven values, so, unlike WarInfo, it cannot be built
 * empty and filled through setters alone.
 */
package com.elrira.master.client.entity;

import java.util.List;

public class EventInfo {
	private String eveTitle;
	private String eveImageUrl;
	private String eveInTime;
	private String eveStartTime;
	private String evePlace;
	/**
	 * The setter and constructor store the caller's list itself and the getter returns it, so
	 * later changes to that list show up here.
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

	/**
	 * The parameter is named prize, so the field is assigned without this; it sets the same field
	 * as the constructor's last argument.
	 */
	public void setEvePrize(String prize) {
		evePrize = prize;
	}

	/**
	 * Arguments follow the field order, and the last one, prize, goes to evePrize. The time
	 * strings are stored as given, with no parsing or checks.
	 */
	public EventInfo(String eveTitle, String eveImageUrl, String eveInTime, String eveStartTime, String evePlace, List<String> evePlan, String prize) {
		this.eveTitle = eveTitle;
		this.eveImageUrl = eveImageUrl;
		this.eveInTime = eveInTime;
		this.eveStartTime = eveStartTime;
		this.evePlace = evePlace;
		this.evePlan = evePlan;
		this.evePrize = prize;
	}
}
