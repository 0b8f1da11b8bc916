package com.bramerel.main;

/**
 * Shows the privacy policy page, the one the consent window loads, as ServiceActivity shows the
 * service agreement.
 */
public class PrivacyPolicyActivity extends ServiceActivity {

    @Override
    protected String pagePath() {
        return "web_view/agreement/policy_cjys.html";
    }

    @Override
    protected String pageTitle() {
        return "隐私政策";
    }
}
