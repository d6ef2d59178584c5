/*
 * Collects picked image Uris in a list, with a thumbnail shown for each. On send, it uploads them
 * as a chain of POST requests, each started from the previous request's success callback. The
 * loading dialog shown before index 0 stays up until an exit path in sendImage cancels it: a read
 * failure, a non-"true" answer, an unparsable answer, a network error, or the last success. One
 * Volley queue is made on the first send, reused for every image, and stopped in onDestroy.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step after buying a pregnancy programme and filling in the details
 * (SelectSexInfoActivity, extra "program_id"): the user picks photos of her tests and scans and
 * sends them to the programme's doctor, one request per image through the doctor's consult path
 * with subject "upload". When all are sent the app returns to MainActivity.
 */
public class UploadActivity extends AppCompatActivity {

    private static final int PICK_IMAGE = 301;

    /**
     * Kept in pick order and only ever grows. Picking the same image twice adds it twice, so it is
     * sent twice.
     */
    private final List<Uri> images = new ArrayList<>();
    /**
     * Stays empty when the intent has no program_id extra, and is then posted as an empty form
     * value.
     */
    private String programId = "";
    private LinearLayout filesLayout;
    private View emptyText;
    private SessionManager sessionManager;
    private RequestQueue requestQueue;
    private DialogLoading loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        sessionManager = new SessionManager(this);
        loading = new DialogLoading(this);
        if (getIntent().getStringExtra("program_id") != null) {
            programId = getIntent().getStringExtra("program_id");
        }

        filesLayout = findViewById(R.id.layout_files);
        emptyText = findViewById(R.id.tv_empty);
        ImageView back = findViewById(R.id.ic_back);
        back.setOnClickListener(view -> finish());

        View choose = findViewById(R.id.btn_choose);
        choose.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(choose);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        });

        View send = findViewById(R.id.btn_send);
        send.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(send);
            // Without this guard, sendImage(0) would throw on images.get(0).
            if (images.isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.upload_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            loading.showDialog();
            sendImage(0);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a Uri adds nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri image = data.getData();
            images.add(image);
            ImageView preview = new ImageView(this);
            // 120 dp converted to pixels, e.g. density 2.0 gives 240 px square. The 8 margins
            // below are raw pixels, not dp.
            int size = (int) (120 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(8, 8, 8, 8);
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            preview.setImageURI(image);
            filesLayout.addView(preview, params);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the images one after another, starting at index; the last answer ends the screen.
     */
    private void sendImage(int index) {
        String file;
        try {
            // Each image is read only when its turn comes. A read failure stops the chain here,
            // while earlier images have already been sent.
            file = readBase64(images.get(index));
        } catch (IOException e) {
            e.printStackTrace();
            loading.cancelDialog();
            Toast.makeText(this, getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, Keys.DoctorInserConsult, response -> {
            try {
                JSONObject object = new JSONObject(response);
                // success is compared as a string, so only "true" continues. Any other value shows
                // the server's message and leaves later images unsent.
                if (!object.getString("success").equals("true")) {
                    loading.cancelDialog();
                    Toast.makeText(this, object.getString("message"), Toast.LENGTH_LONG).show();
                    return;
                }
                // Recursing from the callback rather than looping keeps uploads strictly one at a
                // time and in order. With three images, the answers to indexes 0 and 1 queue the
                // next, and the answer to 2 ends the screen.
                if (index + 1 < images.size()) {
                    sendImage(index + 1);
                    return;
                }
                loading.cancelDialog();
                // Only the last answer's message is shown.
                Toast.makeText(this, object.getString("message"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                // An unparsable answer stops the chain with no message.
                loading.cancelDialog();
            }
        }, error -> {
            // Any Volley error, including a timeout after the retry, is reported as no internet.
            loading.cancelDialog();
            Toast.makeText(this, getResources().getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("subject", "upload");
                params.put("program_id", programId);
                // file must be effectively final for the anonymous request class to capture it.
                params.put("file", file);
                return params;
            }
        };
        // The first attempt waits 30 s, and the one retry waits 30000 + 30000 × 1.0 = 60 s with
        // the default multiplier. The retry posts the same image again.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    /**
     * Reads the whole image into memory before encoding.
     */
    private String readBase64(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP gives one line with no newlines inside the form value.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when nothing was sent. Stopping halts the queue's dispatch threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
