/*
 * Stand-in for the support library's menu item helper (obfuscated as android.support.v4.h.al).
 */
package android.support.v4.h;

import android.view.ActionProvider;
import android.view.MenuItem;

public final class al {

    private al() {
    }

    /** The item's action provider. */
    public static ActionProvider b(MenuItem item) {
        return item.getActionProvider();
    }
}
