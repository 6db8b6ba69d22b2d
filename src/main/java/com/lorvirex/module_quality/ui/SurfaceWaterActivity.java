/*
 * Lists water points from one request. initViews sets the title, attaches a WaterPresenter and
 * asks for the points of getWaterKind. showWater then turns the reply into two-line rows.
 * Subclasses change only getTitleText and getWaterKind, and both are read once in initViews.
 * Failures appear as short toasts, and onDestroy detaches the presenter.
 */
package com.lorvirex.module_quality.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvirex.module_quality.R;
import com.lorvirex.module_quality.R2;
import com.lorvirex.module_quality.data.entity.PointBean;
import com.lorvirex.module_quality.presenter.WaterContract;
import com.lorvirex.module_quality.presenter.WaterPresenter;
import com.x.lib_common.base.BaseBackActivity;
import com.x.lib_common.widget.topbar.TopBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Surface-water monitoring sections, one row each with its name and water class.
 */
public class SurfaceWaterActivity extends BaseBackActivity implements WaterContract.View {
    @BindView(R2.id.ac_list_topbar)
    TopBarLayout acListTopbar;
    @BindView(R2.id.ac_list)
    ListView acList;
    /**
     * This is set only in initViews; onDestroy calls detachView on it without a null check.
     */
    WaterPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SurfaceWaterActivity.class));
    }

    /**
     * Subclasses override this; it is read once, when initViews sets the top bar.
     */
    protected String getTitleText() {
        return "地表水质监测";
    }

    /**
     * This value is sent as the kind parameter of the water request.
     */
    protected String getWaterKind() {
        return "surface";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_list;
    }

    @Override
    protected void initViews() {
        acListTopbar.setTitle(getTitleText());
        acListTopbar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        presenter = new WaterPresenter();
        // Attach before getWater, because the presenter's callback delivers the reply through
        // view.showWater.
        presenter.attachView(this, this);
        presenter.getWater(getWaterKind());
    }

    @Override
    public void showWater(PointBean pointBean) {
        List<Map<String, String>> rows = new ArrayList<>();
        // A missing list still sets an adapter with no rows, which clears any rows shown before.
        if (pointBean.getList() != null) {
            for (PointBean.ListBean bean : pointBean.getList()) {
                Map<String, String> row = new HashMap<>();
                // Point A in region B shows as "A（B）"; a null region prints as null.
                row.put("name", bean.getPointName() + "（" + bean.getRegionName() + "）");
                // Without last data the second line is empty; otherwise the class gets " 类", so
                // III becomes "III 类".
                row.put("level", bean.getLastmonitordata() == null ? "" : bean.getLastmonitordata().getMeasuredwater() + " 类");
                rows.add(row);
            }
        }
        // The "name" key goes to text1 and "level" to text2 of the platform's two-line item.
        acList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "level"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void showFailsMsg(String msg) {
        // Appending to "" turns a null message into the text null, so makeText never receives
        // null.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMsg(int code, String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
