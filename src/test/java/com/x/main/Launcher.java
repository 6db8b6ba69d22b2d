/*
 * Drives the app end to end and saves pictures of it. launch starts the data service on the port
 * of the app's configured server URL, grants permissions, builds MainActivity and waits for AQI
 * text. It then feeds a GPS fix, opens the map tab and waits for markers. Each wait pumps the main
 * looper through ServiceCase.waitFor, and screenshot draws the window's decor view into a PNG.
 */
package com.x.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.sun.net.httpserver.HttpServer;
import com.x.dataservice.DataService;
import com.x.lib_common.utils.setting.SettingUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host: the data service at the app's setting, the
 * permissions granted as a user would, a location fix in Chengdu, and a screenshot of each tab in
 * target/screenshots/. Not a test: run it with mvn -q test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The service takes the port the app already reads, rather than a free port with the
        // setting rewritten as ServiceCase does.
        HttpServer server = DataService.start(URI.create(SettingUtility.getServerUrl()).getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Non-empty AQI text is taken as the sign that the weather screen has its data; waitFor
        // gives up after 400 rounds of about 10 ms each.
        ServiceCase.waitFor(() -> ((TextView) activity.findViewById(R.id.fm_aqi_aqi)).length() > 0);
        screenshot(activity, "weather.png");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(104.07);
        fix.setLatitude(30.67);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        activity.mainTabMap.performClick();
        final MapView map = activity.findViewById(R.id.fm_quality_map_view);
        // get(0) expects the map screen to have added its overlay already; with no overlay the
        // call throws out of waitFor instead of being retried.
        ServiceCase.waitFor(() -> map.getGraphicsOverlays().get(0).getGraphics().size() > 0);
        screenshot(activity, "map.png");
        server.stop(0);
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out, which setup() has done.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
