/*
 * Checks three pieces of the audio list: the comparators AudioSorter hands out for each sort
 * field, how AudioSelection matches audios, and the state of SortPopup's menu. The sorter checks
 * share four fixture audios whose names, sizes and modification times each fall in a different
 * order, so every field gives a distinct file order. The popup check runs under Robolectric, so
 * the popup's views can be inflated and clicked.
 */
package com.fenvavan.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.model.AudioSelection;
import com.fenvavan.popup.SortPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The orderings of the audio lists, the path match of the selection and the sort menu. */
@RunWith(RobolectricTestRunner.class)
public class AudioSorterTest {
    /**
     * Builds a fixture whose path is its name under /music/, so two fixtures differ in path only
     * when their names differ.
     */
    private static Audio audio(String name, long size, long modified, boolean folder) {
        Audio audio = new Audio();
        audio.setName(name);
        audio.setPath("/music/" + name);
        audio.setSize(size);
        audio.setLastModified(modified);
        audio.setDirectory(folder);
        return audio;
    }

    private final Audio folder = audio("dir", 0, 0, true);
    private final Audio a = audio("a.mp3", 300, 100, false);
    private final Audio b = audio("B.mp3", 100, 300, false);
    private final Audio c = audio("c.mp3", 200, 200, false);

    /**
     * Sorts a fresh list that starts as c, B, folder, a, so the folder is not first before
     * sorting, and returns the names for a single equality check.
     */
    private List<String> sorted(AudioSorter sorter) {
        List<Audio> list = new ArrayList<>(Arrays.asList(c, b, folder, a));
        list.sort(sorter.getComparator());
        List<String> names = new ArrayList<>();
        for (Audio audio : list) names.add(audio.getName());
        return names;
    }

    @Test
    public void eachFieldOrdersFilesAfterFolders() {
        AudioSorter sorter = new AudioSorter();
        // The default order ignores case: "B.mp3" lands between "a.mp3" and "c.mp3", where a plain
        // String comparison would put the uppercase B first.
        assertEquals(Arrays.asList("dir", "a.mp3", "B.mp3", "c.mp3"), sorted(sorter));
        sorter.setSortField(AudioSorter.SortField.size);
        assertEquals(Arrays.asList("dir", "B.mp3", "c.mp3", "a.mp3"), sorted(sorter));
        sorter.setSortField(AudioSorter.SortField.date);
        // By date the files run from the latest modification time down: B at 300, c at 200, a at
        // 100.
        assertEquals(Arrays.asList("dir", "B.mp3", "c.mp3", "a.mp3"), sorted(sorter));
        sorter.setDescending(true);
        // With descending set, the files keep the same order but the folder moves from first to
        // last.
        assertEquals(Arrays.asList("B.mp3", "c.mp3", "a.mp3", "dir"), sorted(sorter));
        sorter.setSortField(AudioSorter.SortField.type);
        assertNull(sorter.getComparator());

        // two folders are ordered by the field too, as two files are
        Audio album = audio("album", 0, 0, true);
        // Both folders have size and time 0, so only the default name order separates them, and
        // "album" sorts before "dir".
        assertTrue(new AudioSorter().getComparator().compare(album, folder) < 0);
        assertTrue(new AudioSorter().getComparator().compare(folder, album) > 0);
    }

    @Test
    public void selectionMatchesAnAudioByPath() {
        AudioSelection selection = new AudioSelection();
        selection.add(a);
        selection.add(b);
        // Same path as B but a name that differs in case, so the checks below can pass only by
        // matching on path.
        Audio samePath = audio("b.mp3", 0, 0, false);
        samePath.setPath(b.getPath());
        assertTrue(selection.contains(samePath));
        assertTrue(selection.remove(samePath));
        assertFalse(selection.contains(b));
        // c was never added, so nothing is removed and only a is left.
        assertFalse(selection.remove(c));
        assertEquals(1, selection.size());
    }

    @Test
    public void sortMenuReportsTheChosenField() {
        // An array cell is used because a lambda can only capture an effectively final local.
        int[] clicks = {0};
        SortPopup popup = new SortPopup(RuntimeEnvironment.getApplication(), v -> clicks[0]++);
        assertEquals(SortPopup.SORT_BY_DATE, popup.getSortMode());
        popup.getContentView().findViewById(R.id.tv_sort_size).performClick();
        assertEquals(SortPopup.SORT_BY_SIZE, popup.getSortMode());
        assertTrue(popup.getContentView().findViewById(R.id.tv_sort_size).isSelected());
        assertEquals(1, clicks[0]);
    }
}
