/*
 * Drives ImagePickerPresenter from an owner's lifecycle. ON_CREATE runs create; ON_START runs
 * onStart, start and observePremiumStatus; ON_RESUME runs resume and four update and check calls;
 * ON_PAUSE runs pause; ON_STOP runs onStop, stop and stopObservePremiumStatus; ON_DESTROY runs
 * destroy and cancelTasks. Premium status is therefore observed only between start and stop, and
 * the updates and checks rerun on each resume.
 */
package com.brivirel.elrilin.ui.imagepicker;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ImagePickerPresenter_LifecycleAdapter implements GeneratedAdapter {
    public final ImagePickerPresenter imagePickerPresenter;

    public ImagePickerPresenter_LifecycleAdapter(ImagePickerPresenter imagePickerPresenter) {
        this.imagePickerPresenter = imagePickerPresenter;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger context) {
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasContext || context.approveCall("onStart", 1)) {
                imagePickerPresenter.onStart();
            }
            if (!hasContext || context.approveCall("start", 1)) {
                imagePickerPresenter.start();
            }
            // observePremiumStatus begins here and stopObservePremiumStatus ends it on ON_STOP. A
            // start, stop, start sequence therefore calls observePremiumStatus twice, with one
            // stopObservePremiumStatus between them.
            if (!hasContext || context.approveCall("observePremiumStatus", 1)) {
                imagePickerPresenter.observePremiumStatus();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasContext || context.approveCall("onStop", 1)) {
                imagePickerPresenter.onStop();
            }
            if (!hasContext || context.approveCall("stop", 1)) {
                imagePickerPresenter.stop();
            }
            if (!hasContext || context.approveCall("stopObservePremiumStatus", 1)) {
                imagePickerPresenter.stopObservePremiumStatus();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasContext || context.approveCall("create", 1)) {
                imagePickerPresenter.create();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // Each ON_RESUME, including the one after every ON_PAUSE, reruns these five calls in
            // the written order. When all are approved, updatePermissionInitState precedes
            // updatePermissionState, and both come before the two check calls.
            if (!hasContext || context.approveCall("resume", 1)) {
                imagePickerPresenter.resume();
            }
            if (!hasContext || context.approveCall("updatePermissionInitState", 1)) {
                imagePickerPresenter.updatePermissionInitState();
            }
            if (!hasContext || context.approveCall("updatePermissionState", 1)) {
                imagePickerPresenter.updatePermissionState();
            }
            if (!hasContext || context.approveCall("checkTakePhoto", 1)) {
                imagePickerPresenter.checkTakePhoto();
            }
            if (!hasContext || context.approveCall("checkPickingImage", 1)) {
                imagePickerPresenter.checkPickingImage();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasContext || context.approveCall("pause", 1)) {
                imagePickerPresenter.pause();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasContext || context.approveCall("destroy", 1)) {
                imagePickerPresenter.destroy();
            }
            // cancelTasks runs after destroy, as the last call this adapter makes on the
            // presenter, since no event follows ON_DESTROY.
            if (!hasContext || context.approveCall("cancelTasks", 1)) {
                imagePickerPresenter.cancelTasks();
            }
        }
    }
}
