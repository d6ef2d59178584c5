/*
 * Shows the outcome of a payment that returns through a deep link with host mintevent, on the
 * shared payment result layout. On success the description is built from two values stored in the
 * session. On failure the title switches to the error text and the description is hidden. Whatever
 * the outcome, the accept button and the back key both open MainActivity and finish this screen.
 */
package com.weldato.mintapp.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.weldato.mintapp.R
import com.weldato.mintapp.prefrenses.SessionManager
import com.weldato.mintapp.utils.ButtonEffect
import com.weldato.mintapp.utils.MyTextView

class EventResultPayActivity : AppCompatActivity() {
    lateinit var tv_title: MyTextView
    lateinit var tv_desc: MyTextView
    lateinit var btn_accept: Button
    lateinit var layout: ConstraintLayout
    lateinit var sessionManager: SessionManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fit_pay_result)
        sessionManager = SessionManager(this)
        initView()
        // Registering the listener before the link is read does no harm, since its destination
        // never depends on the link.
        initListener()
        val appLinkIntent = intent
        val appLinkData = appLinkIntent.data
        if (appLinkData != null) {
            if (appLinkData.host == "mintevent") {
                if (appLinkData.getQueryParameter("result") != null) {
                    // Only the exact string true succeeds; any other value takes the error branch,
                    // and a missing result leaves the views unchanged.
                    if (appLinkData.getQueryParameter("result") == "true") {
                        layout.visibility = View.VISIBLE
                        tv_title.setText(R.string.fit_pay_result_title)
                        // Joins eventDesc and eventEventDesc with a line break, e.g. A and B show
                        // as A with B on the line below.
                        tv_desc.setText(sessionManager.eventDesc + "\n" + sessionManager.eventEventDesc)
                    } else {
                        layout.visibility = View.VISIBLE
                        tv_title.setText(R.string.error_pay_result_title)
                        tv_desc.visibility = View.INVISIBLE
                    }
                }
            }

        }
    }

    private fun initListener() {
        btn_accept.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ButtonEffect(this@EventResultPayActivity).btnClick(btn_accept)
                intent = Intent(this@EventResultPayActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

        })
    }

    /**
     * Unlike the button, back skips ButtonEffect but reaches the same MainActivity.
     */
    override fun onBackPressed() {
        intent = Intent(this@EventResultPayActivity, MainActivity::class.java)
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
