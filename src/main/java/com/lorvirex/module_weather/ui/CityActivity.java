/*
 * Lists the cities from the weather_citys array. A tap adds that city to the saved comma-separated
 * string unless it is already there, posts the event only when something was added, and always
 * closes the screen.
 */
package com.lorvirex.module_weather.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.lorvirex.module_weather.R;
import com.lorvirex.module_weather.R2;
import com.x.lib_common.base.BaseBackActivity;
import com.x.lib_common.model.entity.MessageEvent;
import com.x.lib_common.utils.setting.SettingUtility;
import com.x.lib_common.widget.topbar.TopBarLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * Adds a city to the saved list; the home pages rebuild on MessageEvent 19.
 */
public class CityActivity extends BaseBackActivity {
    @BindView(R2.id.ac_list_topbar)
    TopBarLayout acListTopbar;
    @BindView(R2.id.ac_list)
    ListView acList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CityActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_list;
    }

    @Override
    protected void initViews() {
        acListTopbar.setTitle("添加城市");
        final String[] citys = getResources().getStringArray(R.array.weather_citys);
        acList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, citys));
        acList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The saved string ends each name with a comma, as in "A,B,". split drops the
                // trailing empty piece, giving [A, B].
                String saved = SettingUtility.getCitys();
                // The check matches whole names, so a name that is a prefix of another saved name
                // is not mistaken for it.
                if (!Arrays.asList(saved.split(",")).contains(citys[position])) {
                    // The city is appended with its own comma, so "A," plus B gives "A,B,".
                    SettingUtility.setCitys(saved + citys[position] + ",");
                    // The event is posted only after a real change, so tapping an already saved
                    // city triggers no rebuild.
                    EventBus.getDefault().post(new MessageEvent(19));
                }
                // The screen closes on every tap, whether or not a city was added.
                finish();
            }
        });
    }
}
