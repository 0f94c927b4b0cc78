package com.alvotec.translator;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a translation service URL on its own thread and keeps the reply's text array as JSON
 * text, e.g. ["hello"]. Callers wait for it with join. A failed request leaves [""], an empty
 * translation.
 */
public class TranslationTask extends Thread {
    private final String url;
    private String result = "[\"\"]";

    public TranslationTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            result = new JSONObject(reply.toString("UTF-8")).getJSONArray("text").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getResult() {
        return result;
    }
}
