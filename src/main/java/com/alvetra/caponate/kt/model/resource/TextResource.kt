/*
 * Serves a named text from bundled files and keeps a local download cache. initTextIndex fills
 * start and end offset maps from t0.ndx. getString and urlStr use those maps to cut the text out
 * of t0.fs, so they return "" until the index has loaded. The cache methods store text under the
 * app files directory with the encoded name as the file name, and keep a version number in App's
 * integer store. The Resource constructor decodes name before this class's init block runs.
 */
package com.alvetra.caponate.kt.model.resource

import com.alvetra.caponate.ApplicationContextProvider
import com.alvetra.caponate.app.App
import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.util.Util
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.util.HashMap

class TextResource(binaryReader: BinaryReader) : Resource(binaryReader) {

    /**
     * Properties.
     */
    private val textStarts: HashMap<String, Int> // text starts
    private val textEnds: HashMap<String, Int> // text ends
    private val downloadDir: String // local download folder

    init {
        // create hashmaps and get download dir
        this.textStarts = HashMap<String, Int>()
        this.textEnds = HashMap<String, Int>()
        // The files directory is resolved once, when the object is built.
        this.downloadDir = ApplicationContextProvider.getContext().getFilesDir().getAbsolutePath()
    }

    /**
     * Init text index.
     */
    fun initTextIndex() {
        // After a 4-byte header the index holds (name, offset) pairs and ends with the name
        // "null". Each offset starts its own text and also ends the text before it. Example:
        // ("a",0), ("b",10), ("null",25) gives starts a=0 and b=10, and ends a=10 and b=25.
        try {
            // create binary reader to read text index
            val binaryReader = BinaryReader("t0.ndx")
            // skip the 4-byte header
            binaryReader.skipBytes(4)

            // read values to hashmaps
            var previousTextName = binaryReader.readString()
            // A "null" first name means an empty index; the maps stay empty.
            if (previousTextName == "null") {
                binaryReader.close()
                return
            }
            val previousTextOffset = binaryReader.readInt()
            this.textStarts.put(previousTextName, previousTextOffset)

            while (true) {
                val textName = binaryReader.readString()
                val textOffset = binaryReader.readInt()
                // The previous text's end is recorded before the terminator check, so the
                // terminator's offset closes the last text.
                this.textEnds.put(previousTextName, textOffset)
                if (textName == "null")
                    break
                this.textStarts.put(textName, textOffset)
                previousTextName = textName
            }
            binaryReader.close()
        } catch (e: IOException) {
            // The error is only printed, so the maps can be left partly filled.
            e.printStackTrace()
        }

    }

    /**
     * Get text.
     * @return text associated to the object.
     */
    fun getString(): String {
        val startPos = this.textStarts[this.name]
        val endPos = this.textEnds[this.name]
        var str = ""

        // A name missing from either map yields "".
        if (startPos != null && endPos != null) {
            try {
                val binaryReader = BinaryReader("t0.fs")
                binaryReader.skipBytes(startPos)
                // Continuing the index example, "b" skips 10 bytes and reads 15.
                str = binaryReader.readStringOfLength(endPos - startPos)
                binaryReader.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // Read failures return this literal text, not "".
                return "getString Error"
            }

        }

        return str
    }


    /**
     * Get URL String.
     * @return String with url to resource.
     */
    var urlStr: String? = null
        private set
        get() {
            // Each read reloads the text through getString and stores it in the backing field;
            // only this class can set it.
            field = this.getString()
            return field
        }

    /**
     * Return true if text is available on cache.
     */
    val isCachedTextOnline: Boolean
        get() {
            // Same path formula as storeTextInCache, so the check matches what that method writes.
            val path = this.downloadDir + "/" + Util.encode(this.name)
            val file = File(path)
            return file.exists()
        }

    /**
     * Get cached text version.
     */
    fun getCachedTextVersion(): Int {
        // The key embeds the full cache path; storeCachedTextVersion builds the identical key, and
        // the two must stay in step.
        val key = "CAPO_VERSION_" + this.downloadDir + "/" +
                Util.encode(this.name)

        return App.getInstance().retrieveIntValue(key, 0)
    }

    /**
     * Store cached text version.
     */
    fun storeCachedTextVersion(version: Int) {
        val key = "CAPO_VERSION_" + this.downloadDir + "/" +
                Util.encode(this.name)

        App.getInstance().storeIntValue(key, version)

    }

    /**
     * Read text from local cache.
     */
    fun readTextFromCache(): String {
        try {
            val inputStream = FileInputStream(File(this.downloadDir, Util.encode(this.name)))
            // get data
            val byteArrayOutputStream = ByteArrayOutputStream()
            val data = ByteArray(1024)
            var count = inputStream.read(data, 0, data.size)
            // Copies the file in 1024-byte chunks until read returns -1.
            while (count != -1) {
                byteArrayOutputStream.write(data, 0, count)
                count = inputStream.read(data, 0, data.size)
            }
            inputStream.close()
            byteArrayOutputStream.flush()
            // toString decodes the bytes with the platform default charset.
            return byteArrayOutputStream.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Any IOException, including a missing file, gives "".
        return ""
    }

    /**
     * Store text in local cache.
     */
    fun storeTextInCache(text: String) {
        val path = this.downloadDir + "/" + Util.encode(this.name)
        val file = File(path)
        try {
            // FileWriter replaces an existing file and uses the default charset. Failures are only
            // printed, so the caller gets no signal.
            val fileWriter = FileWriter(file)
            fileWriter.write(text)
            fileWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
