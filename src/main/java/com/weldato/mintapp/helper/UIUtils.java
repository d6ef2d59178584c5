package com.weldato.mintapp.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages shown at fixed points of the app.
 */
public class UIUtils {

    /**
     * After the fingerprint has been accepted on the splash screen.
     */
    public static void toastSuccessLogin(Context context) {
        Toast.makeText(context, "ورود با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
    }

    /**
     * When the date picker for the start of the last period opens.
     */
    public static void toastPeriodLog(Context context) {
        Toast.makeText(context, "تاریخ شروع آخرین پریود خود را انتخاب کنید", Toast.LENGTH_LONG).show();
    }
}
