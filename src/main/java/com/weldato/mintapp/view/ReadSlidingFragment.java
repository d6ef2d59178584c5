/*
 * Shows one HTML page from the app's assets in a WebView, chosen by the pageName argument. When
 * the URL fails the form check, or the page reports a load error, it loads NO_TEXT.html instead.
 */
package com.weldato.mintapp.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;

import java.io.File;

/**
 * Android recreates fragments through a no-argument constructor, so the pageName constructor also
 * keeps pageName in the arguments, which are restored after recreation. The lint check on the
 * extra constructor is silenced here.
 */
@SuppressLint("ValidFragment")
public class ReadSlidingFragment extends Fragment {
    WebView webView;
    String pageName;
    public ReadSlidingFragment() {
    }

    /**
     * Stores pageName in the arguments so that a recreated instance, built through the empty
     * constructor, can still read it.
     */
    public ReadSlidingFragment(String pageName) {
        this.pageName=pageName;
        Bundle arguments = new Bundle();
        arguments.putString("pageName", pageName);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read from the arguments rather than the field, so an instance needs arguments carrying
        // pageName before its view is created.
        pageName = getArguments().getString("pageName");
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.read_item, container, false);
       webView=rootView.findViewById(R.id.webView);

        // isValidUrl checks only the URL's form, not whether the asset exists. A missing page
        // reaches onReceivedError instead.
        if (URLUtil.isValidUrl("file:///android_asset/htmls/"+pageName+".html")){
            webView.loadUrl("file:///android_asset/htmls/"+pageName+".html");

        }else {
            webView.loadUrl("file:///android_asset/htmls/NO_TEXT.html");

        }
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.loadUrl("file:///android_asset/htmls/NO_TEXT.html");
            }


        });
        return rootView;
    }
    public static boolean assetExists(String filename) {
        boolean answer=false;

            File folder = new File( "file:///android_asset/");
            File[] list = folder.listFiles();

            for (int i = 0; i < list.length; i++) {
                answer=list[i].equals(filename+".html");
            }

       return answer;
    }
}
