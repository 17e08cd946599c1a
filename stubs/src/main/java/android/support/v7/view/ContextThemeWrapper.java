/*
 * Stand-in for the Android Support Library v7 class ContextThemeWrapper, which the JZVideo aar's
 * JZUtils.getAppCompActivity unwraps (getBaseContext) while looking for the activity of a
 * player's context (see android.support.v7.app.AppCompatActivity here). The platform class
 * does the work.
 */
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
