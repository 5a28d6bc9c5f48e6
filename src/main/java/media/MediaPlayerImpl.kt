/*
 * Adapts the inherited VideoPlayer to a command-style seek call: the command number is checked
 * against the one supported constant, and only then is the position passed to the inherited
 * seekTo.
 */
package media

import player.VideoPlayer

/** A product video's player as the page's PlayerView holds it; seek(5, ms) moves within the current video. */
class MediaPlayerImpl(url: String?) : VideoPlayer(url) {
    /** command 5 (seek in the current item) is the only one this player offers; others are ignored. */
    fun seek(command: Int, positionMs: Long) {
        if (command == COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM) {
            seekTo(0, positionMs)
        }
    }

    companion object {
        const val COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM = 5
    }
}
