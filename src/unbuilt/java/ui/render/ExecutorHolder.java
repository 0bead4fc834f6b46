/*
 * Immutable holder bundling one ExecutorService with main, io and background TaskProvider
 * references, stored exactly as passed, without null checks.
 */
package ui.render;

import java.util.concurrent.ExecutorService;

import tasks.TaskProvider;

public final class ExecutorHolder {
  public final TaskProvider mainTasks;
  public final ExecutorService executor;
  public final TaskProvider ioTasks;
  public final TaskProvider backgroundTasks;

  public ExecutorHolder(
      final TaskProvider mainTasks,
      final ExecutorService executor,
      final TaskProvider ioTasks,
      final TaskProvider backgroundTasks) {
    this.mainTasks = mainTasks;
    this.executor = executor;
    this.ioTasks = ioTasks;
    this.backgroundTasks = backgroundTasks;
  }
}
