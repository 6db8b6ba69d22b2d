/*
 * Stand-in for the ArcGIS Runtime SDK for Android (a map renderer, not served by any registry
 * here): only what the app calls.
 */
package com.esri.arcgisruntime.mapping.view;

public interface MapScaleChangedListener {

    void mapScaleChanged(MapScaleChangedEvent mapScaleChangedEvent);
}
