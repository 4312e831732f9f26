package com.talnetra.zhaoniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnetra.zhaoniu.host.HostTest;

import org.junit.Test;

public class StartTest extends HostTest {

    @Test
    public void consentThenLoginWhenNoTokenIsStored() {
        assertEquals("dialog ShowPrivacyDialog over SplashActivity", host.title());
        host.tap("tv_ok");
        assertEquals("LoginActivity", host.title());
        assertTrue(host.activities().size() == 1);
    }

    @Test
    public void leavingWithoutConsentClosesTheApp() {
        host.tap("tv_cancel");
        assertTrue(host.activities().isEmpty());
    }
}
