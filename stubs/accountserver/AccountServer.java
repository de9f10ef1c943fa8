/*
 * Stand-in for the account server that LoginNetwork and RequestManager talk to (the real one cannot be had):
 * a small HTTP server on 127.0.0.1 at a free port, keeping users, tokens, bound accounts and game data in
 * memory. Each request is a POST of JSON; the answer is {"code", "msg", "data": {token, userId, accountInfo},
 * "value"} with HTTP 200 on success, 401 when the request's token is unknown, 400/403 when refused.
 */
package accountserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountServer {

    /** A refused request: its HTTP status, code and message. */
    private static class Refusal extends Exception {
        final int status;
        final String code;

        Refusal(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<>();                  // token -> user id
    private final Map<String, List<Map<String, Object>>> accounts = new HashMap<>(); // user id -> bound accounts
    private final Map<String, String> owners = new HashMap<>();                  // "type/subType/openId" -> user id
    private final Map<String, Map<String, String>> gameData = new HashMap<>();   // user id -> key -> value
    private final Map<String, String> takenByOther = new HashMap<>();            // token -> user holding the account a bind found taken
    private boolean registrationOpen = true;
    private int lastUserId;

    private AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static AccountServer start() throws IOException {
        AccountServer accountServer = new AccountServer();
        accountServer.server.start();
        return accountServer;
    }

    /** The address to set as the "AccountServerUrl" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** With registration closed, logins that would make a new user are refused. */
    public synchronized void setRegistrationOpen(boolean open) {
        registrationOpen = open;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                answer(exchange.getRequestURI().getPath(), body, answer);
            }
            answer.addProperty("code", "0");
            answer.addProperty("msg", "ok");
        } catch (Refusal refusal) {
            status = refusal.status;
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer.addProperty("code", "400");
            answer.addProperty("msg", "bad request: " + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void answer(String path, JsonObject body, JsonObject answer) throws Refusal {
        String token = text(body, "token");
        String userId = token.isEmpty() ? null : tokens.get(token);
        if (!token.isEmpty() && userId == null) {
            throw new Refusal(401, "401", "token invalid");
        }
        String key = text(body, "key");
        switch (path) {
            case "/login":      // with a token: that user again; without: a new tourist
                String user = userId != null ? userId : newUser(new HashMap<>(Map.of("type", 0, "subType", 0)));
                answer.add("data", userData(user, token.isEmpty() ? newToken(user) : token));
                break;
            case "/loginWithMode":  // an account's login; with a token, the account is bound to that user
                String account = text(body, "type") + "/" + text(body, "subType") + "/" + text(body, "openId");
                String owner = owners.get(account);
                if (owner != null && userId != null && !owner.equals(userId)) {
                    takenByOther.put(token, owner);
                    throw new Refusal(400, "-4", "account belongs to another user");
                }
                if (owner == null && userId != null) {
                    // a phone or mail change: unionPassword names the user's account of the same type that the new one replaces
                    List<Map<String, Object>> bound = accounts.get(userId);
                    Map<String, Object> old = accountOf(body);
                    old.put("openId", text(body, "unionPassword"));
                    if (bound.contains(old)) {
                        owners.remove(text(body, "type") + "/" + text(body, "subType") + "/" + text(body, "unionPassword"));
                        bound.set(bound.indexOf(old), accountOf(body));
                    } else {
                        bound.add(accountOf(body));
                    }
                    owners.put(account, owner = userId);
                }
                owner = owner != null ? owner : newUser(accountOf(body));
                answer.add("data", userData(owner, owner.equals(userId) ? token : newToken(owner)));
                break;
            case "/loginExisting":
                String existing = userId == null ? null : takenByOther.remove(token);
                if (existing == null || !accounts.containsKey(existing)) {
                    throw new Refusal(400, "400", "no account to log in to");
                }
                answer.add("data", userData(existing, newToken(existing)));
                break;
            case "/verifyCode":
                break;
            case "/unbind":
                loggedIn(userId);
                String unbound = intOf(body, "type") + "/" + intOf(body, "subType") + "/";
                accounts.get(userId).removeIf(a -> (a.get("type") + "/" + a.get("subType") + "/").equals(unbound));
                owners.entrySet().removeIf(e -> e.getKey().startsWith(unbound) && e.getValue().equals(userId));
                answer.add("data", userData(userId, token));
                break;
            case "/upload":
                loggedIn(userId);
                gameData.computeIfAbsent(userId, u -> new HashMap<>()).put(key, text(body, "value"));
                answer.addProperty("value", text(body, "value"));
                break;
            case "/fetch":
                loggedIn(userId);
                String value = gameData.getOrDefault(userId, Map.of()).get(key);
                if (value == null) {
                    throw new Refusal(400, "400", "no data under " + key);
                }
                answer.addProperty("value", value);
                break;
            case "/logout":
                loggedIn(userId);
                tokens.remove(token);
                break;
            case "/cancel":
                loggedIn(userId);
                tokens.values().removeIf(userId::equals);
                owners.values().removeIf(userId::equals);
                accounts.remove(userId);
                gameData.remove(userId);
                break;
            default:
                throw new Refusal(404, "404", "no request " + path);
        }
    }

    private String newUser(Map<String, Object> account) throws Refusal {
        if (!registrationOpen) {
            throw new Refusal(403, "403", "registration closed");
        }
        String userId = String.valueOf(++lastUserId);
        account.putIfAbsent("openId", userId);
        accounts.put(userId, new ArrayList<>(List.of(account)));
        owners.put(account.get("type") + "/" + account.get("subType") + "/" + account.get("openId"), userId);
        return userId;
    }

    private String newToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    private JsonObject userData(String userId, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("userId", userId);
        data.add("accountInfo", new Gson().toJsonTree(accounts.get(userId)));
        return data;
    }

    private static Map<String, Object> accountOf(JsonObject body) {
        return new HashMap<>(Map.of("type", intOf(body, "type"), "subType", intOf(body, "subType"), "openId", text(body, "openId")));
    }

    private static void loggedIn(String userId) throws Refusal {
        if (userId == null) {
            throw new Refusal(401, "401", "not logged in");
        }
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static int intOf(JsonObject body, String name) {
        return body.has(name) ? body.get(name).getAsInt() : 0;
    }
}
