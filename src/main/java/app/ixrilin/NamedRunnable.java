/*
 * Runs a wrapped task under a temporary thread name, then resets itself and returns to ObjectPool.
 * The static threadNames map is shared by all instances and guarded by its own lock. It keeps each
 * thread's first name by id, so names never nest across runs.
 */
package app.ixrilin;

import android.util.Log;

import base.BaseData;
import pool.ObjectPool;

import java.util.HashMap;

public final class NamedRunnable extends BaseData implements Runnable {
   public static final HashMap threadNames = new HashMap<>();
   public Runnable task;
   public String name;

   @Override
   public final void clear() {
   }

   @Override
   public final void run() {
      Thread thread = Thread.currentThread();
      HashMap names = threadNames;
      String original;
      synchronized (names) {
         // remember each thread's original name the first time it runs a task
         if (!names.containsKey(thread.getId())) {
            names.put(thread.getId(), thread.getName());
         }
         original = (String)names.get(thread.getId());
      }

      // Example: name "upload" on thread "pool-1-thread-3" with id 42 gives
      // "upload(pool-1-thread-3)#42".
      thread.setName(this.name + "(" + original + ")#" + thread.getId());
      String message = "IxriLinStarThreadPool IxriLinStarRunnable thread name is : " + thread.getName();
      Log.i("live_common", message);

      Runnable task = this.task;
      if (task != null) {
         task.run();
      }

      // If the task throws, these resets and the release are skipped; because clear does nothing,
      // pooling depends on them.
      this.task = null;
      this.name = null;
      ObjectPool.release(this);
   }
}
