/*
 * Stand-in for FinestWebView (com.thefinestartist.finestwebview), which no package registry
 * serves. The builder takes the look the app asks for and leaves it unused; show() opens the URL in
 * the device's browser through an ACTION_VIEW intent.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FinestWebView {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder progressBarHeight(int progressBarHeight) {
            return this;
        }

        public Builder titleFont(String titleFont) {
            return this;
        }

        public Builder urlFont(String urlFont) {
            return this;
        }

        public Builder menuTextFont(String menuTextFont) {
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            return this;
        }

        public Builder toolbarColor(int toolbarColor) {
            return this;
        }

        public Builder titleColor(int titleColor) {
            return this;
        }

        public Builder swipeRefreshColor(int swipeRefreshColor) {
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
