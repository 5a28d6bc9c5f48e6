package com.belrito.base.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import com.belrito.BelritoApplication
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoEditText
import com.belrito.base.view.BelritoTextView
import io.swagger.client.ApiCallback
import io.swagger.client.ApiException
import io.swagger.client.api.IntegrationEndpointsApi
import org.json.JSONObject
import reviews.ReviewListCallback

/** Writing a review of a product (extra "productId"): stars, a title and the text, sent to the review service. */
class CommonCreateReviewListActivity : BelritoBaseActivity() {
    lateinit var ratingBar: RatingBar
    lateinit var titleInput: BelritoEditText
    lateinit var bodyInput: BelritoEditText
    lateinit var messageView: BelritoTextView

    companion object {
        /** The longest review text taken. */
        const val MAX_REVIEW_LENGTH = 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = DrawableUtils.createColumn(this, 16)
        ratingBar = RatingBar(this)
        ratingBar.numStars = 5
        ratingBar.stepSize = 1f
        titleInput = BelritoEditText(this)
        titleInput.hint = "Title"
        val titleLine = FrameLayout(this)
        titleInput.onFocusChangeListener = FocusColorListener(this, titleInput, titleLine, 1)
        val bodyLabel = BelritoTextView(this)
        bodyLabel.text = "Review"
        bodyInput = BelritoEditText(this)
        bodyInput.minLines = 4
        bodyInput.filters = arrayOf(InputFilter.LengthFilter(MAX_REVIEW_LENGTH))
        val border = GradientDrawable()
        border.setStroke(DrawableUtils.dpToPx(1, this), DrawableUtils.getSecondaryColor())
        bodyInput.background = border
        bodyInput.onFocusChangeListener = FocusColorListener(this, bodyLabel, border, 0)
        messageView = BelritoTextView(this)
        val sendButton = DrawableUtils.createButton(this, "SEND") { send() }
        form.addView(ratingBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        form.addView(titleInput)
        form.addView(titleLine, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DrawableUtils.dpToPx(1, this)))
        for (view in arrayOf(bodyLabel, bodyInput, messageView, sendButton)) {
            form.addView(view)
        }
        setContentView(form)
    }

    /** Sends the review once it has stars and text; the screen closes when it was taken. */
    fun send() {
        if (ratingBar.rating < 1 || bodyInput.text.isNullOrBlank()) {
            messageView.text = "Give a rating and write your review."
            return
        }
        val review = JSONObject().put("productId", intent.getStringExtra("productId")).put("rating", ratingBar.rating.toInt())
            .put("title", titleInput.text.toString()).put("body", bodyInput.text.toString())
        val closer = ReviewListCallback(this)
        IntegrationEndpointsApi(BelritoApplication.instance.apiClient).createReview(review, object : ApiCallback<JSONObject> {
            override fun onFailure(e: ApiException?, statusCode: Int) {
                runOnUiThread { messageView.text = e?.message ?: "The review could not be sent." }
            }

            override fun onSuccess(statusCode: Int, result: JSONObject?) {
                runOnUiThread(ScreenActionRunnable(closer, 0))
            }
        })
    }
}
