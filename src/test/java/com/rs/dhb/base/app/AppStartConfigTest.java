package com.rs.dhb.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rs.dhb.config.C;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.testsupport.BackendRule;
import com.rs.dhb.testsupport.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * 应用延迟创建，使后端替身先启动
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartConfigTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void startLoadsSettingsFromServer() {
        DhbApplication.appConfig = null;
        assertTrue(RuntimeEnvironment.getApplication() instanceof DhbApplication);
        Waits.until(() -> DhbApplication.appConfig != null);

        assertEquals("示例商贸有限公司", DhbApplication.appConfig.getCompany_name());
        assertEquals("1001", C.getCurrentCompanyId());
        assertTrue(ConfigHelper.isVisitor());
        assertTrue(ConfigHelper.showInvoice());
        assertTrue(ConfigHelper.checkOrderOffLine());
        assertFalse(ConfigHelper.showSmallUnitPrice());
        assertFalse(ConfigHelper.havaCustomizationWxLoginPermission(DhbApplication.appContext));
    }
}
