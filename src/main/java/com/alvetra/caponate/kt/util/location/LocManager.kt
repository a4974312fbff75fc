/*
 * Keeps the latest GPS fix and pushes it to registered listeners. init() subscribes to GPS updates
 * on the main looper, and each update replaces currentLocation and notifies every listener. The
 * listener list is guarded by its own lock, and no callback runs until a first fix exists.
 */
package com.alvetra.caponate.kt.util.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.alvetra.caponate.ApplicationContextProvider
import java.util.ArrayList

object LocManager {

    /**
     * Milliseconds between updates and metres of movement, as passed to requestLocationUpdates.
     */
    private val MIN_TIME = 2000
    private val MIN_DISTANCE = 1

    /**
     * Unset until the first GPS fix arrives.
     */
    private lateinit var currentLocation: Location

    private var capoLocationListeners: MutableList<CapoLocationListener> = ArrayList()

    private val gpsListener = LocationListener { location ->
        currentLocation = location
        forceLocationChanged()
    }

    private fun locationManager() =
        ApplicationContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun init() {
        locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME.toLong(), MIN_DISTANCE.toFloat(), gpsListener, Looper.getMainLooper())
    }

    fun stop() {
        locationManager().removeUpdates(gpsListener)
    }

    /**
     * Before the first fix, reading the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun getCurrentLocation(useNetwork: Boolean): Location {
        return currentLocation
    }

    fun addCapoLocationListener(listener: CapoLocationListener) {
        synchronized(capoLocationListeners) { capoLocationListeners.add(listener) }
        // A new listener gets the last known fix at once, if there is one.
        if (::currentLocation.isInitialized) listener.locationChanged(currentLocation)
    }

    fun removeCapoLocationListener(listener: CapoLocationListener) {
        synchronized(capoLocationListeners) { capoLocationListeners.remove(listener) }
    }

    fun containsCapoLocationListener(listener: CapoLocationListener): Boolean {
        synchronized(capoLocationListeners) {
            if (capoLocationListeners.contains(listener)) return true
        }
        return false
    }

    fun forceLocationChanged() {
        // Does nothing before the first fix.
        if (!::currentLocation.isInitialized) return
        synchronized(capoLocationListeners) { capoLocationListeners.forEach { it.locationChanged(currentLocation) } }
    }

}
