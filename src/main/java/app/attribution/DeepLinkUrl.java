package app.attribution;

import app.util.Utils;

import android.net.Uri;
import android.text.TextUtils;

import c.g.a.d.c.l_2;

import java.net.URL;

public class DeepLinkUrl extends l_2 {

    public String path;

    public DeepLinkUrl(final String url) {
        super(url);
        path = Uri.parse(url).getPath();
    }


    @Override
    public String a() {
        if (TextUtils.isEmpty(path)) {
            String unparsedUrl = super.c_4;
            if (unparsedUrl == null) {
                URL o = this.b;
                Utils.checkNotNull(o, "Argument must not be null");
                unparsedUrl = o.toString();
            }
            return unparsedUrl;
        } else {
            return path;
        }
    }
}
