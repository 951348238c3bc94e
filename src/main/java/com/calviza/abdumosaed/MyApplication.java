/*
 * Enables MultiDex while the base context is attached. It then initializes the ads SDK on creation
 * and creates the AppOpenManager, which registers itself for lifecycle callbacks, so no reference
 * is kept here.
 */
package com.calviza.abdumosaed;

import adsetup.AdsSdk;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import common.InitListener;

public class MyApplication extends Application {


    public final void attachWrappedContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }



    @Override
    public final void onCreate() {
        super.onCreate();
        AdsSdk.initialize(this, new InitListener());

        new AppOpenManager(this);


    }

    @Override
    public final void attachBaseContext(Context base) {
        attachWrappedContext(base);
        MultiDex.install(this);
    }
}
