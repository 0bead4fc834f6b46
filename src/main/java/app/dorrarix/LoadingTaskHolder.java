/*
 * Contract for objects that expose the Future of their loading task.
 */
package app.dorrarix;

import java.util.concurrent.Future;

public interface LoadingTaskHolder {
    Future getLoadingTask();
}
