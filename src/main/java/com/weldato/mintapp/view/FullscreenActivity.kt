/*
 * Plays one video full screen in a BetterVideoPlayer, picking which serialized item to read from
 * the launching intent's extras by the string in Global.playActivity_type. onCreate calls one of
 * four loaders. Each loader takes a link and a title from its item, points the player at the
 * parsed URI, adds a back button to the toolbar and installs a callback that mostly logs player
 * events. onPostCreate then schedules hide(), which hides the action bar at once and applies
 * immersive system UI flags to the player view after UI_ANIMATION_DELAY. Show and hide share
 * mHideHandler and cancel each other's pending runnables, so only the latest request takes effect;
 * mVisible records which one that was.
 */
package com.weldato.mintapp.view

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.weldato.mintapp.Global
import com.weldato.mintapp.R
import com.weldato.mintapp.model.ChefEventDetail
import com.weldato.mintapp.model.Exercise
import com.weldato.mintapp.model.Fit
import com.weldato.mintapp.model.Food
import com.weldato.mintapp.player.BetterVideoPlayer
import com.weldato.mintapp.player.VideoCallback

class FullscreenActivity : AppCompatActivity() {

    /**
     * Set true by a loader when extras exist, false by hide() and true by show(); toggle() reads
     * it to choose the opposite action.
     */
    private var mVisible: Boolean = false
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so every posted runnable runs on the UI thread and removeCallbacks can cancel it by
     * identity.
     */
    private val mHideHandler = Handler()

    /**
     * Assigned only inside a loader, and only when the intent carries extras; show() uses it
     * directly, while mHidePart2Runnable checks isInitialized first.
     */
    lateinit var mBetterVideoPlayer: BetterVideoPlayer

    private var URL_MP4 = ""

    /**
     * These defaults stay in place unless the loader for the matching type replaces them with the
     * deserialized extra.
     */
    var workout = Exercise()

    var chashni = ChefEventDetail()

    var food = Food()


    /**
     * Runnable that fires in the middle of the animation started when the activity
     * is revealed. Use a separate Runnable to fire when the animation ends.
     */
    private val mHidePart2Runnable = Runnable {
        // Delayed removal of status and navigation bar
        if (!::mBetterVideoPlayer.isInitialized) return@Runnable
        // Assigning systemUiVisibility replaces the whole flag set: the status and navigation bars
        // hide, LAYOUT_STABLE keeps the content size fixed as they go, and IMMERSIVE_STICKY lets a
        // swipe show them briefly before they hide again on their own.
        mBetterVideoPlayer.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
    /**
     * Posted by show() after UI_ANIMATION_DELAY; the ?. call does nothing when the theme provides
     * no action bar.
     */
    private val mShowPart2Runnable = Runnable { // Delayed display of UI elements
        supportActionBar?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fullscreen)
        // The match is exact on the string, so any value other than fit, chashni or food,
        // including an unset one, falls through to getProgram.
        if(Global.playActivity_type=="fit") {
            loadFit()
        }
        else if(Global.playActivity_type=="chashni")
            loadChashni()
        else if(Global.playActivity_type=="food")
            getChashniFood()
        else
            getProgram()
    }

    /**
     * Runs after onCreate, so with extras the player view has already been assigned by a loader
     * before the hide fires; without extras the delayed hide skips the player.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs 100 ms after creation; by then a loader has assigned the player if extras were
        // present.
        delayedHide(100)
    }
    /**
     * Flips between the two states based on mVisible.
     */
    private fun toggle() {
        if (mVisible) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
        // Hide UI first
        supportActionBar?.hide()
        mVisible = false

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable)
        // The pending show is removed first so that a late mShowPart2Runnable cannot bring the
        // action bar back after this hide.
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    @SuppressLint("InlinedApi")
    private fun show() {
        // Show the system bar
        mBetterVideoPlayer.systemUiVisibility =

            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        mVisible = true

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable)
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Schedules a call to hide() in [delayMillis] milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Removing before posting keeps at most one pending hide. For example, with a 3000 ms
        // delay, calls at 0 ms and 2000 ms produce a single hide at 5000 ms.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    /**
     * Property initializers run in declaration order during construction, and the first call to
     * delayedHide comes from onPostCreate, so this runnable is always set before it is posted.
     */
    private val mHideRunnable = Runnable { hide() }

    /**
     * Touch listener to use for in-layout UI controls to delay hiding the
     * system UI. This is to prevent the jarring behavior of controls going away
     * while interacting with activity UI.
     */
    private val mDelayHideTouchListener = object : View.OnTouchListener {
        // Each touch restarts the 3000 ms countdown to hide() while AUTO_HIDE is on.
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            if (AUTO_HIDE) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS)
            }
            // Returning false leaves the event unconsumed, so the touched view still handles it
            // normally.
            return false
        }
    }

    private fun loadFit() {
        val bundle = intent.extras
        // With no extras nothing is loaded, and the player view is never looked up.
        if(bundle!=null){
            // The cast throws if the "fit" extra is missing or holds another type.
            fit = bundle.getSerializable("fit") as Fit
            URL_MP4 = fit!!.link
            mVisible = true
            // This lookup works only because setContentView ran earlier in onCreate.
            mBetterVideoPlayer = findViewById(R.id.bvp) as BetterVideoPlayer
            val uri = Uri.parse(URL_MP4)
            mBetterVideoPlayer.setSource(uri)
            mBetterVideoPlayer.toolbar.setTitle(fit!!.title)
            mBetterVideoPlayer.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            // Back pops the activity and then clears the player's static full-screen flag, so the
            // next player does not start in full-screen mode.
            mBetterVideoPlayer.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onBackPressed()
                    BetterVideoPlayer.setIsfull(false)
                }
            })
            // Every event except onFullScreen is only logged.
            mBetterVideoPlayer.setCallback(object : VideoCallback {
                override fun onStarted(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Started")
                }

                override fun onPaused(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Paused")
                }

                override fun onPreparing(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Preparing")
                }

                override fun onPrepared(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Prepared")
                }

                override fun onBuffering(percent: Int) {
                    Log.i("MainActivity", "Buffering " + percent)
                }

                override fun onError(player: BetterVideoPlayer, e: Exception) {
                    Log.i("MainActivity", "Error " + e.message)
                }

                override fun onCompletion(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Completed")
                }

                override fun onFullScreen(isFull: Boolean) {
                    // A request to go full screen leaves the activity through back; a request to
                    // leave full screen (false) does nothing.
                    if (isFull) {
                        onBackPressed()
                    }
                }

                override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) {
                }
            })
        }
    }


    private fun getProgram() {
        val bundle = intent.extras
        if(bundle!=null){
            // The "url" extra must be a present String or the cast throws, but the URI comes from
            // workout.link, which is assigned two lines below.
            URL_MP4 = bundle.getString("url") as String
            workout = bundle.getSerializable("program") as Exercise
            URL_MP4 = workout.link
            mVisible = true
            mBetterVideoPlayer = findViewById(R.id.bvp) as BetterVideoPlayer
            val uri = Uri.parse(URL_MP4)
            mBetterVideoPlayer.setSource(uri)
            // The toolbar title comes from the Exercise's name.
            mBetterVideoPlayer.toolbar.setTitle(workout.name)
            mBetterVideoPlayer.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            mBetterVideoPlayer.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onBackPressed()
                    BetterVideoPlayer.setIsfull(false)
                }
            })
            mBetterVideoPlayer.setCallback(object : VideoCallback {
                override fun onStarted(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Started")
                }

                override fun onPaused(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Paused")
                }

                override fun onPreparing(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Preparing")
                }

                override fun onPrepared(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Prepared")
                }

                override fun onBuffering(percent: Int) {
                    Log.i("MainActivity", "Buffering " + percent)
                }

                override fun onError(player: BetterVideoPlayer, e: Exception) {
                    Log.i("MainActivity", "Error " + e.message)
                }

                override fun onCompletion(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Completed")
                }

                override fun onFullScreen(isFull: Boolean) {
                    if (isFull) {
                        onBackPressed()
                    }
                }

                override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) {
                }
            })
        }
    }

    /**
     * Same flow as loadFit, but it reads a ChefEventDetail under "chashni" and takes video_link
     * and title from it.
     */
    private fun loadChashni() {
        val bundle = intent.extras
        if(bundle!=null){
            chashni = bundle.getSerializable("chashni") as ChefEventDetail
            mVisible = true
            mBetterVideoPlayer = findViewById(R.id.bvp) as BetterVideoPlayer
            URL_MP4 = chashni.video_link
            val uri = Uri.parse(URL_MP4)
            mBetterVideoPlayer.setSource(uri)
            mBetterVideoPlayer.toolbar.setTitle(chashni.title)
            mBetterVideoPlayer.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            mBetterVideoPlayer.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onBackPressed()
                    BetterVideoPlayer.setIsfull(false)
                }
            })
            mBetterVideoPlayer.setCallback(object : VideoCallback {
                override fun onStarted(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Started")
                }

                override fun onPaused(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Paused")
                }

                override fun onPreparing(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Preparing")
                }

                override fun onPrepared(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Prepared")
                }

                override fun onBuffering(percent: Int) {
                    Log.i("MainActivity", "Buffering " + percent)
                }

                override fun onError(player: BetterVideoPlayer, e: Exception) {
                    Log.i("MainActivity", "Error " + e.message)
                }

                override fun onCompletion(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Completed")
                }

                override fun onFullScreen(isFull: Boolean) {
                    if (isFull) {
                        onBackPressed()
                    }
                }

                override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) {
                }
            })

        }
    }

    /**
     * Same flow again, reading a Food under "food" and taking video_link and name from it.
     */
    private fun getChashniFood() {
        val bundle = intent.extras
        if(bundle!=null){
            food = bundle.getSerializable("food") as Food
            mVisible = true
            mBetterVideoPlayer = findViewById(R.id.bvp) as BetterVideoPlayer
            URL_MP4 = food.video_link
            val uri = Uri.parse(URL_MP4)
            mBetterVideoPlayer.setSource(uri)
            mBetterVideoPlayer.toolbar.setTitle(food.name)
            mBetterVideoPlayer.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            mBetterVideoPlayer.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onBackPressed()
                    BetterVideoPlayer.setIsfull(false)
                }
            })
            mBetterVideoPlayer.setCallback(object : VideoCallback {
                override fun onStarted(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Started")
                }

                override fun onPaused(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Paused")
                }

                override fun onPreparing(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Preparing")
                }

                override fun onPrepared(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Prepared")
                }

                override fun onBuffering(percent: Int) {
                    Log.i("MainActivity", "Buffering " + percent)
                }

                override fun onError(player: BetterVideoPlayer, e: Exception) {
                    Log.i("MainActivity", "Error " + e.message)
                }

                override fun onCompletion(player: BetterVideoPlayer) {
                    Log.i("MainActivity", "Completed")
                }

                override fun onFullScreen(isFull: Boolean) {
                    if (isFull) {
                        onBackPressed()
                    }
                }

                override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) {
                }
            })

        }
    }

    /**
     * These are declared var but the shown code only reads them, so each acts as a fixed setting:
     * AUTO_HIDE is true, the touch delay is 3000 ms and the bar delay is 300 ms.
     */
    companion object {
        /**
         * Whether or not the system UI should be auto-hidden after
         * [AUTO_HIDE_DELAY_MILLIS] milliseconds.
         */
        private var AUTO_HIDE = true

        /**
         * If [AUTO_HIDE] is set, the number of milliseconds to wait after
         * user interaction before hiding the system UI.
         */
        private var AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Delay between hiding or showing the action bar and changing
         * the status and navigation bar.
         */
        private var UI_ANIMATION_DELAY = 300
    }
    /**
     * Remains null unless loadFit deserializes an item, and only loadFit reads it.
     */
    var fit: Fit? =null
}
