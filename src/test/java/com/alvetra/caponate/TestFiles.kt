package com.alvetra.caponate

import java.io.DataOutputStream
import java.io.File

/**
 * Write a binary file into the app's files folder, as the player receives it.
 */
fun writeAppFile(name: String, content: DataOutputStream.() -> Unit) {
    DataOutputStream(File(ApplicationContextProvider.getContext().filesDir, name).outputStream()).use { it.content() }
}
