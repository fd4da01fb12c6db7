package c.g.a;

import android.content.Context;

import app.core.images.request.AppRequestManager;

/**
 * Each call returns a new AppRequestManager; nothing is cached here.
 */
public final class c_2 implements c.g.a.e.n_2.a_2 {
    @Override
    public o a(e_2 glide, c.g.a.e.i_2 lifecycle, c.g.a.e.o treeNode, Context context) {
        return new AppRequestManager(glide, lifecycle, treeNode, context);
    }
}
