package core.soomcoin.wallet;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's settings, kept in the default shared preferences (the settings screen writes there too).
 */
public class Configuration {
    private static final String PREFS_KEY_PHONE_TERMS_ACCEPTED = "phone_terms_accepted";
    private static final String PREFS_KEY_AIR_DROP = "air_drop";
    /** The language chosen in the settings screen (xml/preference). */
    public static final String PREFS_KEY_USER_LANGUAGE = "user_language";

    private static SharedPreferences prefs;

    Configuration(SharedPreferences prefs) {
        Configuration.prefs = prefs;
    }

    static Configuration create(WalletApplication application) {
        return new Configuration(PreferenceManager.getDefaultSharedPreferences(application));
    }

    /** The stored value, or "" when the key is absent. */
    public static String getSharedString(String key) {
        return prefs.getString(key, "");
    }

    public static void setSharedString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void setAirDrop(boolean done) {
        prefs.edit().putBoolean(PREFS_KEY_AIR_DROP, done).apply();
    }

    /** The air drop counts as done once the server answered success (stored under AIR_DROP_CLOSE). */
    public static boolean checkAirDrop() {
        boolean done = Constants.AirDropErr.AIR_SUCCESS.getCode()
                .equals(getSharedString(Constants.AirDropErr.AIR_DROP_CLOSE.getCode()));
        setAirDrop(done);
        return done;
    }

    /** The language set in the settings, else the phone's. */
    public static String getUserLanguage() {
        return prefs.getString(PREFS_KEY_USER_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public boolean getPhoneTremAccepted() {
        return prefs.getBoolean(PREFS_KEY_PHONE_TERMS_ACCEPTED, false);
    }

    public void setPhoneTremAccepted(boolean accepted) {
        prefs.edit().putBoolean(PREFS_KEY_PHONE_TERMS_ACCEPTED, accepted).apply();
    }
}
