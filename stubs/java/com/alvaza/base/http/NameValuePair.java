// Stand-in for the media SDK's HTTP helper classes (the SDK can't be had): a header or parameter.
package com.alvaza.base.http;

public class NameValuePair {
    private final String key;
    private final String value;

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
