/*
 * Starts the JavaFX toolkit at most once per JVM and runs callables on its application thread,
 * blocking the calling test thread until each result or error arrives; onFx calls startFx itself,
 * so callers need no setup step.
 */
package com.branorio.plot;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/**
 * Starts the JavaFX toolkit once and runs test code on its thread.
 */
public final class FxTestSupport {
	private static boolean started;

	private FxTestSupport() {
	}

	public static synchronized void startFx() {
		if (started)
			return;
		CompletableFuture<Void> up = new CompletableFuture<>();
		// The started flag guards this call, and the method is synchronized so concurrent first
		// callers wait for one startup.
		Platform.startup(() -> up.complete(null));
		// Keeps the toolkit running after tests hide their last window, so later onFx calls still
		// have a thread to run on.
		Platform.setImplicitExit(false);
		up.join();
		started = true;
	}

	public static <T> T onFx(Callable<T> work) throws Exception {
		startFx();
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(work.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		// An error thrown by the work is rethrown here wrapped in an ExecutionException, and a
		// hang fails after sixty seconds.
		return result.get(60, TimeUnit.SECONDS);
	}
}
