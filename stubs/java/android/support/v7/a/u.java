/*
 * Stand-in for the support library's compat activity (obfuscated as android.support.v7.a.u),
 * which no registry serves under this name: a plain framework Activity.
 */
package android.support.v7.a;

import android.app.Activity;

public class u extends Activity {

    /** The window's action bar, or null when the theme has none. */
    public a_2 g() {
        android.app.ActionBar bar = getActionBar();
        // This stub wraps the bar anew on every call, whereas the support activity returns one
        // lasting instance.
        return bar == null ? null : new a_2(bar);
    }
}
