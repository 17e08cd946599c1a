/*
 * Stand-in for the Android Support Library v7 class ActionBar, the return type of
 * AppCompatActivity.getSupportActionBar that the JZVideo aar links against (see
 * AppCompatActivity here). JZVideoPlayer hides and shows it around full screen.
 */
package android.support.v7.app;

public abstract class ActionBar {

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void show();

    public abstract void hide();
}
