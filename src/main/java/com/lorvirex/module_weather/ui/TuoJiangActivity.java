/*
 * Shows a fixed topic page that carries no data of its own. start() launches it without extras,
 * initViews() titles the top bar and wires its back button to finish(), and the layout supplies
 * all the content. onResume and onPause bracket the visible span with MobclickAgent page and
 * session calls. On the way out they run in reverse order, so the page end is recorded after the
 * pause.
 */
package com.lorvirex.module_weather.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.lorvirex.module_weather.R;
import com.lorvirex.module_weather.R2;
import com.umeng.analytics.MobclickAgent;
import com.x.lib_common.base.BaseBackActivity;
import com.x.lib_common.widget.topbar.TopBarLayout;

public class TuoJiangActivity extends BaseBackActivity {

    @BindView(R2.id.ac_tuojiang_topbar)
    TopBarLayout acTuojiangTopbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, TuoJiangActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        acTuojiangTopbar.setTitle("沱江专题");
        acTuojiangTopbar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weather_activity_tuo_jiang;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName() + "");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getName() + "");
    }
}
