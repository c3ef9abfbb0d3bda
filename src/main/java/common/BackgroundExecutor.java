package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one shared executor for work off the UI thread. Threads are made as tasks need them, so a
 * slow network task does not hold up the others.
 */
public class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
