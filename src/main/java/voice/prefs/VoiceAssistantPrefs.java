/*
 * Keeps voice assistant settings in private SharedPreferences whose file name is a mutable static,
 * so setPrefsName changes which file every later call reads and writes.
 */
package voice.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class VoiceAssistantPrefs {
    public static String prefsName =  "voice_assistant";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getPrefsName() {
        return prefsName;
    }

    public static void setPrefsName(String name) {
        prefsName = name;
    }

    public static boolean isFirstOpen(Context context){
        // Returns true until setFirstOpen has stored a value in the current prefs file.
        return getPrefs(context).getBoolean("isFirstOpen",true);
    }

    public static void setFirstOpen(Context context,boolean isFirstOpen){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isFirstOpen",isFirstOpen);
        editor.apply();
    }
}
