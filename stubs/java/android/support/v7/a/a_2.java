/*
 * Stand-in for the support library's action bar (obfuscated as android.support.v7.a.a_2): a thin
 * layer over the framework's android.app.ActionBar.
 */
package android.support.v7.a;

import android.app.ActionBar;

public class a_2 {

    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home icon. */
    public void a(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    /** Sets the icon. */
    public void a(int resId) {
        bar.setIcon(resId);
    }

    /** Shows the bar. */
    public void b() {
        bar.show();
    }

    /** Hides the bar. */
    public void c() {
        bar.hide();
    }
}
