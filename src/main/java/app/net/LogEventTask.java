/*
 * Runnable that adds one named event with its timestamp to the owner's mEventLog, then calls
 * finish on that log with the owner's toString() text.
 */
package app.net;

class LogEventTask implements Runnable {

    LogEventTask(EventLogger eventLogger, String eventName, long timestamp) {
        owner = eventLogger;
        this.eventName = eventName;
        this.timestamp = timestamp;
    }

    final EventLogger owner;
    final String eventName;
    final long timestamp;

    @Override
    public void run() {
        owner.mEventLog.add(eventName, timestamp);
        owner.mEventLog.finish(owner.toString());
    }
}
