/*
 * Shows one city's air. initViews attaches a SharePresenter and forwards the scroll view's events
 * to an optional listener. loadData, an override of the lazy base class, requests the city stored
 * in the arguments. showToday fills three text views, keeps the bean for getData and hands the
 * whole reply to the data listener. Create instances through newInstance, so the city argument
 * exists, and set any listeners before data arrives.
 */
package com.lorvirex.module_weather.ui;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvirex.module_weather.R;
import com.lorvirex.module_weather.R2;
import com.lorvirex.module_weather.data.entity.AqiBean;
import com.lorvirex.module_weather.data.entity.TodayBean;
import com.lorvirex.module_weather.presenter.ShareContract;
import com.lorvirex.module_weather.presenter.SharePresenter;
import com.x.lib_common.base.fragment.BaseLazyFragment;

import java.util.List;

/**
 * One city's page on the home screen: today's air, loaded when the page is first shown.
 */
public class AqiFragment extends BaseLazyFragment implements ShareContract.View {
    @BindView(R2.id.fm_aqi_scroll)
    NestedScrollView fmAqiScroll;
    @BindView(R2.id.fm_aqi_aqi)
    TextView fmAqiAqi;
    @BindView(R2.id.fm_aqi_level)
    TextView fmAqiLevel;
    @BindView(R2.id.fm_aqi_info)
    TextView fmAqiInfo;
    SharePresenter presenter;
    /**
     * This stays null until showToday receives a reply with todayAir, so getData returns null
     * before then.
     */
    AqiBean todayAir;
    /**
     * Optional; when it is null, no one is told about new data.
     */
    OnDataChangeLisenter onDataChangeLisenter;
    OnScrollChangeListener onScrollChangeListener;

    public interface OnDataChangeLisenter {
        void onDataChangeLisenter(TodayBean data);
    }

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * The city is the only argument, and it is the value loadData sends.
     */
    public static AqiFragment newInstance(String city) {
        AqiFragment fragment = new AqiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnDataChangeLisenter(OnDataChangeLisenter onDataChangeLisenter) {
        this.onDataChangeLisenter = onDataChangeLisenter;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public AqiBean getData() {
        return todayAir;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weather_fragment_aqi;
    }

    @Override
    protected void initViews() {
        presenter = new SharePresenter();
        presenter.attachView(this, getActivity());
        fmAqiScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The null check lets owners skip setting a scroll listener.
                if (onScrollChangeListener != null) {
                    onScrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // getArguments() is only set when the fragment was created through newInstance.
        presenter.getToday(getArguments().getString("city"));
    }

    @Override
    public void showToday(TodayBean data) {
        // The reply itself must be non-null; only todayAir is checked.
        todayAir = data.getTodayAir();
        if (todayAir != null) {
            // Appending "" makes a null AQI or level show as the text null.
            fmAqiAqi.setText(todayAir.getAqi() + "");
            fmAqiLevel.setText(todayAir.getAirQualityLevel() + "");
            String info = "首要污染物：" + todayAir.getPrimaryPollutants() + "\n" + todayAir.getCreateDate();
            // A limit of 3 adds "今日尾号：3 限行，限行时间：" followed by the interval; a null or empty limit
            // adds no line.
            if (!TextUtils.isEmpty(todayAir.getLimit())) {
                info += "\n今日尾号：" + todayAir.getLimit() + " 限行，限行时间：" + todayAir.getLimittimeinterval();
            }
            fmAqiInfo.setText(info);
        }
        // The listener is called with the whole reply even when todayAir is null and the views
        // were left unchanged.
        if (onDataChangeLisenter != null) {
            onDataChangeLisenter.onDataChangeLisenter(data);
        }
    }

    @Override
    public void showStation(List<AqiBean> data) {
    }

    @Override
    public void showFailsMsg(String msg) {
        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMsg(int code, String msg) {
        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set only in initViews, so it can still be null here.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
