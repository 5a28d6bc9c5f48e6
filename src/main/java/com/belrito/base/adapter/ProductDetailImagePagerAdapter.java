/*
 * Builds one pager page per media item: every page gets a picture, and a video page also gets a
 * player view, a play/pause button and a fullscreen button on top. A player is created when its
 * page is instantiated and stored by position in players. It is released and its slot cleared when
 * the pager destroys that page, and pausePlayers stops all that exist. Play and fullscreen taps
 * post HidePagerIndicatorEvent and VideoFullscreenEvent on the default EventBus.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.belrito.R;
import com.google.android.exoplayer2.ui.PlayerView;

import com.belrito.base.model.Media;
import com.belrito.base.model.Product;
import com.belrito.base.util.DrawableUtils;

import events.HidePagerIndicatorEvent;
import events.VideoFullscreenEvent;

import imageloading.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.MediaPlayerImpl;

import org.greenrobot.eventbus.EventBus;

import player.VideoPlayer;

/**
 * The product's images and videos, one per page. players holds each page's video player by
 * position (null for images and pages not built).
 */
public final class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<Media> mediaList;
    public final List<VideoPlayer> players;

    public ProductDetailImagePagerAdapter(Product product, Context context) {
        this.context = context;
        // The media list is copied, so later changes to the product's list don't change the page
        // count.
        this.mediaList = new ArrayList<>(product.getMediaList());
        // One null slot per page, so set(position) works for any page without growing the list.
        this.players = new ArrayList<>(Collections.nCopies(mediaList.size(), (VideoPlayer) null));
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Media media = mediaList.get(position);
        RelativeLayout page = new RelativeLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The type compares ignoring case; a video shows its preview picture under the player, and
        // an image shows its own URL.
        boolean video = "Video".equalsIgnoreCase(media.getMediaType());
        String picture = video ? media.getPreviewUrl() : media.getUrl();
        // An empty or missing URL leaves the ImageView blank instead of loading anything.
        if (!TextUtils.isEmpty(picture)) {
            ImageLoader.shared.with(context).load(picture).into(image);
        }
        if (video) {
            addVideoControls(page, media, position);
        }
        container.addView(page);
        return page;
    }

    private void addVideoControls(RelativeLayout page, Media media, int position) {
        // prepare runs when the page is built, before any tap, and the player is stored so
        // destroyItem can release it.
        VideoPlayer player = new MediaPlayerImpl(media.getUrl());
        player.prepare();
        players.set(position, player);
        PlayerView playerView = new PlayerView(context);
        playerView.setId(R.id.video_player);
        playerView.setPlayer(player);
        page.addView(playerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(DrawableUtils.dpToPx(56, context),
                DrawableUtils.dpToPx(56, context));
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        page.addView(play, center);
        play.setOnClickListener(v -> {
            // Toggling playWhenReady pauses or resumes in place, and the icon then follows the new
            // state.
            player.setPlayWhenReady(!player.getPlayWhenReady());
            play.setImageResource(player.getPlayWhenReady() ? android.R.drawable.ic_media_pause
                    : android.R.drawable.ic_media_play);
            // isPlaying is read right after the toggle, so the event only goes out when playback
            // is already under way at that moment.
            if (player.isPlaying()) {
                EventBus.getDefault().post(new HidePagerIndicatorEvent());
            }
        });
        ImageView fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        RelativeLayout.LayoutParams corner = new RelativeLayout.LayoutParams(DrawableUtils.dpToPx(40, context),
                DrawableUtils.dpToPx(40, context));
        corner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        corner.addRule(RelativeLayout.ALIGN_PARENT_END);
        page.addView(fullscreen, corner);
        fullscreen.setOnClickListener(v -> {
            // Pauses and resets the icon first, then sends the media and the current position with
            // the event.
            player.setPlayWhenReady(false);
            play.setImageResource(android.R.drawable.ic_media_play);
            EventBus.getDefault().post(new VideoFullscreenEvent(media, player.getCurrentPosition()));
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot is cleared after release, so pausePlayers skips it and a rebuilt page gets a
        // new player.
        VideoPlayer player = players.get(position);
        if (player != null) {
            player.release();
            players.set(position, null);
        }
    }

    /** Stops every video without moving it. */
    public void pausePlayers() {
        for (VideoPlayer player : players) {
            if (player != null) {
                // Only playWhenReady is cleared, so each player keeps its position and a later
                // play resumes from there.
                player.setPlayWhenReady(false);
            }
        }
    }
}
