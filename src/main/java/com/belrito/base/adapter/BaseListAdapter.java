package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the product list adapters: rows of any holder type, one per product. */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
