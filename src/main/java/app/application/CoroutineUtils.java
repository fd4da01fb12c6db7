package app.application;

import app.di.providers.MultiBindingHolder;
import app.settings2.SettingsStore;
import app.util.file.FileUtils;

import dagger.MembersInjector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.LazyStandaloneCoroutine;
import kotlinx.coroutines.StandaloneCoroutine;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class CoroutineUtils implements MembersInjector<BaseApp> {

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
        // Merges the scope's context with context before the coroutine is built.
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(receiver, context);
        // A lazy coroutine keeps block and runs it only when started or joined; others begin on
        // the next line.
        AbstractCoroutine coroutine = start.isLazy() ? new LazyStandaloneCoroutine(newContext, block) : new StandaloneCoroutine(newContext, true);

        // The coroutine serves as both the receiver and the completion of block.
        coroutine.start(start, coroutine, block);
        return coroutine;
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
        // checked causes are rethrown without being declared
        try {
            CoroutineContext oldContext = completion.getContext();

            CoroutineContext newContext = oldContext.plus(context);
            Job job = newContext.get(Job.Key);
            // Fails fast when the merged job is already cancelled, before block runs.
            if (job != null && !job.isActive()) {
                throw ((JobSupport) job).getCancellationException();
            }
            Object result;
            // Same context: block runs in place without dispatching.
            if (newContext == oldContext) {
                ScopeCoroutine coroutine = new ScopeCoroutine(newContext, completion);
                result = FileUtils.startUndispatchedOrReturn(coroutine, coroutine, block);
            } else if (!Intrinsics.areEqual((ContinuationInterceptor) newContext.get(ContinuationInterceptor.Key), (ContinuationInterceptor) oldContext.get(ContinuationInterceptor.Key))) {
                DispatchedCoroutine coroutine = new DispatchedCoroutine(newContext, completion);
                // attaches the coroutine to its parent job
                coroutine.m();
                FileUtils.startCoroutineCancellable(block, coroutine, coroutine);
                // decision: 0 - undecided, 1 - suspended, 2 - resumed
                boolean suspended;
                // Loops until a decision is read: a CAS from 0 to 1 means the result comes later
                // through completion; 2 means block already finished.
                while (true) {
                    int decision = coroutine._decision;
                    suspended = false;
                    if (decision != 0) {
                        if (decision != 2) {
                            // A second suspension of the same coroutine is an error.
                            throw new IllegalStateException("Already suspended");
                        }
                        break;
                    }
                    if (DispatchedCoroutine.e.compareAndSet(coroutine, 0, 1)) {
                        suspended = true;
                        break;
                    }
                }
                if (suspended) {
                    result = CoroutineSingletons.COROUTINE_SUSPENDED;
                } else {
                    // coroutine.i() is the coroutine's current state
                    result = JobSupportKt.unboxState(coroutine.i());
                    if (result instanceof CompletedExceptionally) {
                        // An exceptional completion is thrown to the caller instead of being
                        // returned.
                        throw ((CompletedExceptionally) result).cause;
                    }
                }
            } else {
                // Same dispatcher but other elements differ: runs undispatched with the new thread
                // context, restored even if block throws.
                UndispatchedCoroutine undispatchedCompletion = new UndispatchedCoroutine(newContext, completion);
                Object oldValue = ThreadContextKt.updateThreadContext(newContext, null);
                try {
                    result = FileUtils.startUndispatchedOrReturn(undispatchedCompletion, undispatchedCompletion, block);
                } finally {
                    ThreadContextKt.restoreThreadContext(newContext, oldValue);
                }
            }
            CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to E is erased, so any Throwable escapes unchecked; the return type lets callers
     * write throw.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
