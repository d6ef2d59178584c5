/*
 * Defines a Dialog subclass that, when first created, removes the title bar, allows cancelling
 * with back, makes the window background transparent and shows the drop_dialog layout.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.weldato.mintapp.R;

public class DropDialog extends Dialog {
    public Activity c;
    public Dialog d;
    public RelativeLayout hurry_rel;
    private ImageView close;

    public DropDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why these calls
        // come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The transparent window background leaves only the layout's own shapes visible around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.drop_dialog);

    }
}
