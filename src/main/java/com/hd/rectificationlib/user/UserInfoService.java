/*
 * Wraps the member-account HTTP calls. Each request builds a map holding the stored user token
 * (and the account where needed), passes it through NetworkUtil.buildSignedParams, and sends it
 * either as a JSON body or, for the file, as upload form fields. Responses are parsed as JSON and
 * acted on only when their code is 10000. Fetched basic info and profile go to the
 * UserDataListener given at construction. Updates and the upload report through a per-call
 * ResultCallback or UrlCallback, and syncServerTime stores a clock offset in RectificationConfig.
 */
package com.hd.rectificationlib.user;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.c.RectificationConfig;
import com.hd.rectificationlib.d.BasicInfoResponse;
import com.hd.rectificationlib.d.UserInfoResponse2;
import com.hd.rectificationlib.http.ApiUrls;
import com.hd.rectificationlib.http.HttpRequest;
import com.hd.rectificationlib.http.HttpRequest.HttpCallback;
import com.hd.rectificationlib.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoService {
    /**
     * Receives the parsed results of loadBasicInfo and loadProfile; it is set once in the
     * constructor and read from their asynchronous callbacks.
     */
    private final UserDataListener userDataListener;

    /**
     * Per-call outcome for updateInfo and updateNickname: onSuccess only for code 10000, onError
     * for any other code or a transport failure.
     */
    public interface ResultCallback {
        void onError();

        void onSuccess();
    }

    /**
     * Receives the downurl returned by downloadFile, or onError for any code other than 10000 or a
     * transport failure.
     */
    public interface UrlCallback {
        void onError();

        void onSuccess(String url);
    }

    public interface UserDataListener {
        void onBasicInfo(BasicInfoResponse.BasicInfo basicInfo);

        void onProfile(UserInfoResponse2.UserInfo2 userInfo2);
    }

    public UserInfoService(AppCompatActivity activity, UserDataListener listener) {
        this.userDataListener = listener;
    }

    /**
     * Posts the signed token to memBasicInfoUrl; the listener is called only when the code is
     * 10000, so other codes and failures produce no callback at all.
     */
    public final void loadBasicInfo() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("usertoken", RectificationConfig.getUserToken());
        String json = new JSONObject(NetworkUtil.buildSignedParams(hashMap)).toString();
        new HttpRequest().post(new HttpCallback() {
            @Override
            public void onSuccess(String body) throws JSONException {
                JSONObject response = new JSONObject(body);
                BasicInfoResponse basicInfoResponse = new BasicInfoResponse();
                BasicInfoResponse.BasicInfo basicInfo = new BasicInfoResponse.BasicInfo();
                // getInt throws JSONException when code is missing or not numeric, so the listener
                // is not reached in that case.
                basicInfoResponse.setCode(response.getInt("code"));
                if (basicInfoResponse.getCode() == 10000) {
                    JSONObject basicInfoJson = response.getJSONObject("basicinfo");
                    // Birthday is copied only when non-empty, so a missing or empty value leaves
                    // the BasicInfo birthday unset.
                    if (!TextUtils.isEmpty(basicInfoJson.optString("birthday"))) {
                        basicInfo.setBirthday(basicInfoJson.optString("birthday"));
                    }
                    // optInt yields 0 when gender is absent or not numeric.
                    basicInfo.setGender(basicInfoJson.optInt("gender"));
                    basicInfoResponse.setBasicInfo(basicInfo);
                    UserInfoService.this.userDataListener.onBasicInfo(basicInfoResponse.getBasicInfo());
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, ApiUrls.memBasicInfoUrl, json);
    }

    /**
     * Unlike the basic-info request, this one also signs the account. Nickname and head_portrait
     * are read with getString, so if either is missing a JSONException is thrown and the listener
     * is not called.
     */
    public final void loadProfile() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("account", RectificationConfig.getAccount());
        hashMap.put("usertoken", RectificationConfig.getUserToken());
        String json = new JSONObject(NetworkUtil.buildSignedParams(hashMap)).toString();
        new HttpRequest().post(new HttpCallback() {
            @Override
            public void onSuccess(String body) throws JSONException {
                JSONObject response = new JSONObject(body);
                UserInfoResponse2 userInfoResponse2 = new UserInfoResponse2();
                userInfoResponse2.setCode(response.getInt("code"));
                if (userInfoResponse2.getCode() == 10000) {
                    UserInfoResponse2.UserInfo2 userInfo2 = new UserInfoResponse2.UserInfo2();
                    JSONObject userInfoJson = response.getJSONObject("userinfo");
                    userInfo2.setNickname(userInfoJson.getString("nickname"));
                    userInfo2.setHeadPortrait(userInfoJson.getString("head_portrait"));
                    userInfoResponse2.setUserInfo(userInfo2);
                    UserInfoService.this.userDataListener.onProfile(userInfoResponse2.getUserInfo());
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, ApiUrls.memProfileUrl, json);
    }

    /**
     * Sends an arbitrary infotitle/infovalue pair with the token; the signed JSON body is built
     * inline as the last argument of post.
     */
    public final void updateInfo(String infotitle, String infovalue, final ResultCallback resultCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("usertoken", RectificationConfig.getUserToken());
        map.put("infotitle", infotitle);
        map.put("infovalue", infovalue);
        new HttpRequest().post(new HttpCallback() {
            @Override
            public final void onSuccess(String body) throws JSONException {
                if (new JSONObject(body).getInt("code") == 10000) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onError();
                }
            }

            @Override
            public final void onFailure(String error) {
                resultCallback.onError();
            }
        }, ApiUrls.changeBasicInfoUrl, new JSONObject(NetworkUtil.buildSignedParams(map)).toString());
    }

    /**
     * Uploads the file at filePath to changePhotoUrl, sends the signed account and token as form
     * params, and hands the returned downurl to urlCallback.
     */
    public final void downloadFile(String filePath, final UrlCallback urlCallback) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("account", RectificationConfig.getAccount());
        hashMap.put("usertoken", RectificationConfig.getUserToken());
        Map<String, String> buildSignedParams = NetworkUtil.buildSignedParams(hashMap);
        new HttpRequest().upload(new HttpCallback() {
            @Override
            public void onSuccess(String body) throws JSONException {
                String string;
                JSONObject response = new JSONObject(body);
                // The early return after onError keeps onSuccess from also being called when the
                // code is not 10000.
                if (response.getInt("code") == 10000) {
                    String downUrl = response.getString("downurl");
                    string = downUrl;
                } else {
                    urlCallback.onError();
                    return;
                }
                urlCallback.onSuccess(string);
            }

            @Override
            public void onFailure(String error) {
                urlCallback.onError();
            }
        }, ApiUrls.changePhotoUrl, filePath, buildSignedParams);
    }

    /**
     * A GET with no parameters, so it needs no stored token or account.
     */
    public final void syncServerTime() {
        new HttpRequest().get(new HttpCallback() {
            @Override
            public void onSuccess(String body) throws JSONException {
                JSONObject response = new JSONObject(body);
                // For example, utctime 1000 with a local clock of 995500 ms (995 s after integer
                // division) stores a difference of 5, and a local clock ahead of the server gives
                // a negative value.
                if (response.getInt("code") == 10000) {
                    // Offset in seconds between the server's UTC time and the local clock
                    RectificationConfig.setTimeDifference(response.getLong("utctime") - (System.currentTimeMillis() / 1000));
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, ApiUrls.utcTimeUrl);
    }

    public final UserDataListener getUserDataListener() {
        return userDataListener;
    }

    /**
     * Follows the same success rule as updateInfo, but posts to changeNickUrl with the account and
     * nickname alongside the token.
     */
    public final void updateNickname(String nickname, final ResultCallback resultCallback) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("account", RectificationConfig.getAccount());
        hashMap.put("usertoken", RectificationConfig.getUserToken());
        hashMap.put("nickname", nickname);
        String json = new JSONObject(NetworkUtil.buildSignedParams(hashMap)).toString();
        new HttpRequest().post(new HttpCallback() {
            @Override
            public void onSuccess(String body) throws JSONException {
                if (new JSONObject(body).getInt("code") == 10000) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onError();
                }
            }

            @Override
            public void onFailure(String error) {
                resultCallback.onError();
            }
        }, ApiUrls.changeNickUrl, json);
    }
}
