/*
 * Shows a swipeable pager of stories, loaded either from a link that carries a sid or from an
 * intent that carries a serialized story list and a start position. In the link case, getStories
 * posts the stored phone number, rebuilds the story list from the JSON reply and picks the page
 * whose sid matches, then calls setUpPager. In the intent case, setUpPager runs at once.
 * setUpPager wraps each story in its own StoryUser, starts background caching of videos and
 * images, and installs the adapter and page listener. backPageView and nextPageView change pages
 * with an animated fake drag, whose progress is held in prevDragPosition.
 */
package com.weldato.mintapp.view

import com.weldato.mintapp.utils.Keys
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.c2m.storyviewer.screen.PageChangeListener
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.Util
import com.weldato.mintapp.Application.MintApp
import com.weldato.mintapp.R
import com.weldato.mintapp.customview.FixedViewPager
import com.weldato.mintapp.customview.StoryPagerAdapter
import com.weldato.mintapp.model.Story
import com.weldato.mintapp.model.StoryUser
import com.weldato.mintapp.prefrenses.SessionManager
import com.weldato.mintapp.utils.CubeOutTransformer

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import org.json.JSONException
import org.json.JSONObject

class ViewStoryActivity : AppCompatActivity(),PageViewOperator{

    private lateinit var pagerAdapter: StoryPagerAdapter
    /**
     * Looked up on first use, which only happens after setContentView in onCreate, and cached from
     * then on.
     */
    private val viewPager by lazy { findViewById<FixedViewPager>(R.id.viewPager) }
    /**
     * Replaced wholesale by the intent extra, or cleared and refilled by getStories; its order
     * decides page order.
     */
    private var stories = mutableListOf<Story>()
    /**
     * Page shown first, then kept equal to the selected page so currentFragment can find the
     * visible fragment.
     */
    private var currentPage = 0
    /**
     * Created on the first getStories call and reused after that; onDestroy stops it.
     */
    private var requestQueue: RequestQueue? = null
    /**
     * Absolute offset reached by the running fake drag. 0 means no drag is active, so fakeDrag
     * starts a new one only after the animation ends or is cancelled and resets it.
     */
    var prevDragPosition : Int = 0
    /**
     * Set from the link; getStories opens the story whose sid equals this.
     */
    var sid : String =""
    /**
     * True only when opened by link; onBackPressed then opens MainActivity instead of the default
     * back behaviour.
     */
    var fromStory=false
    var sessionManager: SessionManager? =null

    companion object{
        /**
         * Held in the companion, so one SparseIntArray is shared by every instance of this
         * activity.
         */
        val progressState =SparseIntArray()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_story)
        sessionManager =
            SessionManager(
                this
            )

        val myDeepLinkAction: Intent = intent
        val appLinkData: Uri? = myDeepLinkAction.data

        // If the host matches but there is no sid parameter, neither branch runs and no pager is
        // set up.
        if (appLinkData != null&&(appLinkData.host).equals("deeplink.example")) {
                appLinkData.getQueryParameter("sid")?.let {
                    this.fromStory=true
                    this.sid =it
                    getStories()
                    // Returns before any pager setup; setUpPager runs later, from the response
                    // listener in getStories.
                    return
                }
        }else{


        // With no extras nothing is loaded; position defaults to the first page.
        intent.extras?.let {
            stories = it.getSerializable("stories") as MutableList<Story>
            currentPage = it.getInt("position", 0)
            setUpPager()
        }
    }
    }


    /**
     * Create a list of users and their stories
     */
    fun createUserStories(): List<StoryUser> {
        val users = ArrayList<StoryUser>()
        for (i in stories.indices) {
            val user = StoryUser()
            user.stories.add(stories[i])
            user.name = stories[i].name
            user.profile = stories[i].profile
            users.add(user)
        }
        return users
    }

    override fun backPageView() {
        // Moves back only when not already on the first page; any exception from the drag is
        // swallowed.
        if (viewPager.currentItem > 0) {
            try {
                fakeDrag(false)
            } catch (e: Exception) {
            }
        }
    }
    override fun nextPageView() {
        // A missing adapter counts as 0 pages. With 5 pages and currentItem 4, the check is 5 < 5,
        // which fails, so the toast shows instead of a drag.
        if (viewPager.currentItem + 1 < viewPager.adapter?.count ?: 0) {
            try {
                fakeDrag(true)
            } catch (e: Exception) {
            }
        } else
            Toast.makeText(this, "All stories displayed.", Toast.LENGTH_LONG).show()
    }

    private fun setUpPager() {
        val storyUsers = createUserStories()

        // Preloading starts before the adapter is attached and is not waited on, so pages can
        // still show before their media is cached.
        preLoadStories(storyUsers)

        pagerAdapter = StoryPagerAdapter(supportFragmentManager, storyUsers)
        viewPager.adapter = pagerAdapter
        // Set after the adapter is attached so the index refers to an existing page.
        viewPager.currentItem = currentPage
        viewPager.setPageTransformer(true, CubeOutTransformer())
        viewPager.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
            }

            // A swipe the user abandons leaves the page unchanged, so the story on the current
            // fragment is resumed.
            override fun onPageScrollCanceled() {
                currentFragment()?.resumeCurrentStory()
            }

        })
    }

    /**
     * Splits every story link by isVideo, keeping order; videos go to the cache writer and images
     * to Glide.
     */
    private fun preLoadStories(storyUserList: List<StoryUser>) {
        val imageUrlList = mutableListOf<String>()
        val videoUrlList = mutableListOf<String>()

        storyUserList.forEach { storyUser ->
            storyUser.stories.forEach { story ->
                if (story.isVideo) {
                    videoUrlList.add(story.link)
                } else {
                    imageUrlList.add(story.link
                    )
                }
            }

        }
        preLoadVideos(videoUrlList)
        preLoadImages(imageUrlList)
    }

    /**
     * Preload videos by caching their first 500Kb of data
     */
    private fun preLoadVideos(videoList: List<String>) {

        val deferredList = mutableListOf<Deferred<Unit>>()

        videoList.forEach { videoUrl ->
            deferredList.add(GlobalScope.async {
                val uri = Uri.parse(videoUrl)
                // Covers bytes from position 0 with length 500 * 1024 = 512000, so only the head
                // of each video is stored.
                val dataSpec = DataSpec(uri, 0, 500 * 1024, null) // caches 500Kb data
                val dataSource = DefaultDataSourceFactory(
                    applicationContext,
                    Util.getUserAgent(applicationContext, getString(R.string.app_name))
                ).createDataSource()
                val progressListener =
                    CacheWriter.ProgressListener { requestLength, bytesCached, newBytesCached ->
                        val downloadPercentage = bytesCached * 100.0 / requestLength
                        Log.d("preLoadVideos", "downloadPercentage: $downloadPercentage")
                    }
                try {
                    // Data read through CacheDataSource is written into MintApp.simpleCache. A
                    // failure is printed and dropped, so a bad URL only loses its own preload.
                    CacheWriter(
                        CacheDataSource(MintApp.simpleCache, dataSource),
                        dataSpec,
                        null,
                        progressListener
                    ).cache()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
    }

    private


    fun preLoadImages(imageList: List<String>) {
        // Glide loads each URL into its cache without a target, so later loads of the same URL can
        // be served from it.
        imageList.forEach {imgUrl ->
            Glide
                .with(this)
                .load(imgUrl)
                .preload()
        }
    }

    /**
     * Asks the adapter for the fragment it holds at currentPage, which onPageSelected keeps in
     * step with the pager.
     */
    private fun currentFragment(): StoryDisplayFragment? {
        return pagerAdapter.findFragmentByPosition(
            viewPager,
            currentPage
        ) as StoryDisplayFragment
    }

    /**
     * Animates an int from 0 to the pager width over 400 ms and feeds the pager the change since
     * the last frame. It is negated when directionRightToLeft, which moves forward. For example,
     * with width 1080 and frames 0, 100, 300, the drag gets -100 then -200, and the deltas sum to
     * one full page width.
     */
    private fun fakeDrag(directionRightToLeft: Boolean) {
        // A nonzero value means a drag is still running, so the call does nothing.
        if (prevDragPosition == 0) {
            // beginFakeDrag returns false when it cannot start, for example during a real touch
            // drag; nothing is animated then.
            if (viewPager.beginFakeDrag()) {
                ValueAnimator.ofInt(0, viewPager.width).apply {

                    duration = 400
                    interpolator =  FastOutSlowInInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                            // ignored
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // End and cancel do the same cleanup, so prevDragPosition returns to 0
                            // and the next fakeDrag can start.
                            removeAllUpdateListeners()
                            if (viewPager.isFakeDragging) viewPager.endFakeDrag()
                            prevDragPosition = 0
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                            removeAllUpdateListeners()
                            if (viewPager.isFakeDragging) viewPager.endFakeDrag()
                            prevDragPosition = 0
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            // ignored
                        }
                    })

                    addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animation: ValueAnimator) {
                            // Frames arriving after the drag has already ended are ignored.
                            if (!viewPager.isFakeDragging) return
                            val currentDragPosition = animation.animatedValue as Int
                            val dragPositionOffset =
                                if (directionRightToLeft) -1 * (currentDragPosition - prevDragPosition)
                                else 1 * (currentDragPosition - prevDragPosition)

                            prevDragPosition = currentDragPosition
                            viewPager.fakeDragBy(dragPositionOffset.toFloat())
                        }
                    })
                    start()
                }
            }
        }

    }


    fun getStories(){
        val dialogLoading= DialogLoading(this)

        dialogLoading.showDialog()

        // POSTs to Keys.Story with the phone number as the only parameter; the response runs on
        // the main thread, so it can build the pager directly.
        val stringRequest: StringRequest = object :
            StringRequest(
                Request.Method.POST,
                Keys.Story,
                Response.Listener { response ->

                    try {
                        val jsonResponse = JSONObject(response)

                        // Cleared before parsing, so a reply that does not parse leaves the list
                        // empty.
                        stories.clear()

                        val puan = jsonResponse.getJSONArray("result")
                        val success = jsonResponse.getString("success")
                        val message = jsonResponse.getString("message")
                        // success is compared as the string "true"; any other value shows the
                        // server's message and no pager.
                        if (success=="true"){
                            for (i in 0 until puan.length()){
                                val stroy =Story()
                                stroy.isLike=puan.getJSONObject(i)
                                    .getString("isLike")
                                stroy.name=puan.getJSONObject(i)
                                    .getString("name")
                                stroy.likes=puan.getJSONObject(i)
                                    .getInt("likes")
                                stroy.seen=puan.getJSONObject(i)
                                    .getString("seen")
                                stroy.sid=puan.getJSONObject(i)
                                    .getString("sid")
                                stroy.type=puan.getJSONObject(i)
                                    .getString("type")
                                stroy.profile=puan.getJSONObject(i)
                                    .getString("profile")
                                stroy.link=puan.getJSONObject(i)
                                    .getString("link")
                                stroy.views=puan.getJSONObject(i)
                                    .getInt("views")
                                // If several stories share the sid the last one wins; if none
                                // does, currentPage keeps its earlier value, which starts at 0.
                                if (this.sid.equals(stroy.sid))
                                    currentPage=i
                                stories.add(
                                    stroy
                                )
                            }

                            setUpPager()
                        }else{
                            Toast.makeText(
                                this,
                                message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        // The dialog is closed on every path: success, server refusal, bad JSON
                        // and network error.
                        dialogLoading.cancelDialog()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        dialogLoading.cancelDialog()
                    }
                },
                Response.ErrorListener {

                        dialogLoading.cancelDialog()

                }) {

            override fun getParams(): MutableMap<String, String> {
                val params= mutableMapOf<String,String>()
                // sessionManager is always assigned in onCreate before getStories is called.
                params.put("phone",sessionManager!!.phoneNumber)
                return params
            }
        }
        // Timeout of 500000 ms, one retry, and a backoff multiplier of 1, so the retry gets the
        // same timeout.
        stringRequest.setRetryPolicy( DefaultRetryPolicy(
            500000, 1, 1f))
        val queue = requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }
        queue.add(stringRequest)

    }

    override fun onBackPressed() {
        // A link-opened screen goes to MainActivity with a "story" extra instead of the default
        // back behaviour.
        if (fromStory){
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("story","story")
            startActivity(intent)
        }else
        super.onBackPressed()

    }

    override fun onDestroy() {
        // Stops the queue's dispatchers before the activity is torn down.
        requestQueue?.stop()
        super.onDestroy()
    }
}
