/*
 * Static getters and setters over a single SharedPreferences file, "userPref", each opening it and
 * touching one key. Context-taking methods use the application context and the others use
 * MyApp.getAppContext(); both reach the same file. Setters using commit write to disk
 * synchronously on the calling thread, while apply updates memory at once and writes in the
 * background. Medication lists and the profile are stored as Gson JSON strings. Defaults for
 * missing keys differ per getter.
 */
package app.time;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanletec.bloodsugar.tracker.MyApp;

import helpers.ActivityLifecycleHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.model.Medication;
import app.model.ProfileStore;

public class UserPrefs {


    /**
     * apply makes the new value visible to readers immediately, while the disk write happens
     * later.
     */
    public static void setSystemLock(boolean type) {
        SharedPreferences systemLock = MyApp.getAppContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = systemLock.edit();
        editor.putBoolean("IS_SYSTEM_LOCK", type);
        editor.apply();
    }


    public static void setDialogAccepted(Boolean isAccepted) {
        SharedPreferences termsPref = MyApp.getAppContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putBoolean("IS_DIALOG_ACCEPTED", isAccepted);
        editor.apply();
    }


    public static void setDriveTermsAccepted(Context context, boolean value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putBoolean("IS_DRIVE_TERMS_ACCEPT", value);
        // commit blocks until the write finishes; its boolean result is ignored.
        editor.commit();
    }



    public static void setLocalToDriveWarningShown(Context context, boolean value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putBoolean("IS_LOCAL_TO_DRIVE_WARNING_SHOWN", value);
        editor.commit();
    }

    /**
     * Whatever value is passed, IS_DRIVE_TERMS_ACCEPT is then set to true. For example,
     * setTermsAccepted(ctx, false) still marks the drive terms accepted.
     */
    public static void setTermsAccepted(Context context, boolean value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putBoolean("IS_TERMS_ACCEPT", value);
        editor.commit();
        setDriveTermsAccepted(context, true);
    }



    /**
     * The mixed-case key must match isKgCalculation exactly; that getter defaults to true.
     */
    public static void setKgCalculation(Context context, boolean value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putBoolean("IS_KG_calculation", value);
        editor.commit();
    }
    /**
     * Stored as a string; getA1c falls back to ActivityLifecycleHelper.defaultA1c.
     */
    public static void setA1c(Context context, String value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putString("A1C", value);
        editor.commit();
    }
    public static void setArm(Context context, String value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putString("ARM", value);
        editor.commit();
    }
    public static void setUnit(Context context, int value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putInt("UNIT", value);
        editor.commit();
    }
    public static void setStandardCalculation(Context context, boolean value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putBoolean("IS_Standard_calculation", value);
        editor.commit();
    }
    /**
     * Read back by getSugar, which defaults to 0.
     */
    public static void setSugar(Context context, int value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putInt("SUGAR", value);
        editor.commit();
    }



    /**
     * Gson serialises the whole profile into USER_PROFILE; a null profile is stored as the text
     * "null".
     */
    public static void setUserProfile(ProfileStore profileStore) {
        SharedPreferences inserted = MyApp.getAppContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = inserted.edit();
        Gson gson = new Gson();
        String json = gson.toJson(profileStore);
        editor.putString("USER_PROFILE", json);
        editor.apply();
    }

    public static void setVersion14(boolean run) {
        SharedPreferences inserted = MyApp.getAppContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = inserted.edit();
        editor.putBoolean("VERSION_1_4", run);
        editor.commit();
    }

  public static boolean isTermsAccepted(Context context) {
      SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);

      return termsPref.getBoolean("IS_TERMS_ACCEPT", false);
  }

  /**
   * A missing key gives a null string, Gson returns null for it, and an empty list is returned
   * instead.
   */
  public static List<Medication> getEntries(Context context) {
      SharedPreferences settings = context.getSharedPreferences("userPref", Context.MODE_PRIVATE);
      Gson gson = new Gson();
      //Get the value of myArrayList from sharedPreferences
      String json = settings.getString("myArrayList", null);
      // The anonymous TypeToken keeps the element type, so Gson builds Medication objects rather
      // than maps.
      Type type = new TypeToken<ArrayList<Medication>>(){}.getType();
      // Convert json representation to ArrayList type.
      List<Medication> ar = gson.fromJson(json, type);
      if (ar == null) {
          ar = new ArrayList<>();
      }
    return ar;
}

    public static String getDateFormat(Context context) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        // Falls back to DateFormats.dateFormat, "dd/MM/yyyy".
        return termsPref.getString("DATE_FORMAT", DateFormats.dateFormat);
    }

    public static int getFontSize() {
        SharedPreferences termsPref = MyApp.getAppContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        return termsPref.getInt("FONT_SIZE", 14);
    }

    public static Boolean isInserted() {
        SharedPreferences inserted = MyApp.getAppContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);

        return inserted.getBoolean("IS_INSERTED", false);
    }

    public static Boolean isDialogAccepted() {
        SharedPreferences termsPref = MyApp.getAppContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);

        return termsPref.getBoolean("IS_DIALOG_ACCEPTED", false);
    }






    public static boolean isLocalToDriveWarningShown(Context context) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);

        return termsPref.getBoolean("IS_LOCAL_TO_DRIVE_WARNING_SHOWN", false);
    }



    public static String getA1c(Context context) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        // Reads the value written by setA1c; a missing key gives
        // ActivityLifecycleHelper.defaultA1c.
        return termsPref.getString("A1C", ActivityLifecycleHelper.defaultA1c);
    }
    public static String getArm(Context context) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        return termsPref.getString("ARM", "Right");
    }
    public static int getUnit(Context context) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        // Defaults to 0 when setUnit was never called.
        return termsPref.getInt("UNIT", 0);
    }
    public static int getSugar(Context context) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        return termsPref.getInt("SUGAR", 0);
    }

    public static ProfileStore getUserProfile() {
        SharedPreferences inserted = MyApp.getAppContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = inserted.getString("USER_PROFILE", "");
        // A missing profile key gives "", for which Gson returns null, so callers must handle a
        // null profile.
        return gson.fromJson(json, ProfileStore.class);
    }

    public static boolean isVersion14() {
        SharedPreferences inserted = MyApp.getAppContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);
        return inserted.getBoolean("VERSION_1_4", false);
    }

    public static boolean is24Hour(Context context) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        return termsPref.getBoolean("IS_24_HOUR", false);
    }

    public static boolean isDefault(Context activity) {
        SharedPreferences inserted = activity.getApplicationContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);
        return inserted.getBoolean("IS_DEFAULT", false);
    }

    public static boolean isFirstLaunch(Context applicationContext) {
        SharedPreferences inserted = applicationContext.getApplicationContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);
        // This key is lower camel case, unlike the others, and must match setFirstLaunch.
        return inserted.getBoolean("isFirstLaunch", false);
    }




    public static boolean isKgCalculation(Context applicationContext) {
        SharedPreferences inserted = applicationContext.getApplicationContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);
        return inserted.getBoolean("IS_KG_calculation", true);
    }

    public static boolean isStandardCalculation(Context applicationContext) {
        SharedPreferences inserted = applicationContext.getApplicationContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);
        // Defaults to true, like isKgCalculation, while most other flags default to false.
        return inserted.getBoolean("IS_Standard_calculation", true);
    }

    public static Boolean isSystemLock() {
        SharedPreferences systemLock = MyApp.getAppContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);

        return systemLock.getBoolean("IS_SYSTEM_LOCK", false);
    }






    /**
     * Written with apply; a null list becomes "null", which getEntries turns back into an empty
     * list.
     */
    public static void setEntries(Context context, List<Medication> listEntries) {
        SharedPreferences settings = context.getSharedPreferences("userPref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listEntries);
        editor.putString("myArrayList", json);
        editor.apply();
    }



    public static void set24Hour(Context context, boolean value) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putBoolean("IS_24_HOUR", value);
        editor.commit();
    }

    public static void setDateFormat(Context context, String format) {
        SharedPreferences termsPref = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putString("DATE_FORMAT", format);
        editor.commit();
    }

    public static void setDefault(Context activity, boolean value) {
        SharedPreferences inserted = activity.getApplicationContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = inserted.edit();
        editor.putBoolean("IS_DEFAULT", value);
        editor.commit();
    }

    public static void setFirstLaunch(Context activity, boolean value) {
        SharedPreferences inserted = activity.getApplicationContext().getSharedPreferences("userPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = inserted.edit();
        editor.putBoolean("isFirstLaunch", value);
        editor.commit();
    }

    public static void setFontSize(int size) {
        SharedPreferences termsPref = MyApp.getAppContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = termsPref.edit();
        editor.putInt("FONT_SIZE", size);
        // Calls both apply and commit on the same editor after putting FONT_SIZE.
        editor.apply();
        editor.commit();
    }

    public static void setInserted(boolean bool) {
        SharedPreferences inserted = MyApp.getAppContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = inserted.edit();
        editor.putBoolean("IS_INSERTED", bool);
        editor.apply();
    }

    public static boolean getIsAdfree() {
        SharedPreferences inserted = MyApp.getAppContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
        // Defaults to false until setIsAdfree writes the key.
        return inserted.getBoolean("IS_ADFREE", false);
    }

    public static void setIsAdfree(Context context, boolean value) {
        // The editor comes from the application context's copy of the same file.
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IS_ADFREE", value);
        editor.apply();
    }
}
