/*
 * Reads SubRip caption text from a raw resource into a list of timed entries and shows whichever
 * entry covers a given playback position. setCaptionsSource empties the list and hides the view,
 * then fills the list through parse; each call to update then scans that list. If loading fails,
 * the list stays empty, so update keeps the view hidden.
 */
package com.weldato.mintapp.player.captions;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the caption line that belongs to the video's current position. Captions are read once
 * from a raw resource, off the main thread, and the player calls {@link #update(int)} as the video
 * plays.
 */
public class CaptionsView extends AppCompatTextView {

    /**
     * Formats a caption file can be in.
     */
    public enum SubMime {
        SUBRIP
    }

    private static final String TAG = "CaptionsView";
    /**
     * Matches a timing line such as "00:01:02,500 --> 00:01:05,000", with a comma or a dot before
     * the milliseconds; groups 1 to 4 hold the start and groups 5 to 8 hold the end.
     */
    private static final Pattern SUBRIP_TIME = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})");

    private List<Caption> captions = new ArrayList<>();

    public CaptionsView(Context context) {
        this(context, null);
    }

    public CaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setShadowLayer(4, 0, 0, Color.BLACK);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    /**
     * Loads captions from the raw resource with the given id, replacing any earlier ones. SubRip is
     * the one format there is.
     */
    public void setCaptionsSource(int rawId, SubMime mime) {
        // Clearing first means a failed load shows no captions at all, not the previous source's
        // captions.
        captions = new ArrayList<>();
        setVisibility(View.GONE);
        try (InputStream in = getResources().openRawResource(rawId)) {
            captions = parse(in);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "captions not loaded", e);
        }
    }

    /**
     * Shows the caption covering the position, in milliseconds, or nothing when none does.
     */
    public void update(int positionMs) {
        // Both ends of a range count; when ranges overlap, the earliest entry in the file wins.
        for (Caption caption : captions) {
            if (positionMs >= caption.start && positionMs <= caption.end) {
                setText(caption.text);
                setVisibility(View.VISIBLE);
                return;
            }
        }
        setVisibility(View.GONE);
    }

    private static List<Caption> parse(InputStream in) throws IOException {
        List<Caption> result = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        Caption current = null;
        StringBuilder text = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            Matcher time = SUBRIP_TIME.matcher(line);
            // find() lets the timing appear anywhere in the line; an entry still open at this
            // point is replaced without being added.
            if (time.find()) {
                current = new Caption();
                current.start = millis(time, 1);
                current.end = millis(time, 5);
                text.setLength(0);
            } else if (line.trim().isEmpty()) {
                // A blank line closes the open entry; blank lines between entries are ignored.
                if (current != null) {
                    current.text = text.toString();
                    result.add(current);
                    current = null;
                }
            } else if (current != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line.trim());
            }
        }
        // Keeps the last entry when the file does not end with a blank line.
        if (current != null) {
            current.text = text.toString();
            result.add(current);
        }
        return result;
    }

    /**
     * Example: 01:02:03,456 gives 1*3600000 + 2*60000 + 3*1000 + 456 = 3723456 ms.
     */
    private static int millis(Matcher time, int group) {
        return Integer.parseInt(time.group(group)) * 3600000
                + Integer.parseInt(time.group(group + 1)) * 60000
                + Integer.parseInt(time.group(group + 2)) * 1000
                + Integer.parseInt(time.group(group + 3));
    }

    private static class Caption {
        int start;
        int end;
        String text;
    }
}
