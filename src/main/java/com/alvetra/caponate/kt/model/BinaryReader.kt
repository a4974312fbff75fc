package com.alvetra.caponate.kt.model

import com.alvetra.caponate.ApplicationContextProvider
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream

/**
 * The file is opened here, so a missing file throws FileNotFoundException at construction. The
 * caller must close it.
 */
class BinaryReader(fileName: String) {

    /**
     * Big-endian stream over the file in the app's files folder.
     */
    private val stream = DataInputStream(BufferedInputStream(FileInputStream(File(ApplicationContextProvider.getContext().filesDir, fileName))))

    /**
     * Each read throws EOFException when the file ends early.
     */
    fun readByte(): Byte = stream.readByte()

    fun readUnsignedByte(): Int = stream.readUnsignedByte()

    fun readShort(): Short = stream.readShort()

    fun readInt(): Int = stream.readInt()

    /**
     * Read a string written as modified UTF-8 with its length in front.
     */
    fun readString(): String = stream.readUTF()

    /**
     * Read the next length bytes as UTF-8.
     */
    fun readStringOfLength(length: Int): String {
        // length counts bytes, not characters: "Grüße" takes 7.
        val bytes = ByteArray(length)
        stream.readFully(bytes)
        return String(bytes, Charsets.UTF_8)
    }

    fun skipBytes(count: Int) {
        stream.skipBytes(count)
    }

    fun close() = stream.close()
}
