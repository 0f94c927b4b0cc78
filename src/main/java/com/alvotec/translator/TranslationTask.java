package com.alvotec.translator;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a translation service URL on its own thread and keeps the reply's text array as JSON
 * text, e.g. ["hello"]. running stays true from construction until run ends, for callers that
 * wait on it. A failed request leaves [""], an empty translation.
 */
public class TranslationTask extends Thread {
    volatile boolean running = true;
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
        } finally {
            running = false;
        }
    }

    public String getResult() {
        return result;
    }
}
