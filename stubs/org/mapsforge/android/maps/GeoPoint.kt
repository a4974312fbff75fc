// Stand-in for mapsforge 0.3's GeoPoint, which no registry serves: the type alone.
package org.mapsforge.android.maps

class GeoPoint
