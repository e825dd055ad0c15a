package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the in-app ad SDK's ad server (registered at /ads/ of the stand-in server). It
 * answers GET /ads/GetAds?tip=N with a JSON array of the ads its settings file ads.properties
 * names for that type ("{base}" there becomes the server's address; the pages and the video with
 * its subtitle are served from media/ads/), and records every GET /ads/SetAds (its query values)
 * in SET_ADS.
 */
public class AdServerHandler implements HttpHandler {
    public static final List<Map<String, String>> SET_ADS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public final String baseUrl;
    public final File dir;

    public AdServerHandler(String baseUrl) {
        this.baseUrl = baseUrl;
        this.dir = new File(System.getProperty("standin.dir", "stubs/standin"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/ads/".length());
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (action.equals("GetAds")) {
            StandInServer.send(exchange, 200, getAds(query.get("tip")).getBytes(StandardCharsets.UTF_8));
        } else if (action.equals("SetAds")) {
            SET_ADS.add(query);
            System.out.println("Stand-in ad server: SetAds " + query);
            StandInServer.send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 404, new byte[0]);
        }
    }

    String getAds(String type) throws IOException {
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, "ads.properties")), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        String names = settings.getProperty("0".equals(type) ? "banner" : "interstitial", "");
        StringBuilder json = new StringBuilder("[");
        for (String name : names.split(",")) {
            name = name.trim();
            if (name.isEmpty()) {
                continue;
            }
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('{');
            String[] keys = {"detay_sirano", "sirano", "video", "url", "url_click", "daha_fazla_baslik", "altyazi"};
            for (int i = 0; i < keys.length; i++) {
                String value = settings.getProperty(name + "." + keys[i], "").replace("{base}", baseUrl);
                json.append(i > 0 ? "," : "").append('"').append(keys[i]).append("\":\"")
                        .append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    static Map<String, String> parse(String rawQuery) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return values;
    }
}
