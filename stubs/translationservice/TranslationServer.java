// Stand-in for the online translation service (not reachable here): an HTTP server on 127.0.0.1
// answering /api/v1.5/tr.json/translate?lang=tr-en|en-tr&text=... word for word from words.txt
// beside it; a word the list lacks comes back as it was. Run: java translationservice.TranslationServer PORT
package translationservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationServer {
    private static final Pattern WORD = Pattern.compile("\\S+");
    private final Map<String, Map<String, String>> words = new HashMap<>();
    private final HttpServer server;

    public TranslationServer(int port) throws IOException {
        words.put("tr-en", new HashMap<>());
        words.put("en-tr", new HashMap<>());
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                TranslationServer.class.getResourceAsStream("words.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] pair = line.split("\t");
                words.get("tr-en").put(pair[0], pair[1]);
                words.get("en-tr").put(pair[1].toLowerCase(Locale.ENGLISH), pair[0]);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1.5/tr.json/translate", this::translate);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = param.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        // Only lang and text are read, so any other query parameter is ignored, including the API
        // key that the public service requires on each request.
        String lang = query.get("lang");
        Map<String, String> list = words.get(lang);
        String reply;
        int status = 200;
        if (list == null || !query.containsKey("text")) {
            status = 400;
            reply = "{\"code\":400,\"message\":\"lang must be tr-en or en-tr, with text\"}";
        } else {
            String text = WORD.matcher(query.get("text")).replaceAll(m -> Matcher.quoteReplacement(
                    list.getOrDefault(m.group().toLowerCase(new Locale(lang.substring(0, 2))), m.group())));
            text = text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
            reply = "{\"code\":200,\"lang\":\"" + lang + "\",\"text\":[\"" + text + "\"]}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("translation service on 127.0.0.1:" + new TranslationServer(Integer.parseInt(args[0])).port());
    }
}
