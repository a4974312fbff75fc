package com.alvetra.caponate.kt.util.location

import android.location.Location
import java.util.ArrayList

object LocManager {

    private val MIN_TIME = 2000
    private val MIN_DISTANCE = 1

    private lateinit var currentLocation: Location

    private var capoLocationListeners: MutableList<CapoLocationListener> = ArrayList()

    fun init() {}

    fun stop() {}

    fun getCurrentLocation(useNetwork: Boolean): Location {
        return currentLocation
    }

    fun addCapoLocationListener(loc: CapoLocationListener) {
        synchronized(capoLocationListeners) { capoLocationListeners.add(loc) }
        loc.locationChanged(currentLocation)
    }

    fun removeCapoLocationListener(loc: CapoLocationListener) {
        synchronized(capoLocationListeners) { capoLocationListeners.remove(loc) }
    }

    fun containsCapoLocationListener(loc: CapoLocationListener): Boolean {
        synchronized(capoLocationListeners) {
            if (capoLocationListeners.contains(loc)) return true
        }
        return false
    }

    fun forceLocationChanged() {}

}
