/*
 * Two calls to SafeClickUtils.isSafeClick in a row: the first is accepted, the second rejected,
 * and after 600 ms a call is accepted again. A view wired with
 * ViewClickUtils.setOnSafeClickListener runs its listener once for two quick performClick calls,
 * and again after the same wait.
 */
package com.bravotra.baselib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeClickTest {

    @Test
    public void aSecondClickInsideTheIntervalIsRejected() throws Exception {
        assertTrue(SafeClickUtils.isSafeClick());
        assertFalse(SafeClickUtils.isSafeClick());
        Thread.sleep(600);
        assertTrue(SafeClickUtils.isSafeClick());

        View view = new View(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        ViewClickUtils.setOnSafeClickListener(view, v -> clicks[0]++);
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        Thread.sleep(600);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
