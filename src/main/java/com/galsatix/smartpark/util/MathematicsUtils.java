package com.galsatix.smartpark.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathematicsUtils {

    /**
     * a / b rounded half-up to scale decimals: 30, 50, 2 gives 0.6.
     */
    public static double integerDivision(int a, int b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
