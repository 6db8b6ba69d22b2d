/*
 * Stand-in for the ArcGIS Runtime SDK for Android (a map renderer, not served by any registry
 * here): only what the app calls.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

import java.util.ArrayList;

public class LayerList extends ArrayList<Layer> {
}
