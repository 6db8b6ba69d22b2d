// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.geometry;

/**
 * x is the longitude and y the latitude.
 */
public class Point {
    private final double x;
    private final double y;
    private final SpatialReference spatialReference;

    public Point(double x, double y, SpatialReference spatialReference) {
        this.x = x;
        this.y = y;
        this.spatialReference = spatialReference;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
