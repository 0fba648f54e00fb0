// Stand-in for the app's update server (a host, not a library): a small HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver, any free port). GET <updateUrl()>?versionName=&versionCode=&product=&name=&model=
// answers in the JSON that com.mz.ssreader.bean.UpdateBean reads, by comparing the versionCode it is sent with
// the newest build it was given: {"code":1,"message":"success","data":{"build","newestVersion","downLoadUrl"}}
// when the newest build is greater, otherwise code 0 with the server's "already newest" message (or its
// device-mismatch message when an expected product is set and differs). GET <packageUrl()> serves the package
// file; after holdAfter(n) it sends the first n bytes and waits for release() before the rest. A test or a try
// starts it and stores updateUrl() as the app's update URL setting.
package hosts;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class UpdateServer implements AutoCloseable {
    public static final String CHECK_PATH = "/app/update/check";
    public static final String PACKAGE_PATH = "/app/update/package/";
    public static final String MSG_NEWEST = "您的版本已经是最新版本，不需要更新";
    public static final String MSG_MISMATCH = "设备信息与应用信息不匹配，请确认后重试";

    private final HttpServer server;
    private volatile long newestBuild;
    private volatile String newestVersion;
    private volatile File packageFile;
    private volatile String expectedProduct;
    /** The query parameters of every check received, in order. */
    public final List<Map<String, String>> checks = Collections.synchronizedList(new ArrayList<>());
    /** How many times the package was served in full. */
    public volatile int downloads;
    /** Whether a client went away before the whole package was sent. */
    public volatile boolean clientLeft;
    private volatile long holdAt = -1;
    /** Counted down when the held part of the package has been sent. */
    public final CountDownLatch held = new CountDownLatch(1);
    private final CountDownLatch released = new CountDownLatch(1);

    private UpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(CHECK_PATH, this::check);
        server.createContext(PACKAGE_PATH, this::serve);
    }

    /** Starts a server that knows the given newest build, its version name and its package file. */
    public static UpdateServer start(long newestBuild, String newestVersion, File packageFile) throws IOException {
        UpdateServer s = new UpdateServer();
        s.setNewest(newestBuild, newestVersion, packageFile);
        s.server.start();
        return s;
    }

    public void setNewest(long build, String versionName, File file) {
        this.newestBuild = build;
        this.newestVersion = versionName;
        this.packageFile = file;
    }

    /** When set, a check whose product differs gets the device-mismatch answer. */
    public void setExpectedProduct(String product) {
        this.expectedProduct = product;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The value for the app's update URL setting. */
    public String updateUrl() {
        return baseUrl() + CHECK_PATH;
    }

    public String packageUrl() {
        File f = packageFile;
        return baseUrl() + PACKAGE_PATH + (f == null ? "app.apk" : f.getName());
    }

    /** Sends only the first bytes of the package until release() is called. */
    public void holdAfter(long bytes) {
        holdAt = bytes;
    }

    public void release() {
        released.countDown();
    }

    @Override
    public void close() {
        release();
        server.stop(0);
    }

    private void check(HttpExchange ex) throws IOException {
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        checks.add(q);
        JsonObject answer = new JsonObject();
        long sent;
        try {
            sent = Long.parseLong(q.getOrDefault("versionCode", ""));
        } catch (NumberFormatException e) {
            sent = -1;
        }
        String product = expectedProduct;
        if (product != null && !product.equals(q.get("product"))) {
            answer.addProperty("code", 0);
            answer.addProperty("message", MSG_MISMATCH);
        } else if (sent >= newestBuild) {
            answer.addProperty("code", 0);
            answer.addProperty("message", MSG_NEWEST);
        } else {
            answer.addProperty("code", 1);
            answer.addProperty("message", "success");
            JsonObject data = new JsonObject();
            data.addProperty("build", String.valueOf(newestBuild));
            data.addProperty("newestVersion", newestVersion);
            data.addProperty("downLoadUrl", packageUrl());
            answer.add("data", data);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        File f = packageFile;
        String name = ex.getRequestURI().getPath().substring(PACKAGE_PATH.length());
        if (f == null || !f.isFile() || !f.getName().equals(name)) {
            byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, f.length());
        try (InputStream in = Files.newInputStream(f.toPath()); OutputStream out = ex.getResponseBody()) {
            if (holdAt >= 0) {
                out.write(in.readNBytes((int) holdAt));
                out.flush();
                held.countDown();
                released.await();
            }
            in.transferTo(out);
        } catch (IOException e) {
            clientLeft = true;
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        downloads++;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
