/*
 * Drives the map tab of MainActivity under Robolectric. Before each test, permissions are granted
 * and the map tab is opened. The tests then work the zoom, basemap, location, marker and filter
 * controls and check overlay sizes, dialogs and started activities. Helpers run the main looper
 * after each action so queued work lands before the next assertion.
 */
package com.lorvirex.module_quality.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.lorvirex.module_quality.R;
import com.x.main.MainActivity;
import com.x.main.ServiceCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

public class QualityTest extends ServiceCase {
    /**
     * Granted in showMap so location works by default; the location test denies them to reach the
     * refusal path.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    MainActivity activity;
    QualityFragment quality;

    @Before
    public void showMap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity = buildActivity(MainActivity.class).setup().get();
        quality = (QualityFragment) activity.getSupportFragmentManager().findFragmentByTag("地图");
        click(activity.findViewById(com.x.main.R.id.main_tab_map));
        // The map tab is clicked first because MainActivity starts this fragment hidden. The tests
        // begin once airData is set.
        waitFor(() -> quality.airData != null);
    }

    void click(View view) {
        view.performClick();
        // Runs tasks queued on the main looper, so posted effects of the click, such as fragment
        // transactions, are done before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    void waitForMarkers(final int count) throws Exception {
        // Counts the graphics of whichever overlay is in use at the moment of the check.
        waitFor(() -> quality.overlay.getGraphics().size() == count);
    }

    void fix(double lng, double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        // Delivers one GPS fix through the shadow LocationManager, then runs the main looper so
        // the fragment has handled it.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Taps the map on the first marker of the overlay in use, or on empty map; returns the dialog
     * opened under the tag.
     */
    Object tap(boolean onMarker, String tag) {
        android.graphics.Point place = onMarker ? quality.fmQualityMapView.locationToScreen(
                quality.overlay.getGraphics().get(0).getGeometry()) : new android.graphics.Point(-9999, -9999);
        touch(quality.fmQualityMapView, place.x, place.y);
        return quality.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A finger put down and lifted at (x, y) of the view.
     */
    void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The 500 ms idle lets tap handling that waits out a possible second tap run before the
        // dialog is looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    AlertDialog filterDialog() {
        click(quality.fmQualityNearbyFilter);
        // The one filter button opens a different dialog by data type: the nearby filter in nearby
        // mode, and the pollution filter otherwise.
        return (AlertDialog) (quality.dataType == QualityFragment.DATA_TYPE_NEARBY ? quality.filterDialog : quality.pollutionFilterDialog).getDialog();
    }

    @Test
    public void mapZoomsWithinItsScaleRangeAndSwapsBasemaps() {
        assertEquals(2000000, quality.fmQualityMapView.getMapScale(), 0);
        click(quality.fmQualityMapZoomIn);
        assertEquals(1000000, quality.fmQualityMapView.getMapScale(), 0);
        for (int i = 0; i < 6; i++) {
            click(quality.fmQualityMapZoomOut);
        }
        // Six steps out from 1,000,000 would reach 64,000,000 if each step doubled, so ending at
        // 30,000,000 checks the upper limit of the range.
        assertEquals(30000000, quality.fmQualityMapView.getMapScale(), 0);
        click(quality.fmQualityMapType);
        assertEquals("天地图影像", quality.fmQualityMapView.getMap().getBasemap().getName());
        click(quality.fmQualityMapType);
        assertEquals("天地图矢量", quality.fmQualityMapView.getMap().getBasemap().getName());
    }

    @Test
    public void locationAsksAgainWhenDeniedAndZoomsToTheFix() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        click(quality.fmQualityMapLocation);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("权限拒绝"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        click(quality.fmQualityMapLocation);
        fix(104.5, 30.2);
        android.graphics.Point place = quality.fmQualityMapView.locationToScreen(new Point(104.5, 30.2, SpatialReferences.getWgs84()));
        // The fix is drawn at the horizontal centre, so the map has moved to it.
        assertEquals(quality.fmQualityMapView.getWidth() / 2, place.x);
        click(quality.fmQualityMapLocation);
        // A second tap zooms to 387,000, which is below the station threshold seen in the marker
        // test, so station data is then loaded.
        assertEquals(387000, quality.fmQualityMapView.getMapScale(), 0);
        waitFor(() -> quality.airStationData != null);
    }

    @Test
    public void airMarkersSwapWithZoomAndOpenTheirDialogs() throws Exception {
        waitForMarkers(21);
        // A tap on empty map opens nothing; a tap on the first city marker opens the city dialog.
        assertNull(tap(false, "CityAir"));
        assertNotNull(tap(true, "CityAir"));
        quality.fmQualityMapView.setViewpointScaleAsync(900000);
        waitFor(() -> quality.airStationData != null);
        // At 900,000 the six station markers replace the 21 city markers. At the start scale of
        // 2,000,000 and at 3,000,000 the city markers show, so the switch lies between 900,000 and
        // 2,000,000.
        assertTrue(quality.overlay == quality.markerStationOverlay && quality.markerStationOverlay.getGraphics().size() == 6);
        assertNotNull(tap(true, "StationAir"));
        click(quality.fmQualityWater);
        waitForMarkers(1);
        click(quality.fmQualityAir);
        // Going back to air shows the 21 city markers again, even though 900,000 was the last
        // scale set.
        waitForMarkers(21);
        quality.fmQualityMapView.setViewpointScaleAsync(800000);
        assertEquals(quality.markerStationOverlay, quality.overlay);
        quality.fmQualityMapView.setViewpointScaleAsync(3000000);
        assertEquals(21, quality.overlay.getGraphics().size());
    }

    @Test
    public void riversShowTheirPointsAndOpenTheWaterDialog() throws Exception {
        click(quality.fmQualityWater);
        waitForMarkers(1);
        click(quality.fmQualityWaterTuojiang);
        // Choosing the Tuojiang river raises the marker count from 1 to 2 and marks its button
        // selected.
        waitForMarkers(2);
        assertTrue(quality.fmQualityWaterTuojiang.isSelected());
        assertNotNull(tap(true, "Water"));
    }

    @Test
    public void waterButtonsListSurfaceSectionsAndDrinkingSources() throws Exception {
        click(quality.fmQualityWater);
        click(quality.fmQualityWaterTypeSurface);
        final SurfaceWaterActivity surface = buildActivity(SurfaceWaterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        click(quality.fmQualityWaterTypeDrinking);
        // MyAroundActivity is assigned to a SurfaceWaterActivity variable, so it must extend that
        // class; both share the acList field checked below.
        final SurfaceWaterActivity drinking = buildActivity(MyAroundActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> surface.acList.getCount() == 9 && drinking.acList.getCount() == 2);
    }

    @Test
    public void nearbyNeedsAFixAndFollowsItsFilter() throws Exception {
        click(quality.fmQualityNearby);
        assertEquals("无法获取到定位信息！", ShadowToast.getTextOfLatestToast());
        fix(104.07, 30.67);
        click(quality.fmQualityAir);
        waitForMarkers(21);
        click(quality.fmQualityNearby);
        // Near (104.07, 30.67) four markers show. Turning off the pollution box leaves three, so
        // one of the four is a pollution source.
        waitForMarkers(4);
        AlertDialog dialog = filterDialog();
        ((CheckBox) dialog.findViewById(R.id.quality_filter_pollution)).setChecked(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForMarkers(3);
        // A finger on the 污染源 tab, above the filter button, reaches the tab and not the button.
        View button = quality.fmQualityNearbyFilter;
        touch(quality.getView(), (button.getLeft() + button.getRight()) / 2f, quality.fmQualityPollution.getHeight() / 2f);
        // Five markers is the pollution count seen in the next test, so the touch selected the
        // pollution tab while the filter button stayed visible.
        waitForMarkers(5);
        assertTrue(quality.fmQualityPollution.isSelected() && quality.fmQualityNearbyFilter.isShown());
    }

    @Test
    public void pollutionShowsCountsThenSourcesAndFilters() throws Exception {
        click(quality.fmQualityPollution);
        waitForMarkers(5);
        // At the start scale, the five markers are per-city counts and open no pollution dialog.
        // At 900,000, six single sources appear and do open one.
        assertNull(tap(true, "Pollution"));
        quality.fmQualityMapView.setViewpointScaleAsync(900000);
        waitForMarkers(6);
        assertNotNull(tap(true, "Pollution"));
        AlertDialog dialog = filterDialog();
        ((Spinner) dialog.findViewById(R.id.quality_filter_range)).setSelection(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForMarkers(3);
        for (int i = 0; i < 3; i++) {
            assertEquals("国控", quality.pollutionData.get(i).getControllevel());
        }
    }
}
