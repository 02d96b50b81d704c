/*
 * Makes threads for an executor. Every thread gets the same name and daemon flag, so names don't
 * tell the threads apart.
 */
package threads;

import java.util.concurrent.ThreadFactory;

/** Makes the pool's threads, all under one name. */
public final class AdThreadFactory implements ThreadFactory {
    private final String name;
    private final boolean daemon;

    public AdThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        // Daemon threads don't keep the JVM alive.
        thread.setDaemon(daemon);
        return thread;
    }
}
