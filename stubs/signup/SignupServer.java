// Stand-in for the sign-up server's php_webservices/social_media/social_signup.php, on the loopback
// address: it takes the form's key and dateTime, records the key with its date, and answers
// {"status":"1"} when a key came and {"status":"0"} when none did.
package signup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SignupServer {
    public static final String PATH = "/php_webservices/social_media/social_signup.php";

    /** Each key received, with the dateTime that came with it. */
    public final Map<String, String> keys = new ConcurrentHashMap<String, String>();
    private final HttpServer server;

    /** Starts on a free loopback port. */
    public SignupServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::signup);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void signup(HttpExchange exchange) throws IOException {
        Map<String, String> form = new ConcurrentHashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        String key = form.get("key");
        String status = "0";
        if (key != null && !key.isEmpty()) {
            keys.put(key, form.getOrDefault("dateTime", ""));
            status = "1";
        }
        byte[] answer = ("{\"status\":\"" + status + "\"}").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }
}
