package com.alvetra.caponate.kt.model.element

import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.VideoView
import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.interfaces.ParentInterface
import com.alvetra.caponate.resource.ImageResource
import com.alvetra.caponate.resource.VideoResource

class VideoElement(binaryReader: BinaryReader, parentInterface: ParentInterface) : Element(binaryReader, parentInterface) {

    /**
     * Properties.
     */
    private lateinit var videoSrc: SourceType // video source type
    private lateinit var videoRef: String // video reference
    private var refreshTime: Int = 0 // refresh time
    private lateinit var thumbSrc: SourceType // image thumbnail source type
    private lateinit var thumbRef: String // image thumbnail reference
    private var playMode: Byte = 0 // play mode
    private var loops: Byte = 0 // number of loops
    private var pauseable: Boolean = false // is pauseable?
    private var thumbWidth: Int = 0 // thumbnail width
    private var thumbHeight: Int = 0 // thumbnail height

    /**
     * Android properties.
     */
    private var videoWidth: Int = 0 // video width
    private var videoHeight: Int = 0 // video height
    private lateinit var videoResource: VideoResource
    private lateinit var thumbBitmap: Bitmap
    private lateinit var thumbResource: ImageResource

    private lateinit var mVideo: VideoView
    private lateinit var uriVideo: Uri
    private var prepared = false
    private lateinit var videoContainer: FrameLayout
    private lateinit var progressBarLayout: RelativeLayout
    private lateinit var progressBar: ProgressBar


    init {
        // Must run first, because decode consumes this element's bytes from the shared reader.
        this.decode(binaryReader)
        // video playback needs hardware acceleration in the parent section
        parentInterface.parentSection.needsHardwareAcceleration = true
    }

    /**
     * Decode data from BinaryReader.
     * @param binaryReader BinaryReader
     */
    fun decode(binaryReader: BinaryReader) {
        // The read order is the binary layout; changing it misreads every later field.
        this.videoSrc = SourceType.fromInt(binaryReader.readByte().toInt())
        this.videoRef = binaryReader.readString()
        this.refreshTime = binaryReader.readInt()
        // The thumbnail source and reference follow the video fields in the same format as the
        // video pair.
        this.thumbSrc = SourceType.fromInt(binaryReader.readByte().toInt())
        this.thumbRef = binaryReader.readString()
        this.playMode = binaryReader.readByte()
        this.loops = binaryReader.readByte()
        // Only a byte equal to exactly 1 enables pausing; 0, 2 or any other value gives false.
        this.pauseable = binaryReader.readByte().compareTo(1.toByte()) == 0
    }

}
