/*
 * Part of the stand-in cloud (IotCloudServer): what it keeps for S1 systems (jtmodule). GET
 * app/jt/backup/history?sn&page&size answers a page of the system's backup (outage) events
 * ("jt.backup.<sn>": {"eventTimestamp" in seconds, "eventDuration" in seconds}, as the system
 * uploaded them), newest first, with the number of events in all; GET app/jt/backup/summary?sn
 * answers how many events there are and how long they lasted together. GET
 * app/jt/electricity-fee?sn&region answers the fees kept for the system and region
 * ("jt.fee.<sn>.<region>"), or no data.
 */
package com.galrador.stub.iotcloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JtCloudHandler implements CloudHandler {
    static final String HISTORY = "app/jt/backup/history";
    static final String SUMMARY = "app/jt/backup/summary";
    static final String FEE = "app/jt/electricity-fee";

    @Override
    public boolean handles(String method, String path) {
        return "GET".equals(method) && (HISTORY.equals(path) || SUMMARY.equals(path) || FEE.equals(path));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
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
        if (FEE.equals(request.path)) {
            return store.get("jt.fee." + sn + "." + query.getOrDefault("region", "1"), null);
        }
        List<Map<String, Object>> events = new ArrayList<>(store.get("jt.backup." + sn, Collections.<Map<String, Object>>emptyList()));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (SUMMARY.equals(request.path)) {
            long time = 0;
            for (Map<String, Object> event : events) {
                time += ((Number) event.get("eventDuration")).longValue();
            }
            answer.put("eventCount", events.size());
            answer.put("eventTime", time);
            return answer;
        }
        events.sort((a, b) -> Long.compare(((Number) b.get("eventTimestamp")).longValue(), ((Number) a.get("eventTimestamp")).longValue()));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("size", "20")));
        int from = Math.min(events.size(), (page - 1) * size);
        int to = Math.min(events.size(), from + size);
        answer.put("list", events.subList(from, to));
        answer.put("total", events.size());
        return answer;
    }
}
