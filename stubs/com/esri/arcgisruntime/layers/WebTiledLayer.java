// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.layers;

/**
 * A layer of web tiles by a URL template; the stand-in fetches no tiles.
 */
public class WebTiledLayer extends Layer {
    private final String templateUri;

    public WebTiledLayer(String templateUri) {
        this.templateUri = templateUri;
    }
}
