/*
 * Application subclass that keeps a static reference to itself and runs only the Umeng
 * pre-initialisation in onCreate. Database, full Umeng, ad SDK and WebView setup are separate
 * public methods that other code has to call.
 */
package com.garrivo.jiachebaodian;

import android.os.Build;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.hfd.common.CApplication;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class JXJLApplication extends CApplication {


    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static JXJLApplication instance;

    public static JXJLApplication getInstance() {
        return instance;
    }

    public boolean isBack;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initPreUmeng();

    }

    /**
     * 初始化数据库
     */
    public void initLitePal() {
        LitePal.initialize(this);
    }

    /**
     * 初始化部分友盟
     */
    public void initPreUmeng() {
        UMConfigure.preInit(this, getResources().getString(R.string.umeng_key), getResources().getString(R.string.app_channnel));
    }

    /**
     * 友盟初始化
     */
    public void initUmeng() {
        // Uses the same key and channel resources as initPreUmeng, which onCreate has already run.
        UMConfigure.init(JXJLApplication.this,  getResources().getString(R.string.umeng_key), getResources().getString(R.string.app_channnel), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 初始化广告的sdk
     */
    public void initAdSDK() {
        // 初始化SDK
        ATSDK.init(getApplicationContext(), getResources().getString(R.string.taku_app_id), getResources().getString(R.string.taku_app_key));
        // 调用start接口拉取配置
        ATSDK.start();

    }

    // 进行相应的设置
    public void initWebViewSet() {
        // android 9.0 以上的WebView设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9, processes can't share one WebView data directory, so a process named
            // differently from the package gets its own suffix; getProcessName needs API 28, hence
            // the version check.
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
