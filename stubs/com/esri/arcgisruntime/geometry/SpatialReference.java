// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.geometry;

public class SpatialReference {
    private final int wkid;

    SpatialReference(int wkid) {
        this.wkid = wkid;
    }
}
