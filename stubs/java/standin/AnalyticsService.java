package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN part of {@link AppServer} for the analytics and ad-attribution servers, which are not
 * rebuilt: it accepts the analytics SDK's event posts and the ad reports (AppServer keeps each
 * request as received, for a run or a test to read), and answers the area lookup with this machine
 * and the server's time.
 */
final class AnalyticsService {

    /** Receiver of the analytics SDK (its project URL's path). */
    static final String EVENTS = "sa";
    /** The ad-attribution report paths named in SensorsUtil. */
    static final String[] AD_REPORTS = {"common/event.php", "baidu/event_app", "ks/event", "toutiao/event"};
    /** The area lookup's path in SensorsUtil.AREA_URL. */
    static final String AREA = "api/location_and_time";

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
