/*
 * Carries engine start-up settings: three string credentials, a root path and a flag that forces
 * software decoding. The constructor sets all five values and only the getters read them back.
 * writeToParcel and the Parcel constructor copy the same five fields in the same order.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public class CoreConfig implements Parcelable {
    private String appKey;
    private String appSecret;
    private String licenseKey;
    private String rootPath;
    private boolean forceSWDecoder;
    public static final Creator<CoreConfig> CREATOR = new Creator<CoreConfig>() {
        @Override
        public CoreConfig createFromParcel(Parcel in) {
            return new CoreConfig(in);
        }

        @Override
        public CoreConfig[] newArray(int size) {
            return new CoreConfig[size];
        }
    };

    /**
     * The argument order starts with rootPath, but the Parcel layout starts with appKey. Callers
     * must follow this signature, not the field or Parcel order.
     */
    public CoreConfig(String rootPath, String appKey, String appSecret, String licenseKey, boolean forceSWDecoder) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.licenseKey = licenseKey;
        this.rootPath = rootPath;
        this.forceSWDecoder = forceSWDecoder;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getRootPath() {
        return rootPath;
    }

    public boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    @Override
    public String toString() {
        return "CoreConfig{" +
                "appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", licenseKey='" + licenseKey + '\'' +
                ", rootPath='" + rootPath + '\'' +
                ", forceSWDecoder=" + forceSWDecoder +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeString(appSecret);
        dest.writeString(licenseKey);
        dest.writeString(rootPath);
        // A boolean has no direct Parcel write here, so it is stored as one byte, 1 or 0. The
        // reader treats any non-zero byte as true.
        dest.writeByte((byte) (forceSWDecoder ? 1 : 0));
    }

    protected CoreConfig(Parcel in) {
        appKey = in.readString();
        appSecret = in.readString();
        licenseKey = in.readString();
        rootPath = in.readString();
        forceSWDecoder = in.readByte() != 0;
    }
}
