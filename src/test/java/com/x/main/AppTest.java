/*
 * Checks that MainActivity opens with the weather fragment shown and the quality fragment hidden
 * as its two tabs, and that clicking the map tab swaps which one is hidden, with ServiceCase
 * supplying the data service.
 */
package com.x.main;

import com.lorvirex.module_quality.ui.QualityFragment;
import com.lorvirex.module_weather.ui.WeatherFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends ServiceCase {

    @Test
    public void startsWithBothTabsFromTheirRoutes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.tabs.get(0).getFragment() instanceof WeatherFragment);
        assertTrue(activity.tabs.get(1).getFragment() instanceof QualityFragment);
        assertTrue(activity.tabs.get(1).getFragment().isHidden());
        activity.mainTabMap.performClick();
        // Runs whatever the click queued on the main looper before the hidden states are checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.tabs.get(1).getFragment().isHidden());
        assertTrue(activity.tabs.get(0).getFragment().isHidden());
    }
}
