/*
 * Maps each lifecycle event of an owner onto ImageEditorPresenter methods, several per event in a
 * fixed order. ON_CREATE runs create, registerListeners, restartLoaders and initImage. ON_DESTROY
 * runs destroy, unregisterListeners and onDestroy. The start, stop, resume and pause events each
 * run only their matching calls. Because listener registration sits on create and destroy, it
 * happens once per owner lifetime rather than on every start.
 */
package com.brivirel.elrilin.ui.editor;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ImageEditorPresenter_LifecycleAdapter implements GeneratedAdapter {
    public final ImageEditorPresenter imageEditorPresenter;

    public ImageEditorPresenter_LifecycleAdapter(ImageEditorPresenter imageEditorPresenter) {
        this.imageEditorPresenter = imageEditorPresenter;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger context) {
        final boolean hasContext = context != null;
        // The onAny pass returns at once because no handler here takes ON_ANY.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasContext || context.approveCall("onStart", 1)) {
                imageEditorPresenter.onStart();
            }
            if (!hasContext || context.approveCall("start", 1)) {
                imageEditorPresenter.start();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasContext || context.approveCall("onStop", 1)) {
                imageEditorPresenter.onStop();
            }
            if (!hasContext || context.approveCall("stop", 1)) {
                imageEditorPresenter.stop();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            // Unlike the cropper, which calls initImage on each start, this setup runs only on
            // ON_CREATE; registerListeners and restartLoaders run before initImage whenever all
            // are approved.
            if (!hasContext || context.approveCall("create", 1)) {
                imageEditorPresenter.create();
            }
            if (!hasContext || context.approveCall("registerListeners", 1)) {
                imageEditorPresenter.registerListeners();
            }
            if (!hasContext || context.approveCall("restartLoaders", 1)) {
                imageEditorPresenter.restartLoaders();
            }
            if (!hasContext || context.approveCall("initImage", 1)) {
                imageEditorPresenter.initImage();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasContext || context.approveCall("resume", 1)) {
                imageEditorPresenter.resume();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasContext || context.approveCall("pause", 1)) {
                imageEditorPresenter.pause();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasContext || context.approveCall("destroy", 1)) {
                imageEditorPresenter.destroy();
            }
            // unregisterListeners pairs with registerListeners on ON_CREATE, and onDestroy is the
            // last call made for the owner.
            if (!hasContext || context.approveCall("unregisterListeners", 1)) {
                imageEditorPresenter.unregisterListeners();
            }
            if (!hasContext || context.approveCall("onDestroy", 1)) {
                imageEditorPresenter.onDestroy();
            }
        }
    }
}
