/*
 * Tracks the value chosen for each product option, keyed by option name, and finds the variant
 * whose options all match. Every change goes through select, which toggles a value and calls
 * refreshSelection. That method fills the optional price, vendor, stock and add-to-cart views,
 * posts events on the default EventBus and redraws every chip list handed out by optionList.
 * Drop-downs from createVariantLayout and chips from optionList read and write the same selection
 * map.
 */
package base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.model.FontType;
import com.belrito.base.model.Product;
import com.belrito.base.model.ProductVariant;
import com.belrito.base.model.SelectedOption;
import com.belrito.base.model.ThemeConfig;
import com.belrito.base.model.VariantType;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;

import events.MediaSelectEvent;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import repository.ShopRepository;

/**
 * Keeps the value chosen for each option of a product, finds the variant they name and shows its
 * prices, vendor and stock; posts VariantSelectEvent / VariantDeselectEvent as the match comes and goes.
 */
public final class VariantSelector {
    public final Context context;
    public final Product product;
    /**
     * Every view field may stay null; each use checks for it, so a screen wires only the views it
     * has.
     */
    public BelritoTextView addToCartButton;
    public BelritoTextView salePriceText;
    public BelritoTextView unitPriceText;
    public BelritoTextView priceText;
    public BelritoTextView quantityText;
    public BelritoTextView vendorText;
    public ImageView quantityIcon;
    public View stockLayout;
    /**
     * When set, a variant's own info text takes the place of the stock line.
     */
    public boolean hasVariantInfo;
    public String selectorType;
    /**
     * Null while the chosen values match no variant.
     */
    public ProductVariant selectedVariant;
    /**
     * Maps option name to chosen value; an option with no entry counts as not chosen.
     */
    public final Map<String, String> selection = new HashMap<>();
    /**
     * Every chip adapter handed out; each one is notified at the end of every refreshSelection.
     */
    private final List<RecyclerView.Adapter<?>> optionLists = new ArrayList<>();

    /**
     * The constructor does not call refreshSelection, so the views show nothing until
     * createVariantLayout or the caller runs it.
     */
    public VariantSelector(Context context, Product product) {
        this.context = context;
        this.product = product;
        // A product with a single variant starts out with that variant chosen.
        if (product.getVariants().size() == 1) {
            for (SelectedOption option : product.getVariants().get(0).getSelectedOptions()) {
                selection.put(option.getName(), option.getValue());
            }
        }
    }

    /** Chooses a value, or clears it when it is already the chosen one. */
    public void select(String option, String value) {
        // Choosing the value already chosen, or null, removes the entry. With {Size: M},
        // select(Size, M) clears Size, while select(Size, L) replaces it.
        if (value == null || value.equals(selection.get(option))) {
            selection.remove(option);
        } else {
            selection.put(option, value);
        }
        refreshSelection();
    }

    public boolean isSelected(String option, String value) {
        // A null value never counts as selected, even when the option has no entry.
        return value != null && value.equals(selection.get(option));
    }

    /** True when some available variant has this value together with the other chosen values. */
    public boolean isAvailable(String option, String value) {
        for (ProductVariant variant : product.getVariants()) {
            // Unavailable variants are skipped, so a value that is sold out in every combination
            // with the current choice shows as unavailable.
            if (variant.isAvailable() && matches(variant, option, value)) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(ProductVariant variant, String option, String value) {
        for (SelectedOption selected : variant.getSelectedOptions()) {
            // The option being tested uses the candidate value and every other option uses the
            // current choice; an option with no choice matches anything. With {Color: Red}, Size L
            // is available only if an available Red/L variant exists. The current Size choice
            // plays no part.
            String wanted = selected.getName().equals(option) ? value : selection.get(selected.getName());
            if (wanted != null && !wanted.equals(selected.getValue())) {
                return false;
            }
        }
        return true;
    }

    private ProductVariant findMatch() {
        for (ProductVariant variant : product.getVariants()) {
            boolean all = true;
            for (SelectedOption selected : variant.getSelectedOptions()) {
                // Every option of the variant must equal the chosen value, or be null on the
                // variant. So nothing matches until all options are chosen, and the first such
                // variant in list order wins. For example, variant Red/M gives no match while only
                // Color is chosen.
                all &= selected.getValue() == null || selected.getValue().equals(selection.get(selected.getName()));
            }
            if (all) {
                return variant;
            }
        }
        return null;
    }

    /** Finds the variant for the current choice and shows it. */
    public void refreshSelection() {
        // previous is kept so that a deselect event is posted only when a match is lost, not on
        // every refresh that finds none.
        ProductVariant previous = selectedVariant;
        selectedVariant = findMatch();
        ThemeConfig config = ShopRepository.getThemeConfig(Realm.getDefaultInstance());
        if (vendorText != null) {
            boolean showVendor = config.isVendorVisible() && !TextUtils.isEmpty(product.getVendor());
            // The vendor text is set even when hidden; it shows only if the theme config allows it
            // and it is non-empty.
            vendorText.setText(product.getVendor());
            vendorText.setVisibility(showVendor ? View.VISIBLE : View.GONE);
        }
        if (unitPriceText != null) {
            // The unit price line is always hidden here, and nothing in this class shows it again.
            unitPriceText.setVisibility(View.GONE);
        }
        if (selectedVariant != null) {
            showVariant(selectedVariant, config.getStockThreshold());
            // Posted on every refresh that finds a match, even when it is the same variant as
            // before. The media event follows only when the variant has an image.
            EventBus.getDefault().post(new VariantSelectEvent(selectedVariant));
            if (!TextUtils.isEmpty(selectedVariant.getImageUrl())) {
                EventBus.getDefault().post(new MediaSelectEvent(selectedVariant.getImageUrl()));
            }
        } else {
            if (stockLayout != null) {
                stockLayout.setVisibility(View.GONE);
            }
            if (addToCartButton != null) {
                // Without a full match the button follows the product's overall availability, and
                // is half transparent when the product is sold out.
                addToCartButton.setEnabled(product.isAvailable());
                addToCartButton.setAlpha(product.isAvailable() ? 1f : 0.5f);
            }
            if (previous != null) {
                EventBus.getDefault().post(new VariantDeselectEvent());
            }
        }
        for (RecyclerView.Adapter<?> list : optionLists) {
            list.notifyDataSetChanged();
        }
    }

    private void showVariant(ProductVariant variant, Integer stockThreshold) {
        // An empty price leaves the earlier text in place rather than blanking it.
        if (salePriceText != null && !TextUtils.isEmpty(variant.getPrice())) {
            salePriceText.setText(variant.getPrice());
        }
        if (priceText != null) {
            boolean compare = !TextUtils.isEmpty(variant.getCompareAtPrice());
            priceText.setText(variant.getCompareAtPrice());
            // The strike-through is always applied; the old price is visible only when a
            // compare-at price exists.
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.setVisibility(compare ? View.VISIBLE : View.GONE);
        }
        if (addToCartButton != null) {
            addToCartButton.setEnabled(variant.isAvailable());
            addToCartButton.setAlpha(variant.isAvailable() ? 1f : 0.5f);
        }
        Integer quantity = variant.getQuantityAvailable();
        String stock = null;
        // The stock text is the first that applies: the info text when hasVariantInfo is set, then
        // out of stock, then the count when it is positive and no more than the threshold (a null
        // threshold accepts any count). With threshold 5, 3 left shows the count, while 8 left
        // shows nothing and hides stockLayout.
        if (hasVariantInfo && !TextUtils.isEmpty(variant.getInfoText())) {
            stock = variant.getInfoText();
        } else if (!variant.isAvailable()) {
            stock = context.getString(R.string.detail_out_of_stock);
        } else if (quantity != null && quantity > 0 && (stockThreshold == null || quantity <= stockThreshold)) {
            stock = context.getString(R.string.detail_in_stock, quantity);
        }
        if (quantityText != null) {
            quantityText.setText(stock);
        }
        if (quantityIcon != null) {
            quantityIcon.setColorFilter(variant.isAvailable() ? DrawableUtils.getThemeColor() : Color.GRAY);
        }
        if (stockLayout != null) {
            stockLayout.setVisibility(stock != null ? View.VISIBLE : View.GONE);
        }
    }

    /** Selector types other than BLOCK: one title and drop-down per option, built at once. */
    public void createVariantLayout(ViewGroup parent) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = DrawableUtils.dpToPx(8, context);
        for (VariantType type : product.getVariantTypes()) {
            BelritoTextView title = new BelritoTextView(context);
            title.setFont(DrawableUtils.getFont(FontType.DEFAULT.toString(), null), context);
            title.setText(type.getName());
            title.setPadding(0, pad, 0, 0);
            rows.addView(title);
            List<String> labels = new ArrayList<>();
            // Entry 0 is the prompt, so option values start at position 1.
            labels.add(context.getString(R.string.detail_select_option, type.getName()));
            labels.addAll(type.getValues());
            Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels));
            String chosen = selection.get(type.getName());
            // A chosen value missing from the labels makes indexOf return -1, which is clamped to
            // the prompt. The false asks for no animation.
            spinner.setSelection(chosen == null ? 0 : Math.max(0, labels.indexOf(chosen)), false);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> view, View item, int position, long id) {
                    String value = position == 0 ? null : labels.get(position);
                    // Because select toggles, a callback that reports the value already chosen
                    // must not call it, or the choice would be cleared; a Spinner may send such a
                    // callback once laid out. The prompt clears the option only when something is
                    // chosen.
                    if (value == null ? selection.containsKey(type.getName()) : !isSelected(type.getName(), value)) {
                        select(type.getName(), value);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> view) {
                    // Having nothing selected is treated like picking the prompt, which clears the
                    // option.
                    onItemSelected(view, null, 0, 0);
                }
            });
            rows.addView(spinner);
        }
        parent.addView(rows);
        // Fills the price and stock views for the starting choice, such as a single variant chosen
        // in the constructor.
        refreshSelection();
    }

    /** The option values of one type as tappable chips (BLOCK selector). */
    public RecyclerView.Adapter<?> optionList(VariantType type) {
        OptionAdapter adapter = new OptionAdapter(type);
        // Kept so that every later refresh redraws it; adapters are only ever added, never
        // removed.
        optionLists.add(adapter);
        return adapter;
    }

    private final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final VariantType type;

        OptionAdapter(VariantType type) {
            this.type = type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BelritoTextView chip = new BelritoTextView(context);
            chip.setFont(DrawableUtils.getFont(FontType.DEFAULT.toString(), null), context);
            int pad = DrawableUtils.dpToPx(12, context);
            // pad is 12 dp in pixels. The chip gets pad on its sides and half of it above and
            // below, plus half as margin on the right, top and bottom.
            chip.setPadding(pad, pad / 2, pad, pad / 2);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, pad / 2, pad / 2, pad / 2);
            chip.setLayoutParams(params);
            return new RecyclerView.ViewHolder(chip) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BelritoTextView chip = (BelritoTextView) holder.itemView;
            String value = type.getValues().get(position);
            boolean selected = isSelected(type.getName(), value);
            int theme = DrawableUtils.getThemeColor();
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DrawableUtils.dpToPx(4, context));
            background.setStroke(DrawableUtils.dpToPx(1, context), selected ? theme : Color.LTGRAY);
            // Each bind builds a new background: selected chips are filled with the theme colour
            // and get white text, others get a light grey outline.
            background.setColor(selected ? theme : Color.TRANSPARENT);
            chip.setBackground(background);
            chip.setText(value);
            chip.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            chip.setSelected(selected);
            boolean available = isAvailable(type.getName(), value);
            chip.setAlpha(available ? 1f : 0.4f);
            // The flag is cleared as well as set because holders are reused and may still carry a
            // strike-through from an earlier value.
            chip.setPaintFlags(available ? chip.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG
                    : chip.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Tapping the chosen chip clears it again, because select toggles.
            chip.setOnClickListener(v -> select(type.getName(), value));
        }

        @Override
        public int getItemCount() {
            return type.getValues().size();
        }
    }
}
