/*
 * Robolectric tests that start MergeActivity with the clips as a parcelable list under MERGE and
 * an integer list under MERGES. Clip durations are registered on ShadowMediaMetadataRetriever
 * before the activity is built. The first test picks both rows and starts the merge. It then waits
 * until the activity is finishing and checks the result code, the library that opens and the path
 * handed back. The second test scrolls eight rows to the end and back and checks that reused rows
 * show their own name and volume.
 */
package com.fenvavan.activity;

import static com.fenvavan.activity.EditorTestMedia.seconds;
import static com.fenvavan.activity.EditorTestMedia.tone;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.Arrays;

/** The old merge screen started with its extras: the clips picked in the list are merged in the order picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MergeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mergeSavesThePickedClipsJoined() throws Exception {
        ArrayList<Audio> audios = new ArrayList<>(Arrays.asList(tone("a.wav", 2), tone("b.wav", 3)));
        for (Audio audio : audios) {
            // the device's metadata reader, which Robolectric leaves empty
            ShadowMediaMetadataRetriever.addMetadata(audio.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                    audio.getName().equals("a.wav") ? "2000" : "3000");
        }
        Intent intent = new Intent(app, MergeActivity.class).putExtra("MERGE", audios)
                .putIntegerArrayListExtra("MERGES", new ArrayList<>(Arrays.asList(1, 0)));
        MergeActivity merge = Robolectric.buildActivity(MergeActivity.class, intent).setup().get();
        StartApp.shoot(merge, "merge_old");
        RecyclerView list = merge.findViewById(R.id.rvMergeAudio);
        // Tapping ivDelete on row 0 and then on row 1 picks both clips, in that order.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        merge.findViewById(R.id.cvMerge).performClick();
        // The result and the started intent are read only once the activity reports that it is
        // finishing.
        StartApp.idleUntil(merge::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(merge).getResultCode());
        Intent saved = shadowOf(merge).getNextStartedActivity();
        assertEquals(MyAudioActivity.class.getName(), saved.getComponent().getClassName());
        // The joined file should last as long as both clips together: 2000 + 3000 ms = 5.0 s,
        // within 0.1 s.
        assertEquals(5.0, seconds(saved.getStringExtra("path")), 0.1);
        // the caller is handed the saved file, not the moved-away temp file
        assertEquals(saved.getStringExtra("path"), shadowOf(merge).getResultIntent().getStringExtra("edit_result"));
    }

    @Test
    public void rowsScrolledAwayAndBackKeepTheirOwnClip() throws Exception {
        ArrayList<Audio> audios = new ArrayList<>();
        ArrayList<Integer> order = new ArrayList<>();
        // Eight clips of 1000 ms each, kept in their own order, are more rows than the list lays
        // out at once.
        for (int i = 0; i < 8; i++) {
            audios.add(tone("clip" + i + ".wav", 1));
            ShadowMediaMetadataRetriever.addMetadata(audios.get(i).getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
            order.add(i);
        }
        MergeActivity merge = Robolectric.buildActivity(MergeActivity.class, new Intent(app, MergeActivity.class)
                .putExtra("MERGE", audios).putIntegerArrayListExtra("MERGES", order)).setup().get();
        RecyclerView list = merge.findViewById(R.id.rvMergeAudio);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        ((SeekBar) first.findViewById(R.id.seebarVolume)).setProgress(75);
        // play mode: every row is bound again, and rows scrolled in are bound in that mode
        first.findViewById(R.id.ivPlay).performClick();
        // 100000 px is far past the end of the list. RecyclerView stops at the end and binds
        // reused views on the way.
        list.scrollBy(0, 100000);
        assertRowsShowTheirClips(list);
        list.scrollBy(0, -100000);
        assertRowsShowTheirClips(list);
    }

    private static void assertRowsShowTheirClips(RecyclerView list) {
        // Fewer than eight laid-out children means views were reused. If every row were on screen,
        // the check would test nothing.
        assertEquals(true, list.getChildCount() < 8);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            assertEquals("clip" + position + ".wav", ((TextView) row.findViewById(R.id.tvAudioName)).getText().toString());
            // A progress of 75 is expected to read 150% on row 0, and every other row is expected
            // to read 100%.
            assertEquals(position == 0 ? "150%" : "100%", ((TextView) row.findViewById(R.id.tvVolume)).getText().toString());
        }
    }
}
