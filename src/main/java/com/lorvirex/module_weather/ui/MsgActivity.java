/*
 * Lists the home city's messages and opens the Tuojiang topic page. start packs the city name,
 * suggestion and traffic-limit texts into the intent, and initViews reads them back as the first
 * three list rows, with a fixed topic row after them. Only a tap on that last row does anything.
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
import com.x.lib_common.widget.topbar.TopBarLayout;

/**
 * Messages of the home city: the suggestion and the traffic limit, and the Tuojiang topic.
 */
public class MsgActivity extends BaseBackActivity {
    @BindView(R2.id.ac_list_topbar)
    TopBarLayout acListTopbar;
    @BindView(R2.id.ac_list)
    ListView acList;

    /**
     * The three extra keys must stay the same as the ones initViews reads back.
     */
    public static void start(Context context, String city, String sug, String limit) {
        Intent intent = new Intent(context, MsgActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("sug", sug);
        intent.putExtra("limit", limit);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_list;
    }

    @Override
    protected void initViews() {
        acListTopbar.setTitle("消息");
        acListTopbar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Row order is fixed as city, suggestion, limit, then topic, so the topic row sits at
        // index 3.
        final String[] rows = {getIntent().getStringExtra("city"), getIntent().getStringExtra("sug"),
                getIntent().getStringExtra("limit"), "沱江专题"};
        acList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        acList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This check depends on the topic being the last row, so any row added after it
                // would move the target.
                if (position == rows.length - 1) {
                    TuoJiangActivity.start(MsgActivity.this);
                }
            }
        });
    }
}
