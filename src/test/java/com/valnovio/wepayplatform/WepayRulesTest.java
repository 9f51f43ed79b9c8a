package com.valnovio.wepayplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnovio.wepayplatform.util.AmountFormatter;
import com.valnovio.wepayplatform.util.DensityUtil;

import org.junit.Test;

/** The rules the wepay jobs rest on: amounts in fen, card numbers, identity numbers, expiry, names. */
public class WepayRulesTest {

    @Test
    public void amountsInFenShowAsYuan() {
        assertEquals("123.45", AmountFormatter.format(12345));
        assertEquals("0.05", AmountFormatter.format(5));
        assertEquals("1.00", AmountFormatter.format(100));
        assertTrue(DensityUtil.isValidAmount("1"));
        assertFalse(DensityUtil.isValidAmount("0"));
        assertFalse(DensityUtil.isValidAmount("1.5"));
    }

    @Test
    public void cardNumbersAreGroupedByFourAndTheInputsChecked() {
        assertEquals("6222 0212 3456 7890 128", DensityUtil.formatBankNo("6222021234567890128"));
        assertEquals("6222 0212 3456", DensityUtil.formatBankNo("62220 2123456"));
        assertEquals("6222021234567890128", DensityUtil.unformatBankNo("6222 0212 3456 7890 128"));
        assertTrue(DensityUtil.isIdCardNo("11010519491231002X"));
        assertTrue(DensityUtil.isIdCardNo("11010519491231002x"));
        assertFalse(DensityUtil.isIdCardNo("110105194912310021"));
        assertFalse(DensityUtil.isIdCardNo("1101051949123100"));
        assertTrue(DensityUtil.isValidExpiry("1226"));
        assertFalse(DensityUtil.isValidExpiry("1326"));
        assertFalse(DensityUtil.isValidExpiry("0026"));
        assertTrue(DensityUtil.isChineseName("张三"));
        assertTrue(DensityUtil.isChineseName("阿依·买买提"));
        assertFalse(DensityUtil.isChineseName("张 三"));
        assertFalse(DensityUtil.isChineseName("Zhang"));
    }
}
