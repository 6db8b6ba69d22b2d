/*
 * Stand-in for the ArcGIS Runtime SDK for Android (a map renderer, not served by any registry
 * here): only what the app calls.
 */
package com.esri.arcgisruntime.mapping.view;

public class MapScaleChangedEvent {
    private final MapView source;

    MapScaleChangedEvent(MapView source) {
        this.source = source;
    }

    public MapView getSource() {
        return source;
    }
}
