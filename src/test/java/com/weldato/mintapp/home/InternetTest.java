/*
 * Checks the no-connection path: it cuts the emulated network, opens the home screen in blog mode
 * and finds the retry dialog. It then taps retry once offline and once online. The network info is
 * saved first so the second tap can restore it. The test passes once the blog list fills.
 */
package com.weldato.mintapp.home;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.BlogFragment;
import com.weldato.mintapp.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InternetTest extends HomeTest {

    @Test
    public void noConnectionDialogRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is how the code under test sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = openBlogMode("09120005601");
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Of the dialogs shown so far, only one that is showing and has a retry button counts,
            // and the last such one wins.
            if (d.isShowing() && d.findViewById(R.id.try_again) != null) dialog = d;
        }
        assertNotNull(dialog);

        // Still offline: the dialog stays.
        dialog.findViewById(R.id.try_again).performClick();
        assertTrue(dialog.isShowing());

        // Restoring the saved network info means the next retry tap finds a connection and closes
        // the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.try_again).performClick();
        assertFalse(dialog.isShowing());
        RecyclerView news = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlogFragment) news = f.getView().findViewById(R.id.recyclerNews);
        }
        // `news` is assigned inside the loop, so it is not effectively final; this copy lets the
        // lambda below capture it.
        RecyclerView list = news;
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }
}
