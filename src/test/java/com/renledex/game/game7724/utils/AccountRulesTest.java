/*
 * Pins two account helpers: isMobileNO accepts an 11-digit number such as 13800138000 but rejects
 * a 12 prefix, ten digits or a letter, and getMD5 yields the lowercase hex digest, checked for
 * 123456.
 */
package com.renledex.game.game7724.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the login, register, find-password and bind-phone screens rest on. */
public class AccountRulesTest {
    @Test
    public void mobileNumbers() {
        assertTrue(CommonUtils.isMobileNO("13800138000"));
        assertFalse(CommonUtils.isMobileNO("12800138000"));
        assertFalse(CommonUtils.isMobileNO("1380013800"));
        assertFalse(CommonUtils.isMobileNO("1380013800a"));
    }

    @Test
    public void passwordsAreSentAsLowerCaseMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.getMD5("123456"));
    }
}
