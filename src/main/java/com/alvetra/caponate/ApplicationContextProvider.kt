/*
 * Hands out the application context by returning the running App instance.
 */
package com.alvetra.caponate

import android.content.Context
import com.alvetra.caponate.app.App

class ApplicationContextProvider {

    companion object {
        fun getContext(): Context = App.getInstance()
    }
}
