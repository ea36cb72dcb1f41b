package com.fenvavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.adapter.AudioExtractionAdapter2;
import com.fenvavan.api.EditorLauncher;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.entity.VideoItem;
import com.zaltevio.audioeditor.StartApp;
import com.zaltevio.audioeditor.viewmodel.MainViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** 音频提取 from the home page: a picked video's sound is saved into Music/ve. */
@RunWith(RobolectricTestRunner.class)
public class AudioExtractionActivityTest {
    @Test
    public void nextExtractsThePickedVideosSound() throws Exception {
        FragmentActivity launcher = (FragmentActivity) StartApp.launch();
        MainViewModel main = new ViewModelProvider(launcher).get(MainViewModel.class);
        StartApp.idleUntil(() -> Boolean.FALSE.equals(main.getLoading().getValue()));
        File video = new File(launcher.getExternalFilesDir(null), "clip.mp4");
        Process process = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y",
                "-f", "lavfi", "-i", "testsrc=duration=2:size=64x64:rate=10", "-f", "lavfi", "-i", "sine=duration=2",
                "-c:v", "mpeg4", "-shortest", video.getPath()).inheritIO().start();
        assertEquals(0, process.waitFor());

        EditorLauncher.launchExtract(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        AudioExtractionActivity screen = Robolectric.buildActivity(AudioExtractionActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvVideo);
        ((AudioExtractionAdapter2) list.getAdapter()).setList(Collections.singletonList(new VideoItem("clip.mp4", video.getPath(), 2000)));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        screen.findViewById(R.id.tv_next).performClick();
        StartApp.idleUntil(screen::isFinishing);

        File[] saved = new File(FileUtils.getMusicDir()).listFiles((dir, name) -> name.startsWith("clip") && name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        assertTrue(new MultimediaObject(saved[0]).getInfo().getVideo() == null);
        assertEquals(2000, new MultimediaObject(saved[0]).getInfo().getDuration(), 150);
    }
}
