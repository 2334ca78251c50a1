/*
 * Runs two HandlerThreads, each behind a TrackingHandler that counts messages queued but not yet
 * finished, and gives callers the handler with the smallest count. startThreads must run before
 * leastBusyHandler, because until then the array holds nulls and the scan throws a
 * NullPointerException.
 */
package camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 *  Handler线程池，提供获取当前可用的Handler功能
 */
public class HandlerPool {

    private final static int NUM_THREAD = 2;
    public final TrackingHandler[] handlers = new TrackingHandler[NUM_THREAD];

    public static class TrackingHandler extends Handler {
        public final AtomicInteger pendingCount = new AtomicInteger();

        public TrackingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Send and post calls route through sendMessageAtTime, so all of them are counted;
            // sendMessageAtFrontOfQueue does not go through it.
            pendingCount.incrementAndGet();
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Decrementing after dispatch keeps a message counted while it runs.
            pendingCount.decrementAndGet();
        }
    }

    /**
     * 获取挂起消息最少的Handler
     */
    public final TrackingHandler leastBusyHandler() {
        if (handlers.length > 0) {
            TrackingHandler lowest = handlers[0];

            for (TrackingHandler handler : handlers) {
                // Strict less-than keeps the earlier handler on ties: counts {1,1} return
                // handlers[0], while {2,1} return handlers[1].
                if (handler.pendingCount.get() < lowest.pendingCount.get()) {
                    lowest = handler;
                }
            }
            return lowest;
        } else {
            return null;
        }
    }

    public void startThreads() {
        int i = 0;
        while (i < NUM_THREAD) {
            HandlerThread handlerThread = new HandlerThread("com.appeasagraia.bead.HandlerThread-" + i);
            handlerThread.start();
            handlers[i] = new TrackingHandler(handlerThread.getLooper());
            i++;
        }
    }
}
