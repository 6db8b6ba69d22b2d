// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;

public class Viewpoint {
    private final Point targetGeometry;
    private final double targetScale;

    public Viewpoint(double latitude, double longitude, double scale) {
        targetGeometry = new Point(longitude, latitude, SpatialReferences.getWgs84());
        targetScale = scale;
    }

    public Point getTargetGeometry() {
        return targetGeometry;
    }

    public double getTargetScale() {
        return targetScale;
    }
}
