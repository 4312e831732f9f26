package com.talnetra.zhaoniu.host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the job tests: each test starts the server stand-in afresh and the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected AppHost host;

    @Before
    public void startApp() {
        host = AppHost.start(null);
    }

    /** Agrees on the consent dialog and logs in with the seeded user. */
    protected void login(String phone, String password) {
        host.tap("tv_ok");
        host.type("et_login", phone);
        host.type("et_password", password);
        host.tap("btn_login");
    }
}
