package com.weldato.mintapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Values handed from one screen to the next without going through intents or SessionManager.
 * They live only as long as the process.
 */
public class Global {

    /**
     * Tells FullscreenActivity/PlayActivity how to read the video extra: "fit", "program",
     * "chashni", "chalesh" or "food".
     */
    public static String playActivity_type = "";

    /**
     * The plan picked on a fitness or nutrition screen (one of the target_* strings, or a
     * challenge type); sent as the "plan" extra to the purchase screen.
     */
    public static String target = "";

    /**
     * Which coach list opened the coach details: "coach", "open" or "private".
     */
    public static String coach_type = "";

    /**
     * "yes" while ChashniFragment's search overlay is open, so back closes the overlay first.
     */
    public static String search = "no";

    /** Purchase kind reset to "" before the purchase screen opens from settings or DrMint. */
    public static String type = "";

    /** The note typed at the end of the fitness questionnaire. */
    public static String fit_note = "";

    /** open_id returned when an open menu is posted to a coach. */
    public static String open_id = "";

    /** Last picked height in cm and weight in kg. */
    public static int height;
    public static int weight;

    /** Positions picked in the open-menu lists of MenuActivity, at most maxSelection each. */
    public static List<Integer> selected_breakfast = new ArrayList<>();
    public static List<Integer> selected_lunch = new ArrayList<>();
    public static List<Integer> selected_drink = new ArrayList<>();

    /** Titles of every food picked so far in the open menu. */
    public static List<String> choosen_foods = new ArrayList<>();
}
