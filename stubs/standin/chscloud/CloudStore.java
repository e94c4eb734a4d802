/*
 * Part of the stand-in for the old app's cloud (see CloudServer): what the cloud holds, in
 * memory: accounts with their profile, permissions and settings, the tokens it has issued, the
 * SMS codes it has sent, the devices bound to each account with their usage, the app's latest
 * release and the catalogue of device events.
 */
package standin.chscloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CloudStore {

    public static class Account {
        public final String account;
        public String password;
        public String name = "";
        public String email = "";
        public String icon = "";
        public String language = "";
        public String phone = "";
        public String country = "";
        public String address = "";
        public boolean pushEnabled = true;
        /** The WeChat user (unionid) bound to the account, or null. */
        public String wechatUnionId;
        public int unreadServiceOrder;
        /** Permission name -> enabled (1) or not (0). */
        public final Map<String, Integer> permissions = new LinkedHashMap<>();

        Account(String account, String password) {
            this.account = account;
            this.password = password;
        }
    }

    public static class Device {
        public final String sn;
        public final String owner;
        public String deviceName;
        public int model;
        public int productType;
        public boolean connected;
        public String createAt;
        /** Energy given out over DC and AC, in Wh. */
        public long dsgPowerDC;
        public long dsgPowerAC;
        /**
         * What the device reported last: a block per module (pd, bms_m, bms_s, inv, mppt) with
         * the fields of the app's status beans; the settings the app sends change it.
         */
        public final JSONObject status = DeviceHandlers.defaultStatus();
        /** The firmware upgrade running (pack, step, of steps), or null. */
        public JSONObject upgradeState;
        /** The last upgrade's per-module results, start and end, or null. */
        public JSONObject upgradeResult;
        /** The events it has reported: msgId, err_code, createdAt and type (server or device). */
        public final List<JSONObject> events = new ArrayList<>();

        Device(String sn, String owner) {
            this.sn = sn;
            this.owner = owner;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    /** Devices that reached the cloud without an account: sn -> {model, productType}. */
    private final Map<String, int[]> reporting = new LinkedHashMap<>();
    private final List<JSONObject> firmware = new ArrayList<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<JSONObject> eventCatalogue = new ArrayList<>();
    /** Account -> the SMS code sent to it last. */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Random random = new Random();
    private int appVerCode;
    private String appVersion = "";

    public synchronized Account addAccount(String account, String password) {
        Account a = new Account(account, password);
        a.name = account;
        a.phone = account;
        accounts.put(account, a);
        return a;
    }

    public synchronized Account account(String account) {
        return accounts.get(account);
    }

    /** The account a WeChat user (unionid) is bound to, or null. */
    public synchronized Account accountOfWechat(String unionId) {
        for (Account a : accounts.values()) if (unionId != null && unionId.equals(a.wechatUnionId)) return a;
        return null;
    }

    /** Makes and keeps a new six-digit code for the account, as an SMS sends it. */
    public synchronized String sendCode(String account) {
        return sendCode(account, String.valueOf(100000 + random.nextInt(900000)));
    }

    /** Keeps the given code as the one sent to the account (a test's code, as an SMS brings it). */
    public synchronized String sendCode(String account, String code) {
        smsCodes.put(account, code);
        return code;
    }

    /** Whether code is the one sent to the account last; a code that fits is used up. */
    public synchronized boolean useCode(String account, String code) {
        boolean fits = code != null && code.equals(smsCodes.get(account));
        if (fits) smsCodes.remove(account);
        return fits;
    }

    /** The code sent to the account last, or null (what a test reads as the phone would). */
    public synchronized String sentCode(String account) {
        return smsCodes.get(account);
    }

    /** A new token for the account, as a sign-in gives. */
    public synchronized String issueToken(String account) {
        String token = "Bearer " + UUID.randomUUID();
        tokens.put(token, account);
        return token;
    }

    public synchronized String accountOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized Device bindDevice(String owner, String sn, String deviceName, int model, int productType, boolean connected) {
        Device d = new Device(sn, owner);
        d.deviceName = deviceName;
        d.model = model;
        d.productType = productType;
        d.connected = connected;
        d.createAt = String.valueOf(System.currentTimeMillis());
        devices.put(sn, d);
        return d;
    }

    public synchronized Device device(String sn) {
        return devices.get(sn);
    }

    /** The account's devices, in the order they were bound. */
    public synchronized List<Device> devicesOf(String owner) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) if (d.owner.equals(owner)) list.add(d);
        return list;
    }

    public synchronized void unbind(String sn) {
        devices.remove(sn);
    }

    /** A device that has joined a network and reached the cloud, before any account binds it. */
    public synchronized void reportOnline(String sn, int model, int productType) {
        reporting.put(sn, new int[]{model, productType});
    }

    /** The model and product type of a device that reached the cloud, or null. */
    public synchronized int[] reporting(String sn) {
        return reporting.get(sn);
    }

    /** Adds a firmware package the cloud offers to the devices. */
    public synchronized void addFirmware(int id, String version, String description) {
        JSONObject pack = new JSONObject(true);
        pack.put("id", id);
        pack.put("version", version);
        pack.put("description", description);
        firmware.add(pack);
    }

    public synchronized List<JSONObject> firmware() {
        return new ArrayList<>(firmware);
    }

    public synchronized void setLatestApp(int verCode, String version) {
        appVerCode = verCode;
        appVersion = version;
    }

    public synchronized int latestAppVerCode() {
        return appVerCode;
    }

    public synchronized String latestAppVersion() {
        return appVersion;
    }

    /** Adds an event code with its texts to the catalogue. */
    public synchronized void addEvent(int msgId, String zh, String en) {
        JSONObject desc = new JSONObject(true);
        desc.put("zh", zh);
        desc.put("en", en);
        JSONObject event = new JSONObject(true);
        event.put("msgId", msgId);
        event.put("desc", desc);
        eventCatalogue.add(event);
    }

    public synchronized List<JSONObject> eventCatalogue() {
        return new ArrayList<>(eventCatalogue);
    }
}
