/*
 * Names threads "SyncThread #1", "#2" and so on from an atomic counter, each at priority 4, just
 * below normal.
 */
package com.wellaren.manager;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class SyncThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCounter = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "SyncThread #" + this.threadCounter.getAndIncrement());
		thread.setPriority(4);
		return thread;
	}
}
