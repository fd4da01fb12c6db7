package com.brivirel.elrilin.ui.imagepicker;

import a.a.b.d_2;
import a.a.b.e_2;
import a.a.b.h_2;
import a.a.b.n_2;

/**
 * Routes lifecycle events to the picker presenter. observePremiumStatus on start is paired with
 * stopObservePremiumStatus on stop.
 */
public class ImagePickerPresenter_LifecycleAdapter implements d_2 {
    public final ImagePickerPresenter imagePickerPresenter;

    public ImagePickerPresenter_LifecycleAdapter(ImagePickerPresenter imagePickerPresenter) {
        this.imagePickerPresenter = imagePickerPresenter;
    }

    @Override
    public void a(h_2 owner, e_2.a_2 event, boolean onAny, n_2 context) {
        // With no context every call runs. With one, each call requires context.a to accept its
        // name.
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (!hasContext || context.a("onStart", 1)) {
                imagePickerPresenter.onStart();
            }
            if (!hasContext || context.a("start", 1)) {
                imagePickerPresenter.start();
            }
            // Observation starts last on start and stops last on stop.
            if (!hasContext || context.a("observePremiumStatus", 1)) {
                imagePickerPresenter.observePremiumStatus();
            }
        } else if (event == e_2.a_2.ON_STOP) {
            if (!hasContext || context.a("onStop", 1)) {
                imagePickerPresenter.onStop();
            }
            if (!hasContext || context.a("stop", 1)) {
                imagePickerPresenter.stop();
            }
            if (!hasContext || context.a("stopObservePremiumStatus", 1)) {
                imagePickerPresenter.stopObservePremiumStatus();
            }
        } else if (event == e_2.a_2.ON_CREATE) {
            if (!hasContext || context.a("create", 1)) {
                imagePickerPresenter.create();
            }
        } else if (event == e_2.a_2.ON_RESUME) {
            // On resume, the presenter resumes first. Permission state is then refreshed, init
            // state before current state, and only then do the photo and picking checks run.
            if (!hasContext || context.a("resume", 1)) {
                imagePickerPresenter.resume();
            }
            if (!hasContext || context.a("updatePermissionInitState", 1)) {
                imagePickerPresenter.updatePermissionInitState();
            }
            if (!hasContext || context.a("updatePermissionState", 1)) {
                imagePickerPresenter.updatePermissionState();
            }
            if (!hasContext || context.a("checkTakePhoto", 1)) {
                imagePickerPresenter.checkTakePhoto();
            }
            if (!hasContext || context.a("checkPickingImage", 1)) {
                imagePickerPresenter.checkPickingImage();
            }
        } else if (event == e_2.a_2.ON_PAUSE) {
            if (!hasContext || context.a("pause", 1)) {
                imagePickerPresenter.pause();
            }
        } else if (event == e_2.a_2.ON_DESTROY) {
            // On destroy, destroy runs before cancelTasks.
            if (!hasContext || context.a("destroy", 1)) {
                imagePickerPresenter.destroy();
            }
            if (!hasContext || context.a("cancelTasks", 1)) {
                imagePickerPresenter.cancelTasks();
            }
        }
    }
}
