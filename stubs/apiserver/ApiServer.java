// Stand-in for the app's API server, which can't be had here: a small working replacement written
// from the app's own requests, with its state in memory. It listens on 127.0.0.1 only. The README
// lists its error codes.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    static final int START_COINS = 1000;
    static final BigDecimal START_MONEY = new BigDecimal("100.00");

    static class User {
        long coins = START_COINS;
        BigDecimal money = START_MONEY;
    }

    static class Account {
        int id, proofTask;
        User owner;
        String soc, ident;
        boolean linked;
    }

    static class Task {
        int id, need, now, valh, coin;
        User owner;
        String soc, type, href;
        Set<Integer> doneBy = new HashSet<>();
    }

    static class Service {
        final int id, min;
        final String name;
        final BigDecimal price;

        Service(int id, String name, String price, int min) {
            this.id = id;
            this.name = name;
            this.price = new BigDecimal(price);
            this.min = min;
        }
    }

    static class Order {
        int id, count;
        User owner;
        Service service;
        String href;
    }

    /** Paid services: VipTask opens 101, 300 and 700; 999 is one that it does not support. */
    static final List<Service> SERVICES = List.of(
            new Service(101, "Лайки ВКонтакте", "0.50", 100),
            new Service(300, "Подписчики Instagram", "1.00", 50),
            new Service(700, "Просмотры TikTok", "0.05", 1000),
            new Service(999, "Комментарии", "2.00", 10));

    static final Map<String, List<String>> TYPES = Map.of(
            "vk", List.of("like", "repost", "friend", "group"),
            "inst", List.of("like", "friend"),
            "tiktok", List.of("like", "friend"));

    static final Map<String, String> SITES = Map.of(
            "vk", "https://vk.com/", "inst", "https://www.instagram.com/", "tiktok", "https://www.tiktok.com/");

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextId = 1;

    /** Starts serving on 127.0.0.1 at the given port; 0 takes any free one. */
    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> answer(exchange, "application/json", api(query(exchange))));
        server.createContext("/", exchange -> answer(exchange, "text/html", newUserPage()));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The site's root page: each visit makes a new user and shows that user's token. */
    private synchronized String newUserPage() {
        String token = new BigInteger(128, random).toString(16);
        users.put(token, new User());
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Ключ</title></head><body>"
                + "<h1>Ваш ключ</h1><p id=\"token\">" + token + "</p>"
                + "<p>Введите его в поле ключа в приложении.</p></body></html>";
    }

    private synchronized String api(Map<String, String> q) {
        try {
            String token = q.getOrDefault("token", "");
            if (token.isEmpty()) return error(1001, null);
            User user = users.get(token);
            if (user == null) return error(1002, null);
            if (q.containsKey("balance")) {
                return ok(new JSONObject().put("balance", user.coins).put("money", user.money.toPlainString()));
            } else if (q.containsKey("add-account")) {
                return addAccount(user, q.get("add-account"), q.getOrDefault("ident", ""));
            } else if (q.containsKey("add-account-check")) {
                return checkAccount(user, number(q, "add-account-check"), number(q, "id_task"));
            } else if (q.containsKey("get-accounts")) {
                JSONArray list = new JSONArray();
                for (Account account : accounts.values()) {
                    if (account.owner == user && account.linked) {
                        list.put(new JSONObject().put("id", account.id).put("soc", account.soc).put("short_url", account.ident)
                                .put("name", JSONObject.NULL).put("url", SITES.get(account.soc) + account.ident));
                    }
                }
                return ok(page(list, q));
            } else if (q.containsKey("untie")) {
                Account account = ownAccount(user, number(q, "untie"));
                if (account == null) return error(1501, null);
                account.linked = false;
                return ok(new JSONObject().put("status", "good"));
            } else if (q.containsKey("get-task")) {
                return getTask(user, q.get("get-task"), number(q, "id_account"));
            } else if (q.containsKey("check-task")) {
                return checkTask(user, number(q, "check-task"), number(q, "id_account"));
            } else if (q.containsKey("add-task")) {
                return addTask(user, q);
            } else if (q.containsKey("my-tasks")) {
                JSONArray list = new JSONArray();
                for (Task task : tasks.values()) {
                    if (task.owner == user) {
                        list.put(new JSONObject().put("id", task.id).put("soc", task.soc).put("type", task.type)
                                .put("short_url", shortUrl(task)).put("valh", task.valh).put("need", task.need).put("now", task.now));
                    }
                }
                return ok(page(list, q));
            } else if (q.containsKey("paid")) {
                return "add".equals(q.get("paid")) ? addPaid(user, q) : ok(services());
            }
            return error(900, null);
        } catch (NumberFormatException e) {
            return error(901, null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String addAccount(User user, String soc, String ident) throws JSONException {
        if (!SITES.containsKey(soc) || ident.isEmpty()) return error(901, null);
        for (Account other : accounts.values()) {
            if (other.linked && other.soc.equals(soc) && other.ident.equals(ident)) return error(1101, null);
        }
        Account account = new Account();
        account.id = nextId++;
        account.proofTask = nextId++;
        account.owner = user;
        account.soc = soc;
        account.ident = ident;
        accounts.put(account.id, account);
        // The proof task: a like on the account's own page, from the account that is being linked.
        return ok(new JSONObject().put("id_account", account.id).put("id", account.proofTask)
                .put("url", SITES.get(soc) + ident).put("type", "like"));
    }

    private String checkAccount(User user, int accountId, int proofTask) throws JSONException {
        Account account = accounts.get(accountId);
        if (account == null || account.owner != user || account.proofTask != proofTask) {
            return error(1109, "Нет аккаунта, ожидающего привязки с этим заданием");
        }
        if (account.linked) return ok(new JSONObject().put("status", "linked"));
        account.linked = true;
        return ok(new JSONObject().put("status", "good"));
    }

    private String getTask(User user, String type, int accountId) throws JSONException {
        Account account = ownAccount(user, accountId);
        if (account == null) return error(1501, null);
        if (!TYPES.get(account.soc).contains(type)) return error(901, null);
        for (Task task : tasks.values()) {
            if (task.owner != user && task.soc.equals(account.soc) && task.type.equals(type)
                    && task.now < task.need && !task.doneBy.contains(account.id)) {
                return ok(new JSONObject().put("id", task.id).put("url", task.href).put("type", task.type));
            }
        }
        return error(1502, null);
    }

    private String checkTask(User user, int taskId, int accountId) throws JSONException {
        Account account = ownAccount(user, accountId);
        if (account == null) return error(1501, null);
        Task task = tasks.get(taskId);
        if (task == null || task.owner == user || !task.soc.equals(account.soc)) return error(1601, null);
        if (task.doneBy.contains(account.id)) return error(1602, null);
        if (task.now >= task.need) return error(1603, null);
        task.doneBy.add(account.id);
        task.now++;
        user.coins += task.coin;
        return ok(new JSONObject().put("status", "good").put("coin", task.coin));
    }

    private String addTask(User user, Map<String, String> q) throws JSONException {
        String soc = q.get("add-task");
        String href = q.getOrDefault("href", "");
        if (!TYPES.containsKey(soc) || !TYPES.get(soc).contains(q.get("type")) || href.isEmpty()) return error(901, null);
        Task task = new Task();
        task.need = number(q, "count");
        task.coin = number(q, "coin");
        task.valh = number(q, "valh");
        if (task.need < 1 || task.coin < 1 || task.valh < 1) return error(901, null);
        long cost = (long) task.need * task.coin;
        if (cost > user.coins) return error(1401, null);
        user.coins -= cost;
        task.id = nextId++;
        task.owner = user;
        task.soc = soc;
        task.type = q.get("type");
        task.href = href;
        tasks.put(task.id, task);
        return ok(new JSONObject().put("status", "good").put("id", task.id));
    }

    private String addPaid(User user, Map<String, String> q) throws JSONException {
        Service service = null;
        for (Service each : SERVICES) {
            if (String.valueOf(each.id).equals(q.get("service"))) service = each;
        }
        if (service == null) return error(3009, "Нет такой услуги");
        int count = number(q, "count");
        if (q.getOrDefault("href", "").isEmpty()) return error(901, null);
        if (count < service.min) return error(3009, "Минимальное количество: " + service.min);
        BigDecimal cost = service.price.multiply(BigDecimal.valueOf(count));
        if (cost.compareTo(user.money) > 0) return error(3009, "Недостаточно денег на счёте");
        user.money = user.money.subtract(cost);
        Order order = new Order();
        order.id = nextId++;
        order.count = count;
        order.owner = user;
        order.service = service;
        order.href = q.get("href");
        orders.add(order);
        return ok(new JSONObject().put("status", "good").put("id", order.id));
    }

    private JSONArray services() throws JSONException {
        JSONArray list = new JSONArray();
        for (Service service : SERVICES) {
            list.put(new JSONObject().put("id", service.id).put("name", service.name)
                    .put("price", service.price.toPlainString()).put("min", service.min));
        }
        return list;
    }

    private Account ownAccount(User user, int id) {
        Account account = accounts.get(id);
        return account != null && account.owner == user && account.linked ? account : null;
    }

    /** The link without its site, as the app rebuilds it; an Instagram post also loses its "p/". */
    private static String shortUrl(Task task) {
        String path = task.href.replaceFirst("^[a-z]+://[^/]*/", "").replaceFirst("/$", "");
        return task.soc.equals("inst") ? path.replaceFirst("^p/", "") : path;
    }

    private static JSONArray page(JSONArray list, Map<String, String> q) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = Integer.parseInt(q.getOrDefault("offset", "0")); i < list.length(); i++) {
            page.put(list.get(i));
        }
        return page;
    }

    private static int number(Map<String, String> q, String key) {
        return Integer.parseInt(q.getOrDefault(key, ""));
    }

    private static String ok(Object response) throws JSONException {
        return new JSONObject().put("error", 0).put("response", response).toString();
    }

    private static String error(int code, String text) {
        try {
            return new JSONObject().put("error", code).putOpt("error_response", text).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
