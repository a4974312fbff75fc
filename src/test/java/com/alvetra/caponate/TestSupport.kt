package com.alvetra.caponate

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import java.io.DataOutputStream
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Write a binary file into the app's files folder, as the player receives it.
 */
fun writeAppFile(name: String, content: DataOutputStream.() -> Unit) {
    // Replaces any earlier file of that name. use closes it before anything reads it.
    DataOutputStream(File(ApplicationContextProvider.getContext().filesDir, name).outputStream()).use { it.content() }
}

/**
 * Hand a GPS fix to the system location manager, past the minimum time between updates.
 */
fun simulateFix(latitude: Double, longitude: Double) {
    val mainLooper = shadowOf(Looper.getMainLooper())
    // Moves the main looper's clock 3 s forward first, so any minimum interval up to 3 s has
    // passed.
    mainLooper.idleFor(Duration.ofSeconds(3))
    val location = Location(LocationManager.GPS_PROVIDER)
    location.latitude = latitude
    location.longitude = longitude
    // Both time fields are set because Android treats a Location without them as incomplete.
    location.time = System.currentTimeMillis()
    location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    val locationManager = ApplicationContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(locationManager).simulateLocation(location)
    // Runs the queued callbacks, so listeners have the fix when this returns.
    mainLooper.idle()
}
