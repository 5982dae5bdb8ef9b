// Plain stand-in for com.hfd.common.ad.util.WebAdUtil (maker's web promotion wrapper): loads the
// promotion link ("api.host" applies, as for HttpBuiler) into the given WebView; there is no media
// SDK to register appId/channel/appName with.
package com.hfd.common.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hfd.common.net.HttpBuiler;

import okhttp3.HttpUrl;

public class WebAdUtil {

    private static final WebAdUtil INSTANCE = new WebAdUtil();

    public static WebAdUtil getInstance() {
        return INSTANCE;
    }

    public void initWebView(WebView webView, Context context, DisplayMetrics metrics, String link,
                            String appId, String channel, String appName) {
        HttpUrl url = HttpBuiler.resolve(link);
        if (webView == null || url == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url.toString());
    }
}
