package com.x.main;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sun.net.httpserver.HttpServer;
import com.x.dataservice.DataService;
import com.x.lib_common.utils.setting.SettingUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the data service stand-in on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceCase {
    protected HttpServer server;

    @Before
    public void startService() throws Exception {
        server = DataService.start(0);
        SettingUtility.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Runs what the test left queued (ButterKnife re-enables clicks so); ARouter keeps the first
     * application it was started with, so let the next test's start it anew.
     */
    @After
    public void stopService() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Runs the main looper until the condition holds, as answers come from the service.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }
}
