/*
 * Part of the stand-in for the old app's cloud (see CloudServer): the paths the app calls while
 * it starts and shows its three tabs: latest app version, language setting, unread tickets,
 * event catalogue, device list, usage, profile and permissions.
 */
package standin.chscloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers each start-up path on the server, and every reply is built afresh from the CloudStore
 * on each call, with keys kept in insertion order by JSONObject(true). The version and event
 * catalogue paths use route and the others use routeSignedIn. The device list is keyed by serial,
 * so two devices sharing an sn would leave only the last.
 */
public class LaunchHandlers {

    public static void register(final CloudServer server) {
        final CloudStore store = server.store();
        server.route("GET", "/api/v1/apps/getLatestVersion", call -> {
            JSONObject data = new JSONObject(true);
            data.put("verCode", store.latestAppVerCode());
            data.put("version", store.latestAppVersion());
            data.put("platform", call.query.get("platform"));
            return CloudServer.Reply.ok(data);
        });
        server.routeSignedIn("PUT", "/api/v1/users/setting", call -> {
            store.account(call.account).language = call.json().getString("language");
            return CloudServer.Reply.ok(null);
        });
        server.routeSignedIn("GET", "/api/notifications/notifications", call -> {
            JSONObject notifications = new JSONObject(true);
            notifications.put("serviceOrder", store.account(call.account).unreadServiceOrder);
            JSONObject data = new JSONObject(true);
            data.put("notifications", notifications);
            return CloudServer.Reply.ok(data);
        });
        server.route("GET", "/api/v1/systems/MessageDefs", call -> CloudServer.Reply.ok(store.eventCatalogue()));
        server.routeSignedIn("GET", "/api/V1/users/devices", call -> {
            JSONObject bound = new JSONObject(true);
            for (CloudStore.Device d : store.devicesOf(call.account)) {
                JSONObject o = new JSONObject(true);
                o.put("deviceName", d.deviceName);
                o.put("model", d.model);
                o.put("productType", d.productType);
                o.put("connected", d.connected);
                o.put("createAt", d.createAt);
                bound.put(d.sn, o);
            }
            JSONObject devices = new JSONObject(true);
            devices.put("bound", bound);
            JSONObject data = new JSONObject(true);
            data.put("devices", devices);
            return CloudServer.Reply.ok(data);
        });
        server.routeSignedIn("GET", "/api/v1/devices/getDevicesUsage", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (CloudStore.Device d : store.devicesOf(call.account)) {
                JSONObject usage = new JSONObject(true);
                usage.put("dsgPowerDC", d.dsgPowerDC);
                usage.put("dsgPowerAC", d.dsgPowerAC);
                JSONObject o = new JSONObject(true);
                o.put("sn", d.sn);
                o.put("deviceName", d.deviceName);
                o.put("model", d.model);
                o.put("productType", d.productType);
                o.put("data", usage);
                list.add(o);
            }
            return CloudServer.Reply.ok(list);
        });
        server.routeSignedIn("GET", "/api/v1/users/getInfo", call -> CloudServer.Reply.ok(AccountHandlers.info(store.account(call.account))));
        server.routeSignedIn("GET", "/api/v1/users/getPermissions", call -> {
            JSONObject data = new JSONObject(true);
            for (Map.Entry<String, Integer> p : store.account(call.account).permissions.entrySet()) {
                JSONObject o = new JSONObject(true);
                o.put("enable", p.getValue());
                data.put(p.getKey(), o);
            }
            return CloudServer.Reply.ok(data);
        });
    }
}
