// Stand-in for the cloud storage (Amazon S3) that the exchange rates come from: an HTTPS server on 127.0.0.1.
package storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers HEAD and GET of /bucket/key with the file folder/bucket/key: 404 for an object it doesn't hold, 403 when
 * the request's Authorization header (signature version 4 "Credential=KEY/..." or version 2 "AWS KEY:...") names
 * another access key. Its certificate for 127.0.0.1 is made by the JDK's keytool when it starts, and this JVM's
 * HttpsURLConnection trusts it.
 */
public final class LocalStorageServer {
    private static final Pattern ACCESS_KEY = Pattern.compile("(?:Credential=|^AWS )([^/:,\\s]+)");

    private final File folder;
    private final String accessKey;
    private HttpsServer server;

    public LocalStorageServer(File folder, String accessKey) {
        this.folder = folder;
        this.accessKey = accessKey;
    }

    /** Starts on a free port of 127.0.0.1 and returns it. */
    public int start() throws Exception {
        SSLContext tls = SSLContext.getInstance("TLS");
        String password = UUID.randomUUID().toString();
        KeyStore keys = makeCertificate(password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("storage", keys.getCertificate("storage"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::answer);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A key pair and a self-signed certificate for 127.0.0.1 (alias "storage"), made by keytool. */
    private static KeyStore makeCertificate(String password) throws Exception {
        File store = File.createTempFile("storage", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "storage", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", password, "-keypass", password).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password.toCharArray());
        }
        store.delete();
        return keys;
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            // Any method other than HEAD is answered like a GET here, so a PUT or DELETE reads the
            // file back, while S3 would store or remove the object.
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Matcher key = ACCESS_KEY.matcher(authorization == null ? "" : authorization);
            File file = new File(folder, exchange.getRequestURI().getPath());
            // Only the access key named in the Authorization header is compared and the signature
            // is never checked, unlike S3, which answers 403 SignatureDoesNotMatch when the
            // signature is wrong.
            if (!key.find() || !key.group(1).equals(accessKey)) {
                fail(exchange, head, 403, "AccessDenied", "Access Denied");
            } else if (!file.isFile()) {
                fail(exchange, head, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                // A Range header is ignored and the whole file goes out with 200, where S3 would
                // answer 206 with only the requested bytes.
                byte[] data = Files.readAllBytes(file.toPath());
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                    md5.append(String.format("%02x", b));
                }
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
                send(exchange, head, 200, data);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void fail(HttpExchange exchange, boolean head, int status, String code, String message)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        send(exchange, head, status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                + "</Code><Message>" + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, boolean head, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
