/*
 * Thread whose run() calls doWork() and then sends an empty what 0 message to the handler the
 * queue assigned. The queue takes that message as the signal to start the next thread.
 */
package ph.com.calmebex.updater;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Runs {@link #doWork()} and then notifies the queue's handler.
 */
public abstract class WorkerThread extends Thread {
    Handler handler;

    boolean started = false;
    private SoftReference<Handler> handlerRef;

    public WorkerThread() {
    }

    public WorkerThread(Handler handler) {
        handlerRef = new SoftReference<Handler>(handler);
    }

    @Override
    public void run() {
        doWork();
        handler.sendEmptyMessage(0);
    }

    @Override
    public synchronized void start() {
        started = true;
        super.start();
    }

    public abstract void doWork();

    /**
     * Posts to the constructor's handler, which is held softly; returns false when none was given
     * or it has been collected.
     */
    public final boolean sendToHandler(Message message) {
        Handler h = handlerRef != null ? handlerRef.get() : null;
        return h != null ? h.sendMessage(message) : false;
    }
}
