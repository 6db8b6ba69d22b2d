/*
 * Prepares the settings store and ARouter once per process, before any activity reads settings or
 * routes.
 */
package com.x.main;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.x.lib_common.utils.setting.SettingUtility;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SettingUtility.init(this);
        ARouter.init(this);
    }
}
