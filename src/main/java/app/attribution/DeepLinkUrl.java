/*
 * Glide URL whose cache key is only the URL path, so URLs that differ only in host or query share
 * one cache entry; a URL without a path keeps Glide's default key.
 */
package app.attribution;


import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;


public class DeepLinkUrl extends GlideUrl {

    public String path;

    public DeepLinkUrl(final String url) {
        super(url);
        path = Uri.parse(url).getPath();
    }


    @Override
    public String getCacheKey() {
        if (TextUtils.isEmpty(path)) {
            return super.getCacheKey();
        } else {
            return path;
        }
    }
}
