package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN part of {@link AppServer}: the server's time and its accounts, kept in memory.
 * A virtual login creates a new account (uid, username, token) for a device the first time and
 * answers the same account to that device later; a token login accepts only a token this stand-in
 * issued, for the username it was issued to.
 */
final class AccountService {

    static final int SUCCESS = 10000;
    /** The server's code for a failed verification (BaseRemoteRepository maps it to verify_failed). */
    static final int VERIFY_FAILED = 19314;

    private final Map<String, Map<String, Object>> accountsByToken = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> accountsByDevice = new ConcurrentHashMap<>();
    private final AtomicLong nextUid = new AtomicLong(100001);

    Object serviceTime(AppServer.Request request) {
        Map<String, Object> answer = answer(SUCCESS, "成功");
        answer.put("utctime", System.currentTimeMillis() / 1000);
        return answer;
    }

    synchronized Object virtualLogin(AppServer.Request request) {
        String device = request.param("deviceid");
        Map<String, Object> known = device == null || device.isEmpty() ? null : accountsByDevice.get(device);
        if (known != null) return withUser(known);
        long uid = nextUid.getAndIncrement();
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("username", "v" + uid);
        user.put("usertoken", UUID.randomUUID().toString().replace("-", ""));
        user.put("nickname", "");
        user.put("accounttype", 0);
        user.put("createtime", now);
        user.put("lastlogintime", now);
        user.put("nowtime", now);
        user.put("vipTimeLong", 0L);
        user.put("lifeMember", false);
        accountsByToken.put((String) user.get("usertoken"), user);
        if (device != null && !device.isEmpty()) accountsByDevice.put(device, user);
        return withUser(user);
    }

    synchronized Object login(AppServer.Request request) {
        String token = request.param("usertoken");
        Map<String, Object> user = token == null ? null : accountsByToken.get(token);
        if (user == null || !user.get("username").equals(request.param("username"))) {
            return answer(VERIFY_FAILED, "token invalid");
        }
        long now = System.currentTimeMillis() / 1000;
        user.put("lastlogintime", now);
        user.put("nowtime", now);
        // the answer tells how this login was made, as the request gave it
        Map<String, Object> answer = new LinkedHashMap<>(user);
        answer.put("loginType", request.param("logintype"));
        answer.put("loginID", request.param("loginid"));
        return withUser(answer);
    }

    /** A paid order's package on the account: lifetime VIP, or a year or a month more VIP time. */
    synchronized void grantVip(String username, String packageId) {
        long day = 24 * 60 * 60 * 1000L;
        for (Map<String, Object> user : accountsByToken.values()) {
            if (!user.get("username").equals(username)) continue;
            if ("vip_lifetime".equals(packageId)) {
                user.put("lifeMember", true);
            } else {
                long from = Math.max(System.currentTimeMillis(), ((Number) user.get("vipTimeLong")).longValue());
                user.put("vipTimeLong", from + ("vip_year".equals(packageId) ? 365 : 30) * day);
            }
        }
    }

    /** The account that the token was issued to, or null. */
    Map<String, Object> account(String token) {
        return token == null ? null : accountsByToken.get(token);
    }

    private static Map<String, Object> withUser(Map<String, Object> user) {
        Map<String, Object> answer = answer(SUCCESS, "成功");
        answer.put("userinfo", new LinkedHashMap<>(user));
        return answer;
    }

    static Map<String, Object> answer(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
