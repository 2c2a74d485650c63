/*
 * Callback that receives a tapped grid item's view and its adapter position.
 */
package tn.streaminghd.player.util;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
