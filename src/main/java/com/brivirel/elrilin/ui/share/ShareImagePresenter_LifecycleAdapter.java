package com.brivirel.elrilin.ui.share;

import a.a.b.d_2;
import a.a.b.e_2;
import a.a.b.h_2;
import a.a.b.n_2;

/**
 * Routes lifecycle events to the share presenter. Each event can fire several methods, in the
 * order written.
 */
public class ShareImagePresenter_LifecycleAdapter implements d_2 {
    public final ShareImagePresenter shareImagePresenter;

    public ShareImagePresenter_LifecycleAdapter(ShareImagePresenter shareImagePresenter) {
        this.shareImagePresenter = shareImagePresenter;
    }

    @Override
    public void a(h_2 owner, e_2.a_2 event, boolean onAny, n_2 context) {
        // A null context runs every call. Otherwise each call is gated on context.a with its name.
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (!hasContext || context.a("onStart", 1)) {
                shareImagePresenter.onStart();
            }
            if (!hasContext || context.a("start", 1)) {
                shareImagePresenter.start();
            }
            // Runs on every ON_START, so the open-share event is sent again each time the owner
            // restarts.
            if (!hasContext || context.a("sendOpenShareEvent", 1)) {
                shareImagePresenter.sendOpenShareEvent();
            }
        } else if (event == e_2.a_2.ON_STOP) {
            if (!hasContext || context.a("onStop", 1)) {
                shareImagePresenter.onStop();
            }
            if (!hasContext || context.a("stop", 1)) {
                shareImagePresenter.stop();
            }
        } else if (event == e_2.a_2.ON_CREATE) {
            if (!hasContext || context.a("create", 1)) {
                shareImagePresenter.create();
            }
            // The image is initialised after create and before initRewardedVideo.
            if (!hasContext || context.a("initImage", 1)) {
                shareImagePresenter.initImage();
            }
            if (!hasContext || context.a("initRewardedVideo", 1)) {
                shareImagePresenter.initRewardedVideo();
            }
        } else if (event == e_2.a_2.ON_RESUME) {
            if (!hasContext || context.a("resume", 1)) {
                shareImagePresenter.resume();
            }
            if (!hasContext || context.a("checkPermissionsToSaveImages", 1)) {
                shareImagePresenter.checkPermissionsToSaveImages();
            }
        } else if (event == e_2.a_2.ON_PAUSE) {
            if (!hasContext || context.a("pause", 1)) {
                shareImagePresenter.pause();
            }
        } else if (event == e_2.a_2.ON_DESTROY) {
            if (!hasContext || context.a("destroy", 1)) {
                shareImagePresenter.destroy();
            }
            // After destroy, the rewarded video is reset, then releaseInterHelperLocks runs, then
            // tasks are cancelled, in that order.
            if (!hasContext || context.a("resetRewardedVideo", 1)) {
                shareImagePresenter.resetRewardedVideo();
            }
            if (!hasContext || context.a("releaseInterHelperLocks", 1)) {
                shareImagePresenter.releaseInterHelperLocks();
            }
            if (!hasContext || context.a("cancelTasks", 1)) {
                shareImagePresenter.cancelTasks();
            }
        }
    }
}
