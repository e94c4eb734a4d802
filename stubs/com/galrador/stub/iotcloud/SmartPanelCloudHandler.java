/*
 * Part of the stand-in cloud (IotCloudServer): what it keeps for smart panels. GET
 * app/device/panel/event-log?sn&page&size answers one page (page counted from 1) of the panel's
 * event log ("panel.log.<sn>": a JSON array of {"eventNo", "eventStatus", "reportTime"}, as the
 * panel reported them) as {"total", "content"}; a panel it holds no log for has an empty one.
 * GET app/smartpanel/log?token&sn&morIn&days answers the signed-in user's panel energy log
 * ("panel.bclog": a JSON array of {"log_num", "rtc": {"year", "month", "day", "hour", "min",
 * "sec"}}) ten records a page, as {"hasNext", "nextToken", "list"}: the app sends the page number
 * in days and, from page 2 on, the nextToken of the page before in sn (an unknown one gets 400).
 * GET app/device/panel/backup-history?sn&page&size pages the panel's backup periods
 * ("panel.backup.<sn>": {"startTime", "endTime"}) as the event log is paged. GET
 * app/device/panel/dashboard?sn&kind&energyType&begin&end sums the panel's energy records
 * ("panel.energy.<sn>": {"time", "energyType", "kwh"}) of that type in [begin, end) as
 * {"kind", "total", "count"}.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class SmartPanelCloudHandler implements CloudHandler {
    static final String PANEL_LOG = "app/device/panel/event-log";
    static final String BC_LOG = "app/smartpanel/log";
    static final int BC_LOG_PAGE = 10;
    static final String BACKUP = "app/device/panel/backup-history";
    static final String DASHBOARD = "app/device/panel/dashboard";

    @Override
    public boolean handles(String method, String path) {
        return "GET".equals(method) && (PANEL_LOG.equals(path) || BC_LOG.equals(path)
                || BACKUP.equals(path) || DASHBOARD.equals(path));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        Map<String, String> query = new HashMap<>();
        for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (BC_LOG.equals(request.path)) {
            return bcLog(query, store);
        }
        String sn = query.get("sn");
        if (sn == null || sn.isEmpty()) {
            throw new CloudError(400, "sn missing");
        }
        if (DASHBOARD.equals(request.path)) {
            return dashboard(sn, query, store);
        }
        int page;
        int size;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            size = Integer.parseInt(query.getOrDefault("size", "20"));
        } catch (NumberFormatException e) {
            throw new CloudError(400, "page or size not a number");
        }
        JsonArray log = store.get((BACKUP.equals(request.path) ? "panel.backup." : "panel.log.") + sn, new JsonArray());
        JsonArray content = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(log.size(), page * size); i++) {
            content.add(log.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", log.size());
        data.add("content", content);
        return data;
    }

    private static JsonObject dashboard(String sn, Map<String, String> query, CloudStore store) throws CloudError {
        int energyType;
        long begin;
        long end;
        try {
            energyType = Integer.parseInt(query.get("energyType"));
            begin = Long.parseLong(query.get("begin"));
            end = Long.parseLong(query.get("end"));
        } catch (NumberFormatException e) {
            throw new CloudError(400, "energyType, begin or end not a number");
        }
        double total = 0;
        int count = 0;
        for (JsonElement element : store.get("panel.energy." + sn, new JsonArray())) {
            JsonObject record = element.getAsJsonObject();
            long time = record.get("time").getAsLong();
            if (record.get("energyType").getAsInt() == energyType && time >= begin && time < end) {
                total += record.get("kwh").getAsDouble();
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("kind", query.get("kind"));
        data.addProperty("total", total);
        data.addProperty("count", count);
        return data;
    }

    private static JsonObject bcLog(Map<String, String> query, CloudStore store) throws CloudError {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(query.getOrDefault("days", "1")));
        } catch (NumberFormatException e) {
            throw new CloudError(400, "days not a number");
        }
        if (page > 1 && !("page" + page).equals(query.get("sn"))) {
            throw new CloudError(400, "unknown nextToken");
        }
        JsonArray log = store.get("panel.bclog", new JsonArray());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * BC_LOG_PAGE; i < Math.min(log.size(), page * BC_LOG_PAGE); i++) {
            list.add(log.get(i));
        }
        JsonObject data = new JsonObject();
        boolean hasNext = page * BC_LOG_PAGE < log.size();
        data.addProperty("hasNext", hasNext);
        data.addProperty("nextToken", hasNext ? "page" + (page + 1) : "");
        data.add("list", list);
        return data;
    }
}
