/*
 * Builds and shows a cancelable dialog whose message depends on the "regular" flag stored in
 * SessionManager, and an OK button dismisses it.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.JustifiedTextView;
import com.weldato.mintapp.utils.MyAppCompatButton;

public class RegularDialog {

    public Dialog dialog;
    JustifiedTextView titleText;
    LinearLayout dialogLayout;
    MyAppCompatButton okButton;
    Activity activity;
    SessionManager sessionManager;

    /**
     * Each call builds a new Dialog for the given activity, binds its views, fills the text and
     * shows it immediately. The dialog field always points to the most recent one.
     */
    public void dialog(Activity activity) {

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_regular);
        dialog.setCancelable(true);
        this.activity = activity;
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        sessionManager = new SessionManager(activity);
        titleText = dialog.findViewById(R.id.title);
        okButton = dialog.findViewById(R.id.ok);
        dialogLayout = dialog.findViewById(R.id.layout);

        okButton.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // The flag is compared as the string "true", and any other stored value selects the
        // not-regular description.
        if (sessionManager.getIsregular().equals("true")) {
            titleText.setText(activity.getResources().getString(R.string.desc_regular));
        } else {
            titleText.setText(activity.getResources().getString(R.string.desc_not_regular));
        }
        dialog.show();

    }


}
