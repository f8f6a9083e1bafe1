/*
 * Shows the page given as the String extra "url" in a WebView with JavaScript on, and puts the
 * page's title in the header. Links open inside the view. Back steps through the page history
 * before closing. A missing or empty URL closes the page at once.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.interfac.CustClickListener;

/**
 * In-app web page (ClickUtil "WebView" / "WebViewWithoutParams"): shows the String extra "url".
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private TextView mTextTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mTextTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                onBackPressed();
            }
        });
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are skipped so the layout's default header text stays.
                if (!TextUtils.isEmpty(title)) mTextTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // Returns right after finish() so nothing loads on a page that is closing.
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Null-checked because the view is only assigned partway through onCreate.
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }
}
