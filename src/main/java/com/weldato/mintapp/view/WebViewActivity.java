package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.weldato.mintapp.R;

/**
 * The fitness help page (Keys.Chat_url), opened from the open-menu screen's question link. Links
 * on the page open inside the same view; back goes back through them before closing.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ImageView back = findViewById(R.id.ic_back);
        back.setOnClickListener(view -> onBackPressed());

        ProgressBar progress = findViewById(R.id.progress);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(Keys.Chat_url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
