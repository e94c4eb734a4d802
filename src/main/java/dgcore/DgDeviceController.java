/*
 * The DG200 generator's commands and state for its detail page. The switches (the generator's
 * output, its engine and its AC output) go to the generator over MQTT (DeviceCommandSender, the
 * oil engine's command set) as {"<switch>": state}; the generator reports what changed as
 * "oil.<key>" entries, which are merged into the current device's oil board. requestCertificate
 * asks the cloud for the user's MQTT login certificate.
 */
package dgcore;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.bean.device.common.DeviceCurBean;
import com.galrador.common.bean.device.oil.OilBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import api.ApiManager;
import command.DeviceCommandSender;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class DgDeviceController {
    /** The command set of the generator's oil engine, and its switches' ids. */
    public static final int CMD_SET = 0x45;
    public static final int ID_SWITCH = 1;
    public static final int ID_MOTOR = 2;
    public static final int ID_AC = 3;

    private static final Gson GSON = new Gson();
    private final JsonObject oil = new JsonObject();
    private DeviceCurBean currentDevice = emptyDevice();

    /** The cloud's MQTT login certificate of a user. */
    public interface CertificateApi {
        @GET("iot-auth/mqtt/certificate")
        Observable<BaseResponse<String>> getCertificate(@Query("userId") long userId);
    }

    private static DeviceCurBean emptyDevice() {
        DeviceCurBean bean = new DeviceCurBean();
        bean.setStatus(new DeviceCurBean.Status());
        bean.getStatus().setOil(new OilBean());
        return bean;
    }

    public synchronized DeviceCurBean getCurrentDevice() {
        return currentDevice;
    }

    public synchronized void setCurrentDevice(DeviceCurBean bean) {
        currentDevice = bean;
        if (bean.getStatus() == null) {
            bean.setStatus(new DeviceCurBean.Status());
        }
        OilBean reported = bean.getStatus().getOil();
        JsonObject fields = reported == null ? new JsonObject() : GSON.toJsonTree(reported).getAsJsonObject();
        for (String key : new ArrayList<>(oil.keySet())) {
            oil.remove(key);
        }
        for (String key : fields.keySet()) {
            oil.add(key, fields.get(key));
        }
        bean.getStatus().setOil(GSON.fromJson(oil, OilBean.class));
    }

    /** Merges a report's "oil.<key>" entries into the current device's oil board. */
    public synchronized void onReport(JSONObject report) {
        for (Iterator<String> keys = report.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.startsWith("oil.")) {
                oil.add(key.substring(4), GSON.toJsonTree(report.opt(key)));
            }
        }
        currentDevice.getStatus().setOil(GSON.fromJson(oil, OilBean.class));
    }

    public int getAcState() {
        return oilBoard().getAc_state();
    }

    public int getMotorState() {
        return oilBoard().getMotor_state();
    }

    public int getStartState() {
        return oilBoard().getStart_state();
    }

    private synchronized OilBean oilBoard() {
        OilBean board = currentDevice.getStatus() == null ? null : currentDevice.getStatus().getOil();
        return board == null ? new OilBean() : board;
    }

    public void setSwitchState(String sn, int state) {
        send(sn, ID_SWITCH, "start_state", state);
    }

    public void setMotorState(String sn, int state) {
        send(sn, ID_MOTOR, "motor_state", state);
    }

    public void setAcState(String sn, int state) {
        send(sn, ID_AC, "ac_state", state);
    }

    private void send(String sn, int id, String key, int state) {
        DeviceCommandSender sender = DeviceCommandSender.getInstance();
        sender.followReports(sn, "dg", report -> {
            onReport(report);
            return kotlin.Unit.INSTANCE;
        });
        sender.send(CMD_SET, id, Collections.singletonMap(key, state), sn);
    }

    /** The user's MQTT login certificate from the cloud, on the main thread. */
    public Observable<String> requestCertificate(long userId) {
        return ApiManager.create(CertificateApi.class).getCertificate(userId)
                .map(response -> {
                    if (!response.isSuccess() || response.getData() == null) {
                        throw new IllegalStateException("no certificate: " + response.getCode());
                    }
                    return response.getData();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
