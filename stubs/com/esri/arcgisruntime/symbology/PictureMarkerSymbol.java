// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.symbology;

import android.graphics.drawable.BitmapDrawable;

/**
 * A marker drawn as a picture, centred on its point.
 */
public class PictureMarkerSymbol {
    private final BitmapDrawable image;

    public PictureMarkerSymbol(BitmapDrawable image) {
        this.image = image;
    }

    public BitmapDrawable getImage() {
        return image;
    }
}
