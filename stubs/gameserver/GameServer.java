package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.HashMap;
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
