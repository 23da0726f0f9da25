/*
 * Keeps a bounded, insertion-ordered table of numbered callbacks that chat buttons fire through
 * one shared command. add hands out the next id and returns the command text for the button, click
 * looks the id up and runs it, and clear wipes everything. USED remembers fired run-once ids so a
 * dead id can be reported as used rather than expired. All tables are guarded by the class
 * monitor.
 */
package com.telrario.common.feedback;

import com.telrario.common.TelraRioCommon;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Registry backing the {@code /telrario-click <id>} chat buttons. */
final class Actions {

    /** The shared command a chat button runs to fire an action. */
    static final String COMMAND = "telrario-click";

    private static final int MAX = 256;

    private record Action(Runnable run, boolean once) {}

    /**
     * Putting the 257th entry evicts the oldest id, so old buttons report expired.
     */
    private static final Map<Integer, Action> ENTRIES = new LinkedHashMap<>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Action> eldest) {
            return size() > MAX;
        }
    };
    private static final Set<Integer> USED = new LinkedHashSet<>();
    /**
     * Ids start at 1, matching the command argument's minimum of 1.
     */
    private static int next = 1;

    private Actions() {}

    static synchronized String add(Runnable run, boolean once) {
        int id = next++;
        ENTRIES.put(id, new Action(run, once));
        return "/" + COMMAND + " " + id;
    }

    /** Brigadier hook: run the action for this id, always giving the player feedback. */
    static int click(int id) {
        Action action;
        boolean used;
        synchronized (Actions.class) {
            action = ENTRIES.get(id);
            used = USED.contains(id);
            // Repeatable actions stay registered; run-once ones move from ENTRIES to USED before
            // running.
            if (action != null && action.once()) {
                ENTRIES.remove(id);
                USED.add(id);
                // Drops the oldest remembered id, since a LinkedHashSet iterates in insertion
                // order.
                if (USED.size() > MAX) USED.remove(USED.iterator().next());
            }
        }
        if (action == null) {
            FeedbackClient.VOICE.bar(Tone.INFO, used
                    ? "telrario_feedback.click.used"
                    : "telrario_feedback.click.expired");
            return 0;
        }
        try {
            // Runs outside the synchronized block, so the lock is not held during callback code.
            action.run().run();
            return 1;
        } catch (RuntimeException ex) {
            TelraRioCommon.LOGGER.warn("TelraRio: a chat button failed", ex);
            FeedbackClient.VOICE.bar(Tone.ERROR, "telrario_feedback.click.failed");
            return 0;
        }
    }

    static synchronized void clear() {
        ENTRIES.clear();
        USED.clear();
    }
}
