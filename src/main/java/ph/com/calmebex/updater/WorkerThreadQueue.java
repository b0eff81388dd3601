/*
 * Runs WorkerThreads in list order. The head is started with the queue's handler, and its what 0
 * completion message removes it and starts the new head.
 */
package ph.com.calmebex.updater;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

/**
 * Runs queued worker threads one after another.
 */
public abstract class WorkerThreadQueue {
    ArrayList<WorkerThread> threads = new ArrayList<WorkerThread>();
    WorkerThread current;
    final void startNext() {
        if(threads.size()>0){
            current = threads.get(0);
            // An already-started head is not started twice, so calling startNext() again while it
            // runs does nothing.
            if(!current.started){
                current.handler = handler;
                current.start();
            }
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                threads.remove(current);
                startNext();
                Log.d("WorkerThreadQueue", "onWorkerThreadFinish size:"+threads.size()+" "+WorkerThreadQueue.this);

            }
        }
    };
}
