/*
 * Rounds through BigDecimal.valueOf, which uses the double's decimal string, so 1.25 becomes "1.3"
 * and not "1.2".
 */
package com.galsatix.jsjklibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalFormatUtils {

    /**
     * One decimal, rounded half-up: 1.234 gives "1.2".
     */
    public static String changeOneDecimalPoint(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
