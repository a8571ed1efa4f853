// Local replacement for every host the app names (API, updates, shop, legal, oEmbed, YouTube, rates): one HTTPS server on this machine.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every host of the hosts file (build/server-cert.sh) on port 443 with the certificate made in
 * the build; the JVMs that talk to it get that hosts file and the trust store as settings. The state
 * lives in memory, seeded from stubs/server/data.json.
 * Settings (system properties): server.ip (127.0.0.1, the address of the hosts file), server.port (443), server.keystore (target/server/keystore.p12),
 * server.data (stubs/server/data.json).
 */
public final class LocalServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String PASSWORD = "changeit";

    /** The JVM-wide mark of the running server, its markPaid (see ensureStarted). */
    private static final String RUNNING = "server.LocalServer.markPaid";

    final ApiEndpoints api;
    final OtherHosts others;

    private LocalServer(JsonObject data) {
        this.others = new OtherHosts(data);
        this.api = new ApiEndpoints(data, others);
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("local server listening on https://" + System.getProperty("server.ip", "127.0.0.1") + ":" + Integer.getInteger("server.port", 443));
        // Its threads are daemons so that tests can end; standing alone, it serves until stopped.
        Thread.currentThread().join();
    }

    /**
     * Starts the server once per JVM; later calls do nothing. Robolectric loads this class anew in
     * each of its sandboxes, so the mark of a running server is kept in the JVM's properties.
     */
    public static void ensureStarted() throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) != null) {
                return;
            }
            JsonObject data;
            try (Reader reader = Files.newBufferedReader(Path.of(System.getProperty("server.data", "stubs/server/data.json")))) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("server.ip", "127.0.0.1"), Integer.getInteger("server.port", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            LocalServer server = new LocalServer(data);
            https.createContext("/", server::handle);
            https.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "local-server");
                thread.setDaemon(true);
                return thread;
            }));
            https.start();
            Predicate<String> markPaid = server.others::markPaid;
            System.getProperties().put(RUNNING, markPaid);
        }
    }

    /**
     * The billing stand-in's only way to mark a checkout order paid: a test's own call, never an
     * HTTP request. Returns false for an unknown order or when no server runs.
     */
    @SuppressWarnings("unchecked")
    public static boolean markPaid(String orderId) {
        Object markPaid = System.getProperties().get(RUNNING);
        return markPaid instanceof Predicate && ((Predicate<String>) markPaid).test(orderId);
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "target/server/keystore.p12"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD.toCharArray());
            // The first provider's TLS: under Robolectric that is Conscrypt, which the JDK's own TLS
            // cannot run beside (its EC setup fails on the curves Conscrypt does not know).
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("server certificate: " + e, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            byte[] body = exchange.getRequestBody().readAllBytes();
            Answer answer = host.equals("api.service.example")
                    ? api.handle(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery(),
                            exchange.getRequestHeaders(), body)
                    : others.handle(host, exchange.getRequestMethod(), exchange.getRequestURI(), body);
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** One HTTP answer: status, content type and body. */
    static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, JsonElement json) {
            return new Answer(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Answer text(int status, String contentType, String text) {
            return new Answer(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
