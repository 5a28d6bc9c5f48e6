/*
 * Forwards a tap on a list row to the main activity's selectItem with the row position; the
 * clicked view and the row id are ignored.
 */
package app.theme7.listener;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme7.activity.Theme7MainActivity;

public final class Theme7MainActivityItemClickListener implements AdapterView.OnItemClickListener {

    public final Theme7MainActivity activity;

    public Theme7MainActivityItemClickListener(Theme7MainActivity theme7MainActivity) {
        this.activity = theme7MainActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.activity.selectItem(position);
    }
}
