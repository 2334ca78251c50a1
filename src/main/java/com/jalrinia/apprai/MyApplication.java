/*
 * Stores itself in a static during onCreate, so code without a Context can reach one; instance is
 * null before onCreate runs.
 */
package com.jalrinia.apprai;

import android.app.Application;

/**
 * The app's Application; instance is the context that SpUtils, PelsaTra and the permission
 * callbacks read.
 */
public class MyApplication extends Application {

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
