/*
 * Hosts the home air-quality pager, with one AqiFragment page per saved city read from
 * SettingUtility as a comma-separated list. initTab builds the adapter and indicator once. getData
 * runs on lazy load and on code-19 MessageEvents; it refills the shared fragmentList and selects
 * the current city's page. Page selection and each AqiFragment's data callback update city,
 * todayAir, sug and limit, which the share and message buttons pass on to ShareActivity and
 * MsgActivity. Scrolling inside a page fades in the title bar background.
 */
package com.lorvirex.module_weather.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvirex.module_weather.R;
import com.lorvirex.module_weather.R2;
import com.lorvirex.module_weather.data.entity.AqiBean;
import com.lorvirex.module_weather.data.entity.TodayBean;
import com.umeng.analytics.MobclickAgent;
import com.x.lib_common.base.fragment.BaseLazyFragment;
import com.x.lib_common.model.entity.MessageEvent;
import com.x.lib_common.model.entity.TabBean;
import com.x.lib_common.utils.DisplayHelper;
import com.x.lib_common.utils.ViewHelper;
import com.x.lib_common.utils.setting.SettingUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under this path, so other modules can obtain the fragment without a
 * compile-time reference to it.
 */
@Route(path = "/weather/weatherFm")
public class WeatherFragment extends BaseLazyFragment implements
        ViewPager.OnPageChangeListener, AqiFragment.OnDataChangeLisenter,
        AqiFragment.OnScrollChangeListener {
    @BindView(R2.id.fm_weather_setting)
    ImageView fmWeatherSetting;
    @BindView(R2.id.fm_weather_city_indicator)
    CircleIndicator fmWeatherCityIndicator;
    @BindView(R2.id.fm_weather_msg)
    ImageView fmWeatherMsg;
    @BindView(R2.id.fm_weather_city)
    TextView fmWeatherCity;
    @BindView(R2.id.fm_weather_vp)
    ViewPager fmWeatherVp;
    @BindView(R2.id.fm_weather_share)
    ImageView fmWeatherShare;
    @BindView(R2.id.fm_weather_title_bg)
    LinearLayout fmWeatherTitleBg;
    TabAdapter tabAdapter;
    /**
     * This is the same list instance the TabAdapter holds. Clearing and refilling it here changes
     * the pages once notifyDataSetChanged runs.
     */
    List<TabBean> fragmentList;
    /**
     * Cities that getData accepts as the first seed when nothing is saved. They are not shown as
     * pages.
     */
    List<String> data;
    String currentCity;
    AqiBean todayAir;
    String city;
    /**
     * Index last reported by onPageSelected. The share button reads fragmentList at this index.
     */
    int position = 0;
    int distanceY;
    /**
     * Advice and plate-restriction lines handed to MsgActivity. They are rebuilt in
     * onDataChangeLisenter and stay empty when there is nothing to show.
     */
    String sug = "";
    String limit = "";

    @Override
    protected void initViews() {
        initTab();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weather_fragment_weather;
    }


    private void initTab() {
        data = new ArrayList<>();
        data.add("阿坝州");
        data.add("巴中市");
        data.add("成都市");
        data.add("德阳市");
        data.add("达州市");
        data.add("广安市");
        data.add("广元市");
        data.add("甘孜州");
        data.add("凉山州");
        data.add("泸州市");
        data.add("眉山市");
        data.add("绵阳市");
        data.add("南充市");
        data.add("内江市");
        data.add("攀枝花市");
        data.add("遂宁市");
        data.add("雅安市");
        data.add("宜宾市");
        data.add("乐山市");
        data.add("资阳市");
        data.add("自贡市");
        // Read only here. getData compares the saved list against this value.
        currentCity = SettingUtility.getCurrentCity();
        fragmentList = new ArrayList<>();
        tabAdapter = new TabAdapter(getChildFragmentManager(), fragmentList);
        fmWeatherVp.setAdapter(tabAdapter);
        fmWeatherVp.setOnPageChangeListener(this);
        fmWeatherCityIndicator.setViewPager(fmWeatherVp);
        // Lets the indicator redraw its dots whenever notifyDataSetChanged changes the page count.
        tabAdapter.registerDataSetObserver(fmWeatherCityIndicator.getDataSetObserver());
    }


    @Override
    public void loadData() {
        getData();
    }

    private void getData() {
        // Clearing first means repeated calls, for example from subscribe, replace the pages
        // instead of appending to them.
        fragmentList.clear();
        String citys = SettingUtility.getCitys();
        if (!TextUtils.isEmpty(citys)) {
            // For example, "成都市,德阳市," splits into two names, because String.split drops the
            // trailing empty string.
            List<String> strings = Arrays.asList(citys.split(","));

            for (int i = 0; i < strings.size(); i++) {
                String s = strings.get(i);
                AqiFragment aqiFragment = AqiFragment.newInstance(s + "");
                fragmentList.add(new TabBean(s + "", aqiFragment));
                // Both listeners are set on every page, so whichever fragment reports last drives
                // todayAir, sug and limit.
                aqiFragment.setOnDataChangeLisenter(this);
                aqiFragment.setOnScrollChangeListener(this);
            }
            if (strings.contains(currentCity)) {
                city = currentCity;
                fmWeatherCity.setText(currentCity + "");
                tabAdapter.notifyDataSetChanged();
            } else {
                // The current city is not a saved one, so the first saved city becomes the title.
                city = strings.get(0);
                fmWeatherCity.setText(city + "");
                tabAdapter.notifyDataSetChanged();
            }
            // indexOf gives the current city's page, or 0 for the fallback first city.
            fmWeatherVp.setCurrentItem(strings.indexOf(city));
        } else {
            // No saved cities yet: seed with the current city or the default one, then reload
            if (data.contains(currentCity)) {
                // The trailing comma matches the saved format, and split removes it when the list
                // is read back.
                SettingUtility.setCitys(currentCity + ",");
            } else {
                SettingUtility.setCitys("成都市" + ",");
            }
            // The second call reads the list just written and builds its pages.
            getData();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewHelper.requestApplyInsets(getActivity().getWindow());
    }

    @OnClick({R2.id.fm_weather_setting, R2.id.fm_weather_msg,
            R2.id.fm_weather_share, R2.id.fm_weather_city})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.fm_weather_setting) {
            MobclickAgent.onEvent(getActivity(), "home_set");
            ARouter.getInstance().build("/ucenter/setting").navigation();
        } else if (id == R.id.fm_weather_msg) {
            MobclickAgent.onEvent(getActivity(), "home_message");
            MsgActivity.start(getActivity(), city, sug, limit);
        } else if (id == R.id.fm_weather_share) {
            // Shares the page last selected, using the todayAir cached from the callbacks.
            // ShareActivity fetches its own data when that value is null.
            TabBean tabBean = fragmentList.get(position);
            AqiFragment fragment = (AqiFragment) tabBean.getFragment();
            String name = tabBean.getName();
            if (fragment != null) {
                goShare(name);
            }
        } else if (id == R.id.fm_weather_city) {
            MobclickAgent.onEvent(getActivity(), "home_addCity");
            CityActivity.start(getActivity());
        }

    }

    public void goShare(String city) {
        ShareActivity.start(getActivity(), city, todayAir);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        TabBean tabBean = fragmentList.get(this.position);
        // If this returns null, ShareActivity later fetches the data itself.
        todayAir = ((AqiFragment) tabBean.getFragment()).getData();
        city = tabBean.getName();
        fmWeatherCity.setText(city + "");
        // Resets the header, because its scroll-based colour belonged to the previous page.
        fmWeatherTitleBg.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onDataChangeLisenter(TodayBean data) {
        this.todayAir = data.getTodayAir();
        // Both strings are cleared first, so values from an earlier report never survive one that
        // lacks them.
        sug = limit = "";
        Log.e("onDataChangeLisenter: ", (todayAir == null) + "");
        if (todayAir != null) {

            if (!TextUtils.isEmpty(todayAir.getAirQualityLevel())) {

                switch (data.getTodayAir().getAirQualityLevel()) {
                    case "优":
                    case "良":
                        sug = "今天天气不错,享受户外好时光吧!";
                        break;
                    case "轻度":
                        sug = "今天轻度污染,请适当减少户外活动哟!";

                        break;
                    case "中度":
                        sug = "今天中度污染,避免户外活动或者口罩戴起来!";

                        break;
                    case "重度":
                        // There is no break here, so "重度" continues into "严重", which sets the same
                        // text.
                        sug = "天重度污染,停止户外活动或者口罩戴起来!";
                    case "严重":
                        sug = "天重度污染,停止户外活动或者口罩戴起来!";

                        break;
                    default:
                        sug = "";
                        break;
                }
            }

            if (!TextUtils.isEmpty(todayAir.getLimit())) {
                // Built only when a limit value exists. The result is "今日尾号：X 限行，限行时间：Y", with X
                // and Y taken from the bean.
                limit = "今日尾号：" + data.getTodayAir().getLimit() + " 限行，限行时间：" + data.getTodayAir().getLimittimeinterval();
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription exists only between onStart and onStop, so reload events sent while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Subscribe
    public void subscribe(MessageEvent msg) {
        // Only code 19 triggers a reload; all other codes are ignored.
        if (msg.getCode() == 19) {
            getData();
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY) {
        distanceY = scrollY;
        // Above 80dp of scroll, the bar gets the accent colour with alpha scrollY / 100dp. That
        // starts at about 0.8 at the threshold and reaches 1 at 100dp. At or below 80dp the bar is
        // transparent.
        if (distanceY > DisplayHelper.dp2px(getActivity(), 80)) {
            fmWeatherTitleBg.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            // setAlpha needs API 11, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                fmWeatherTitleBg.setAlpha(distanceY * 1.0f / DisplayHelper.dp2px(getActivity(), 100));
        } else {
            fmWeatherTitleBg.setBackgroundColor(Color.TRANSPARENT);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName() + "");
        // Session calls use the hosting activity, while the page name comes from this fragment's
        // class.
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd(getClass().getName() + "");

    }


    /**
     * Pages come straight from the TabBean list, and getCount returns 0 for a null list.
     */
    class TabAdapter extends FragmentStatePagerAdapter {
        List<TabBean> fragmentList;

        public TabAdapter(FragmentManager fm, List<TabBean> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i).getFragment();
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return fragmentList.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-request every page on
            // notifyDataSetChanged, which picks up the fragments getData just created.
            return POSITION_NONE;
        }
    }

}
