/*
 * Shows one step of a serialized list of ChefEventDetail steps at a time, with its title,
 * description, an image pager and an autoplaying video. getModel reads the starting index and the
 * list from the launching intent and renders that step. The next and previous buttons then move
 * level_pos and level_num together and pass the new step to showVideo. The counter text, progress
 * bar and button visibility are all recomputed from level_num and the list size after each move.
 * Separately, setDone posts a finished challenge day and, from the server's reply, shows a medal
 * dialog through showMessageMedal.
 */
package com.weldato.mintapp.view

import com.weldato.mintapp.utils.Keys
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.mckrpk.animatedprogressbar.AnimatedProgressBar
import com.weldato.mintapp.Global
import com.weldato.mintapp.R
import com.weldato.mintapp.model.ChefEventDetail
import com.weldato.mintapp.model.Ingredient
import com.weldato.mintapp.player.BetterVideoPlayer
import com.weldato.mintapp.player.VideoCallback
import com.weldato.mintapp.player.captions.CaptionsView
import com.weldato.mintapp.utils.ButtonEffect
import com.weldato.mintapp.utils.MyTextView

import java.io.Serializable

import me.relex.circleindicator.CircleIndicator

import org.json.JSONException
import org.json.JSONObject

class PlayStepByStepActivity : AppCompatActivity() {

    /**
     * The video player comes from the layout in onCreate and is used by the lifecycle callbacks,
     * so it must be assigned before onResume and onPause run.
     */
    lateinit var bvp: BetterVideoPlayer
    var iv_back: ImageView? = null

    var tv_number: MyTextView? = null
    var tv_detail: MyTextView? = null
    var tv_next: MyTextView? = null
    var tv_pre: MyTextView? = null
    var tv_title: MyTextView? = null
    var layout_album: RelativeLayout? = null
    var viewpager: ViewPager? = null
    var progress: AnimatedProgressBar? = null

    private var URL_MP4 = ""
    private var requestQueue: RequestQueue? = null

    var indicator: CircleIndicator? = null
    var iv_close: ImageView? = null
    /**
     * One-based step number shown to the user; it is kept equal to level_pos + 1 by getModel and
     * by both button handlers.
     */
    var level_num = 1
    /**
     * Zero-based index into chefEventDetails of the step on screen.
     */
    var level_pos = 0

    var chefEventDetails: MutableList<ChefEventDetail>? = null
    /**
     * Image URLs of the current step; the same list is cleared and refilled for each step before
     * being handed to the pager.
     */
    var album: MutableList<String> = ArrayList()

    var childFragMang: FragmentManager? = null
    var ingredients: List<Ingredient?>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_play_step_by_step)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);


        bvp=findViewById(R.id.bvp)
        iv_back=findViewById(R.id.iv_back)
        tv_detail=findViewById(R.id.tv_detail)
        tv_number=findViewById(R.id.tv_number)
        tv_next=findViewById(R.id.tv_next)
        tv_pre=findViewById(R.id.tv_pre)
        tv_title=findViewById(R.id.tv_title)
        layout_album=findViewById(R.id.layout_album)
        viewpager=findViewById(R.id.viewpager)
        indicator=findViewById(R.id.indicator)
        progress=findViewById(R.id.progress)

        // Runs after every view is found, because getModel writes to the counter, buttons,
        // progress bar and player.
        getModel()

        iv_back!!.setOnClickListener {
            ButtonEffect(this).btnClick(iv_back)
            finish()
        }

        tv_next!!.setOnClickListener{
            ButtonEffect(this).btnClick(tv_next)
            // Moves forward only while a later step exists, so level_pos never passes the last
            // index.
            if (level_pos < chefEventDetails!!.size - 1) {
                level_pos = level_pos + 1
                level_num++
                showVideo(chefEventDetails!![level_pos])
                tv_number!!.text = level_num.toString() + "/" + chefEventDetails!!.size
                // Integer percentage of steps reached: for 5 steps, going from step 2 to step 3
                // gives 3 * 100 / 5 = 60; for 3 steps, step 1 gives 33.
                val i = level_num * 100 / chefEventDetails!!.size
                progress!!.setProgress(i)
                // Hides next on the last step; showVideo has already set the same visibility from
                // level_num, so both paths agree.
                if (level_num == chefEventDetails!!.size) {
                    tv_next!!.visibility = View.GONE
                }
                if (level_num == 1) {
                    tv_pre!!.visibility = View.GONE
                }
            } else {
                tv_next!!.visibility = View.GONE
            }
        }

        tv_pre!!.setOnClickListener {
            ButtonEffect(this).btnClick(tv_pre)
            // Moves back only above the first step; level_num and level_pos are decremented
            // together to keep their one-apart offset.
            if (level_num > 1) {
                level_pos = level_pos - 1
                level_num--
                showVideo(chefEventDetails!![level_pos])
                tv_number!!.text = level_num.toString() + "/" + chefEventDetails!!.size
                val i = level_num * 100 / chefEventDetails!!.size
                progress!!.setProgress(i)
                if (level_num == 1) {
                    tv_pre!!.visibility = View.GONE
                }
            } else {
                tv_pre!!.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so one value is shared by every instance of this activity.
         */
        var isfullScreen=false
        const val TAG = "MainActivity"
    }
    override fun onResume() {
        super.onResume()
        // Called on each resume, including the first one right after onCreate.
        bvp.chengeIcon()
    }
    /**
     * Builds a new adapter on every call, so the pager and the dot indicator always match the list
     * passed in.
     */
    private fun setViewPager(sliders: MutableList<String>) {
        childFragMang = supportFragmentManager
        indicator!!.animatePageSelected(2)
        // Uses the pager adapter declared in MintChefDetailActivity, not the one nested in this
        // class.
        val adapter = MintChefDetailActivity.MyPagerAdapter(childFragMang, sliders)
        viewpager!!.setAdapter(adapter)
        indicator!!.setViewPager(viewpager)
        // Lets the indicator hear changes in the adapter's data set as well as page changes.
        adapter.registerDataSetObserver(indicator!!.dataSetObserver)
        indicator!!.createIndicators(sliders.size, 0)
        // The dots are shown only when there is more than one image; one image shows the pager
        // without dots.
        if (sliders.size > 1) indicator!!.setVisibility(View.VISIBLE) else indicator!!.setVisibility(
            View.GONE)
    }
    /**
     * Reads the launching intent's extras and renders the starting step; unlike showVideo, it does
     * not reset the player or force the album and player back to visible.
     */
    private fun getModel() {
        val intent = intent
        val bundle = intent.extras

        // With no extras there is no step list to show, so the album and player are hidden and the
        // method returns before any step state is set.
        if (bundle == null) {
            layout_album!!.visibility = View.GONE
            bvp.visibility=View.GONE
            return
        }
        // Bundle.getInt returns 0 when the key is absent, so a missing index opens the first step.
        level_pos = bundle.getInt("level_pos")
        chefEventDetails = bundle.getSerializable("chefEventDetails") as MutableList<ChefEventDetail>
        // Turns the zero-based index into the one-based number shown as the counter, e.g. index 2
        // of 7 becomes "3/7".
        level_num = level_pos + 1
        val chefEventDetail = chefEventDetails!![level_pos]

        tv_number!!.text = level_num.toString() + "/" + chefEventDetails!!.size
        // On a one-step list both conditions hold, so both navigation buttons are hidden.
        if (level_num == chefEventDetails!!.size) {
            tv_next!!.visibility = View.GONE
        }
        if (level_num == 1) {
            tv_pre!!.visibility = View.GONE
        }
        val i = level_num * 100 / chefEventDetails!!.size
        progress!!.setProgress(i)


        tv_title!!.text=chefEventDetail.title
        tv_detail!!.text=chefEventDetail.desc

        album.clear()
            val url = chefEventDetail!!.image_urls
            // The step's image URL list must not be null here; an empty list leads to the album
            // being hidden just below.
            album.addAll(url!!)
        if (!album.isEmpty()) {
            setViewPager(album)
        } else {
            layout_album!!.visibility = View.GONE
        }

        URL_MP4 = chefEventDetail.video_link

        // Only a link containing ".mp4" is loaded into the player; any other link hides the player
        // for this step.
        if(URL_MP4.contains(".mp4")) {
            bvp.setAutoPlay(true)
            val  uri = Uri.parse(URL_MP4)
            bvp.setSource(uri)
            bvp.setCaptions("R.raw.sub", CaptionsView.SubMime.SUBRIP)
            bvp.setHideControlsOnPlay(true)

            // Enables swipe gestures on the player using this activity's window
            val window = window
            bvp.enableSwipeGestures(window)

            // Written before the callback is set, so other code that reads
            // Global.playActivity_type sees this value while the video is on screen.
            Global.playActivity_type = "chashni"
            bvp.setCallback(object : VideoCallback {
                override fun onStarted(player: BetterVideoPlayer) {
                    Log.i(TAG, "Started")
                }

                override fun onPaused(player: BetterVideoPlayer) {
                    Log.i(TAG, "Paused")
                }

                override fun onPreparing(player: BetterVideoPlayer) {
                    Log.i(TAG, "Preparing")
                }

                override fun onPrepared(player: BetterVideoPlayer) {
                    Log.i(TAG, "Prepared")
                }

                override fun onBuffering(percent: Int) {
                    Log.i(TAG, "Buffering $percent")
                }

                override fun onError(player: BetterVideoPlayer, e: Exception) {
                    Log.i(TAG, "Error " + e.message)
                }

                override fun onCompletion(player: BetterVideoPlayer) {
                    Log.i(TAG, "Completed")
                }

                override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) {}
                // Opens FullscreenActivity for the current step when the player reports isFull as
                // false, passing the step under the "chashni" key.
                override fun onFullScreen(isFull: Boolean) {
                    if (!isFull) {
                        val intent = Intent(this@PlayStepByStepActivity, FullscreenActivity::class.java)
                        intent.putExtra("chashni", chefEventDetail as Serializable?)
                        startActivity(intent)
                    }
                }
            })
        }else{
            bvp.visibility=View.GONE
        }
    }
    /**
     * Renders the step chosen by the next and previous handlers; callers must update level_num
     * first, because button visibility is derived from it here.
     */
    fun showVideo(chefEventDetail:ChefEventDetail) {

        // Sets visibility in both directions, so a button hidden on an earlier step reappears once
        // moving makes it valid again.
        if(level_num>1){
            tv_pre!!.visibility=View.VISIBLE
        }else{
            tv_pre!!.visibility=View.GONE
        }
        if(level_num<chefEventDetails!!.size){
            tv_next!!.visibility=View.VISIBLE
        }else{
            tv_next!!.visibility=View.GONE
        }
        tv_title!!.text=chefEventDetail.title
        tv_detail!!.text=chefEventDetail.desc

        // Resets the player before the new source is set, so the previous step's playback does not
        // continue into this one.
        bvp.reset()
        album.clear()
        val url = chefEventDetail!!.image_urls
        album.addAll(url!!)
        if (!album.isEmpty()) {
            // Shown again here because an earlier step with no images may have hidden the album.
            layout_album!!.visibility = View.VISIBLE
            setViewPager(album)
        } else {
            layout_album!!.visibility = View.GONE
        }

        URL_MP4 = chefEventDetail.video_link

        // A step whose link has no ".mp4" hides the player; a later step with an mp4 link shows
        // it again.
        if(URL_MP4.contains(".mp4")) {
            bvp.visibility=View.VISIBLE
            bvp.setAutoPlay(true)
            val  uri = Uri.parse(URL_MP4)
            bvp.setSource(uri)
            bvp.setHideControlsOnPlay(true)

            // Enables swipe gestures on the player using this activity's window
            val window = window
            bvp.enableSwipeGestures(window)

            Global.playActivity_type = "chashni"
            bvp.setCallback(object : VideoCallback {
                override fun onStarted(player: BetterVideoPlayer) {
                    Log.i(TAG, "Started")
                }

                override fun onPaused(player: BetterVideoPlayer) {
                    Log.i(TAG, "Paused")
                }

                override fun onPreparing(player: BetterVideoPlayer) {
                    Log.i(TAG, "Preparing")
                }

                override fun onPrepared(player: BetterVideoPlayer) {
                    Log.i(TAG, "Prepared")
                }

                override fun onBuffering(percent: Int) {
                    Log.i(TAG, "Buffering $percent")
                }

                override fun onError(player: BetterVideoPlayer, e: Exception) {
                    Log.i(TAG, "Error " + e.message)
                }

                override fun onCompletion(player: BetterVideoPlayer) {
                    Log.i(TAG, "Completed")
                }

                override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) {}
                override fun onFullScreen(isFull: Boolean) {
                    if (!isFull) {
                        val intent = Intent(this@PlayStepByStepActivity, FullscreenActivity::class.java)
                        // Captures the chefEventDetail parameter, so full screen always opens the
                        // step this callback was created for.
                        intent.putExtra("chashni", chefEventDetail as Serializable?)
                        startActivity(intent)
                    }
                }
            })
        }else{
            bvp.visibility=View.GONE
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Checks the orientation of the screen
        super.onConfigurationChanged(newConfig)

        // Hides the action bar in landscape and shows it in portrait; any other orientation value
        // leaves it as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            val actionBar = supportActionBar
            actionBar?.hide()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val actionBar = supportActionBar
            actionBar?.show()
        }
    }
    override fun onPause() {
        // Pauses the video whenever the activity leaves the foreground, including before it opens
        // FullscreenActivity or another screen.
        bvp.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // The queue is only created by setDone, so it is stopped only if a request was ever sent.
        requestQueue?.stop()
        super.onDestroy()
    }

    class MyPagerAdapter(fragmentManager: FragmentManager?, var sliders: MutableList<String>) :
        FragmentPagerAdapter(fragmentManager!!) {
        override fun getCount(): Int {
            return sliders.size
        }

        /**
         * Looks for the index equal to position; a position outside the list returns a blank
         * ViewPagerFragment made without a URL.
         */
        override fun getItem(position: Int): Fragment {
            var fragment: Fragment = ViewPagerFragment()
            for (i in sliders.indices) {
                if (position == i) {
                    fragment = ViewPagerFragment.newInstance(sliders[i])
                }
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles use the zero-based position, so the first page is "Page 0".
            return "Page $position"
        }
    }
    /**
     * Sends program_id and day as POST form fields and turns the JSON reply into a medal dialog; a
     * loading dialog stays up until the reply or an error arrives.
     */
    private fun setDone(program_id:String, day:String) {
        val loadingDialog = DialogLoading(this@PlayStepByStepActivity)
        loadingDialog.showDialog()
        val stringRequest: StringRequest =
            object : StringRequest(Method.POST, Keys.DoneChallenge,
                Response.Listener { response ->

                    loadingDialog.cancelDialog()
                    try {
                        val jsonObject = JSONObject(response)
                        val msg = jsonObject.getString("message")
                        // The flags are read as strings and compared with "true" and "false", so
                        // JSON booleans and string values are treated the same way.
                        val success = jsonObject.getString("success")
                        // getString throws JSONException when a key is missing, which skips to the
                        // catch block with no dialog shown.
                        val need_specs=jsonObject.getString("need_specs")
                        if (success == "true") {
                            if (need_specs == "false") {
                                // Day "60" gets the special medal; any other day gets the normal
                                // medal, with a message that starts with the number of days left.
                                if (day == "60") {
                                    val msg_medal = resources.getString(R.string.dialog_special_medal)
                                    showMessageMedal(msg_medal,"special",program_id)
                                } else {
                                    // Number of days left in the 60-day challenge
                                    val msg_medal =
                                        (60 - day.toInt()).toString() + " " + getResources().getString(R.string.dialog_normal_medal)
                                    // For example, day "45" gives "15 " followed by the
                                    // normal-medal string.
                                    showMessageMedal(msg_medal,"normal",program_id)
                                }
                            }else{
                                val msg_medal =
                                    resources.getString(R.string.dialog_end_of_first_challenge)
                                // Any need_specs value other than "false" leads to the dialog
                                // whose OK button opens GetSizesActivity.
                                showMessageMedal(msg_medal,"need_specs",program_id)
                            }
                        } else {
                            // A success value other than "true" shows only a server-error toast,
                            // and no dialog appears.
                            Toast.makeText(this@PlayStepByStepActivity, R.string.error_server, Toast.LENGTH_SHORT)
                                .show()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.wtf("list", e.message)
                    }
                    // Cancels the loading dialog a second time after the JSON is handled, so the
                    // catch path also closes it.
                    loadingDialog.cancelDialog()
                }, Response.ErrorListener {
                    loadingDialog.cancelDialog()
                    Log.wtf("result", it.message.toString())
                }
            ) {
                override fun getParams(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["program_id"] = program_id
                    params["day"] = day
                    return params
                }
            }

        // Each attempt waits up to 5000 ms and is retried up to 3 times with Volley's default
        // backoff multiplier.
        val socketTimeout = 5000
        val policy: com.android.volley.RetryPolicy =
            DefaultRetryPolicy(
                socketTimeout,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

        stringRequest.retryPolicy = policy
        // Creates the request queue on first use and keeps it in requestQueue so onDestroy can
        // stop it.
        val queue = requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }
        queue.add(stringRequest)
    }
    /**
     * Shows a dialog with no title and a transparent background that can be dismissed by tapping
     * outside; the animation and the OK action both depend on type.
     */
    fun showMessageMedal(desc: String,type:String,program_id:String) {
        val dialog = Dialog(this@PlayStepByStepActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_private_coach)
        val window = dialog.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val tv_description = dialog.findViewById<TextView>(R.id.description)
        val animation_view = dialog.findViewById<LottieAnimationView>(R.id.animation_view)
        // Only "special" picks the special animation; "normal" and "need_specs" both use the
        // normal animation.
        if(type.equals("special")){
            animation_view.setAnimation("special_medal.json")
        }else{
            animation_view.setAnimation("normal_medal.json")
        }
        val ok = dialog.findViewById<TextView>(R.id.ok)
        val ok_str = "باشه"
        ok.text = ok_str
        tv_description.text = desc
        ok.setOnClickListener {
            ButtonEffect(this@PlayStepByStepActivity).btnClick(ok)
            // A "need_specs" dialog forwards program_id to GetSizesActivity; any other type calls
            // DayChallengeActivity.closeIt() instead.
            if(type.equals("need_specs")){
                val intent=Intent(this@PlayStepByStepActivity,GetSizesActivity::class.java)
                intent.putExtra("program_id",program_id)
                startActivity(intent)
            }else{
                DayChallengeActivity.closeIt()
            }
            // Both branches finish this activity, so closing with OK always leaves the step
            // screen; dismissing by a back press or an outside tap does not.
            finish()
            dialog.dismiss()
        }
        dialog.show()
    }
}
