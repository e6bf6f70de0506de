/*
 * Both methods pass the text to the one Gson from WangYuApplication, so its settings and adapters
 * apply to every parse. The JSONObject form turns the object back into a string first.
 */
package com.elrira.master.client.utils;

import com.elrira.master.client.application.WangYuApplication;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Reads JSON into the app's beans with the app's Gson.
 */
public class JsonParser {

	public static <T> T fromJson(JSONObject json, Class<T> clazz) {
		return WangYuApplication.gsonInstance().fromJson(json.toString(), clazz);
	}

	/**
	 * type is a class, or a TypeToken's type for a list.
	 */
	public static <T> T fromJson(String json, Type type) {
		return WangYuApplication.gsonInstance().fromJson(json, type);
	}
}
