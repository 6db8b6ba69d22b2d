/*
 * Stand-in for the ArcGIS Runtime SDK for Android (a map renderer, not served by any registry
 * here): only what the app calls.
 */
package com.esri.arcgisruntime.geometry;

public class SpatialReferences {
    private static final SpatialReference WGS84 = new SpatialReference(4326);

    public static SpatialReference getWgs84() {
        return WGS84;
    }
}
