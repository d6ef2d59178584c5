/*
 * Stores the app's session and user settings in one private SharedPreferences file and exposes a
 * typed setter and getter for each key. The constructor opens the file and creates a single
 * Editor, which every setter of the instance then reuses. Each setter puts one value and commits
 * it synchronously, and many also call apply afterwards. Each getter reads straight from the
 * preferences with a fixed fallback, so callers get a default instead of absence until the key is
 * written. Most values are strings, including flags stored as "true"/"false" text, with a few
 * ints, longs and booleans. A key must be read with the type it was written with, or
 * SharedPreferences throws ClassCastException.
 */
package com.weldato.mintapp.prefrenses;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
	SharedPreferences prefs;
	/**
	 * One Editor serves every setter of this instance. Each setter commits straight after its put,
	 * so no edit is left pending between calls.
	 */
	SharedPreferences.Editor editor;
	Context context;
	/**
	 * MODE_PRIVATE keeps the preferences file private to this app.
	 */
	int mode = Context.MODE_PRIVATE;
	/**
	 * Public key names, so other code can read the same entries or pass them to the methods that
	 * take a key argument.
	 */
	public static final String SUB= "SUB";
	public static final String REFCODE = "refcode";
	public static final String REFCOUNT = "refcount";
	public static final String ISPREMIUM= "ispremium";
	public static final String EXPIREDATE= "expiredate";
	public static final String DISCOUNT = "discount";
	public static final String HASDISCOUNT= "hasdiscount";
	public static final String DOCTORTYPE= "doctortype";
	public static final String FIRST= "first";
	public static final String SECOND= "second";
	public static final String THIRD= "third";
	public static final String FOURTH= "fourth";
	/**
	 * Private key for the boolean written by setFirstLogin and read by getFirstLogin.
	 */
	private static final String isFirst= "isFirst";
	/**
	 * Every key of every instance lives in this one file, so separate instances read and write the
	 * same values.
	 */
	private static final String PREF_NAME = "Login";

	/**
	 * The login flag is stored as the text "true" or "false", not as a boolean. getIsLogin falls
	 * back to "false".
	 */
	private static final String IS_LOGIN = "IsLoggedIn";
	private static final String Pass = "Pass";
	private static final String Token = "Token";
	private static final String HasPass = "HasPass";
	private static final String HasFinger = "HasFinger";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_ID = "ID";
	public static final String KEY_AD = "KEY_AD";
	/**
	 * Stored as an int, so it must be read only through getInt, as getWaterFill does.
	 */
	public static final String WATER_FILL = "WATER_FILL";
	public static final String PHONE_NUMBER = "PHONE_NUMBER";
	/**
	 * The timestamp keys hold strings. The select-sex, workout and relaxation getters fall back to
	 * "0"; the babycheck, vaginal, emergency, pill and delay getters fall back to "false".
	 */
	public static final String SELECT_SEX_TIME_STAMP = "SELECT_SEX_TIME_STAMP";
	public static final String BABYCHECK_TIME_STAMP = "BABYCHECK_TIME_STAMP";
	public static final String RELAXATION_TIME_STAMP = "RELAXATION_TIME_STAMP";
	public static final String WORKOUT_TIME_STAMP = "WORKOUT_TIME_STAMP";
	public static final String VAGINAL_TIME_STAMP = "VAGINAL_TIME_STAMP";
	public static final String EMERGENCY_TIME_STAMP = "EMERGENCY_TIME_STAMP";
	public static final String PILL_TIME_STAMP = "PILL_TIME_STAMP";
	public static final String DELAY_TIME_STAMP = "DELAY_TIME_STAMP";
	public static final String OVULATION_NOTIF = "OVULATION_NOTIF";

	public static final String PERIOD_NOTIF = "PERIOD_NOTIF";
	public static final String TITLE_PERIOD1 = "TITLE_PERIOD1";
	public static final String TITLE_PERIOD3 = "TITLE_PERIOD3";
	public static final String DES_PERIOD1 = "DES_PERIOD1";
	public static final String DES_PERIOD3 = "DES_PERIOD3";
	public static final String URL_PERIOD1 = "URL_PERIOD1";
	public static final String URL_PERIOD3 = "URL_PERIOD3";

	public static final String TITLE_OVULATION1 = "TITLE_OVULATION1";
	public static final String TITLE_OVULATION3 = "TITLE_OVULATION3";
	public static final String DES_OVULATION1 = "DES_OVULATION1";
	public static final String DES_OVULATION3 = "DES_OVULATION3";
	public static final String URL_OVULATION1 = "URL_OVULATION1";
	public static final String URL_OVULATION3 = "URL_OVULATION3";

	public static final String CONSUMABLES = "CONSUMABLES";
	public static final String LASTWATER = "LASTWATER";
	public static final String GETCONFIGS = "GETCONFIGS";
	public static final String COUNTGETCONFIGS = "COUNTGETCONFIGS";
	public static final String CountUpdateDialog = "CountUpdateDialog";
	public static final String FIRST_DAY_OF_LAST_CYCLE = "FIRST_DAY_OF_LAST_CYCLE";
	public static final String PERIOD_LENGTH = "PERIOD_LENGTH";
	public static final String CYCLE_MID = "CYCLE_MID";
	public static final String BEST_TOKHMAK_DAY = "BEST_TOKHMAK_DAY";
	public static final String HEIGHT = "HEIGHT";
	public static final String WEIGHT = "WEIGHT";
	public static final String BLOOD_TYPE = "BLOOD_TYPE";
	/**
	 * The stored key text is "ILNESS", which differs from the constant's name. Existing data sits
	 * under that exact string, so changing the value would leave earlier entries unread.
	 */
	public static final String ILLNESS = "ILNESS";
	public static final String PRIVATE_COACH = "PRIVATE_COACH";
	public static final String CHASHNI = "CHASHNI";
	public static final String EVENTTIME = "EVENTTIME";
	public static final String CURRENTTIME = "CURRENTTIME";
	public static final String EVENT_DESC = "EVENT_DESC";
	public static final String EVENT_EVENTDESC = "EVENT_EVENTDESC";
	public static final String GREGIME = "GREGIME";
	public static final String PREGNANT = "PREGNANT";

	/**
	 * These names are passed as the key argument to setMintDoctor and getMintDoctor. An unset
	 * entry reads as "0".
	 */
	public static final String MintDoctor1 = "MintDoctor1";
	public static final String MintDoctor2 = "MintDoctor2";
	public static final String MintDoctor3 = "MintDoctor3";
	public static final String MintDoctor4 = "MintDoctor4";
	public static final String MintDoctor5 = "MintDoctor5";
	public static final String MintDoctor6 = "MintDoctor6";
	public static final String MintDoctor7 = "MintDoctor7";
	public static final String MintDoctor8 = "MintDoctor8";
	public static final String MintDoctor9 = "MintDoctor9";
	public static final String MintDoctor10 = "MintDoctor10";
	public static final String MintDoctor11 = "MintDoctor11";
	public static final String MintDoctor12 = "MintDoctor12";

	/**
	 * Key names for setPremium and getPremium. An unset entry reads as "0".
	 */
	public static final String Premium1 = "Premium1";
	public static final String Premium3 = "Premium3";
	public static final String Premium12 = "Premium12";

	/**
	 * Int key used by setOpenAppCount and getOpenAppCount. It is separate from the string counter
	 * that setCount writes under countOpenApp.
	 */
	public static final String OPENAPPCOUNT = "openappcount";
	public static final String NAME = "NAME";
	public static final String STORYACTIVE = "STORYACTIVE";
	public static final String STORYCHASHNIACTIVE = "STORYCHASHNIACTIVE";
	public static final String EVENTACTIVE = "EVENTACTIVE";
	public static final String ISREGULAR = "ISREGULAR";
	public static final String ISEXPIRE = "ISEXPIRE";

	/**
	 * Its value "0" serves both as the key that setCount and getCount use and as getCount's
	 * fallback. A fresh install therefore reads "0".
	 */
	private static String countOpenApp= "0";
	/**
	 * String flags for first openings. Both getters fall back to "true" until setIsFirst or
	 * setIsFirstWorkout writes a value.
	 */
	private static String IsFirstOpen= "IsFirstOpen";
	private static String IsFirstOpenWorkout= "IsFirstOpenWorkout";

	


	// Constructor
	public SessionManager(Context context) {
		this.context = context;
		// Within a process the platform returns the same SharedPreferences object for a given
		// name, so all instances see each other's writes at once. The context must not be null.
		prefs = this.context.getSharedPreferences(PREF_NAME, mode);
		// The editor is created once here and kept for the life of the instance.
		editor = prefs.edit();
	}

	/**
	 * Create login session
	 */
	public void createLoginSession(String phone_number) {
		// Sets the same string flag that getIsLogin reads, so after this call getIsLogin returns
		// "true".
		editor.putString(IS_LOGIN, "true");
		editor.putString(KEY_PHONE, phone_number);
		// commit writes to disk on the calling thread before returning. Its boolean result is not
		// checked here.
		editor.commit();
	}

	public void show_ad(String show_ad) {
		editor.putString(KEY_AD, show_ad);
		editor.commit();
	}

	/**
	 * Writes the IS_LOGIN key without touching the stored phone, so the flag can change
	 * independently of createLoginSession.
	 */
	public void setIsLogin(String show_ad) {
		editor.putString(IS_LOGIN, show_ad);
		editor.commit();
	}

	/**
	 * Uses PHONE_NUMBER, not KEY_PHONE. getPhoneNumber reads it back, with null when it is unset.
	 */
	public void setPhoneNumber(String phone_number) {
		editor.putString(PHONE_NUMBER,phone_number);
		editor.commit();
	}
	public void setSelectSexTimeStamp(String SELECT_SEX_TIME_STAMP1) {
		editor.putString(SELECT_SEX_TIME_STAMP,SELECT_SEX_TIME_STAMP1);
		editor.commit();
	}
	public void setWorkoutTimeStamp(String SELECT_SEX_TIME_STAMP1) {
		editor.putString(WORKOUT_TIME_STAMP, SELECT_SEX_TIME_STAMP1);
		editor.commit();
	}
	public void setRelaxationTimeStamp(String RELAXATION_TIME_STAMP1) {
		editor.putString(RELAXATION_TIME_STAMP,RELAXATION_TIME_STAMP1);
		editor.commit();
	}
	public void setBabycheckTimeStamp(String BABYCHECK_TIME_STAMP1) {
		editor.putString(BABYCHECK_TIME_STAMP, BABYCHECK_TIME_STAMP1);
		editor.commit();
		// commit has already written the value synchronously. apply then queues an asynchronous
		// write of the same in-memory state.
		editor.apply();
	}
	/**
	 * The caller's token is the key itself, normally one of the MintDoctor constants. Any string
	 * is accepted, so a token equal to another constant would overwrite that entry.
	 */
	public void setMintDoctor(String token, String card) {
		editor.putString(token, card);
		editor.commit();
		editor.apply();
	}
	/**
	 * Same pattern as setMintDoctor, with the key expected to be Premium1, Premium3 or Premium12.
	 */
	public void setPremium(String token, String card) {
		editor.putString(token, card);
		editor.commit();
		editor.apply();
	}
	public void setFirst(String card) {
		editor.putString(SessionManager.FIRST, card);
		editor.commit();
		editor.apply();
	}
	public String getFirst() {
		return prefs.getString(FIRST, "");
	}
	public void setIsregular(String card) {
		editor.putString(ISREGULAR, card);
		editor.commit();
		editor.apply();
	}
	public String getIsregular() {
		// The fallback is the four-letter text "null", not a Java null. A caller comparing the
		// result to null never matches while the key is unset.
		return prefs.getString(ISREGULAR, "null");
	}

	/**
	 * Stored as an int, so it must be read with getOpenAppCount and never through a string getter.
	 */
	public void setOpenAppCount(int phone_number) {
		editor.putInt(OPENAPPCOUNT, phone_number);
		editor.commit();
		editor.apply();
	}
	public int getOpenAppCount() {
		return prefs.getInt(OPENAPPCOUNT, 0);
	}

	public void setIsexpire(String card) {
		editor.putString(ISEXPIRE, card);
		editor.commit();
		editor.apply();
	}
	public String getIsexpire() {
		// Reads "true" until setIsexpire stores something else.
		return prefs.getString(ISEXPIRE, "true");
	}

	public void setName(String card) {
		editor.putString(NAME, card);
		editor.commit();
		editor.apply();
	}
	public String getName() {
		return prefs.getString(NAME, "");
	}

	public void setSub(String card) {
		editor.putString(SUB, card);
		editor.commit();
		editor.apply();
	}
	public String getSub() {
		return prefs.getString(SUB, "");
	}
	/**
	 * Set isFirst data in shared preference
	 */
	public void setFirstLogin(boolean firstLogin) {
		editor.putBoolean(isFirst, firstLogin);
		editor.commit();
		editor.apply();
	}

	public boolean getFirstLogin() {
		// An unset flag reads as false.
		boolean b = prefs.getBoolean(isFirst, false);
		return b;
	}
	/**
	 * Set REFCODE data in shared preference
	 */
	public void setRefCode(String refCode) {
		editor.putString(REFCODE, refCode);
		editor.commit();
		editor.apply();
	}

	public String getRefCode() {
		return prefs.getString(REFCODE, "");
	}

	/**
	 * Set ispremium data in shared preference
	 */
	public void setIsPremium(String IsPremium) {
		editor.putString(ISPREMIUM, IsPremium);
		editor.commit();
		editor.apply();
	}

	public String getIspremium() {
		// Premium status is text. Without a stored value it reads "false".
		String s = prefs.getString(ISPREMIUM, "false");
		return s;
	}

	/**
	 * Set expiredate data in shared preference
	 */
	public void setExpireDate(String expiredate) {
		editor.putString(EXPIREDATE, expiredate);
		editor.commit();
		editor.apply();
	}

	public String getExpiredate() {
		return prefs.getString(EXPIREDATE, "");
	}

	/**
	 * Set discount data in shared preference
	 */
	public void setDiscount(int discount) {
		editor.putInt(DISCOUNT, discount);
		editor.commit();
		editor.apply();
	}

	public int getDiscount() {
		// Returns 0 when no discount has been saved.
		return prefs.getInt(DISCOUNT, 0);
	}
	/**
	 * Set hasdiscount data in shared preference
	 */
	public void setHasdiscount(Boolean discount) {
		// The Boolean parameter is unboxed for putBoolean, so passing null throws
		// NullPointerException.
		editor.putBoolean(HASDISCOUNT, discount);
		editor.commit();
		editor.apply();
	}

	public Boolean getHasdiscount() {
		// The primitive result is boxed into a Boolean, which is never null.
		return prefs.getBoolean(HASDISCOUNT, false);
	}

	/**
	 * Set refcount data in shared preference
	 */
	public void setRefCount(int refcount) {
		editor.putInt(REFCOUNT, refcount);
		editor.commit();
		editor.apply();
	}

	public int getRefCount() {
		int fa = prefs.getInt(REFCOUNT, 0);
		return fa;
	}

	/**
	 * Set doctortype data in shared preference
	 */
	public void setDoctorType(String refcode) {
		editor.putString(DOCTORTYPE, refcode);
		editor.commit();
		editor.apply();
	}

	public String getDoctorType() {
		return prefs.getString(DOCTORTYPE, "");
	}
	/**
	 * Set storyactive data in shared preference
	 */
	public void setStoryactive(String i) {
		editor.putString(STORYACTIVE, i);
		editor.commit();
		editor.apply();
	}
	public String getStoryactive() {
		// Flag stored as text, reading "false" until set. setStoryChashniactive uses the same
		// convention.
		return prefs.getString(STORYACTIVE, "false");
	}
	/**
	 * Set storychashniactive data in shared preference
	 */
	public void setStoryChashniactive(String i) {
		editor.putString(STORYCHASHNIACTIVE, i);
		editor.commit();
		editor.apply();
	}
	public String getStoryChashniactive() {
		return prefs.getString(STORYCHASHNIACTIVE, "false");
	}
	/**
	 * Set eventactive data in shared preference
	 */
	public void setEventactive(String i) {
		editor.putString(EVENTACTIVE, i);
		editor.commit();
		editor.apply();
	}
	public String getEventactive() {
		// Unlike the other story flags, this one falls back to an empty string.
		return prefs.getString(EVENTACTIVE, "");
	}


	public void setSecond(String second1) {
		editor.putString(SECOND, second1);
		editor.commit();
		editor.apply();
	}
	public String getSecond() {
		return prefs.getString(SECOND, "");
	}


	public void setThird(String third1) {
		editor.putString(THIRD, third1);
		editor.commit();
		editor.apply();
	}
	public String getThird() {
		return prefs.getString(THIRD, "");
	}


	public void setFourth(String fourth1) {
		editor.putString(FOURTH, fourth1);
		editor.commit();
		editor.apply();
	}
	public String getFourth() {
		return prefs.getString(FOURTH, "");
	}


	public void setgRegime(String notif) {
		editor.putString(GREGIME, notif);
		editor.commit();
		editor.apply();
	}
	public String getgRegime() {
		return prefs.getString(GREGIME, "");
	}


	public void setEventEventdesc(String notif) {
		editor.putString(EVENT_EVENTDESC, notif);
		editor.commit();
		editor.apply();
	}
	public String getEventEventDesc() {
		return prefs.getString(EVENT_EVENTDESC, "");
	}


	public void setEventdesc(String notif) {
		editor.putString(EVENT_DESC, notif);
		editor.commit();
		editor.apply();
	}
	public String getEventDesc() {
		return prefs.getString(EVENT_DESC, "");
	}

	public void setEventtime(Long notif) {
		// The Long is unboxed, so a null argument throws NullPointerException.
		editor.putLong(EVENTTIME, notif);
		editor.commit();
		editor.apply();
	}
	public Long getEventtime() {
		// Falls back to 2 when no event time has been stored.
		return prefs.getLong(EVENTTIME, 2);
	}

	public void setCurrenttime(Long notif) {
		editor.putLong(CURRENTTIME, notif);
		editor.commit();
		editor.apply();
	}
	public Long getCurrentTime() {
		// Falls back to 0 when nothing has been stored.
		return prefs.getLong(CURRENTTIME, 0);
	}


	public void setgPregnant(String notif) {
		editor.putString(PREGNANT, notif);
		editor.commit();
		editor.apply();
	}
	public String getPregnant() {
		return prefs.getString(PREGNANT, "");
	}




	public String getMintDoctor(String m) {
		// Reads any caller-named key as a string with fallback "0". If that key holds a non-string
		// value, getString throws ClassCastException.
		return prefs.getString(m, "0");
	}
	public String getPremium(String p) {
		return prefs.getString(p, "0");
	}



	public void setEmergencyTimeStamp(String vaginal1) {
		editor.putString(EMERGENCY_TIME_STAMP,vaginal1);
		editor.commit();
		editor.apply();
	}

	public void setPillTimeStamp(String vaginal1) {
		editor.putString(PILL_TIME_STAMP,vaginal1);
		editor.commit();
		editor.apply();
	}

	public void setVaginalTimeStamp(String vaginal1) {
		editor.putString(VAGINAL_TIME_STAMP,vaginal1);
		editor.commit();
		editor.apply();
	}

	public void setDelayTimeStamp(String vaginal1) {
		editor.putString(DELAY_TIME_STAMP,vaginal1);
		editor.commit();
		editor.apply();
	}
	/**
	 * From here on, setters commit only and do not follow with apply.
	 */
	public void setOvulationNotif(String vaginal1) {
		editor.putString(OVULATION_NOTIF,vaginal1);
		editor.commit();
	}
	public void setPeriodNotif(String vaginal1) {
		editor.putString(PERIOD_NOTIF,vaginal1);
		editor.commit();
	}
	public void setTitlePeriod1(String vaginal1) {
		editor.putString(TITLE_PERIOD1,vaginal1);
		editor.commit();
	}
	public void setTitlePeriod3(String vaginal1) {
		editor.putString(TITLE_PERIOD3,vaginal1);
		editor.commit();
	}
	public void setTitleOvulation1(String vaginal1) {
		editor.putString(TITLE_OVULATION1, vaginal1);
		editor.commit();
	}
	public void setTitleOvulation3(String vaginal1) {
		editor.putString(TITLE_OVULATION3, vaginal1);
		editor.commit();
	}
	public void setDesPeriod1(String vaginal1) {
		editor.putString(DES_PERIOD1, vaginal1);
		editor.commit();
	}
	public void setDesPeriod3(String vaginal1) {
		editor.putString(DES_PERIOD3, vaginal1);
		editor.commit();
	}
	public void setDesOvulation1(String vaginal1) {
		editor.putString(DES_OVULATION1, vaginal1);
		editor.commit();
	}
	public void setDesOvulation3(String vaginal1) {
		editor.putString(DES_OVULATION3, vaginal1);
		editor.commit();
	}
	public void setUrlPeriod1(String vaginal1) {
		editor.putString(URL_PERIOD1, vaginal1);
		editor.commit();
	}
	public void setUrlPeriod3(String vaginal1) {
		editor.putString(URL_PERIOD3, vaginal1);
		editor.commit();
	}
	public void setUrlOvulation1(String vaginal1) {
		editor.putString(URL_OVULATION1, vaginal1);
		editor.commit();
	}
	public void setUrlOvulation3(String vaginal1) {
		editor.putString(URL_OVULATION3, vaginal1);
		editor.commit();
	}

	public void setConsumables(String vaginal) {
		editor.putString(CONSUMABLES, vaginal);
		editor.commit();
	}

	public void setLastwater(String vaginal) {
		editor.putString(LASTWATER, vaginal);
		editor.commit();
	}

	public void setGetconfigs(String vaginal) {
		editor.putString(GETCONFIGS, vaginal);
		editor.commit();
	}

	public void setCountgetconfigs(String vaginal) {
		editor.putString(COUNTGETCONFIGS, vaginal);
		editor.commit();
	}

	public void setCountUpdateDialog(String vaginal) {
		editor.putString(CountUpdateDialog, vaginal);
		editor.commit();
	}
	public void setNotFirst(String first) {
		// Writes a boolean false under the caller's key. It pairs with isFirst: isFirst("x")
		// returns true, and after setNotFirst("x") it returns false.
		editor.putBoolean(first, false);
		editor.commit();
	}
	/**
	 * The date is kept as the caller's string with no parsing. getFirstDayOfLastCycle falls back
	 * to "0".
	 */
	public void setFirstDayOfLastCycle(String date) {
		editor.putString(FIRST_DAY_OF_LAST_CYCLE, date);
		editor.commit();
	}
	public void setPeriodLength(String date) {
		editor.putString(PERIOD_LENGTH, date);
		editor.commit();
	}
	public void setCycleMid(String date) {
		editor.putString(CYCLE_MID, date);
		editor.commit();
	}
	/**
	 * Stored as text. getHasPass and getHasFinger fall back to "false".
	 */
	public void setHasPass(String b) {
		editor.putString(HasPass, b);
		editor.commit();
	}
	public void setHasFinger(String b) {
		editor.putString(HasFinger, b);
		editor.commit();
	}
	public void setBestTokhmakDay(String date) {
		editor.putString(BEST_TOKHMAK_DAY, date);
		editor.commit();
	}
	/**
	 * Stores the given string as is. getPass returns null until this runs.
	 */
	public void setPass(String p) {
		editor.putString(Pass, p);
		editor.commit();
	}

	/**
	 * getToken returns null until this stores a value.
	 */
	public void setToken(String t) {
		editor.putString(Token, t);
		editor.commit();
	}

	/**
	 * Get stored session data
	 */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// Only createLoginSession writes KEY_PHONE, because setPhoneNumber uses PHONE_NUMBER. The
		// map therefore holds a null value until a login session has been created.
		user.put(KEY_PHONE, prefs.getString(KEY_PHONE, null));
		return user;
	}

	/**
	 * Get stored session data
	 */
	public int getUserID() {
		// Reads an int under KEY_ID, returning 0 when no value is stored.
		return prefs.getInt(KEY_ID, 0);
	}
	public String getToken() {
		return prefs.getString(Token, null);
	}
	public String getCountUpdateDialog() {
		// Falls back to "1", unlike the neighbouring counters, which fall back to "0".
		return prefs.getString(CountUpdateDialog, "1");
	}

	/**
	 * Get stored session data
	 */
	public String getAd() {
		// Returns null until show_ad stores a value.
		return prefs.getString(KEY_AD, null);
	}
	/**
	 * Get stored session data
	 */
	public int getWaterFill() {
		return prefs.getInt(WATER_FILL, 0);
	}

	public void setWaterFill(int waterfill) {
		editor.putInt(WATER_FILL, waterfill);
		editor.commit();
	}
	public String getFirstDayOfLastCycle() {
		// Falls back to "0", while getPeriodLength and getCycleMid fall back to null, so callers
		// must handle both kinds of absence.
		return prefs.getString(FIRST_DAY_OF_LAST_CYCLE,"0");
	}
	public String getPeriodLength() {
		return prefs.getString(PERIOD_LENGTH,null);
	}
	public String getCycleMid() {
		return prefs.getString(CYCLE_MID,null);
	}
	/**
	 * Get stored session data
	 */
	public int getHeight() {
		// Returns 160 until setHeight stores a value. getWeight likewise falls back to 75 and
		// getBloodType to "A-".
		return prefs.getInt(HEIGHT, 160);
	}

	public void setHeight(int height) {
		editor.putInt(HEIGHT, height);
		editor.commit();
	}
	public int getWeight() {
		return prefs.getInt(WEIGHT, 75);
	}

	public void setWeight(int weight) {
		editor.putInt(WEIGHT, weight);
		editor.commit();
	}
	public String getBloodType() {
		return prefs.getString(BLOOD_TYPE, "A-");
	}

	public void setBloodType(String bloodType) {
		editor.putString(BLOOD_TYPE, bloodType);
		editor.commit();
	}
	public String getIllness() {
		return prefs.getString(ILLNESS, "");
	}

	/**
	 * Writes to the same ILLNESS key that getIllness reads.
	 */
	public void setIlness(String illness) {
		editor.putString(ILLNESS, illness);
		editor.commit();
	}
	public String getPrivateCoach() {
		// Reads "true" until setPrivateCoach stores something else. getChashni instead falls back
		// to "false".
		return prefs.getString(PRIVATE_COACH, "true");
	}

	public void setPrivateCoach(String privateCoach) {
		editor.putString(PRIVATE_COACH, privateCoach);
		editor.commit();
	}
	public String getChashni() {
		return prefs.getString(CHASHNI, "false");
	}

	public void setChashni(String chashni) {
		editor.putString(CHASHNI, chashni);
		editor.commit();
	}
	public String getBestTokhmakDay() {
		// Returns null until setBestTokhmakDay stores a date.
		return prefs.getString(BEST_TOKHMAK_DAY, null);
	}
	public String getPhoneNumber() {
		return prefs.getString(PHONE_NUMBER, null);
	}
	public String getSelectSexTimeStamp() {
		return prefs.getString(SELECT_SEX_TIME_STAMP, "0");
	}
	public String getWorkoutTimeStamp() {
		return prefs.getString(WORKOUT_TIME_STAMP, "0");
	}
	public String getRelaxationTimeStamp() {
		return prefs.getString(RELAXATION_TIME_STAMP, "0");
	}
	public String getBabycheckTimeStamp() {
		// The setter stores a timestamp string, but an unset entry reads as "false", so callers
		// must tell that marker apart from a real timestamp.
		return prefs.getString(BABYCHECK_TIME_STAMP, "false");
	}
	public String getVaginalTimeStamp() {
		return prefs.getString(VAGINAL_TIME_STAMP, "false");
	}
	public String getEmergencyTimeStamp() {
		return prefs.getString(EMERGENCY_TIME_STAMP, "false");
	}
	public String getPillTimeStamp() {
		return prefs.getString(PILL_TIME_STAMP, "false");
	}
	public String getDelayTimeStamp() {
		return prefs.getString(DELAY_TIME_STAMP, "false");
	}
	public String getOvulationNotif() {
		return prefs.getString(OVULATION_NOTIF, "true");
	}
	public String getPeriodNotif() {
		return prefs.getString(PERIOD_NOTIF, "true");
	}
	public String getTitlePeriod1() {
		// Built-in default text, returned until setTitlePeriod1 stores a replacement. The other
		// period and ovulation title and description getters follow the same pattern.
		return prefs.getString(TITLE_PERIOD1, "\u062a\u0627 \u06cc\u06a9\u06cc \u062f\u0648 \u0631\u0648\u0632 \u0622\u06cc\u0646\u062f\u0647 \u062e\u0648\u0646\u0631\u06cc\u0632\u06cc \u067e\u0631\u06cc\u0648\u062f\u06cc\u062a \u062a\u0645\u0648\u0645 \u0645\u06cc\u0634\u0647");
	}
	public String getTitlePeriod3() {
		return prefs.getString(TITLE_PERIOD3, "\u062f\u0627\u0631\u06cc \u0628\u0647 \u062f\u0648\u0631\u0627\u0646 \u0642\u0627\u0639\u062f\u06af\u06cc \u0646\u0632\u062f\u06cc\u06a9 \u0645\u06cc\u0634\u06cc");
	}
	public String getDesPeriod1() {
		return prefs.getString(DES_PERIOD1, "\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0633\u06cc\u06a9\u0644 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f");
	}
	public String getDesPeriod3() {
		return prefs.getString(DES_PERIOD3, "\u06cc\u0627\u062f\u062a \u0628\u0627\u0634\u0647 \u06a9\u0647 \u0639\u0644\u0627\u0626\u0645 \u067e\u06cc\u0634 \u0627\u0632 \u0642\u0627\u0639\u062f\u06af\u06cc\u062a \u062f\u0627\u0631\u0647 \u0634\u0631\u0648\u0639 \u0645\u06cc\u0634\u0647 \u0648 \u0644\u0648\u0627\u0632\u0645 \u0628\u0647\u062f\u0627\u0634\u062a\u06cc \u0644\u0627\u0632\u0645 \u0631\u0648 \u0647\u0645 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0628\u0630\u0627\u0631");
	}
	public String getUrlPeriod1() {
		// An unset URL reads as the text "null", not as a Java null.
		return prefs.getString(URL_PERIOD1, "null");
	}
	public String getUrlPeriod3() {
		return prefs.getString(URL_PERIOD3, "null");
	}
	public String getTitleOvulation1() {
		return prefs.getString(TITLE_OVULATION1, "\u0641\u0631\u062f\u0627 \u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0634\u0627\u0646\u0633 \u062a\u062e\u0645\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0648 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u0631\u0648 \u062f\u0627\u0631\u06cc");
	}
	public String getTitleOvulation3() {
		return prefs.getString(TITLE_OVULATION3, "\u0627\u0632 \u0641\u0631\u062f\u0627 \u0648\u0627\u0631\u062f \u062f\u0648\u0631\u0627\u0646 \u062a\u062e\u0645\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0645\u06cc\u0634\u06cc");
	}
	public String getDesOvulation1() {
		// The fallback is a single space, not an empty string.
		return prefs.getString(DES_OVULATION1, " ");
	}
	public String getDesOvulation3() {
		return prefs.getString(DES_OVULATION3, "\u0627\u06af\u0647 \u062f\u0648\u0633\u062a \u062f\u0627\u0631\u06cc\u062f \u062c\u0646\u0633\u06cc\u062a \u0641\u0631\u0632\u0646\u062f \u0622\u06cc\u0646\u062f\u062a\u0648\u0646 \u0631\u0648 \u062e\u0648\u062f\u062a\u0648\u0646 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f\u060c \u062d\u062a\u0645\u0627 \u0628\u0647 \u0642\u0633\u0645\u062a \u062a\u0639\u06cc\u06cc\u0646 \u062c\u0646\u0633\u06cc\u062a \u062f\u0631 \u062f\u06a9\u062a\u0631 \u0645\u06cc\u0646\u062a \u06cc\u0647 \u0633\u0631 \u0628\u0632\u0646\u06cc\u062f");
	}
	public String getUrlOvulation1() {
		return prefs.getString(URL_OVULATION1, "null");
	}
	public String getUrlOvulation3() {
		return prefs.getString(URL_OVULATION3, "null");
	}
	public String getConsumables() {
		// Falls back to "1".
		return prefs.getString(CONSUMABLES, "1");
	}
	public String getGetconfigs() {
		// A string flag that reads "false" until setGetconfigs stores a value. Its counter,
		// getCountgetconfigs, falls back to "0".
		return prefs.getString(GETCONFIGS, "false");
	}
	public String getCountgetconfigs() {
		return prefs.getString(COUNTGETCONFIGS, "0");
	}
	public String getLastwater() {
		return prefs.getString(LASTWATER, "0");
	}
	public String getPass() {
		return prefs.getString(Pass, null);
	}

	/**
	 * Get IS_LOGIN
	 */
	public String getIsLogin() {
		// Compares against the text that createLoginSession and setIsLogin write. It reads "false"
		// until one of them runs.
		return prefs.getString(IS_LOGIN, "false");
	}
	public String getHasPass() {
		return prefs.getString(HasPass, "false");
	}
	public String getHasFinger() {
		return prefs.getString(HasFinger, "false");
	}
	public boolean isFirst(String fff) {
		// An unknown key reads as true, so every name counts as first until setNotFirst marks it.
		return prefs.getBoolean(fff, true);
	}
	public String getCount() {
		// Both the key and the fallback are countOpenApp, so before any setCount call this returns
		// "0".
		return prefs.getString(countOpenApp, countOpenApp);
	}
	public String getIsFirstOpen() {
		return prefs.getString(IsFirstOpen, "true");
	}
	public void setIsFirst(String count) {
		// The String argument goes through String.valueOf(Object), so a null argument is stored as
		// the text "null".
		editor.putString(IsFirstOpen, String.valueOf(count));
		editor.commit();
	}

	public String getIsFirstOpenWorkout() {
		return prefs.getString(IsFirstOpenWorkout, "true");
	}
	public void setIsFirstWorkout(String count) {
		editor.putString(IsFirstOpenWorkout, String.valueOf(count));
		editor.commit();
	}
	public void setCount(int count) {
		// Stores the int as decimal text under countOpenApp, so setCount(5) makes getCount return
		// "5".
		editor.putString(countOpenApp, String.valueOf(count));
		editor.commit();
	}

}
