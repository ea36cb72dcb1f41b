/*
 * Mixes the audios passed in through startForResult into one track. Each audio becomes an
 * AudioClip that is shown and edited in MixAudioListAdapter, and the clips are laid out together
 * on one VirtualAudio for preview and export. Any edit goes through onTimelineChanged, whether to
 * the clip list, a range, a volume or the length mode. onTimelineChanged pauses playback, sets
 * timelineChanged and updates the seek bar and the add button. buildTimeline lays the clips out
 * again only when playMix needs it, and always for exportMix. The list's clip player and the mix
 * player are kept from sounding together by stopping one whenever the other starts. Saving first
 * goes through FunctionAuthUtil.authorize, whose callback runs exportMix.
 */
package com.fenvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvavan.R;
import com.fenvavan.adapter.MixAudioListAdapter;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.DurationFormatter;
import com.fenvavan.audio.FunctionAuthUtil;
import com.fenvavan.databinding.ActivityMixing2Binding;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.AudioClip;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.bravotra.baselib.util.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 音频混音: the picker's two or three audios played together and saved as one.
 */
public class MixingActivity2 extends BaseActivity implements MixAudioListAdapter.ItemChangeListener {
    /**
     * The picker's result is read back under the same string in onActivityResult.
     */
    private static final String EXTRA_AUDIO = "EXTRA_AUDIO";
    /** The history and free-use code of mixing. */
    private static final int FUNCTION_MIX = 3;
    private static final int REQUEST_ADD_AUDIO = 1;
    /**
     * Once the list holds this many clips, onTimelineChanged hides the add button. The same value
     * is also passed to the picker.
     */
    private static final int MAX_AUDIOS = 3;

    private ActivityMixing2Binding binding;
    private ArrayList<Audio> audios;
    private MixAudioListAdapter adapter;
    /** Plays the whole mix; the list's own player plays one clip at a time. */
    private VirtualAudio player;
    /** The mix must be laid out again before it plays, after any change of clips, ranges or volumes. */
    private boolean timelineChanged = true;

    public static void startForResult(Activity activity, int requestCode, ArrayList<Audio> audios) {
        Intent intent = new Intent(activity, MixingActivity2.class);
        intent.putParcelableArrayListExtra(EXTRA_AUDIO, audios);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMixing2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        audios = getIntent().getParcelableArrayListExtra(EXTRA_AUDIO);
        initToolbar();
        initPlayer();

        // The existing list is empty here, so every audio gets a fresh clip covering its whole
        // file.
        adapter = new MixAudioListAdapter(this, toClips(audios, new ArrayList<>()));
        adapter.setItemChangeListener(this);
        binding.rvAudios.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAudios.setAdapter(adapter);

        binding.rgMixTimeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a mix as long as the longest clip leaves room for the short ones to repeat.
                binding.groupShortRepeat.setVisibility(checkedId == R.id.rb_most_long ? View.VISIBLE : View.GONE);
                onTimelineChanged();
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        binding.switchRepeatShort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onTimelineChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        binding.viewAddAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                pickAudios();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs once at start so the seek bar maximum, the total time and the add button match the
        // first clips.
        onTimelineChanged();
    }

    private void initToolbar() {
        binding.include.titleText.setText(R.string.mixing);
        binding.include.helpButton.setVisibility(View.GONE);
        binding.include.toolbar.setNavigationIcon(R.drawable.icon_audio_back);
        binding.include.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.include.preservationText.setVisibility(View.VISIBLE);
        binding.include.preservationText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TrackUtil.trackEvent("音频混合", "编辑页_保存");
                // exportMix runs only from the callback passed to authorize.
                FunctionAuthUtil.getInstance(MixingActivity2.this).authorize(UserLiveData.Companion.get().getValue().getUid() + "",
                        FUNCTION_MIX, 1, "音频混合", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                exportMix();
                                return Unit.INSTANCE;
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initPlayer() {
        player = new VirtualAudio(this);
        player.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {
                binding.ivPlayBtn.setSelected(false);
                showPosition(0);
            }

            @Override
            public void onGetCurrentPosition(float position) {
                // The player reports seconds, but the seek bar and labels work in ms; for example,
                // 2.5 s becomes progress 2500.
                showPosition((int) (position * 1000));
            }
        });
        binding.ivPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (player.isPlaying()) {
                    pauseMix();
                } else {
                    playMix();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.sbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress set by showPosition during playback would
                // otherwise seek the player onto its own position.
                if (fromUser) {
                    player.seekTo(progress / 1000f);
                    showPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /** Clips for the audios, each the whole file at its own level; a clip already in the list keeps its edits. */
    private List<AudioClip> toClips(List<Audio> audios, List<AudioClip> existing) {
        List<AudioClip> clips = new ArrayList<>();
        // The label lets a reused clip skip straight to the next audio.
        next:
        for (Audio audio : audios) {
            for (AudioClip clip : existing) {
                // Clips are matched by path and the same objects are reused, so an audio picked
                // again keeps its range and volume. Order follows the audios list, not the old
                // clips.
                if (clip.getAudio().getPath().equals(audio.getPath())) {
                    clips.add(clip);
                    continue next;
                }
            }
            // A zero duration is probed from the file, in ms like the clip's times.
            if (audio.getDuration() == 0) {
                try {
                    // If probing fails, the duration stays 0 and the clip's range is empty.
                    // mixLength then counts that clip as 0 long, and buildTimeline places no copy
                    // of it.
                    audio.setDuration((long) (VirtualVideo.createMusic(audio.getPath()).getDuration() * 1000f));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            AudioClip clip = new AudioClip();
            clip.setAudio(audio);
            clip.setStartTime(0);
            clip.setEndTime((int) audio.getDuration());
            clips.add(clip);
        }
        return clips;
    }

    /** Length of the mix in ms: the longest or the shortest of the clips' ranges, as chosen. */
    private int mixLength() {
        boolean longest = binding.rbMostLong.isChecked();
        // These starting values let the first clip win: 0 for the longest, Integer.MAX_VALUE for
        // the shortest. Ranges of 3000 and 5000 ms give 5000 or 3000.
        int length = longest ? 0 : Integer.MAX_VALUE;
        for (AudioClip clip : adapter.getData()) {
            int clipLength = clip.getEndTime() - clip.getStartTime();
            length = longest ? Math.max(length, clipLength) : Math.min(length, clipLength);
        }
        // With no clips, the Integer.MAX_VALUE start must not leak out as a length, so an empty
        // list gives 0.
        return adapter.getData().isEmpty() ? 0 : length;
    }

    /**
     * Lays the clips out on the player, all from time 0 to the mix's length at their volumes; with
     * repeat on, a shorter clip plays again after its end until the mix ends.
     */
    private void buildTimeline() {
        // Each build starts from reset, so the layout is made from the current clips only.
        player.reset();
        int length = mixLength();
        boolean repeat = binding.rbMostLong.isChecked() && binding.switchRepeatShort.isChecked();
        try {
            for (AudioClip clip : adapter.getData()) {
                int clipLength = clip.getEndTime() - clip.getStartTime();
                // Each pass adds one copy of the clip at timeline offset at, and clipLength > 0
                // stops an empty clip from looping forever. For example, a mix 5000 ms long and a
                // 2000 ms clip with repeat on give copies at 0–2000, 2000–4000 and 4000–5000 ms.
                for (int at = 0; at < length && clipLength > 0; at += clipLength) {
                    Music music = player.addMusic(clip.getAudio().getPath());
                    music.setTimeRange(clip.getStartTime() / 1000f, clip.getEndTime() / 1000f);
                    // The timeline end is cut at the mix length. So the last repeat, or any clip
                    // longer than the mix in shortest mode, stops where the mix ends.
                    music.setTimelineRange(at / 1000f, Math.min(at + clipLength, length) / 1000f);
                    music.setMixFactor(clip.getVolume());
                    // Without repeat, only the first copy is placed; in longest mode a shorter
                    // clip then falls silent after its own end.
                    if (!repeat) {
                        break;
                    }
                }
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            timelineChanged = true;
            return;
        }
        player.build();
        timelineChanged = false;
    }

    private void playMix() {
        // One player sounds at a time: a clip playing in the list stops.
        adapter.stopPlayback();
        // The layout is rebuilt only after a change; the second check catches a build that failed.
        if (timelineChanged) {
            buildTimeline();
            if (timelineChanged) {
                return;
            }
        }
        player.start();
        binding.ivPlayBtn.setSelected(true);
    }

    private void pauseMix() {
        if (player.isPlaying()) {
            player.pause();
        }
        binding.ivPlayBtn.setSelected(false);
    }

    private void onTimelineChanged() {
        pauseMix();
        timelineChanged = true;
        int length = mixLength();
        binding.sbPlayer.setMax(length);
        binding.tvTotalTime.setText(DurationFormatter.format(length));
        // The position is clamped so a mix that just got shorter does not show a position past its
        // new end.
        showPosition(Math.min(binding.sbPlayer.getProgress(), length));
        binding.viewAddAudio.setVisibility(adapter.getData().size() < MAX_AUDIOS ? View.VISIBLE : View.GONE);
    }

    private void showPosition(int ms) {
        binding.sbPlayer.setProgress(ms);
        String current = DurationFormatter.format(ms);
        binding.tvCurrentTime.setText(current);
        binding.tvCurrentTimeShadow.setText(current.replaceAll("[0-9]", "0"));
    }

    /** Opens the picker in its picker-only mode with the clips chosen so far; it returns the new selection. */
    private void pickAudios() {
        pauseMix();
        adapter.stopPlayback();
        ArrayList<Audio> selection = new ArrayList<>();
        for (AudioClip clip : adapter.getData()) {
            selection.add(clip.getAudio());
        }
        AudioPickerActivity.startForResult(this, REQUEST_ADD_AUDIO, selection, 2, MAX_AUDIOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_AUDIO && resultCode == RESULT_OK && data != null) {
            // A cancelled result, or one with no list, leaves the clips as they were.
            ArrayList<Audio> picked = data.getParcelableArrayListExtra("EXTRA_AUDIO");
            if (picked != null) {
                // The current clips are copied in as the existing list. Picked audios that were
                // already there keep their edits, and clips whose audio is no longer selected are
                // dropped.
                adapter.setList(toClips(picked, new ArrayList<>(adapter.getData())));
                onTimelineChanged();
            }
        }
    }

    private void exportMix() {
        pauseMix();
        adapter.stopPlayback();
        // Export always rebuilds the layout, even without a change, and goes on only if the build
        // succeeded.
        buildTimeline();
        if (timelineChanged) {
            return;
        }
        // The cancel callback only records an event.
        AudioEffectHelper.export(this, player, UserLiveData.Companion.get().getValue().getUid() + "", FUNCTION_MIX,
                getString(R.string.mix_dialog_title), getString(R.string.mix_dialog_msg), "audio_mixing", 128000,
                () -> TrackUtil.trackEvent("音频混合", "混音中_取消"));
    }

    /**
     * Removing a clip, changing a volume or changing a crop all change the mix, so each of these
     * callbacks marks it for rebuilding.
     */
    @Override
    public void onItemRemoved(int position) {
        onTimelineChanged();
    }

    @Override
    public void onVolumeChanged(int position) {
        onTimelineChanged();
    }

    @Override
    public void onCropChanged() {
        onTimelineChanged();
    }

    @Override
    public void onPlaybackStarting() {
        pauseMix();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible.
        pauseMix();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the mix player once the screen is destroyed.
        player.cleanUp();
    }
}
