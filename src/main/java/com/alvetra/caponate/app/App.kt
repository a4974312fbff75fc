/*
 * Android application class that records itself in a static field at creation, starts the location
 * manager, and reads and writes ints in a private preferences file.
 */
package com.alvetra.caponate.app

import android.app.Application
import android.content.Context
import com.alvetra.caponate.kt.util.location.LocManager

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // getInstance throws until this assignment runs, because the field is lateinit.
        instance = this
        LocManager.init()
    }

    /**
     * Store an int in the app's preferences.
     */
    fun storeIntValue(key: String, value: Int) {
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    /**
     * Read an int from the app's preferences.
     */
    fun retrieveIntValue(key: String, defaultValue: Int): Int =
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(key, defaultValue)

    companion object {
        private const val PREFERENCES = "caponate"
        private lateinit var instance: App

        fun getInstance(): App = instance
    }
}
