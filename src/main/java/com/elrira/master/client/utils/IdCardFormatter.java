/*
 * Masks an ID number by keeping four characters at each end and putting one star in place of each
 * character between them.
 */
package com.elrira.master.client.utils;

import android.text.TextUtils;

/**
 * Shows an ID-card number with all but its first and last four characters hidden, e.g.
 * 110101199001011234 as 1101**********1234.
 */
public class IdCardFormatter {

	public static String format(String idCard) {
		// Eight or fewer characters come back unchanged; nine give four characters, one star, then
		// four characters.
		if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
			return idCard;
		}
		StringBuilder masked = new StringBuilder(idCard.substring(0, 4));
		for (int i = 4; i < idCard.length() - 4; i++) {
			masked.append('*');
		}
		return masked.append(idCard.substring(idCard.length() - 4)).toString();
	}
}
