/*
 * Stand-in for the game center's game-info server: a small HTTP server on loopback that answers the game center's
 * requests (main page, a category's games, recommended games by tag) from data/games.json and serves the files in
 * data/files/ (icon and banner placeholders, a download file). "{host}" in the data file becomes the server's own
 * base address, so every URL in an answer is absolute.
 */
package gameinfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class GameInfoServer {
    private final File mDataDir;
    private final int mPort;
    private HttpServer mServer;
    private JSONObject mData;

    public GameInfoServer(File dataDir, int port) {
        mDataDir = dataDir;
        mPort = port;
    }

    public void start() throws IOException {
        String text = new String(Files.readAllBytes(new File(mDataDir, "games.json").toPath()), "UTF-8");
        try {
            mData = new JSONObject(text.replace("{host}", "http://127.0.0.1:" + mPort));
        } catch (JSONException e) {
            throw new IOException("bad games.json: " + e.getMessage(), e);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (JSONException e) {
                    send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes("UTF-8"));
                } finally {
                    exchange.close();
                }
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        String tag = query(exchange, "tag");
        if (path.equals("/gamecenter/main")) {
            JSONObject main = new JSONObject();
            main.put("banners", mData.getJSONArray("banners"));
            main.put("categories", mData.getJSONArray("categories"));
            sendJson(exchange, main);
        } else if (path.equals("/gamecenter/category")) {
            JSONArray apps = new JSONArray();
            JSONArray categories = mData.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                if (categories.getJSONObject(i).getString("tag").equals(tag)) {
                    apps = categories.getJSONObject(i).getJSONArray("apps");
                }
            }
            sendJson(exchange, new JSONObject().put("apps", apps));
        } else if (path.equals("/gamecenter/recommend")) {
            JSONArray apps = tag == null ? null : mData.getJSONObject("recommend").optJSONArray(tag);
            sendJson(exchange, new JSONObject().put("apps", apps == null ? new JSONArray() : apps));
        } else if (path.startsWith("/files/")) {
            File folder = new File(mDataDir, "files").getCanonicalFile();
            File file = new File(folder, path.substring("/files/".length())).getCanonicalFile();
            if (folder.equals(file.getParentFile()) && file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
            }
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
        }
    }

    private static String query(HttpExchange exchange, String key) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
