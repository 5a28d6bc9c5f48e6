/*
 * Fills a menu list from a mixed list of MenuEntry and MenuLabel items, inflating a fresh row on
 * each getView call. An entry whose id equals selectedId is drawn with its selected colour and
 * icon. A GROUP entry also gets an arrow and a child container with one row per shown child, and
 * the container is opened when the group's id is in expandedIds. Child rows are tagged with prefix
 * plus id and are highlighted when that tag equals childSelectedId. The two setters change the
 * selection and call notifyDataSetChanged so that every row is rebuilt.
 */
package app.theme7.menu;

import imageloading.ImageLoader;

import base.R.drawable;

import helpers.GraphQlHelper;

import listeners.MenuItemClickListener;

import theme7.R.id;
import theme7.R.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.base.model.FontType;
import com.belrito.base.model.MenuEntry;
import com.belrito.base.model.MenuLabel;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;

import io.realm.RealmObject;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    public Context context;
    /**
     * A label needs items.get(0) to be a MenuEntry, because every label borrows that entry's
     * alignment and colour.
     */
    public ArrayList items;
    /**
     * Ids of the GROUP entries whose children are shown, matched against MenuEntry.getId.
     */
    public ArrayList expandedIds;
    /**
     * Compared with equals for every valid entry, so it must be non-null before the first getView.
     */
    public String selectedId;
    /**
     * Holds a child row tag, which is tagPrefix followed by the child id. It must be non-null once
     * an expanded group has a shown child.
     */
    public String childSelectedId;
    /**
     * Read only when a child of type SHOPNEY_MESSAGE is met, and there it decides whether that
     * child gets a row.
     */
    public Boolean shopneyEnabled;

    public final void setChildSelectedId(String str) {
        this.childSelectedId = str;
        // Rebuilds all rows, so the old and the new child highlight both update.
        super.notifyDataSetChanged();
    }

    public final void setSelectedId(String str) {
        this.selectedId = str;
        super.notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The position doubles as the row id, so the ids change whenever the items shift.
        return position;
    }

    /**
     * Paints a row or child row in its selected state. The text takes getSelectedColor, and the
     * selected icon variant is loaded and tinted with the same colour when isIconTinted is true.
     * When there is no such icon, the view is hidden instead. Color.parseColor throws
     * IllegalArgumentException on a colour string it cannot parse.
     */
    public final void applyHighlightStyle(MenuEntry entry, BelritoTextView belritoTextView, ImageView imageView) {
        belritoTextView.setTextColor(Color.parseColor(entry.getSelectedColor()));
        if (DrawableUtils.getMenuIcon(entry, true) == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.INSTANCE.with(this.context).load(DrawableUtils.getMenuIcon(entry, true)).into(imageView);
        if (entry.isIconTinted()) {
            imageView.setColorFilter(Color.parseColor(entry.getSelectedColor()), PorterDuff.Mode.SRC_IN);
        } else {
            imageView.setColorFilter(null);
        }
    }

    /**
     * Follows the same steps as applyHighlightStyle, but uses getColor and the non-selected icon
     * variant.
     */
    public final void applyNormalStyle(MenuEntry entry, BelritoTextView belritoTextView, ImageView imageView) {
        belritoTextView.setTextColor(Color.parseColor(entry.getColor()));
        if (DrawableUtils.getMenuIcon(entry, false) == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.INSTANCE.with(this.context).load(DrawableUtils.getMenuIcon(entry, false)).into(imageView);
        if (entry.isIconTinted()) {
            imageView.setColorFilter(Color.parseColor(entry.getColor()), PorterDuff.Mode.SRC_IN);
        } else {
            imageView.setColorFilter(null);
        }
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        int layoutId = layout.item_menu_theme7;
        // attachToRoot is false, so the list adds the returned row itself.
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(layoutId, viewGroup, false);
        LinearLayout gravityLayout = (LinearLayout) rootLayout.findViewById(id.gravityLy);
        BelritoTextView titleView = (BelritoTextView) rootLayout.findViewById(id.menu_item_tv);
        ImageView arrowView = (ImageView) rootLayout.findViewById(id.arrow);
        ImageView iconView = (ImageView) rootLayout.findViewById(id.menuIconIv);
        titleView.setFont(DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this.context);
        titleView.setGravity(Gravity.CENTER);
        // Titles start capped at 180 dp, and a GROUP with a non-selected icon lowers the cap to
        // 164 dp further down.
        titleView.setMaxWidth(DrawableUtils.dpToPx(180, this.context));
        LinearLayout childContainer = (LinearLayout) rootLayout.findViewById(id.collapseMenuLy);
        if (this.items.get(position) instanceof MenuEntry) {
            MenuEntry entry = (MenuEntry) this.items.get(position);
            // Entries failing RealmObject.isValid keep the bare inflated row with no text.
            if (RealmObject.isValid(entry)) {
                if (this.selectedId.equals(((MenuEntry) this.items.get(position)).getId())) {
                    applyHighlightStyle((MenuEntry) this.items.get(position), titleView, iconView);
                } else {
                    applyNormalStyle((MenuEntry) this.items.get(position), titleView, iconView);
                }
                gravityLayout.setGravity(DrawableUtils.getGravity(((MenuEntry) this.items.get(position)).getAlignment()));
                rootLayout.setContentDescription(((MenuEntry) this.items.get(position)).getTitle());
                titleView.setText(((MenuEntry) this.items.get(position)).getTitle());
                // Hidden by default; only the GROUP branch shows it again, with an up or down
                // arrow.
                arrowView.setVisibility(View.GONE);
                if (((MenuEntry) this.items.get(position)).getType().equals("GROUP")) {
                    if (((MenuEntry) this.items.get(position)).isIconTinted()) {
                        arrowView.setColorFilter(Color.parseColor(((MenuEntry) this.items.get(position)).getColor()), PorterDuff.Mode.SRC_IN);
                    } else {
                        arrowView.setColorFilter(null);
                    }
                    if (DrawableUtils.getMenuIcon((MenuEntry) this.items.get(position), false) != null) {
                        titleView.setMaxWidth(DrawableUtils.dpToPx(164, this.context));
                    }
                    // children that got a view, in the order of the views
                    ArrayList<MenuEntry> shownChildren = new ArrayList<>();
                    for (MenuEntry child : ((MenuEntry) this.items.get(position)).getChildren()) {
                        // message entries are only listed when shopneyEnabled is set
                        if (child.getType() == null || !child.getType().equals("SHOPNEY_MESSAGE") || this.shopneyEnabled.booleanValue()) {
                            // A child with a null type always gets a row, and the shopneyEnabled
                            // check is reached only for SHOPNEY_MESSAGE children.
                            LinearLayout childLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(layout.item_child_menu_type7, childContainer, false);
                            childLayout.setTag(child.getTagPrefix() + child.getId());
                            BelritoTextView childTitleView = (BelritoTextView) childLayout.findViewById(id.child_menu_item_tv);
                            childTitleView.setText(child.getTitle());
                            GraphQlHelper.applyFont(FontType.DEFAULT, null, childTitleView, this.context);
                            childContainer.addView(childLayout);
                            // Added right after addView, so view i in childContainer and
                            // shownChildren.get(i) are the same child for the styling loop below.
                            shownChildren.add(child);
                            childLayout.setGravity(DrawableUtils.getGravity(child.getAlignment()));
                            childLayout.setOnClickListener(new MenuItemClickListener(child, 18));
                        }
                    }
                    // Children are styled only when the group is expanded, and a collapsed group's
                    // child views keep their inflated look while hidden. For example, when
                    // expandedIds holds the group's id, the group shows an up arrow and a visible
                    // container; otherwise it shows a down arrow and a hidden container.
                    if (this.expandedIds.contains(((MenuEntry) this.items.get(position)).getId())) {
                        arrowView.setVisibility(View.VISIBLE);
                        arrowView.setImageDrawable(this.context.getResources().getDrawable(drawable.up_arrow));
                        childContainer.setVisibility(View.VISIBLE);
                        for (int i = 0; i < childContainer.getChildCount(); i++) {
                            LinearLayout childLayout = (LinearLayout) childContainer.getChildAt(i);
                            BelritoTextView childTitleView = (BelritoTextView) childLayout.findViewById(id.child_menu_item_tv);
                            ImageView childIconView = (ImageView) childLayout.findViewById(id.childMenuIconIv);
                            // The tag was set as tagPrefix + id, so childSelectedId must use that
                            // form to highlight a child, and a plain id never matches.
                            if (this.childSelectedId.equals(childLayout.getTag())) {
                                applyHighlightStyle(shownChildren.get(i), childTitleView, childIconView);
                            } else {
                                applyNormalStyle(shownChildren.get(i), childTitleView, childIconView);
                            }
                        }
                    } else {
                        arrowView.setVisibility(View.VISIBLE);
                        arrowView.setImageDrawable(this.context.getResources().getDrawable(drawable.down_arrow));
                        childContainer.setVisibility(View.GONE);
                    }
                } else {
                    // Entries that are not groups show no arrow and no child area.
                    childContainer.setVisibility(View.GONE);
                    arrowView.setVisibility(View.GONE);
                }
            }
        } else if (this.items.get(position) instanceof MenuLabel) {
            childContainer.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            // Labels copy their alignment and text colour from the first item, which is cast to
            // MenuEntry, so any other type of first item throws ClassCastException.
            gravityLayout.setGravity(DrawableUtils.getGravity(((MenuEntry) this.items.get(0)).getAlignment()));
            iconView.setVisibility(View.GONE);
            rootLayout.setContentDescription(((MenuLabel) this.items.get(position)).title);
            titleView.setTextColor(Color.parseColor(((MenuEntry) this.items.get(0)).getColor()));
            titleView.setText(((MenuLabel) this.items.get(position)).title);
        }
        // Items that are neither MenuEntry nor MenuLabel come back exactly as inflated.
        return rootLayout;
    }
}
