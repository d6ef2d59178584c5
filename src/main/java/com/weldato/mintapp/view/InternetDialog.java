/*
 * Wraps a cancelable dialog with a retry button that reports taps to a listener supplied by the
 * caller. The constructor creates the Dialog with the NewDialog style, dialog() inflates the
 * layout, wires the button and shows it, and dismiss() closes it. setDialogListener must be called
 * before the button is tapped, because the click handler calls listener with no null check.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.MyAppCompatButton;

public class InternetDialog {

    public Dialog dialog;

    private MyAppCompatButton try_again;

    DialogListener listener;

    Activity activity;

    public interface DialogListener {
        void dialogTry();
    }

    public void setDialogListener(DialogListener dialogListener) {
        listener = dialogListener;
    }

    public InternetDialog(Activity c) {
        activity = c;
        dialog = new Dialog(c, R.style.NewDialog);
    }

    /**
     * Every call sets the content view again and rebinds the button on the same Dialog instance.
     */
    public void dialog() {

        dialog.setContentView(R.layout.dialog_internet);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        try_again = (MyAppCompatButton) dialog.findViewById(R.id.try_again);

        try_again.setOnClickListener( v -> listener.dialogTry());

        dialog.show();

    }

    public void dismiss() {
        dialog.dismiss();
    }


}
