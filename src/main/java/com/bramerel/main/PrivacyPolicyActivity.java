package com.bramerel.main;

import android.os.Bundle;
import android.webkit.WebView;

import com.bramerel.AbstractHttpProxy;
import com.bramerel.BaseActivity;
import com.bramerel.R;

/**
 * Shows the privacy policy page, the one the consent window loads, in a WebView.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview);
        WebView webView = (WebView) findViewById(R.id.web_view);
        AbstractHttpProxy abstractHttpProxy = new AbstractHttpProxy() {
        };
        abstractHttpProxy.setContext(this);
        webView.loadUrl(abstractHttpProxy.getInfoUrl("web_view/agreement/policy_cjys.html"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar.setTitle("隐私政策");
    }
}
