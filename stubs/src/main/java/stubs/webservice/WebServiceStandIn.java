/*
 * Stand-in for the association's web service, which can't be had: the SOAP service
 * (clubsite/WebApp.asmx and any other path), the plain HTTP services under ngoservice/,
 * the feed, and the site's pictures and pages. A small server on 127.0.0.1:18089 (the JDK's
 * own HTTP server) that does the work on its own data, loaded from data.xml beside it and
 * kept in memory while it runs. The operations themselves are in ServiceOperations.
 *
 * Time is read through new Date() / LocalDate.now(), not System.currentTimeMillis(), which
 * Robolectric replaces with its own clock in the classes it loads.
 */
package stubs.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServiceStandIn {

    public static final int PORT = 18089;

    /** How long a one-time code stays valid, checked when it is used; tests may change it. */
    public static long otpValidMillis = 5 * 60 * 1000L;

    static final Object lock = new Object();
    static Document data;
    static LocalDate today;
    static final Map<String, byte[]> photos = new HashMap<>();
    static final Map<String, Object[]> codes = new HashMap<>();

    private static HttpServer server;

    /** The placeholder picture (a PNG) that stands for missing art. */
    public static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mM4QSJgGNUwqmH4agAA+NpYH360+R8AAAAASUVORK5CYII=");
    private static final Pattern PROFILE_PHOTO = Pattern.compile("(?i).*/Profile/(\\d+)\\.jpe?g");
    private static final Pattern PICTURE = Pattern.compile("(?i).*\\.(png|jpe?g|gif|bmp)");
    private static final Pattern PAGE = Pattern.compile("(?i).*\\.(htm|html|aspx)");

    /** Starts the server once per JVM on 127.0.0.1:18089; its threads are daemons. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        synchronized (lock) {
            if (data == null) {
                load();
            }
        }
        final IOException[] failure = new IOException[1];
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(new Runnable() {
            public void run() {
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
                    server.createContext("/", WebServiceStandIn::handle);
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "web-service-stand-in");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                } catch (IOException e) {
                    failure[0] = e;
                    server = null;
                }
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("web-service stand-in: can't listen on 127.0.0.1:" + PORT, failure[0]);
        }
    }

    /** Reloads the data file and forgets codes, sent SMS and uploaded photos. */
    public static void reset() {
        synchronized (lock) {
            load();
            photos.clear();
            codes.clear();
            SmsStandIn.clear();
        }
    }

    /** The last one-time code sent to this mobile number, or null. */
    public static String lastCode(String mobile) {
        return SmsStandIn.lastCode(mobile);
    }

    /** The number of the member with this mobile number, or null. */
    public static String memberNo(String mobile) {
        synchronized (lock) {
            Element m = ServiceOperations.memberByMobile(mobile);
            return m == null ? null : m.getAttribute("no");
        }
    }

    /** Stops the server, as when the service can't be reached; start() starts it again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Whether a photo was uploaded for this member. */
    public static boolean hasPhoto(String memberNo) {
        synchronized (lock) {
            return photos.containsKey(memberNo);
        }
    }

    /** How many visits UserLog recorded for this member. */
    public static int visits(String memberNo) {
        synchronized (lock) {
            int n = 0;
            for (Element v : all("visit")) {
                if (v.getAttribute("member").equals(memberNo)) {
                    n++;
                }
            }
            return n;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Web-service stand-in listening on http://127.0.0.1:" + PORT + "/");
        new CountDownLatch(1).await();
    }

    private static void load() {
        try (InputStream in = WebServiceStandIn.class.getResourceAsStream("/stubs/webservice/data.xml")) {
            data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            today = LocalDate.now();
        } catch (Exception e) {
            throw new IllegalStateException("web-service stand-in: can't read data.xml", e);
        }
    }

    /** The data's records with this tag, in file order. */
    static List<Element> all(String tag) {
        return kids(data.getDocumentElement(), tag);
    }

    static List<Element> kids(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            synchronized (lock) {
                if (ex.getRequestMethod().equals("POST") && new String(body, StandardCharsets.UTF_8).contains("Envelope")) {
                    soap(ex, body);
                } else if (path.endsWith("/getCompanyOrderwithTask")) {
                    String type = query(ex).get("type");
                    send(ex, 200, "text/xml; charset=utf-8", ServiceOperations.activities("past".equals(type)));
                } else if (path.endsWith("/getDonations")) {
                    send(ex, 200, "text/xml; charset=utf-8", ServiceOperations.donations());
                } else if (path.equals("/feed")) {
                    send(ex, 200, "text/plain; charset=utf-8", "ok");
                } else {
                    file(ex, path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void soap(HttpExchange ex, byte[] body) throws IOException {
        String op = "";
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            Element request = firstElement(env.getElementsByTagNameNS("*", "Body").item(0));
            op = request.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            String first = "";
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    if (params.isEmpty()) {
                        first = n.getTextContent();
                    }
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            String result = ServiceOperations.answer(op, params, first);
            if (result == null) {
                fault(ex, "Unknown operation " + op);
                return;
            }
            send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                    + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                    + "<soap:Body><" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + result
                    + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>");
        } catch (Exception e) {
            fault(ex, op + ": " + e);
        }
    }

    private static void fault(HttpExchange ex, String message) throws IOException {
        System.err.println("Web-service stand-in: SOAP fault: " + message);
        send(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + ServiceOperations.esc(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no element in " + parent.getNodeName());
    }

    /** Pictures and pages of the site. */
    private static void file(HttpExchange ex, String path) throws IOException {
        Matcher photo = PROFILE_PHOTO.matcher(path);
        if (photo.matches()) {
            Element m = ServiceOperations.member(photo.group(1));
            byte[] bytes = photos.get(photo.group(1));
            if (bytes == null && m != null && m.getAttribute("photo").equals("true")) {
                bytes = PLACEHOLDER;
            }
            if (bytes == null) {
                send(ex, 404, "text/plain", "");
            } else {
                send(ex, 200, "image/jpeg", bytes);
            }
        } else if (PICTURE.matcher(path).matches()) {
            // Every picture path, whatever its name or extension, gets the same placeholder PNG
            // labelled image/png, while the real site returns the picture the path names.
            send(ex, 200, "image/png", PLACEHOLDER);
        } else if (PAGE.matcher(path).matches()) {
            send(ex, 200, "text/html; charset=utf-8", ServiceOperations.page(path, query(ex)));
        } else {
            send(ex, 404, "text/plain", "");
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD") || bytes.length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
