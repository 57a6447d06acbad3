/*
 * Checks that the pay and role-report builders validate their required fields and that toHash
 * turns numbers into strings. Each case starts from a complete builder and breaks a single field,
 * so a failing assertion points at that field's check.
 */
package com.brilerix.fxcenter.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JHPayInfoTest {
    /**
     * Builds a complete, valid order. With payMoney 600, toHash must give the string "600", and
     * role level 12 must give "12".
     */
    private static JHPayInfo.PayBuilder order() {
        return new JHPayInfo.PayBuilder().payOrderId("o-1").payMoney(600).payOrderName("60 gems")
                .payExt("x").payRoleId("r-9").payRoleName("Ann").payRoleLevel(12)
                .payServerId("s1").payServerName("One").payRoleVip(2).payRoleBalance(30).payRate(10);
    }

    private static JHSubmitInfo.SubmitBuilder role() {
        return new JHSubmitInfo.SubmitBuilder().submitRoleId("r-9").submitRoleName("Ann")
                .submitRoleLevel(12).submitServerId("s1").submitServerName("One")
                .submitType(JHConstants.SUBMIT_TYPE_CREATE);
    }

    @Test
    public void anOrderNeedsItsIdsNameAndAPositiveAmount() {
        JHPayInfo whole = order().build();
        assertTrue(whole.checkParam());
        assertEquals("600", whole.toHash().get("payMoney"));
        assertEquals("12", whole.toHash().get("payRoleLevel"));
        // Empty and null are both rejected for text fields, and an amount of 0 does not count as
        // positive.
        assertFalse(order().payOrderId("").build().checkParam());
        assertFalse(order().payOrderName(null).build().checkParam());
        assertFalse(order().payRoleId("").build().checkParam());
        assertFalse(order().payServerId("").build().checkParam());
        assertFalse(order().payMoney(0).build().checkParam());
    }

    @Test
    public void aRoleReportNeedsItsRoleServerAndType() {
        JHSubmitInfo whole = role().build();
        assertTrue(whole.checkParam());
        assertEquals(JHConstants.SUBMIT_TYPE_CREATE, whole.toHash().get("submitType"));
        assertFalse(role().submitRoleId("").build().checkParam());
        assertFalse(role().submitRoleName("").build().checkParam());
        assertFalse(role().submitServerId(null).build().checkParam());
        // A null report type fails the check just as an empty role id or a null server id does.
        assertFalse(role().submitType(null).build().checkParam());
    }
}
