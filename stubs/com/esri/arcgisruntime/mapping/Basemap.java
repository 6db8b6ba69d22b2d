// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

public class Basemap {
    private final LayerList baseLayers = new LayerList();
    private final LayerList referenceLayers = new LayerList();
    private String name = "";

    public Basemap(Layer baseLayer) {
        baseLayers.add(baseLayer);
    }

    public LayerList getReferenceLayers() {
        return referenceLayers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
