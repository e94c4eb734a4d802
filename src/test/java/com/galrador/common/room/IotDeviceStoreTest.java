/*
 * The per-user device store. A device stored through DeviceItemService (as ServiceLocator
 * hands it out) is read back for the same account, and the next account, with its own database file
 * after cleanDatabaseInstance, does not see it.
 */
package com.galrador.common.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.utils.UserInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IotDeviceStoreTest {

    @Before
    public void setUp() {
        // Utils and SpUtils are initialised with the Robolectric application before any user is
        // signed in or the store is touched.
        Application app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        SpUtils.init(app);
    }

    @After
    public void tearDown() {
        // Drops the open database and the cached service so the next test builds both anew.
        UsersDatabase.cleanDatabaseInstance();
        ServiceLocator.getInstance().removeService(DeviceItemService.TAG);
    }

    private static void signIn(String userId, String account) {
        // Switching user first closes the current user's database and drops the cached service.
        // The next service() call then builds a service for the new id and account, which the
        // header says get their own database file.
        UsersDatabase.cleanDatabaseInstance();
        ServiceLocator.getInstance().removeService(DeviceItemService.TAG);
        UserInfoStore.INSTANCE.setUserIdString(userId);
        UserInfoStore.INSTANCE.setAccount(account);
    }

    private static DeviceItemService service() {
        // The service comes from ServiceLocator by its TAG, so after signIn's removeService a new
        // instance is created.
        return (DeviceItemService) ServiceLocator.getInstance().getService(DeviceItemService.TAG);
    }

    @Test
    public void storesAndReadsADevicePerUser() throws InterruptedException {
        signIn("42", "first@example.com");
        DeviceListItemBean device = new DeviceListItemBean();
        device.setSn("SN-0001");
        device.setProductType(13);
        device.setDeviceName("Garage battery");
        // A one-element array lets the callback lambda set a flag that the test thread reads.
        boolean[] inserted = {false};
        service().insertTcpData(device, item -> inserted[0] = true);
        // Polls at most 300 times, sleeping 10 ms and running the main looper each pass, about 3 s
        // in all, because the insert finishes off the test thread.
        for (int i = 0; i < 300 && !inserted[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(inserted[0]);
        // blockingFirst waits for the first list emitted for that serial number.
        List<DeviceListItemBean> stored = service().getDeviceBySn("SN-0001").blockingFirst();
        assertEquals(1, stored.size());
        assertEquals("Garage battery", stored.get(0).getDeviceName());
        // The email was never set on the bean, so it must come from the signed-in account.
        assertEquals("first@example.com", stored.get(0).getEmail());

        signIn("43", "second@example.com");
        // Account 43 sees none of account 42's devices.
        assertTrue(service().getDeviceList().blockingFirst().isEmpty());

        signIn("42", "first@example.com");
        // Signing back in as 42 finds the device again: switching users did not erase it.
        assertEquals(1, service().getDeviceList().blockingFirst().size());
    }
}
