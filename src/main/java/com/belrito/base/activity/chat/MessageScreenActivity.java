/*
 * Keeps conversations in a static map keyed by product id, so they outlive this screen but not the
 * process. onCreate binds messages to that product's list and titles the screen from the stored
 * product when one is found. It then builds a scrolling list over an input bar in code and replays
 * the stored messages. send only adds to that list and to the view, so reopening the product shows
 * the message again.
 */
package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.model.Product;
import com.belrito.base.util.DrawableUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import repository.ShopRepository;

/**
 * The shopper's messages about one product ("productId"): the conversation so far and a box to
 * write more. Conversations are kept per product while the app runs.
 */
public class MessageScreenActivity extends BelritoBaseActivity {
    public static final HashMap<String, List<String>> conversations = new HashMap<>();
    public List<String> messages;
    public LinearLayout messageList;
    public EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String productId = getIntent().getStringExtra("productId");
        // String.valueOf turns a missing id into "null", so all screens without an id share one
        // conversation; the list object itself is shared.
        messages = conversations.computeIfAbsent(String.valueOf(productId), id -> new ArrayList<>());
        // With no id or no stored product, the title stays the default.
        Product product = productId == null ? null : ShopRepository.getProduct(Realm.getDefaultInstance(), productId);
        if (product != null) {
            setTitle(product.getTitle());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        // Height 0 with weight 1 gives the list all the space above the input bar.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setHint(R.string.detail_chat_hint);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText(R.string.detail_chat_send);
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        for (String message : messages) {
            showMessage(message);
        }
    }

    public void send() {
        String text = input.getText().toString().trim();
        // Blank or whitespace-only input is ignored, because it is trimmed first.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        messages.add(text);
        showMessage(text);
        input.setText("");
    }

    private void showMessage(String text) {
        TextView bubble = new TextView(this);
        bubble.setText(text);
        // Every message is end-aligned, since all of them come from the shopper.
        bubble.setGravity(Gravity.END);
        int pad = DrawableUtils.dpToPx(8, this);
        bubble.setPadding(pad, pad, pad, pad);
        messageList.addView(bubble);
    }
}
