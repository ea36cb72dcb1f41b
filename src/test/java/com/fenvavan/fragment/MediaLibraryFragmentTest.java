/*
 * Gives MediaLibraryFragment three audios before it is attached, then drives its keyword filter
 * and row clicks. It checks the adapter count, the no-result banner, the selection size, the
 * listener calls and the cap toast. The RecyclerView is measured and laid out by hand at 720×1280
 * so its rows exist as views. After the filter is cleared, the layout is redone before the rows
 * are clicked.
 */
package com.fenvavan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.model.AudioSelection;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The media library tab: the keyword search and the selection cap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaLibraryFragmentTest {
    /**
     * The fixtures share a 61 s duration and differ only in name and modification time.
     */
    private static Audio audio(String name, long modified) {
        Audio audio = new Audio();
        audio.setName(name);
        audio.setPath("/music/" + name);
        audio.setDate("2026-12-0" + modified);
        audio.setDuration(61000);
        audio.setLastModified(modified);
        return audio;
    }

    @Test
    public void searchFiltersAndSelectionStopsAtTheCap() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AudioSelection selection = new AudioSelection();
        // Three clicks below end with two audios selected, so the selection cap in force here is
        // two.
        MediaLibraryFragment fragment = MediaLibraryFragment.newInstance(1 + 1, selection);
        ArrayList<Audio> audios = new ArrayList<>();
        audios.add(audio("Rock Song.mp3", 1));
        audios.add(audio("rock live.mp3", 2));
        audios.add(audio("jazz.mp3", 3));
        // Set before the commit, so all three rows are present right after the fragment is added.
        fragment.setAudios(audios);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        int[] changes = {0};
        fragment.setSelectionChangeListener(() -> changes[0]++);

        RecyclerView list = fragment.requireView().findViewById(R.id.rvAudio);
        // Without a measured and laid-out size the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition below would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(3, list.getAdapter().getItemCount());
        StartApp.shoot(activity, "media_library");

        // Matching ignores case: "Rock Song.mp3" and "rock live.mp3" both match, while "jazz.mp3"
        // does not.
        fragment.filterByKeyword("ROCK");
        assertEquals(2, list.getAdapter().getItemCount());
        // No name contains this keyword, so the result banner is shown and its text names the
        // keyword.
        fragment.filterByKeyword("blues");
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.rlSearchResult).getVisibility());
        assertTrue(((TextView) fragment.requireView().findViewById(R.id.tvSearchResult)).getText().toString().contains("blues"));

        // An empty keyword lists all three again; idling and a fresh layout rebind the rows before
        // they are clicked.
        fragment.filterByKeyword("");
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(2, selection.size());
        // The listener runs once per click, three times in all, even though the third click is
        // refused and the selection stays at two.
        assertEquals(3, changes[0]);
        assertEquals("最多只能选择2个音频", ShadowToast.getTextOfLatestToast());
    }
}
