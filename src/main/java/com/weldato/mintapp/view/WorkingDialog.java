package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.Dialog;

import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.MyAppCompatButton;

/**
 * Tells the user the server is not answering properly (it is being worked on) and to try again
 * later; shown when a request fails with a server error.
 */
public class WorkingDialog {

    public Dialog dialog;

    public void dialog(Activity activity) {
        dialog = new Dialog(activity, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_working);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        MyAppCompatButton ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
