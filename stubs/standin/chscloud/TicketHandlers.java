/*
 * Part of the stand-in for the old app's cloud (see CloudServer): the support tickets. A new
 * ticket (POST /api/v1/Feedbacks, form or multipart with its files) is kept with its first
 * message, the signed-in account's tickets are listed newest first a page at a time (skip = the
 * pages already shown, limit = the page size), one ticket is read with its thread
 * (getFeedbackDetailById), and a reply (POST /api/editFeedback, text and files) is added to the
 * thread. Tickets are kept as the JSON the app parses; uploaded files are kept by name only.
 */
package standin.chscloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class TicketHandlers {

    private static final Map<CloudServer, List<JSONObject>> TICKETS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The tickets the server holds, oldest first (the live list). */
    public static List<JSONObject> tickets(CloudServer server) {
        return TICKETS.get(server);
    }

    public static void register(final CloudServer server) {
        final CloudStore store = server.store();
        final List<JSONObject> tickets = Collections.synchronizedList(new ArrayList<JSONObject>());
        TICKETS.put(server, tickets);
        server.routeSignedIn("POST", "/api/v1/Feedbacks", call -> {
            Form form = Form.parse(call.body);
            String subject = form.fields.get("subject");
            if (subject == null || subject.isEmpty()) return CloudServer.Reply.fail(400, "subject is required");
            return CloudServer.Reply.ok(open(server, call.account, form.fields, form.files));
        });
        server.routeSignedIn("GET", "/api/v1/Feedbacks", call -> {
            int limit = Integer.parseInt(call.query.getOrDefault("limit", "10"));
            int skip = Integer.parseInt(call.query.getOrDefault("skip", "0"));
            List<JSONObject> mine = new ArrayList<>();
            synchronized (tickets) {
                for (JSONObject t : tickets) if (t.get("account").equals(accountValue(call.account))) mine.add(0, t);
            }
            JSONObject data = new JSONObject(true);
            data.put("feedbacks", mine.subList(Math.min(skip * limit, mine.size()), Math.min((skip + 1) * limit, mine.size())));
            data.put("total", mine.size());
            return CloudServer.Reply.ok(data);
        });
        server.routeSignedIn("GET", "/api/v1/feedbacks/getFeedbackDetailById", call -> {
            JSONObject t = find(tickets, call.query.get("id"), call.account);
            if (t == null) return CloudServer.Reply.fail(404, "no such ticket");
            t.put("clientRead", 1);
            return CloudServer.Reply.ok(t);
        });
        server.routeSignedIn("POST", "/api/editFeedback", call -> {
            Form form = Form.parse(call.body);
            JSONObject t = find(tickets, form.fields.get("id"), call.account);
            if (t == null) return CloudServer.Reply.fail(404, "no such ticket");
            String content = form.fields.get("content");
            if (content == null || content.isEmpty()) return CloudServer.Reply.fail(400, "content is required");
            addMessage(store, t, call.account, content, form.files);
            t.put("staffRead", 0);
            return CloudServer.Reply.ok(t);
        });
    }

    /**
     * Opens a ticket for the account: fields sn, subject, description and the phone's os, osVer,
     * deviceBrand, deviceModel and appVer; the description and files are its first message.
     */
    public static JSONObject open(CloudServer server, String account, Map<String, String> fields, List<String> files) {
        List<JSONObject> tickets = TICKETS.get(server);
        JSONObject t = new JSONObject(true);
        t.put("_id", String.format("%024x", tickets.size() + 1));
        t.put("account", accountValue(account));
        t.put("subject", fields.get("subject"));
        t.put("sn", fields.containsKey("sn") ? fields.get("sn") : "");
        t.put("state", 1);
        t.put("staffRead", 0);
        t.put("clientRead", 1);
        for (String k : new String[]{"os", "osVer", "deviceBrand", "deviceModel", "appVer"}) t.put(k, fields.get(k));
        t.put("latestAppVer", server.store().latestAppVersion());
        t.put("createdAt", System.currentTimeMillis());
        t.put("data", new JSONArray());
        addMessage(server.store(), t, account, fields.get("description"), files);
        tickets.add(t);
        return t;
    }

    private static JSONObject find(List<JSONObject> tickets, String id, String account) {
        synchronized (tickets) {
            for (JSONObject t : tickets) {
                if (t.getString("_id").equals(id) && t.get("account").equals(accountValue(account))) return t;
            }
        }
        return null;
    }

    private static void addMessage(CloudStore store, JSONObject ticket, String account, String text, List<String> files) {
        CloudStore.Account a = store.account(account);
        JSONObject sender = new JSONObject(true);
        sender.put("account", accountValue(account));
        sender.put("name", a == null ? account : a.name);
        sender.put("icon", a == null ? "" : a.icon);
        JSONArray attached = new JSONArray();
        for (String name : files) {
            JSONObject f = new JSONObject(true);
            f.put("path", "/files/" + ticket.getString("_id") + "/" + name);
            f.put("name", name);
            attached.add(f);
        }
        JSONObject message = new JSONObject(true);
        message.put("sender", sender);
        message.put("description", text);
        message.put("timestamp", System.currentTimeMillis());
        message.put("files", attached);
        ticket.getJSONArray("data").add(message);
    }

    /** Accounts are phone numbers, which the app reads as numbers; others stay text. */
    private static Object accountValue(String account) {
        try {
            return Long.parseLong(account);
        } catch (NumberFormatException e) {
            return account;
        }
    }

    /** The fields and file names of a form-encoded or multipart body. */
    static class Form {
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<String> files = new ArrayList<>();

        static Form parse(String body) {
            Form form = new Form();
            if (body.startsWith("--")) {
                String boundary = body.substring(0, body.indexOf("\r\n"));
                for (String part : body.split("\r\n" + Pattern.quote(boundary))) {
                    int head = part.indexOf("\r\n\r\n");
                    if (head < 0) continue;
                    String headers = part.substring(0, head);
                    String name = attribute(headers, "name");
                    String file = attribute(headers, "filename");
                    if (file != null) form.files.add(file);
                    else if (name != null) form.fields.put(name, part.substring(head + 4));
                }
            } else if (!body.isEmpty()) {
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    try {
                        form.fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return form;
        }

        private static String attribute(String headers, String key) {
            String mark = " " + key + "=\"";
            int at = headers.indexOf(mark);
            if (at < 0) return null;
            int start = at + mark.length();
            return headers.substring(start, headers.indexOf('"', start));
        }
    }
}
