// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Keeps the map, its centre (longitude, latitude) and scale, and draws each visible overlay's
 * markers on a plain background, with the basemap's name; it draws no tiles. A screen pixel is
 * scale * 0.0254 / dpi metres, 111320 metres a degree.
 */
public class MapView extends View {
    private final List<GraphicsOverlay> graphicsOverlays = new ArrayList<>();
    private final List<MapScaleChangedListener> scaleListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArcGISMap map;
    private LocationDisplay locationDisplay;
    private double centerX;
    private double centerY;
    private double scale;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISMap getMap() {
        return map;
    }

    /**
     * Applies the map's initial viewpoint at once, where the SDK applies it only after the map has
     * loaded.
     */
    public void setMap(ArcGISMap map) {
        this.map = map;
        Viewpoint viewpoint = map.getInitialViewpoint();
        if (viewpoint != null) {
            setViewpointCenterAsync(viewpoint.getTargetGeometry());
            setViewpointScaleAsync(viewpoint.getTargetScale());
        }
    }

    /**
     * Ignored, where the SDK shows or hides its attribution bar.
     */
    public void setAttributionTextVisible(boolean visible) {
    }

    public List<GraphicsOverlay> getGraphicsOverlays() {
        return graphicsOverlays;
    }

    public LocationDisplay getLocationDisplay() {
        if (locationDisplay == null) {
            locationDisplay = new LocationDisplay(this);
        }
        return locationDisplay;
    }

    public void addMapScaleChangedListener(MapScaleChangedListener listener) {
        scaleListeners.add(listener);
    }

    public void removeMapScaleChangedListener(MapScaleChangedListener listener) {
        scaleListeners.remove(listener);
    }

    public double getMapScale() {
        return scale;
    }

    /**
     * Moves the centre at once and returns nothing, where the SDK's method returns a future that
     * completes when the move ends.
     */
    public void setViewpointCenterAsync(Point center) {
        centerX = center.getX();
        centerY = center.getY();
        invalidate();
    }

    /**
     * Kept within the map's scale range; a change tells the scale listeners.
     */
    public void setViewpointScaleAsync(double newScale) {
        if (map.getMinScale() > 0) {
            newScale = Math.min(newScale, map.getMinScale());
        }
        if (map.getMaxScale() > 0) {
            newScale = Math.max(newScale, map.getMaxScale());
        }
        if (newScale != scale) {
            scale = newScale;
            invalidate();
            for (MapScaleChangedListener listener : new ArrayList<>(scaleListeners)) {
                listener.mapScaleChanged(new MapScaleChangedEvent(this));
            }
        }
    }

    private double degreesPerPixel() {
        return scale * 0.0254 / getResources().getDisplayMetrics().densityDpi / 111320;
    }

    /**
     * Converts with a flat degrees-per-pixel rule and returns WGS84, while the SDK returns a point
     * in the map's spatial reference.
     */
    public Point screenToLocation(android.graphics.Point screenPoint) {
        return new Point(centerX + (screenPoint.x - getWidth() / 2.0) * degreesPerPixel(),
                centerY - (screenPoint.y - getHeight() / 2.0) * degreesPerPixel(), SpatialReferences.getWgs84());
    }

    public android.graphics.Point locationToScreen(Point mapPoint) {
        return new android.graphics.Point((int) Math.round(getWidth() / 2.0 + (mapPoint.getX() - centerX) / degreesPerPixel()),
                (int) Math.round(getHeight() / 2.0 - (mapPoint.getY() - centerY) / degreesPerPixel()));
    }

    /**
     * The overlay's graphics whose picture lies under the screen point, within tolerance dp, top
     * first, at most maxResults.
     */
    public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay overlay,
            android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maxResults) {
        List<Graphic> found = new ArrayList<>();
        double slack = tolerance * getResources().getDisplayMetrics().density;
        List<Graphic> graphics = overlay.getGraphics();
        for (int i = graphics.size() - 1; i >= 0 && found.size() < maxResults; i--) {
            Bitmap bitmap = graphics.get(i).getSymbol().getImage().getBitmap();
            android.graphics.Point place = locationToScreen(graphics.get(i).getGeometry());
            if (Math.abs(screenPoint.x - place.x) <= bitmap.getWidth() / 2.0 + slack
                    && Math.abs(screenPoint.y - place.y) <= bitmap.getHeight() / 2.0 + slack) {
                found.add(graphics.get(i));
            }
        }
        return new DoneFuture<>(new IdentifyGraphicsOverlayResult(found));
    }

    /**
     * Empty, where the SDK pauses and resumes its rendering.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
        if (locationDisplay != null) {
            locationDisplay.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 238, 240));
        for (GraphicsOverlay overlay : graphicsOverlays) {
            if (overlay.isVisible()) {
                for (Graphic graphic : overlay.getGraphics()) {
                    Bitmap bitmap = graphic.getSymbol().getImage().getBitmap();
                    android.graphics.Point place = locationToScreen(graphic.getGeometry());
                    canvas.drawBitmap(bitmap, place.x - bitmap.getWidth() / 2f, place.y - bitmap.getHeight() / 2f, paint);
                }
            }
        }
        if (locationDisplay != null && locationDisplay.getLocation() != null) {
            android.graphics.Point place = locationToScreen(locationDisplay.getLocation().getPosition());
            paint.setColor(Color.BLUE);
            canvas.drawCircle(place.x, place.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
        if (map != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            canvas.drawText(map.getBasemap().getName() + " 1:" + Math.round(scale), 16, getHeight() - 16, paint);
        }
    }

    /**
     * A future that is done when made: its listeners run at once.
     */
    private static class DoneFuture<V> extends FutureTask<V> implements ListenableFuture<V> {

        DoneFuture(V value) {
            super(new Runnable() {
                @Override
                public void run() {
                }
            }, value);
            run();
        }

        @Override
        public void addDoneListener(Runnable listener) {
            listener.run();
        }
    }
}
