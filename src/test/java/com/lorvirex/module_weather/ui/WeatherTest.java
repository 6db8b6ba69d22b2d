/*
 * Drives the weather tab and the screens it opens under Robolectric: first-start seeding, the
 * message list, city picking, settings, sharing and failed requests. Setup builds MainActivity and
 * waits for the first page's air data.
 */
package com.lorvirex.module_weather.ui;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvirex.module_weather.R;
import com.lorvirex.module_weather.data.entity.TodayBean;
import com.x.lib_common.utils.DisplayHelper;
import com.x.lib_common.utils.setting.SettingUtility;
import com.x.main.MainActivity;
import com.x.main.ServiceCase;
import com.x.main.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

public class WeatherTest extends ServiceCase {
    /**
     * The suggestion text expected for Chengdu's air; the message and share tests check it as
     * well.
     */
    static final String FINE = "今天天气不错,享受户外好时光吧!";
    MainActivity activity;
    WeatherFragment weather;

    @Before
    public void showWeather() throws Exception {
        activity = buildActivity(MainActivity.class).setup().get();
        weather = (WeatherFragment) activity.getSupportFragmentManager().findFragmentByTag("天气");
        waitFor(() -> weather.todayAir != null);
    }

    @Test
    public void firstStartSeedsChengduAndShowsItsAir() {
        // Seeded as one name plus its trailing comma, matching SettingUtility's comma-separated
        // format.
        assertEquals("成都市,", SettingUtility.getCitys());
        assertEquals(1, weather.tabAdapter.getCount());
        assertEquals("成都市", weather.fmWeatherCity.getText().toString());
        AqiFragment page = (AqiFragment) weather.fragmentList.get(0).getFragment();
        assertEquals("68", page.fmAqiAqi.getText().toString());
        assertEquals("良", page.fmAqiLevel.getText().toString());
        assertEquals(FINE, weather.sug);
        // getValue runs from 1 for Monday to 7 for Sunday, so the limit text is expected only from
        // Monday to Friday.
        assertEquals(LocalDate.now().getDayOfWeek().getValue() <= 5, weather.limit.startsWith("今日尾号"));
        page.fmAqiScroll.scrollTo(0, DisplayHelper.dp2px(activity, 90));
        // Scrolling 90 dp is expected to leave the title background at 0.9 alpha.
        assertEquals(0.9f, weather.fmWeatherTitleBg.getAlpha(), 0.01f);
        weather.onDataChangeLisenter(new Gson().fromJson("{todayAir:{limit:1}}", TodayBean.class));
        weather.onDataChangeLisenter(new Gson().fromJson("{todayAir:{}}", TodayBean.class));
        // After a day with no todayAir fields, both texts must be empty rather than left over from
        // the earlier limit.
        assertEquals("", weather.limit + weather.sug);
    }

    @Test
    public void messagesShowTheTextsAndOpenTheTuojiangPage() {
        weather.fmWeatherMsg.performClick();
        MsgActivity msg = buildActivity(MsgActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("成都市", msg.acList.getItemAtPosition(0));
        assertEquals(FINE, msg.acList.getItemAtPosition(1));
        // Position 3 is the topic row, the only row that MsgActivity acts on.
        msg.acList.performItemClick(null, 3, 3);
        TuoJiangActivity topic = buildActivity(TuoJiangActivity.class, shadowOf(msg).getNextStartedActivity()).setup().get();
        // Child 1 of a TopBarLayout is the back button added after the title; performClick returns
        // true only when a listener is set.
        assertTrue(topic.acTuojiangTopbar.getChildAt(1).performClick());
        assertTrue(topic.isFinishing());
    }

    @Test
    public void pickingACityAddsItsPageOnce() throws Exception {
        // currentCity is set before picking. After both picks, the saved list is expected to hold
        // 成都市 then 绵阳市, each once.
        weather.currentCity = "绵阳市";
        CityActivity city = buildActivity(CityActivity.class).setup().get();
        city.acList.performItemClick(null, 11, 11);
        assertTrue(city.isFinishing());
        buildActivity(CityActivity.class).setup().get().acList.performItemClick(null, 2, 2);
        assertEquals("成都市,绵阳市,", SettingUtility.getCitys());
        // Runs posted work so the pager can take up the new city before its page count is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, weather.tabAdapter.getCount());
        assertTrue(weather.fmWeatherVp.getCurrentItem() == 1 && weather.fragmentList.get(0).getFragment().isAdded());
        weather.fmWeatherVp.setCurrentItem(0);
        assertEquals("成都市", weather.fmWeatherCity.getText().toString());
    }

    @Test
    public void gearOpensTheSettingsScreen() {
        weather.fmWeatherSetting.performClick();
        // The start is read from the application's record rather than the activity's, since that
        // is where the gear's intent is expected.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingActivity setting = buildActivity(SettingActivity.class, intent).setup().get();
        TextView server = setting.findViewById(R.id.ac_setting_server);
        assertEquals(SettingUtility.getServerUrl(), server.getText().toString());
        server.setText("http://127.0.0.1:9/");
        setting.findViewById(R.id.ac_setting_save).performClick();
        // Saved verbatim, and BasePresenter reads it on the next request.
        assertEquals("http://127.0.0.1:9/", SettingUtility.getServerUrl());
    }

    @Test
    public void shareShowsThePageDataOrLoadsIt() throws Exception {
        weather.fmWeatherShare.performClick();
        ShareActivity share = buildActivity(ShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("68", share.acShareAqi.getText().toString());
        assertEquals(R.drawable.weather_shape_oval1, shadowOf(share.acShareAqiBg.getBackground()).getCreatedFromResId());
        assertEquals(FINE, share.acShareTip.getText().toString());
        // With only a city extra, the share screen loads its own data. 自贡市 is the city
        // QualityPresenterTest expects at 210 and 重度.
        final ShareActivity loaded = buildActivity(ShareActivity.class, new Intent().putExtra("city", "自贡市")).setup().get();
        waitFor(() -> loaded.acShareAqi.length() > 0);
        assertEquals("重度", loaded.facShareLevel.getText().toString());
        assertEquals(R.drawable.weather_shape_oval4, shadowOf(loaded.acShareAqiBg.getBackground()).getCreatedFromResId());
        assertEquals("天重度污染,停止户外活动或者口罩戴起来!", loaded.acShareTip.getText().toString());
    }

    @Test
    public void failedRequestsEndInAToast() throws Exception {
        buildActivity(ShareActivity.class, new Intent().putExtra("city", "北京市")).setup();
        // An unknown city is expected to bring back the service's error message as a toast.
        waitFor(() -> "没有该城市的数据：北京市".equals(ShadowToast.getTextOfLatestToast()));
        SettingUtility.setServerUrl("http://127.0.0.1:1/");
        buildActivity(ShareActivity.class, new Intent().putExtra("city", "成都市")).setup();
        // Nothing is expected to answer at this address, so the request fails and the toast shows
        // the text BasePresenter posts from onFailure.
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
