/*
 * Runs each GET on its own new thread with HttpURLConnection, then posts the outcome back to the
 * main looper. There, deliver parses the body as a JSON object and calls the listener. An error
 * status, an I/O failure or a JSONException all end in onError with a text, including a
 * JSONException thrown by the listener's own onSuccess.
 */
package it.citynews.network;

import android.os.Handler;
import android.os.Looper;

import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * REST base of the controllers: a GET runs on a worker thread and its reply reaches the listener on
 * the main thread.
 */
public class CoreController {

    public interface ParsedResponse {
        void onSuccess(Object result);

        void onError(String error);
    }

    /**
     * Returns at once, and the listener runs later on the main thread; no order is kept between
     * concurrent calls.
     */
    public void get(final String url, final CoreDefaultErrorResponseListener listener) {
        new Thread(() -> {
            String body = null, error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int status = connection.getResponseCode();
                    // Statuses of 400 and above read the error stream, which may be null; in that
                    // case the loop reads nothing.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // All bytes are gathered before decoding, so a UTF-8 character split across
                    // two reads still decodes whole.
                    String text = out.toString("UTF-8");
                    if (status < 400) {
                        body = text;
                    } else {
                        // An empty error body falls back to the status line, for example "404 Not
                        // Found".
                        error = text.isEmpty() ? status + " " + connection.getResponseMessage() : text;
                    }
                } finally {
                    // Runs even when reading throws, so the connection is released before the
                    // IOException is reported.
                    connection.disconnect();
                }
            } catch (IOException e) {
                // Covers connection failures as well as read errors.
                error = e.toString();
            }
            // Final copies for the posted lambda.
            final String reply = body, failure = error;
            // Posting to the main looper lets listeners touch views.
            new Handler(Looper.getMainLooper()).post(() -> deliver(reply, failure, listener));
        }).start();
    }

    private static void deliver(String body, String error, CoreDefaultErrorResponseListener listener) {
        if (error != null) {
            // Errors skip parsing entirely.
            listener.onError(error);
            return;
        }
        try {
            // A body that is not a JSON object throws here, and so does a listener that finds a
            // key missing; both become onError.
            listener.onSuccess(new JSONObject(body));
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        }
    }
}
