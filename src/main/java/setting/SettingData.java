/*
 * What the panel settings screen shows, read from the panel's last heartbeat (the one handed in,
 * else the one DeviceDataStore keeps): country, state (the region, for China), mains voltage (the
 * phase mode the voltage pickers start from) and frequency, charge and discharge limits, EPS, and
 * the two power stations' maximum currents (channels 10 and 11; over Bluetooth as DeviceDataStore
 * keeps them). It also keeps the screen's device callback.
 */
package setting;

import android.text.TextUtils;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.Countries;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import callback.DeviceCallback;
import paneldata.DeviceDataStore;
import session.AppSession;

public class SettingData {
    private BcHeartbeatBean heartbeatBean;
    private DeviceCallback callback;

    public BcHeartbeatBean getHeartbeatBean() {
        return heartbeatBean != null ? heartbeatBean : DeviceDataStore.getInstance().getHeartbeat();
    }

    public void setHeartbeatBean(BcHeartbeatBean heartbeatBean) {
        this.heartbeatBean = heartbeatBean;
    }

    public DeviceCallback getCallback() {
        return callback;
    }

    public void setCallback(DeviceCallback callback) {
        this.callback = callback;
    }

    private BcHeartbeatBean.Status status() {
        BcHeartbeatBean heartbeat = getHeartbeatBean();
        return heartbeat == null || heartbeat.getStatus() == null ? new BcHeartbeatBean.Status() : heartbeat.getStatus();
    }

    public String getCountry() {
        return status().getCountry();
    }

    public String getState() {
        return status().getState();
    }

    public String getRegion() {
        return status().getState();
    }

    public int getPhaseMode() {
        return status().getVoltage();
    }

    public int getSettingIndex() {
        return status().getFrequency();
    }

    public String getVoltage() {
        return status().getVoltage() + StringUtils.getString(R.string.unit_volt);
    }

    public String getFrequency() {
        return status().getFrequency() + StringUtils.getString(R.string.unit_freq);
    }

    public int getChargeLimit() {
        return status().getChargeLimit();
    }

    public int getDischargeLevel() {
        return status().getDischargeLevel();
    }

    public boolean getEpsState() {
        return status().isEps();
    }

    public String getMaxCurrentOne() {
        return channelCurrent(10);
    }

    public String getMaxCurrentTwo() {
        return channelCurrent(11);
    }

    private String channelCurrent(int channel) {
        List<Integer> currents = AppSession.getInstance().getConnectType() == 3
                ? DeviceDataStore.getInstance().getChannelCurrents() : status().getChCurInfo().getInfoList();
        return channel < currents.size() ? currents.get(channel) + StringUtils.getString(R.string.unit_amp) : "";
    }

    /** The countries of countries.json (the stored copy, else the bundled one), in its order; null if it holds none. */
    public List<Countries> getCountryList() {
        String stored = SpUtils.getInstance().getString("bc_countries_info", "");
        String json = TextUtils.isEmpty(stored) ? ResourceUtils.readAssets2String("countries.json") : stored;
        return new Gson().fromJson(json, new TypeToken<ArrayList<Countries>>() {
        }.getType());
    }

    /** The country names of getCountryList(), in its order. */
    public List<String> getCountries() {
        List<Countries> countries = getCountryList();
        List<String> names = new ArrayList<>();
        for (Countries country : countries == null ? new ArrayList<Countries>() : countries) {
            names.add(country.getName());
        }
        return names;
    }
}
