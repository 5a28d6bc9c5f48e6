/*
 * Creates the player from the "media" extra's URL, seeks it to the incoming position and starts it
 * at once. The layout is built in code: the preview image fills the screen, with a play/pause
 * toggle in the centre and a close button at the top end. Closing goes through onBackPressed,
 * which puts the current position in the result. onPause stops playback and onDestroy releases the
 * player.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.belrito.base.util.DrawableUtils;

import imageloading.ImageLoader;

import player.VideoPlayer;

/**
 * Plays a product video fullscreen from "media_position"; closing returns RESULT_OK with the
 * position reached, so the product page can continue from there.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    public VideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Media media = (Media) getIntent().getSerializableExtra("media");
        // A missing media extra still builds a player, with a null URL.
        player = new VideoPlayer(media == null ? null : media.getUrl());
        player.prepare();
        // Without a "media_position" extra, playback starts at 0.
        player.seekTo(0, getIntent().getLongExtra("media_position", 0L));
        player.setPlayWhenReady(true);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The preview loads only when a preview URL is set; otherwise the black background shows.
        if (media != null && !TextUtils.isEmpty(media.getPreviewUrl())) {
            ImageLoader.shared.with(this).load(media.getPreviewUrl()).into(preview);
        }
        int size = DrawableUtils.dpToPx(56, this);
        ImageView play = new ImageView(this);
        // Starts as the pause icon because playback was just started.
        play.setImageResource(android.R.drawable.ic_media_pause);
        root.addView(play, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        play.setOnClickListener(v -> {
            // Flips playWhenReady and reads it back to pick the icon: while playing it shows
            // pause, while paused it shows play.
            player.setPlayWhenReady(!player.getPlayWhenReady());
            play.setImageResource(player.getPlayWhenReady() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        });
        ImageView close = new ImageView(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription(getString(R.string.detail_close));
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        // Takes the same path as the back key, so the position result is set either way.
        close.setOnClickListener(v -> onBackPressed());
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("media_position", player.getCurrentPosition()));
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
