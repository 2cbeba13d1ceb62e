/*
 * isEmpty counts only null or zero length as empty. isEquals treats two nulls as equal.
 * convertPenny needs a numeric string: "5" gives "0.05", and other text throws
 * NumberFormatException.
 */
package com.galsatix.smartpark.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Fen to yuan with two decimals: "250" gives "2.50".
     */
    public static String convertPenny(String fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
