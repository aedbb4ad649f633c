/*
 * Runs FileWriteTask against a local HTTP server on a free port, with RateStore.endpoint pointed
 * at that server. It checks the form body the task posts, and that a server error makes the task
 * fail. The endpoint is a shared static field, so stop() puts back the saved default after each
 * test.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.keypad.FileWriteTask;
import app.rate.RateStore;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.Completable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The feedback task the translation-feedback screen runs: posts subject and body to the feedback server. */
public class FeedbackUploadTest {

    private HttpServer server;
    /**
     * Read when the test instance is created, before serve() changes the static field.
     */
    private final String defaultEndpoint = RateStore.endpoint;

    @After
    public void stop() {
        RateStore.endpoint = defaultEndpoint;
        if (server != null) {
            server.stop(0);
        }
    }

    private List<String> serve(int status) throws IOException {
        List<String> received = new ArrayList<>();
        // Port 0 lets the system choose a free port; getAddress reads the chosen one back to build
        // the endpoint.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            // Each request is recorded as its method plus its URL-decoded body, so the assertions
            // compare readable text.
            received.add(exchange.getRequestMethod() + " "
                    + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        RateStore.endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        return received;
    }

    @Test
    public void feedbackIsPostedToTheServer() throws IOException {
        List<String> received = serve(200);
        Completable.create(new FileWriteTask("[English] label_ok", "Incorrect translation:\nOK & fine")).blockingAwait();
        assertEquals(1, received.size());
        // After decoding, the body holds the subject and body fields in that order, joined by &.
        assertEquals("POST subject=[English] label_ok&body=Incorrect translation:\nOK & fine", received.get(0));
    }

    @Test
    public void aRefusedReportFailsTheTask() throws IOException {
        serve(500);
        try {
            // blockingAwait rethrows the task's failure wrapped in a RuntimeException; the catch
            // checks that its cause is an IOException.
            Completable.create(new FileWriteTask("s", "b")).blockingAwait();
            fail("a server error must fail the upload");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof IOException);
        }
    }
}
