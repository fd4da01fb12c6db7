/*
 * Declares no members beyond its constructor, so it behaves exactly like Glide's RequestManager.
 */
package app.core.images.request;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager: what Glide.with hands out once GeneratedRequestManagerFactory builds it.
 */
public class AppRequestManager extends RequestManager {
    /**
     * Hands all four arguments to RequestManager, which ties requests to the lifecycle so they
     * pause, resume and clear with it.
     */
    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
