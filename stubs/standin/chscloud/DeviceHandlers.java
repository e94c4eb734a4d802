/*
 * Part of the stand-in for the old app's cloud (see CloudServer): the paths of a bound device:
 * its data (online, status, a running upgrade and the last upgrade's result), its settings
 * (configDevice writes a setting into the stored status, or reads one back), factory reset,
 * online check, binding and unbinding, firmware packages and upgrades (an upgrade moves one
 * step each time the app asks for the device's data, so the app watches it run and end), the
 * device's events and its parameter list.
 */
package standin.chscloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceHandlers {

    /** The modules an upgrade goes through, one file each, and the steps a file takes. */
    private static final String[] UPGRADE_MODULES = {"pd", "inv", "bms_m"};
    private static final int UPGRADE_STEPS = 4;

    /**
     * Where each setting lands in the status: config id, then the field the app sends it under,
     * then module.field pairs it sets. The ids are the device's own command codes.
     */
    private static final Map<String, String[]> SETTINGS = new LinkedHashMap<>();
    /** Config id of a read -> the module.field it answers with. */
    private static final Map<Integer, String> READS = new LinkedHashMap<>();

    static {
        SETTINGS.put(0x42 + ".enabled", new String[]{"inv.inv_switch", "inv.cfg_ac_enabled"});
        SETTINGS.put(0x42 + ".xboost", new String[]{"inv.xboost", "inv.cfg_ac_xboost"});
        SETTINGS.put(0x42 + ".out_freq", new String[]{"inv.inv_cfg_out_freq", "inv.cfg_ac_out_freq"});
        SETTINGS.put(0x22 + ".enabled", new String[]{"pd.car_switch", "pd.dc_out_state"});
        SETTINGS.put(0x23 + ".state", new String[]{"pd.led_state"});
        SETTINGS.put(0x21 + ".standby_mode", new String[]{"pd.standby_mode"});
        SETTINGS.put(0x25 + ".enabled", new String[]{"pd.car_state"});
        SETTINGS.put(0x26 + ".enable", new String[]{"pd.beep"});
        SETTINGS.put(0x27 + ".lcd_time", new String[]{"pd.lcd_off_sec"});
        SETTINGS.put(0x28 + ".cfg_chg_type", new String[]{"mppt.chg_type_cfg", "inv.cfg_chg_type"});
        SETTINGS.put(0x31 + ".max_chg_soc", new String[]{"bms_m.max_charge_soc", "bms_m.max_chg_soc"});
        SETTINGS.put(0x41 + ".work_mode", new String[]{"inv.work_mode", "inv.cfg_ac_work_mode"});
        SETTINGS.put(0x43 + ".mppt_mode", new String[]{"mppt.chg_type_cfg"});
        SETTINGS.put(0x51 + ".enable", new String[]{"mppt.car_state"});
        for (String field : new String[]{"mode", "brightness", "animateMode", "color"}) {
            SETTINGS.put(0x61 + "." + field, new String[]{"ambient." + field});
        }
        for (String field : new String[]{"batteryType", "minVoltage", "maxVoltage", "maxCapacity"}) {
            SETTINGS.put(0x62 + "." + field, new String[]{"kit." + field});
        }
        READS.put(0x28, "pd.lcd_off_sec");
        READS.put(0x44, "mppt.chg_type_cfg");
    }

    /** A power station's status as it comes out of the box: charged to 80 %, all outputs off. */
    public static JSONObject defaultStatus() {
        JSONObject pd = new JSONObject(true);
        pd.put("model", 1);
        pd.put("sys_ver", 0x01000203);
        pd.put("soc_sum", 80);
        pd.put("watts_in_sum", 0);
        pd.put("watts_out_sum", 0);
        pd.put("remain_time", 5999);
        JSONObject bms = new JSONObject(true);
        bms.put("sys_ver", 0x01000203);
        bms.put("soc", 80);
        bms.put("temp", 26);
        bms.put("cycles", 12);
        JSONObject inv = new JSONObject(true);
        inv.put("sys_ver", 0x01000203);
        inv.put("temp", 26);
        inv.put("inv_cfg_out_vol", 230000);
        JSONObject status = new JSONObject(true);
        status.put("pd", pd);
        status.put("bms_m", bms);
        status.put("bms_s", new JSONObject(true));
        status.put("inv", inv);
        status.put("mppt", new JSONObject(true));
        status.put("ambient", new JSONObject(true));
        status.put("kit", new JSONObject(true));
        restoreSettings(status);
        return status;
    }

    /** The settings a factory reset puts back. */
    private static void restoreSettings(JSONObject status) {
        for (String[] targets : SETTINGS.values()) {
            for (String target : targets) {
                set(status, target, 0);
            }
        }
        set(status, "inv.inv_cfg_out_freq", 1);
        set(status, "inv.cfg_ac_out_freq", 1);
        set(status, "pd.lcd_off_sec", 300);
        set(status, "bms_m.max_charge_soc", 100);
        set(status, "bms_m.max_chg_soc", 100);
    }

    private static void set(JSONObject status, String target, Object value) {
        int dot = target.indexOf('.');
        status.getJSONObject(target.substring(0, dot)).put(target.substring(dot + 1), value);
    }

    private static Object get(JSONObject status, String target) {
        int dot = target.indexOf('.');
        return status.getJSONObject(target.substring(0, dot)).get(target.substring(dot + 1));
    }

    public static void register(final CloudServer server) {
        final CloudStore store = server.store();
        server.routeSignedIn("GET", "/api/v1/devices/getDeviceData", call -> {
            CloudStore.Device d = own(store, call, call.query.get("sn"));
            if (d == null) return CloudServer.Reply.fail(1, "no such device");
            synchronized (d) {
                step(d);
                JSONObject data = new JSONObject(true);
                data.put("sn", d.sn);
                data.put("connected", d.connected);
                data.put("status", d.status);
                data.put("upgradeState", d.upgradeState);
                data.put("upgradeResult", d.upgradeResult);
                return CloudServer.Reply.ok(data);
            }
        });
        server.routeSignedIn("POST", "/api/v1/devices/configDevice", call -> {
            JSONObject body = call.json();
            CloudStore.Device d = own(store, call, body.getString("sn"));
            JSONObject cfg = body.getJSONObject("cfg");
            if (d == null || cfg == null || cfg.getInteger("id") == null) return CloudServer.Reply.fail(1, "no such device");
            if (!d.connected) return CloudServer.Reply.fail(2, "device offline");
            int id = cfg.getIntValue("id");
            synchronized (d) {
                if (cfg.size() == 1) {
                    String read = READS.get(id);
                    return read == null ? CloudServer.Reply.fail(3, "unknown setting") : CloudServer.Reply.ok(get(d.status, read));
                }
                for (Map.Entry<String, Object> e : cfg.entrySet()) {
                    if (e.getKey().equals("id")) continue;
                    String[] targets = SETTINGS.get(id + "." + e.getKey());
                    if (targets == null) return CloudServer.Reply.fail(3, "unknown setting");
                    for (String target : targets) set(d.status, target, e.getValue());
                }
                return CloudServer.Reply.ok(null);
            }
        });
        server.routeSignedIn("POST", "/api/v1/devices/resetDevice", call -> {
            CloudStore.Device d = own(store, call, call.json().getString("sn"));
            if (d == null) return CloudServer.Reply.fail(1, "no such device");
            if (!d.connected) return CloudServer.Reply.fail(2, "device offline");
            synchronized (d) {
                restoreSettings(d.status);
            }
            return CloudServer.Reply.ok(null);
        });
        server.routeSignedIn("GET", "/api/v1/devices/getDeviceStatus", call -> {
            String sn = call.query.get("sn");
            CloudStore.Device d = store.device(sn);
            JSONObject data = new JSONObject(true);
            data.put("sn", sn);
            data.put("connected", d != null ? d.connected : store.reporting(sn) != null);
            return CloudServer.Reply.ok(data);
        });
        server.routeSignedIn("POST", "/api/v1/devices/bindDevice", call -> {
            JSONObject body = call.json();
            String sn = body.getString("sn");
            CloudStore.Device bound = store.device(sn);
            if (bound != null && !bound.owner.equals(call.account)) return CloudServer.Reply.fail(4, "device bound to another account");
            int[] reported = store.reporting(sn);
            if (bound == null && reported == null) return CloudServer.Reply.fail(2, "device offline");
            if (bound == null) store.bindDevice(call.account, sn, body.getString("deviceName"), reported[0], reported[1], true);
            else bound.deviceName = body.getString("deviceName");
            return CloudServer.Reply.ok(null);
        });
        server.routeSignedIn("POST", "/api/v1/devices/unbindDevice", call -> {
            CloudStore.Device d = own(store, call, call.json().getString("sn"));
            if (d == null) return CloudServer.Reply.fail(1, "no such device");
            store.unbind(d.sn);
            return CloudServer.Reply.ok(null);
        });
        server.routeSignedIn("GET", "/api/v1/devices/getLatestPackInfo", call -> {
            if (own(store, call, call.query.get("sn")) == null) return CloudServer.Reply.fail(1, "no such device");
            return CloudServer.Reply.ok(store.firmware());
        });
        server.routeSignedIn("POST", "/api/v1/devices/upgradeDevice", call -> {
            JSONObject body = call.json();
            CloudStore.Device d = own(store, call, body.getString("sn"));
            if (d == null) return CloudServer.Reply.fail(1, "no such device");
            JSONObject pack = null;
            for (JSONObject p : store.firmware()) if (p.getInteger("id").equals(body.getInteger("id"))) pack = p;
            if (pack == null) return CloudServer.Reply.fail(5, "no such package");
            if (!d.connected) return CloudServer.Reply.fail(2, "device offline");
            startUpgrade(d, pack.getString("version"));
            return CloudServer.Reply.ok(null);
        });
        server.routeSignedIn("POST", "/api/v1/devices/abortUpgrade", call -> {
            CloudStore.Device d = own(store, call, call.json().getString("sn"));
            if (d == null || d.upgradeState == null) return CloudServer.Reply.fail(1, "no upgrade running");
            synchronized (d) {
                finish(d, false);
            }
            return CloudServer.Reply.ok(null);
        });
        server.routeSignedIn("GET", "/api/getDeviceEvents", call -> {
            CloudStore.Device d = own(store, call, call.query.get("sn"));
            if (d == null) return CloudServer.Reply.fail(1, "no such device");
            int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("pageSize", "20"));
            List<JSONObject> items = new ArrayList<>();
            synchronized (d) {
                for (JSONObject e : d.events) if (e.getString("type").equals(call.query.get("type"))) items.add(e);
            }
            JSONObject data = new JSONObject(true);
            data.put("total", items.size());
            data.put("items", items.subList(Math.min(items.size(), page * size), Math.min(items.size(), (page + 1) * size)));
            return CloudServer.Reply.ok(data);
        });
        server.routeSignedIn("GET", "/api/v1/devices/getDeviceParams", call -> {
            CloudStore.Device d = own(store, call, call.query.get("sn"));
            if (d == null) return CloudServer.Reply.fail(1, "no such device");
            List<JSONObject> modules = new ArrayList<>();
            synchronized (d) {
                for (String module : new String[]{"pd", "bms_m", "inv"}) {
                    List<JSONObject> items = new ArrayList<>();
                    for (Map.Entry<String, Object> e : d.status.getJSONObject(module).entrySet()) {
                        JSONObject item = new JSONObject(true);
                        item.put("name", e.getKey());
                        item.put("type", "int");
                        item.put("value", e.getValue());
                        items.add(item);
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("module", module);
                    o.put("count", items.size());
                    o.put("items", items);
                    modules.add(o);
                }
            }
            return CloudServer.Reply.ok(modules);
        });
    }

    /** The caller's device with that serial number, or null. */
    private static CloudStore.Device own(CloudStore store, CloudServer.Call call, String sn) {
        CloudStore.Device d = sn == null ? null : store.device(sn);
        return d != null && d.owner.equals(call.account) ? d : null;
    }

    /** Starts an upgrade to that version: one file per module, each written in UPGRADE_STEPS steps. */
    public static void startUpgrade(CloudStore.Device d, String version) {
        synchronized (d) {
            JSONObject state = new JSONObject(true);
            state.put("packFileCount", UPGRADE_MODULES.length);
            state.put("curFileIdx", 0);
            state.put("curComponentName", UPGRADE_MODULES[0]);
            state.put("total", UPGRADE_STEPS);
            state.put("curIdx", 0);
            state.put("version", version);
            state.put("startTime", System.currentTimeMillis());
            d.upgradeState = state;
            d.upgradeResult = null;
        }
    }

    /** A running upgrade moves on by one step; after the last module's last step, it ends. */
    private static void step(CloudStore.Device d) {
        JSONObject state = d.upgradeState;
        if (state == null) return;
        int file = state.getIntValue("curFileIdx");
        int next = state.getIntValue("curIdx") + 1;
        if (next > UPGRADE_STEPS) {
            next = 1;
            file++;
        }
        if (file >= UPGRADE_MODULES.length) {
            finish(d, true);
            return;
        }
        state.put("curFileIdx", file);
        state.put("curComponentName", UPGRADE_MODULES[file]);
        state.put("curIdx", next);
    }

    /** Ends the upgrade: the modules done get the new version, the others keep theirs. */
    private static void finish(CloudStore.Device d, boolean completed) {
        JSONObject state = d.upgradeState;
        int done = completed ? UPGRADE_MODULES.length : state.getIntValue("curFileIdx");
        String newVer = state.getString("version");
        JSONObject result = new JSONObject(true);
        for (int i = 0; i < UPGRADE_MODULES.length; i++) {
            JSONObject module = d.status.getJSONObject(UPGRADE_MODULES[i]);
            JSONObject r = new JSONObject(true);
            r.put("curVer", version(module.getIntValue("sys_ver")));
            r.put("newVer", newVer);
            r.put("result", i < done ? 0 : i == done ? 1 : 11);
            result.put(UPGRADE_MODULES[i], r);
            if (i < done) module.put("sys_ver", code(newVer));
        }
        result.put("startTime", state.getLongValue("startTime"));
        result.put("endTime", System.currentTimeMillis());
        d.upgradeResult = result;
        d.upgradeState = null;
    }

    /** 0x01000203 -> "1.0.2.3" */
    private static String version(int code) {
        return (code >>> 24) + "." + (code >> 16 & 0xFF) + "." + (code >> 8 & 0xFF) + "." + (code & 0xFF);
    }

    private static int code(String version) {
        int code = 0;
        for (String part : version.split("\\.")) code = code << 8 | Integer.parseInt(part) & 0xFF;
        return code;
    }
}
