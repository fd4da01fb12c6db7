package com.brivirel.elrilin.ui.cropper;

import a.a.b.d_2;
import a.a.b.e_2;
import a.a.b.h_2;
import a.a.b.n_2;

/**
 * Maps all six lifecycle events onto presenter methods. Calls flagged onAny run nothing.
 */
public class ImageCropperPresenter_LifecycleAdapter implements d_2 {
    public final ImageCropperPresenter imageCropperPresenter;

    public ImageCropperPresenter_LifecycleAdapter(ImageCropperPresenter imageCropperPresenter) {
        this.imageCropperPresenter = imageCropperPresenter;
    }

    @Override
    public void a(h_2 owner, e_2.a_2 event, boolean onAny, n_2 context) {
        // A null context lets every call run. Otherwise each call runs only if context.a approves
        // its name with 1.
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        // On start, onStart runs first, then start, then initImage. Each is checked separately, so
        // one can be skipped while the rest still run.
        if (event == e_2.a_2.ON_START) {
            if (!hasContext || context.a("onStart", 1)) {
                imageCropperPresenter.onStart();
            }
            if (!hasContext || context.a("start", 1)) {
                imageCropperPresenter.start();
            }
            if (!hasContext || context.a("initImage", 1)) {
                imageCropperPresenter.initImage();
            }
        } else if (event == e_2.a_2.ON_STOP) {
            if (!hasContext || context.a("onStop", 1)) {
                imageCropperPresenter.onStop();
            }
            if (!hasContext || context.a("stop", 1)) {
                imageCropperPresenter.stop();
            }
        } else if (event == e_2.a_2.ON_CREATE) {
            if (!hasContext || context.a("create", 1)) {
                imageCropperPresenter.create();
            }
        } else if (event == e_2.a_2.ON_RESUME) {
            if (!hasContext || context.a("resume", 1)) {
                imageCropperPresenter.resume();
            }
        } else if (event == e_2.a_2.ON_PAUSE) {
            if (!hasContext || context.a("pause", 1)) {
                imageCropperPresenter.pause();
            }
        } else if (event == e_2.a_2.ON_DESTROY) {
            if (!hasContext || context.a("destroy", 1)) {
                imageCropperPresenter.destroy();
            }
        }
    }
}
