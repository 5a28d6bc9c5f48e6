package listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.belrito.base.model.MenuEntry;
import com.belrito.theme7.activity.Theme7MainActivity;

/** Tap on a side-menu child row (18): the child is highlighted under its group and its screen opened. */
public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuEntry entry;
    public final int kind;

    public MenuItemClickListener(MenuEntry entry, int kind) {
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        while (!(context instanceof Theme7MainActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Theme7MainActivity)) {
            return;
        }
        Theme7MainActivity activity = (Theme7MainActivity) context;
        activity.menuAdapter.selectedId = entry.getParentMenuId() != null ? entry.getParentMenuId() : "";
        activity.menuAdapter.setChildSelectedId(entry.getTagPrefix() + entry.getId());
        activity.openEntry(entry);
    }
}
