/*
 * Plays one challenge's exercise videos in order, one exercise at a time. getFit reads the list,
 * the start index and the Challenge from the launching intent and shows the first exercise; the
 * previous and next arrows and the countdown's auto-advance each move the index and call
 * showVideo. For a timed exercise, gettime starts a Timer that ticks once a second; each tick hops
 * to the UI thread, where doButtonStuff updates the on-screen countdown. On the last exercise, the
 * close button posts completion with Volley, and the JSON reply picks the medal dialog, which then
 * leads to the sizes screen or closes the day screen.
 */
package com.weldato.mintapp.view

import com.weldato.mintapp.utils.Keys
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.weldato.mintapp.Global
import com.weldato.mintapp.R
import com.weldato.mintapp.model.Challenge
import com.weldato.mintapp.model.Exercise
import com.weldato.mintapp.model.Workout
import com.weldato.mintapp.player.BetterVideoPlayer
import com.weldato.mintapp.player.captions.CaptionsView
import com.weldato.mintapp.utils.ButtonEffect
import com.weldato.mintapp.utils.MyTextView

import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

class PlayChallengeActivity : AppCompatActivity() {
    /**
     * Recreated by gettime for every countdown, because a cancelled java.util.Timer rejects any
     * later schedule call.
     */
    internal var timer: Timer?=null
    /**
     * Seconds left in the current countdown, decremented once per tick in doButtonStuff.
     */
    internal var timercount: Long=0
    internal var second: Int=0
    lateinit var bvp: BetterVideoPlayer
    /**
     * Zero-based index into workouts; workout_num is kept equal to workout_pos + 1 so the counter
     * reads, for example, "3/5" at index 2 of five exercises.
     */
    var workout_pos:Int=0
    var workout_num:Int=1

    var tv_start: MyTextView? = null
    var tv_detail: MyTextView? = null
    var tv_count: MyTextView? = null
    var tv_number: MyTextView? = null
    var tv_title: MyTextView? = null

    var tv_close: MyTextView? = null

    var iv_back: ImageView? = null
    var iv_pre: ImageView? = null
    var iv_next: ImageView? = null
    var layout_play: ConstraintLayout? = null

    private var URL_MP4 = ""

    /**
     * Created lazily by the first setDone call and stopped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    var workouts: List<Exercise>? = null
    var challenge: Challenge? = null
    var temp_workouts: List<Workout>? = null

    override fun onResume() {
        super.onResume()
        bvp.chengeIcon()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_challenge)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        timer = Timer()
        // The player is bound before getFit runs because getFit configures its source and gestures
        // straight away.
        bvp = findViewById<BetterVideoPlayer>(R.id.bvp)!!
        iv_back = findViewById(R.id.iv_back)
        tv_detail = findViewById(R.id.tv_detail)
        tv_count = findViewById(R.id.tv_count)
        tv_number = findViewById(R.id.tv_number)
        iv_pre = findViewById(R.id.iv_pre)
        iv_next = findViewById(R.id.iv_next)
        tv_title = findViewById(R.id.tv_title)
        tv_close = findViewById(R.id.tv_close)
        layout_play=findViewById(R.id.layout_play)
        tv_start = findViewById(R.id.tv_start)
        // Must follow the findViewById calls above, since getFit writes into those views.
        getFit()

        iv_back!!.setOnClickListener {
            ButtonEffect(this).btnClick(iv_back)
            finish()
        }
        iv_pre!!.setOnClickListener {
            ButtonEffect(this).btnClick(iv_pre)

            // The guard keeps the index at zero or above, so pressing previous on the first
            // exercise does nothing.
            if(workout_pos>0) {
                workout_pos--
                workout_num--

                showVideo(workouts!![workout_pos])
                tv_number!!.setText(workout_num.toString() + "/" + workouts!!.size)

                // The close label depends on whether the new position is the last exercise,
                // because the close button only reports completion there.
                if (workout_num == workouts!!.size) {
                    tv_close!!.setText("انجام شد")
                } else {
                    tv_close!!.setText("بستن")
                }
            }
        }
        iv_next!!.setOnClickListener {
            ButtonEffect(this).btnClick(iv_next)

            // Stops at the last index; on the last exercise, the close button is the way to finish
            // instead.
            if(workout_pos<workouts!!.size-1) {
                workout_pos++
                workout_num++

                showVideo(workouts!![workout_pos])
                tv_number!!.setText(workout_num.toString() + "/" + workouts!!.size)

                if (workout_num == workouts!!.size) {
                    tv_close!!.setText("انجام شد")
                } else {
                    tv_close!!.setText("بستن")
                }
            }
        }
        tv_close!!.setOnClickListener {
            ButtonEffect(this).btnClick(tv_close)
            // Only on the last exercise does the button post completion for the challenge's pid
            // and day; anywhere else it just leaves the screen.
            if (workout_num == workouts!!.size) {

                setDone(challenge!!.pid,challenge!!.day)
            }else{
                finish()
            }
        }
        tv_start!!.setOnClickListener {

            tv_count!!.visibility = View.VISIBLE
            ButtonEffect(this).btnClick(tv_start)

            // The exercise's count is used as the countdown length in seconds, since the timer
            // removes one unit per one-second tick.
            gettime(workouts!![workout_pos]!!.count.toLong())
            tv_start!!.visibility=View.GONE
        }
    }


    private fun getFit(){
        val extras = intent.extras
        // With no extras, the play layout is hidden and workouts stays null.
        if (extras == null) {
            layout_play!!.visibility=View.GONE
        }else {
            workout_pos=extras.getInt("challengeWorkout_pos")
            workouts = extras.getSerializable("challengeWorkouts") as List<Exercise>
            challenge = extras.getSerializable("challenge") as Challenge
            // Aligns the one-based counter with the index read from the extras.
            workout_num=workout_pos+1
            var workout=workouts!![workout_pos]

            if (workout_num == workouts!!.size) {
                tv_close!!.setText("انجام شد")
            } else {
                tv_close!!.setText("بستن")
            }

            // A "set" exercise shows its count as a static label and needs no countdown, so any
            // running timer is cancelled and the start button is hidden; any other countType waits
            // for the start button to begin a timed countdown.
            if (workout.countType=="set"){
                timer!!.cancel()
                tv_count!!.visibility=View.VISIBLE
                tv_start!!.visibility=View.GONE
                tv_count!!.text = "${workouts!![workout_pos]!!.count.toString()} تکرار"
            }else{
                tv_count!!.text = ""
                tv_count!!.visibility=View.GONE
                tv_start!!.visibility=View.VISIBLE
            }

            tv_number!!.setText(workout_num.toString()+"/"+workouts!!.size)

            tv_title!!.setText(workout.name)

            tv_detail!!.setText(workout.details)
            URL_MP4 = workout.link

            // The global type is set before the source is given to the player.
            Global.playActivity_type = "chalesh"
            bvp.setAutoPlay(true)
            val url = Uri.parse(URL_MP4)
            bvp.setSource(url)
            bvp.setCaptions("R.raw.sub", CaptionsView.SubMime.SUBRIP)

            bvp.hideControlsOnPlay = true
            val window = getWindow()
            bvp.enableSwipeGestures(window)
            bvp.hideIcon()
        }
    }

    /**
     * Switches the screen to another exercise: refreshes the count or start controls, title and
     * details, then resets the player before loading the new link, so the previous video is
     * cleared first.
     */
    fun showVideo(workout:Exercise){


        if (workout.countType=="set"){
            // Cancels a countdown left running from the previous exercise, so its ticks cannot
            // change this exercise's label.
            timer!!.cancel()
            tv_count!!.visibility=View.VISIBLE
            tv_start!!.visibility=View.GONE
            tv_count!!.text = "${workouts!![workout_pos]!!.count.toString()} تکرار"
        }else{
            tv_count!!.text = ""
            tv_count!!.visibility=View.GONE
            tv_start!!.visibility=View.VISIBLE
        }

        tv_title!!.setText(workout.name)
        tv_detail!!.setText(workout.details)
        bvp.reset()

        URL_MP4 = workout.link

        bvp.setAutoPlay(true)
        val url = Uri.parse(URL_MP4)
        bvp.setSource(url)
        Global.playActivity_type = "chalesh"
        bvp.hideControlsOnPlay= true
        val window = window
        bvp.enableSwipeGestures(window)
        bvp.hideIcon()
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Hides the action bar in landscape and shows it in portrait; any other orientation leaves
        // it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.supportActionBar?.hide()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.supportActionBar?.show()
        }
    }

    override fun onPause() {
        // The player is paused before the activity leaves the foreground; onResume then calls the
        // player's chengeIcon.
        bvp.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Cancelling the timer stops further ticks, which would otherwise keep touching views
        // after the activity is destroyed.
        timer?.cancel()
        requestQueue?.stop()
        super.onDestroy()
    }


    inner class MyTimerTask : TimerTask() {
        override fun run() {
            // TimerTask.run executes on the Timer's background thread, so the view updates in
            // doButtonStuff are posted to the UI thread.
            runOnUiThread {
                doButtonStuff()
            }
        }
    }
    /**
     * Splits a number of seconds into days, hours, minutes and seconds, each zero-padded to two
     * digits. For example, 125 gives 0 days, 0 hours, 2 minutes and 5 seconds, so the result is
     * "00D00H02M05S". Locale.ENGLISH keeps the digits Western whatever the device locale.
     */
    fun gettimergn(timercount: Long): String {
        // Time conversion
        val four = (timercount / 60) / 60 / 24
        val three = (timercount / 60) / 60 % 24
        val second = (timercount / 60) % 60
        val first = timercount % 60

        val strfourth = String.format(Locale.ENGLISH,"%02d", four)
        val strthird = String.format(Locale.ENGLISH, "%02d", three)
        val strsecond = String.format(Locale.ENGLISH, "%02d", second)
        val strfirst = String.format(Locale.ENGLISH,"%02d", first)

        return strfourth + "D" + strthird + "H" + strsecond + "M" + strfirst + "S"
    }

    /**
     * Replaces any running countdown with a fresh one for timercount1 seconds. The first tick
     * comes one second after the call, and later ticks come once a second.
     */
    internal fun gettime(timercount1: Long) {
        val handler=Handler()
        timer?.cancel()
        timer =Timer()
        timercount=timercount1
        timer!!.schedule(MyTimerTask(), 1000, 1000)
    }

    // Counts down one second and moves to the next exercise when the time is up
    private fun doButtonStuff() {
        // Decrements first, so a count of 30 shows 29 on the first tick and reaches zero on the
        // thirtieth.
        timercount=timercount-1


        var string = gettimergn(timercount)

        // Shows only the minutes and seconds, cut from the text between the H and M markers and
        // between the M and S markers. For example, "00D00H02M05S" becomes "02 : 05".
        tv_count!!.text =
            "${string.substring(string.indexOf("H", 0, false)+1, string.indexOf("M", 0, false))} : " +
                    "${string.substring(string.indexOf("M", 0, false)+1, string.indexOf("S", 0, false))}"
        // When time runs out, the timer stops and the screen moves to the next exercise in the
        // same way as the next arrow; on the last exercise it stays in place with an empty label.
        if (timercount<=0) {
            timer!!.cancel()

            tv_count!!.text=""
            if (workout_pos<workouts!!.size-1) {
                workout_pos++
                workout_num++

                showVideo(workouts!![workout_pos])
                tv_number!!.setText(workout_num.toString() + "/" + workouts!!.size)

                if (workout_num == workouts!!.size) {
                    tv_close!!.setText("انجام شد")
                } else {
                    tv_close!!.setText("بستن")
                }
            }
        }

    }


    /**
     * Sends program_id and day as form parameters while a loading dialog is shown. The response
     * handler and the error handler both cancel that dialog.
     */
    private fun setDone(program_id: String, day: String) {

        val mContext = this
        val dialogLoading = DialogLoading(mContext)
        dialogLoading.showDialog()
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Keys.DoneChallenge, { response ->

            dialogLoading.cancelDialog()
            try {
                val jsonObject = JSONObject(response)
                val message = jsonObject.getString("message")
                val success = jsonObject.getString("success")
                val need_specs = jsonObject.getString("need_specs")

                // success and need_specs are compared as strings, not booleans. getString throws a
                // JSONException if either key is missing, and the catch below only logs it.
                if (success == "true") {
                    if (need_specs == "false") {
                     // Day "60" gets the special medal. Any other day is parsed as an integer for
                     // the remaining count; for example, day "45" produces a message starting with
                     // "15 ".
                     if ( day == "60") {
                         showMessageMedal(
                             resources.getString(R.string.dialog_special_medal),
                             "special", program_id
                         )
                     } else {
                         showMessageMedal(
                             (60 - day.toInt()).toString()+" "+resources.getString(R.string.dialog_normal_medal),
                             "normal", program_id
                         )
                     }
                    }else{
                        showMessageMedal(
                            resources.getString(R.string.dialog_end_of_first_challenge),
                            "need_specs", program_id
                        )
                    }
                } else {
                    Toast.makeText(this, R.string.error_server, Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.wtf("list", e.message)
            }
            dialogLoading.cancelDialog()

        }, { error ->
            dialogLoading.cancelDialog()
            Log.wtf("result", error.message.toString())
        }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["program_id"] = program_id
                params["day"] = day

                return params
            }
        }
        // Reuses the activity's queue if one exists; otherwise it creates one and stores it so
        // onDestroy can stop it.
        val rQueue = requestQueue ?: Volley.newRequestQueue(applicationContext).also { requestQueue = it }
        // Sets a 5000 ms initial timeout and allows at most three retries, with a backoff
        // multiplier of 1.0.
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        rQueue.add(stringRequest)
    }

    fun showMessageMedal(desc: String,type:String,program_id:String) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_private_coach)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val description = dialog.findViewById<TextView>(R.id.description)
        val animationView = dialog.findViewById<LottieAnimationView>(R.id.animation_view)

        // Only the "special" type uses the special animation; both "normal" and "need_specs" fall
        // through to the normal medal.
        if (type=="special"){
            animationView.setAnimation("special_medal.json")

        }else{
            animationView.setAnimation("normal_medal.json")

        }

        val ok = dialog.findViewById<TextView>(R.id.ok)
        ok.setText("باشه")
        description.text = desc

        ok.setOnClickListener {
            ButtonEffect(this).btnClick(ok)
                // For "need_specs", the OK button opens GetSizesActivity with the program id. For
                // any other type, it calls DayChallengeActivity.closeIt. In both cases this
                // activity then finishes and the dialog is dismissed.
                if (type=="need_specs") {
                    val intent = Intent(this, GetSizesActivity::class.java)
                    intent.putExtra("program_id", program_id)
                    startActivity(intent)
                }else{
                    DayChallengeActivity.closeIt()
                }
                finish()
            dialog.dismiss()
        }
        dialog.show()
    }

    companion object {
        var isfullScreen = false
        const val TAG = "MainActivity"
    }
}
