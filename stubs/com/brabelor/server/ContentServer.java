/*
 * Stand-in for the app's content server and its push registry, neither of which can be had here.
 * The content server serves the version, content and language JSON, the media they link to (songs,
 * videos, wallpapers, thumbnails, the push picture), the lyrics a LyricsUrl names, and the
 * campaign, privacy, client and studio pages; this one serves the files of one folder
 * (stubs/content-server) on 127.0.0.1, for GET and HEAD, with their real lengths, and
 * answers "Range: bytes=N-" with the rest of the file so a paused download can resume. The push
 * registry is the /api/Wine/SetTokenUserData call SplashActivity.registerToken makes with all its
 * fields in the query string; this one records each call's fields, prints a line, and answers
 * true. Only JDK classes are used. Run main to serve stubs/content-server on the app's port
 * (str_json_url, 18086); tests call start and stop.
 */
package com.brabelor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    private static final String REGISTRATION_PATH = "/api/Wine/SetTokenUserData";

    private static HttpServer server;
    private static ExecutorService executor;
    private static File root;
    private static final List<Map<String, String>> registrations =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /**
     * Starts serving folder on 127.0.0.1:port, stopping a server this class already runs and
     * forgetting the registrations it recorded.
     */
    public static synchronized void start(File folder, int port) throws IOException {
        stop();
        registrations.clear();
        root = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new Handler());
        // Several requests at once (a page of thumbnails, downloads).
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The fields of each token registration received since start, in order, as sent. */
    public static List<Map<String, String>> getRegistrations() {
        synchronized (registrations) {
            return new ArrayList<Map<String, String>>(registrations);
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File("stubs/content-server"), 18086);
        System.out.println("ContentServer serving " + root + " at http://127.0.0.1:18086/");
    }

    private static class Handler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                boolean isHead = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
                if (exchange.getRequestURI().getPath().equals(REGISTRATION_PATH)) {
                    register(exchange);
                } else {
                    serveFile(exchange, isHead);
                }
            } finally {
                exchange.close();
            }
        }

        private void register(HttpExchange exchange) throws IOException {
            Map<String, String> fields = new LinkedHashMap<String, String>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                int equals = pair.indexOf('=');
                fields.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
            registrations.add(fields);
            System.out.println("ContentServer: token registration " + fields);
            byte[] body = "true".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }

        /** Percent-decodes as a web server does a query, a '+' being a space. */
        private String decode(String text) throws IOException {
            return URLDecoder.decode(text, "UTF-8");
        }

        private void serveFile(HttpExchange exchange, boolean isHead) throws IOException {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long length = file.length();
            long start = rangeStart(exchange.getRequestHeaders().getFirst("Range"));
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            int code = 200;
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            } else if (start >= 0) {
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
            } else {
                start = 0;
            }
            long count = length - start;
            if (isHead) {
                exchange.getResponseHeaders().set("Content-Length", Long.toString(count));
                exchange.sendResponseHeaders(code, -1);
                return;
            }
            exchange.sendResponseHeaders(code, count);
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                in.seek(start);
                OutputStream out = exchange.getResponseBody();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.close();
            } finally {
                in.close();
            }
        }

        /** N for "bytes=N-", else -1 (the whole file). */
        private long rangeStart(String range) {
            if (range != null) {
                Matcher matcher = Pattern.compile("bytes=(\\d+)-").matcher(range);
                if (matcher.matches()) {
                    return Long.parseLong(matcher.group(1));
                }
            }
            return -1;
        }

        private String contentType(String name) {
            String lower = name.toLowerCase();
            if (lower.endsWith(".json")) {
                return "application/json; charset=utf-8";
            } else if (lower.endsWith(".mp3")) {
                return "audio/mpeg";
            } else if (lower.endsWith(".mp4")) {
                return "video/mp4";
            } else if (lower.endsWith(".png")) {
                return "image/png";
            } else if (lower.endsWith(".txt")) {
                return "text/plain; charset=utf-8";
            } else if (lower.endsWith(".html")) {
                return "text/html; charset=utf-8";
            }
            return "application/octet-stream";
        }
    }
}
