/*
 * Background service that downloads one URL to a file path per request and reports through the
 * default EventBus. start builds the intent with the URL and path extras; onHandleIntent runs on
 * the IntentService worker thread one intent at a time, resets the per-download fields and calls
 * download. download streams the response to the file in 1 KB chunks and posts a progress
 * DataEvent after each chunk. It then posts a finish string, or an error string on a bad URL or an
 * I/O failure.
 */
package com.talbetia.brother.ui.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.talbetia.brother.event.DataEvent;
import com.talbetia.brother.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DownloadService extends IntentService {

    public static final String ACTION_DOWNLOAD = "com.talbetia.brother.ui.service.action.DOWNLOAD_SERVICE";

    private static final String EXTRA_VERSION_URL = "VersionUrl";

    private static final String EXTRA_SAVE_PATH = "SavePath";

    /**
     * Checked between reads; once true the loop stops writing, but the finish event is still
     * posted.
     */
    private boolean cancelled;

    private String savePath;

    private int progress;

    public DownloadService() {
        super("ImageLoaderService");
    }

    public static void start(Context context, String versionUrl, String savePath) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_VERSION_URL, versionUrl);
        intent.putExtra(EXTRA_SAVE_PATH, savePath);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD.equals(action)) {
                final String versionUrl = intent.getStringExtra(EXTRA_VERSION_URL);
                final String savePath = intent.getStringExtra(EXTRA_SAVE_PATH);
                // Fields are reset for every intent because the same service instance handles
                // queued downloads one after another.
                progress = 0;
                cancelled = false;
                this.savePath = savePath;
                download(versionUrl);
            }
        }
    }

    private void download(String versionUrl) {
        try {
            URL url = new URL(versionUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // May be -1 when the server sends no length; progress then stays at 0 for the whole
            // download.
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            File file = new File(savePath);
            if(file.exists()) {
                file.delete();
            }
            FileUtils.createFile(savePath);
            FileOutputStream fos = new FileOutputStream(file);
            int count = 0;
            byte[] buf = new byte[1024];
            int numread = is.read(buf);
            while (numread > 0 && !cancelled) {
                count += numread;
                // Percentage of bytes received: 512000 of 1024000 gives 50; float math keeps it
                // from truncating to 0 before the end.
                if (length > 0) progress = (int) (((float) count / length) * 100);
                fos.write(buf, 0, numread);
                EventBus.getDefault().post(new DataEvent<Integer>(
                        "event_download_ing", progress));
                numread = is.read(buf);
            }
            fos.close();
            is.close();
            EventBus.getDefault().post("event_download_finish");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            EventBus.getDefault().post("event_download_error");
        } catch (IOException e) {
            e.printStackTrace();
            EventBus.getDefault().post("event_download_error");
        }
    }

}
