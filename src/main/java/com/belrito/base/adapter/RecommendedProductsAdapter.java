/*
 * Builds fixed-width product cards in code and binds them from a list of Product objects. Each
 * card holds a square-cropped image, a title of up to two lines and a price in the medium font. A
 * tap calls DrawableUtils.openProduct with the product, its current position and the
 * "recommendedProducts" label.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.FontType;
import com.belrito.base.model.Product;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;

import imageloading.ImageLoader;

import java.util.List;

/** Horizontal product cards (image, title, price) under the product page; a tap opens that product. */
public final class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.Holder> {
    public final Context context;
    /**
     * Elements are cast to Product when bound, so any other type fails there with a
     * ClassCastException.
     */
    public final List<?> products;

    public RecommendedProductsAdapter(Context context, List<?> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The 140dp width is also the image height; with 4dp padding on each side the image ends
        // up 132dp wide and 140dp tall.
        int width = DrawableUtils.dpToPx(140, context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.setPadding(DrawableUtils.dpToPx(4, context), 0, DrawableUtils.dpToPx(4, context), 0);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
        BelritoTextView title = new BelritoTextView(context);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // The title uses the DEFAULT font type, and the price below uses MEDIUM.
        title.setFont(DrawableUtils.getFont(FontType.DEFAULT.toString(), null), context);
        card.addView(title);
        BelritoTextView price = new BelritoTextView(context);
        price.setFont(DrawableUtils.getFont(FontType.MEDIUM.toString(), null), context);
        card.addView(price);
        return new Holder(card, image, title, price);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Product product = (Product) products.get(position);
        holder.title.setText(product.getTitle());
        holder.price.setText(product.getPrice());
        // A card with no image URL is cleared, so a recycled card never keeps the previous
        // product's picture.
        if (!TextUtils.isEmpty(product.getImageUrl())) {
            ImageLoader.shared.with(context).load(product.getImageUrl()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        // The position is read at tap time, not when bound, so it stays right after items move.
        holder.itemView.setOnClickListener(v -> DrawableUtils.openProduct(context, product,
                holder.getAdapterPosition(), new String[]{""}, "recommendedProducts"));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /** One product card. */
    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final BelritoTextView title;
        final BelritoTextView price;

        Holder(View itemView, ImageView image, BelritoTextView title, BelritoTextView price) {
            super(itemView);
            this.image = image;
            this.title = title;
            this.price = price;
        }
    }
}
