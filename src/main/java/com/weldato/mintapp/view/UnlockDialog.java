/*
 * Shows a cancelable welcome dialog after a subscription purchase, titled by plan type. The caller
 * creates the object and then calls dialog with an activity and a type, and the type must be
 * non-null because equals is called on it. "Premium1", "Premium3" and "Premium12" each set their
 * own title, and any other type keeps the layout's default title.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.weldato.mintapp.utils.MyTextView;

public class UnlockDialog {

    public Dialog dialog;
    private String type;
    Activity activity;
    private SessionManager mSessionManager;
    private MyTextView  title;
    private MyAppCompatButton close;

    public UnlockDialog() {

    }

    public void dialog(Activity activity, String type) {

        this.type = type;
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.unlock_dialog);
        dialog.setCancelable(true);
        this.activity = activity;

        // Clears the default window background so that only the layout's drawn content shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        close = (MyAppCompatButton) dialog.findViewById(R.id.close);
        title = (MyTextView) dialog.findViewById(R.id.dialog_txt_title);
        mSessionManager = new SessionManager(activity);


        if (type.equals("Premium1"))
            title.setText("به باشگاه مینتی ها خوش اومدین\n\nاشتراک یک ماهه شما فعال شد");
        else if (type.equals("Premium3"))
            title.setText("به باشگاه مینتی ها خوش اومدین\n\nاشتراک سه ماهه شما فعال شد");
        else if (type.equals("Premium12"))
            title.setText("به باشگاه مینتی ها خوش اومدین\n\nاشتراک ده ماهه شما فعال شد");


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through cancel, the same path as back or an outside tap, because
                // the dialog is cancelable.
                dialog.cancel();

            }
        });

        dialog.show();
    }
}
