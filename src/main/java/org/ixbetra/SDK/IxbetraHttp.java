package org.ixbetra.SDK;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET on its own thread. The callback runs on that thread with the response code, or -1 when
 * the request failed.
 */
public class IxbetraHttp {

    public interface ResponseCallback {
        void onResponse(int responseCode);
    }

    public static void RequestHttp(final String url, final ResponseCallback callback) {
        new Thread() {
            @Override
            public void run() {
                int responseCode = -1;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    responseCode = connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                callback.onResponse(responseCode);
            }
        }.start();
    }
}
