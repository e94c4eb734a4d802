/*
 * Part of the stand-in cloud (IotCloudServer): what it keeps of a charger's charging (cp307module).
 * GET app/cp/car/list?sn answers the cars saved for the charger ("cp.cars.<sn>"). POST
 * app/cp/charge/report {"indexCode", "param": {"beginTime", "endTime", "sn", "carIds"}} answers
 * from the sessions the charger uploaded ("cp.sessions.<sn>": {"carId", "time" "yyyy-MM-dd HH:mm",
 * "totalEnergy", "fromSolar", "fromBattery", "fromGrid" in kWh, "chargeDuration" in minutes}) of
 * those cars (all when the id is "") whose day lies in the period: a "..._Line" report lists them,
 * a "..._Summary" report adds them up (Total_Energy, From_Solar/_Battery/_Grid and their _Pct of
 * the total). A request without an sn is refused with code 400.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ChargeRecordCloudHandler implements CloudHandler {
    static final String CARS = "app/cp/car/list";
    static final String REPORT = "app/cp/charge/report";

    @Override
    public boolean handles(String method, String path) {
        return ("GET".equals(method) && CARS.equals(path)) || ("POST".equals(method) && REPORT.equals(path));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        if (CARS.equals(request.path)) {
            String sn = "";
            for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
                if (pair.startsWith("sn=")) {
                    sn = pair.substring(3);
                }
            }
            if (sn.isEmpty()) {
                throw new CloudError(400, "sn missing");
            }
            return store.get("cp.cars." + sn, Collections.emptyList());
        }
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject param = body.getAsJsonObject("param");
        String sn = param.has("sn") ? param.get("sn").getAsString() : "";
        if (sn.isEmpty()) {
            throw new CloudError(400, "sn missing");
        }
        List<String> cars = new ArrayList<>();
        for (JsonElement car : param.getAsJsonArray("carIds")) {
            cars.add(car.getAsString());
        }
        String begin = param.get("beginTime").getAsString();
        String end = param.get("endTime").getAsString();
        List<Map<String, Object>> sessions = new ArrayList<>();
        for (Map<String, Object> session : store.get("cp.sessions." + sn, Collections.<Map<String, Object>>emptyList())) {
            String day = String.valueOf(session.get("time")).substring(0, 10);
            boolean car = cars.contains("") || cars.contains(String.valueOf(session.get("carId")));
            if (car && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                sessions.add(session);
            }
        }
        if (!body.get("indexCode").getAsString().endsWith("_Summary")) {
            return sessions;
        }
        double total = 0;
        double[] parts = new double[3];
        String[] keys = {"fromSolar", "fromBattery", "fromGrid"};
        for (Map<String, Object> session : sessions) {
            total += Double.parseDouble(String.valueOf(session.get("totalEnergy")));
            for (int i = 0; i < keys.length; i++) {
                parts[i] += Double.parseDouble(String.valueOf(session.get(keys[i])));
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(value("Total_Energy", total));
        String[] names = {"From_Solar", "From_Battery", "From_Grid"};
        for (int i = 0; i < names.length; i++) {
            answer.add(value(names[i], parts[i]));
            answer.add(value(names[i] + "_Pct", total > 0 ? Math.round(parts[i] * 1000 / total) / 10.0 : 0));
        }
        return answer;
    }

    private static JsonObject value(String name, double value) {
        JsonObject item = new JsonObject();
        item.addProperty("indexName", name);
        item.addProperty("indexValue", value);
        return item;
    }
}
