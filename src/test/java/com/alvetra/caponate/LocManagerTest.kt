/*
 * Robolectric tests of how LocManager hands GPS fixes to registered listeners. A listener added
 * after a fix receives it at once, and forceLocationChanged replays the current fix. A removed
 * listener receives nothing more, and after stop the current location no longer changes. The
 * second test clears the stored fix to show that a listener added before any fix waits for the
 * first one.
 */
package com.alvetra.caponate

import android.location.Location
import com.alvetra.caponate.kt.util.location.CapoLocationListener
import com.alvetra.caponate.kt.util.location.LocManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocManagerTest {

    /** Keeps the latitude of each fix handed to it. */
    private class Recorder : CapoLocationListener {
        val latitudes = mutableListOf<Double>()

        override fun locationChanged(location: Location) {
            latitudes.add(location.latitude)
        }
    }

    @Test
    fun handsEachFixToTheListeners() {
        val first = Recorder()
        val second = Recorder()
        try {
            simulateFix(10.0, 20.0)
            assertEquals(10.0, LocManager.getCurrentLocation(false).latitude, 0.0)

            LocManager.addCapoLocationListener(first)
            simulateFix(11.0, 20.0)
            LocManager.addCapoLocationListener(second)
            // first got 10.0 when it was added and 11.0 when that fix arrived; second got only
            // 11.0, at registration.
            assertEquals(listOf(10.0, 11.0), first.latitudes)
            assertEquals(listOf(11.0), second.latitudes)

            LocManager.forceLocationChanged()
            // The current fix, 11.0, is re-sent to every listener, first included.
            assertEquals(listOf(11.0, 11.0), second.latitudes)

            LocManager.removeCapoLocationListener(second)
            assertFalse(LocManager.containsCapoLocationListener(second))
            assertTrue(LocManager.containsCapoLocationListener(first))
            simulateFix(12.0, 20.0)
            // first holds 11.0 twice: once from the live fix and once from forceLocationChanged.
            assertEquals(listOf(10.0, 11.0, 11.0, 12.0), first.latitudes)
            assertEquals(listOf(11.0, 11.0), second.latitudes)

            // After stop, later fixes neither update the current location nor reach any listener.
            LocManager.stop()
            simulateFix(13.0, 20.0)
            assertEquals(12.0, LocManager.getCurrentLocation(false).latitude, 0.0)
            assertEquals(4, first.latitudes.size)
        } finally {
            // LocManager state outlives each test, so listeners are removed even when an assertion
            // fails.
            LocManager.removeCapoLocationListener(first)
            LocManager.removeCapoLocationListener(second)
        }
    }

    @Test
    fun waitsForTheFirstFixWhenAddedBeforeIt() {
        // the state of a fresh start: no fix has arrived yet
        LocManager::class.java.getDeclaredField("currentLocation").apply { isAccessible = true }.set(null, null)
        val early = Recorder()
        try {
            LocManager.addCapoLocationListener(early)
            LocManager.forceLocationChanged()
            // With no fix yet, forcing an update delivers nothing.
            assertEquals(listOf<Double>(), early.latitudes)

            simulateFix(10.0, 20.0)
            assertEquals(listOf(10.0), early.latitudes)
        } finally {
            LocManager.removeCapoLocationListener(early)
        }
    }
}
