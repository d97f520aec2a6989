/*
 * Receives one log call with level, tag, message and optional throwable.
 */
package app.data.store.local.logging;

/**
 * Log代理接口.
 *
 */
public interface EmptyStub {

    void log(int level, String tag, String msg, Throwable tr);

}
