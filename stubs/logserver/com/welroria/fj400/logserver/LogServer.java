/*
 * Stand-in for the maker's crash-log server (stubs/logserver, see README), which can't be had:
 * answers GET /log/log.php?type=...&info=... and keeps each report's type and decoded text, in
 * memory and, when a file is given, one line pair per report in that file.
 * Run: java stubs/logserver/com/welroria/fj400/logserver/LogServer.java PORT [FILE]
 */
package com.welroria.fj400.logserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogServer {
    private final HttpServer server;
    private final File file;
    private final List<String[]> reports = new ArrayList<>();

    public LogServer(int port, File file) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/log/log.php", this::handle);
    }

    /** The port it listens on (the one given, or the one chosen for 0). */
    public int port() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Each report as {type, info}, in the order received. */
    public synchronized List<String[]> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = "GET".equals(exchange.getRequestMethod()) && query.containsKey("info") ? 200 : 400;
        if (status == 200) {
            String[] report = {query.get("type"), query.get("info")};
            synchronized (this) {
                reports.add(report);
                if (file != null) {
                    try (Writer out = new FileWriter(file, StandardCharsets.UTF_8, true)) {
                        out.write("type: " + report[0] + "\n" + report[1] + "\n\n");
                    }
                }
            }
        }
        byte[] body = (status == 200 ? "ok" : "bad request").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        LogServer server = new LogServer(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
        server.start();
        System.out.println("Log server on 127.0.0.1:" + server.port());
    }
}
