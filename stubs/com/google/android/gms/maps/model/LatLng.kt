// Stand-in for Google Play services' LatLng, which no registry here serves: the type alone.
package com.google.android.gms.maps.model

/**
 * No fields or constructor arguments, unlike Play services' LatLng, which holds latitude and
 * longitude.
 */
class LatLng
