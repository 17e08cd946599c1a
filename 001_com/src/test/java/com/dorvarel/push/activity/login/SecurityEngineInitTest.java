package com.dorvarel.push.activity.login;

import com.dorvarel.push.AppHost;
import com.velrolor.GlobalSecurityEngine;
import com.velrolor.SecurityEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The security SDK's init-once rule: SplashActivity and LoginActivity both call
 * Olym_Device_SecurityEngine.initSecurityEngineWithNtls; the second call changes nothing. (The
 * gesture password's round trip and wrong-key failure are in activity.center.GestureFingerprintTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityEngineInitTest {

    @Test
    public void loginsSecondInitKeepsTheEngineSplashSetUp() throws Exception {
        AppHost host = new AppHost();
        host.print = false;
        host.start();
        SecurityEngine engine = SecurityEngine.getInstance();
        long proxy = engine.m_proxyHandle;
        int httpPort = GlobalSecurityEngine.m_HttpProxyPort;

        host.step("click:first_yes");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertSame(engine, SecurityEngine.getInstance());
        assertEquals(proxy, SecurityEngine.getInstance().m_proxyHandle);
        assertEquals(httpPort, GlobalSecurityEngine.m_HttpProxyPort);
    }
}
