/*
 * Shows a shareable air-quality card for one city. start() packs the city and an optional AqiBean
 * into the Intent, and initViews() either renders that bean at once or asks SharePresenter for
 * today's data. Both paths end in setData, which fills the text views and calls
 * switchAqiBackground to pick the badge background and tip text from the air-quality level string.
 * The presenter is attached in initViews before any request and detached in onDestroy. showToday,
 * showStation and the two error callbacks are how ShareContract.View results reach the screen.
 */
package com.lorvirex.module_weather.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvirex.module_weather.R;
import com.lorvirex.module_weather.R2;
import com.lorvirex.module_weather.data.entity.AqiBean;
import com.lorvirex.module_weather.data.entity.TodayBean;
import com.lorvirex.module_weather.presenter.ShareContract;
import com.lorvirex.module_weather.presenter.SharePresenter;
import com.umeng.analytics.MobclickAgent;
import com.x.lib_common.base.BaseBackActivity;
import com.x.lib_common.widget.topbar.TopBarLayout;

import java.util.List;

public class ShareActivity extends BaseBackActivity implements ShareContract.View {
    @BindView(R2.id.ac_share_topbar)
    TopBarLayout acShareTopbar;
    @BindView(R2.id.ac_share_qrcode)
    LinearLayout acShareQrcode;
    @BindView(R2.id.ac_share_aqi)
    TextView acShareAqi;
    @BindView(R2.id.ac_share_aqi_bg)
    RelativeLayout acShareAqiBg;
    @BindView(R2.id.ac_share_tip)
    TextView acShareTip;
    @BindView(R2.id.fac_share_station)
    TextView facShareStation;
    @BindView(R2.id.fac_share_level)
    TextView facShareLevel;
    @BindView(R2.id.fac_share_city)
    TextView facShareCity;
    @BindView(R2.id.fac_share_date)
    TextView facShareDate;
    @BindView(R2.id.fac_share_pollution)
    TextView facSharePollution;
    @BindView(R2.id.ac_share_view)
    LinearLayout acShareView;

    /**
     * Read from the DATA extra, and null when the caller passed no bean.
     */
    AqiBean todayAir;
    String city;
    Bitmap bitmapFromView;
    SharePresenter presenter;

    /**
     * todayAir is optional. When it is null the DATA extra is left out, and initViews then
     * fetches today's data for the city.
     */
    public static void start(Context context, String city, AqiBean todayAir) {
        Intent intent = new Intent(context, ShareActivity.class);
        if (todayAir != null) {
            intent.putExtra(DATA, todayAir);
        }
        intent.putExtra(CITY, city);
        context.startActivity(intent);
    }

    /**
     * The extra names that start() writes and initViews() reads.
     */
    public static final String DATA = "data";
    public static final String CITY = "city";

    @Override
    protected void initViews() {
        city = getIntent().getStringExtra(CITY);
        todayAir = getIntent().getParcelableExtra(DATA);
        presenter = new SharePresenter();
        // attachView runs before the getToday request below and is paired with detachView in
        // onDestroy.
        presenter.attachView(this, this);
        acShareTopbar.setTitle("分享");
        acShareTopbar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // A passed-in bean avoids a request. Otherwise the city string goes to the presenter, and
        // the fields keep their layout defaults until showToday supplies data.
        if (todayAir != null) {
            setData(todayAir);
        } else {
            presenter.getToday(city);
        }
    }

    private void setData(AqiBean todayAir) {
        // A null bean, for example from a TodayBean without today's air, leaves every view
        // unchanged.
        if (todayAir != null) {
            // Appending "" turns each getter result into a String for setText, whatever its type.
            acShareAqi.setText(todayAir.getAqi() + "");
            facShareLevel.setText(todayAir.getAirQualityLevel() + "");
            facShareCity.setText(todayAir.getCityName() + "");
            facShareDate.setText(todayAir.getCreateDate() + "");
            facSharePollution.setText("首要污染物：" + todayAir.getPrimaryPollutants());
            switchAqiBackground(todayAir.getAirQualityLevel());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weather_activity_share;
    }


    /**
     * A null or empty level leaves both the background and the tip as they were. The first switch
     * picks one of six oval drawables, and a level not listed there keeps the current background.
     */
    private void switchAqiBackground(String level) {
        if (!TextUtils.isEmpty(level)) {
            switch (level) {
                case "优":
                    acShareAqiBg.setBackgroundResource(R.drawable.weather_shape_oval);
                    acShareTip.setText("");
                    break;
                case "良":
                    acShareAqiBg.setBackgroundResource(R.drawable.weather_shape_oval1);
                    acShareTip.setText("");

                    break;
                case "轻度":
                    acShareAqiBg.setBackgroundResource(R.drawable.weather_shape_oval2);
                    acShareTip.setText("");

                    break;
                case "中度":
                    acShareAqiBg.setBackgroundResource(R.drawable.weather_shape_oval3);
                    acShareTip.setText("");

                    break;
                case "重度":
                    acShareAqiBg.setBackgroundResource(R.drawable.weather_shape_oval4);
                    acShareTip.setText("");
                    break;
                case "严重":
                    acShareAqiBg.setBackgroundResource(R.drawable.weather_shape_oval5);
                    acShareTip.setText("");

                    break;
            }

            // The second switch writes the tip and overwrites the blank set above. For example,
            // "轻度" gives the reduce-outdoor-activity line, and an unlisted level clears the tip.
            switch (level) {
                case "优":
                case "良":
                    acShareTip.setText("今天天气不错,享受户外好时光吧!");
                    break;
                case "轻度":
                    acShareTip.setText("今天轻度污染,请适当减少户外活动哟!");

                    break;
                case "中度":
                    acShareTip.setText("今天中度污染,避免户外活动或者口罩戴起来!");

                    break;
                // There is no break here, so "重度" runs on into "严重", which sets the same text.
                case "重度":
                    acShareTip.setText("天重度污染,停止户外活动或者口罩戴起来!");
                case "严重":
                    acShareTip.setText("天重度污染,停止户外活动或者口罩戴起来!");

                    break;
                default:
                    acShareTip.setText("");
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end pair with onPause, so the analytics record the visible span of this
        // screen keyed by class name.
        MobclickAgent.onPageStart(getClass().getName() + "");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getName() + "");
    }

    @Override
    public void showStation(List<AqiBean> data) {
        // Only the first station in the list is shown. A null or empty list leaves the label as it
        // was.
        if (data != null && data.size() > 0) {
            String stationName = data.get(0).getStationName();
            facShareStation.setText("最近监测站：" + stationName);
        }
    }

    @Override
    public void showToday(TodayBean data) {
        if (data != null) {
            setData(data.getTodayAir());
        }
    }

    @Override
    public void showFailsMsg(String msg) {
        // Prefixing "" keeps makeText from receiving a null reference, so a null msg shows as the
        // text null.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMsg(int code, String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if initViews never ran, and the check skips detaching in that case.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
