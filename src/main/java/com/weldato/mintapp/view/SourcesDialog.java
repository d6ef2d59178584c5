/*
 * Holds a Dialog made with the NewDialog style; show() fills it with the sources layout and a
 * close button, and either that button, back, or a touch outside dismisses it.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.Dialog;

import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.MyAppCompatButton;

/**
 * The settings screen's "sources" note: where the app's health content comes from.
 */
public class SourcesDialog {

    public Dialog dialog;

    public SourcesDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.NewDialog);
    }

    public void show() {
        dialog.setContentView(R.layout.dialog_sources);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        MyAppCompatButton close = dialog.findViewById(R.id.close);
        close.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
