/*
 * The constructor reads the seed properties into the ads and accounts, then start binds a loopback
 * port and sends every request to handle. handle answers image paths from files; for everything
 * else it decodes the form body and calls answer while holding the server's lock, so requests
 * change the shared account state one at a time. answer serves login, register, requestNewPassword
 * and getInfo without a token, and every other call first looks up the account by its token.
 * Credits rise through addTask, which raises both the balance and the lifetime total, and fall in
 * requestPayout by the amount times value.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's server, which can't be had: an in-memory HTTP server on this machine,
 * seeded from stubs/server/data.properties. It keeps accounts, tokens, invitation codes, credits,
 * tasks and payouts, and answers every call of WebApi and of the ExtraCashSDK stand-in from that
 * state. Each call is a form POST; each answer is a JSON object with "success" and, on failure,
 * "error"; a GET of /images/<file> answers an ad's image from stubs/server/images. Run on its own:
 * java -cp target/classes server.AppServer [port] (default 8080).
 */
public class AppServer {

    static class Account {
        String id, email, password, name, code, token;
        boolean blocked, profileMissing, invitationSaved;
        int credits, lifetimeCredits;
        Double pendingPayout;
        final List<String> payouts = new ArrayList<>();
        final List<String> tasks = new ArrayList<>();
        final Set<String> doneAds = new HashSet<>();
    }

    private final Properties data = new Properties();
    private final Map<String, String[]> ads = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final int value;
    private final File images;
    private HttpServer http;

    public AppServer(String dataFile) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        value = Integer.parseInt(data.getProperty("value"));
        images = new File(new File(dataFile).getParentFile(), "images");
        for (String id : data.getProperty("ads").split(",")) {
            ads.put(id, data.getProperty("ad." + id).split("\\|", -1));
        }
        for (String key : data.getProperty("accounts").split(",")) {
            String[] f = data.getProperty("account." + key).split("\\|");
            Account a = newAccount(f[0], f[1], f[2]);
            String payout = data.getProperty("account." + key + ".payout");
            if (payout != null) {
                String[] p = payout.split("\\|");
                a.payouts.add(json("amount", Double.parseDouble(p[0]), "creditsValue", Double.parseDouble(p[1]),
                        "email", a.email, "createdAt", Double.parseDouble(p[2])));
            }
            String task = data.getProperty("account." + key + ".task");
            if (task != null) {
                String[] t = task.split("\\|");
                addTask(a, t[0], t[1], Integer.parseInt(t[2]), Double.parseDouble(t[3]));
            }
            a.code = f[3];
            a.credits = Integer.parseInt(f[4]);
            a.lifetimeCredits = Integer.parseInt(f[5]);
            a.blocked = Boolean.parseBoolean(f[6]);
            a.profileMissing = false;
        }
    }

    /** Listens on this machine; port 0 takes a free one. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = new AppServer("stubs/server/data.properties").start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("App server stand-in on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            File image = new File(images, path.substring("/images/".length()));
            if (!image.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply(exchange, "image/png", Files.readAllBytes(image.toPath()));
            return;
        }
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String answer;
        synchronized (this) {
            answer = answer(path.substring(1), form, exchange.getRequestHeaders().getFirst("Host"));
        }
        reply(exchange, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** host: the address the request came to, for the image URLs of the ads. */
    private String answer(String call, Map<String, String> form, String host) {
        switch (call) {
            case "login": {
                Account a = find(form.get("email"));
                if (a == null || !a.password.equals(form.get("password"))) {
                    return error("Wrong email or password.");
                }
                return ok("token", a.token, "userId", a.id, "blocked", a.blocked);
            }
            case "register": {
                if (find(form.get("email")) != null) {
                    return error("This email is already registered.");
                }
                Account a = newAccount(form.get("email"), form.get("password"), form.get("name"));
                a.code = "INV" + a.id;
                return ok("token", a.token, "userId", a.id);
            }
            case "requestNewPassword":
                return find(form.get("email")) == null ? error("No account uses this email.")
                        : ok("message", "We have sent a password reset link to " + form.get("email") + ".");
            case "getInfo":
                return ok("info", data.getProperty(form.get("type")));
        }
        Account a = byToken.get(form.get("token"));
        if (a == null) {
            return error("Please log in again.");
        }
        switch (call) {
            case "authenticate":
                return ok("profileMissing", a.profileMissing);
            case "saveNewUsersInvited":
                a.profileMissing = false;
                return ok();
            case "getValue":
                return ok("value", value, "inviteReward", number("inviteReward"), "signUpBonus", number("signUpBonus"),
                        "minimumPayout", number("minimumPayout"), "payoutCap", number("payoutCap"));
            case "getInvitation_code":
                return ok("invitationCode", a.code);
            case "saveInvitationCode": {
                Account inviter = null;
                for (Account other : accounts) {
                    if (other.code.equalsIgnoreCase(form.get("code"))) {
                        inviter = other;
                    }
                }
                if (inviter == null || inviter == a) {
                    return error("This invitation code is not valid.");
                }
                if (a.invitationSaved) {
                    return error("You have already used an invitation code.");
                }
                a.invitationSaved = true;
                addTask(a, "Sign-up bonus", "Joined with the invitation code of " + inviter.name,
                        (int) Math.round(number("signUpBonus") * value), System.currentTimeMillis());
                return ok("message", "Invitation code saved.");
            }
            case "getCredits":
                return ok("credits", a.credits, "lifetimeCredits", a.lifetimeCredits, "value", value);
            case "getAds": {
                List<String> list = new ArrayList<>();
                for (Map.Entry<String, String[]> ad : ads.entrySet()) {
                    String[] f = ad.getValue();
                    if (f[0].equalsIgnoreCase(form.get("type"))) {
                        list.add(json("id", ad.getKey(), "adType", f[0], "title", f[1], "description", f[2], "buttonTitle", f[3],
                                "reward", Integer.parseInt(f[4]), f[0].equals("Web") ? "url" : "downloadLink", f[5],
                                "textFields", f[6], "imageSmall", "http://" + host + "/images/" + f[7]));
                    }
                }
                return ok("ads", list);
            }
            case "task": {
                String[] ad = ads.get(form.get("adId"));
                if (ad == null) {
                    return error("Unknown ad.");
                }
                String[] fields = ad[6].isEmpty() ? new String[0] : ad[6].split(",");
                for (int i = 0; i < fields.length; i++) {
                    if (form.getOrDefault("text" + (i + 1), "").isEmpty()) {
                        return error("You must complete all fields.");
                    }
                }
                if (!a.doneAds.add(form.get("adId"))) {
                    return error("You have already completed this task.");
                }
                addTask(a, ad[1].replaceAll("[<>]", ""), ad[2], Integer.parseInt(ad[4]), System.currentTimeMillis());
                return ok();
            }
            case "queryTask":
                return ok("tasks", a.tasks);
            case "getPayout":
                return ok("payoutPending", a.pendingPayout != null, "amount", a.pendingPayout == null ? 0 : a.pendingPayout);
            case "requestPayout": {
                double amount = Double.parseDouble(form.get("amount"));
                if (amount < number("minimumPayout") || amount > number("payoutCap")) {
                    return error("This payout amount is not offered.");
                }
                if (a.pendingPayout != null) {
                    return error("You have already requested payout.");
                }
                if (a.credits < amount * value) {
                    return error("You don't have enough credits.");
                }
                a.credits -= (int) (amount * value);
                a.pendingPayout = amount;
                return ok("message", "Payout requested. $" + amount + " will be sent to " + a.email + " once it is processed.");
            }
            case "queryPayouts":
                return ok("payouts", a.payouts);
        }
        return error("Unknown call " + call + ".");
    }

    private Account newAccount(String email, String password, String name) {
        Account a = new Account();
        a.id = String.valueOf(100 + accounts.size());
        a.email = email;
        a.password = password;
        a.name = name;
        a.token = UUID.randomUUID().toString();
        a.profileMissing = true;
        accounts.add(a);
        byToken.put(a.token, a);
        return a;
    }

    private Account find(String email) {
        for (Account a : accounts) {
            if (a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private void addTask(Account a, String name, String description, int credits, double createdAt) {
        a.credits += credits;
        a.lifetimeCredits += credits;
        a.tasks.add(json("name", name, "description", description, "credits", credits, "createdAt", createdAt));
    }

    private double number(String key) {
        return Double.parseDouble(data.getProperty(key));
    }

    private static String ok(Object... pairs) {
        Object[] all = new Object[pairs.length + 2];
        all[0] = "success";
        all[1] = true;
        System.arraycopy(pairs, 0, all, 2, pairs.length);
        return json(all);
    }

    private static String error(String message) {
        return json("success", false, "error", message);
    }

    /** A JSON object of key, value pairs; a list holds JSON objects already written. */
    private static String json(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":");
            Object v = pairs[i + 1];
            if (v instanceof String) {
                out.append('"').append(((String) v).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"');
            } else if (v instanceof List) {
                out.append('[').append(String.join(",", (List<String>) v)).append(']');
            } else {
                out.append(v);
            }
        }
        return out.append('}').toString();
    }
}
