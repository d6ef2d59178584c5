/*
 * Shows one fixed web page full screen in a WebView, with a loading dialog that closes when a page
 * finishes loading. Links followed on the page open in the same WebView.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.weldato.mintapp.R;

public class BlogDetailActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);

        webView = (WebView) findViewById(R.id.webView);
        // The WebView will not store what is typed into form fields.
        webView.getSettings().setSaveFormData(false);
        webView.loadUrl("https://www.app-site.example/%d9%82%d8%b1%d8%b5-%d8%b6%d8%af-%d8%a8%d8%a7%d8%b1%d8%af%d8%a7%d8%b1%db%8c/");


        setWindow();

        DialogLoading loadingDialog = new DialogLoading(BlogDetailActivity.this);
        loadingDialog.showDialog();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps link navigation inside
                // this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This can run once for every page loaded, so cancelDialog may be called again
                // after the first page.
                loadingDialog.cancelDialog();
            }
        });

    }


    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges. FLAG_LAYOUT_IN_SCREEN
     * lays it out over the whole screen, ignoring decorations such as the status bar.
     */
    public void setWindow() {

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        getWindow().setAttributes(params);

    }

}
