// Stands in for the app's remote API server: a local HTTPS server answering every ITVNowService endpoint.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {

    private static final String DES_KEY = "TRIPLE_DES_KEY_PLACEHOLDER";
    private static final String[] PRODUCTS = {"com.dravibex.itv.1.99", "com.dravibex.itv.4.99", "com.dravibex.itv.14.99",
            "com.dravibex.itv.29.99", "com.dravibex.itv.49.99", "com.dravibex.itv.99.99"};
    private static final int[] CREDITS = {20, 55, 170, 350, 600, 1200};
    private static final String UNVERIFIED = "Tài khoản chưa xác thực số điện thoại";
    private static final String SHORT = "Tài khoản của bạn không đủ Vcoin. Bạn có muốn sử dụng dịch vụ qua SMS?";

    private static ApiServer running;

    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    private JsonObject seed;
    private final Map<String, Integer> versions = new HashMap<>();
    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Set<String> orders = new HashSet<>();
    private String lastOtp;
    private int failNext;

    private static class Account {
        int id;
        String name;
        long balance;
        int noti = 1;
        int stream = 1;
        String mobile;
        String deviceId;
        String pendingMobile;
        String pendingOtp;
        String pendingSign;
        final List<JsonObject> history = new ArrayList<>();
    }

    private ApiServer(HttpsServer server) {
        this.server = server;
    }

    public static synchronized ApiServer start() {
        if (running != null) {
            return running;
        }
        try {
            File dir = Files.createTempDirectory("apiserver").toFile();
            File store = new File(dir, "api.p12");
            String pw = "apiserver";
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-alias", "api", "-dname", "CN=localhost",
                    "-validity", "3650", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", pw, "-keypass", pw)
                    .redirectErrorStream(true).start();
            readAll(p.getInputStream());
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            FileInputStream in = new FileInputStream(store);
            ks.load(in, pw.toCharArray());
            in.close();
            store.delete();
            dir.delete();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            final ApiServer api = new ApiServer(https);
            api.reset();
            https.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) {
                    api.serve(exchange);
                }
            });
            https.start();
            running = api;
            return api;
        } catch (Exception e) {
            throw new IllegalStateException("ApiServer could not start", e);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public synchronized void reset() {
        try {
            InputStreamReader reader = new InputStreamReader(
                    new FileInputStream(System.getProperty("apiserver.seed", "stubs/server/seed.json")), StandardCharsets.UTF_8);
            seed = new JsonParser().parse(reader).getAsJsonObject();
            reader.close();
        } catch (Exception e) {
            throw new IllegalStateException("seed not readable", e);
        }
        versions.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("versions").entrySet()) {
            versions.put(e.getKey(), e.getValue().getAsInt());
        }
        accounts.clear();
        orders.clear();
        lastOtp = null;
        failNext = 0;
    }

    public synchronized void setVersion(String os, int version) {
        versions.put(os, version);
    }

    public synchronized long balance(int accountId) {
        Account a = accounts.get(accountId);
        return a == null ? -1 : a.balance;
    }

    public synchronized void setBalance(int accountId, long vcoin) {
        account(accountId).balance = vcoin;
    }

    public synchronized String mobile(int accountId) {
        Account a = accounts.get(accountId);
        return a == null ? null : a.mobile;
    }

    public synchronized String deviceId(int accountId) {
        Account a = accounts.get(accountId);
        return a == null ? null : a.deviceId;
    }

    public synchronized String lastOtp() {
        return lastOtp;
    }

    public synchronized int votes(int musicCode) {
        JsonObject clip = clip(musicCode);
        return clip == null ? -1 : clip.get("votes").getAsInt();
    }

    public synchronized void failNext(int httpStatus) {
        failNext = httpStatus;
    }

    private Account account(int id) {
        Account a = accounts.get(id);
        if (a == null) {
            a = new Account();
            a.id = id;
            a.balance = seed.get("openingBalance").getAsLong();
            accounts.put(id, a);
        }
        return a;
    }

    private synchronized void serve(HttpExchange exchange) {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (failNext != 0) {
                int status = failNext;
                failNext = 0;
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            String[] parts = exchange.getRequestURI().getPath().split("/");
            String path = parts.length < 2 ? "" : parts[parts.length - 2] + "/" + parts[parts.length - 1];
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject req = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            JsonObject res = answer(path, req);
            if (res == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = res.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, JsonObject req) {
        Account acc = accounts.get(integer(req, "accountID"));
        switch (path) {
            case "general/version": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> e : versions.entrySet()) {
                    JsonObject v = new JsonObject();
                    v.addProperty("Os", e.getKey());
                    v.addProperty("Version", e.getValue());
                    list.add(v);
                }
                return withList(ok("Thành công"), "result-set", list, list.size());
            }
            case "account/login": {
                String name = decrypt(string(req, "accountName"));
                String token = decrypt(string(req, "accessToken"));
                if (name == null || name.isEmpty() || token == null || token.isEmpty()) {
                    return code(-1, "Thông tin đăng nhập không hợp lệ");
                }
                acc = account(integer(req, "accountID"));
                acc.name = name;
                JsonObject res = ok("Đăng nhập thành công");
                res.addProperty("NotiSetting", acc.noti);
                res.addProperty("StreamSetting", acc.stream);
                return res;
            }
            case "general/getschedule": {
                JsonObject programs = seed.getAsJsonObject("programs");
                String type = String.valueOf(integer(req, "type"));
                if (!programs.has(type)) {
                    return code(-3, "Kênh không tồn tại");
                }
                JsonArray names = programs.getAsJsonArray(type);
                JsonArray list = new JsonArray();
                for (int i = 0; i < names.size(); i++) {
                    int minute = i * 24 * 60 / names.size();
                    JsonObject s = new JsonObject();
                    s.addProperty("startTime", String.format("%02d:%02d", minute / 60, minute % 60));
                    s.addProperty("name", names.get(i).getAsString());
                    list.add(s);
                }
                return withList(ok("Thành công"), "Programs", list, list.size());
            }
            case "emotion/getemotion":
                return withList(ok("Thành công"), "Emotions", seed.getAsJsonArray("icons"), seed.getAsJsonArray("icons").size());
            case "vas/getlist":
                return withList(ok("Thành công"), "VAS", seed.getAsJsonArray("vas"), seed.getAsJsonArray("vas").size());
            case "account/listnoti":
                return page(req, "result-set", seed.getAsJsonArray("notifications"));
            case "imusic/getclipvn":
                return page(req, "Clips", seed.getAsJsonArray("clipsVn"));
            case "imusic/getclipqt":
                return page(req, "Clips", seed.getAsJsonArray("clipsQt"));
            case "ringtone/getlistringtone":
                return page(req, "Ringtones", seed.getAsJsonArray("ringtones"));
            case "imusic/searchclip": {
                String q = string(req, "clipName");
                if (q == null || q.trim().isEmpty()) {
                    return code(-4, "Vui lòng nhập từ khóa tìm kiếm");
                }
                JsonArray list = new JsonArray();
                search(seed.getAsJsonArray("clipsVn"), q, false, list);
                search(seed.getAsJsonArray("clipsQt"), q, false, list);
                return withList(ok("Thành công"), "Clips", list, list.size());
            }
            case "ringtone/searchringtone": {
                String q = string(req, "search");
                if (q == null || q.trim().isEmpty()) {
                    return code(-4, "Vui lòng nhập từ khóa tìm kiếm");
                }
                JsonArray list = new JsonArray();
                search(seed.getAsJsonArray("ringtones"), q, true, list);
                return withList(ok("Thành công"), "Ringtones", list, list.size());
            }
            case "imusic/voteclip": {
                JsonObject clip = clip(integer(req, "votename"));
                int number = integer(req, "votenumber");
                if (clip == null) {
                    return code(-5, "Bài hát không tồn tại");
                }
                if (number != 15 && number != 10 && number != 5) {
                    return code(-6, "Số điểm bình chọn không hợp lệ");
                }
                clip.addProperty("votes", clip.get("votes").getAsInt() + number);
                return ok("Bình chọn thành công " + number + " điểm cho bài hát " + clip.get("name").getAsString());
            }
            case "account/verifymobile":
                return verifyMobile(req);
            case "account/topupbyiapandroid":
                return topup(acc, req);
            default:
                break;
        }
        if (!isAccountPath(path)) {
            return null;
        }
        if (acc == null) {
            return code(-2, "Tài khoản không tồn tại");
        }
        switch (path) {
            case "account/adduseronesignal":
                acc.deviceId = string(req, "deviceID");
                return ok("Thành công");
            case "account/getbalance":
                return code((int) acc.balance, "Số dư hiện tại: " + acc.balance + " Vcoin");
            case "account/getinfo": {
                JsonObject res = ok("Thành công");
                JsonObject emails = seed.getAsJsonObject("emails");
                res.addProperty("Email", acc.name != null && emails.has(acc.name) ? emails.get(acc.name).getAsString() : null);
                res.addProperty("Mobile", acc.mobile);
                return res;
            }
            case "account/setting": {
                int type = integer(req, "type");
                int value = integer(req, "value") != 0 ? 1 : 0;
                if (type == 1) {
                    acc.stream = value;
                } else if (type == 2) {
                    acc.noti = value;
                } else {
                    return code(-7, "Loại cài đặt không hợp lệ");
                }
                return ok("Cập nhật cài đặt thành công");
            }
            case "account/history": {
                JsonArray list = new JsonArray();
                for (JsonObject h : acc.history) {
                    list.add(h);
                }
                return withList(ok("Thành công"), "History", list, list.size());
            }
            case "account/checkverifymobile": {
                JsonObject res = ok(acc.mobile == null ? UNVERIFIED : "Thành công");
                res.addProperty("accountID", acc.id);
                res.addProperty("accountName", acc.name);
                res.addProperty("mobile", acc.mobile);
                return res;
            }
            case "emotion/sendemotion": {
                String code = String.valueOf(integer(req, "iconCode"));
                JsonObject icon = find(seed.getAsJsonArray("icons"), "iconCode", code);
                if (acc.mobile == null) {
                    return code(-8, UNVERIFIED);
                }
                if (icon == null) {
                    return code(-9, "Biểu tượng cảm xúc không tồn tại");
                }
                return charge(acc, "emotionPrice", "Gửi biểu tượng cảm xúc", "Biểu tượng " + code,
                        "Gửi biểu tượng cảm xúc thành công");
            }
            case "ringtone/buyringtone": {
                JsonObject tone = find(seed.getAsJsonArray("ringtones"), "itvId", string(req, "musiccode"));
                if (acc.mobile == null) {
                    return code(-8, UNVERIFIED);
                }
                if (tone == null) {
                    return code(-10, "Nhạc chờ không tồn tại");
                }
                return charge(acc, "ringtonePrice", "Nhạc chờ", tone.get("name").getAsString() + " - "
                        + tone.get("singer").getAsString(), "Cài đặt nhạc chờ thành công");
            }
            case "vas/buy": {
                String message = string(req, "message");
                if (!"CHAT".equals(string(req, "command")) || message == null || message.trim().isEmpty()) {
                    return code(-11, "Nội dung tin nhắn không hợp lệ");
                }
                return charge(acc, "chatPrice", "Chat", message, "Gửi tin nhắn thành công");
            }
            default:
                return null;
        }
    }

    private static boolean isAccountPath(String path) {
        return java.util.Arrays.asList("account/adduseronesignal", "account/getbalance", "account/getinfo",
                "account/setting", "account/history", "account/checkverifymobile", "emotion/sendemotion",
                "ringtone/buyringtone", "vas/buy").contains(path);
    }

    private JsonObject charge(Account acc, String priceKey, String service, String description, String success) {
        int price = seed.get(priceKey).getAsInt();
        if (acc.balance < price) {
            return code(-98, SHORT);
        }
        acc.balance -= price;
        history(acc, service, -price, description);
        return ok(success);
    }

    private JsonObject topup(Account acc, JsonObject req) {
        if (acc == null) {
            return code(-2, "Tài khoản không tồn tại");
        }
        String product = null;
        String order = null;
        try {
            JsonObject receipt = new JsonParser().parse(string(req, "Receipt")).getAsJsonObject();
            product = string(receipt, "productId");
            order = string(receipt, "orderId");
        } catch (Exception ignored) {
        }
        int credit = -1;
        for (int i = 0; i < PRODUCTS.length; i++) {
            if (PRODUCTS[i].equals(product)) {
                credit = CREDITS[i];
            }
        }
        if (credit < 0 || order == null || order.isEmpty()) {
            return code(-12, "Giao dịch không hợp lệ");
        }
        if (!orders.add(order)) {
            return code(-13, "Giao dịch đã được xử lý trước đó");
        }
        acc.balance += credit;
        history(acc, "Nạp Vcoin", credit, "Nạp " + credit + " Vcoin qua Google Play (" + order + ")");
        return code((int) acc.balance, "Nạp thành công " + credit + " Vcoin");
    }

    private JsonObject verifyMobile(JsonObject req) {
        String name = decrypt(string(req, "account"));
        Account acc = null;
        for (Account a : accounts.values()) {
            if (a.name != null && a.name.equals(name)) {
                acc = a;
            }
        }
        if (acc == null) {
            return code(-2, "Tài khoản không tồn tại");
        }
        String mobile = string(req, "mobile");
        String otp = string(req, "otp");
        if (otp == null || otp.isEmpty()) {
            if (mobile == null || !mobile.matches("0\\d{9}|84\\d{9}")) {
                return code(-14, "Số điện thoại không hợp lệ");
            }
            acc.pendingMobile = mobile;
            acc.pendingOtp = String.format("%06d", random.nextInt(1000000));
            acc.pendingSign = UUID.randomUUID().toString().replace("-", "");
            lastOtp = acc.pendingOtp;
            System.out.println("[SMS to " + mobile + "] Mã xác thực ITV của bạn là " + lastOtp);
            JsonObject res = ok("Mã OTP đã được gửi tới số điện thoại " + mobile);
            res.addProperty("Extend", acc.pendingSign);
            return res;
        }
        if (acc.pendingOtp == null || !acc.pendingMobile.equals(mobile) || !acc.pendingOtp.equals(otp)
                || !acc.pendingSign.equals(string(req, "sign"))) {
            return code(-15, "Mã OTP không đúng");
        }
        acc.mobile = mobile;
        acc.pendingMobile = null;
        acc.pendingOtp = null;
        acc.pendingSign = null;
        return ok("Xác thực số điện thoại thành công");
    }

    private JsonObject clip(int musicCode) {
        JsonObject clip = find(seed.getAsJsonArray("clipsVn"), "musicCode", String.valueOf(musicCode));
        return clip != null ? clip : find(seed.getAsJsonArray("clipsQt"), "musicCode", String.valueOf(musicCode));
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void search(JsonArray items, String q, boolean bySinger, JsonArray out) {
        String needle = q.trim().toLowerCase();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("name").getAsString().toLowerCase().contains(needle)
                    || bySinger && o.get("singer").getAsString().toLowerCase().contains(needle)) {
                out.add(o);
            }
        }
    }

    private static JsonObject page(JsonObject req, String key, JsonArray all) {
        int size = integer(req, "size");
        int from = Math.max(0, (integer(req, "page") - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            list.add(all.get(i));
        }
        return withList(ok("Thành công"), key, list, all.size());
    }

    private static void history(Account acc, String service, int vcoin, String description) {
        JsonObject h = new JsonObject();
        h.addProperty("time", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        h.addProperty("serviceName", service);
        h.addProperty("vcoin", vcoin);
        h.addProperty("description", description);
        acc.history.add(0, h);
    }

    private static JsonObject withList(JsonObject res, String key, JsonArray list, int total) {
        res.add(key, list);
        res.addProperty("Total", total);
        return res;
    }

    private static JsonObject ok(String description) {
        return code(1, description);
    }

    private static JsonObject code(int code, String description) {
        JsonObject res = new JsonObject();
        res.addProperty("ResponseCode", code);
        res.addProperty("Description", description);
        return res;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] key = new byte[24];
            for (int i = 0; i < DES_KEY.length() && i < key.length; i++) {
                key[i] = (byte) DES_KEY.charAt(i);
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
