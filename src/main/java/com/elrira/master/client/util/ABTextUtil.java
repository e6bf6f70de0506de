/*
 * matches tests the whole string: 1, then 3, 5, 7 or 8, then nine digits, e.g. 13812345678 passes
 * and 14012345678 fails.
 */
package com.elrira.master.client.util;

public class ABTextUtil {

    /** The mobile-number pattern that RegisterActivity and GetBackPwdActivity check too. */
    public static boolean isMobile(String text) {
        return text.matches("^(13|15|18|17)\\d{9}$");
    }
}
