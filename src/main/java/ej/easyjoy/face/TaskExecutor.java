package ej.easyjoy.face;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs face work off the main thread, one task at a time.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
