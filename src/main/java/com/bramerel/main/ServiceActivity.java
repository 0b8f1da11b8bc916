/*
 * Shows a server-hosted agreement page in a WebView under a toolbar title. The page path and title
 * come from protected hooks that onCreate and onResume read, so a subclass can swap both.
 */
package com.bramerel.main;

import android.os.Bundle;
import android.webkit.WebView;

import com.bramerel.AbstractHttpProxy;
import com.bramerel.BaseActivity;
import com.bramerel.R;

public class ServiceActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview);
        WebView webView = findViewById(R.id.web_view);
        // An empty anonymous subclass is used only to turn the relative path into a full URL. Its
        // context is set before getInfoUrl is called.
        AbstractHttpProxy abstractHttpProxy = new AbstractHttpProxy() {
        };
        abstractHttpProxy.setContext(this);
        String url = abstractHttpProxy.getInfoUrl(pagePath());
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set in onResume, so it is re-applied whenever the activity comes back.
        toolbar.setTitle(pageTitle());
    }

    /**
     * The page shown, relative to the server; PrivacyPolicyActivity shows another one.
     */
    protected String pagePath() {
        return "wgt/agreement/service_cjys.htmls";
    }

    /**
     * An overridable title hook that pairs with pagePath.
     */
    protected String pageTitle() {
        return "服务协议";
    }
}
