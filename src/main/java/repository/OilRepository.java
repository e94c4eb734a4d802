/*
 * A generator reached over the cloud (request type 4): its switches (the output, the engine and
 * the AC output) sent over MQTT to the open device (UserSession) as the oil engine's commands
 * (DgDeviceController); its MQTT messages read: a full read's reply (online, and the oil board
 * from the "oil.<key>" entries the device reports), a property report as a bean; the user's MQTT
 * login certificate from the cloud.
 */
package repository;

import com.galrador.common.bean.device.oil.OilBean;
import com.galrador.dgmodule.bean.OilAllDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.Map;

import dgcore.DgDeviceController;
import io.reactivex.rxjava3.core.Observable;
import session.UserSession;

public class OilRepository {
    private static final String OIL = "oil.";
    private final DgDeviceController controller = new DgDeviceController();
    private final Gson gson = new Gson();

    public void sendSwitch(int state) {
        controller.setSwitchState(UserSession.getInstance().getSn(), state);
    }

    public void setMotorState(int state) {
        controller.setMotorState(UserSession.getInstance().getSn(), state);
    }

    public void setAcPower(int state) {
        controller.setAcState(UserSession.getInstance().getSn(), state);
    }

    /** A full read's reply ({"data": ...}); the device answered, so it is online unless it says otherwise. */
    public OilAllDataBean parseAllData(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        if (data == null) {
            return null;
        }
        OilAllDataBean bean = new OilAllDataBean();
        bean.setOnline(data.optInt("online", 1));
        bean.setQuotaMap(parseBean(data, OilBean.class));
        return bean;
    }

    /** A report's fields as cls: the oil board's "oil.<key>" entries under their key, other entries as they are. */
    public <T> T parseBean(JSONObject report, Class<T> cls) {
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(report.toString()).getAsJsonObject().entrySet()) {
            String key = entry.getKey();
            fields.add(key.startsWith(OIL) ? key.substring(OIL.length()) : key, entry.getValue());
        }
        return gson.fromJson(fields, cls);
    }

    public Observable<String> getMqttCertificate(long userId) {
        return controller.requestCertificate(userId);
    }
}
