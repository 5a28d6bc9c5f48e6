// Stand-in for ExoPlayer's search of the media period queue for the player's current period.
package X5;

import J1.s_2;

public final class e {
    private e() {
    }

    /**
     * Matches the period uid only; ExoPlayer's lookup also compares ad indexes.
     */
    public static s_2 s(f1.Player player, d2.F_2 queue, s_2 playingPeriod, f1.H0_2 period) {
        Object uid = player.currentPeriodUid;
        if (queue != null) {
            for (Object item : queue) {
                s_2 id = (s_2) item;
                if (id != null && java.util.Objects.equals(id.a, uid)) return id;
            }
        }
        if ((queue == null || queue.isEmpty()) && playingPeriod != null && java.util.Objects.equals(playingPeriod.a, uid)) {
            return playingPeriod;
        }
        return null;
    }
}
