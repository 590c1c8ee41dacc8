/*
 * Queues log text from any thread and lets one background thread append it to per-name daily files
 * on external storage. write checks the storage permission, builds the path and enqueues an entry.
 * The worker polls the queue and sleeps two seconds whenever it is empty.
 */
package com.talbetia.brother.util;

import android.Manifest;
import android.os.Environment;

import com.talbetia.brother.ui.app.OMApp;
import com.yanzhenjie.permission.checker.StandardChecker;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang3.StringUtils;

public class LogWriter {
	private static LogWriter instance;

	/**
	 * 日志任务
	 */
	private final ConcurrentLinkedQueue<LogEntry> queue = new ConcurrentLinkedQueue<LogEntry>();
	private final Object lock = new Object();

	private LogWriter() {
		new Thread(new LogWorker(), "LoggerFileTask").start();
	}

	/**
	 * Synchronized lazy creation ensures that only one writer, and so only one worker thread,
	 * exists.
	 */
	public static synchronized LogWriter getInstance() {
		if (instance == null) {
			instance = new LogWriter();
		}
		return instance;
	}

	public void write(String name, String content) {
		if (!new StandardChecker().hasPermission(OMApp.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			LogUtils.logError("", "no write external storage permission");
			return;
		}

		synchronized (lock) {
			// Each name gets one file per month and day under brother/logs, and later entries on
			// that day append to it.
			String path = String.format("%s/%s/%s_%s.txt", Environment.getExternalStorageDirectory(), "brother/logs", name, DateUtils.formatDate(System.currentTimeMillis(), "MMdd"));

			if (StringUtils.isEmpty(path)) {
				return;
			}

			LogEntry entry = new LogEntry(path, content);
			queue.add(entry);

			try {
				lock.notifyAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class LogEntry{
		String path;
		String content;
		public LogEntry(String path, String content) {
			this.path = path;
			this.content = content;
		}
	}

	private class LogWorker implements Runnable {
		@Override
		public void run() {
			while (true) {
				if (queue.size() == 0) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				// A single thread writes the entries in queue order, appending each one to its own
				// path.
				LogEntry entry = queue.poll();
				FileUtils.writeFile(entry.path, entry.content, true);
			}
		}
	}
}
