/*
 * Holds the server addresses as static constants computed once when the class loads, so setting
 * the system properties later does not change them. Most constants are a path appended to BaseUrl.
 * The two payment pages use their own fixed host, and Market and showReward are not URLs at all.
 */
package com.weldato.mintapp.utils;

/**
 * Endpoint URLs built once by string concatenation from BaseUrl, which ends in a slash.
 * The system property mintapp.baseUrl points BaseUrl at another server, such as a local one;
 * mintapp.mediaUrl does the same for MediaUrl, the host of the relaxation and workout videos and
 * their images.
 */
public class Keys {
    /**
     * A value given through the property needs the same trailing slash, because paths are appended
     * with no separator. Without it, the last part of the base and the path would merge into one
     * segment.
     */
    public static final String BaseUrl = System.getProperty("mintapp.baseUrl", "https://backend.example/");
    /**
     * No constant in this class is built from it.
     */
    public static final String MediaUrl = System.getProperty("mintapp.mediaUrl", "https://app-media.example/");
    public static final String Verify = BaseUrl + "verify";
    public static final String CoachRequest = BaseUrl + "fit/v2/coach_request";
    public static final String CheckVersion = BaseUrl + "checkversion";
    public static final String Update = BaseUrl + "update";
    public static final String InsertRef = BaseUrl + "insertref";
    public static final String InsertSpecs = BaseUrl + "fit/v2/insertspecs";
    public static final String SendCode = BaseUrl + "sendcode";
    public static final String GetUser = BaseUrl + "getuser";
    public static final String SetParams = BaseUrl + "setparams";
    public static final String SetItems = BaseUrl + "setitems";
    public static final String SetConfigs = BaseUrl + "setconfigs";
    public static final String SetBmi = BaseUrl + "setBMI";
    public static final String SetBlood = BaseUrl + "setBlood";
    public static final String Slider = BaseUrl + "Slider";
    public static final String DrSlider = BaseUrl + "drSlider";
    public static final String AddOpenNut = BaseUrl + "/fit/v2/addOpenNut";
    /**
     * Ends with tag=, so the value appended after it becomes the tag query parameter.
     */
    public static final String Workouts = BaseUrl + "fit/v2/workouts?tag=";
    public static final String Program = BaseUrl + "fit/v2/getprogram";
    public static final String DoctorGetProgram = BaseUrl + "doctor/getProgram";
    public static final String Plans = BaseUrl + "/fit/v2/plans";
    public static final String DoctorPlans =BaseUrl+"doctor/plans";
    public static final String DoctorInsertSpecs =BaseUrl+"doctor/insertSpecs";
    public static final String City = BaseUrl +"fit/v2/city";
    public static final String Prepare = BaseUrl+"order/prepare";
    public static final String PrepareFit = BaseUrl+"fit/payment/prepare";
    public static final String PrepareChashni = BaseUrl+"chashni/payment/prepare";
    public static final String DoctorPrepare =BaseUrl+ "doctor/payment/prepare";
    public static final String EventPrepare = BaseUrl+"event/payment/prepare";
    public static final String DoneChallenge = BaseUrl+"fit/v2/challenge/setDone";
    public static final String checkChallenge = BaseUrl+"fit/v2/challenge/checkChallenge";
    public static final String ChallengeGetProgram = BaseUrl+"fit/v2/challenge/getProgram";
    /**
     * Not built from BaseUrl, so the mintapp.baseUrl property does not move this page or
     * EventPayment.
     */
    public static final String Payment = "https://web.example/payment/";
    public static final String EventPayment = "https://web.example/event/payment/";
    public static final String Notif = BaseUrl + "notif";
    public static final String Getnutrition= BaseUrl + "fit/v2/getnutrition";
    public static final String Coaches= BaseUrl + "fit/v2/coaches";
    public static final String Doctors= BaseUrl + "doctor/doctors";
    /**
     * A plain marker string, not an endpoint.
     */
    public static final String Market="google";
    public static final String Story=BaseUrl+"fit/story/feeds";
    public static final String ChashniStory=BaseUrl+"chashni/story/feeds";
    public static final String Seen=BaseUrl+"fit/story/seen";
    public static final String Like=BaseUrl+"fit/story/like";
    public static final String Unlike=BaseUrl+"fit/story/unlike";
    public static final String Chat_url=BaseUrl+"fit_help";
    public static final String Event=BaseUrl+"event/getEvent";
    public static final String GetFood = BaseUrl + "chashni/foods";
    public static final String GetFoodList = BaseUrl + "chashni/food/foodList";
    /**
     * Ends with cid=, and GetChefEventlist ends with meid=, so each takes its id appended
     * directly.
     */
    public static final String GetChefEvent = BaseUrl + "chashni/event/getEvent?cid=";
    public static final String GetChefEventlist = BaseUrl + "chashni/event/eventList?meid=";
    public static final String GetChefEvents = BaseUrl + "chashni/event/mintEvent";
    public static final String Blog=BaseUrl+"blog";
    public static final String Insertconsult=BaseUrl+"fit/v2/insertconsult";
    public static final String DoctorInserConsult=BaseUrl+"doctor/insertConsult";

    /**
     * The only mutable member. It is public and static, starts false, and can be changed by any
     * code at run time.
     */
    public static boolean showReward = false;

}
