package com.fenvavan.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.model.AudioSelection;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The file tab: a folder lists its sub-folders first and its audio files, and a search finds audios below it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileFragmentTest {
    private static int rowsAfter(RecyclerView list, int rows) throws InterruptedException {
        StartApp.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        // Returns the count seen after the wait, so the assertion shows the actual number.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listsAFolderAndSearchesBelowIt() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // A sub-folder holding one .wav, an .mp3 at the top and a .txt that must not be listed.
        new File(root, "songs").mkdirs();
        new File(root, "songs/Song two.wav").createNewFile();
        new File(root, "song one.mp3").createNewFile();
        new File(root, "notes.txt").createNewFile();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FileFragment fragment = FileFragment.newInstance(2, new AudioSelection());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.rlvSdPath);

        fragment.loadDefaultDirectory();
        // The header row, the folder and the audio file; the text file is left out.
        assertEquals(3, rowsAfter(list, 3));
        StartApp.shoot(activity, "file_browser");

        // The header row and the audio file found in the sub-folder.
        fragment.search("TWO");
        // "TWO" matches "Song two.wav" regardless of case, found inside the sub-folder; "song
        // one.mp3" does not match.
        assertEquals(2, rowsAfter(list, 2));
        // the result is shown by a post that the search thread makes after filling the list
        View content = fragment.requireView().findViewById(R.id.clContent);
        StartApp.idleUntil(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
