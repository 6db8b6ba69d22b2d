/*
 * Shows environmental monitoring data on an ArcGIS map in four tabs: city or station air quality,
 * river water quality, data near the device location, and pollution sources. Tab buttons call
 * switchDataType, which resets the shared overlays and load flags and asks the presenter for data.
 * The presenter answers through the show* callbacks. Each callback turns every record into a
 * picture marker whose attribute map carries a DataType code and the fields its detail dialog
 * needs. On the air and pollution tabs, mapScaleChanged swaps between a city-level layer and a
 * station-level layer as the user zooms, reusing cached lists. A confirmed single tap identifies
 * the top marker in the active overlay and opens the matching bottom dialog.
 */
package com.lorvirex.module_quality.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.LayerList;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.lorvirex.module_quality.R;
import com.lorvirex.module_quality.R2;
import com.lorvirex.module_quality.data.entity.AirBean;
import com.lorvirex.module_quality.data.entity.NearbyBean;
import com.lorvirex.module_quality.data.entity.PointBean;
import com.lorvirex.module_quality.data.entity.PollutionBean;
import com.lorvirex.module_quality.data.entity.PollutionNumBean;
import com.lorvirex.module_quality.dialog.CityBottomDialog;
import com.lorvirex.module_quality.dialog.NearbyFilterDialog;
import com.lorvirex.module_quality.dialog.PollutionBottomDialog;
import com.lorvirex.module_quality.dialog.PollutionFilterDialog;
import com.lorvirex.module_quality.dialog.WaterBottomDialog;
import com.lorvirex.module_quality.map.BaseMapMannager;
import com.lorvirex.module_quality.presenter.QualityContract;
import com.lorvirex.module_quality.presenter.QualityPresenter;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;
import com.x.lib_common.base.fragment.BaseLazyFragment;
import com.x.lib_common.utils.DrawableHelper;
import com.x.lib_common.utils.EntityUtils;
import com.x.lib_common.utils.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Registered under this route path for ARouter lookup. Acts as the presenter's view through
 * QualityContract.View, listens for map scale changes, and receives results from both filter
 * dialogs.
 */
@Route(path = "/quality/qualityFm")

public class QualityFragment extends BaseLazyFragment implements QualityContract.View, MapScaleChangedListener, NearbyFilterDialog.OnFilterChangerListener, PollutionFilterDialog.OnFilterChangerListener {
    @BindView(R2.id.fm_quality_map_zoom_out)
    ImageView fmQualityMapZoomOut;

    @BindView(R2.id.fm_quality_map_zoom_in)
    ImageView fmQualityMapZoomIn;

    @BindView(R2.id.fm_quality_map_location)
    ImageView fmQualityMapLocation;

    @BindView(R2.id.fm_quality_map_view)
    MapView fmQualityMapView;

    @BindView(R2.id.fm_quality_map_type)
    ImageView fmQualityMapType;

    @BindView(R2.id.fm_quality_air)
    TextView fmQualityAir;
    @BindView(R2.id.fm_quality_water)
    TextView fmQualityWater;
    @BindView(R2.id.fm_quality_nearby)
    TextView fmQualityNearby;
    @BindView(R2.id.fm_quality_pollution)
    TextView fmQualityPollution;
    @BindView(R2.id.fm_quality_nearby_filter)
    CardView fmQualityNearbyFilter;
    @BindView(R2.id.fm_quality_water_type_surface)
    TextView fmQualityWaterTypeSurface;
    @BindView(R2.id.fm_quality_water_type_drinking)
    TextView fmQualityWaterTypeDrinking;
    @BindView(R2.id.fm_quality_water_view)
    LinearLayout fmQualityWaterView;
    @BindView(R2.id.fm_quality_water_changjiang)
    TextView fmQualityWaterChangjiang;
    @BindView(R2.id.fm_quality_water_jialing)
    TextView fmQualityWaterJialing;
    @BindView(R2.id.fm_quality_water_qujiang)
    TextView fmQualityWaterQujiang;
    @BindView(R2.id.fm_quality_water_minjiang)
    TextView fmQualityWaterMinjiang;
    @BindView(R2.id.fm_quality_water_tuojiang)
    TextView fmQualityWaterTuojiang;
    @BindView(R2.id.fm_quality_water_fujiang)
    TextView fmQualityWaterFujiang;
    @BindView(R2.id.fm_quality_water_qingyijiang)
    TextView fmQualityWaterQingyijiang;
    @BindView(R2.id.fm_quality_water_anningjiang)
    TextView fmQualityWaterAnningjiang;
    @BindView(R2.id.fm_quality_water_type)
    CardView fmQualityWaterType;
    /**
     * Created and attached in initViews. Every data request goes through it, and results come back
     * through the show* callbacks below.
     */
    QualityPresenter presenter;

    /**
     * 权限 定位相关
     */
    LocationDisplay locationDisplay;
    /**
     * Latest device position from the location listener. It stays null until the first fix. While
     * null, the location button re-requests permission and the nearby tab shows a toast instead of
     * querying.
     */
    Point locationPoint;
    /**
     * Cleared after the first non-null fix, so only that fix recenters the map; later fixes just
     * update locationPoint.
     */
    boolean isFirstLocation = true;

    LayerList operationalLayers;

    /**
     * 地图模式
     */
    boolean mapBaseType = false;

    /**
     * 浮标 普通浮标
     */
    GraphicsOverlay markerOverlay;
    /**
     * 浮标 站点 浮标
     */
    GraphicsOverlay markerStationOverlay;

    /**
     * 数据类型
     */
    int dataType;

    /**
     * Tab ids, kept in dataType.
     */
    public static final int DATA_TYPE_AIR = 1;
    public static final int DATA_TYPE_WATER = 2;
    public static final int DATA_TYPE_NEARBY = 3;
    public static final int DATA_TYPE_POLLUTION = 4;
    /**
     * Codes written into each graphic's DataType attribute and read back by handleMarkerClick.
     * They reuse the numbers of the tab ids but form a separate set: 1 is air as a tab but water
     * as a marker.
     */
    public static final int MARKER_DATA_TYPE_WATER = 1;
    public static final int MARKER_DATA_TYPE_AIR = 2;
    public static final int MARKER_DATA_TYPE_AIR_STATION = 3;
    public static final int MARKER_DATA_TYPE_POLLUTION = 4;
    public static final int MARKER_DATA_TYPE_POLLUTION_NUM = 5;

    /**
     * River selectors for the water tab; switchWaterDataType maps each one to a river name passed
     * to the presenter.
     */
    public static final int WATER_DATA_TYPE_CHANGJIANG = 1;
    public static final int WATER_DATA_TYPE_JIALING = 2;
    public static final int WATER_DATA_TYPE_QUJIANG = 3;
    public static final int WATER_DATA_TYPE_MINJIANG = 4;
    public static final int WATER_DATA_TYPE_TUOJIANG = 5;
    public static final int WATER_DATA_TYPE_QINGYIJIANG = 6;
    public static final int WATER_DATA_TYPE_ANNINGJIANG = 7;
    public static final int WATER_DATA_TYPE_FUJIANG = 8;
    boolean isNearby = true;

    /**
     * Overlay that single-tap identification searches. It is kept pointing at whichever of the two
     * marker overlays is currently visible, so taps only hit markers the user can see.
     */
    GraphicsOverlay overlay;

    /**
     * 标注物是否已经显示在屏幕中央
     */
    boolean isInCenter = false;

    /**
     * 污染数据 是否加载过数据
     */
    boolean isPollutionLoaded = false;
    /**
     * Load flags for the two zoom levels of the pollution tab (the last two serve the air tab). In
     * each pair exactly one is true and marks the level now shown. The city-level flag starts
     * true, and switchDataType restores that state to match the city-level request each tab makes
     * first, so mapScaleChanged only acts on a real crossing into the other level.
     */
    boolean isPollutionNumLoaded = true;
    boolean isAirStationLoaded = false;
    boolean isAirLoaded = true;

    /**
     * Last lists received from the presenter. The zoom logic uses them to redraw markers without a
     * new request. They are never reset, so they persist across tab switches.
     */
    List<AirBean> airData;
    List<AirBean> airStationData;
    List<PollutionNumBean> pollutionNumData;
    List<PollutionBean> pollutionData;

    /**
     * Created on first use and reused afterwards; its result comes back through
     * onFilterChangerListener.
     */
    NearbyFilterDialog filterDialog;
    /**
     * Search radius passed to the presenter for nearby data; replaced by the value chosen in the
     * nearby filter dialog.
     */
    String range = "10";
    /**
     * Which kinds of nearby markers addNearbyMarks draws. All start true and are set together by
     * the nearby filter dialog.
     */
    boolean isShowAir = true;
    boolean isShowWater = true;
    boolean isShowPollition = true;
    PollutionFilterDialog pollutionFilterDialog;


    /**
     * Attaches the presenter so later requests have a view to answer. Sets the ArcGIS Runtime
     * license and asks for location permission; building the map itself happens in loadData.
     */
    @Override
    protected void initViews() {
        presenter = new QualityPresenter();
        presenter.attachView(this, getActivity());
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE");
        requestPermission();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.quality_fragment_quality;
    }

    /**
     * Builds the map and both overlays first, because switchDataType clears and fills those
     * overlays. Air is the starting tab.
     */
    @Override
    public void loadData() {
        setupMap();
        switchDataType(DATA_TYPE_AIR);
    }


    /**
     * Applies window insets once the host activity exists, since its window is taken from
     * getActivity().
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewHelper.requestApplyInsets(getActivity().getWindow());
    }

    /**
     * 设置地图
     */
    private void setupMap() {
        // Creates the map with the vector basemap, starting over a fixed latitude and longitude at
        // scale 2,000,000. Allowed scales run from 30,000,000 (farthest out) to 1,000 (closest
        // in). The start scale sits exactly on the upper zoom threshold, which needs a scale above
        // 2,000,000, so no level switch fires at startup.
        if (fmQualityMapView != null) {

            Basemap basemap = BaseMapMannager.updtaBaseMapType(BaseMapMannager.BaseMapType.TIANDITU_VECTOR_2000);

            ArcGISMap map = new ArcGISMap(basemap);
            map.setInitialViewpoint(new Viewpoint(30.679925, 104.067894, 2000000));

            map.setMinScale(30000000);
            map.setMaxScale(1000);

            fmQualityMapView.setMap(map);
            fmQualityMapView.setAttributionTextVisible(false);

            operationalLayers = map.getOperationalLayers();
        }

        // markerOverlay holds city-level markers and the mixed nearby markers.
        // markerStationOverlay holds station-level air and pollution markers. The zoom logic shows
        // one of the two and hides the other.
        markerOverlay = new GraphicsOverlay();
        markerStationOverlay = new GraphicsOverlay();
        fmQualityMapView.getGraphicsOverlays().add(markerOverlay);
        fmQualityMapView.getGraphicsOverlays().add(markerStationOverlay);

        // Only the single-tap handler does real work. It waits until the tap is confirmed not to
        // be part of a double tap, rounds the float touch position to integer screen pixels and
        // runs marker identification. The other two overrides keep the default pan and zoom
        // behaviour.
        fmQualityMapView.setOnTouchListener(new DefaultMapViewOnTouchListener(getActivity(), fmQualityMapView) {
            @Override
            public boolean onMultiPointerTap(MotionEvent motionEvent) {
                return super.onMultiPointerTap(motionEvent);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                android.graphics.Point point = new android.graphics.Point(Math.round(e.getX()), Math.round(e.getY()));
                onMarkerClick(point);
                return true;
            }
        });

        // The fragment itself receives scale changes. Identification starts on the common overlay,
        // matching the air tab's city-level start.
        fmQualityMapView.addMapScaleChangedListener(this);
        overlay = markerOverlay;

    }

    /**
     * 申请权限
     */
    private void requestPermission() {
        // Requests fine and coarse location plus phone state through Acp. Only the granted path
        // starts location display; the denied path shows a toast listing the refused permissions.
        Acp.getInstance(getActivity()).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                .setDeniedMessage("缺少定位权限!").setDeniedCloseBtn("关闭").setDeniedSettingBtn("设置").setRationalMessage("缺少定位权限，无法提供位置信息!").setRationalBtn("确认")
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                initLocation();
            }

            @Override
            public void onDenied(List<String> permissions) {
                Toast.makeText(getActivity(), permissions.toString() + "权限拒绝", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化定位 功能
     */
    private void initLocation() {

        // Auto-pan is off, so the map does not follow the user. Instead the listener recenters
        // once on the first non-null position, and afterwards only stores the newest position for
        // the location button and the nearby tab.
        locationDisplay = fmQualityMapView.getLocationDisplay();

        locationDisplay.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);
        locationDisplay.startAsync();
        locationDisplay.setShowLocation(true);
        locationDisplay.setShowAccuracy(true);
        locationDisplay.addLocationChangedListener(new LocationDisplay.LocationChangedListener() {
            @Override
            public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
                LocationDataSource.Location location = locationChangedEvent.getLocation();
                locationPoint = location.getPosition();

                if (locationPoint != null && isFirstLocation) {
                    fmQualityMapView.setViewpointCenterAsync(locationPoint);
                    isFirstLocation = false;
                }
            }
        });

    }

    @Override
    public void onPause() {
        // Pauses the map view before the fragment's own pause, then ends analytics page tracking
        // keyed by the class name.
        if (fmQualityMapView != null) {
            fmQualityMapView.pause();
        }
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd("" + getClass().getName());
    }

    @Override
    public void onResume() {
        // Mirrors onPause: resumes the map view and restarts page tracking under the same
        // class-name key.
        super.onResume();
        if (fmQualityMapView != null) {
            fmQualityMapView.resume();
        }
        MobclickAgent.onPageStart("" + getClass().getName());
        MobclickAgent.onResume(getActivity());
    }

    @OnClick({R2.id.fm_quality_map_location,
            R2.id.fm_quality_map_zoom_in,
            R2.id.fm_quality_map_zoom_out,
            R2.id.fm_quality_air,
            R2.id.fm_quality_map_type,
            R2.id.fm_quality_water,
            R2.id.fm_quality_nearby,
            R2.id.fm_quality_pollution,
            R2.id.fm_quality_nearby_filter,
            R2.id.fm_quality_water_type_surface,
            R2.id.fm_quality_water_type_drinking})
    public void onViewClicked(View view) {
        // Dispatches all tab, map-control, filter and water-type buttons. Zoom buttons halve or
        // double the current scale. For example, zooming in from 1,000,000 gives 500,000, which is
        // below the 971,637 station threshold, so on the air or pollution tab the station layer
        // appears.
        int id = view.getId();
        if (id == R.id.fm_quality_map_location) {// 地图定位
            // With a fix, zooms to 387,000 and centers on it. That scale is below the station
            // threshold, so on the air or pollution tab this also switches to station markers.
            // Without a fix the permission request runs again, and a grant starts location
            // display.
            if (locationPoint != null) {
                fmQualityMapView.setViewpointScaleAsync(387000);
                fmQualityMapView.setViewpointCenterAsync(locationPoint);
                return;
            }
            requestPermission();
        } else if (id == R.id.fm_quality_map_zoom_in) {
            if (fmQualityMapView != null) {
                double mapScale = fmQualityMapView.getMapScale();
                fmQualityMapView.setViewpointScaleAsync(mapScale * 0.5);
            }
            // 地图放大
        } else if (id == R.id.fm_quality_map_zoom_out) {
            if (fmQualityMapView != null) {
                double mapScale = fmQualityMapView.getMapScale();
                fmQualityMapView.setViewpointScaleAsync(mapScale * 2);
            }
            // 地图缩小
        } else if (id == R.id.fm_quality_air) {
            MobclickAgent.onEvent(getActivity(), "map_aqi");
            switchDataType(DATA_TYPE_AIR);
            // 显示空气质量数据
        } else if (id == R.id.fm_quality_water) {
            MobclickAgent.onEvent(getActivity(), "map_water");
            switchDataType(DATA_TYPE_WATER);
            // 显示河流水质数据
        } else if (id == R.id.fm_quality_nearby) {
            MobclickAgent.onEvent(getActivity(), "map_nearby");
            switchDataType(DATA_TYPE_NEARBY);
            // 显示 附近 环境信息
        } else if (id == R.id.fm_quality_pollution) {
            MobclickAgent.onEvent(getActivity(), "map_pollution");
            switchDataType(DATA_TYPE_POLLUTION);
            // 显示污染源 站点或数据
        } else if (id == R.id.fm_quality_map_type) {// 切换地图类型（矢量 / 影像）
            // mapBaseType true means the image basemap is active. Each press swaps the basemap on
            // the existing map, so overlays and viewpoint stay in place.
            if (mapBaseType) {// 影像地图
                Basemap basemap = BaseMapMannager.updtaBaseMapType(BaseMapMannager.BaseMapType.TIANDITU_VECTOR_2000);
                fmQualityMapView.getMap().setBasemap(basemap);
                mapBaseType = false;

            } else { // 矢量地图
                Basemap basemap = BaseMapMannager.updtaBaseMapType(BaseMapMannager.BaseMapType.TIANDITU_IMAGE_2000);
                fmQualityMapView.getMap().setBasemap(basemap);
                mapBaseType = true;
            }
        } else if (id == R.id.fm_quality_nearby_filter) {// 显示检索框
            // The filter button is only made visible on the pollution and nearby tabs. Each of
            // those tabs opens its own dialog, created once and given this fragment as its
            // listener.
            if (dataType == DATA_TYPE_POLLUTION) {
                MobclickAgent.onEvent(getActivity(), "map_pollut_search");
                if (pollutionFilterDialog == null) {
                    pollutionFilterDialog = new PollutionFilterDialog();
                    pollutionFilterDialog.setOnFilterChangerListener(this);
                }
                pollutionFilterDialog.show(getFragmentManager(), "PollutionFilter");
            } else if (dataType == DATA_TYPE_NEARBY) {
                MobclickAgent.onEvent(getActivity(), "map_near_search");
                if (filterDialog == null) {
                    filterDialog = new NearbyFilterDialog();
                    filterDialog.setOnFilterChangerListener(this);
                }
                filterDialog.show(getFragmentManager(), "NearbyFilter");
            }
        } else if (id == R.id.fm_quality_water_type_surface) {
            // The two water-type buttons leave the map and open separate screens for surface water
            // monitoring and drinking water sources.
            MobclickAgent.onEvent(getActivity(), "map_water_earth");
            SurfaceWaterActivity.start(getActivity());
            // 表面水质监测
        } else if (id == R.id.fm_quality_water_type_drinking) {
            MobclickAgent.onEvent(getActivity(), "map_water_drink");
            MyAroundActivity.startWater(getActivity());
            // 饮用水源地数据
        }
    }


    /**
     * 切换显示地图 数据类型
     * (空气质量数据，水质河流数据,污染源)
     *
     * @param type 数据类型
     */
    private void switchDataType(int type) {
        // Resets shared state before loading the chosen tab. Identification returns to the common
        // overlay, both overlays are emptied, the station overlay is hidden, and the zoom flags go
        // back to the city-level state. Every tab button is deselected and the tab-specific panels
        // are hidden. The switch then reselects one button, shows its panels and starts the first
        // load. Cached lists are not cleared, so later zoom switches may reuse data from an
        // earlier visit.
        overlay = markerOverlay;
        overlay.setVisible(true);
        dataType = type;
        isAirStationLoaded = isPollutionLoaded = false;
        isAirLoaded = isPollutionNumLoaded = true;
        fmQualityAir.setSelected(false);
        fmQualityWater.setSelected(false);
        fmQualityNearby.setSelected(false);
        fmQualityPollution.setSelected(false);
        fmQualityWaterView.setVisibility(View.GONE);

        markerOverlay.getGraphics().clear();
        markerStationOverlay.getGraphics().clear();
        markerStationOverlay.setVisible(false);
        fmQualityWaterType.setVisibility(View.GONE);
        fmQualityNearbyFilter.setVisibility(View.GONE);
        switch (type) {
            case DATA_TYPE_AIR: {
                fmQualityAir.setSelected(true);       // 切换显示空气质量数据
                presenter.getAir();
            }
            break;
            // The water tab shows the river selector and the type panel, and always starts on the
            // first river.
            case DATA_TYPE_WATER: {
                fmQualityWater.setSelected(true);     // 切换显示水质河流数据
                fmQualityWaterView.setVisibility(View.VISIBLE);
                fmQualityWaterType.setVisibility(View.VISIBLE);
                switchWaterDataType(WATER_DATA_TYPE_CHANGJIANG);
            }
            break;
            // Nearby shows the filter button and queries around the current fix. Pollution also
            // shows the filter button but first loads per-city source counts; individual sources
            // load only after zooming in.
            case DATA_TYPE_NEARBY: {
                fmQualityNearby.setSelected(true);
                isNearby = true;
                fmQualityNearbyFilter.setVisibility(View.VISIBLE);
                // 切换显示附近数据
                getNearby();
            }
            break;
            case DATA_TYPE_POLLUTION: {
                fmQualityPollution.setSelected(true);
                isNearby = false;
                // 切换显示污染源数据
                fmQualityNearbyFilter.setVisibility(View.VISIBLE);
                presenter.getPollutionNum();
            }
            break;
        }
    }

    /**
     * 地图切换到 "附近" 模式
     * 展示 附近数据
     */
    private void getNearby() {
        // Needs a location fix. With one, it centers on the fix and requests nearby data with its
        // X and Y and the current range. Without one, only a toast appears and no request is made.
        if (locationPoint != null) {
            fmQualityMapView.setViewpointCenterAsync(locationPoint);
            presenter.getNearby(locationPoint.getX(), locationPoint.getY(), range);
        } else {
            // 获取定位信息错误，无法获取附近数据
            Toast.makeText(getActivity(), "无法获取到定位信息！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both presenter error callbacks only show the message as a short toast; showErrorMsg ignores
     * its numeric code.
     */
    @Override
    public void showFailsMsg(String showMsg) {
        // 错误提示
        Toast.makeText(getActivity(), "" + showMsg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showErrorMsg(int error, String msg) {
        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R2.id.fm_quality_water_changjiang,
            R2.id.fm_quality_water_jialing,
            R2.id.fm_quality_water_qujiang,
            R2.id.fm_quality_water_minjiang,
            R2.id.fm_quality_water_tuojiang,
            R2.id.fm_quality_water_fujiang,
            R2.id.fm_quality_water_qingyijiang,
            R2.id.fm_quality_water_anningjiang})
    public void onWaterViewClicked(View view) {
        // Maps each river button to its selector constant; switchWaterDataType does the selection
        // and the request.
        int id = view.getId();
        if (id == R.id.fm_quality_water_changjiang) {
            switchWaterDataType(WATER_DATA_TYPE_CHANGJIANG);
        } else if (id == R.id.fm_quality_water_jialing) {
            switchWaterDataType(WATER_DATA_TYPE_JIALING);
        } else if (id == R.id.fm_quality_water_qujiang) {
            switchWaterDataType(WATER_DATA_TYPE_QUJIANG);
        } else if (id == R.id.fm_quality_water_minjiang) {
            switchWaterDataType(WATER_DATA_TYPE_MINJIANG);
        } else if (id == R.id.fm_quality_water_tuojiang) {
            switchWaterDataType(WATER_DATA_TYPE_TUOJIANG);
        } else if (id == R.id.fm_quality_water_fujiang) {
            switchWaterDataType(WATER_DATA_TYPE_FUJIANG);
        } else if (id == R.id.fm_quality_water_qingyijiang) {
            switchWaterDataType(WATER_DATA_TYPE_QINGYIJIANG);
        } else if (id == R.id.fm_quality_water_anningjiang) {
            switchWaterDataType(WATER_DATA_TYPE_ANNINGJIANG);
        }
    }

    private void switchWaterDataType(int type) {
        // Deselects all eight river buttons, then selects one and requests that river's monitoring
        // points by name. Also logs a matching analytics event. Results arrive in showWaterPoint.
        fmQualityWaterChangjiang.setSelected(false);
        fmQualityWaterJialing.setSelected(false);
        fmQualityWaterQujiang.setSelected(false);
        fmQualityWaterMinjiang.setSelected(false);
        fmQualityWaterTuojiang.setSelected(false);
        fmQualityWaterFujiang.setSelected(false);
        fmQualityWaterQingyijiang.setSelected(false);
        fmQualityWaterAnningjiang.setSelected(false);
        switch (type) {
            case WATER_DATA_TYPE_CHANGJIANG:
                fmQualityWaterChangjiang.setSelected(true);
                presenter.getWaterPoint("长江");
                MobclickAgent.onEvent(getActivity(), "map_water_changjiang");
                break;
            case WATER_DATA_TYPE_JIALING:
                fmQualityWaterJialing.setSelected(true);
                presenter.getWaterPoint("嘉陵江");
                MobclickAgent.onEvent(getActivity(), "map_water_jialingjiang");
                break;
            case WATER_DATA_TYPE_QUJIANG:
                fmQualityWaterQujiang.setSelected(true);
                presenter.getWaterPoint("渠江");
                MobclickAgent.onEvent(getActivity(), "map_water_qujiang");
                break;
            case WATER_DATA_TYPE_MINJIANG:
                fmQualityWaterMinjiang.setSelected(true);
                presenter.getWaterPoint("岷江");
                MobclickAgent.onEvent(getActivity(), "map_water_minjiang");
                break;
            case WATER_DATA_TYPE_TUOJIANG:
                fmQualityWaterTuojiang.setSelected(true);
                presenter.getWaterPoint("沱江");
                MobclickAgent.onEvent(getActivity(), "map_water_tuojiang");
                break;
            case WATER_DATA_TYPE_QINGYIJIANG:
                fmQualityWaterQingyijiang.setSelected(true);
                presenter.getWaterPoint("青衣江");
                MobclickAgent.onEvent(getActivity(), "map_water_qingyijiang");
                break;
            case WATER_DATA_TYPE_ANNINGJIANG:
                fmQualityWaterAnningjiang.setSelected(true);
                presenter.getWaterPoint("安宁河");
                MobclickAgent.onEvent(getActivity(), "map_water_anninghe");
                break;
            case WATER_DATA_TYPE_FUJIANG:
                fmQualityWaterFujiang.setSelected(true);
                presenter.getWaterPoint("涪江");
                MobclickAgent.onEvent(getActivity(), "map_water_fujiang");
                break;
        }
    }

    /**
     * Colours a water marker's level label and card from the level string. The first four listed
     * strings each get their own colour, and all remaining listed values share the red one. Any
     * string not listed leaves the layout's default colours.
     */
    private void switchWaterLevel(String level, TextView levelText, CardView card) {
        switch (level) {
            case "\u2160":
                levelText.setBackgroundColor(Color.parseColor("#3DC6F0"));
                card.setCardBackgroundColor(Color.parseColor("#3DC6F0"));
                break;
            case "\u2161":
                levelText.setBackgroundColor(Color.parseColor("#67B94A"));
                card.setCardBackgroundColor(Color.parseColor("#67B94A"));
                break;

            case "\u2162":
                levelText.setBackgroundColor(Color.parseColor("#F1E83A"));
                card.setCardBackgroundColor(Color.parseColor("#F1E83A"));
                break;

            case "\u2163":
                levelText.setBackgroundColor(Color.parseColor("#F49531"));
                card.setCardBackgroundColor(Color.parseColor("#F49531"));
                break;

            case "\u2164":
            case "\u52a3\u2164":
            case "\u2165":
            case "\u2166":
            case "\u2167":
            case "\u2168":
            case "\u2169":
                levelText.setBackgroundColor(Color.parseColor("#EB232D"));
                card.setCardBackgroundColor(Color.parseColor("#EB232D"));
                break;
        }
    }

    /**
     * Looks up at most one graphic within a tolerance of 5 around the tap, searching only the
     * current identify overlay and not limiting to popups. Screen-to-map conversion happens first,
     * so clickPoint reflects the viewpoint at tap time.
     */
    private void onMarkerClick(android.graphics.Point point) {
        // 将点击的屏幕坐标转换为地图坐标
        Point clickPoint = fmQualityMapView.screenToLocation(point);

        // 获取地图视图中与点击位置相交的图形列表
        ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphic = fmQualityMapView.identifyGraphicsOverlayAsync(overlay, point, 5, false, 1);
        // When the lookup finishes, an empty result is ignored. Otherwise the map recenters on the
        // tapped map location rather than the graphic's own point, and the first graphic's
        // attributes go to handleMarkerClick. Lookup failures are only printed.
        identifyGraphic.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    // 取第一个选中的图形
                    IdentifyGraphicsOverlayResult result = identifyGraphic.get();
                    List<Graphic> graphics = result.getGraphics();
                    if (graphics.isEmpty()) {
                        return;
                    }
                    // 图形的属性集合
                    Map<String, Object> attributes = graphics.get(0).getAttributes();
                    fmQualityMapView.setViewpointCenterAsync(clickPoint);
                    handleMarkerClick(attributes);

                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理地图浮标 点击事件
     * 处理弹出框
     *
     * @param attributes 浮标 属性集合
     */
    private void handleMarkerClick(Map<String, Object> attributes) {
        // Reads the DataType code written by the add* methods and rebuilds the dialog arguments
        // from the same attribute keys, so a key renamed on one side must change on the other.
        // Water keys that are set only when monitoring data existed come back null. City air opens
        // the city dialog with rankings and no station code; station air passes the station code
        // and no rankings. Pollution rebuilds a PollutionBean from the whole map and restores its
        // coordinates. City count markers fall to the default case and open nothing.
        int dataType = (int) attributes.get("DataType");
        switch (dataType) {
            case MARKER_DATA_TYPE_WATER: {
                String pollutantsNum = (String) attributes.get(WaterDetailsActivity.POLLUTANTS_NUM);
                String pollutants = (String) attributes.get("pollutants");
                String level = (String) attributes.get("level");
                String date = (String) attributes.get("date");
                String address = (String) attributes.get("address");
                String name = (String) attributes.get("POINT_NAME");
                double lng = (double) attributes.get("lng");
                double lat = (double) attributes.get("lat");
                WaterBottomDialog.newInstance(name, address, level, pollutants, pollutantsNum, date, lng, lat).show(getFragmentManager(), "Water");
                break;
            }
            case MARKER_DATA_TYPE_AIR: {
                final String city = (String) attributes.get("city");
                final String aqi = (String) attributes.get("AQI");
                final String createDate = (String) attributes.get("DATE");
                final String pollutant = (String) attributes.get("POLLUTANT");
                final String airQualityLevel = (String) attributes.get("LEVEL");
                final String cityRank = (String) attributes.get("ranking");
                final String provinceRank = (String) attributes.get("SICHUAN_RANKING");
                final double lng = (double) attributes.get("lng");
                final double lat = (double) attributes.get("lat");
                Log.e("handleMarkerClick: ", "" + lng + " " + lat);
                CityBottomDialog.newInstance(city, null, aqi, airQualityLevel, createDate, pollutant, cityRank, provinceRank, lng, lat).show(getFragmentManager(), "CityAir");
                break;
            }
            case MARKER_DATA_TYPE_AIR_STATION: {
                final String city = (String) attributes.get("city");
                final String stationCode = (String) attributes.get("stationCode");
                final String aqi = (String) attributes.get("AQI");
                final String createDate = (String) attributes.get("DATE");
                final String pollutant = (String) attributes.get("POLLUTANT");
                final String airQualityLevel = (String) attributes.get("LEVEL");
                final double lng = (double) attributes.get("lng");
                final double lat = (double) attributes.get("lat");
                CityBottomDialog.newInstance(city, stationCode, aqi, airQualityLevel, createDate, pollutant, null, null, lng, lat).show(getFragmentManager(), "StationAir");
                break;
            }
            case MARKER_DATA_TYPE_POLLUTION: {
                PollutionBean bean = EntityUtils.mapToEntity(attributes, PollutionBean.class);
                final double lng = (double) attributes.get("lng");
                final double lat = (double) attributes.get("lat");
                bean.setLat(lat);
                bean.setLng(lng);
                PollutionBottomDialog.newInstance(bean)
                        .show(getFragmentManager(), "Pollution");
                break;
            }
            default:
                break;
        }
    }

    /**
     * 展示水质数据
     *
     * @param pointBean 水质数据列表
     */
    @Override
    public void showWaterPoint(PointBean pointBean) {
        // Only the list inside the bean is used; it goes straight to marker building.
        addWaterMarks(pointBean.getList());
    }

    /**
     * Replaces the common overlay's markers with one rendered label per monitoring point. Each
     * label is a layout inflated, filled with the point name and level, and coloured by
     * switchWaterLevel. DrawableHelper, with arguments 500 and 100, turns it into a bitmap used as
     * the marker symbol. isInCenter makes only the first point recenter the map, at scale 387,000.
     * The pollution source count is stored as a string, "0" when the list is absent.
     */
    private void addWaterMarks(List<PointBean.ListBean> list) {
        markerOverlay.getGraphics().clear();
        isInCenter = false;
        if (list != null) {
            for (PointBean.ListBean markerBean :
                    list) {
                Point point = new Point(markerBean.getLng(), markerBean.getLat(), SpatialReferences.getWgs84());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.quality_layout_mark_water, null);
                TextView nameText = view.findViewById(R.id.layout_mark_name);
                TextView levelText = view.findViewById(R.id.layout_mark_level);
                CardView bgView = view.findViewById(R.id.layout_mark_bg);

                nameText.setText("" + markerBean.getPointName());
                // Level text and colour are set only when the latest monitoring data exist;
                // otherwise the layout's defaults remain.
                if (markerBean.getLastmonitordata() != null) {
                    levelText.setText(markerBean.getLastmonitordata().getMeasuredwater() + " 级");
                    switchWaterLevel(markerBean.getLastmonitordata().getMeasuredwater(), levelText, bgView);
                }
                Bitmap bitmap = DrawableHelper.createBitmapFromView(view, 500, 100);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                PictureMarkerSymbol symbol = new PictureMarkerSymbol(drawable);
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("DataType", MARKER_DATA_TYPE_WATER);
                attributes.put("lng", markerBean.getLng());//经度
                attributes.put("lat", markerBean.getLat());//纬度
                if (markerBean.getLastmonitordata() != null) {
                    attributes.put("pollutants", "" + markerBean.getLastmonitordata().getFactorname());//污染物
                    attributes.put("level", "" + markerBean.getLastmonitordata().getMeasuredwater());//污染等级
                    attributes.put("date", "" + markerBean.getLastmonitordata().getMonitorTime());//监测日期
                }
                attributes.put("address", "" + markerBean.getRegionName());//地址
                attributes.put("POINT_NAME", "" + markerBean.getPointName());//点位名称
                if (markerBean.getPollutionsource() != null) {
                    attributes.put(WaterDetailsActivity.POLLUTANTS_NUM, "" + markerBean.getPollutionsource().size());//污染源数量
                } else {
                    attributes.put(WaterDetailsActivity.POLLUTANTS_NUM, "0");//污染源数量
                }
                Graphic graphic = new Graphic(point, attributes, symbol);
                if (!isInCenter) {
                    fmQualityMapView.setViewpointCenterAsync(point);
                    fmQualityMapView.setViewpointScaleAsync(387000);
                    isInCenter = true;
                }
                /**添加*/
                markerOverlay.getGraphics().add(graphic);
            }
        }
    }

    @Override
    public void showNearby(NearbyBean nearbyBean) {
        addNearbyMarks(nearbyBean);
    }

    /**
     * Rebuilds the common overlay from one nearby result, layering air stations, pollution sources
     * and water points according to the filter flags. Air stations use a fixed icon and
     * station-style attributes, so taps open the station dialog. Pollution sources reuse
     * addPullutionMarker, which on this tab adds them to the common overlay. Water points get a
     * fixed icon, an address taken from the section of the last monitoring data, and a source
     * count that is always "0".
     */
    private void addNearbyMarks(NearbyBean bean) {
        markerOverlay.getGraphics().clear();
        if (bean != null) {
            List<NearbyBean.AirStationBean> airStation = bean.getAirStation();
            List<PollutionBean> pollutionSource = bean.getPollutionSource();
            List<NearbyBean.WaterPointBean> waterPoint = bean.getWaterPoint();
            // 添加空气质量
            if (isShowAir && airStation != null) {
                for (NearbyBean.AirStationBean markerBean : airStation) {
                    Point point = new Point(markerBean.getLng(), markerBean.getLat(), SpatialReferences.getWgs84());
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_marker_air);
                    PictureMarkerSymbol symbol = new PictureMarkerSymbol((BitmapDrawable) drawable);
                    Map<String, Object> attributes = new HashMap<>();
                    attributes.put("DataType", MARKER_DATA_TYPE_AIR_STATION);
                    attributes.put("lng", markerBean.getLng());//经度
                    attributes.put("lat", markerBean.getLat());//纬度
                    attributes.put("city", "" + markerBean.getStationName());//站点名称
                    attributes.put("stationCode", "" + markerBean.getStationCode());//站点编码
                    attributes.put("AQI", "" + markerBean.getAqi());//aqi
                    attributes.put("DATE", "" + markerBean.getCreateDate());//时间
                    attributes.put("POLLUTANT", "" + markerBean.getPrimaryPollutants());//污染物
                    attributes.put("LEVEL", "" + markerBean.getAirQualityLevel());//污染程度
                    Graphic graphic = new Graphic(point, attributes, symbol);


                    markerOverlay.getGraphics().add(graphic);
                }
            }
            // 添加 污染源
            if (isShowPollition) {
                addPullutionMarker(pollutionSource);
            }
            // 添加水质浮标
            if (isShowWater) {
                // A missing water list ends the method. Air and pollution markers have already
                // been added by this point, so only the water part is skipped.
                if (waterPoint == null) return;
                for (NearbyBean.WaterPointBean markerBean : waterPoint) {
                    Point point = new Point(markerBean.getLng(), markerBean.getLat(), SpatialReferences.getWgs84());
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_marker_water);
                    PictureMarkerSymbol symbol = new PictureMarkerSymbol((BitmapDrawable) drawable);
                    NearbyBean.WaterPointBean.LastmonitordataBean lastmonitordata = markerBean.getLastmonitordata();

                    Map<String, Object> attributes = new HashMap<>();
                    attributes.put("DataType", MARKER_DATA_TYPE_WATER);
                    attributes.put("lng", markerBean.getLng());//经度
                    attributes.put("lat", markerBean.getLat());//纬度
                    Log.e("addNearbyMarks: ", "" + (lastmonitordata == null));
                    if (lastmonitordata != null) {
                        attributes.put("pollutants", "" + lastmonitordata.getFactorname());//污染物
                        attributes.put("level", "" + lastmonitordata.getMeasuredwater());//污染等级
                        attributes.put("date", "" + lastmonitordata.getMonitorTime());//监测日期
                        attributes.put("address", "" + lastmonitordata.getSection());//地址
                    }
                    attributes.put(WaterDetailsActivity.POLLUTANTS_NUM, "0");//污染源数量
                    attributes.put("POINT_NAME", "" + markerBean.getPointName());//点位名称
                    Graphic graphic = new Graphic(point, attributes, symbol);

                    /**添加*/
                    markerOverlay.getGraphics().add(graphic);
                }
            }
        }
    }

    /**
     * Adds one icon per source, choosing it by control level. The second listed level gets its own
     * icon; the first level and any other value share the other icon. All bean fields are copied
     * into the attributes through EntityUtils, so handleMarkerClick can rebuild the bean. Nothing
     * is cleared here, and every caller empties or checks the target overlay first.
     */
    private void addPullutionMarker(List<PollutionBean> pollutionSource) {
        if (pollutionSource == null) return;

        for (PollutionBean markerBean : pollutionSource
        ) {
            Point point = new Point(markerBean.getLng(), markerBean.getLat(), SpatialReferences.getWgs84());
            Drawable drawable;
            if ("国控".equals(markerBean.getControllevel())) {
                drawable = getResources().getDrawable(R.mipmap.icon_marker_gk);
            } else if ("省控".equals(markerBean.getControllevel())) {
                drawable = getResources().getDrawable(R.mipmap.icon_marker_sk);
            } else {
                drawable = getResources().getDrawable(R.mipmap.icon_marker_gk);
            }

            PictureMarkerSymbol symbol = new PictureMarkerSymbol((BitmapDrawable) drawable);
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("DataType", MARKER_DATA_TYPE_POLLUTION);
            attributes.putAll(EntityUtils.entityToMap(markerBean));
            Graphic graphic = new Graphic(point, attributes, symbol);
            // On the pollution tab these markers go to the station overlay, which the zoom logic
            // shows and hides; on the nearby tab they mix into the common overlay with air and
            // water markers.
            if (dataType == DATA_TYPE_POLLUTION) {
                markerStationOverlay.getGraphics().add(graphic);
            } else {
                markerOverlay.getGraphics().add(graphic);
            }
        }
    }

    /**
     * Each result is cached before drawing, so zoom switches can redraw without another request.
     */
    @Override
    public void showAir(List<AirBean> airList) {
        airData = airList;
        addAirMarks(airList, false);
    }

    @Override
    public void showAirStationRank(List<AirBean> airList) {
        airStationData = airList;
        addAirMarks(airList, true);
    }

    @Override
    public void showCityPollutionNum(List<PollutionNumBean> pollutionNumBeans) {
        pollutionNumData = pollutionNumBeans;
        addCityNumMarks(pollutionNumBeans);
    }

    @Override
    public void showPollution(List<PollutionBean> pollutionBeans) {
        // The station overlay is cleared first because addPullutionMarker only appends. This
        // callback serves both the zoom-in load and pollution filter results, and each new list
        // replaces the cache.
        markerStationOverlay.getGraphics().clear();
        pollutionData = pollutionBeans;
        addPullutionMarker(pollutionBeans);
    }

    /**
     * 添加 空气质量数据 浮标 到地图上
     *
     * @param list 空气质量数据列表
     * @param isStationRank 是否为站点数据
     */
    private void addAirMarks(List<AirBean> list, boolean isStationRank) {
        // Renders one coloured label per city or station, the same way addWaterMarks does, and
        // tags it with the air DataType that decides which dialog a tap opens. The common overlay
        // is cleared in both modes. After station data arrive the city markers are gone, and
        // zooming back out redraws them from airData. Station markers are appended to the station
        // overlay without clearing it.
        markerOverlay.getGraphics().clear();
        isInCenter = false;
        if (list != null) {
            for (AirBean markerBean :
                    list) {
                Point point = new Point(markerBean.getLng(), markerBean.getLat(), SpatialReferences.getWgs84());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.quality_layout_mark_air, null);
                TextView nameText = view.findViewById(R.id.layout_mark_air_name);
                TextView levelText = view.findViewById(R.id.layout_mark_air_level);
                CardView bgView = view.findViewById(R.id.layout_mark_air_bg);

                if (isStationRank) {
                    nameText.setText("" + markerBean.getStationName());
                } else {
                    nameText.setText("" + markerBean.getCityName());
                }
                levelText.setText("" + markerBean.getAirQualityLevel());
                switchAqiBackground(levelText, markerBean.getAirQualityLevel(), bgView);
                Bitmap bitmap = DrawableHelper.createBitmapFromView(view, 500, 100);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                PictureMarkerSymbol symbol = new PictureMarkerSymbol(drawable);
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("lng", markerBean.getLng());//经度
                attributes.put("lat", markerBean.getLat());//纬度
                // Station markers get the station code and the station DataType, so their dialog
                // opens without rankings. The ranking keys below are still written for both kinds.
                if (isStationRank) {
                    attributes.put("DataType", MARKER_DATA_TYPE_AIR_STATION);
                    attributes.put("city", "" + markerBean.getStationName());//城市
                    attributes.put("stationCode", "" + markerBean.getStationCode());
                } else {
                    attributes.put("DataType", MARKER_DATA_TYPE_AIR);
                    attributes.put("city", "" + markerBean.getCityName());//城市
                }
                attributes.put("AQI", "" + markerBean.getAqi());//aqi
                attributes.put("DATE", "" + markerBean.getCreateDate());//时间
                attributes.put("POLLUTANT", "" + markerBean.getPrimaryPollutants());//污染物
                attributes.put("LEVEL", "" + markerBean.getAirQualityLevel());//污染程度
                attributes.put("ranking", "" + markerBean.getRankAllDay());//排名
                attributes.put("SICHUAN_RANKING", "" + markerBean.getRankSichuanDay());//四川排名
                Graphic graphic = new Graphic(point, attributes, symbol);
                if (isStationRank) {
                    markerStationOverlay.getGraphics().add(graphic);
                } else {
                    /**添加*/
                    markerOverlay.getGraphics().add(graphic);
                }
            }
            // Only after city data, recenters on the fix at scale 1,905,666. That lies between the
            // two thresholds (971,637 and 2,000,000), so the city layer stays without triggering a
            // switch.
            if (!isStationRank && locationPoint != null) {
                fmQualityMapView.setViewpointCenterAsync(locationPoint);
                fmQualityMapView.setViewpointScaleAsync(1905666);
            }
        }
    }

    /**
     * Colours the air level label and card from the level text. Six known level strings map to
     * fixed colours; an empty or unlisted level keeps the layout's colours.
     */
    private void switchAqiBackground(TextView levelText, String airQualityLevel, CardView card) {
        if (!TextUtils.isEmpty(airQualityLevel)) {
            switch (airQualityLevel) {
                case "优":
                    levelText.setBackgroundColor(Color.parseColor("#45E27D"));
                    card.setCardBackgroundColor(Color.parseColor("#45E27D"));
                    break;
                case "良":
                    levelText.setBackgroundColor(Color.parseColor("#F7D255"));
                    card.setCardBackgroundColor(Color.parseColor("#F7D255"));
                    break;
                case "轻度":
                    levelText.setBackgroundColor(Color.parseColor("#EF8D34"));
                    card.setCardBackgroundColor(Color.parseColor("#EF8D34"));
                    break;
                case "中度":
                    levelText.setBackgroundColor(Color.parseColor("#E93223"));
                    card.setCardBackgroundColor(Color.parseColor("#E93223"));
                    break;
                case "重度":
                    levelText.setBackgroundColor(Color.parseColor("#BC261A"));
                    card.setCardBackgroundColor(Color.parseColor("#BC261A"));
                    break;
                case "严重":
                    levelText.setBackgroundColor(Color.parseColor("#8C1D55"));
                    card.setCardBackgroundColor(Color.parseColor("#8C1D55"));
                    break;
            }
        }

    }

    /**
     * 添加城市 污染源 数数量
     *
     * @param list 各城市污染源数量列表
     */
    private void addCityNumMarks(List<PollutionNumBean> list) {
        // Replaces the common overlay with one label per city showing its name and source count.
        // Only DataType is stored, so taps on these markers reach handleMarkerClick's default case
        // and open nothing.
        markerOverlay.getGraphics().clear();
        if (list != null) {
            for (PollutionNumBean markerBean :
                    list) {
                Point point = new Point(markerBean.getLng(), markerBean.getLat(), SpatialReferences.getWgs84());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.quality_layout_pollution_num, null);
                TextView cityNameText = view.findViewById(R.id.layout_mark_pollution_num_city_name);
                TextView numText = view.findViewById(R.id.layout_mark_pollution_num);

                cityNameText.setText("" + markerBean.getCityName());
                numText.setText("" + markerBean.getNum());
                Bitmap bitmap = DrawableHelper.createBitmapFromView(view, 500, 100);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                PictureMarkerSymbol symbol = new PictureMarkerSymbol(drawable);
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("DataType", MARKER_DATA_TYPE_POLLUTION_NUM);
                Graphic graphic = new Graphic(point, attributes, symbol);

                /**添加*/
                markerOverlay.getGraphics().add(graphic);
            }
        }
    }

    /**
     * Only the air and pollution tabs have two zoom levels; scale changes on other tabs are logged
     * and otherwise ignored.
     */
    @Override
    public void mapScaleChanged(MapScaleChangedEvent mapScaleChangedEvent) {
        Log.e("mapScaleChanged: ", "" + mapScaleChangedEvent.getSource().getMapScale());
        if (dataType == DATA_TYPE_AIR) {
            airMapScaleChanged(mapScaleChangedEvent);
        } else if (dataType == DATA_TYPE_POLLUTION) {
            pollutionMapScaleChanged(mapScaleChangedEvent);
        }
    }

    /**
     * Uses two thresholds with a gap between them. Below 971,637 it shows individual sources,
     * above 2,000,000 it shows per-city counts, and scales in between keep the current level.
     * Zooming in from 2,000,000 by halving gives 1,000,000 (no change), then 500,000 (sources).
     * Zooming out gives 1,000,000 and 2,000,000 (still sources), and only 4,000,000 brings the
     * counts back. The flags make each crossing act once.
     */
    private void pollutionMapScaleChanged(MapScaleChangedEvent mapScaleChangedEvent) {
        final double scale = mapScaleChangedEvent.getSource().getMapScale();
        if (scale < 971637) {
            if (!isPollutionLoaded) {
                isPollutionLoaded = true;
                isPollutionNumLoaded = false;
                showPollutionData();
            }
        } else if (2000000 < scale) {
            if (!isPollutionNumLoaded) {
                isPollutionLoaded = false;
                isPollutionNumLoaded = true;
                showPollutionNumData();
            }
        }
    }

    /**
     * Makes the common overlay visible and the identify target. Requests counts only when none are
     * cached; otherwise it redraws them from the cache, and addCityNumMarks clears first.
     */
    private void showPollutionNumData() {
        overlay = markerOverlay;
        markerOverlay.setVisible(true);
        markerStationOverlay.setVisible(false);
        if (pollutionNumData == null) {
            presenter.getPollutionNum();
        } else {
            addCityNumMarks(pollutionNumData);
        }
    }

    /**
     * Shows the station overlay and makes it the identify target. Without a cached list it
     * requests all sources with empty filter values. Otherwise it redraws only if the overlay was
     * emptied by a tab switch, since hidden station markers are kept between zoom changes.
     */
    private void showPollutionData() {
        overlay = markerStationOverlay;
        markerOverlay.setVisible(false);
        markerStationOverlay.setVisible(true);
        if (pollutionData == null) {
            presenter.getPullution("", "", "", "");
        } else {
            if (markerStationOverlay.getGraphics().size() == 0) {
                addPullutionMarker(pollutionData);
            }
        }
    }

    /**
     * Same two-threshold rule as pollutionMapScaleChanged, swapping between city air markers and
     * station air markers.
     */
    private void airMapScaleChanged(MapScaleChangedEvent mapScaleChangedEvent) {
        final double scale = mapScaleChangedEvent.getSource().getMapScale();
        if (scale < 971637) {
            if (!isAirStationLoaded) {
                isAirStationLoaded = true;
                isAirLoaded = false;
                showAirStationData();
            }
        } else if (2000000 < scale) {
            if (!isAirLoaded) {
                isAirStationLoaded = false;
                isAirLoaded = true;
                showAirData();
            }
        }
    }

    /**
     * Redraws city markers from the cache, with addAirMarks clearing the common overlay first, or
     * requests them if none were ever loaded.
     */
    private void showAirData() {
        overlay = markerOverlay;
        markerOverlay.setVisible(true);
        markerStationOverlay.setVisible(false);
        if (airData == null) {
            presenter.getAir();
        } else {
            addAirMarks(airData, false);
        }
    }

    /**
     * Requests hourly station data only if none were ever loaded. Otherwise it redraws from the
     * cache, and only when a tab switch has emptied the station overlay.
     */
    private void showAirStationData() {
        overlay = markerStationOverlay;
        markerOverlay.setVisible(false);
        markerStationOverlay.setVisible(true);
        if (airStationData == null) {
            presenter.getAirStation("hour");
        } else {
            if (markerStationOverlay.getGraphics().size() == 0) {
                addAirMarks(airStationData, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the map view and detaches the scale listener before the fragment's own
        // destruction.
        if (fmQualityMapView != null) {
            fmQualityMapView.dispose();
            fmQualityMapView.removeMapScaleChangedListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onFilterChangerListener(String range, boolean isAir, boolean isWater, boolean isPollition) {
        this.range = range;
        this.isShowAir = isAir;
        this.isShowWater = isWater;
        this.isShowPollition = isPollition;
        getNearby();
    }

    @Override
    public void onFilterChangerListener(String range, String type) {
        presenter.getPullution(null, null, type, range);
    }
}
