/*
 * Loads the privacy-policy path under AppUtils.PDF_WEBSITE over HTTPS in an in-app WebView. Back
 * steps through the WebView's history first. It leaves for ActivityHome only when there is no
 * earlier page.
 */
package com.PriviVia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The company site's privacy-policy page. */
public class WebViewActivityMenu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webview = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl("https://" + AppUtils.PDF_WEBSITE + "/privacy-policy");
    }

    @Override
    public void onBackPressed() {
        WebView webview = (WebView) findViewById(R.id.webview);
        if (webview.canGoBack()) {
            webview.goBack();
            return;
        }
        // Finishing first keeps this screen off the back stack once home opens.
        finish();
        startActivity(new Intent(this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
