package ph.com.calmebex.updater;

/**
 * Singleton queue of download worker threads.
 */
public class DownloadWorkerThreadQueue extends WorkerThreadQueue {
	private static DownloadWorkerThreadQueue instance = null;

	private DownloadWorkerThreadQueue() {
		// Exists only to defeat instantiation.
	}

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static DownloadWorkerThreadQueue getInstance() {
		if (instance == null) {
			instance = new DownloadWorkerThreadQueue();
		}
		return instance;
	}

}
