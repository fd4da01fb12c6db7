/*
 * Maps each lifecycle event of an owner onto ImageCropperPresenter methods: create, then onStart,
 * start and initImage, then resume, pause, onStop and stop, and finally destroy. Within one event
 * the calls run in the order written, and each is gated separately on the logger, so initImage
 * follows onStart and start whenever all three are approved. The onAny pass does nothing.
 */
package com.brivirel.elrilin.ui.cropper;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ImageCropperPresenter_LifecycleAdapter implements GeneratedAdapter {
    public final ImageCropperPresenter imageCropperPresenter;

    public ImageCropperPresenter_LifecycleAdapter(ImageCropperPresenter imageCropperPresenter) {
        this.imageCropperPresenter = imageCropperPresenter;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger context) {
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        // ON_START comes again after each ON_STOP, so all three calls here, initImage included,
        // repeat every time the owner returns to started.
        if (event == Lifecycle.Event.ON_START) {
            if (!hasContext || context.approveCall("onStart", 1)) {
                imageCropperPresenter.onStart();
            }
            if (!hasContext || context.approveCall("start", 1)) {
                imageCropperPresenter.start();
            }
            if (!hasContext || context.approveCall("initImage", 1)) {
                imageCropperPresenter.initImage();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            // onStop runs before stop, matching the order of onStart and start above.
            if (!hasContext || context.approveCall("onStop", 1)) {
                imageCropperPresenter.onStop();
            }
            if (!hasContext || context.approveCall("stop", 1)) {
                imageCropperPresenter.stop();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasContext || context.approveCall("create", 1)) {
                imageCropperPresenter.create();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasContext || context.approveCall("resume", 1)) {
                imageCropperPresenter.resume();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasContext || context.approveCall("pause", 1)) {
                imageCropperPresenter.pause();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasContext || context.approveCall("destroy", 1)) {
                imageCropperPresenter.destroy();
            }
        }
    }
}
