package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN part of {@link AppServer}: the member server of the rectification library
 * (com.hd.rectificationlib), which can't be had. Its requests are signed JSON bodies; it answers an
 * account that {@link AccountService} issued the token to: the basic info (gender, birthday) that
 * was saved for it, kept in memory, and its profile.
 */
final class MemberService {

    private final AccountService accounts;
    private final Map<Object, Map<String, Object>> basicInfo = new ConcurrentHashMap<>();

    MemberService(AccountService accounts) {
        this.accounts = accounts;
    }

    Object basicInfo(AppServer.Request request) {
        Map<String, Object> user = accounts.account(body(request).get("usertoken").getAsString());
        if (user == null) return AccountService.answer(AccountService.VERIFY_FAILED, "token invalid");
        Map<String, Object> answer = AccountService.answer(AccountService.SUCCESS, "成功");
        answer.put("basicinfo", basicInfo.getOrDefault(user.get("uid"), new LinkedHashMap<>()));
        return answer;
    }

    Object changeBasicInfo(AppServer.Request request) {
        JsonObject body = body(request);
        Map<String, Object> user = accounts.account(body.get("usertoken").getAsString());
        if (user == null) return AccountService.answer(AccountService.VERIFY_FAILED, "token invalid");
        basicInfo.computeIfAbsent(user.get("uid"), uid -> new ConcurrentHashMap<>())
                .put(body.get("infotitle").getAsString(), body.get("infovalue").getAsString());
        return AccountService.answer(AccountService.SUCCESS, "成功");
    }

    Object profile(AppServer.Request request) {
        JsonObject body = body(request);
        Map<String, Object> user = accounts.account(body.get("usertoken").getAsString());
        if (user == null || !user.get("username").equals(body.get("account").getAsString())) {
            return AccountService.answer(AccountService.VERIFY_FAILED, "token invalid");
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("nickname", user.get("nickname"));
        profile.put("head_portrait", "");
        Map<String, Object> answer = AccountService.answer(AccountService.SUCCESS, "成功");
        answer.put("userinfo", profile);
        return answer;
    }

    private static JsonObject body(AppServer.Request request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }
}
