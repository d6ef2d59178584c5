/*
 * Handles a payment result link with host "mintdoctor", reusing the same result layout as the fit
 * payment screen. On success, it stores a pregnancy or regime flag through SessionManager. It then
 * forwards to SelectSexInfoActivity with a type label and the pid as program_id, and finishes. A
 * failed result shows the error title with the description hidden. The accept button and the back
 * key both lead to MainActivity. initView must run first, because it creates the session manager
 * as well as binding the views.
 */
package com.weldato.mintapp.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldato.mintapp.R
import com.weldato.mintapp.prefrenses.SessionManager
import com.weldato.mintapp.utils.ButtonEffect
import com.weldato.mintapp.utils.MyTextView

class GenderResultPayActivity : AppCompatActivity() {
    lateinit var tv_title: MyTextView
    lateinit var tv_desc: MyTextView
    lateinit var btn_accept: Button
    lateinit var layout: ConstraintLayout
    /**
     * This is created in initView, and the !! calls in onCreate rely on that call order.
     */
    var sesseionManager: SessionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fit_pay_result)

        initView()
        initListener()
        if (intent.data != null) {
            // read the payment result from the deep link's query parameters
            val resultData = intent.data
            if (resultData != null) {
                if (resultData.host == "mintdoctor") {
                    // This logs the raw result at wtf level; the value may still be null at this
                    // point, before the check below.
                    Log.wtf("resultData", resultData.getQueryParameter("result"))
                    if (resultData.getQueryParameter("result") != null) {
                        // have got the data , check True or False
                        if (resultData.getQueryParameter("result") == "true") {
                            // Successful Pay
                            val id = resultData.getQueryParameter("id")
                            val pid = resultData.getQueryParameter("pid")
                            // The match is exact and case-sensitive: only "Pregnant" selects this
                            // path, and "pregnant", a null id or any other value takes the regime
                            // path.
                            if (id == "Pregnant") {
                                // The flag is saved as the string "true", not as a Boolean.
                                sesseionManager!!.setgPregnant("true")
                                val intent = Intent(this, SelectSexInfoActivity::class.java)
                                intent.putExtra("type", "Pregnant")
                                intent.putExtra("program_id", pid)
                                startActivity(intent)
                                finish()
                            } else {
                                sesseionManager!!.setgRegime("true")
                                val intent = Intent(this, SelectSexInfoActivity::class.java)
                                // The type value tells SelectSexInfoActivity which program was
                                // paid for; pid is passed along even when it is null.
                                intent.putExtra("type", "gRegime")
                                intent.putExtra("program_id", pid)
                                startActivity(intent)
                                finish()
                            }
                        } else {
                            // Any result other than exactly "true" is shown as a payment error on
                            // this screen.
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
            intent = Intent(this@GenderResultPayActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // Back always goes to MainActivity rather than to the previous screen.
        intent = Intent(this@GenderResultPayActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun initView() {
        tv_title = findViewById(R.id.txt_title)
        tv_desc = findViewById(R.id.txt_description)
        btn_accept = findViewById(R.id.btn_accept)
        layout = findViewById(R.id.layout)
        sesseionManager = SessionManager(this)
    }
}
