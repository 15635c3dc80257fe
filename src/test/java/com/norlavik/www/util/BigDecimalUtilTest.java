/*
 * Checks BigDecimalUtil with exact expected values. A fee on 100 at rate 0.006 is 0.6, whether the
 * amount is passed as a number or as text, and formatting 1000000.55 keeps both decimals. A delta
 * of 0 demands exact equality.
 */
package com.norlavik.www.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BigDecimalUtilTest {
    @Test
    public void feeOfOneHundredAtSixPerMilleIsSixtyCents() {
        assertEquals(0.6, BigDecimalUtil.getHandleFeeDouble(100, 0.006), 0);
    }

    @Test
    public void feeOfOneHundredAsTextAtSixPerMilleIsSixtyCents() {
        assertEquals(0.6, BigDecimalUtil.getHandleFeeDouble("100", 0.006), 0);
    }

    @Test
    public void moneyAroundOneMillionKeepsItsCents() {
        assertEquals("1000000.55", BigDecimalUtil.formatMoney("1000000.55"));
    }
}
