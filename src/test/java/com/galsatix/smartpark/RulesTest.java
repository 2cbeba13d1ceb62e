/*
 * Unit checks of the app's helpers: penny amounts to two-decimal text, rounded division,
 * one-decimal distances and a Baidu-to-GCJ-02 point conversion.
 */
package com.galsatix.smartpark;

import static org.junit.Assert.assertEquals;

import com.galsatix.jsjklibrary.utils.DecimalFormatUtils;
import com.galsatix.smartpark.bean.LatLonPointBean;
import com.galsatix.smartpark.util.MapDecryptUtil;
import com.galsatix.smartpark.util.MathematicsUtils;
import com.galsatix.smartpark.util.StringUtils;

import org.junit.Test;

public class RulesTest {

    @Test
    public void amountsRatiosAndDistancesRoundHalfUp() {
        // convertPenny divides by 100 into two decimals, so 250 gives 2.50 and 5 gives 0.05.
        assertEquals("2.50", StringUtils.convertPenny("250"));
        assertEquals("0.05", StringUtils.convertPenny("5"));
        assertEquals(0.6, MathematicsUtils.integerDivision(30, 50, 2), 0);
        assertEquals(0.04, MathematicsUtils.integerDivision(2, 50, 2), 0);
        assertEquals(0.67, MathematicsUtils.integerDivision(2, 3, 2), 0);
        assertEquals("1.2", DecimalFormatUtils.changeOneDecimalPoint(1.234));
        // 1.25 becomes 1.3, so ties round up rather than to even, which would give 1.2.
        assertEquals("1.3", DecimalFormatUtils.changeOneDecimalPoint(1.25));
    }

    @Test
    public void baiduPointsConvertToGcj02() {
        // The result must match within 1e-5 degrees, about a metre of latitude.
        LatLonPointBean gcj = MapDecryptUtil.bd_decrypt(new LatLonPointBean(39.915, 116.404));
        assertEquals(39.90866, gcj.getLatitude(), 1e-5);
        assertEquals(116.39763, gcj.getLongitude(), 1e-5);
    }
}
