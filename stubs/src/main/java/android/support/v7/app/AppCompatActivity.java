/*
 * Stand-in for the Android Support Library v7 class AppCompatActivity, which the JZVideo aar
 * (cn.jzvd 6.2.12, built before AndroidX) links against: JZUtils.getAppCompActivity tests a
 * context with instanceof, and JZVideoPlayer asks the found activity for its support action bar
 * when it leaves or enters full screen. A Gradle build would rewrite those references to AndroidX
 * (Jetifier); without it the player failed with NoClassDefFoundError whenever it was released.
 * The app's activities are AndroidX ones, so none is an instance of this class: JZ then takes its
 * plain-Activity paths (scanForActivity), and under the app's NoActionBar theme there would be no
 * support action bar to hide or show anyway.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** No support action bar: this activity type installs none. */
    public ActionBar getSupportActionBar() {
        return null;
    }
}
