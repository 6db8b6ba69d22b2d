/*
 * Gives presenters one way to query the data service and hand the result to their view. get builds
 * the URL from the address saved in SettingUtility and sends the request on the shared OkHttp
 * client. It parses the answer on OkHttp's callback thread and passes code, message and data to
 * post. post moves the work to the main thread and chooses the view method. attachView must come
 * before get, and detachView silences answers that arrive after it.
 */
package com.x.lib_common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.x.lib_common.utils.setting.SettingUtility;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Presenter base: holds the attached view and asks the data service, whose answer is
 * {"code": 0, "msg": "...", "data": ...}. Answers reach the view on the main thread, and only while
 * it is attached.
 */
public class BasePresenter<V extends BaseView> {
    /**
     * Shared by every presenter, so all requests go through one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected V view;
    protected Context context;

    public interface OnData<T> {
        void onData(T data);
    }

    public void attachView(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void detachView() {
        view = null;
        context = null;
    }

    /**
     * GET of one path of the data service. params are name, value pairs; a null value is left out.
     */
    protected <T> void get(String path, final Type type, final OnData<T> onData, String... params) {
        // Read on each call, so an address saved in SettingActivity applies to the next request
        // without a restart.
        HttpUrl url = HttpUrl.parse(SettingUtility.getServerUrl());
        if (url == null) {
            view.showFailsMsg("数据服务地址无效");
            return;
        }
        HttpUrl.Builder builder = url.newBuilder().addPathSegment(path);
        // Pairs are read two at a time, and an odd trailing name is ignored. For ("city", "A",
        // "type", null), only city=A is added.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                builder.addQueryParameter(params[i], params[i + 1]);
            }
        }
        CLIENT.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(-1, "网络连接失败", null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-JSON body, a missing code or msg field, or data that does not fit type
                    // each throw a runtime exception here. Each of these ends in the parse-failure
                    // message.
                    JsonObject body = GSON.fromJson(response.body().string(), JsonObject.class);
                    int code = body.get("code").getAsInt();
                    String msg = body.get("msg").getAsString();
                    T data = code == 0 ? GSON.<T>fromJson(body.get("data"), type) : null;
                    post(code, msg, onData, data);
                } catch (IOException | RuntimeException e) {
                    post(-1, "数据解析失败", null, null);
                } finally {
                    // Releases the response whichever way parsing ended.
                    response.close();
                }
            }
        });
    }

    /**
     * code -1: failed request; 0: data for onData; else the service's error.
     */
    private <T> void post(final int code, final String msg, final OnData<T> onData, final T data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, not when it was posted, so a view detached in
                // between receives nothing.
                if (view == null) {
                    return;
                }
                if (code == -1) {
                    view.showFailsMsg(msg);
                } else if (code != 0) {
                    view.showErrorMsg(code, msg);
                } else {
                    onData.onData(data);
                }
            }
        });
    }
}
