/*
 * Provides one static thread pool shared by all TTS tasks, with named normal-priority threads and
 * a bounded backlog.
 */
package com.heytap.voiceassistant.sdk.tts.closure.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TtsTaskExecutor {
  /**
   * Holds 10 waiting tasks: the 5 core threads fill first, then this queue, then up to 10 threads,
   * so 20 tasks fit at once; threads above 5 end after 10 idle seconds.
   */
  public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);
  public static final ThreadFactory threadFactory = new ThreadFactory() {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
      // The counter starts at 1 and never resets, so names keep rising as threads are replaced.
      Thread thread = new Thread(r, "TtsTask #" + threadCounter.getAndIncrement());
      thread.setPriority(5);
      return thread;
    }
  };
  // Tasks submitted while the queue is full are silently dropped
  public static final ExecutorService executor = new ThreadPoolExecutor(5,
      10, 10, TimeUnit.SECONDS,
      workQueue, threadFactory, new ThreadPoolExecutor.DiscardPolicy());
}
