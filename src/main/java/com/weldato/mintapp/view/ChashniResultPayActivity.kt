/*
 * Shows the outcome of a payment that returns through a deep link with host mintchashni, on the
 * fit payment result layout. onCreate binds the views and reads the link's result and eid query
 * parameters. It fills the title and description and stores the outcome in result and
 * payment_type. The accept button and the back key both read those two fields: on success they
 * open MintChefDetailActivity with payment_type as the pay_id extra, otherwise MainActivity, and
 * either way they finish this screen.
 */
package com.weldato.mintapp.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.weldato.mintapp.R
import com.weldato.mintapp.prefrenses.SessionManager
import com.weldato.mintapp.utils.ButtonEffect
import com.weldato.mintapp.utils.MyTextView

class ChashniResultPayActivity : AppCompatActivity() {
    lateinit var tv_title: MyTextView
    lateinit var tv_desc: MyTextView
    lateinit var btn_accept: Button
    lateinit var layout: ConstraintLayout
    lateinit var animationView: LottieAnimationView
    /**
     * Set from the eid query value on success only; otherwise it stays empty and an empty pay_id
     * is sent.
     */
    var payment_type = ""
    lateinit var sessionManager: SessionManager
    /**
     * Starts true, so if the link is missing, has another host or lacks result, the button and
     * back key still open the chef detail screen.
     */
    var result = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fit_pay_result)
        sessionManager = SessionManager(this)
        // Views must be bound before the link is parsed, because the branches below write to them.
        initView()
        val appLinkIntent = intent
        val appLinkData = appLinkIntent.data
        if (appLinkData != null) {
            if (appLinkData.host == "mintchashni") {
                if (appLinkData.getQueryParameter("result") != null) {
                    // Only the exact string true succeeds; false, TRUE or any other value shows
                    // the error title.
                    if (appLinkData.getQueryParameter("result") == "true") {
                        layout.visibility = View.VISIBLE
                        tv_title.setText(R.string.fit_pay_result_title)
                        tv_desc.setText(resources.getString(R.string.desc_chashni_result))
                        payment_type =
                            appLinkData.getQueryParameter("eid")!!
                        Log.wtf("pay_id", payment_type)
                        result = true
                    } else {
                        layout.visibility = View.VISIBLE
                        tv_title.setText(R.string.error_pay_result_title)
                        // INVISIBLE hides the description but keeps its space in the layout.
                        tv_desc.visibility = View.INVISIBLE
                        result = false
                    }

                }
            }

        }
        initListener()
    }

    private fun initListener() {
        btn_accept.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (result) {
                    ButtonEffect(this@ChashniResultPayActivity).btnClick(btn_accept)
                    // Assigns the activity's own intent property, then launches it.
                    intent = Intent(this@ChashniResultPayActivity, MintChefDetailActivity::class.java)
                    intent.putExtra("pay_id", payment_type)
                    startActivity(intent)
                    finish()
                } else {
                    ButtonEffect(this@ChashniResultPayActivity).btnClick(btn_accept)
                    intent = Intent(this@ChashniResultPayActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }

        })
    }

    /**
     * Same branching as the button, so the back key and the accept button always lead to the same
     * screen.
     */
    override fun onBackPressed() {
        if (result) {
            ButtonEffect(this@ChashniResultPayActivity).btnClick(btn_accept)
            intent = Intent(this@ChashniResultPayActivity, MintChefDetailActivity::class.java)
            intent.putExtra("pay_id", payment_type)
            startActivity(intent)
            finish()
        } else {
            ButtonEffect(this@ChashniResultPayActivity).btnClick(btn_accept)
            intent = Intent(this@ChashniResultPayActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun initView() {
        tv_title = findViewById(R.id.txt_title)
        tv_desc = findViewById(R.id.txt_description)
        btn_accept = findViewById(R.id.btn_accept)
        layout = findViewById(R.id.layout)
        animationView = findViewById(R.id.animation_view)
        animationView.setAnimation(R.raw.recipes)
    }
}
