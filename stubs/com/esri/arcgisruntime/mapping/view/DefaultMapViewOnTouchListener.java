// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The map's touch handling: drag pans, double tap zooms in, a two-finger tap zooms out.
 */
public class DefaultMapViewOnTouchListener implements View.OnTouchListener {
    protected final MapView mMapView;
    private final GestureDetector gestureDetector;

    public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
        mMapView = mapView;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return DefaultMapViewOnTouchListener.this.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return DefaultMapViewOnTouchListener.this.onDoubleTapEvent(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mMapView.setViewpointCenterAsync(mMapView.screenToLocation(new android.graphics.Point(
                        Math.round(mMapView.getWidth() / 2f + distanceX), Math.round(mMapView.getHeight() / 2f + distanceY))));
                return true;
            }
        });
    }

    /**
     * Unlike the SDK's listener, this handles no pinch, fling or rotation, and any two-pointer
     * gesture counts as a two-finger tap when one pointer lifts, however long it lasted.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
            return onMultiPointerTap(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            mMapView.setViewpointScaleAsync(mMapView.getMapScale() / 2);
        }
        return true;
    }

    public boolean onMultiPointerTap(MotionEvent event) {
        mMapView.setViewpointScaleAsync(mMapView.getMapScale() * 2);
        return true;
    }
}
