/*
 * Options passed to AdsSdk.init. The constructor fills in defaults of four retries, the AppCompat
 * light alert-dialog theme, an upload format string with two placeholders and an API base URL, and
 * leaves both flags false.
 */
package ads.session;

import android.support.v7.appcompat.R;

public class AdConfig {

    public int maxRetries;
    public int dialogTheme;
    public String uploadUrlFormat;
    public String apiUrl;
    public boolean debugMode;
    public boolean cacheEnabled;

    public AdConfig() {
        maxRetries = 4;
        dialogTheme = R.style.Theme_AppCompat_Light_Dialog_Alert;
        uploadUrlFormat = "https://cdn.notices.example/uploads/notices/live/%s/crypted/%s.data";
        apiUrl = "https://cdn.notices.example/frontend";
    }
}
