// Stand-in for ExoPlayer's renderer EventDispatcher: b is the player's component listener, b.a the player.
package Z1;

public final class w {
    public final ComponentListener b;

    public w(ComponentListener listener) {
        this.b = listener;
    }

    public static final class ComponentListener {
        public final f1.Player a;

        public ComponentListener(f1.Player player) {
            this.a = player;
        }
    }
}
