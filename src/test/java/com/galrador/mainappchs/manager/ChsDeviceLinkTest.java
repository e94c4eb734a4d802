package com.galrador.mainappchs.manager;

import static com.galrador.mainappchs.ChsDeviceRig.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.ChsDeviceRig;
import com.galrador.mainappchs.bean.StatusInfoBean;
import com.galrador.mainappchs.global.ControlType;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.stub.device.DeviceFrames;
import com.galrador.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The old app's local link to a power station, through its own classes as DeviceListFragment and
 * ControlActivity join them: TcpManager connects to the device address setting (here the stand-in
 * device on 127.0.0.1), ParseCommandUtils decodes what the device reports into
 * CurrentDeviceStatusHelper, and a setting made through TCPConfigHelper reaches the device as the
 * frame ComandUtils builds and comes back in the next status.
 */
@RunWith(RobolectricTestRunner.class)
public class ChsDeviceLinkTest {
    private static final String SN = "R6STANDIN0000001";
    private ChsDeviceRig rig;

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void statusIsDecodedAndASwitchReachesTheDevice() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // the stand-in device and the settings that point the app at it; an earlier test's link ended
        rig = new ChsDeviceRig(SN);
        StandInDevice device = rig.device;
        SPUtils.getInstance().put("SP_BASE_IP_WIFI", "iot.example");
        // as DeviceListFragment opens a device found on the LAN
        CurrentDeviceStatusHelper helper = CurrentDeviceStatusHelper.getInstance(app);
        helper.setControlType(ControlType.TCP_CONTROL);
        DeviceConfigFactory.getInstance(app).createConfigHelper(TCPConfigHelper.class);
        TcpManager.getInstance(app).startConnect();

        // the serial number answer and the status polls are decoded into the current state
        StatusInfoBean state = helper.getStastusInfo();
        await("the SN and the state of charge (80) decoded", () -> SN.equals(helper.getCurrentSn()) && state.getPd().getSoc_sum() == 80);
        assertEquals(5, helper.getCurrentProductType());
        assertEquals(0, state.getInv().getInv_switch());
        await("the IoT host iot.example at the device", () -> "iot.example".equals(device.iotHost));
        assertEquals(6500, device.iotPort);

        // the AC switch, as ControlActivity sends it
        DeviceConfigFactory.getInstance(app).getmDeviceConfig().setACEnable(DeviceConstants.ENABLE_ON);
        await("the AC output on at the device", () -> device.acSwitch == 1);
        DeviceFrames.Frame sent = last(device.commands(), 0x42);
        assertEquals(DeviceFrames.APP, sent.src);
        assertEquals(DeviceConstants.ADDR_INV, sent.dst);
        assertEquals(DeviceConstants.GER_SETTING, sent.cmdSet);
        assertArrayEquals(new byte[]{1, -1, -1, -1, -1, -1, -1}, sent.payload);
        assertEquals(0, device.rejectedFrames());
        await("the AC output on (100 W) in the decoded state", () -> state.getInv().getInv_switch() == 1 && state.getPd().getWatts_out_sum() == 100);
    }

    private static DeviceFrames.Frame last(List<DeviceFrames.Frame> frames, int cmd) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (frames.get(i).cmd == cmd) {
                return frames.get(i);
            }
        }
        throw new AssertionError("no command " + cmd);
    }
}
