/*
 * Shows the app's pop-up messages, all on one Dialog built per handler with the NewDialog style,
 * so each show call replaces whatever that window showed before. Callers register the listener
 * interface matching a show method; its OK button hands back the value the dialog was opened with,
 * or the typed referral code. showMessageCoach2 can also post a private-coach consult request
 * through a Volley queue kept by the handler. A loading dialog is shown while it runs, and on a
 * success reply the consult confirmation is swapped in. The SessionManager supplies the phone
 * number sent with that request.
 */
package com.weldato.mintapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.view.DialogLoading;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogMessageHandler {
    Activity activity;
    /**
     * The one dialog every show method reuses. setContentView swaps its layout each time, so only
     * one of these messages can be visible at once.
     */
    Dialog dialog;
    SessionManager sessionManager;
    /**
     * dialogListener serves showMessage, showMessageDone, showMessageCoach and showMessageMenu1.
     * Each of the other listeners serves the show method of the same name. A listener must be set
     * before its OK button is pressed, because the click handler calls it directly.
     */
    DialogListener dialogListener;
    DialogListenerGender dialogListenerGender;
    DialogListenerChallenge dialogListenerChallenge;
    DialogListenerReferral dialogListenerReferral;
    DialogListenerEvent dialogListenerEvent;
    /**
     * Created lazily by InsertConsult and reused for later consult requests; it stays null until
     * the first one.
     */
    private RequestQueue consultQueue;

    /**
     * The activity is kept for string lookups and ButtonEffect, and it also owns the dialog and
     * the session manager.
     */
    public DialogMessageHandler(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.NewDialog);
        sessionManager = new SessionManager(activity);
    }
    /**
     * Receives the text typed into the referral field, which may be empty. The dialog is not
     * closed after the call.
     */
    public interface DialogListenerReferral {
        void dialogOk(String code);
    }
    public interface DialogListener {
        void dialogOk();
    }
    /**
     * Gets back the same meal and gender strings that showMessageGender was called with.
     */
    public interface DialogListenerGender {
        void dialogGenderOk(String meal,String gender);
    }

    /**
     * Gets the confirmType that showMessageEvent was called with, such as go or later.
     */
    public interface DialogListenerEvent {
        void dialogOk(String confirm);
    }
    /**
     * Receives the confirm string passed to showMessageChallenge, unchanged.
     */
    public interface DialogListenerChallenge {
        void dialogChallengeOk(String confirm);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
    public void setDialogListenerGender(DialogListenerGender dialogListenerGender) {
        this.dialogListenerGender = dialogListenerGender;
    }
    public void setDialogListenerChallenge(DialogListenerChallenge dialogListenerChallenge) {
        this.dialogListenerChallenge = dialogListenerChallenge;
    }
    public void setDialogListenerReferral(DialogListenerReferral dialogListenerReferral) {
        this.dialogListenerReferral = dialogListenerReferral;
    }
    public void setDialogListenerEvent(DialogListenerEvent dialogListenerEvent) {
        this.dialogListenerEvent = dialogListenerEvent;
    }

    /**
     * Requests a window without a title. If that feature can no longer be requested, the
     * AndroidRuntimeException is logged as a warning and the dialog keeps its current window
     * features.
     */
    private void requestNoTitle() {
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (AndroidRuntimeException e) {
            Log.w("dialog", "window feature already fixed", e);
        }
    }
    /**
     * Back and outside touches are disabled, so only OK closes this message. animationFileName
     * picks the Lottie asset: menu, challenge and stream each have their own file, stream also
     * relabels OK, and any other value falls back to sex_diet.json. A null animationFileName
     * throws at equals, which the catch logs, and no dialog is shown.
     */
    public void showMessage(@StringRes int title, String desc,String animationFileName) {
        //show message with when click ok will close dialog
        try {
            dialog.setContentView(R.layout.dialog_description);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView description = (TextView) dialog.findViewById(R.id.description);
            TextView title_text = (TextView) dialog.findViewById(R.id.title);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
            if(animationFileName.equals("menu")){
                animationView.setAnimation("anim_menu.json");
            }else if(animationFileName.equals("challenge")){
                animationView.setAnimation("challenge.json");
            }else if(animationFileName.equals("stream")){
                animationView.setAnimation("coach.json");
                ok.setText("باشه");
            }else{
                animationView.setAnimation("sex_diet.json");
            }
            title_text.setText(title);
            description.setText(desc);
            // The listener runs before dismiss. This click handler runs outside the method's try
            // block, so an exception thrown by the listener is not logged by it.
            ok.setOnClickListener(v -> {
                dialogListener.dialogOk();
                dialog.dismiss();
            });
            dialog.show();
        }catch (Exception e){
            Log.wtf("dialog",e.getMessage());
        }
    }
    /**
     * This dialog can be cancelled by back or an outside touch, which closes it without calling
     * the listener. confirmType sets the OK label: go and later each have their own label, and any
     * other value gets a third one. The same string is passed back on OK.
     */
    public void showMessageEvent(String title, String desc,String confirmType) {
        //show message with when click ok will close dialog
        try {
            dialog.setContentView(R.layout.dialog_description);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView description = (TextView) dialog.findViewById(R.id.description);
            TextView title_text = (TextView) dialog.findViewById(R.id.title);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
            animationView.setAnimation("coach.json");
            if(confirmType.equals("go")){
                ok.setText("بزن بریم");
            }else if(confirmType.equals("later")){
                ok.setText("بعدا میام");
            }else{
                ok.setText("خرید اشتراک");
            }
            title_text.setText(title);
            description.setText(desc);
            ok.setOnClickListener(v -> {
                dialogListenerEvent.dialogOk(confirmType);
                dialog.dismiss();
            });
            dialog.show();
        }catch (Exception e){
            Log.wtf("dialog",e.getMessage());
        }
    }
    /**
     * The title view is hidden, although it is still filled. A meal of gRegime picks
     * sex_diet.json, and any other meal picks pregnant.json. A gender of patient gets one OK
     * label, and any other value gets the other.
     */
    public void showMessageGender(String title, String desc,String meal,String gender) {
        //show message with when click ok will close dialog
        try {
            dialog.setContentView(R.layout.dialog_description);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView description = (TextView) dialog.findViewById(R.id.description);
            TextView title_text = (TextView) dialog.findViewById(R.id.title);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
            title_text.setVisibility(View.GONE);
            if(meal.equals("gRegime")){
                animationView.setAnimation("sex_diet.json");
            }else{
                animationView.setAnimation("pregnant.json");
            }
            if(gender.equals("patient")){
                ok.setText("درخواست مشاوره");
            }else{
                ok.setText("باشه");
            }
            title_text.setText(title);
            description.setText(desc);
            ok.setOnClickListener(v -> {
                dialogListenerGender.dialogGenderOk(meal,gender);
                dialog.dismiss();
            });
            dialog.show();
        }catch (Exception e){
            Log.wtf("dialog",e.getMessage());
        }
    }
    /**
     * The string-resource title goes into a hidden view. The animation is always challenge.json,
     * and confirm is passed unchanged to dialogListenerChallenge on OK.
     */
    public void showMessageChallenge(@StringRes int title, String desc,String confirm) {
        //show message with when click ok will close dialog
        try {
            dialog.setContentView(R.layout.dialog_description);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView description = (TextView) dialog.findViewById(R.id.description);
            TextView title_text = (TextView) dialog.findViewById(R.id.title);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
            title_text.setVisibility(View.GONE);
            animationView.setAnimation("challenge.json");
            title_text.setText(title);
            description.setText(desc);
            ok.setOnClickListener(v -> {
                dialogListenerChallenge.dialogChallengeOk(confirm);
                dialog.dismiss();
            });
            dialog.show();
        }catch (Exception e){
            Log.wtf("dialog",e.getMessage());
        }
    }
    /**
     * Uses the done-referral layout, which has OK and cancel buttons. Both play the button effect
     * and dismiss, but only OK calls dialogListener. An exception while building this dialog is
     * caught without logging, unlike the other methods wrapped in try.
     */
    public void showMessageDone(@StringRes int title, @StringRes int desc) {
        //show message with when click ok will close dialog
        try {
            // requestWindowFeature must come before setContentView or the dialog throws; here the
            // exception is logged and the dialog is still shown.
            requestNoTitle();
            dialog.setContentView(R.layout.dialog_done_referral);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView description = (TextView) dialog.findViewById(R.id.description);
            TextView title_text = (TextView) dialog.findViewById(R.id.title);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            title_text.setText(title);
            description.setText(desc);
            ok.setOnClickListener(v -> {
                new ButtonEffect(activity).btnClick(ok);
                dialogListener.dialogOk();
                dialog.dismiss();
            });
            cancel.setOnClickListener(view -> {
                new ButtonEffect(activity).btnClick(cancel);
                dialog.dismiss();
            });
            dialog.show();
        }catch (Exception e){
        }
    }
    /**
     * Has no try block, so any exception while building this dialog reaches the caller. OK does
     * not dismiss; the dialog closes by back, an outside touch, or a call to dismiss.
     */
    public void showMessageReferral(@StringRes int desc,String code) {
        // Must precede setContentView; once the dialog has had content the request is skipped.
        requestNoTitle();
        dialog.setContentView(R.layout.dialog_referral);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView description = dialog.findViewById(R.id.desc);
        TextView refCode =  dialog.findViewById(R.id.ref_code);
        EditText editText =  dialog.findViewById(R.id.edit_referral_code);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        // The result is the your_code string, a space, then the code. A null code shows as the
        // word null.
        refCode.setText(activity.getString(R.string.your_code)+" "+code);
        description.setText(desc);
        ok.setOnClickListener(v -> {
            dialogListenerReferral.dialogOk(editText.getText().toString());
        });
        dialog.show();
    }


    /**
     * OK plays the effect and calls dialogListener but leaves the dialog open. It closes by back,
     * an outside touch or dismiss.
     */
    public void showMessageCoach(@StringRes int desc) {
        requestNoTitle();
        dialog.setContentView(R.layout.dialog_private_coach);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView description = (TextView) dialog.findViewById(R.id.description);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        description.setText(desc);
        ok.setOnClickListener(v -> {
            new ButtonEffect(activity).btnClick(ok);
            dialogListener.dialogOk();
        });
        dialog.show();
    }

    /**
     * Uses the same private-coach layout as showMessageCoach, but with the consult button shown
     * and without requesting a title-less window. Consult starts InsertConsult while this dialog
     * stays up, and OK only dismisses it.
     */
    public void showMessageCoach2(@StringRes int desc) {
        dialog.setContentView(R.layout.dialog_private_coach);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView description =  dialog.findViewById(R.id.description);
        TextView ok =  dialog.findViewById(R.id.ok);
        TextView consult =  dialog.findViewById(R.id.consult);
        // showMessageConsult hides this same button again when it reloads the layout.
        consult.setVisibility(View.VISIBLE);
        consult.setOnClickListener(v -> {
            InsertConsult(activity);
        });
        description.setText(desc);
        ok.setOnClickListener(v -> {
            new ButtonEffect(activity).btnClick(ok);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Loads the animation from the raw open_menu resource instead of an asset name, and sets a
     * fixed title and OK text. OK calls dialogListener without dismissing, so a show call made
     * from the listener replaces the content in the same dialog.
     */
    public void showMessageMenu1(@StringRes int desc) {
        dialog.setContentView(R.layout.dialog_description);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        animationView.setAnimation(R.raw.open_menu);
        TextView title =  dialog.findViewById(R.id.title);
        TextView description =  dialog.findViewById(R.id.description);
        title.setText("رژیم منوباز");
        TextView ok =  dialog.findViewById(R.id.ok);
        ok.setText("بعدی");
        description.setText(desc);
        ok.setOnClickListener(v -> {
            new ButtonEffect(activity).btnClick(ok);
            dialogListener.dialogOk();
        });
        dialog.show();
    }

    /**
     * Shown after a successful consult insert. It reuses the private-coach layout with the
     * animation and consult button hidden, and relabels OK with R.string.go. On OK, dismiss() and
     * dialog.dismiss() both act on the same shared dialog.
     */
    public void showMessageConsult(@StringRes int desc) {
        dialog.setContentView(R.layout.dialog_private_coach);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView description =  dialog.findViewById(R.id.description);
        TextView ok =  dialog.findViewById(R.id.ok);
        TextView consult =  dialog.findViewById(R.id.consult);
        LottieAnimationView lottieAnimationView =  dialog.findViewById(R.id.animation_view);
        ok.setText(R.string.go);
        lottieAnimationView.setVisibility(View.GONE);
        consult.setVisibility(View.GONE);
        description.setText(desc);
        ok.setOnClickListener(v -> {
            new ButtonEffect(activity).btnClick(ok);
            dismiss();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Closes whichever message the shared dialog is currently showing.
     */
    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Posts the phone number and the subject private_coach to Insertconsult while a loading dialog
     * is up. The reply is parsed as JSON. If success reads true, the current dialog becomes the
     * consult confirmation; otherwise the server's message appears as a long toast. The loading
     * dialog is cancelled after the reply is handled, including when parsing fails, and also in
     * the error listener.
     */
    private void InsertConsult(Context context) {
        DialogLoading dialogLoading = new DialogLoading(context);
        dialogLoading.showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Keys.Insertconsult,
                response -> {
                    Log.wtf("response", response);
                    try {
                        JSONObject jo = new JSONObject(response);
                        if (response != null) {
                            String result = jo.getString("success");
                            String message = jo.getString("message");
                            // success is read with getString, so a JSON boolean true and the
                            // string "true" both match here.
                            if (result.equals("true")) {
                                showMessageConsult(R.string.consult_dialog);
                            } else {
                                Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialogLoading.cancelDialog();
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoading.cancelDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The phone number is read from SessionManager when Volley builds the request
                // body, not when this method runs.
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("subject", "private_coach");
                return params;
            }
        };

        // One queue is created on first use and shared by later requests.
        if (consultQueue == null) {
            // Built on the application context, so the queue is tied to the app rather than to the
            // activity that first asked.
            consultQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // The policy is set before add: 5000 ms timeout and no retry, so a slow reply does not
        // record the consult twice.
        stringRequest.setRetryPolicy(new
                DefaultRetryPolicy(5000, 0, 1f));
        // Volley sends the request off the main thread and delivers both callbacks on the main
        // thread, where the dialogs can be updated.
        consultQueue.add(stringRequest);
    }
}
