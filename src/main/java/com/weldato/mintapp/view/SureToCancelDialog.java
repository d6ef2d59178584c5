/*
 * Wraps a Dialog with the NewDialog style, bound to the given activity. The constructor only
 * creates it. Each show() call sets the layout, the transparent window background and both button
 * listeners, then displays it.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.Dialog;

import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.MyAppCompatButton;

/**
 * Asks whether to leave a questionnaire; "yes" closes the activity, "no" only the dialog.
 */
public class SureToCancelDialog {

    public Dialog dialog;
    Activity activity;

    public SureToCancelDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.NewDialog);
    }

    public void show() {
        dialog.setContentView(R.layout.dialog_sure_to_cancel);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        MyAppCompatButton yes = dialog.findViewById(R.id.yes);
        MyAppCompatButton no = dialog.findViewById(R.id.no);
        yes.setOnClickListener(v -> {
            // The dialog is dismissed before the activity finishes, so its window is not left
            // attached to a finishing activity.
            dialog.dismiss();
            activity.finish();
        });
        no.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
