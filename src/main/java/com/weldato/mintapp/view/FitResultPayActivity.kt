/*
 * Shows the outcome of a payment that arrives through a link with host "mintfit", reading its
 * result, id and pid query parameters. A successful private coach payment reveals a confirmation
 * panel on this screen. Any other successful payment skips the panel and forwards straight to
 * GetSizesActivity. A failed result shows an error title with the description hidden. The accept
 * button and the back key both return to MainActivity. initView must run before initListener and
 * the link handling, since both use the lateinit views.
 */
package com.weldato.mintapp.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldato.mintapp.R
import com.weldato.mintapp.utils.ButtonEffect
import com.weldato.mintapp.utils.MyTextView

/**
 * mint fit pay result page, opened from the payment deep link
 */
class FitResultPayActivity : AppCompatActivity() {
    /**
     * These views are bound by initView, and reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tv_title: MyTextView
    lateinit var tv_desc: MyTextView
    lateinit var btn_accept: Button
    /**
     * This container is made visible only when the result is shown here; the forwarding path never
     * touches it.
     */
    lateinit var layout: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fit_pay_result)

        initView()
        initListener()

        if (intent.data != null) {
            // read the payment result from the deep link's query parameters
            val resultData = intent.data
            if (resultData != null) {
                // A link for another host, or one without a result parameter, leaves the screen
                // unchanged.
                if (resultData.host == "mintfit") {
                    if (resultData.getQueryParameter("result") != null) {
                        // have got the data , check True or False
                        if (resultData.getQueryParameter("result") == "true") {
                            // Successful Pay
                            val id = resultData.getQueryParameter("id")
                            val pid = resultData.getQueryParameter("pid")
                            // This is a substring match, so an id like "private_coach_2" takes
                            // this branch, while any other id forwards with pid as program_id.
                            if (id!!.contains("private_coach")) {
                                // Private Coach
                                layout.visibility = View.VISIBLE
                                tv_title.setText(R.string.fit_pay_result_title)
                                tv_desc.setText(R.string.fit_pay_result_desc)
                            } else {
                                val intent = Intent(this, GetSizesActivity::class.java)
                                intent.putExtra("program_id", pid)
                                startActivity(intent)
                                // Calling finish drops this screen, so pressing back in
                                // GetSizesActivity does not return here.
                                finish()
                            }
                        } else {
                            // Any result other than the exact string "true", such as "false" or
                            // "TRUE", counts as a failed payment.
                            layout.visibility = View.VISIBLE
                            tv_title.setText(R.string.error_pay_result_title)
                            tv_desc.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    private fun initListener() {
        btn_accept.setOnClickListener {
            ButtonEffect(this).btnClick(btn_accept)
            // This replaces the activity's intent property before launching MainActivity.
            intent = Intent(this@FitResultPayActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // Back always goes to MainActivity rather than to the previous screen.
        intent = Intent(this@FitResultPayActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun initView() {
        tv_title = findViewById(R.id.txt_title)
        tv_desc = findViewById(R.id.txt_description)
        btn_accept = findViewById(R.id.btn_accept)
        layout = findViewById(R.id.layout)
    }
}
