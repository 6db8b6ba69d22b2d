// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.geometry;

public class SpatialReferences {
    private static final SpatialReference WGS84 = new SpatialReference(4326);

    public static SpatialReference getWgs84() {
        return WGS84;
    }
}
