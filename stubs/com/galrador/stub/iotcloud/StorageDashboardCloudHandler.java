/*
 * Part of the stand-in cloud (IotCloudServer): a storage device's energy as its dashboard asks for
 * it. The device's readings are "storage.energy.<sn>" (a JSON array of {"time" in ms, "dataType"
 * "input" or "output", "kwh"}, as the device uploaded them; a run or test seeds them). POST
 * app/mr500/dashboard/single {"sn", "dataType", "kind" (0 day, 1 week, 2 month, 3 year),
 * "beginTime", "endTime", "timeZone"} sums the readings of that data type in [beginTime, endTime)
 * as {"total", "parts"}, the parts being the period's hours (a day), days (a week or month) or
 * months (a year) in the time zone; a reading outside the period is left out. POST
 * iot-devices/device/verify {"sn"} answers whether the cloud holds none of the device's readings
 * (its dashboard data cleared).
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class StorageDashboardCloudHandler implements CloudHandler {
    static final String SINGLE = "app/mr500/dashboard/single";
    static final String VERIFY = "iot-devices/device/verify";
    /** The calendar field of a part, by the period's kind. */
    private static final int[] PART_FIELDS = {Calendar.HOUR_OF_DAY, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, Calendar.MONTH};

    @Override
    public boolean handles(String method, String path) {
        return "POST".equals(method) && (SINGLE.equals(path) || VERIFY.equals(path));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        JsonObject body = request.json();
        String sn = DeviceCloudHandler.string(body, "sn");
        if (sn.isEmpty()) {
            throw new CloudError(400, "sn missing");
        }
        JsonArray readings = store.get("storage.energy." + sn, new JsonArray());
        if (VERIFY.equals(request.path)) {
            return readings.size() == 0;
        }
        String dataType = DeviceCloudHandler.string(body, "dataType");
        int kind = body.has("kind") ? body.get("kind").getAsInt() : -1;
        long begin = body.has("beginTime") ? body.get("beginTime").getAsLong() : 0;
        long end = body.has("endTime") ? body.get("endTime").getAsLong() : 0;
        if (!"input".equals(dataType) && !"output".equals(dataType) || kind < 0 || kind >= PART_FIELDS.length || begin >= end) {
            throw new CloudError(400, "dataType, kind or period not valid");
        }
        // the parts' bounds, stepping from the period's start in its time zone
        List<Long> bounds = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(DeviceCloudHandler.string(body, "timeZone")));
        calendar.setTimeInMillis(begin);
        while (calendar.getTimeInMillis() < end) {
            bounds.add(calendar.getTimeInMillis());
            calendar.add(PART_FIELDS[kind], 1);
        }
        bounds.add(end);
        double[] parts = new double[bounds.size() - 1];
        double total = 0;
        for (JsonElement element : readings) {
            JsonObject reading = element.getAsJsonObject();
            long time = reading.get("time").getAsLong();
            if (!dataType.equals(DeviceCloudHandler.string(reading, "dataType")) || time < begin || time >= end) {
                continue;
            }
            double kwh = reading.get("kwh").getAsDouble();
            total += kwh;
            for (int i = 0; i < parts.length; i++) {
                if (time < bounds.get(i + 1)) {
                    parts[i] += kwh;
                    break;
                }
            }
        }
        JsonObject energy = new JsonObject();
        energy.addProperty("total", total);
        JsonArray partList = new JsonArray();
        for (double part : parts) {
            partList.add(part);
        }
        energy.add("parts", partList);
        return energy;
    }
}
