package com.belrito.base.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.RatingSummary;
import com.belrito.base.util.DrawableUtils;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;

import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONObject;

/** A product's reviews ("productId") under their totals ("rating_summary"), with a way to write one. */
public class CommonReviewListActivity extends BelritoBaseActivity implements ApiCallback<JSONArray> {
    public String productId;
    public RatingSummary summary;
    public LinearLayout reviewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getIntent().getStringExtra("productId");
        summary = (RatingSummary) getIntent().getSerializableExtra("rating_summary");
        reviewList = new LinearLayout(this);
        reviewList.setOrientation(LinearLayout.VERTICAL);
        int pad = DrawableUtils.dpToPx(16, this);
        reviewList.setPadding(pad, pad, pad, pad);
        long count = summary == null || summary.totalCount == null ? 0L : summary.totalCount;
        double average = summary == null || summary.averageRating == null ? 0d : summary.averageRating;
        reviewList.addView(stars(average));
        reviewList.addView(text(count == 0 ? getString(R.string.detail_no_reviews)
                : String.format(Locale.getDefault(), getString(R.string.detail_reviews_summary), average, count), false));
        Button write = new Button(this);
        write.setText(R.string.review_list_action_button_title_write);
        write.setOnClickListener(v -> startActivity(new Intent(this, CommonCreateReviewListActivity.class)
                .putExtra("productId", productId)));
        reviewList.addView(write);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(reviewList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scroll);
        new IntegrationEndpointsApi(BelritoApplication.instance.apiClient).getReviews(productId, this);
    }

    @Override
    public void onSuccess(int statusCode, JSONArray reviews) {
        runOnUiThread(() -> {
            for (int i = 0; i < reviews.length(); i++) {
                JSONObject review = reviews.optJSONObject(i);
                reviewList.addView(stars(review.optDouble("rating", 0)));
                reviewList.addView(text(review.optString("title"), true));
                reviewList.addView(text(review.optString("body"), false));
                reviewList.addView(text(review.optString("author"), false));
            }
        });
    }

    @Override
    public void onFailure(ApiException e, int statusCode) {
        runOnUiThread(() -> reviewList.addView(text(e.getMessage(), false)));
    }

    private MaterialRatingBar stars(double rating) {
        MaterialRatingBar bar = new MaterialRatingBar(this);
        bar.setIsIndicator(true);
        bar.setStepSize(0.1f);
        bar.setRating((float) rating);
        return bar;
    }

    private TextView text(String value, boolean bold) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
