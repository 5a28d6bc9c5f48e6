/*
 * Finds the hosting Theme7MainActivity from the clicked view's context and asks it to open the
 * stored entry.
 */
package listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.belrito.base.model.MenuEntry;
import com.belrito.theme7.activity.Theme7MainActivity;

/** Tap on a side-menu child row (18): the child's screen is opened (Theme7MainActivity.openEntry). */
public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuEntry entry;

    public MenuItemClickListener(MenuEntry entry, int kind) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // A view can hold a wrapped context, such as a theme wrapper. Base contexts are therefore
        // followed until the activity, or a context that is not a wrapper, is reached.
        while (!(context instanceof Theme7MainActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Theme7MainActivity)) {
            return;
        }
        ((Theme7MainActivity) context).openEntry(entry);
    }
}
