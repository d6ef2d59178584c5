/*
 * Builds a MaterialDrawer navigation drawer with a custom header inflated from menu_nav. The
 * drawer opens from the right, has an animated action-bar toggle and a fixed background colour,
 * and is returned already built.
 */
package com.weldato.mintapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.weldato.mintapp.R;

public class MenuMaker {

    /**
     * gender is not read here. The built drawer is returned for the caller to open, close or keep.
     */
    public static Drawer initMenu(Activity activity, Context context, String gender) {
        //activity is for hold context for using with menu drawer , context is for initialising
        View headerResult = LayoutInflater.from(context).inflate(R.layout.menu_nav, null, false);
        return new DrawerBuilder()
                .withActivity(activity)
                .withCustomView(headerResult)
                .withDrawerGravity(Gravity.RIGHT)
                .withActionBarDrawerToggleAnimated(true)
                .withSliderBackgroundColor(Color.parseColor("#edad01"))
                .build();
    }
}
