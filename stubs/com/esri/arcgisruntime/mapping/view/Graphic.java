// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;

import java.util.Map;

public class Graphic {
    private final Point geometry;
    private final Map<String, Object> attributes;
    private final PictureMarkerSymbol symbol;

    public Graphic(Point geometry, Map<String, Object> attributes, PictureMarkerSymbol symbol) {
        this.geometry = geometry;
        this.attributes = attributes;
        this.symbol = symbol;
    }

    public Point getGeometry() {
        return geometry;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public PictureMarkerSymbol getSymbol() {
        return symbol;
    }
}
