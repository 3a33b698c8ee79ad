/*
 * Builds JUnit runners whose children run concurrently. getRunner and getSuite first get the
 * standard runner from the superclass. Depending on the two flags, they then pass it to
 * makeParallel. makeParallel installs a scheduler that submits each child statement to a thread
 * pool, and whose finished call shuts the pool down and waits for the submitted work. Runners that
 * are not SchedulableRunner come back unchanged, so their children stay sequential.
 */
package runners;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.runner.Computer;
import org.junit.runner.Runner;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.RunnerBuilder;
import org.junit.runners.model.RunnerScheduler;

import org.junit.runners.ParentRunner;

public class ParallelRunner extends Computer {

	public final boolean parallelSuites;
	public final boolean parallelClasses;

	public ParallelRunner(boolean parallelSuites, boolean parallelClasses) {
		this.parallelSuites = parallelSuites;
		this.parallelClasses = parallelClasses;
	}

	public static Computer forSuites() {
		return new ParallelRunner(true, false);
	}

	public static Computer forClasses() {
		return new ParallelRunner(false, true);
	}

	public static Runner makeParallel(Runner runner) {
		if (runner instanceof ParentRunner) {
			((ParentRunner<?>) runner).setScheduler(new RunnerScheduler() {
				// Each wrapped runner gets its own pool; a cached pool creates threads on demand,
				// so all children of that runner can run at the same time.
				public final ExecutorService executor = Executors.newCachedThreadPool();
				@Override
				public void finished() {
					try {
						executor.shutdown();
						// Waiting Long.MAX_VALUE nanoseconds makes the wait effectively unbounded,
						// so finished returns only after every scheduled child ends or the thread
						// is interrupted.
						executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
					} catch (InterruptedException exc) {
						// On interrupt the trace is printed and finished returns, while children
						// may still be running.
						exc.printStackTrace(System.err);
					}
				}

				@Override
				public void schedule(Runnable childStatement) {
					executor.submit(childStatement);
				}
			});
		}
		return runner;
	}

	@Override
	public Runner getRunner(RunnerBuilder builder, Class<?> testClass) throws Throwable {
		Runner runner = super.getRunner(builder, testClass);
		return parallelClasses ? makeParallel(runner) : runner;
	}

	@Override
	public Runner getSuite(RunnerBuilder builder, Class<?>[] testClasses) throws InitializationError {
		Runner runner = super.getSuite(builder, testClasses);
		return parallelSuites ? makeParallel(runner) : runner;
	}
}
