package com.brivirel.elrilin.ui.editor;

import a.a.b.d_2;
import a.a.b.e_2;
import a.a.b.h_2;
import a.a.b.n_2;

/**
 * Routes every lifecycle event to the editor presenter. One event can trigger several methods, in
 * the order written.
 */
public class ImageEditorPresenter_LifecycleAdapter implements d_2 {
    public final ImageEditorPresenter imageEditorPresenter;

    public ImageEditorPresenter_LifecycleAdapter(ImageEditorPresenter imageEditorPresenter) {
        this.imageEditorPresenter = imageEditorPresenter;
    }

    @Override
    public void a(h_2 owner, e_2.a_2 event, boolean onAny, n_2 context) {
        // A null context means no filtering. Otherwise context.a decides for each method name.
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (!hasContext || context.a("onStart", 1)) {
                imageEditorPresenter.onStart();
            }
            if (!hasContext || context.a("start", 1)) {
                imageEditorPresenter.start();
            }
        } else if (event == e_2.a_2.ON_STOP) {
            if (!hasContext || context.a("onStop", 1)) {
                imageEditorPresenter.onStop();
            }
            if (!hasContext || context.a("stop", 1)) {
                imageEditorPresenter.stop();
            }
        } else if (event == e_2.a_2.ON_CREATE) {
            // On create, the presenter is created first, then listeners are registered, loaders
            // restarted and the image initialised.
            if (!hasContext || context.a("create", 1)) {
                imageEditorPresenter.create();
            }
            if (!hasContext || context.a("registerListeners", 1)) {
                imageEditorPresenter.registerListeners();
            }
            if (!hasContext || context.a("restartLoaders", 1)) {
                imageEditorPresenter.restartLoaders();
            }
            if (!hasContext || context.a("initImage", 1)) {
                imageEditorPresenter.initImage();
            }
        } else if (event == e_2.a_2.ON_RESUME) {
            if (!hasContext || context.a("resume", 1)) {
                imageEditorPresenter.resume();
            }
        } else if (event == e_2.a_2.ON_PAUSE) {
            if (!hasContext || context.a("pause", 1)) {
                imageEditorPresenter.pause();
            }
        } else if (event == e_2.a_2.ON_DESTROY) {
            // On destroy, destroy runs first, then listeners are unregistered, then onDestroy.
            // Each step is gated on its own.
            if (!hasContext || context.a("destroy", 1)) {
                imageEditorPresenter.destroy();
            }
            if (!hasContext || context.a("unregisterListeners", 1)) {
                imageEditorPresenter.unregisterListeners();
            }
            if (!hasContext || context.a("onDestroy", 1)) {
                imageEditorPresenter.onDestroy();
            }
        }
    }
}
