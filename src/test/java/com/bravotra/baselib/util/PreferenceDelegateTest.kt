/*
 * Two Holder instances read and write PreferenceDelegate properties: a value never written reads
 * back as the default given (-1L, true), and what one instance writes, a fresh instance reads
 * back. The values are therefore stored under their keys, not in the object.
 */
package com.bravotra.baselib.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceDelegateTest {
    class Holder {
        var firstStartTime: Long by PreferenceDelegate("firstStartTime", -1L)
        var firstTimeLogin by PreferenceDelegate("firstTimeLogin", true)
    }

    @Test
    fun storedValuesOutliveTheHolderAndDefaultsFillTheRest() {
        val first = Holder()
        assertEquals(-1L, first.firstStartTime)
        assertTrue(first.firstTimeLogin)
        first.firstStartTime = 123L
        first.firstTimeLogin = false
        val second = Holder()
        assertEquals(123L, second.firstStartTime)
        assertFalse(second.firstTimeLogin)
    }
}
