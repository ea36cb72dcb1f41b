// Stand-in for the media SDK recorder's audio encoder settings (the native recorder can't be had):
// the values are only kept, as named parameters.
package com.alvaza.recorder.modal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AudioConfig implements Serializable {
    private final HashMap<String, Integer> parameters = new HashMap<>();

    public AudioConfig() {
    }

    public AudioConfig(Map<String, Integer> parameters) {
        this.parameters.putAll(parameters);
    }

    public Map<String, Integer> getParameters() {
        return new HashMap<>(parameters);
    }

    /** The values as the native recorder takes them. */
    public Map<String, Integer> getAudioParams() {
        return getParameters();
    }

    /** Forgets every value set. */
    public void init() {
        parameters.clear();
    }

    public void setSampleRate(int sampleRate) {
        parameters.put("samplerate", sampleRate);
    }

    public void setBitsPerSample(int bits) {
        parameters.put("bitspersample", bits);
    }

    public void setBitrate(int bitrate) {
        parameters.put("bitrate", bitrate);
    }

    public void setChannelCount(int channels) {
        parameters.put("channels", channels);
    }
}
