/*
 * onCreate reads the three extras, fills the fixed texts from the GenderProgram and sets up the
 * two optional actions: filling in details and requesting a consult. consult holds the remaining
 * number of consults as a decimal string. insertConsult lowers it by one after each successful
 * answer and keeps the label and button in step with it. The consult button is disabled while a
 * request is pending and re-enabled on any failure. The request queue is created on the first
 * consult and stopped in onDestroy.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.GenderProgram;
import com.weldato.mintapp.model.Month;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One "trying to get pregnant" doctor programme, opened from GenderProgramActivity with the
 * programme under "fit", its consult count under "fit_consult" and its id under "fit_id". It shows
 * the doctor, the date and both months' advice, diet and conditions. While the user's details are
 * missing (has_spec "false") it offers to fill them in (SelectSexInfoActivity, which then leads to
 * UploadActivity); while consults are left it lets the user request one from the doctor.
 */
public class PregnantActivity extends AppCompatActivity {

    GenderProgram program;
    /**
     * Must hold an integer string; null or anything else makes Integer.parseInt throw in onCreate.
     */
    String consult;
    /**
     * Sent both to SelectSexInfoActivity and with every consult request.
     */
    String programId;
    TextView consultText;
    View consultButton;
    SessionManager sessionManager;
    /**
     * Created on the first consult and reused by later ones, so onDestroy can stop it.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnant);
        sessionManager = new SessionManager(this);

        program = (GenderProgram) getIntent().getSerializableExtra("fit");
        consult = getIntent().getStringExtra("fit_consult");
        programId = getIntent().getStringExtra("fit_id");

        ImageView back = findViewById(R.id.ic_back);
        back.setOnClickListener(view -> finish());

        TextView doctorText = findViewById(R.id.tv_doctor);
        TextView dateText = findViewById(R.id.tv_date);
        TextView month1Text = findViewById(R.id.tv_month1);
        TextView month2Text = findViewById(R.id.tv_month2);
        doctorText.setText(program.getDoctorName());
        dateText.setText(program.getDate());
        // Each month block is its title, description, diet and conditions on four lines.
        month1Text.setText(monthText(R.string.pregnant_month1, program.getMonth1()));
        month2Text.setText(monthText(R.string.pregnant_month2, program.getMonth2()));

        // Only exactly "false" shows the details request; any other value leaves those views as
        // the layout defines them.
        if (program.getHasSpec().equals("false")) {
            TextView requestText = findViewById(R.id.tv_request);
            View requestButton = findViewById(R.id.btn_request);
            requestText.setVisibility(View.VISIBLE);
            requestButton.setVisibility(View.VISIBLE);
            requestButton.setOnClickListener(view -> {
                new ButtonEffect(this).btnClick(requestButton);
                Intent intent = new Intent(this, SelectSexInfoActivity.class);
                intent.putExtra("program_id", programId);
                intent.putExtra("type", program.getType());
                startActivity(intent);
            });
        }

        LinearLayout consultLayout = findViewById(R.id.rel_consult);
        consultText = findViewById(R.id.tv_consult);
        consultButton = findViewById(R.id.btn_consult);
        // The consult section is shown only for a count above zero, though the button's listener
        // is set either way.
        if (Integer.parseInt(consult) > 0) {
            consultLayout.setVisibility(View.VISIBLE);
            // The same label is rebuilt in insertConsult after every successful request.
            consultText.setText("شما " + consult + " بار امکان درخواست مشاوره دارید ");
        }
        consultButton.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(consultButton);
            // No second request while one is on its way.
            consultButton.setEnabled(false);
            insertConsult();
        });
    }

    private String monthText(int title, Month month) {
        // Needs a non-null Month; its three fields are joined after the title, each on its own
        // line.
        return getResources().getString(title) + "\n" + month.getDesc() + "\n" + month.getRegimen() + "\n" + month.getCondition();
    }

    private void insertConsult() {
        DialogLoading loading = new DialogLoading(this);
        loading.showDialog();
        StringRequest request = new StringRequest(Request.Method.POST, Keys.DoctorInserConsult, response -> {
            loading.cancelDialog();
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("success").equals("true")) {
                    // The count is lowered locally, "3" becomes "2"; it is not re-read from the
                    // server.
                    consult = String.valueOf(Integer.parseInt(consult) - 1);
                    consultText.setText("شما " + consult + " بار امکان درخواست مشاوره دارید ");
                    // At zero the button stays disabled, so "1" going to "0" leaves no way to send
                    // another request.
                    consultButton.setEnabled(Integer.parseInt(consult) > 0);
                } else {
                    // A refusal from the server re-enables the button without changing the count,
                    // and the server's message is still shown below.
                    consultButton.setEnabled(true);
                }
                Toast.makeText(this, object.getString("message"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed answer re-enables the button but shows no message.
                consultButton.setEnabled(true);
            }
        }, error -> {
            loading.cancelDialog();
            consultButton.setEnabled(true);
            Toast.makeText(this, getResources().getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        }) {
            @Override
            public Map<String, String> getParams() {
                // subject marks the consult as a programme consult, with program_id naming the
                // programme.
                Map<String, String> params = new HashMap<>();
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("subject", "program_consult");
                params.put("program_id", programId);
                return params;
            }
        };
        // With zero retries a timed-out POST is not re-sent, so one tap posts at most once.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers when the activity goes away; the queue exists only if
            // a consult was requested.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
