package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's upgrade SDK: the check asks the upgrade server (the app's server, whose
 * address the app gives) for the newest version of the package above the installed one.
 */
public final class UpgradeSDK {
    private UpgradeSDK() {
    }

    /** Blocks: the version offered above [versionCode], with upgradeFlag 0 when there is none. */
    public static UpgradeInfo checkUpgrade(String serverUrl, String packageName, long versionCode) throws IOException {
        String base = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        URL url = new URL(base + "upgrade/check?pkg=" + URLEncoder.encode(packageName, "UTF-8") + "&versionCode=" + versionCode);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            JSONObject answer = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            if (answer.optInt("code") != 0) throw new IOException(answer.optString("msg"));
            JSONObject data = answer.optJSONObject("data");
            UpgradeInfo info = new UpgradeInfo();
            if (data != null) {
                info.upgradeFlag = data.optInt("upgradeFlag");
                info.versionCode = data.optLong("versionCode");
                info.versionName = data.optString("versionName", null);
                info.downloadFileSize = data.optLong("size");
                info.upgradeComment = data.optString("comment", null);
                info.downUrl = data.optString("downUrl", null);
            }
            return info;
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            connection.disconnect();
        }
    }
}
