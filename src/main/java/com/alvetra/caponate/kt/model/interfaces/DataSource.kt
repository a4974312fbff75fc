/*
 * Declares a cursor-style record contract. Callers place the cursor with goToStart, goToId or the
 * four Boolean move methods, then read the current record's fields by name as Int, String, Float,
 * a sum, or a map coordinate for either map library.
 */
package com.alvetra.caponate.kt.model.interfaces

import com.google.android.gms.maps.model.LatLng
import com.alvetra.caponate.resource.CollectionResource
import org.mapsforge.android.maps.GeoPoint
import java.util.HashMap

interface DataSource {

    fun getFieldsTypes(): HashMap<String, CollectionResource.FieldType>

    fun getCount(): Int

    fun goToStart()

    fun goToId(id: Int)

    fun moveToNext(): Boolean

    fun moveToPrevious(): Boolean

    fun moveToNextCyclic(): Boolean

    fun moveToPreviousCyclic(): Boolean

    fun getIdForActualRecord(): Int

    fun getIntForField(field: String): Int

    /**
     * Unlike the getters, setters and adders name the target record by an explicit id.
     */
    fun setIntForField(id: Int, field: String, value: Int)

    fun addIntForField(id: Int, field: String, value: Int)

    fun getSumForField(field: String): Float

    fun getStringForField(field: String): String

    fun getFloatForField(field: String): Float

    fun getGoogleLatLngForField(field: String): LatLng

    fun getOsmGeoPointForField(field: String): GeoPoint
}
