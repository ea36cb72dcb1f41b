/*
 * Checks that building into a VirtualVideoView prepares the preview, and that its player, clock
 * and listeners behave, using media that ffmpeg renders into a fresh temporary folder. view()
 * attaches listeners that append to one shared events list, which the tests read for order. The
 * first test plays a single tone. The second builds a scene of two clips, a background colour and
 * a music track, then inspects the objects the preview received.
 */
package com.alvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** The SDK's video preview: a VirtualVideo built into a VirtualVideoView, on media made by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class VirtualVideoViewTest {
    private Context context;
    private File dir;
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("video").toFile();
    }

    /**
     * Builds a command from the JAVE-bundled ffmpeg with quiet logging, -y overwrite and the given
     * input options, and writes the output into the temp folder; a nonzero exit fails the test.
     */
    private String ffmpeg(String name, String... input) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y"));
        cmd.addAll(Arrays.asList(input));
        String path = new File(dir, name).getPath();
        cmd.add(path);
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return path;
    }

    private String clip(String name, int seconds) throws Exception {
        // A 160 by 120 test pattern at 10 frames per second plus a sine, encoded as MPEG-4;
        // -shortest cuts the file to the shorter stream.
        return ffmpeg(name, "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds, "-f", "lavfi",
                "-i", "sine=duration=" + seconds, "-c:v", "mpeg4", "-shortest");
    }

    private VirtualVideoView view() {
        VirtualVideoView view = new VirtualVideoView(context, null);
        view.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                events.add("prepared");
            }

            @Override
            public void onPlayerCompletion() {
                events.add("completion");
            }

            @Override
            public void onGetCurrentPosition(float position) {
                events.add("position");
            }
        });
        // Seek completions are logged with their position, for example "seek 1.5".
        view.setOnSeekCompleteListener(position -> events.add("seek " + position));
        return view;
    }

    private static void idle(int ms) {
        // Advances the main looper's clock by ms and runs what falls due; 0 runs only the tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void previewReportsPreparedPositionsPauseSeekAndCompletion() throws Exception {
        VirtualAudio video = new VirtualAudio(context);
        video.addMusic(ffmpeg("tone.wav", "-f", "lavfi", "-i", "sine=frequency=440:duration=2"));
        VirtualVideoView view = view();
        // Building into the view and draining the looper must give exactly one event, "prepared",
        // before playback starts.
        video.build(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("prepared"), events);
        assertTrue(view.isBuilt());
        assertEquals(2f, view.getDuration(), 0.05f);

        view.start();
        idle(500);
        assertTrue(view.isPlaying());
        // 500 ms of looper time gives position 0.5 s, and the position listener has fired by then.
        assertEquals(0.5f, view.getCurrentPosition(), 0.05f);
        assertTrue(events.contains("position"));
        view.pause();
        idle(500);
        assertFalse(view.isPlaying());
        assertEquals(0.5f, view.getCurrentPosition(), 0.05f);

        view.seekTo(1.5f);
        // Idling for 0 ms lets the seek finish, so the newest event is the seek at 1.5.
        idle(0);
        assertEquals("seek 1.5", events.get(events.size() - 1));
        view.start();
        // 1.5 + 0.7 s passes the 2 s end, so the player stops and completion is the last event.
        idle(700);
        assertFalse(view.isPlaying());
        assertEquals("completion", events.get(events.size() - 1));
    }

    @Test
    public void sceneOfTwoMediaAndAMusicReachesThePreviewInOrderWithTheirRanges() throws Exception {
        Scene scene = new Scene();
        String first = clip("one.mp4", 1);
        String second = clip("two.mp4", 2);
        // Both media go into one scene; they last 1 s and 2 s.
        scene.addMedia(new MediaObject(first));
        scene.addMedia(new MediaObject(second));
        scene.getExtScene().setBackground(Color.BLUE);
        VirtualVideo video = new VirtualVideo();
        video.addScene(scene);
        Music music = VirtualVideo.createMusic(ffmpeg("music.wav", "-f", "lavfi", "-i", "sine=duration=3"));
        // The music plays on the timeline from 0.5 s to 2 s, mixed at 60.
        music.setTimelineRange(0.5f, 2f);
        music.setMixFactor(60);
        video.addMusic(music);
        VirtualVideoView view = view();
        video.build(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("prepared"), events);

        // The preview receives one group for the scene and, after it, one audio object for the
        // music.
        List<M> received = view.getPlaybackPreview().getObjects();
        assertEquals(2, received.size());
        MGroup sceneGroup = (MGroup) received.get(0);
        assertEquals(0, sceneGroup.getTimelineStart());
        // The scene spans 0 to 2000 ms: both of its media start at 0 and overlap, so it lasts as
        // long as the 2 s clip, not 3 s.
        assertEquals(2000, sceneGroup.getTimelineEnd(), 50);
        assertEquals(3, sceneGroup.getChildCount());
        // The background comes first in the group, in the scene's colour and ending with the
        // scene.
        ImageObject background = (ImageObject) sceneGroup.getChildAt(0);
        assertEquals(Color.BLUE, background.getColor());
        assertEquals(sceneGroup.getTimelineEnd(), background.getTimelineEnd());
        String[] paths = {first, second};
        for (int i = 0; i < 2; i++) {
            // After the background, each media sits in its own group holding the video at index 0,
            // in the order added. Clip i ends at 1000 * (i + 1) ms, so 1000 and then 2000.
            VideoObject clip = (VideoObject) ((MGroup) sceneGroup.getChildAt(i + 1)).getChildAt(0);
            assertEquals(paths[i], clip.getPath());
            assertEquals(0, clip.getTimelineStart());
            assertEquals(1000 * (i + 1), clip.getTimelineEnd(), 50);
        }
        AudioObject audio = (AudioObject) received.get(1);
        // Timeline seconds arrive as milliseconds, so 0.5 s to 2 s becomes 500 to 2000; the mix
        // factor passes unchanged.
        assertEquals(500, audio.getTimelineStart());
        assertEquals(2000, audio.getTimelineEnd());
        assertEquals(60, audio.getMixFactor());
        // The view's duration is the scene's 2 s, which is also where the music ends.
        assertEquals(2f, view.getDuration(), 0.05f);
    }
}
