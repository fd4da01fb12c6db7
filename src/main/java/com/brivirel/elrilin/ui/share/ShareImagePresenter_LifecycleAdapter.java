/*
 * Drives ShareImagePresenter from an owner's lifecycle, several methods per event in a fixed
 * order. ON_CREATE sets up with create, initImage and initRewardedVideo; ON_START runs onStart,
 * start and sendOpenShareEvent; ON_RESUME runs resume and checkPermissionsToSaveImages; ON_PAUSE
 * runs pause; ON_STOP runs onStop and stop. ON_DESTROY tears down with destroy,
 * resetRewardedVideo, releaseInterHelperLocks and cancelTasks.
 */
package com.brivirel.elrilin.ui.share;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ShareImagePresenter_LifecycleAdapter implements GeneratedAdapter {
    public final ShareImagePresenter shareImagePresenter;

    public ShareImagePresenter_LifecycleAdapter(ShareImagePresenter shareImagePresenter) {
        this.shareImagePresenter = shareImagePresenter;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger context) {
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasContext || context.approveCall("onStart", 1)) {
                shareImagePresenter.onStart();
            }
            if (!hasContext || context.approveCall("start", 1)) {
                shareImagePresenter.start();
            }
            // Because this sits under ON_START, sendOpenShareEvent runs on every start, not once
            // per owner lifetime, so a return after a stop sends it again.
            if (!hasContext || context.approveCall("sendOpenShareEvent", 1)) {
                shareImagePresenter.sendOpenShareEvent();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasContext || context.approveCall("onStop", 1)) {
                shareImagePresenter.onStop();
            }
            if (!hasContext || context.approveCall("stop", 1)) {
                shareImagePresenter.stop();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasContext || context.approveCall("create", 1)) {
                shareImagePresenter.create();
            }
            // initImage and initRewardedVideo follow create and run once per owner lifetime,
            // unlike the cropper, which calls initImage on each start.
            if (!hasContext || context.approveCall("initImage", 1)) {
                shareImagePresenter.initImage();
            }
            if (!hasContext || context.approveCall("initRewardedVideo", 1)) {
                shareImagePresenter.initRewardedVideo();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasContext || context.approveCall("resume", 1)) {
                shareImagePresenter.resume();
            }
            // checkPermissionsToSaveImages follows resume and reruns on every ON_RESUME, including
            // each one after an ON_PAUSE.
            if (!hasContext || context.approveCall("checkPermissionsToSaveImages", 1)) {
                shareImagePresenter.checkPermissionsToSaveImages();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasContext || context.approveCall("pause", 1)) {
                shareImagePresenter.pause();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasContext || context.approveCall("destroy", 1)) {
                shareImagePresenter.destroy();
            }
            if (!hasContext || context.approveCall("resetRewardedVideo", 1)) {
                shareImagePresenter.resetRewardedVideo();
            }
            // The four destroy-time calls run in the written order, with cancelTasks last. A
            // logger that declines one name skips only that call, not the ones after it.
            if (!hasContext || context.approveCall("releaseInterHelperLocks", 1)) {
                shareImagePresenter.releaseInterHelperLocks();
            }
            if (!hasContext || context.approveCall("cancelTasks", 1)) {
                shareImagePresenter.cancelTasks();
            }
        }
    }
}
