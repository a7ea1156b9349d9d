/*
 * Binds only to the loopback address, so only this machine can reach it, and `main` returns while
 * the server's own threads keep it running; any path other than the three named pages gets an
 * empty 404.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: an HTTP server on this machine. baler_insertion.php keeps and
 * prints each posted bale record with its named fields; operationalmanual.php and partsmanual.php
 * list the image files of the operationmanual and partsmanual folders of the folder given at start.
 */
public class ApiServer implements AutoCloseable {
    public final HttpServer server;
    public final File folder;
    /** Every record posted to baler_insertion.php, field by field. */
    public final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<>());

    public ApiServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Only the last path segment is matched, so "/android/partsmanual.php" and
        // "/partsmanual.php" are served alike.
        String page = path.substring(path.lastIndexOf('/') + 1);
        String answer;
        if (page.equals("baler_insertion.php")) {
            Map<String, String> record = new LinkedHashMap<>();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2) record.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
            records.add(record);
            System.out.println("record " + record);
            answer = "ok";
        } else if (page.equals("operationalmanual.php") || page.equals("partsmanual.php")) {
            String[] files = new File(folder, page.startsWith("parts") ? "partsmanual" : "operationmanual").list();
            List<Map<String, String>> images = new ArrayList<>();
            if (files != null) {
                Arrays.sort(files);
                for (String file : files) images.add(Collections.singletonMap("image", file));
            }
            answer = new Gson().toJson(images);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Arguments: the port (8080) and the folder whose manual images it lists (the current one). */
    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File(args.length > 1 ? args[1] : "."));
        System.out.println("server on http://127.0.0.1:" + api.port() + "/android/");
    }
}
