package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * STAND-IN part of {@link AppServer} for the analytics and ad-attribution servers, which are not
 * rebuilt: it accepts the analytics SDK's event posts and the ad reports (AppServer keeps each
 * request as received, for a run or a test to read), decodes the SDK's posts into the events they
 * carry, and answers the area lookup with this machine and the server's time.
 */
public final class AnalyticsService {

    /** Receiver of the analytics SDK (its project URL's path). */
    static final String EVENTS = "sa";
    /** The ad-attribution report paths named in SensorsUtil. */
    static final String[] AD_REPORTS = {"common/event.php", "baidu/event_app", "ks/event", "toutiao/event"};
    /** The area lookup's path in SensorsUtil.AREA_URL. */
    static final String AREA = "api/location_and_time";

    /** The analytics events received, oldest first, each as the SDK sent it (event, properties, ...). */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();

    /**
     * The SDK's post: data_list (data in its older form) is a JSON array of events, or one event,
     * gzipped and then base64-encoded when gzip is 1.
     */
    Object receive(AppServer.Request request) throws IOException {
        String data = request.param("data_list") != null ? request.param("data_list") : request.param("data");
        if ("1".equals(request.param("gzip"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
                data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        JsonElement sent = JsonParser.parseString(data);
        if (sent.isJsonArray()) {
            for (JsonElement event : sent.getAsJsonArray()) events.add(event.getAsJsonObject());
        } else {
            events.add(sent.getAsJsonObject());
        }
        return accept(request);
    }

    Object accept(AppServer.Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "ok");
        return answer;
    }

    Object area(AppServer.Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ip", "127.0.0.1");
        answer.put("location", "本机");
        answer.put("time", System.currentTimeMillis() / 1000);
        return answer;
    }
}
