package tools;

import android.content.Context;

import api.ppt.PptApiClient;

import com.cynemex.ai37.entity.EventRefresh;
import com.cynemex.ai37.net.AppExecutors;
import com.cynemex.ai37.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a created PPT to a local file on a worker thread, then posts EventRefresh
 * EVENTREFRESH26 when the file is complete, or EVENTREFRESH25 when the download failed (no
 * network, a refused or broken transfer; a partial file is removed).
 */
public class PptDownloadTask {
    private final Context context;

    public PptDownloadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void execute(String url, String path) {
        AppExecutors.runNetworkIO(() -> {
            boolean done = NetworkUtils.isNetworkAvailable(context) && download(url, new File(path));
            EventBus.getDefault().post(new EventRefresh(done ? EventRefresh.EVENTREFRESH26 : EventRefresh.EVENTREFRESH25));
        });
    }

    private static boolean download(String url, File file) {
        try (Response response = PptApiClient.httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }
}
