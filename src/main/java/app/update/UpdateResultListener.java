package app.update;

import android.content.Context;

import com.android.volley.Response;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Holds the manager and context for handling a string request result.
 * The update server answers with key=value lines: version, minVersionCode, minSdk, messageUrl,
 * the five media base URLs (sesUrl, yasinSesUrl, videoUrl, kuranVideoUrl, yasinVideoUrl) and the
 * ad flags sdkLimit, countDefault, versionLimit, defaultFlag.
 */
public class UpdateResultListener implements Response.Listener<String> {

    public final Context context;
    public final AppVersionManager manager;

    public UpdateResultListener(AppVersionManager m, Context c) {
        manager=m;
        context=c;
    }

    @Override
    public void onResponse(String response) {
        Properties answer = new Properties();
        try {
            answer.load(new StringReader(response));
        } catch (IOException | IllegalArgumentException e) {
            answer.clear();
        }
        String version = answer.getProperty("version");
        // An answer without a version is no answer: the stored URLs stay in force.
        if (version == null) {
            manager.onVersionCheckError();
            return;
        }
        AppVersionManager.sdkLimit = answer.getProperty("sdkLimit", AppVersionManager.sdkLimit);
        AppVersionManager.countDefault = answer.getProperty("countDefault", AppVersionManager.countDefault);
        AppVersionManager.versionLimit = answer.getProperty("versionLimit", AppVersionManager.versionLimit);
        AppVersionManager.defaultFlag = answer.getProperty("defaultFlag", AppVersionManager.defaultFlag);
        manager.saveUrls(answer.getProperty("sesUrl", ""), answer.getProperty("yasinSesUrl", ""),
                answer.getProperty("videoUrl", ""), answer.getProperty("kuranVideoUrl", ""),
                answer.getProperty("yasinVideoUrl", ""));
        manager.loadUrls();
        AppVersionManager.checkAppVersion(manager, context, version, answer.getProperty("minVersionCode", "0"),
                answer.getProperty("minSdk", "0"), answer.getProperty("messageUrl", ""));
    }
}
