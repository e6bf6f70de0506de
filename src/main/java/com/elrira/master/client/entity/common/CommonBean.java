/*
 * Holds a reply whose only field read is its result message.
 */
package com.elrira.master.client.entity.common;

/**
 * A reply read only for its message, "result".
 */
public class CommonBean {
	private String result;

	public String getResult() {
		return result;
	}
}
