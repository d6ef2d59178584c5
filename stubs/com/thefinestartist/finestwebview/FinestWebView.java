/*
 * Stand-in for FinestWebView (com.thefinestartist.finestwebview), which no package registry
 * serves. The builder holds the look the app asks for, and show() opens the URL in the device's
 * browser through an ACTION_VIEW intent.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FinestWebView {

    public static class Builder {

        private final Context context;
        private int progressBarHeight;
        private String titleFont;
        private String urlFont;
        private String menuTextFont;
        private int statusBarColor;
        private int toolbarColor;
        private int titleColor;
        private int swipeRefreshColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder progressBarHeight(int progressBarHeight) {
            this.progressBarHeight = progressBarHeight;
            return this;
        }

        public Builder titleFont(String titleFont) {
            this.titleFont = titleFont;
            return this;
        }

        public Builder urlFont(String urlFont) {
            this.urlFont = urlFont;
            return this;
        }

        public Builder menuTextFont(String menuTextFont) {
            this.menuTextFont = menuTextFont;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder toolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder swipeRefreshColor(int swipeRefreshColor) {
            this.swipeRefreshColor = swipeRefreshColor;
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
