package app.application;

import app.di.providers.MultiBindingHolder;
import app.settings2.SettingsStore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CoroutineUtils {

    /**
     * Launches a new coroutine in the given scope and returns it as a {@link Job}.
     * Bit 1 of {@code defaultsMask} selects the empty context, bit 2 selects {@link CoroutineStart#DEFAULT}.
     *
     * @param context context of the coroutine.
     * @param start   coroutine start option.
     * @param block   the coroutine code which will be invoked in the context of the provided scope.
     **/
    public static Job startCoroutine(CoroutineScope receiver, CoroutineContext context, CoroutineStart start,
            Function2 block, int defaultsMask, Object unused) {
        // Mask 3 means both context and start take their defaults.
        if ((defaultsMask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaultsMask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(receiver, context, start, block);
    }


    public static void registerAnalyticsListener(final BaseApp baseApp, final SettingsStore settings) {
        baseApp.resetData(settings);
    }

    public static void registerEventListener(final BaseApp baseApp, final MultiBindingHolder analytics) {
        baseApp.setAnalytics(analytics);
    }

    /**
     * Runs {@code block} in the completion's context combined with {@code context}, like kotlinx withContext.
     */
    public static final <T> Object runWithContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object>
			block, Continuation<? super T> completion) {
        return BuildersKt.withContext(context, block, completion);
    }
}
