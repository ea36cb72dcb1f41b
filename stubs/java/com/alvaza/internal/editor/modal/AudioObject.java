// Stand-in for the media SDK engine's audio clip (the native engine can't be had): holds what a Music
// sets, in milliseconds, and writes it as an ffmpeg filter chain for EnhanceVideoEditor.
package com.alvaza.internal.editor.modal;

import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.SpeedCurvePoint;

import java.util.List;
import java.util.Locale;

public class AudioObject extends M {
    /** Custom voice filter: pitch 0..1, 0.5 keeps the voice, 0 is an octave down, 1 an octave up. */
    public static class FilterConfig {
        final float pitch;

        public FilterConfig(float pitch) {
            this.pitch = pitch;
        }
    }

    private final String path;
    private final int duration;
    private int trimStart, trimEnd, lineStart, lineEnd;
    private int mixFactor = 100;
    private int fadeIn, fadeOut;
    private float speed = 1f;
    private boolean holdPitch;
    private List<SpeedCurvePoint> speedCurve;
    private FilterConfig filter;
    /** A preset voice's filter type ordinal (past the custom filter), 0 for none. */
    private int preset;
    private byte nsLevel;
    private int channelSelected, channelPlacement;

    public AudioObject(String path, int durationMs) {
        this.path = path;
        this.duration = durationMs;
    }

    public String getPath() {
        return path;
    }

    public void setTrimRange(int start, int end) {
        trimStart = start;
        trimEnd = end;
    }

    /** An audio clip's time range is its trim range. */
    @Override
    public void setTimeRange(int start, int end) {
        setTrimRange(start, end);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void setTimelineRange(int start, int end) {
        lineStart = start;
        lineEnd = end;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int factor) {
        mixFactor = factor;
    }

    /** The clip's volume, 100 as recorded: the stand-in mixes it as the mix factor. */
    public void setVolume(int volume) {
        mixFactor = volume;
    }

    public void setFadeInOut(int fadeInMs, int fadeOutMs) {
        fadeIn = fadeInMs;
        fadeOut = fadeOutMs;
    }

    public void setNsLevel(byte level) {
        nsLevel = level;
    }

    /** The filter type's ordinal: 0 is the normal voice, and only a custom filter brings a config. */
    public void setMusicFilter(int type, FilterConfig config) {
        filter = type == 0 ? null : config;
        // a preset voice brings its own filters, without the custom pitch
        preset = type > MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal() ? type : 0;
        if (preset != 0) {
            filter = null;
        }
    }

    public void setSpeed(float speed, boolean holdPitch) {
        this.speed = speed;
        this.holdPitch = holdPitch;
        speedCurve = null;
    }

    public void setSpeedCurve(List<SpeedCurvePoint> points) {
        speedCurve = points;
    }

    public void setChannel(int selected, int placement) {
        channelSelected = selected;
        channelPlacement = placement;
    }

    /** Whether setTimelineRange placed the clip; otherwise it follows the clip before it. */
    public boolean hasTimeline() {
        return lineEnd > lineStart;
    }

    public int getTimelineStart() {
        return lineStart;
    }

    @Override
    public int getTimelineEnd() {
        return lineEnd;
    }

    /** An audio clip's place on the timeline is its timeline range. */
    @Override
    public void setTimeline(int start, int end) {
        setTimelineRange(start, end);
    }

    /** Played length in ms: the trim range (or the whole file) at its speed, within the timeline range. */
    public int getLength() {
        int source = trimEnd > trimStart ? trimEnd - trimStart : duration;
        int length = Math.round(source / speed);
        if (speedCurve != null && speedCurve.size() > 0) {
            length = (int) EditorUtils.computeCurveDuration(speedCurve, source);
        }
        return hasTimeline() ? Math.min(length, lineEnd - lineStart) : length;
    }

    /** The filters for this clip's input, from the source to its place on a timeline of totalMs. */
    public String toFilterChain(int sampleRate, int delayMs, int totalMs) {
        StringBuilder sb = new StringBuilder();
        if (trimEnd > trimStart) {
            sb.append(String.format(Locale.US, "atrim=start=%.3f:end=%.3f,", trimStart / 1000f, trimEnd / 1000f));
        }
        sb.append("asetpts=PTS-STARTPTS,aformat=sample_rates=").append(sampleRate).append(":channel_layouts=stereo");
        // channel 1 = left, 2 = right: select takes one side for both, placement plays it on one side only
        if (channelSelected == 1 || channelSelected == 2) {
            int c = channelSelected - 1;
            sb.append(",pan=stereo|c0=c").append(c).append("|c1=c").append(c);
        }
        if (channelPlacement == 1) {
            sb.append(",pan=stereo|c0=0.5*c0+0.5*c1|c1=0*c1");
        } else if (channelPlacement == 2) {
            sb.append(",pan=stereo|c0=0*c0|c1=0.5*c0+0.5*c1");
        }
        int source = trimEnd > trimStart ? trimEnd - trimStart : duration;
        float rate = speedCurve != null && speedCurve.size() > 0 ? source / (float) getLength() : speed;
        if (rate != 1f) {
            if (holdPitch) {
                appendTempo(sb, rate);
            } else {
                sb.append(",asetrate=").append(Math.round(sampleRate * rate)).append(",aresample=").append(sampleRate);
            }
        }
        if (filter != null && filter.pitch != 0.5f) {
            double factor = Math.pow(2, filter.pitch * 2 - 1);
            sb.append(",asetrate=").append(Math.round(sampleRate * factor)).append(",aresample=").append(sampleRate);
            appendTempo(sb, (float) (1 / factor));
        }
        if (preset != 0) {
            appendPreset(sb, sampleRate);
        }
        if (nsLevel > 0) {
            sb.append(",afftdn=nr=").append(nsLevel * 6);
        }
        sb.append(String.format(Locale.US, ",volume=%.2f", mixFactor / 100f));
        int length = getLength();
        sb.append(String.format(Locale.US, ",atrim=end=%.3f", length / 1000f));
        if (fadeIn > 0) {
            sb.append(String.format(Locale.US, ",afade=t=in:st=0:d=%.3f", fadeIn / 1000f));
        }
        if (fadeOut > 0) {
            sb.append(String.format(Locale.US, ",afade=t=out:st=%.3f:d=%.3f", Math.max(0, length - fadeOut) / 1000f, fadeOut / 1000f));
        }
        if (delayMs > 0) {
            sb.append(",adelay=").append(delayMs).append('|').append(delayMs);
        }
        sb.append(String.format(Locale.US, ",apad=whole_dur=%.3f", totalMs / 1000f));
        return sb.toString();
    }

    /** The preset voices as ffmpeg filters: a pitch shift that keeps the length, and echo, vibrato or tremolo. */
    private void appendPreset(StringBuilder sb, int sampleRate) {
        switch (MusicFilterType.values()[preset]) {
            case MUSIC_FILTER_MALE:
                appendPitch(sb, sampleRate, 0.8);
                break;
            case MUSIC_FILTER_FEMALE:
                appendPitch(sb, sampleRate, 1.3);
                break;
            case MUSIC_FILTER_LOLITA:
                appendPitch(sb, sampleRate, 1.6);
                break;
            case MUSIC_FILTER_OLD_MAN:
                appendPitch(sb, sampleRate, 0.75);
                sb.append(",vibrato=f=6:d=0.4,tremolo=f=4:d=0.3");
                break;
            case MUSIC_FILTER_ROBOT:
                appendPitch(sb, sampleRate, 0.9);
                sb.append(",aecho=0.8:0.8:8|16:0.6|0.4");
                break;
            case MUSIC_FILTER_YELLOW_GUY:
                appendPitch(sb, sampleRate, 1.9);
                break;
            case MUSIC_FILTER_KTV:
                sb.append(",aecho=0.8:0.7:60|110:0.35|0.2");
                break;
            default:
                break;
        }
    }

    /** Raises the pitch by factor (below 1 lowers it) at the same length. */
    private static void appendPitch(StringBuilder sb, int sampleRate, double factor) {
        sb.append(",asetrate=").append(Math.round(sampleRate * factor)).append(",aresample=").append(sampleRate);
        appendTempo(sb, (float) (1 / factor));
    }

    /** ffmpeg's atempo takes 0.5 to 100 at a time, so slower rates are chained. */
    private static void appendTempo(StringBuilder sb, float rate) {
        while (rate < 0.5f) {
            sb.append(",atempo=0.5");
            rate /= 0.5f;
        }
        sb.append(String.format(Locale.US, ",atempo=%.4f", rate));
    }
}
