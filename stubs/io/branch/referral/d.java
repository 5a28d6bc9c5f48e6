// Stand-in for the Branch SDK object: only its request queue e, whose requests run locally (no network).
package io.branch.referral;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class d {
    public final Queue e = new Queue();

    /** Requests run in order, each once it waits for no lock; l() lifts a lock, j() runs what can run. */
    public static final class Queue {
        private final List<Runnable> actions = new ArrayList<>();
        private final List<EnumSet<p_2>> locks = new ArrayList<>();

        public synchronized void add(Runnable action, p_2... waitFor) {
            actions.add(action);
            EnumSet<p_2> set = EnumSet.noneOf(p_2.class);
            for (p_2 lock : waitFor) {
                set.add(lock);
            }
            locks.add(set);
        }

        public synchronized void l(p_2 lock) {
            for (EnumSet<p_2> set : locks) {
                set.remove(lock);
            }
        }

        public void j(String reason) {
            while (true) {
                Runnable next;
                synchronized (this) {
                    if (actions.isEmpty() || !locks.get(0).isEmpty()) {
                        return;
                    }
                    next = actions.remove(0);
                    locks.remove(0);
                }
                next.run();
            }
        }
    }
}
