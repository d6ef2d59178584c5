/*
 * Builds a non-cancelable, untitled progress dialog once in the constructor. The show, cancel and
 * state methods check isShowing, so repeated show or cancel calls do nothing extra.
 */
package com.weldato.mintapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.weldato.mintapp.R;

public class DialogLoading {

    Context context;
    Dialog dialog;

    public DialogLoading(Context context) {
        this.context=context;
        // The other methods use dialog without a null check, so they need a non-null context to
        // have been passed here.
        if (this.context != null) {

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_progress);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    public void cancelDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }
}
