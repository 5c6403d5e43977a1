// Stand-in for the app's backend API (the server behind org.privirix.core.network.ApiService),
// used by the tests and by the start. It listens on 127.0.0.1 with the JDK's HTTP server and
// answers under /api/ (see Api), serves pictures under /files/ (the seed's PNGs and uploads kept in
// memory), a QR code of a recommend code made on request under /qrcode/<code>.png and small HTML
// article pages under /page/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Routes each request by path prefix after reading its whole body, and sends /api/ calls and
 * /page/ lookups to one Api object under that object's lock, the same lock lastSmsCode takes, so
 * these calls into it run one at a time. A request body is parsed either as a JSON object, where
 * anything unreadable counts as an empty object, or as multipart, where each file part is kept in
 * memory under a name numbered by an upload count (up1.png, up2.jpg) and its URL is collected in
 * the "__files" array. A /files/ name is looked up first among those uploads and then, if it
 * matches [\w.-]+, among class-path resources under /stubserver/, where .json resources are not
 * served. Any RuntimeException in a handler becomes a 500 response whose body is the exception's
 * text.
 */
public class StubServer {
    static final Charset UTF8 = StandardCharsets.UTF_8;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int uploadCount;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        api = new Api(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL the app's RetrofitUtil should use: http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return root() + "api/";
    }

    String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last code that sendsms recorded for this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (api) {
            return api.sms.get(phone);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        // The HTTP server's dispatcher thread keeps the JVM running.
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/")) {
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject q = params(body, ct == null ? "" : ct);
                String out;
                synchronized (api) {
                    out = api.call(path.substring(5), q);
                }
                send(ex, 200, "application/json; charset=utf-8", out.getBytes(UTF8));
            } else if (path.startsWith("/files/")) {
                byte[] b = file(path.substring(7));
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                else send(ex, 200, mime(path), b);
            } else if (path.startsWith("/qrcode/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", qrCode(path.substring(8, path.length() - 4)));
            } else if (path.startsWith("/page/")) {
                String html;
                synchronized (api) {
                    html = api.page(path.substring(6));
                }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
    }

    /** The body: a JSON object, or multipart (files stored, their URLs in "__files"). */
    private JsonObject params(byte[] body, String ct) {
        if (ct.toLowerCase().startsWith("multipart/")) return multipart(body, ct);
        try {
            return JsonParser.parseString(new String(body, UTF8)).getAsJsonObject();
        } catch (RuntimeException ignored) {
            // an empty or malformed body, or one that is not an object, counts as an empty one
            return new JsonObject();
        }
    }

    private JsonObject multipart(byte[] body, String ct) {
        JsonObject q = new JsonObject();
        JsonArray urls = new JsonArray();
        q.add("__files", urls);
        try (MultipartReader reader = new MultipartReader(ResponseBody.create(body, MediaType.parse(ct)))) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = part.headers().get("Content-Disposition");
                if (disposition == null) continue;
                String name = attr(disposition, "name"), filename = attr(disposition, "filename");
                if (filename != null) urls.add(store(filename, part.body().readByteArray()));
                else if (name != null) q.addProperty(name, part.body().readUtf8());
            }
        } catch (IOException e) {
            // no boundary, or a malformed body: the parts read before it count
        }
        return q;
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private synchronized String store(String filename, byte[] content) {
        int dot = filename.lastIndexOf('.');
        String ext = dot >= 0 ? filename.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "") : ".png";
        String name = "up" + (++uploadCount) + (ext.length() > 1 ? ext : ".png");
        uploads.put(name, content);
        return root() + "files/" + name;
    }

    private byte[] file(String name) throws IOException {
        byte[] b = uploads.get(name);
        if (b != null || !name.matches("[\\w.-]+")) return b;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            return in == null || name.endsWith(".json") ? null : in.readAllBytes();
        }
    }

    /** A PNG of a QR code that holds the text. */
    private static byte[] qrCode(String text) throws IOException {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }
}
