/*
 * Builds a UserInfoService with the activity and itself as its data listener. Loads come back
 * through onBasicInfo and onProfile, which pass the data straight to the EditDataView. Saves and
 * the avatar upload wrap the caller's callback for each call, mapping the service's onError and
 * onSuccess onto onFailure and onSuccess. Apart from the view and the service, no state is kept.
 */
package com.hd.rectificationlib.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.d.BasicInfoResponse;
import com.hd.rectificationlib.d.UserInfoResponse2;
import com.hd.rectificationlib.user.UserInfoService;

/**
 * Between the edit screen and UserInfoService: loads hand their data to the view, saves and
 * uploads report to the callback given with them.
 */
public class RectificationPresenter implements UserInfoService.UserDataListener {

    public interface EditDataView {
        void onBasicInfoLoaded(BasicInfoResponse.BasicInfo basicInfo);

        void onUserInfoLoaded(UserInfoResponse2.UserInfo2 userInfo);
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailure();
    }

    public interface ImageCallback {
        void onSuccess(String imagePath);

        void onFailure();
    }

    private final EditDataView view;
    private final UserInfoService service;

    public RectificationPresenter(AppCompatActivity activity, EditDataView view) {
        this.view = view;
        // this is handed over before the constructor ends, and the service reports through it
        // after any load.
        this.service = new UserInfoService(activity, this);
    }

    public void loadBasicInfo() {
        service.loadBasicInfo();
    }

    public void loadUserInfo() {
        service.loadProfile();
    }

    /** The VIP state goes by the server's clock: takes the server's time offset, which the signed requests use. */
    public void loadVipInfo() {
        service.syncServerTime();
    }

    public void saveField(String infotitle, String infovalue, final ActionCallback callback) {
        // result wraps each callback separately, so every save reports only to the callback it was
        // given.
        service.updateInfo(infotitle, infovalue, result(callback));
    }

    public void updateNickname(String nickname, final ActionCallback callback) {
        service.updateNickname(nickname, result(callback));
    }

    public void uploadAvatar(String imagePath, final ImageCallback callback) {
        // The URL from the service's UrlCallback is handed to the ImageCallback as its imagePath
        // argument.
        service.downloadFile(imagePath, new UserInfoService.UrlCallback() {
            @Override
            public void onError() {
                callback.onFailure();
            }

            @Override
            public void onSuccess(String url) {
                callback.onSuccess(url);
            }
        });
    }

    @Override
    public void onBasicInfo(BasicInfoResponse.BasicInfo basicInfo) {
        view.onBasicInfoLoaded(basicInfo);
    }

    @Override
    public void onProfile(UserInfoResponse2.UserInfo2 userInfo2) {
        view.onUserInfoLoaded(userInfo2);
    }

    /**
     * Converts the service's result callback into the presenter's own ActionCallback, one adapter
     * per call.
     */
    private static UserInfoService.ResultCallback result(final ActionCallback callback) {
        return new UserInfoService.ResultCallback() {
            @Override
            public void onError() {
                callback.onFailure();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        };
    }
}
