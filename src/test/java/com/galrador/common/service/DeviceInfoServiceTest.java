/*
 * DeviceInfoServiceImpl, the cloud facade the device screens call, reaches the cloud
 * stand-in and hands back what it answers: a device renamed and unbound at the cloud, the merged
 * device list, the legacy encrypted bind with its key refresh on code 7060.
 */
package com.galrador.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.BindDeviceListResponse;
import com.galrador.common.bean.device.common.BindDeviceResultBean;
import com.galrador.common.bean.device.common.ResultBean;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.stub.iotcloud.CloudRequest;
import com.galrador.stub.iotcloud.DeviceCloudHandler;
import com.galrador.stub.iotcloud.IotCloudServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoServiceTest {
    private static final String SN = "HW52ZEH4SF6J0042";
    private IotCloudServer cloud;
    private DeviceInfoServiceImpl service;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        SpUtils.init(app);
        // The cloud server starts first and its baseUrl is stored as service_host, so the
        // service's requests reach it with the stored LOGIN_TOKEN.
        cloud = new IotCloudServer().start();
        SpUtils.getInstance().put("service_host", cloud.baseUrl());
        SpUtils.getInstance().put("LOGIN_TOKEN", "Bearer token-42");
        UserInfoStore.INSTANCE.setUserIdString("42");
        UserInfoStore.INSTANCE.setAccount("ada@example.com");
        // The service is taken from ServiceLocator only after host, token and user are stored.
        service = (DeviceInfoServiceImpl) ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The first value or error the call hands back, running the main looper meanwhile. */
    static <T> Object await(Observable<T> call) throws InterruptedException {
        // Both the value and the error consumer add to one list, so await returns a Throwable
        // instead of waiting forever. A caller's cast then fails on an error.
        List<Object> result = new ArrayList<>();
        call.subscribe(result::add, result::add);
        // Up to 500 passes of looper idle plus 10 ms sleep, about 5 s.
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no answer", result.isEmpty());
        // Only the first item is returned; later emissions are ignored.
        return result.get(0);
    }

    private void seedDevice(String name) {
        JsonObject device = new JsonObject();
        device.addProperty("sn", SN);
        device.addProperty("deviceName", name);
        device.addProperty("productType", 20);
        device.addProperty("online", 1);
        // Putting the JSON straight into the cloud store's "bound" map lists the device without
        // any bind call.
        DeviceCloudHandler.devices(cloud.store(), "bound").put(SN, device);
    }

    @Test
    public void renamesAndUnbindsADeviceAtTheCloud() throws Exception {
        seedDevice("Garage");

        ResultBean renamed = (ResultBean) await(service.modifyNameWithHttp(SN, "Cabin"));
        assertTrue(renamed.isSuccess());
        BindDeviceListResponse list = (BindDeviceListResponse) await(service.getUserBindDevices());
        assertTrue(list.getSuccess());
        assertEquals(1, list.getDeviceList().size());
        DeviceListItemBean device = list.getDeviceList().get(0);
        assertEquals("Cabin", device.getDeviceName());
        assertEquals(SN, device.getSn());
        // deviceSource, email and requestType are not in the seeded JSON. The email matches the
        // account stored in setUp.
        assertEquals(1, device.getDeviceSource());
        assertEquals("ada@example.com", device.getEmail());
        assertEquals(4, device.getRequestType());

        @SuppressWarnings("unchecked")
        BaseResponse<Object> unbound = (BaseResponse<Object>) await(service.unBindDevice(SN));
        assertTrue(unbound.isSuccess());
        // The unbind is the last recorded request; its body carries the serial number and the user
        // id "42" from setUp.
        CloudRequest unbind = cloud.requests().get(cloud.requests().size() - 1);
        assertEquals(SN, unbind.json().get("sn").getAsString());
        assertEquals("42", unbind.json().get("userId").getAsString());
        assertTrue(((BindDeviceListResponse) await(service.getUserBindDevices())).getDeviceList().isEmpty());
        // A device the cloud no longer holds: its answer (not found) is handed back as it is.
        @SuppressWarnings("unchecked")
        BaseResponse<Object> again = (BaseResponse<Object>) await(service.unBindDevice(SN));
        // The second unbind arrives as a value, not an error, so its 404 code can be read.
        assertEquals(404, again.getCode());
    }

    @Test
    public void legacyBindRefreshesTheKeyOnCode7060AndRetries() throws Exception {
        DeviceListItemBean device = new DeviceListItemBean();
        device.setSn(SN);
        device.setDeviceName("Shed");
        // The device carries a cpuId along with its serial number and name, and no keys are stored
        // beforehand.
        device.setCpuId("cpu-1");

        BindDeviceResultBean result = (BindDeviceResultBean) await(service.bindDeviceWithUpdateUploadState(device, "home", 1));

        // The bind result's code is the string "0" and its data is the serial number.
        assertEquals("0", result.getCode());
        assertEquals(SN, result.getData());
        List<String> paths = new ArrayList<>();
        for (CloudRequest request : cloud.requests()) {
            paths.add(request.path);
        }
        // Per the test's name, the first bind is answered with code 7060. The service then fetches
        // a key from app/security/dynamic and repeats the bind, giving exactly three requests.
        assertEquals(List.of("app/device/bind", "app/security/dynamic", "app/device/bind"), paths);
        // The retried bind stored the device at the cloud under the name sent in the bean.
        assertEquals("Shed", DeviceCloudHandler.devices(cloud.store(), "bound").get(SN).get("deviceName").getAsString());
    }
}
