/*
 * Applies R.style.AppTheme to each activity whose simple class name is not in the disabled set,
 * and remembers the style each activity received. The style is set before creation and checked
 * again on resume, and an activity with a missing or different record is recreated.
 */
package app.theme;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import theme.ThemeColors;
import com.ralterix.sdos.R;

public final class ActivityThemeCallbacks implements Application.ActivityLifecycleCallbacks {
   public ActivityThemeCallbacks(HashSet<String> disabledActivityNames) {
      this.disabledActivityNames = disabledActivityNames;
      // Weak keys keep the map from holding activities alive on its own.
      this.activityThemeMap= new WeakHashMap<>();
   }

   public final Set<String> disabledActivityNames;
   public final WeakHashMap<Activity, Integer> activityThemeMap;

   @Override
   public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

   @Override
   public final void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
      // Matching uses getSimpleName, so classes with the same simple name in different packages
      // are all excluded.
      String activityName= activity.getClass().getSimpleName();
      if (disabledActivityNames.contains(activityName))
         return;

      // Loads ThemeColors before the theme is applied
      CopyOnWriteArrayList listeners= ThemeColors.listeners;
      int themeStyle= R.style.AppTheme;
      activity.setTheme(themeStyle);
      activityThemeMap.put(activity, themeStyle);
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      String activityName= activity.getClass().getSimpleName();
      if (disabledActivityNames.contains(activityName))
         return;

      CopyOnWriteArrayList listeners= ThemeColors.listeners;
      int themeStyle= R.style.AppTheme;
      Integer currentStyle= activityThemeMap.get(activity);

      // Recreates the activity when its recorded style is missing or differs from the current one,
      // updating the map first.
      if (currentStyle == null || currentStyle != themeStyle) {
         activityThemeMap.put(activity, themeStyle);
         activity.recreate();
      }
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      // Drops the entry once the activity is destroyed.
      activityThemeMap.remove(activity);
   }

   @Override
   public final void onActivityPaused(Activity activity) {}

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

   @Override
   public final void onActivityStarted(Activity activity) {}

   @Override
   public final void onActivityStopped(Activity activity) {}
}
