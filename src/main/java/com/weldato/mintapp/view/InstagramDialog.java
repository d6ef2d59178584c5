/*
 * Shows a dialog whose card holds the given referral text and, on a button tap, renders that card
 * to a PNG in the app cache and hands it to a share chooser. dialog() must run first, because
 * shareRef and viewToImage use the activity, card and share fields it sets. shareRef hides the
 * button, draws the card through viewToImage, writes cache/images/image.png, turns that file into
 * a content URI with FileProvider and starts an ACTION_SEND chooser.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.weldato.mintapp.utils.MyTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InstagramDialog {

    public Dialog dialog;

    private CardView card ;

    private MyTextView ref , txt ;

    private MyAppCompatButton share ;

    private String referral ;
    Activity activity ;

    /**
     * Each call builds a new Dialog and overwrites every field; a dialog shown by an earlier call
     * is not dismissed here.
     */
    public void dialog(Activity c, String r) {
        dialog = new Dialog(c);
        dialog.setContentView(R.layout.dialog_referral_story);
        dialog.setCancelable(true);
        activity = c ;
        // A transparent window background removes the default dialog frame, so only the layout's
        // own shapes are visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ref =(MyTextView) dialog.findViewById(R.id.textView2);
        txt =(MyTextView) dialog.findViewById(R.id.textView);
        card = dialog.findViewById(R.id.card) ;
        share =(MyAppCompatButton) dialog.findViewById(R.id.share);
        referral = r;
        ref.setText(referral);



        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareRef(card);
            }
        });

        dialog.show();

    }

    private void shareRef(View view) {
        // The button sits inside the captured card, so it is hidden before drawing and shown again
        // on both the failure path and the success path.
        share.setVisibility(View.GONE);
        Bitmap bm = viewToImage(view);
        try {
            File imageDirectory = new File(activity.getCacheDir(), "images");
            imageDirectory.mkdirs();
            // The fixed file name means each share overwrites the image from the previous one.
            FileOutputStream fout = new FileOutputStream(imageDirectory + "/" + "image.png");
            bm.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.close();
        }
        catch ( IOException e ) {
            // On failure nothing is shared, so an image.png left from an earlier share is not
            // sent in place of the current card.
            e.printStackTrace();
            share.setVisibility(View.VISIBLE);
            return;
        }
        File imageFolder = new File(activity.getCacheDir(), "images");
        File imageNew = new File(imageFolder, "image.png") ;
        // getUriForFile throws IllegalArgumentException unless this authority matches a
        // FileProvider whose configured paths cover the cache images folder.
        Uri imageUri = FileProvider.getUriForFile( activity , "com.weldato.mintapp.fileprovider", imageNew);
        if(imageUri != null) {
            // Create the new Intent using the 'Send' action.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the app the user picks open the content URI without any storage
            // permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Set the MIME type
            shareIntent.setDataAndType(imageUri, activity.getContentResolver().getType(imageUri));
            // Add the URI to the Intent.
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Let the user pick an app to share with.
            activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
        share.setVisibility(View.VISIBLE);
    }

    private Bitmap viewToImage(View view) {
        // The bitmap takes the view's laid-out size; a width or height of 0 makes createBitmap
        // throw, so this only works once the card has been measured.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first and white is used when there is none, so areas the view
        // leaves undrawn come out white instead of transparent in the PNG.
        if (bgDrawable!= null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap ;
    }

}
