// Stand-in for the platform's open API, which can't be had here.
import com.sun.net.httpserver.*;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs a local HTTP server that reads parameters from the query or the form body, hands out random
 * codes and tokens held only in memory, and numbers an order only when its code and token were
 * issued before and its MD5 sign matches; any other request gets a 400 error.
 */
public class OrderServer {
    static Map<String, String> codes = new HashMap<>();
    static Set<String> tokens = new HashSet<>();
    static int orders;

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getRawQuery(), path = ex.getRequestURI().getPath();
            if (query == null) query = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            Map<String, String> p = new HashMap<>();
            for (String pair : query.split("&")) {
                String[] kv = (pair + "=").split("=", -1);
                p.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
            }
            String id = "" + UUID.randomUUID(), json = "{\"error\":\"bad sign, code or token\"}";
            if (path.endsWith("/record_user_to_game") && signed(p, "YOUR_SIGN_KEY", "channel_id", "game_id", "time", "uid")) {
                codes.put(id, p.get("uid"));
                json = "{\"data\":{\"code\":\"" + id + "\"}}";
            } else if (path.endsWith("/user_token") && signed(p, "YOUR_SIGN_KEY", "channel_id", "game_id", "time")) {
                tokens.add(id);
                json = "{\"data\":{\"token\":\"" + id + "\",\"ts\":\"" + System.currentTimeMillis() + "\"}}";
            } else if (path.endsWith("/create_order") && codes.containsKey(p.get("code")) && tokens.contains(p.get("token"))
                    && signed(p, "&YOUR_ORDER_SIGN_KEY", "channel_id", "channel_type", "code", "game_id", "goods_id", "goods_num", "token", "ts")) {
                String order = "O" + ++orders;
                System.out.println("order " + order + " uid=" + codes.get(p.get("code")) + " goods_id=" + p.get("goods_id") + " goods_num=" + p.get("goods_num"));
                json = "{\"data\":{\"data\":{\"order\":\"" + order + "\"}}}";
            }
            byte[] body = json.getBytes(UTF_8);
            ex.sendResponseHeaders(json.contains("error") ? 400 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    static boolean signed(Map<String, String> p, String key, String... names) {
        StringJoiner s = new StringJoiner("&", "", key);
        for (String n : names) s.add(n + "=" + p.get(n));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((s + "").getBytes(UTF_8));
            return String.format("%032x", new BigInteger(1, md5)).equals(p.get("sign"));
        } catch (Exception e) {
            return false;
        }
    }
}
