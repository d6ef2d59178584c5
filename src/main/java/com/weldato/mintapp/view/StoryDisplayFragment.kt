package com.weldato.mintapp.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.weldato.mintapp.Application.MintApp
import com.weldato.mintapp.R
import com.weldato.mintapp.model.Story
import com.weldato.mintapp.model.StoryUser
import com.weldato.mintapp.prefrenses.SessionManager
import com.weldato.mintapp.utils.Keys

import org.json.JSONException
import org.json.JSONObject

/**
 * One page of the story viewer: plays the stories of one StoryUser in turn, each with its own
 * progress bar. An image shows for STORY_DURATION, a video for its own length. A tap on the left
 * third goes back, any other tap goes on, and holding a finger down pauses. Past the first or last
 * story the activity, through PageViewOperator, changes the page.
 */
class StoryDisplayFragment : Fragment() {

    companion object {
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_STORY_USER = "EXTRA_STORY_USER"
        private const val STORY_DURATION = 8000L
        private const val PROGRESS_MAX = 1000
        private const val PROGRESS_TICK = 50L
        /**
         * A press shorter than this is a tap; a longer one only pauses while held.
         */
        private const val TAP_TIME = 500L

        fun newInstance(position: Int, storyUser: StoryUser): StoryDisplayFragment {
            return StoryDisplayFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_POSITION, position)
                    putSerializable(EXTRA_STORY_USER, storyUser)
                }
            }
        }
    }

    private val position by lazy { requireArguments().getInt(EXTRA_POSITION) }
    private val storyUser by lazy { requireArguments().getSerializable(EXTRA_STORY_USER) as StoryUser }
    private val stories by lazy { storyUser.stories }

    private var pageViewOperator: PageViewOperator? = null
    private var sessionManager: SessionManager? = null
    private var simpleExoPlayer: SimpleExoPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private var requestQueue: RequestQueue? = null
    private val progressBars = mutableListOf<ProgressBar>()
    private var counter = 0
    private var pressTime = 0L
    /**
     * True while a finger holds the story or the page is not the resumed one.
     */
    private var storyPaused = true
    /**
     * The current story's progress: how long it lasts, how much of that has been shown, whether it
     * has started (its image or video is ready) and whether it is counting now.
     */
    private var storyDuration = 0L
    private var storyElapsed = 0L
    private var progressStarted = false
    private var progressRunning = false
    private var lastTick = 0L

    /**
     * Counts the time the story is shown (not the animator clock, which stands still when the
     * system's animations are off) and moves on when it is used up.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            storyElapsed += now - lastTick
            lastTick = now
            progressBars[counter].progress = (storyElapsed * PROGRESS_MAX / storyDuration).toInt().coerceAtMost(PROGRESS_MAX)
            if (storyElapsed >= storyDuration) {
                progressRunning = false
                nextStory()
            } else {
                handler.postDelayed(this, PROGRESS_TICK)
            }
        }
    }

    private lateinit var storyImage: ImageView
    private lateinit var storyTexture: TextureView
    private lateinit var loading: ProgressBar
    private lateinit var likeImage: ImageView
    private lateinit var likesText: TextView
    private lateinit var viewsText: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        pageViewOperator = context as PageViewOperator
        sessionManager = SessionManager(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_story_display, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storyImage = view.findViewById<ImageView>(R.id.iv_story)!!
        storyTexture = view.findViewById<TextureView>(R.id.texture_story)!!
        loading = view.findViewById<ProgressBar>(R.id.loading)!!
        likeImage = view.findViewById<ImageView>(R.id.iv_like)!!
        likesText = view.findViewById<TextView>(R.id.tv_likes)!!
        viewsText = view.findViewById<TextView>(R.id.tv_views)!!

        view.findViewById<TextView>(R.id.tv_name)!!.text = storyUser.name
        Glide.with(this).load(storyUser.profile).circleCrop().into(view.findViewById<ImageView>(R.id.iv_profile)!!)

        // One bar per story of this user.
        val progressLayout = view.findViewById<LinearLayout>(R.id.layout_progress)!!
        progressBars.clear()
        stories.forEach { _ ->
            val bar = ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal)
            bar.max = PROGRESS_MAX
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            params.setMargins(2, 0, 2, 0)
            progressLayout.addView(bar, params)
            progressBars.add(bar)
        }

        // The story the viewer was on when this page was last shown.
        counter = ViewStoryActivity.progressState.get(position, 0)

        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressTime = System.currentTimeMillis()
                    pauseCurrentStory()
                }
                MotionEvent.ACTION_UP -> {
                    resumeCurrentStory()
                    if (System.currentTimeMillis() - pressTime < TAP_TIME) {
                        if (event.x < v.width / 3) previousStory() else nextStory()
                    }
                }
                // ACTION_CANCEL means the pager took the touch for a drag: the story stays paused
                // until the page changes or the activity calls resumeCurrentStory.
            }
            true
        }

        likeImage.setOnClickListener { likeStory(stories[counter]) }
    }

    override fun onResume() {
        super.onResume()
        storyPaused = false
        showStory()
    }

    override fun onPause() {
        super.onPause()
        pauseCurrentStory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopProgress()
        simpleExoPlayer?.release()
        simpleExoPlayer = null
    }

    override fun onDestroy() {
        super.onDestroy()
        requestQueue?.stop()
        requestQueue = null
    }

    private fun addRequest(request: StringRequest) {
        val queue = requestQueue ?: Volley.newRequestQueue(requireContext().applicationContext).also { requestQueue = it }
        queue.add(request)
    }

    fun resumeCurrentStory() {
        storyPaused = false
        if (stories[counter].isVideo) simpleExoPlayer?.playWhenReady = true
        if (progressStarted && !progressRunning) {
            progressRunning = true
            lastTick = SystemClock.uptimeMillis()
            handler.post(progressTick)
        }
    }

    private fun pauseCurrentStory() {
        storyPaused = true
        simpleExoPlayer?.playWhenReady = false
        if (progressRunning) {
            storyElapsed += SystemClock.uptimeMillis() - lastTick
            progressRunning = false
            handler.removeCallbacks(progressTick)
        }
    }

    private fun nextStory() {
        if (counter + 1 < stories.size) {
            counter++
            ViewStoryActivity.progressState.put(position, counter)
            showStory()
        } else {
            pageViewOperator?.nextPageView()
        }
    }

    private fun previousStory() {
        if (counter > 0) {
            counter--
            ViewStoryActivity.progressState.put(position, counter)
        } else {
            pageViewOperator?.backPageView()
        }
        showStory()
    }

    /**
     * Shows stories[counter] from its start; its progress begins once the image or video is ready.
     */
    private fun showStory() {
        val story = stories[counter]
        stopProgress()
        for (i in progressBars.indices) {
            progressBars[i].progress = if (i < counter) PROGRESS_MAX else 0
        }
        showLikes(story)
        viewsText.text = story.views.toString()
        loading.visibility = View.VISIBLE

        if (story.isVideo) {
            Glide.with(this).clear(storyImage)
            storyImage.visibility = View.GONE
            storyTexture.visibility = View.VISIBLE
            playVideo(story.link)
        } else {
            simpleExoPlayer?.stop()
            storyTexture.visibility = View.GONE
            storyImage.visibility = View.VISIBLE
            Glide.with(this).load(story.link).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    startProgress(STORY_DURATION)
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    startProgress(STORY_DURATION)
                    return false
                }
            }).into(storyImage)
        }

        if (story.seen != "true") seenStory(story)
    }

    private fun playVideo(link: String) {
        if (simpleExoPlayer == null) {
            simpleExoPlayer = SimpleExoPlayer.Builder(requireContext()).build().apply {
                setVideoTextureView(storyTexture)
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // READY comes again after every rebuffer; the progress starts only once.
                        if (state == Player.STATE_READY && !progressStarted) startProgress(duration)
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        startProgress(STORY_DURATION)
                    }
                })
            }
        }
        // Reads through the cache that ViewStoryActivity preloads the first 500 KB into.
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(MintApp.simpleCache)
            .setUpstreamDataSourceFactory(
                DefaultDataSourceFactory(
                    requireContext(),
                    Util.getUserAgent(requireContext(), getString(R.string.app_name))
                )
            )
        simpleExoPlayer!!.setMediaSource(
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(link))
        )
        simpleExoPlayer!!.prepare()
        simpleExoPlayer!!.playWhenReady = !storyPaused
    }

    /**
     * Fills the current story's bar over the given time, then moves on to the next story. A story
     * that became ready while paused (held down, or off screen) waits for resumeCurrentStory.
     */
    private fun startProgress(duration: Long) {
        loading.visibility = View.GONE
        storyDuration = duration
        storyElapsed = 0
        progressStarted = true
        if (!storyPaused) {
            progressRunning = true
            lastTick = SystemClock.uptimeMillis()
            handler.post(progressTick)
        }
    }

    private fun stopProgress() {
        handler.removeCallbacks(progressTick)
        progressStarted = false
        progressRunning = false
    }

    /**
     * Tells the server this user has now seen the story.
     */
    private fun seenStory(story: Story) {
        val stringRequest = object : StringRequest(
            Request.Method.POST,
            Keys.Seen,
            Response.Listener { story.seen = "true" },
            Response.ErrorListener { }) {

            override fun getParams(): MutableMap<String, String> {
                val params = mutableMapOf<String, String>()
                params.put("phone", sessionManager!!.phoneNumber)
                params.put("sid", story.sid)
                return params
            }
        }
        addRequest(stringRequest)
    }

    /**
     * Likes the story, or takes the like back if the user already likes it.
     */
    private fun likeStory(story: Story) {
        val liked = story.isLike == "true"
        val stringRequest = object : StringRequest(
            Request.Method.POST,
            if (liked) Keys.Unlike else Keys.Like,
            Response.Listener { response ->
                try {
                    val jsonResponse = JSONObject(response)
                    if (jsonResponse.getString("success") == "true") {
                        story.isLike = if (liked) "false" else "true"
                        story.likes = story.likes + if (liked) -1 else 1
                        if (story === stories[counter]) showLikes(story)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { }) {

            override fun getParams(): MutableMap<String, String> {
                val params = mutableMapOf<String, String>()
                params.put("phone", sessionManager!!.phoneNumber)
                params.put("sid", story.sid)
                return params
            }
        }
        addRequest(stringRequest)
    }

    private fun showLikes(story: Story) {
        likeImage.setImageResource(
            if (story.isLike == "true") android.R.drawable.btn_star_big_on
            else android.R.drawable.btn_star_big_off
        )
        likesText.text = story.likes.toString()
    }
}
