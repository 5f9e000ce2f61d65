// Stand-in for the SDK's HTTP backend (<YWKJ_DEMAIN_URL>/issuesy/<action>), a game's server that is
// outside code and not rebuilt here. It serves on 127.0.0.1 at a free port and answers each action
// that the SDK posts from a small in-memory store: the channel's pack status, logins, orders, role
// reports, and the GM side of each channel uid (SMS codes, the bound phone, game props, collections
// and the records of what moved between them). A GET of a picture URL that it hands out answers a
// small PNG. Not the real server: no signature check, nothing kept after stop().
package com.dorrora.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendStandIn {

    private static final String API = "/issuesy/";
    private static final int PAGE_SIZE = 10;

    private final String channelId;
    private boolean loginOpen = true;
    private boolean payOpen = true;
    private int orderType;
    private int orders;
    private final Random random = new Random();
    private final Map<String, String> lastBodies = new HashMap<>();
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private HttpServer server;
    private String baseUrl;

    /**
     * The GM side of one channel uid: its bound phone, its game props, its collections and the
     * records of what moved between them. Seeded when the uid first binds a phone.
     */
    private static class Account {
        String phone;
        final List<JSONObject> props = new ArrayList<>();
        final List<JSONObject> opus = new ArrayList<>();
        final List<JSONObject> records = new ArrayList<>();
    }

    /**
     * @param channelId the one game channel id ("1001" for the meta-data "ywkj_1001") that it serves
     */
    public BackendStandIn(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Starts on 127.0.0.1 at a free port; returns the base URL to give as YWKJ_DEMAIN_URL.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(API, this::handleAction);
        server.createContext("/img/", this::handlePicture);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Switches the channel's login and pay on or off, as sdk/channel_pack_status answers them.
     */
    public synchronized void setPackStatus(boolean login, boolean pay) {
        loginOpen = login;
        payOpen = pay;
    }

    /**
     * The type that sdk/pay_create answers with its order: 0, as it starts, lets the SDK pay.
     */
    public synchronized void setOrderType(int type) {
        orderType = type;
    }

    /**
     * The code last sent to this phone, as the player would read it from the SMS.
     */
    public synchronized String getSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * The JSON body last posted to this action, or null.
     */
    public synchronized String getLastBody(String action) {
        return lastBodies.get(action);
    }

    private void handleAction(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(API.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject reply;
        try {
            reply = answer(action, body);
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JSONObject answer(String action, String body) throws JSONException {
        Map<String, String> p = new HashMap<>();
        JSONObject json = new JSONObject(body);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            p.put(key, json.getString(key));
        }
        lastBodies.put(action, body);
        String uid = value(p, "channel_uid");
        Account account = bound(uid);
        switch (action) {
            case "sdk/channel_pack_status":
                if (!channelId.equals(p.get("game_channel_id"))) {
                    return fail("渠道不存在");
                }
                return ok("成功", new JSONObject().put("login", loginOpen ? "1" : "0").put("pay", payOpen ? "1" : "0"));
            case "sdk/user_login":
                if (uid.isEmpty() || value(p, "token").isEmpty()) {
                    return fail("channel_uid和token不能为空");
                }
                return ok("登录成功", new JSONObject().put("user_id", userId(uid))
                        .put("token", UUID.randomUUID().toString())
                        .put("user_birthday", value(p, "user_birthday"))
                        .put("user_certification", number(p.get("user_certification")))
                        .put("channel_data", "channel_uid=" + uid)
                        .put("gm_bind", account != null ? 1 : 0));
            case "sdk/pay_create":
                double amount;
                try {
                    amount = Double.parseDouble(value(p, "pay_amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    return fail("pay_amount必须大于0");
                }
                return ok("下单成功", new JSONObject().put("ff_order", "FF" + (++orders))
                        .put("login_extend", value(p, "extend")).put("type", orderType));
            case "sdk/user_role_record":
                return value(p, "role_id").isEmpty() ? fail("role_id不能为空") : ok("上报成功", new JSONObject());
            case "sdk/send_sms":
                String phone = value(p, "phone");
                if (!phone.matches("1[0-9]{10}")) {
                    return fail("手机号格式错误");
                }
                smsCodes.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
                return ok("验证码已发送", new JSONObject());
            case "sdk/gm_bind":
                if (uid.isEmpty() || !codeMatches(p)) {
                    return fail("验证码错误");
                }
                if (!accounts.containsKey(uid)) {
                    accounts.put(uid, seed());
                }
                accounts.get(uid).phone = p.get("phone");
                return ok("绑定成功", new JSONObject());
            case "sdk/gm_unbind":
                if (account == null || !account.phone.equals(p.get("phone")) || !codeMatches(p)) {
                    return fail("验证码错误");
                }
                account.phone = null;
                return ok("解绑成功", new JSONObject());
            case "sdk/get_gm_account":
                if (account == null) {
                    return fail("未绑定GM账号");
                }
                return ok("成功", new JSONObject().put("user_id", Long.parseLong(userId(uid)))
                        .put("account", "gm" + account.phone)
                        .put("head_img", picture("avatar", 0))
                        .put("nickname", "GM玩家" + account.phone.substring(7))
                        .put("phone", account.phone)
                        .put("download_app_url", baseUrl + "/download/gm.apk")
                        .put("is_open_prop_to_opus_view", 1));
            case "sdk/proplist":
                return page(account == null ? new ArrayList<JSONObject>() : account.props, p);
            case "sdk/opusList":
                return page(account == null ? new ArrayList<JSONObject>() : account.opus, p);
            case "sdk/propToOpus":
                return move(account, p, true);
            case "sdk/opusToProp":
                return move(account, p, false);
            case "sdk/log_list":
                List<JSONObject> records = new ArrayList<>();
                for (int i = account == null ? -1 : account.records.size() - 1; i >= 0; i--) {
                    if (account.records.get(i).getInt("type") == number(p.get("type"))) {
                        records.add(account.records.get(i));
                    }
                }
                return page(records, p);
            default:
                return null;
        }
    }

    private Account bound(String uid) {
        Account account = accounts.get(uid);
        return account != null && account.phone != null ? account : null;
    }

    private boolean codeMatches(Map<String, String> p) {
        String code = smsCodes.get(value(p, "phone"));
        if (code == null || !code.equals(p.get("code"))) {
            return false;
        }
        smsCodes.remove(p.get("phone"));
        return true;
    }

    private String userId(String uid) {
        if (!userIds.containsKey(uid)) {
            userIds.put(uid, String.valueOf(10001 + userIds.size()));
        }
        return userIds.get(uid);
    }

    /**
     * Twelve collections (two pages) and four game props, one of each.
     */
    private Account seed() throws JSONException {
        Account account = new Account();
        for (int n = 1; n <= 12; n++) {
            account.opus.add(item(true, n, 1));
        }
        for (int n = 1; n <= 4; n++) {
            account.props.add(item(false, n, 1));
        }
        return account;
    }

    /**
     * Collection n (id "n") and game prop n (id "100+n") turn into each other.
     */
    private JSONObject item(boolean opus, int n, int count) throws JSONException {
        String opusId = String.valueOf(n);
        String propId = String.valueOf(100 + n);
        String counterpart = opus ? "道具" + n : "藏品" + n;
        return new JSONObject().put("id", opus ? opusId : propId)
                .put("name", opus ? "藏品" + n : "道具" + n)
                .put("cover_url", picture("cover", n))
                .put("prop_to_id", opus ? propId : opusId)
                .put("prop_from_id", opus ? propId : opusId)
                .put("prop_to_name", counterpart)
                .put("prop_from_name", counterpart)
                .put("own_count", count)
                .put("img_desc_url", picture("desc", n));
    }

    /**
     * Moves one of the item that opus_id names from the props to the collections (toOpus) or back,
     * and records it: type 1 an extraction, type 0 an exchange.
     */
    private JSONObject move(Account account, Map<String, String> p, boolean toOpus) throws JSONException {
        if (account == null) {
            return fail("未绑定GM账号");
        }
        JSONObject item = find(toOpus ? account.props : account.opus, p.get("opus_id"));
        if (item == null || item.getInt("own_count") == 0) {
            return fail("藏品不存在或数量不足");
        }
        item.put("own_count", item.getInt("own_count") - 1);
        List<JSONObject> to = toOpus ? account.opus : account.props;
        JSONObject target = find(to, item.getString("prop_to_id"));
        int n = number(item.getString(toOpus ? "prop_to_id" : "id"));
        if (target == null) {
            target = item(toOpus, n, 0);
            to.add(target);
        }
        target.put("own_count", target.getInt("own_count") + 1);
        long now = System.currentTimeMillis() / 1000;
        account.records.add(new JSONObject().put("id", account.records.size() + 1)
                .put("type", toOpus ? 1 : 0)
                .put("opus_id", n)
                .put("opus_index_id", account.records.size() + 1)
                .put("prop_id", String.valueOf(100 + n))
                .put("prop_name", "道具" + n)
                .put("game_id", number(p.get("game_id")))
                .put("game_name", "游戏" + value(p, "game_id"))
                .put("server_id", value(p, "server_id"))
                .put("server_name", value(p, "server_name"))
                .put("role_id", value(p, "role_id"))
                .put("role_name", value(p, "role_name"))
                .put("update_time", now)
                .put("create_time", now)
                .put("opus_name", "藏品" + n)
                .put("opus_cover_url", picture("cover", n))
                .put("opus_img_desc_url", picture("desc", n)));
        return ok(toOpus ? "提取成功" : "兑换成功", new JSONObject());
    }

    private static JSONObject find(List<JSONObject> items, String id) throws JSONException {
        for (JSONObject item : items) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject page(List<JSONObject> items, Map<String, String> p) throws JSONException {
        int page = Math.max(1, number(p.get("page")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            list.put(items.get(i));
        }
        return ok("成功", new JSONObject().put("list", list));
    }

    private String picture(String kind, int n) {
        return baseUrl + "/img/" + kind + "/" + n + ".png";
    }

    /**
     * Answers /img/<kind>/<n>.png with a solid PNG: an avatar 48x48, a cover 64x64, a story
     * picture ("desc") 40x80, or 80x40 for an even n.
     */
    private void handlePicture(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        int index = parts.length == 4 ? Arrays.asList("avatar", "cover", "desc").indexOf(parts[2]) : -1;
        if (index < 0) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        boolean wide = index == 2 && number(parts[3].replace(".png", "")) % 2 == 0;
        int width = wide ? 80 : new int[]{48, 64, 40}[index];
        int height = wide ? 40 : new int[]{48, 64, 80}[index];
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, new int[]{0x3F51B5, 0x009688, 0xFF9800}[index]);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static JSONObject ok(String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", "200").put("msg", msg).put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("code", "400").put("msg", msg).put("data", new JSONObject());
    }

    private static String value(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
