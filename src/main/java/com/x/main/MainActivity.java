/*
 * Hosts the two tab fragments in one container, showing one and hiding the other. onCreate fetches
 * both fragments from ARouter by route path, adds them at once, then selects the weather tab. The
 * tab TextViews call selectTab with the matching index.
 */
package com.x.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.x.lib_common.model.entity.TabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: the weather and map tabs, whose fragments come from ARouter.
 */
public class MainActivity extends AppCompatActivity {
    @BindView(R.id.main_tab_weather)
    TextView mainTabWeather;
    @BindView(R.id.main_tab_map)
    TextView mainTabMap;
    List<TabBean> tabs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        ButterKnife.bind(this);
        // List order sets the indices selectTab uses, with 0 for weather and 1 for map. The names
        // also serve as fragment tags.
        tabs.add(new TabBean("天气", (Fragment) ARouter.getInstance().build("/weather/weatherFm").navigation()));
        tabs.add(new TabBean("地图", (Fragment) ARouter.getInstance().build("/quality/qualityFm").navigation()));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (TabBean tab : tabs) {
            transaction.add(R.id.main_content, tab.getFragment(), tab.getName());
        }
        // commitNow ensures both fragments are added before selectTab's transaction shows or hides
        // them.
        transaction.commitNow();
        selectTab(0);
    }

    @OnClick({R.id.main_tab_weather, R.id.main_tab_map})
    public void onViewClicked(View view) {
        // Any clicked id other than the weather tab counts as the map tab.
        selectTab(view.getId() == R.id.main_tab_weather ? 0 : 1);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            if (i == index) {
                transaction.show(tabs.get(i).getFragment());
            } else {
                // Hidden fragments stay added and keep their state; showing one later calls its
                // onHiddenChanged.
                transaction.hide(tabs.get(i).getFragment());
            }
        }
        transaction.commit();
        mainTabWeather.setSelected(index == 0);
        mainTabMap.setSelected(index == 1);
    }
}
