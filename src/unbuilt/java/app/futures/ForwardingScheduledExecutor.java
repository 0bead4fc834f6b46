/*
 * Schedules work on a wrapped ScheduledExecutorService. Every schedule method wraps the work in a
 * task object, hands that task to the delegate, and returns a ScheduledFutureWrapper pairing the
 * task with the delegate's future. One-shot work uses CallableTask and repeating work uses
 * RunnableTask.
 */
package app.futures;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ForwardingScheduledExecutor extends ForwardingExecutorBase implements ScheduledExecutorService
{
	public final ScheduledExecutorService delegate;

	public ForwardingScheduledExecutor(ScheduledExecutorService delegate)
	{
		super(delegate);
		// The same delegate also goes to the superclass; this field is what the scheduling methods
		// use.
		this.delegate = delegate;
	}

	@Override
	public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit)
	{
		// The runnable is adapted with a null result so it fits the callable task.
		CallableTask task = new CallableTask(Executors.callable(command, null));
		ScheduledFuture future = delegate.schedule(task, delay, unit);
		return new ScheduledFutureWrapper(task, future);
	}

	@Override
	public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit)
	{
		CallableTask task = new CallableTask(callable);
		ScheduledFuture future = delegate.schedule(task, delay, unit);
		return new ScheduledFutureWrapper(task, future);
	}

	@Override
	public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit)
	{
		// Periodic runs produce no value, so the runnable task is used instead.
		RunnableTask task = new RunnableTask(command);
		ScheduledFuture future = delegate.scheduleAtFixedRate(task, initialDelay, period, unit);
		return new ScheduledFutureWrapper(task, future);
	}

	@Override
	public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit)
	{
		RunnableTask task = new RunnableTask(command);
		ScheduledFuture future = delegate.scheduleWithFixedDelay(task, initialDelay, delay, unit);
		return new ScheduledFutureWrapper(task, future);
	}
}
