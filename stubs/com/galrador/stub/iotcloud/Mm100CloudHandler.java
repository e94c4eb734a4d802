/*
 * Part of the stand-in cloud (IotCloudServer): what it keeps for MM100s. GET
 * iot-devices/device/log/page?sn&page&size answers a page of the device's log ("mm100.log.<sn>":
 * entries {"eventId", "time"}, as the device uploaded them), newest first, with hasNext. POST
 * iot-devices/dashboard/extra answers the dashboard's extra figures for the request's device and
 * time range: "input-total", the sum of the device's uploaded hourly input energy
 * ("mm100.energy.<sn>": records {"time": "yyyy-MM-dd HH:mm:ss", "inputWh"}) inside the range.
 * POST iot-devices/device/data/clear {"sn", "type"} drops those records (type 2, the dashboard's)
 * and POST iot-devices/device/timezone {"sn", "timezoneId"} keeps the device's time zone
 * ("mm100.timezone.<sn>").
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Mm100CloudHandler implements CloudHandler {
    static final String LOG_PAGE = "iot-devices/device/log/page";
    static final String DASHBOARD_EXTRA = "iot-devices/dashboard/extra";
    static final String CLEAR_DATA = "iot-devices/device/data/clear";
    static final String TIMEZONE = "iot-devices/device/timezone";

    @Override
    public boolean handles(String method, String path) {
        return ("GET".equals(method) && LOG_PAGE.equals(path))
                || ("POST".equals(method) && (DASHBOARD_EXTRA.equals(path) || CLEAR_DATA.equals(path) || TIMEZONE.equals(path)));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        switch (request.path) {
            case LOG_PAGE:
                return logPage(request, store);
            case DASHBOARD_EXTRA:
                return dashboardExtra(request, store);
            default:
                return deviceSetting(request, store);
        }
    }

    private static Object deviceSetting(CloudRequest request, CloudStore store) throws CloudError {
        JsonObject body = request.json();
        String sn = body.has("sn") ? body.get("sn").getAsString() : "";
        if (sn.isEmpty()) {
            throw new CloudError(400, "sn missing");
        }
        if (CLEAR_DATA.equals(request.path)) {
            if (body.has("type") && body.get("type").getAsInt() == 2) {
                store.put("mm100.energy." + sn, Collections.emptyList());
            }
        } else {
            if (!body.has("timezoneId") || body.get("timezoneId").getAsString().isEmpty()) {
                throw new CloudError(400, "timezoneId missing");
            }
            store.put("mm100.timezone." + sn, body.get("timezoneId").getAsString());
        }
        return true;
    }

    private static Object logPage(CloudRequest request, CloudStore store) throws CloudError {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String sn = query.get("sn");
        if (sn == null || sn.isEmpty()) {
            throw new CloudError(400, "sn missing");
        }
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("size", "20")));
        List<Map<String, Object>> log = new ArrayList<>(store.get("mm100.log." + sn, Collections.<Map<String, Object>>emptyList()));
        log.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
        int from = Math.min(log.size(), (page - 1) * size);
        int to = Math.min(log.size(), from + size);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hasNext", to < log.size());
        answer.put("list", log.subList(from, to));
        return answer;
    }

    private static Object dashboardExtra(CloudRequest request, CloudStore store) throws CloudError {
        JsonObject body = request.json();
        if (!body.has("sn") || !body.has("startTime") || !body.has("endTime")) {
            throw new CloudError(400, "sn or time range missing");
        }
        String start = body.get("startTime").getAsString();
        String end = body.get("endTime").getAsString();
        double total = 0;
        for (Map<String, Object> record : store.get("mm100.energy." + body.get("sn").getAsString(),
                Collections.<Map<String, Object>>emptyList())) {
            String time = String.valueOf(record.get("time"));
            if (time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                total += ((Number) record.get("inputWh")).doubleValue();
            }
        }
        Map<String, Object> figure = new LinkedHashMap<>();
        figure.put("indexName", "input-total");
        figure.put("indexValue", total);
        return Collections.singletonList(figure);
    }
}
