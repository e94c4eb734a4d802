/*
 * Part of the stand-in cloud (IotCloudServer): the WN100 generation forecast. The forecast of a
 * group's day is worked out from the day asked: the group's solar peak ("wn.peak.<groupId>", watts,
 * 800 when unset) times the day's sun hours (2 in midwinter to 6 in midsummer). What the group
 * generated is what its devices reported ("wn.solar.<groupId>": a JSON object of "yyyy-MM-dd" ->
 * Wh). POST app/wn/forecast/line ({"xTypes", "params": {"startTime", "endTime", "groupId"}})
 * answers one line per asked type, a value a day from startTime to endTime: the forecast for a
 * "Predict" type, else the reported generation (0 for an unreported day). GET
 * app/wn/forecast/status?groupId answers today's forecast and whether the forecast is still learning
 * (fewer than 3 days reported); GET app/wn/forecast/check?groupId answers whether the reported days
 * are off their forecast by more than 30%.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;

public final class WnCloudHandler implements CloudHandler {
    static final String LINE = "app/wn/forecast/line";
    static final String STATUS = "app/wn/forecast/status";
    static final String CHECK = "app/wn/forecast/check";

    @Override
    public boolean handles(String method, String path) {
        return ("POST".equals(method) && LINE.equals(path))
                || ("GET".equals(method) && (STATUS.equals(path) || CHECK.equals(path)));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        if (LINE.equals(request.path)) {
            return line(request.json(), store);
        }
        int groupId = groupId(request.query);
        JsonObject reported = store.get("wn.solar." + groupId, new JsonObject());
        if (STATUS.equals(request.path)) {
            JsonObject state = new JsonObject();
            state.addProperty("todayGeneration", forecast(store, groupId, LocalDate.now()));
            state.addProperty("showTip", reported.size() < 3);
            return state;
        }
        double forecast = 0;
        double generated = 0;
        for (Map.Entry<String, JsonElement> day : reported.entrySet()) {
            forecast += forecast(store, groupId, LocalDate.parse(day.getKey()));
            generated += day.getValue().getAsDouble();
        }
        return forecast > 0 && Math.abs(generated - forecast) > 0.3 * forecast;
    }

    private static JsonArray line(JsonObject body, CloudStore store) throws CloudError {
        JsonObject params = body.getAsJsonObject("params");
        if (params == null || !body.has("xTypes")) {
            throw new CloudError(400, "xTypes or params missing");
        }
        int groupId = params.get("groupId").getAsInt();
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(params.get("startTime").getAsString().substring(0, 10));
            end = LocalDate.parse(params.get("endTime").getAsString().substring(0, 10));
        } catch (DateTimeParseException | IndexOutOfBoundsException e) {
            throw new CloudError(400, "startTime or endTime not a time");
        }
        JsonObject reported = store.get("wn.solar." + groupId, new JsonObject());
        JsonArray lines = new JsonArray();
        for (JsonElement type : body.getAsJsonArray("xTypes")) {
            boolean predict = type.getAsString().contains("Predict");
            JsonArray values = new JsonArray();
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                JsonElement value = reported.get(day.toString());
                values.add(predict ? forecast(store, groupId, day) : value == null ? 0 : value.getAsDouble());
            }
            JsonObject line = new JsonObject();
            line.add("xType", type);
            line.add("values", values);
            lines.add(line);
        }
        return lines;
    }

    /** The group's forecast generation of the day, in Wh. */
    private static double forecast(CloudStore store, int groupId, LocalDate day) {
        double peak = store.<Number>get("wn.peak." + groupId, 800).doubleValue();
        double sunHours = 4 + 2 * Math.cos(2 * Math.PI * (day.getDayOfYear() - 172) / 365.0);
        return Math.round(peak * sunHours);
    }

    private static int groupId(String query) throws CloudError {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("groupId=")) {
                try {
                    return Integer.parseInt(pair.substring("groupId=".length()));
                } catch (NumberFormatException e) {
                    break;
                }
            }
        }
        throw new CloudError(400, "groupId missing");
    }
}
