package com.bramerel;

import android.app.Application;

import com.hjq.toast.ToastUtils;

/**
 * Starts what the app's libraries need once per process: the toast library.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
    }
}
