/*
 * Posts one feedback report as a URL-encoded form. The call blocks until the server answers, and
 * it throws IOException on a network failure, a timeout or any status outside 200 to 299.
 */
package app.rate;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends a feedback report (subject and body) to the feedback server.
 */
public final class RateStore {

    /** Where reports go; the default is the app's own feedback address. */
    public static String endpoint = "https://feedback.app.example/report";

    private RateStore() {
    }

    public static void save(String subject, String body) throws IOException {
        // Encoding both fields keeps an & or = in the text from splitting the form; for example,
        // subject a&b is sent as a%26b.
        byte[] form = ("subject=" + URLEncoder.encode(subject, "UTF-8") + "&body=" + URLEncoder.encode(body, "UTF-8"))
                .getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A 15 s limit applies to connecting and to each read, so an unresponsive server
            // cannot block the caller indefinitely.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            // Waits for the status line and completes the request if the written body is still
            // buffered.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("Feedback server answered " + code);
            }
        } finally {
            // Runs on success and on every failure that happens after the connection was opened.
            connection.disconnect();
        }
    }
}
