/*
 * Shows a dialog with a title, a description, a buy button and a cancel button. The constructor
 * only stores the two texts; dialog(ctx) inflates the layout, fills it and shows it. The buy
 * button is exposed through a static field so that callers can attach a listener after dialog(ctx)
 * returns, while the cancel button only dismisses.
 */
package com.weldato.mintapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.weldato.mintapp.utils.MyTextView;

public class BuyDialog {
    /**
     * Buy button of the most recently shown dialog. The dismiss listener clears it, so it is null
     * when no dialog it belongs to is showing.
     */
    public static MyAppCompatButton buy;
    public Dialog dialog;
    Context context;
    private String titleText;
    private String descriptionText;
    private MyTextView description;
    private MyTextView title;
    public MyAppCompatButton cancel;

    public BuyDialog(String title, String description) {
        this.titleText = title;
        this.descriptionText = description;
    }

    public void dialog(Context ctx) {
        dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.buy_dialog);
        dialog.setCancelable(true);
        context = ctx;
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title = dialog.findViewById(R.id.title);
        description = dialog.findViewById(R.id.description);
        buy = dialog.findViewById(R.id.buy_button);
        cancel = dialog.findViewById(R.id.cancel_button);
        title.setText(titleText);
        description.setText(descriptionText);
        // Captures this dialog's button so that dismissing an older dialog does not null the
        // static field after a newer dialog has replaced it.
        final MyAppCompatButton shownBuy = buy;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (buy == shownBuy) {
                    buy = null;
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
