package app.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Owner of an event log; LogEventTask adds events to it and closes it.
 */
public class EventLogger {

    /**
     * LogEventTask writes into this one instance, so every event of this owner ends up in a single
     * block.
     */
    final EventLog mEventLog = new EventLog();

    /**
     * Named events with the time each happened, written out as one block when finished.
     */
    static class EventLog {
        /**
         * The two lists always have the same length: both change only under the lock, and index i
         * in one belongs to index i in the other.
         */
        private final List<String> names = new ArrayList<String>();
        private final List<Long> times = new ArrayList<Long>();

        synchronized void add(String name, long time) {
            names.add(name);
            times.add(time);
        }

        /**
         * Prints the header with the total time, then each event with the time since the one
         * before, and empties the log.
         */
        synchronized void finish(String header) {
            // After a finish the log is empty, so a second finish prints nothing, not even the
            // header.
            if (names.isEmpty()) {
                return;
            }
            long first = times.get(0);
            long previous = first;
            // Events at 100 and 130 print "(30 ms)" here, then "(+0)" for the first event and
            // "(+30)" for the second.
            System.out.println("(" + (times.get(times.size() - 1) - first) + " ms) " + header);
            for (int i = 0; i < names.size(); i++) {
                long time = times.get(i);
                System.out.println("(+" + (time - previous) + ") " + names.get(i));
                previous = time;
            }
            names.clear();
            times.clear();
        }
    }
}
