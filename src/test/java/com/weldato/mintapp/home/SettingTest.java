/*
 * Covers the settings screen reached from the home screen's profile icon. The `settings` helper
 * signs a user in, opens the home screen and follows the started intent to a built
 * `SettingActivity`. The tests check that the referral code, inventory and subscription shown
 * match the session and the server data. They also check that the switches and the referral and
 * share actions write back to the session or the server. Each test uses its own phone number, so
 * the server records do not overlap.
 */
package com.weldato.mintapp.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.BuyPhurchaseActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends HomeTest {

    /**
     * Opens the home screen for this phone number, taps profile and returns the settings activity
     * built from the intent that tap started.
     */
    private static SettingActivity settings(String phone) throws Exception {
        MainActivity main = open(phone, 3, 28, 5);
        main.findViewById(R.id.profile).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void showsStoredProfileAndStoresToggles() throws Exception {
        SettingActivity setting = settings("09120005401");
        String code = session().getRefCode();
        // The shown text is the label resource, one space and then the code; for a new user the
        // inventory is " 0".
        assertEquals(setting.getString(R.string.referral_code) + " " + code, text(setting.getWindow().getDecorView(), R.id.ref_code));
        assertEquals(setting.getString(R.string.ref_inventory) + " 0", text(setting.getWindow().getDecorView(), R.id.ref_inventory));
        Switch finger = setting.findViewById(R.id.pass_sw);
        // The fingerprint switch starts off. One tap stores "true" and a second tap stores "false"
        // and shows the off toast.
        assertEquals(false, finger.isChecked());
        finger.performClick();
        assertEquals("true", session().getHasFinger());
        finger.performClick();
        assertEquals("false", session().getHasFinger());
        assertEquals("اثر انگشت غیرفعال شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referralCodeIsSentToServer() throws Exception {
        signIn("09120005402");
        // The friend's code is read before the second sign-in, because `session()` then turns into
        // the second user's session.
        String friend = session().getRefCode();
        SettingActivity setting = settings("09120005403");
        EditText field = setting.findViewById(R.id.edit_referral);

        // Users may not enter their own code: it is rejected with a toast and the field is
        // cleared.
        field.setText(session().getRefCode());
        setting.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("کد معرف معتبر نیست", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());

        field.setText(friend);
        setting.findViewById(R.id.btn_confirm).performClick();
        settle();
        // The accepted code is kept as the user's sub, the friend's referral count on the server
        // rises to 1, and the confirm button is hidden.
        assertEquals(friend, session().getSub());
        assertEquals(1, backend.users.get("09120005402").get("ref_count"));
        assertEquals(View.GONE, setting.findViewById(R.id.btn_confirm).getVisibility());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
    }

    @Test
    public void shareSendsTheReferralCode() throws Exception {
        SettingActivity setting = settings("09120005404");
        setting.findViewById(R.id.share).performClick();
        // Share starts an ACTION_SEND intent whose text contains the user's referral code.
        Intent share = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(session().getRefCode()));
    }

    @Test
    public void subscriptionStatusFromServer() throws Exception {
        SettingActivity setting = settings("09120005405");
        // A user with no subscription sees no expiry text, and the purchase button opens the buy
        // screen.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_purchase).getVisibility());
        setting.findViewById(R.id.btn_purchase).performClick();
        assertEquals(BuyPhurchaseActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        String phone = "09120005406";
        signIn(phone);
        backend.users.get(phone).put("premium", "Premium12");
        // The expiry is 90 × 86400 = 7,776,000 seconds from now, in epoch seconds.
        backend.users.get(phone).put("expire", System.currentTimeMillis() / 1000 + 90 * 86400);
        setting = settings(phone);
        assertEquals(View.GONE, setting.findViewById(R.id.btn_purchase).getVisibility());
        // A premium user sees no purchase button, and the expiry is shown as a UTC date 90 days
        // ahead.
        assertEquals(LocalDate.now(ZoneOffset.UTC).plusDays(90).toString(), text(setting.getWindow().getDecorView(), R.id.tv_purchase));
    }
}
