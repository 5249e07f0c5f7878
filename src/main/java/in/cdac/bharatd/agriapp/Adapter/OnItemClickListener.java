/*
 * Callback for reporting a click on an item view together with its adapter position.
 */
package in.cdac.bharatd.agriapp.Adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
