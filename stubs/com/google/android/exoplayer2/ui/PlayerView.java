// Stand-in for ExoPlayer's PlayerView: a frame that holds the player of the video shown in it; renders nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

import player.VideoPlayer;

public class PlayerView extends FrameLayout {
    private VideoPlayer player;

    public PlayerView(Context context) {
        super(context);
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }
}
