// Host stand-in for the web services the app calls, one HTTP server on 127.0.0.1 (a free port)
// working on the data files of a folder (the system property freemusic.server.data, by default
// stubs/host/data/server):
// - SoundCloud: GET /tracks?q=&offset=&limit=&client_id= searches soundcloud.json's tracks by
//   title or user name (case-insensitive), paged; a client id not in its list is refused (401).
// - iTunes RSS: GET .../limit=N/genre=G/json gives the feed of at most N entries of genre G from
//   itunes.json.
// - QiNiu file host: any other path is served from the files/ folder.
// start() sets the app's setting freemusic.server to this server. Used by the start and the tests.
package com.ly.freemusic.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One shared server sends every request to handle, which answers /tracks with the SoundCloud
 * search, paths matching FEED with the iTunes feed, and any other path from files/.
 * soundcloud.json and itunes.json are read again on each request, so edits to them show in the
 * next answer. start() creates the server only on its first call but sets freemusic.server on
 * every call.
 */
public class WebServer implements HttpHandler {
    private static final Pattern FEED = Pattern.compile(".*/limit=(\\d+)/genre=([^/]+)/json$");
    private static HttpServer sServer;
    private static WebServer sWebServer;
    private final File mData = new File(System.getProperty("freemusic.server.data", "stubs/host/data/server"));

    /**
     * Starts the server once and points the app at it.
     */
    public static synchronized WebServer start() throws IOException {
        if (sServer == null) {
            sWebServer = new WebServer();
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            sServer.createContext("/", sWebServer);
            sServer.start();
        }
        System.setProperty("freemusic.server", "http://127.0.0.1:" + sServer.getAddress().getPort());
        return sWebServer;
    }

    /**
     * Lets the player open the services' audio: each SoundCloud stream with each accepted client
     * id (a track marked broken fails to play), and each iTunes preview.
     */
    void addStreams() throws IOException {
        JsonObject soundCloud = soundCloud();
        for (JsonElement element : soundCloud.getAsJsonArray("tracks")) {
            JsonObject track = element.getAsJsonObject();
            for (JsonElement clientId : soundCloud.getAsJsonArray("client_ids")) {
                String path = track.get("stream_url").getAsString() + "?client_id=" + clientId.getAsString();
                AppHost.addMedia(path, track.get("duration").getAsInt(), track.has("broken"));
            }
        }
        for (JsonElement element : iTunes()) {
            JsonObject song = element.getAsJsonObject();
            AppHost.addMedia(song.get("preview").getAsString(), song.get("duration").getAsInt(), false);
        }
    }

    JsonObject soundCloud() throws IOException {
        return JsonParser.parseString(read(new File(mData, "soundcloud.json"))).getAsJsonObject();
    }

    JsonArray iTunes() throws IOException {
        return JsonParser.parseString(read(new File(mData, "itunes.json"))).getAsJsonArray();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher feed = FEED.matcher(path);
        if (path.equals("/tracks")) {
            JsonObject soundCloud = soundCloud();
            // A request without client_id becomes JSON null here, which is not in client_ids
            // unless the list holds a null, so it gets 401 as well.
            if (!soundCloud.getAsJsonArray("client_ids").contains(new Gson().toJsonTree(query.get("client_id")))) {
                send(exchange, 401, "{\"errors\":[{\"error_message\":\"401 - Unauthorized\"}]}");
                return;
            }
            send(exchange, 200, searchTracks(soundCloud.getAsJsonArray("tracks"), query).toString());
        } else if (feed.matches()) {
            send(exchange, 200, feed(Integer.parseInt(feed.group(1)), feed.group(2)).toString());
        } else {
            File file = new File(new File(mData, "files"), path);
            // A path whose canonical form leads outside files/, as through "..", gets 404.
            if (file.isFile() && file.getCanonicalPath().startsWith(new File(mData, "files").getCanonicalPath())) {
                send(exchange, 200, read(file));
            } else {
                send(exchange, 404, "{}");
            }
        }
    }

    private static JsonArray searchTracks(JsonArray tracks, Map<String, String> query) {
        String q = query.containsKey("q") ? query.get("q").toLowerCase(Locale.US) : "";
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 50;
        JsonArray found = new JsonArray();
        int matched = 0;
        for (JsonElement element : tracks) {
            JsonObject track = element.getAsJsonObject();
            String title = track.get("title").getAsString().toLowerCase(Locale.US);
            String user = track.getAsJsonObject("user").get("username").getAsString().toLowerCase(Locale.US);
            if (title.contains(q) || user.contains(q)) {
                // Paging counts only matching tracks: with offset 2 and limit 3, the third to
                // fifth matches are returned.
                if (matched >= offset && found.size() < limit) {
                    found.add(track);
                }
                matched++;
            }
        }
        return found;
    }

    /**
     * The RSS feed's shape: feed.entry[] with title, image, artist and links (the second link is
     * the audio preview).
     */
    private JsonObject feed(int limit, String genre) throws IOException {
        JsonArray entries = new JsonArray();
        for (JsonElement element : iTunes()) {
            JsonObject song = element.getAsJsonObject();
            if (entries.size() < limit && song.get("genre").getAsString().equals(genre)) {
                JsonObject entry = new JsonObject();
                entry.add("title", label(song.get("title").getAsString()));
                entry.add("image", array(label(song.get("image").getAsString())));
                entry.add("artist", array(label(song.get("artist").getAsString())));
                entry.add("link", array(link("alternate", "text/html", song.get("image").getAsString()),
                        link("enclosure", "audio/x-m4a", song.get("preview").getAsString())));
                entries.add(entry);
            }
        }
        JsonObject feed = new JsonObject();
        feed.add("entry", entries);
        JsonObject root = new JsonObject();
        root.add("feed", feed);
        return root;
    }

    private static JsonObject label(String text) {
        JsonObject label = new JsonObject();
        label.addProperty("label", text);
        return label;
    }

    private static JsonArray array(JsonElement... elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    private static JsonObject link(String rel, String type, String href) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("rel", rel);
        attributes.addProperty("type", type);
        attributes.addProperty("href", href);
        JsonObject link = new JsonObject();
        link.add("attributes", attributes);
        return link;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
