/*
 * Checks the home page's audio-extraction path from start to saved file, using a real ffmpeg
 * binary. The test waits for the launcher's view model to finish loading, grants storage write
 * permission and writes two media files into public folders. It then follows the intent that the
 * home tile starts into the extraction screen and checks that the video grid lists only the video,
 * with its name and duration. It picks that video and checks the one MP3 that Next writes to the
 * music folder.
 */
package com.fenvavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.audio.FileUtils;
import com.zaltevio.audioeditor.StartApp;
import com.zaltevio.audioeditor.viewmodel.MainViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** 音频提取 from the home page: the device's videos are listed, and a picked video's sound is saved into Music/ve. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioExtractionActivityTest {
    /** ffmpeg's output, made in the public folder. */
    private static File make(String folder, String name, String... input) throws Exception {
        // Builds the ffmpeg command as the located executable, errors-only logging and -y, so an
        // existing file from a past run is overwritten. The caller's input arguments follow, and
        // the target path comes last, since ffmpeg takes the final bare argument as its output.
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        List<String> command = new ArrayList<>(List.of(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y"));
        command.addAll(List.of(input));
        command.add(file.getPath());
        // A nonzero exit fails the test at once, so later steps never run on a missing or partial
        // file.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return file;
    }

    @Test
    public void nextExtractsThePickedVideosSound() throws Exception {
        FragmentActivity launcher = (FragmentActivity) StartApp.launch();
        MainViewModel main = new ViewModelProvider(launcher).get(MainViewModel.class);
        // Blocks until loading is explicitly FALSE; a null value, before anything has been posted,
        // keeps waiting just like TRUE.
        StartApp.idleUntil(() -> Boolean.FALSE.equals(main.getLoading().getValue()));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a 3 s video with a 660 Hz tone, and a song that the video grid leaves out
        make(Environment.DIRECTORY_MOVIES, "clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=frequency=660:duration=3", "-c:v", "mpeg4", "-shortest");
        make(Environment.DIRECTORY_DOWNLOADS, "song.mp3", "-f", "lavfi", "-i", "sine=duration=3");

        launcher.findViewById(com.zaltevio.audioeditor.R.id.fl_audio_extract).performClick();
        // A one-slot array lets the polling lambda store the intent it found, since a lambda can
        // only capture an effectively final local.
        Intent[] started = new Intent[1];
        StartApp.idleUntil(() -> (started[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        AudioExtractionActivity screen = Robolectric.buildActivity(AudioExtractionActivity.class, started[0]).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvVideo);
        StartApp.shoot(screen, "audio_extraction");
        // The MP3 in Downloads must not show up here, so the grid holds only clip.mp4.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("clip.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // 3 s of media shown as minutes:seconds gives 0:03.
        assertEquals("0:03", ((TextView) list.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        list.getChildAt(0).performClick();
        screen.findViewById(R.id.tv_next).performClick();
        StartApp.idleUntil(screen::isFinishing);

        // Matches by prefix and suffix because the saved name carries more than the video's name;
        // exactly one such file must exist.
        File[] saved = new File(FileUtils.getMusicDir()).listFiles((dir, name) -> name.startsWith("clip") && name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        // With no video stream in the output, only the sound was kept; the length must be 3000 ms
        // within 150 ms.
        assertTrue(new MultimediaObject(saved[0]).getInfo().getVideo() == null);
        assertEquals(3000, new MultimediaObject(saved[0]).getInfo().getDuration(), 150);
    }
}
