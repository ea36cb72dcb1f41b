// Stand-in for the media SDK's audio export settings: channels, sample rate and bit rate of the output.
package com.alvaza.models;

public class AudioConfig {
    private int channels = 2;
    private int sampleRate = 44100;
    private int bitRate = 128000;

    public AudioConfig setAudioEncodingParameters(int channels, int sampleRate, int bitRate) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
        return this;
    }

    public int getChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitRate() {
        return bitRate;
    }
}
