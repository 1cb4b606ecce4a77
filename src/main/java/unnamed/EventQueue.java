/*
 * Queue contract: enqueue server-time and signature entries, dispatch, close, and expose a
 * Dispatcher.
 */
package unnamed;

public interface EventQueue {
    void close();

    void dispatch();

    Dispatcher getDispatcher();

    void enqueue(long serverTimeMs, String signature);

}
