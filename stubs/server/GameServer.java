package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the game's SOAP web service TetrisWs/Service1.asmx (a game's server, not rebuilt).
 * It holds the members and one tournament in memory, seeded from data.json beside it, and works
 * out every answer from the request and that state. It answers whatever host or namespace the
 * request names, on the operation that the request body names; the app reaches it through the
 * JVM's http.proxyHost and http.proxyPort settings.
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=server.GameServer -Dexec.args=8080
 */
public class GameServer {

    public int version;
    public boolean maintenance;
    public String about, howToPlay;
    /** members: uyeId, ePosta, kullaniciAdi, sifre, uyePuan, uyeAvatar, uyeTetris, tokenId */
    public final List<JSONObject> members = new ArrayList<>();
    /** turnuvaId, turnuvaOdul, turnuvaBasTarih, turnuvaBitTarih, turnuvaDurumu */
    public JSONObject tournament;
    /** the tournament's best score by member id */
    public final Map<Integer, Integer> scores = new HashMap<>();

    private final Random random = new Random();
    private final HttpServer http;

    public GameServer(int port) throws IOException, JSONException {
        try (InputStream in = GameServer.class.getResourceAsStream("data.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            version = data.getInt("versiyon");
            maintenance = data.getInt("bakimCalismasi") == 1;
            about = data.getString("hakkimizda");
            howToPlay = data.getString("nasilOynanir");
            JSONArray seed = data.getJSONArray("uyeler");
            for (int i = 0; i < seed.length(); i++) {
                members.add(seed.getJSONObject(i));
            }
            tournament = data.getJSONObject("turnuva");
            JSONArray seedScores = (JSONArray) tournament.remove("puanlar");
            for (int i = 0; i < seedScores.length(); i++) {
                scores.put(seedScores.getJSONObject(i).getInt("uyeId"), seedScores.getJSONObject(i).getInt("puan"));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(Integer.parseInt(args[0]));
        System.out.println("TetrisWs stand-in on 127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String envelope = "http://www.w3.org/2003/05/soap-envelope";
        String answer;
        int status = 200;
        try {
            Element root = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getDocumentElement();
            envelope = root.getNamespaceURI();
            Element operation = firstElement(firstElement(root));
            Map<String, String> values = new HashMap<>();
            for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    values.put(n.getLocalName(), n.getTextContent());
                }
            }
            String name = operation.getLocalName();
            String result = maintenance ? "bakimCalismasiVar" : answer(name, values);
            answer = "<" + name + "Response xmlns=\"" + operation.getNamespaceURI() + "\"><" + name + "Result>"
                    + escape(result) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            answer = "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                    + "<soap:Text xml:lang=\"tr\">" + escape(String.valueOf(e.getMessage())) + "</soap:Text></soap:Reason></soap:Fault>";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envelope + "\"><soap:Body>"
                + answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (envelope.endsWith("2003/05/soap-envelope")
                ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The result text of an operation, computed from its values and the server's state. */
    synchronized String answer(String operation, Map<String, String> v) throws JSONException {
        JSONObject member = v.containsKey("uyeId") ? member("uyeId", v.get("uyeId")) : null;
        switch (operation) {
            case "Giris":
                member = member("kullaniciAdi", v.get("kullaniciAdi"));
                if (member != null && !member.getString("sifre").equals(v.get("sifre"))) {
                    member = null;
                }
                if (member != null) {
                    member.put("tokenId", v.get("tokenId"));
                }
                return loginAnswer(member);
            case "Kayit":
                if (taken(v)) {
                    return loginAnswer(null);
                }
                member = new JSONObject().put("uyeId", members.size() + 1).put("ePosta", v.get("ePosta"))
                        .put("kullaniciAdi", v.get("kullaniciAdi")).put("sifre", v.get("sifre"))
                        .put("uyePuan", 0).put("uyeAvatar", 0).put("uyeTetris", 0).put("tokenId", v.get("tokenId"));
                members.add(member);
                return loginAnswer(member);
            case "KayitKontrol":
                return taken(v) ? "UyeVar" : "UyeYok";
            case "SendEmailKayit":
                return String.valueOf(100000 + random.nextInt(900000));
            case "KullaniciAdiTalebi":
                return member("ePosta", v.get("ePosta")) != null ? "Basarili" : "Basarisiz";
            case "SifreTalebi":
                member = member("ePosta", v.get("ePosta"));
                return member != null && member.getString("kullaniciAdi").equals(v.get("kullaniciAdi")) ? "Basarili" : "Basarisiz";
            case "OyunSonuc":
                if (member == null) {
                    return "Basarisiz";
                }
                member.put("uyePuan", member.getInt("uyePuan") + Integer.parseInt(v.get("puan")));
                return "Basarili";
            case "AvatarAl":
                return buy(member, "uyeAvatar", v.get("avatarId"), Integer.parseInt(v.get("puan")));
            case "TetrisAl":
                return buy(member, "uyeTetris", v.get("tetrisId"), Integer.parseInt(v.get("puan")));
            case "Turnuva":
                Integer own = member == null ? null : scores.get(member.getInt("uyeId"));
                return new JSONArray().put(new JSONObject(tournament.toString())
                        .put("turnuvaUyePuan", own == null ? 0 : own)).toString();
            case "TurnuvaOyunuEkle":
                if (member == null || tournament.getInt("turnuvaId") != Integer.parseInt(v.get("turnuvaId"))) {
                    return "Basarisiz";
                }
                scores.merge(member.getInt("uyeId"), Integer.parseInt(v.get("puan")), Math::max);
                return "Basarili";
            case "TurnuvaSonuclari":
                List<Map.Entry<Integer, Integer>> ranking = new ArrayList<>(scores.entrySet());
                ranking.sort((a, b) -> b.getValue() - a.getValue());
                JSONArray rows = new JSONArray();
                for (Map.Entry<Integer, Integer> entry : ranking) {
                    JSONObject ranked = member("uyeId", String.valueOf(entry.getKey()));
                    rows.put(new JSONObject().put("uyeAdi", ranked.getString("kullaniciAdi"))
                            .put("uyeAvatar", ranked.getInt("uyeAvatar")).put("uyePuan", entry.getValue()));
                }
                return rows.toString();
            default:
                throw new IllegalArgumentException("unknown operation " + operation);
        }
    }

    private String loginAnswer(JSONObject member) throws JSONException {
        String memberInfo = member == null ? "" : new JSONArray().put(new JSONObject()
                .put("uyeId", member.getInt("uyeId")).put("uyeAvatar", member.getInt("uyeAvatar"))
                .put("uyeTetris", member.getInt("uyeTetris")).put("uyePuan", member.getInt("uyePuan"))).toString();
        String info = new JSONArray().put(new JSONObject().put("versiyon", version)
                .put("bakimCalismasi", maintenance ? 1 : 0).put("hakkimizda", about)
                .put("nasilOynanir", howToPlay)).toString();
        return new JSONArray().put(new JSONObject().put("uyeBilgileri", memberInfo).put("bilgiler", info)).toString();
    }

    private String buy(JSONObject member, String field, String itemId, int price) throws JSONException {
        if (member == null || member.getInt("uyePuan") < price) {
            return "Basarisiz";
        }
        member.put("uyePuan", member.getInt("uyePuan") - price).put(field, Integer.parseInt(itemId));
        return "Basarili";
    }

    /** Whether the request's e-mail or user name belongs to a member already. */
    private boolean taken(Map<String, String> v) throws JSONException {
        return member("ePosta", v.get("ePosta")) != null || member("kullaniciAdi", v.get("kullaniciAdi")) != null;
    }

    private JSONObject member(String field, String value) throws JSONException {
        for (JSONObject member : members) {
            if (member.get(field).toString().equals(value)) {
                return member;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        Node n = parent.getFirstChild();
        while (!(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
