/*
 * Playback runs in a fixed order. setSource stores the Uri, and either onSurfaceTextureAvailable
 * or setSource itself (when a surface already exists) calls prepare. prepare replaces any old
 * MediaPlayer and starts asynchronous preparation, and onPrepared sizes the seek bar and starts
 * playback when playWhenPrepared is set. While a video plays, progressUpdater refreshes the bar,
 * the time label and the captions on the main thread, and hideControls may hide the bars;
 * releasePlayer cancels both and drops the player, which happens when the surface goes away or the
 * view leaves its window. setAutoPlay and setCallback must come before setSource, because
 * setSource copies autoPlay at that moment and prepare can report onPreparing at once.
 */
package com.weldato.mintapp.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.weldato.mintapp.player.captions.CaptionsView;

import java.io.IOException;
import java.util.Locale;

/**
 * A video view: android.media.MediaPlayer drawing into a TextureView, with a toolbar on top, a
 * bottom bar (play/pause, position, seek bar, duration, full-screen button), a buffering spinner
 * and a caption line. It prepares the source it is given as soon as its surface exists, starts it
 * when prepared if auto-play is on, and reports every step through its VideoCallback. A tap shows
 * or hides the bars; with swipe gestures on, a horizontal swipe seeks and a vertical one changes
 * the brightness (left half) or the volume (right half).
 */
public class BetterVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "BetterVideoPlayer";
    /**
     * Milliseconds the bars stay visible after playback starts or a tap shows them, when
     * hideControlsOnPlay is on.
     */
    private static final int HIDE_DELAY = 2000;
    /**
     * Milliseconds between position refreshes while playing, four per second.
     */
    private static final int PROGRESS_INTERVAL = 250;
    /**
     * A gesture stays at none until the finger passes touchSlop. It is then fixed to seek,
     * brightness or volume until the finger lifts.
     */
    private static final int SWIPE_NONE = 0;
    private static final int SWIPE_SEEK = 1;
    private static final int SWIPE_BRIGHTNESS = 2;
    private static final int SWIPE_VOLUME = 3;

    /**
     * Shared by all players: whether the player on screen is the full-screen one. The inline
     * screens open the full-screen screen when a tap reports false, and the full-screen screen
     * closes when a tap reports true.
     */
    private static boolean isFull = false;

    private final TextureView textureView;
    /**
     * Wraps the TextureView's SurfaceTexture and is null while no surface exists; prepare only
     * runs while it is set.
     */
    private Surface surface;
    private MediaPlayer player;
    /**
     * True only between onPrepared and the next release or error. Every call that queries, starts
     * or seeks the player checks it first, because MediaPlayer rejects those calls before
     * preparation.
     */
    private boolean prepared;
    private Uri source;
    private boolean autoPlay;
    /**
     * Whether onPrepared should start playback. setSource copies autoPlay into it, a play tap
     * before preparation sets it, and pause clears it.
     */
    private boolean playWhenPrepared;
    private boolean hideControlsOnPlay;
    private VideoCallback callback;
    /**
     * Last size the player reported, 0 until known; fitVideo does nothing while either value is 0.
     */
    private int videoWidth;
    private int videoHeight;

    private final Toolbar toolbar;
    private final LinearLayout controls;
    private final ImageButton playButton;
    private final SeekBar seekBar;
    private final TextView positionText;
    private final TextView durationText;
    private final FullScreenButton fullScreenButton;
    private final ProgressBar progressBar;
    private final CaptionsView captionsView;
    private boolean controlsShown = true;

    /**
     * Window whose brightness swipes change. While it is null, moves are ignored and every touch
     * acts as a tap.
     */
    private Window swipeWindow;
    /**
     * Distance in pixels a finger must travel before a touch counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private int swipeMode = SWIPE_NONE;
    /**
     * Captured when a swipe picks its mode. Each move computes the new value from these and the
     * total distance from downX/downY, not from the previous move, so the steps do not add up
     * errors.
     */
    private int swipeStartPosition;
    private float swipeStartBrightness;
    private int swipeStartVolume;

    /**
     * Main-thread handler for both runnables. Each is removed before it is posted again, so at
     * most one of each is ever pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                int position = player.getCurrentPosition();
                seekBar.setProgress(position);
                positionText.setText(time(position));
                captionsView.update(position);
                // Reposts only while playing, so the loop stops by itself on pause or completion
                // and start must post it again.
                if (player.isPlaying()) {
                    handler.postDelayed(this, PROGRESS_INTERVAL);
                }
            }
        }
    };
    private final Runnable hideControls = () -> setControlsShown(false);

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * Adds children back to front: video, captions, spinner, toolbar, then the bottom bar. The
     * bars therefore draw over the picture and receive their own touches first.
     */
    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        captionsView = new CaptionsView(context);
        LayoutParams captionsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // 52 dp keeps the caption line just above the 48 dp bottom bar.
        captionsParams.bottomMargin = (int) dp(52);
        addView(captionsView, captionsParams);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        toolbar = new Toolbar(context);
        toolbar.setTitleTextColor(Color.WHITE);
        addView(toolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        // Black with alpha 0x99 (153 of 255, about 60%), so the picture shows through the bar.
        controls.setBackgroundColor(0x99000000);
        // The bar keeps left-to-right order even in a right-to-left app, like the seek bar.
        controls.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        int barHeight = (int) dp(48);

        playButton = new ImageButton(context);
        playButton.setBackground(null);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> {
            // A prepared player that is playing pauses, and a prepared one that is not playing
            // starts; after completion, start plays again from the beginning.
            if (player != null && prepared && player.isPlaying()) {
                pause();
            } else if (player != null && prepared) {
                start();
            } else {
                // Not ready yet: play as soon as it is.
                playWhenPrepared = true;
            }
        });
        controls.addView(playButton, new LinearLayout.LayoutParams(barHeight, barHeight));

        positionText = timeLabel(context);
        controls.addView(positionText);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. progressUpdater's setProgress also fires this listener
                // with fromUser false, and must not seek the player back.
                if (fromUser && player != null && prepared) {
                    player.seekTo(progress);
                    positionText.setText(time(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Keeps the bars up while the thumb is held; onStopTrackingTouch schedules the
                // hide again.
                handler.removeCallbacks(hideControls);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                scheduleHide();
            }
        });
        // Zero width with weight 1 gives the seek bar all the space left between the two time
        // labels.
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        durationText = timeLabel(context);
        controls.addView(durationText);

        fullScreenButton = new FullScreenButton(context);
        // A player created while the shared flag is true draws the full-screen marks from the
        // start.
        fullScreenButton.setFull(isFull);
        fullScreenButton.setOnClickListener(v -> {
            // The callback receives the state from before the flip: false means the player was
            // inline, true means it was full screen.
            boolean wasFull = isFull;
            isFull = !isFull;
            fullScreenButton.setFull(isFull);
            if (callback != null) {
                callback.onFullScreen(wasFull);
            }
        });
        controls.addView(fullScreenButton, new LinearLayout.LayoutParams(barHeight, barHeight));

        addView(controls, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
    }

    private TextView timeLabel(Context context) {
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setPadding((int) dp(4), 0, (int) dp(4), 0);
        // Shows 00:00 until a duration or position is known.
        label.setText(time(0));
        return label;
    }

    private float dp(float value) {
        // Converts density-independent pixels to pixels for this screen; at density 2, for
        // example, 48 dp gives 96 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static String time(int millis) {
        // Drops the fraction of a second, so 125400 ms gives 125 s and "02:05". Minutes never wrap
        // into hours, so 3725000 ms shows as "62:05", and Locale.US keeps the digits ASCII.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Changes the flag for every player. Buttons already drawn keep their old marks until setFull
     * or chengeIcon redraws them.
     */
    public static void setIsfull(boolean full) {
        isFull = full;
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Read only by setSource, so it takes effect only for sources set after this call.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean getHideControlsOnPlay() {
        return hideControlsOnPlay;
    }

    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
        this.hideControlsOnPlay = hideControlsOnPlay;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Plays this source from now on; it is prepared at once if the surface is ready, otherwise as
     * soon as it is.
     */
    public void setSource(Uri source) {
        this.source = source;
        // Each new source resets the wish to play to the autoPlay setting, dropping any earlier
        // play tap.
        playWhenPrepared = autoPlay;
        if (surface != null) {
            prepare();
        }
    }

    /**
     * Captions from a raw resource named in the form "R.raw.name".
     */
    public void setCaptions(String rawResource, CaptionsView.SubMime mime) {
        // Keeps the text after the last dot, so "R.raw.intro" becomes "intro". A string with no
        // dot is used whole, since lastIndexOf then gives -1.
        String name = rawResource.substring(rawResource.lastIndexOf('.') + 1);
        // getIdentifier returns 0 when no raw resource has that name, which the check below turns
        // into a warning.
        int id = getResources().getIdentifier(name, "raw", getContext().getPackageName());
        if (id == 0) {
            Log.w(TAG, "no raw resource " + rawResource);
            return;
        }
        captionsView.setCaptionsSource(id, mime);
    }

    /**
     * Lets swipes over the video seek, and change the window's brightness or the media volume.
     */
    public void enableSwipeGestures(Window window) {
        // Passing null switches swipes off again; a touch then only toggles the bars.
        swipeWindow = window;
    }

    /**
     * Brings the full-screen button back to the inline state; the screens holding an inline player
     * call it when they come back to the front.
     */
    public void chengeIcon() {
        // Clears the shared flag, so it affects every player, though only this player's button is
        // redrawn.
        isFull = false;
        fullScreenButton.setFull(false);
    }

    /**
     * Hides the full-screen button.
     */
    public void hideIcon() {
        fullScreenButton.setVisibility(View.GONE);
    }

    /**
     * Stops and drops the current video; a new source has to be set to play again.
     */
    public void reset() {
        // Releasing first cancels both runnables and clears prepared, so no pending update can
        // redraw the old position after the labels are zeroed.
        releasePlayer();
        source = null;
        videoWidth = 0;
        videoHeight = 0;
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        positionText.setText(time(0));
        durationText.setText(time(0));
        playButton.setImageResource(android.R.drawable.ic_media_play);
        progressBar.setVisibility(View.GONE);
        captionsView.setVisibility(View.GONE);
    }

    public void pause() {
        // A video still preparing will then not start by itself either.
        playWhenPrepared = false;
        // Nothing happens and no callback fires unless a prepared player is actually playing.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            playButton.setImageResource(android.R.drawable.ic_media_play);
            handler.removeCallbacks(hideControls);
            // The hide was cancelled just before, so a paused video keeps its bars up.
            setControlsShown(true);
            if (callback != null) {
                callback.onPaused(this);
            }
        }
    }

    private void start() {
        // Assumes a prepared player; both callers, the play button and onPrepared, guarantee that.
        player.start();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        // Removing before posting keeps a single update loop when start runs while one is still
        // pending.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        if (callback != null) {
            callback.onStarted(this);
        }
        scheduleHide();
    }

    private void scheduleHide() {
        handler.removeCallbacks(hideControls);
        // Restarts the 2 s countdown. Nothing is posted unless hideControlsOnPlay is on and the
        // video is playing, so a paused or finished video keeps its bars.
        if (hideControlsOnPlay && player != null && prepared && player.isPlaying()) {
            handler.postDelayed(hideControls, HIDE_DELAY);
        }
    }

    private void prepare() {
        // Any earlier player is released first, so this view holds at most one MediaPlayer.
        releasePlayer();
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        // setDataSource can throw IOException for an unreadable source or a runtime exception for
        // a bad one. Either way the spinner goes away and the callback gets the error.
        try {
            player.setDataSource(getContext(), source);
            progressBar.setVisibility(View.VISIBLE);
            if (callback != null) {
                callback.onPreparing(this);
            }
            // Returns at once; the outcome arrives later through onPrepared or onError.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            progressBar.setVisibility(View.GONE);
            if (callback != null) {
                callback.onError(this, e);
            }
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControls);
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when no player existed, so later calls treat the view as not ready.
        prepared = false;
    }

    private void setControlsShown(boolean shown) {
        // Every change, including the delayed automatic hide, reaches onToggleControls.
        controlsShown = shown;
        controls.setVisibility(shown ? View.VISIBLE : View.GONE);
        toolbar.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (callback != null) {
            callback.onToggleControls(this, shown);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        progressBar.setVisibility(View.GONE);
        // The seek bar's range is the duration in milliseconds, so its progress values are
        // positions that seekTo accepts directly.
        seekBar.setMax(mp.getDuration());
        durationText.setText(time(mp.getDuration()));
        if (callback != null) {
            callback.onPrepared(this);
        }
        if (playWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControls);
        // Filling the bar to its max shows the end, even though the last regular update may be up
        // to 250 ms old.
        seekBar.setProgress(seekBar.getMax());
        setControlsShown(true);
        if (callback != null) {
            callback.onCompletion(this);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent refers to the whole media, so it scales like the seek bar: 40 percent of a
        // 300000 ms video gives 120000. Multiplying before dividing avoids integer truncation.
        seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
        if (callback != null) {
            callback.onBuffering(percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progressBar.setVisibility(View.GONE);
        prepared = false;
        if (callback != null) {
            callback.onError(this, new Exception("MediaPlayer error " + what + " (" + extra + ")"));
        }
        // Returning true tells MediaPlayer the error is handled, so it does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            progressBar.setVisibility(View.GONE);
        }
        // false: the info is only watched here, not consumed.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitVideo();
    }

    /**
     * Scales the picture to fit the view without stretching it.
     */
    private void fitVideo() {
        // TextureView stretches the frame to fill the view, and this matrix shrinks one axis back.
        // A 1920x1080 video in a 1080x1080 view gives scale 0.5625, x factor 1.0 and y factor
        // 0.5625, so the picture stays full width and 607.5 px tall, centred.
        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();
        // Skips until both sizes are known; onVideoSizeChanged and onSurfaceTextureSizeChanged
        // each call again when their size changes.
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.min(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2, viewHeight / 2);
        textureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A player that already exists is moved to the new surface. Otherwise a stored source is
        // prepared now, which is how a source set before the surface existed gets played.
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        } else if (source != null) {
            prepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        fitVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Leaving the window ends playback; coming back prepares the source again.
        releasePlayer();
        // The player is released first, so nothing still draws into this surface when it is freed.
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears every pending message of this handler, not only the two runnables.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDetachedFromWindow();
    }

    /**
     * Without a fixed height the player takes the full width and a 16:9 height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width falls back to the screen width in pixels.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // For a 1080 px width this gives 1080 * 9 / 16 = 607, after integer truncation, capped
            // by any AT_MOST limit.
            height = width * 9 / 16;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        // Children are then measured against exactly this size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swipeMode = SWIPE_NONE;
                // Claiming ACTION_DOWN is what makes the view receive the moves and the lift that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (swipeWindow != null) {
                    swipe(event.getX() - downX, event.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that never became a swipe counts as a tap, however long it lasted.
                if (swipeMode == SWIPE_NONE) {
                    setControlsShown(!controlsShown);
                    if (controlsShown) {
                        scheduleHide();
                    }
                }
                swipeMode = SWIPE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                swipeMode = SWIPE_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void swipe(float dx, float dy) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (swipeMode == SWIPE_NONE) {
            // Below the slop the touch may still be a tap, so no mode is chosen yet.
            if (Math.hypot(dx, dy) < touchSlop) {
                return;
            }
            // From here on, a parent such as a scrolling list can no longer take the gesture away.
            getParent().requestDisallowInterceptTouchEvent(true);
            // The first move past the slop fixes the mode for the whole gesture; a diagonal with
            // equal parts counts as vertical.
            if (Math.abs(dx) > Math.abs(dy)) {
                swipeMode = SWIPE_SEEK;
                swipeStartPosition = player != null && prepared ? player.getCurrentPosition() : 0;
            } else if (downX < getWidth() / 2f) {
                swipeMode = SWIPE_BRIGHTNESS;
                float brightness = swipeWindow.getAttributes().screenBrightness;
                // A negative value means the window follows the system setting.
                swipeStartBrightness = brightness < 0 ? 0.5f : brightness;
            } else {
                swipeMode = SWIPE_VOLUME;
                swipeStartVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
        switch (swipeMode) {
            case SWIPE_SEEK:
                if (player != null && prepared) {
                    // A swipe across the whole width moves up to 90 seconds.
                    int duration = player.getDuration();
                    // On a 1000 px wide view with a 600000 ms video, a 250 px drag moves 22500 ms;
                    // a 30000 ms video caps a full-width drag at 30000 ms. The result is then
                    // clamped to the range 0 to duration.
                    int target = swipeStartPosition + (int) (dx / getWidth() * Math.min(duration, 90000));
                    target = Math.max(0, Math.min(duration, target));
                    player.seekTo(target);
                    seekBar.setProgress(target);
                    positionText.setText(time(target));
                }
                break;
            case SWIPE_BRIGHTNESS:
                WindowManager.LayoutParams attributes = swipeWindow.getAttributes();
                // Dragging up (negative dy) brightens. From 0.5, an upward drag of half the height
                // reaches 1.0, and the floor of 0.01 stops the value at that level instead of 0.
                attributes.screenBrightness = Math.max(0.01f, Math.min(1f, swipeStartBrightness - dy / getHeight()));
                swipeWindow.setAttributes(attributes);
                break;
            case SWIPE_VOLUME:
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Up raises the volume, as with brightness: with max 15, a drag up a third of the
                // height adds round(5) = 5 steps. Flags 0 changes the volume without showing the
                // system volume panel.
                int volume = Math.max(0, Math.min(max, swipeStartVolume - Math.round(dy / getHeight() * max)));
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                break;
        }
    }

    /**
     * Four corner marks pointing out (go full screen) or in (leave full screen).
     */
    private static class FullScreenButton extends View {

        /**
         * White anti-aliased strokes 2 dp wide; square caps make the two arms of each mark meet at
         * a clean corner.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean full;

        FullScreenButton(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
            paint.setStrokeCap(Paint.Cap.SQUARE);
        }

        void setFull(boolean full) {
            this.full = full;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // Corner points sit 22 percent of the shorter side from the centre, and each arm is 60
            // percent of that: in a 96 px square, about 21 px and 12.7 px.
            float half = Math.min(getWidth(), getHeight()) * 0.22f;
            float arm = half * 0.6f;
            // hx and hy each take -1 and then 1, visiting all four corners once.
            for (int hx = -1; hx <= 1; hx += 2) {
                for (int hy = -1; hy <= 1; hy += 2) {
                    // (x, y) is the corner point; inline, both arms start there and run toward the
                    // centre.
                    float x = cx + hx * half;
                    float y = cy + hy * half;
                    if (!full) {
                        // Inline: each corner's mark opens outwards.
                        canvas.drawLine(x, y, x - hx * arm, y, paint);
                        canvas.drawLine(x, y, x, y - hy * arm, paint);
                    } else {
                        // Full screen: the marks point back to the middle.
                        float vx = x - hx * arm;
                        float vy = y - hy * arm;
                        // Here the vertex moves one arm length inward on both axes, and the arms
                        // run back out to the corner's x and y.
                        canvas.drawLine(vx, vy, x, vy, paint);
                        canvas.drawLine(vx, vy, vx, y, paint);
                    }
                }
            }
        }
    }
}
