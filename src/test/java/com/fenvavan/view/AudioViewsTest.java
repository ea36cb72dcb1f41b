/*
 * Drives the crop and seek views with synthetic touch sequences under Robolectric and checks the
 * values they settle on. A standalone AudioCropView is laid out by hand, and its listeners append
 * tagged strings to reported, so tests can assert both the final times and the exact order of
 * callbacks. The other tests put a mix-list row built by MixAudioListAdapter, the mixing screen or
 * a merge row into a bare activity. They measure touch targets from the laid-out sizes and save
 * screenshots through StartApp.shoot.
 */
package com.fenvavan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.adapter.MixAudioListAdapter;
import com.fenvavan.databinding.ActivityMixingBinding;
import com.fenvavan.databinding.LayoutMergeAudioAdapterBinding;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.AudioClip;
import com.zaltevio.audioeditor.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The crop range and the play cursor as touch moves them, alone and in a mix list row, and the
 * mixing screen's vertical volume bars, and the clip markers of the merge rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioViewsTest {
    /**
     * Shared by every listener. JUnit makes a new instance per test, so the list starts empty, and
     * asserting on the whole list checks both the number and the order of callbacks.
     */
    private final List<String> reported = new ArrayList<>();

    /** Width 1024 at density 1: 12 px handles on each side, so time t lies at x = 12 + t / 10. */
    private AudioCropView cropView() {
        // Drags move a handle by their x distance at 10 ms per px. The 1000 px between the handles
        // span the 10000 ms total, so a 500 px drag shifts a time by 5000.
        AudioCropView view = new AudioCropView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1024, 80);
        view.setTotal(10000);
        // Change callbacks come with the move and the finished callback once on release, as the
        // first test's expected list shows.
        view.setValueChangeListener(new AudioCropView.ValueChangeListener() {
            public void onStartTimeChanged(int time) { reported.add("start " + time); }
            public void onEndTimeChanged(int time) { reported.add("end " + time); }
            public void onStartTimeChangeFinished(int time) { reported.add("start done " + time); }
            public void onEndTimeChangeFinished(int time) { reported.add("end done " + time); }
        });
        view.setPlayingTimeChangeListener(new AudioCropView.PlayingTimeChangeListener() {
            public void onPlayingTimeChanged(int time) { reported.add("cursor " + time); }
            public void onPlayingTimeDragStart() { reported.add("cursor drag"); }
            public void onPlayingTimeDragEnd(int time) { reported.add("cursor done " + time); }
        });
        return view;
    }

    /**
     * Sends one down, one move and one up sharing the same down time, at y = 40, the middle of the
     * 80 px height. With a single move, each drag gives at most one change callback before its
     * finished one.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 40, 0));
    }

    @Test
    public void handlesMoveTheRangeWithinTheDurationStartBeforeEnd() {
        AudioCropView view = cropView();
        view.setCropRange(0, 10000);
        // start handle (drawn left of x = 12) dragged to 5000
        drag(view, 6, 506);
        // The drag from 6 to 506 is 500 px, which is 5000 ms from a start at 0.
        assertEquals(5000, view.getStartTime());
        assertEquals(List.of("start 5000", "start done 5000"), reported);
        // the end handle (right of x = 1012) pulled past the view stops at the duration
        view.setCropRange(2000, 6000);
        // With the end at 6000 its handle spans x 612 to 624. A target of x 5000 lies far beyond
        // the total, so the end is clamped to 10000.
        drag(view, 618, 5000);
        assertEquals(10000, view.getEndTime());
        // and pushed before the start stops at the start
        drag(view, 1018, 0);
        assertEquals(2000, view.getEndTime());
        // the start handle pushed past the end stops at the end
        view.setCropRange(2000, 6000);
        // The start at 2000 has its handle at 200 to 212. A drag of +794 px would reach 9940, past
        // the end, so the start stops at 6000.
        drag(view, 206, 1000);
        assertEquals(6000, view.getStartTime());
        // a shorter duration brings the range inside it
        view.setCropRange(2000, 9000);
        // The end of 9000 exceeds the new total and is lowered to 5000, while the start, already
        // inside, stays.
        view.setTotal(5000);
        assertEquals(2000, view.getStartTime());
        assertEquals(5000, view.getEndTime());
    }

    @Test
    public void cursorDragsOnlyWhenMovableAndStaysInTheCropArea() {
        AudioCropView view = cropView();
        view.setCropRange(2000, 6000);
        view.setPlayingTime(4000);
        // The cursor at 4000 lies at x 412, inside the range. This drag changes nothing and
        // reports nothing, neither cursor nor handle callbacks, because the cursor is not yet
        // movable.
        drag(view, 412, 1000);
        assertEquals(4000, view.getPlayingTime());
        view.setCursorMovable(true);
        view.setKeepInCropArea(true);
        drag(view, 412, 1000);
        // x 1000 maps to 9880 ms, beyond the crop end, so keepInCropArea holds the cursor at 6000.
        assertEquals(6000, view.getPlayingTime());
        assertEquals(List.of("cursor drag", "cursor 6000", "cursor done 6000"), reported);
    }

    @Test
    public void draggingARowOfTheMixListCropsItsClip() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Audio audio = new Audio();
        audio.setName("a.mp3");
        audio.setDuration(10000);
        AudioClip clip = new AudioClip();
        clip.setAudio(audio);
        clip.setEndTime(10000);
        List<AudioClip> clips = new ArrayList<>();
        clips.add(clip);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MixAudioListAdapter(activity, clips));
        activity.setContentView(list);
        StartApp.shoot(activity, "mix_audio_row");
        AudioCropView view = list.getChildAt(0).findViewById(R.id.audioCropView);
        // The track width between the two 12 px handles, whatever width the row gives the view.
        float width = view.getWidth() - 24;
        // The start handle's centre, x 6, moves by 0.3 of the track, which is 3000 of the 10000
        // duration. The -6 cancels the handle's half-width in the target.
        drag(view, 6, 12 + width * 0.3f - 6);
        // The end handle's centre, width - 6, equals 12 + track + 6, so this target lies 0.2 of
        // the track to the left: 10000 - 2000 = 8000.
        drag(view, view.getWidth() - 6, 12 + width * 0.8f + 6);
        assertEquals(3000, clip.getStartTime());
        assertEquals(8000, clip.getEndTime());
        assertTrue(clip.getPlayingTime() >= 3000 && clip.getPlayingTime() <= 8000);
        StartApp.shoot(activity, "mix_audio_row_cropped");
    }

    @Test
    public void volumeBarOfTheMixingScreenRisesFromTheBottom() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityMixingBinding binding = ActivityMixingBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        StartApp.shoot(activity, "activity_mixing");
        VerticalSeekBar bar = activity.findViewById(R.id.vertixalSeekBar1);
        // The bar is laid out taller than wide, so its progress follows y.
        assertTrue(bar.getHeight() > bar.getWidth());
        long t = SystemClock.uptimeMillis();
        // A press on the bottom pixel row gives nearly zero progress.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 1, 0));
        assertTrue(bar.getProgress() < 5);
        // A release at the top edge gives full progress, so progress rises as y falls.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(bar.getMax(), bar.getProgress());
    }

    @Test
    public void clipMarkersOfTheMergeRowMoveWithTouchWithinTheClip() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutMergeAudioAdapterBinding binding = LayoutMergeAudioAdapterBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        StartApp.shoot(activity, "layout_merge_audio_adapter");
        ClipsFrameLayout frame = activity.findViewById(R.id.clipsFrameLayout);
        ClipsMarkerTextView start = activity.findViewById(R.id.cmtvStart);
        ClipsMarkerTextView end = activity.findViewById(R.id.cmtvEnd);
        // Sets 10000 steps and places the end marker at the far end.
        frame.setMaxProgress(10000);
        frame.setEndX(10000);
        // Records the start marker's second on each call and returns false.
        frame.setStartClipsTouchListener((v, e) -> {
            reported.add("start " + start.getSecond());
            return false;
        });
        // the track lies between the markers' widths; start stands left of it, end right of it
        float marker = start.getWidth();
        // Both markers are taken to be as wide as the start marker, and the track is what lies
        // between them.
        float track = frame.getWidth() - 2 * marker;
        // Drags from the start marker's centre to a point a quarter of the track further right,
        // giving 2500 of 10000. The delta of 1 allows for rounding.
        drag(frame, marker / 2, marker + track * 0.25f - marker / 2);
        assertEquals(2500, frame.getStartClips(), 1);
        // The listener is called twice in this one drag, and both times the marker already shows
        // the final value.
        assertEquals(List.of("start " + frame.getStartClips(), "start " + frame.getStartClips()), reported);
        // the end marker pushed before the start stops at the start
        drag(frame, frame.getWidth() - marker / 2, 0);
        assertEquals(frame.getStartClips(), end.getSecond());
        StartApp.shoot(activity, "layout_merge_audio_adapter_cropped");
    }
}
