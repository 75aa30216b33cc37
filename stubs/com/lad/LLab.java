/*
 * Stand-in for the remote config client, which can't be had here: a plain HTTP GET of a JSON object.
 */
package com.lad;

import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class LLab {
    /** GETs url off the main thread; the handler gets what=10010 with the JSONObject, or null when that fails. */
    public static void httpGetJsonSync(final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try (InputStream in = new URL(url).openStream()) {
                    json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.obtainMessage(10010, json).sendToTarget();
            }
        }).start();
    }
}
