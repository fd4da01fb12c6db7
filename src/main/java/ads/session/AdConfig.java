package ads.session;

import a.b.l.b.i_2;

public class AdConfig {

    public int maxRetries;
    public int dialogTheme;
    public String uploadUrlFormat;
    public String apiUrl;
    public boolean debugMode;

    /**
     * Defaults: four retries and the AppCompat light alert dialog theme. The upload format takes
     * two string arguments.
     */
    public AdConfig() {
        maxRetries = 4;
        dialogTheme = i_2.Theme_AppCompat_Light_Dialog_Alert;
        uploadUrlFormat = "https://cdn.notices.example/uploads/notices/live/%s/crypted/%s.data";
        apiUrl = "https://cdn.notices.example/frontend";
    }
}
