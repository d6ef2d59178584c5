/*
 * Wraps a Dialog with no title, a transparent background and back-cancel disabled, and shows one
 * of two calculation layouts picked by the type string.
 */
package com.weldato.mintapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.weldato.mintapp.R;

public class DialogCalculate {

    Context context;
    Dialog dialog;
    String type;
    public DialogCalculate(Context context, String type) {
        this.context=context;
        this.type = type;
        dialog = new Dialog(context);
    }

    public void showDialog() {
        // The window feature request comes before setContentView, so showDialog is to be called
        // once per instance.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Only exactly "doctor" picks dialog_calculate; any other value picks dialog_calculate2,
        // and a null type throws here.
        if (type.equals("doctor"))
            dialog.setContentView(R.layout.dialog_calculate);
        else
            dialog.setContentView(R.layout.dialog_calculate2);
        dialog.show();
    }

    public void cancelDialog() {
        dialog.dismiss();
    }
}
