// Replacement for com.hfd.common.activity.WebActivity (maker's common library): a title bar (extra
// "title") over a WebView that loads the extra "url" ("api.host" applies, as for HttpBuiler).
package com.hfd.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hfd.common.R;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.net.HttpBuiler;

import okhttp3.HttpUrl;

public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int setLayout() {
        return R.layout.common_activity_web;
    }

    @Override
    protected void setView() {
        setBack();
        webView = fvbi(R.id.common_web_view);
    }

    @Override
    protected void setData() {
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        HttpUrl resolved = HttpBuiler.resolve(url);
        if (resolved != null) {
            webView.loadUrl(resolved.toString());
        }
    }

    @Override
    protected void setClick() {
    }

    @Override
    protected String getPlacementId() {
        return "";
    }

    @Override
    protected String getScenarioId() {
        return "";
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }
}
