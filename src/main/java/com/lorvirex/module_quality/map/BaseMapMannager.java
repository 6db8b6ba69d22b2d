/*
 * Builds a Basemap from two web tile layers. The base layer is either vector or image, and a
 * reference layer of labels is drawn over it; the chosen type also sets the basemap's name.
 */
package com.lorvirex.module_quality.map;

import com.esri.arcgisruntime.layers.WebTiledLayer;
import com.esri.arcgisruntime.mapping.Basemap;

/**
 * Tianditu's basemaps in CGCS2000 tiles: the vector or the image layer, with its labels.
 */
public class BaseMapMannager {
    /**
     * %1$s fills both the path and the LAYER value with the same code. {level}, {row} and {col}
     * are left for WebTiledLayer to substitute for each tile.
     */
    private static final String TILE_URL = "http://t0.tianditu.gov.cn/%1$s_c/wmts?SERVICE=WMTS&REQUEST=GetTile"
            + "&VERSION=1.0.0&LAYER=%1$s&STYLE=default&TILEMATRIXSET=c&FORMAT=tiles"
            + "&TILEMATRIX={level}&TILEROW={row}&TILECOL={col}";

    public enum BaseMapType {
        TIANDITU_VECTOR_2000, TIANDITU_IMAGE_2000
    }

    public static Basemap updtaBaseMapType(BaseMapType type) {
        boolean isVector = type == BaseMapType.TIANDITU_VECTOR_2000;
        // The vector type pairs vec with cva labels, and the image type pairs img with cia.
        Basemap basemap = new Basemap(new WebTiledLayer(String.format(TILE_URL, isVector ? "vec" : "img")));
        basemap.getReferenceLayers().add(new WebTiledLayer(String.format(TILE_URL, isVector ? "cva" : "cia")));
        basemap.setName(isVector ? "天地图矢量" : "天地图影像");
        return basemap;
    }
}
