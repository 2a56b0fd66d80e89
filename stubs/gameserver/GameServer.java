// Stand-in for the game's own server, which is not rebuilt (see the class comment).
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's own server (not rebuilt): a small HTTP server on this machine.
 * GET /files/NAME serves the file NAME from the folder a run gives it (its config files);
 * POST /api/JOB takes a JSON request and answers JSON from what it keeps per player.
 */
public final class GameServer {
    private static GameServer running;
    private final HttpServer server;
    /** What each player sent, by player id. */
    private final Map<String, JSONObject> players = new HashMap<>();

    private GameServer(int port, File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on port with the files of folder; a second start gives the running one with folder's files. */
    public static synchronized GameServer start(int port, File folder) throws IOException {
        if (running == null) {
            running = new GameServer(port, folder);
        }
        running.useFolder(folder);
        return running;
    }

    private File currentFolder;

    /** Serves folder's files from now on and forgets the players. */
    private synchronized void useFolder(File folder) {
        currentFolder = folder;
        players.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File file = new File(currentFolder, path.substring("/files/".length()));
                if (!file.isFile()) {
                    reply(exchange, 404, "");
                } else {
                    reply(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/api/")) {
                JSONObject request = new JSONObject(read(exchange.getRequestBody()));
                JSONObject answer;
                synchronized (this) {
                    answer = answer(path.substring("/api/".length()), request);
                }
                reply(exchange, answer == null ? 404 : 200, answer == null ? "" : answer.toString());
            } else {
                reply(exchange, 404, "");
            }
        } catch (JSONException e) {
            reply(exchange, 400, "");
        }
    }

    /** The answer to job, or null for a job the server does not know. */
    private JSONObject answer(String job, JSONObject request) throws JSONException {
        switch (job) {
            // invite, PvP, net cash, integral, red-packet group, cash and CDKey jobs
            case "invite/info": case "invite/visit": case "invite/share": case "invite/bind": case "invite/withdraw":
            case "invite/drawList": case "invite/devoteList": case "invite/rank": case "invite/ad": case "invite/pass":
            case "invite/login": case "pvp/start": case "pvp/ad": case "pvp/ticket": case "pvp/login": case "pvp/bind":
            case "pvp/award": case "pvp/withdraw": case "pvp/withdrawList": case "integral/data": case "integral/report":
            case "netcash/piggyInfo": case "netcash/piggy": case "netcash/coins": case "netcash/withdrawConfig":
            case "netcash/wallet": case "netcash/userInfo": case "netcash/recordRequire": case "netcash/wxLogin":
            case "netcash/bindWX": case "netcash/bindAL": case "netcash/login": case "netcash/aliWithdraw":
            case "netcash/award": case "netcash/withdraw": case "netcash/quickAward": case "netcash/newWithdraw":
            case "netcash/requireWithdraw": case "netcash/customWithdraw": case "netcash/limitWithdraw":
            case "netcash/coinsWithdraw": case "hbgroup/msg": case "cash/config":
            case "cdkey/use": case "cdkey/info":
                return play(job, request);
            // issue 11: the account system, real-name, ranks, chat, user data and uploads. A player's
            // "account" is the account system's (gameSysId, name, password, mobile, openId, reports).
            case "gameSystemLogin":
            case "gameSystemReport":
            case "gameSystemBind": {
                JSONObject answer = new JSONObject();
                JSONObject account = null;
                String by = request.optInt("type") == 1001 ? "accountName" : "gameSysId";
                int lastId = 0;
                for (JSONObject other : players.values()) {
                    JSONObject kept = other.optJSONObject("account");
                    if (kept != null) {
                        lastId = Math.max(lastId, kept.getInt("gameSysId"));
                        if (!request.optString(by).isEmpty() && request.optString(by).equals(kept.optString(by))) {
                            account = kept;
                        }
                    }
                }
                if (job.equals("gameSystemLogin") && request.optInt("type") == 1001 && account == null) {
                    if (request.optString("accountName").isEmpty()) {
                        return answer.put("status", 1).put("msg", "no account name");
                    }
                    account = new JSONObject(request.toString()).put("gameSysId", lastId + 1);
                    account.remove("type");
                    account.remove("player");
                    player(request).put("account", account);
                } else if (account == null) {
                    return answer.put("status", 1).put("msg", "no account " + request.optString(by));
                } else if (job.equals("gameSystemLogin") && request.optInt("type") == 1001
                        && !account.optString("password").equals(request.optString("password"))) {
                    return answer.put("status", 1).put("msg", "wrong password");
                } else if (job.equals("gameSystemReport")) {
                    JSONObject report = new JSONObject(request.toString());
                    report.remove("player");
                    account.append("reports", report);
                } else if (job.equals("gameSystemBind")) {
                    for (String key : new String[]{"accountName", "password", "mobile", "openId"}) {
                        if (!request.optString(key).isEmpty()) {
                            account.put(key, request.getString(key));
                        }
                    }
                }
                return answer.put("status", 0).put("account", account);
            }
            case "getAccountInfo":
            case "getUserSysInfo":
            case "getWeChatInfo":
            case "closeAccount": {
                JSONObject account = player(request).optJSONObject("account");
                if (account == null) {
                    return new JSONObject().put("status", 1).put("msg", "no account");
                }
                Object value = account;
                if (job.equals("getUserSysInfo")) {
                    for (String key : request.optString("path").split("\\.")) {
                        value = value instanceof JSONObject && !key.isEmpty() ? ((JSONObject) value).opt(key) : value;
                    }
                } else if (job.equals("getWeChatInfo")) {
                    value = account.optString("openId");
                    if (account.optString("openId").isEmpty()) {
                        return new JSONObject().put("status", 1).put("msg", "no WeChat bound");
                    }
                } else if (job.equals("closeAccount")) {
                    players.remove(request.optString("player"));
                }
                return new JSONObject().put("status", value == null ? 1 : 0).put(job.equals("getAccountInfo") ? "account" : "info", value);
            }
            case "getAccountLevel": {
                JSONObject account = player(request).optJSONObject("account");
                int level = 0;
                for (int i = 0; account != null && account.has("reports") && i < account.getJSONArray("reports").length(); i++) {
                    level = Math.max(level, account.getJSONArray("reports").getJSONObject(i).optInt("toolLevel"));
                }
                return new JSONObject().put("status", 0).put("level", String.valueOf(level));
            }
            case "getChatList": {
                org.json.JSONArray list = new org.json.JSONArray();
                for (Map.Entry<String, JSONObject> other : players.entrySet()) {
                    JSONObject account = other.getValue().optJSONObject("account");
                    if (account != null && !other.getKey().equals(request.optString("player"))) {
                        list.put(new JSONObject().put("gameSysId", account.get("gameSysId"))
                                .put("accountName", account.optString("accountName")));
                    }
                }
                return new JSONObject().put("status", 0).put("list", list);
            }
            case "sumbitRankData":
            case "openRank": {
                JSONObject ranks = new JSONObject();
                if (job.equals("sumbitRankData")) {
                    String rank = request.optString("type") + "#" + request.optInt("rank_id");
                    JSONObject mine = player(request).optJSONObject("ranks");
                    mine = mine == null ? new JSONObject() : mine;
                    mine.put(rank, Math.max(mine.optInt(rank, Integer.MIN_VALUE), request.getInt("score")));
                    player(request).put("ranks", mine);
                }
                for (Map.Entry<String, JSONObject> other : players.entrySet()) {
                    JSONObject theirs = other.getValue().optJSONObject("ranks");
                    for (java.util.Iterator<String> it = theirs == null ? null : theirs.keys(); it != null && it.hasNext(); ) {
                        String rank = it.next();
                        org.json.JSONArray list = ranks.optJSONArray(rank) == null ? new org.json.JSONArray() : ranks.getJSONArray(rank);
                        int at = 0;
                        while (at < list.length() && list.getJSONObject(at).getInt("score") >= theirs.getInt(rank)) {
                            at++;
                        }
                        for (int i = list.length(); i > at; i--) {
                            list.put(i, list.get(i - 1));
                        }
                        list.put(at, new JSONObject().put("player", other.getKey()).put("score", theirs.getInt(rank)));
                        ranks.put(rank, list);
                    }
                }
                if (job.equals("openRank")) {
                    return new JSONObject().put("status", 0).put("ranks", ranks);
                }
                org.json.JSONArray list = ranks.getJSONArray(request.optString("type") + "#" + request.optInt("rank_id"));
                int place = 1;
                while (!list.getJSONObject(place - 1).getString("player").equals(request.optString("player"))) {
                    place++;
                }
                return new JSONObject().put("status", 0).put("place", place).put("of", list.length());
            }
            case "reportUserData":
                player(request).put("userData", request.optString("data"));
                return new JSONObject().put("status", 0);
            case "getReportUserData": {
                String data = player(request).optString("userData", null);
                return new JSONObject().put("status", data == null ? 1 : 0).put("data", data == null ? "" : data);
            }
            case "certification":
                player(request).put("realName", new JSONObject().put("userName", request.optString("userName"))
                        .put("idCard", request.optString("idCard")));
                return new JSONObject().put("status", 0);
            case "upload": {
                byte[] data = java.util.Base64.getDecoder().decode(request.optString("data"));
                JSONObject files = player(request).optJSONObject("files");
                files = files == null ? new JSONObject() : files;
                files.put(request.optString("name"), request.optString("data"));
                player(request).put("files", files);
                return new JSONObject().put("status", 0).put("name", request.optString("name")).put("size", data.length);
            }
            case "page":
            case "survey":
                return pageAnswer(job, request);
            default:
                return null;
        }
    }

    // --- pages and survey windows (web screens): from the folder's files ---

    /**
     * page: the address of page NAME, the folder's NAME.html served under /files/ (with ?type= when
     * the request has one), {} for none; survey: the window of the request's kind in the folder's
     * surveys.json ({"survey": {"url", "info", "version"}, "question": {...}}), an address
     * without a scheme taken as one of this server's, {} for none.
     */
    private JSONObject pageAnswer(String job, JSONObject request) throws JSONException {
        String self = "http://localhost:" + server.getAddress().getPort() + "/";
        try {
            if (job.equals("page")) {
                String name = request.optString("page");
                if (name.isEmpty() || !new File(currentFolder, name + ".html").isFile()) {
                    return new JSONObject();
                }
                String type = request.optString("type");
                return new JSONObject().put("url", self + "files/" + name + ".html"
                        + (type.isEmpty() ? "" : "?type=" + URLEncoder.encode(type, "UTF-8")));
            }
            File file = new File(currentFolder, "surveys.json");
            JSONObject window = !file.isFile() ? null
                    : new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                            .optJSONObject(request.optString("kind"));
            if (window == null) {
                return new JSONObject();
            }
            String url = window.optString("url");
            if (!url.isEmpty() && !url.contains("://")) {
                window.put("url", self + url);
            }
            return window;
        } catch (IOException e) {
            return new JSONObject();
        }
    }

    /** What the server keeps for the request's player. */
    private JSONObject player(JSONObject request) {
        String id = request.optString("player");
        JSONObject player = players.get(id);
        if (player == null) {
            player = new JSONObject();
            players.put(id, player);
        }
        return player;
    }

    /**
     * The invite, PvP, net-cash, integral, red-packet group, cash and CDKey jobs: logins, bindings and
     * queries are kept as sent, reports, withdrawals (which stay unpaid) and awards in the player's lists,
     * coins and integral as sums, redeemed codes once; the answer is what the player's group now holds.
     */
    private JSONObject play(String job, JSONObject request) throws JSONException {
        JSONObject player = player(request);
        String group = job.substring(0, job.indexOf('/'));
        JSONObject answer = new JSONObject().put("status", 0);
        switch (job) {
            case "invite/visit": case "invite/share": case "invite/ad": case "invite/pass":
                list(player, "devotes").put(request.put("job", job));
                break;
            case "invite/withdraw": case "pvp/withdraw": case "netcash/aliWithdraw": case "netcash/withdraw":
            case "netcash/newWithdraw": case "netcash/requireWithdraw": case "netcash/customWithdraw":
            case "netcash/limitWithdraw": case "netcash/coinsWithdraw":
                list(player, group + "Draws").put(request.put("job", job).put("paid", false));
                answer.put("status", 1); // not paid
                break;
            case "netcash/award":
                add(player, "coins", request.getInt("coins"));
                break;
            case "netcash/quickAward":
                add(player, "piggy", request.getInt("coins"));
                break;
            case "netcash/piggy":
                add(player, "coins", player.optInt("piggy"));
                player.put("piggy", 0);
                break;
            case "integral/report":
                add(player, "integral", request.getInt("num"));
                break;
            case "pvp/start":
                player.put("match", new JSONObject().put("matchId", request.getString("matchId")));
                break;
            case "pvp/ad":
                add(player.getJSONObject("match"), "ads", 1);
                break;
            case "pvp/ticket":
                player.getJSONObject("match").put("cutoffNum", request.getInt("cutoffNum"))
                        .put("stageNum", request.getInt("stageNum"));
                break;
            case "pvp/award":
                list(player, "awards").put(request.getString("awardName"));
                break;
            case "hbgroup/msg":
                (player.has("cards") ? player : player.put("cards", new JSONObject())).getJSONObject("cards")
                        .put(request.getString("cardId"), request.getInt("status"));
                break;
            case "cdkey/use":
                String code = request.optString("cdkey");
                String result = redeem(player, code);
                return answer.put("cdkCode", code).put("result", result.equals("accepted") ? "0" : "1")
                        .put("msg", result);
            case "cdkey/info":
                List<String> codes = codes();
                int left = codes.size();
                for (JSONObject other : players.values()) {
                    left -= list(other, "codes").length();
                }
                return answer.put("cdkCode", "").put("result", "0").put("msg", new JSONObject()
                        .put("codes", codes.size()).put("left", left).put("used", list(player, "codes")).toString());
            default: // logins, bindings and queries
                player.put(job, request);
        }
        switch (group) {
            case "invite":
                JSONArray draws = list(player, "inviteDraws");
                JSONArray devotes = list(player, "devotes");
                int better = 0;
                for (JSONObject other : players.values()) {
                    better += list(other, "devotes").length() > devotes.length() ? 1 : 0;
                }
                Object devoted = job.equals("invite/devoteList") ? page(devotes, request) : job.equals("invite/rank")
                        ? new JSONObject().put("rank", better + 1).put("devotes", devotes.length()) : devotes.length();
                return answer.put("totalDraw", job.equals("invite/drawList") ? page(draws, request) : draws.length())
                        .put("totalDevote", devoted);
            case "pvp":
                return answer.put("matchInfo", job.equals("pvp/withdrawList") ? list(player, "pvpDraws")
                        : player.optJSONObject("match")).put("awardInfo", list(player, "awards"));
            case "netcash":
                return answer.put("coins", player.optInt("coins")).put("redPoll", player.optInt("piggy"));
            case "integral":
                return answer.put("coins", player.optInt("integral")).put("cash", 0); // nothing is paid out
            case "hbgroup":
                return answer.put("msg", player.getJSONObject("cards")).put("money", 0); // nothing is paid out
            default: // cash: the bound accounts and the net-cash withdrawals
                boolean wx = player.has("invite/bind") || player.has("pvp/bind") || player.has("netcash/bindWX")
                        || player.has("netcash/wxLogin");
                return answer.put("wx_state", wx ? 1 : 0).put("ali_state", player.has("netcash/bindAL") ? 1 : 0)
                        .put("data_msg", list(player, "netcashDraws"));
        }
    }

    /** The code's redemption for player: accepted once, then used; unknown when the run's cdkeys.txt lacks it. */
    private String redeem(JSONObject player, String code) throws JSONException {
        if (!codes().contains(code)) {
            return "unknown";
        }
        for (JSONObject other : players.values()) {
            JSONArray used = list(other, "codes");
            for (int i = 0; i < used.length(); i++) {
                if (used.getString(i).equals(code)) {
                    return "used";
                }
            }
        }
        list(player, "codes").put(code);
        return "accepted";
    }

    /** The codes that the run gives in its folder's cdkeys.txt, one a line. */
    private List<String> codes() {
        try {
            return Files.readAllLines(new File(currentFolder, "cdkeys.txt").toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private static JSONArray list(JSONObject player, String name) throws JSONException {
        if (!player.has(name)) {
            player.put(name, new JSONArray());
        }
        return player.getJSONArray(name);
    }

    private static void add(JSONObject kept, String name, int amount) throws JSONException {
        kept.put(name, kept.optInt(name) + amount);
    }

    /** The request's page (pageIndex from 1, pageSize) of list. */
    private static JSONArray page(JSONArray list, JSONObject request) throws JSONException {
        int size = request.getInt("pageSize");
        JSONArray page = new JSONArray();
        int from = (request.getInt("pageIndex") - 1) * size;
        for (int i = from; i >= 0 && i < list.length() && page.length() < size; i++) {
            page.put(list.get(i));
        }
        return page;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
