/*
 * Edits the data service address. initViews fills the field from SettingUtility, and the save
 * button writes the trimmed text back. The route path lets other modules open this screen through
 * ARouter.
 */
package com.x.main;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.x.lib_common.base.BaseBackActivity;
import com.x.lib_common.utils.setting.SettingUtility;
import com.x.lib_common.widget.topbar.TopBarLayout;

/**
 * Settings: the data service's address.
 */
@Route(path = "/ucenter/setting")
public class SettingActivity extends BaseBackActivity {
    @BindView(R.id.ac_setting_topbar)
    TopBarLayout acSettingTopbar;
    @BindView(R.id.ac_setting_server)
    EditText acSettingServer;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_setting;
    }

    @Override
    protected void initViews() {
        acSettingTopbar.setTitle("设置");
        acSettingTopbar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Shows the default address when none has been saved.
        acSettingServer.setText(SettingUtility.getServerUrl());
    }

    @OnClick(R.id.ac_setting_save)
    public void onViewClicked() {
        // Stored as typed, without any check. When the next request is made, BasePresenter.get
        // reports an address that HttpUrl cannot parse.
        SettingUtility.setServerUrl(acSettingServer.getText().toString().trim());
        Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
    }
}
