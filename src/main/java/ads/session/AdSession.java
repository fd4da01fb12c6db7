/*
 * Runs one ad session as a state machine. start checks the keys, then fetches and prunes spot data
 * on a background executor, and on the UI thread moves to AUTO_SPOT_PROCESSING, DEACTIVATED or
 * NO_DATA. loadSpot and prepareSpot check the state and suppression, then find and build a spot on
 * AdsSdk.singleExecutor. On the UI thread, loadSpot shows it through MessageActivity and
 * prepareSpot reports its eCPM. setState clears the on-screen result, notifies the listener, and
 * on some transitions replays the queued loads and presents or, on FINISHED, fails them. The EMPTY
 * checks keep an unstarted session from reaching initTask, tracker and spotData.
 */
package ads.session;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ads.model.AdRevenue;
import ads.model.EcpmCallback;
import ads.model.SpotState;
import ads.model.SpotCallback;
import ads.model.SpotInfo;
import ads.model.StateListener;
import app.db.PageDao;
import app.spot.model.Placement;
import app.spot.model.SpotMetadata;
import app.spot.model.UserState;
import app.spot.model.AdType2;
import ad.element.AdElement;
import ad.element.ElementType;
import ad.element.GraphicElement;
import sdk.messaging.ads.network.ConfigParser;
import app.config.parser.ConnectivityHelper;
import app.prefs.SessionStats;
import app.spot.rule.attribute.AdvertisingIdAttribute;
import app.attribution.DeviceInfo;
import app.attribution.Flags;
import app.attribution.PrefsStore;
import app.sessiontracker.SessionTracker;
import support.spots.logic.SpotProcessor;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.brivirel.am3.model.Spot;
import com.brivirel.am3.model.SpotHolder;
import com.brivirel.am3.ui.MessageActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AdSession {

    /**
     * A deferred loadSpot call. setState replays it through loadSpot, and flushPending reports
     * onError to its listener when there is one.
     */
    public static class PendingLoad {
        public AdType2 spotType;
        public String place;
        public SpotCallback listener;

        public PendingLoad(AdType2 spotType, String place, SpotCallback listener) {
            this.spotType = spotType;
            this.place = place;
            this.listener = listener;
        }
    }

    /**
     * A deferred prepareSpot call. On replay its forwarder gets the computed eCPM, and on flush it
     * gets a SpotInfo built only from type and placement through forward.
     */
    public static class PendingPresent {
        public AdType2 spotType;
        public String place;
        public RevenueForwarder callback;

        public PendingPresent(AdType2 spotType, String place, RevenueForwarder callback) {
            this.spotType = spotType;
            this.place = place;
            this.callback = callback;
        }
    }

    /**
     * Queues and defer flag handed to the AdSession(PendingState) constructor; empty lists and
     * allowed=true match a fresh session.
     */
    public static class PendingState {
        public List<PendingLoad> loads = new LinkedList<>();
        public List<PendingPresent> presents = new LinkedList<>();
        public boolean allowed = true;
    }

    public SessionConfig config;
    public EventReporter tracker;

    /**
     * Spot being displayed. setState nulls it and currentCallback on every change to a state other
     * than ON_SCREEN.
     */
    public app.spot.model.SpotState currentResult;
    public SpotCallback currentCallback;

    /**
     * Latest prepareSpot outcome, read by the runnable that notifyResult posts.
     */
    public SpotInfo lastResult;

    public StateListener listener;
    /**
     * Bound to the looper of the thread that builds the session, so every posted callback runs on
     * that thread.
     */
    public Handler handler = new Handler();
    public Queue<PendingLoad> pendingLoads = new LinkedList<>();
    public Queue<PendingPresent> pendingPresents = new LinkedList<>();

    /**
     * When false, loadSpot returns at once for every type except AUTO.
     */
    public boolean deferAllowed = true;

    public UserState spotData;

    public SessionStats sessionPrefs = new SessionStats();
    public ConnectivityHelper networkChecker = new ConnectivityHelper(AdsSdk.context);

    /**
     * Created by start. Its token guards each background step, and close cancels it so in-flight
     * work stops at its next check.
     */
    public CancellationTokenSource initTask;

    /**
     * Read and written through the synchronized getState and setState.
     */
    public SpotState state = SpotState.EMPTY;

    public StatsStore adsPrefs;

    public AdSession() {
        handler = new Handler();
    }

    /**
     * Restores queued calls and the defer flag; a null savedState keeps the defaults.
     */
    public AdSession(PendingState savedState) {
        this();

        if (savedState != null) {
            pendingLoads.addAll(savedState.loads);
            pendingPresents.addAll(savedState.presents);
            deferAllowed = savedState.allowed;
        }
    }

    /**
     * Carries over only deferAllowed; queues, state and data start fresh.
     */
    public AdSession(AdSession other) {
        this();
        deferAllowed = other.deferAllowed;
    }

    /**
     * Ends a load. For the startup AUTO load it moves AUTO_SPOT_PROCESSING to READY, which
     * setState treats as a trigger to replay queued calls. It then calls the listener, which may
     * be null.
     */
    public final void notifyLoadListener(final SpotCallback listener, final AdType2 spotType, final String key) {
        if (spotType == AdType2.AUTO && getState() == SpotState.AUTO_SPOT_PROCESSING) setState(SpotState.READY);
        if (listener != null) listener.onFinish(spotType, key);
    }

    /**
     * Preload element async (ad or auto)
     * @param spotType  - auto or ad
     * @param placement - spot entry point
     * @param listener  - result listener
     */
    public void loadSpot(final AdType2 spotType, final String placement, final SpotCallback listener) {
        // Snapshot for the synchronous checks; the background task and continuation re-read the
        // state because it can change in between.
        final SpotState state = getState();

        // Delay not available
        if (!deferAllowed && spotType != AdType2.AUTO) {
            // Each early exit posts the callback through the handler instead of calling it inline,
            // so the caller gets its answer asynchronously.
            handler.post(() -> notifyLoadListener(listener, spotType, placement));
            return;
        }
        // Deactivated - no actions
        if (state == SpotState.DEACTIVATED) {
            handler.post(() -> notifyLoadListener(listener, spotType, placement));
            return;
        }
        // Now spot showing - no action
        if (state == SpotState.ON_SCREEN) {
            handler.post(() -> notifyLoadListener(listener, spotType, placement));
            return;
        }
        // Ads suppressed
        if (spotType == AdType2.AD && sessionPrefs.isSuppressed()) {
            handler.post(() -> notifyLoadListener(listener, spotType, placement));
            return;
        }
        // Network disconnected - no action
        ConnectivityHelper checker = networkChecker;
        // Fetches the connectivity service into the shared helper on first use.
        if (checker.connectivityManager == null) {
            checker.connectivityManager = (ConnectivityManager) checker.context.getSystemService("connectivity");
        }
        NetworkInfo activeNetworkInfo = checker.connectivityManager.getActiveNetworkInfo();
        // No active network, or one neither connected nor connecting, counts as offline.
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (!connected) {
            handler.post(() -> notifyLoadListener(listener, spotType, placement));
            return;
        }
        // Terminated state - do not show any ads
        if (state == SpotState.FINISHED) {
            handler.post(() -> notifyLoadListener(listener, spotType, placement));
            return;
        }

        // No spot data available
        if (state == SpotState.EMPTY || state == SpotState.INITIALIZATION || state == SpotState.NO_DATA) {
            // Only the no-data states send a missed report before returning.
            tracker.sendSpotRequest(placement, spotType, "missed", null, false);
            handler.post(() -> notifyLoadListener(listener, spotType, placement));
            return;
        }

        // Taken before the task starts, so a later close, which cancels initTask, stops this load
        // at the next check.
        final CancellationToken flag = initTask.getToken();

        Task
                .call(new Callable<app.spot.model.SpotState>() {
                    @Override
                    public app.spot.model.SpotState call() throws Exception {
                        // Rechecked on the background thread because the screen state, suppression
                        // or block status may have changed since the call.
                        if (flag.isCancellationRequested() || getState() == SpotState.ON_SCREEN ||
                                (spotType == AdType2.AD && sessionPrefs.isSuppressed()) ||
                                SpotProcessor.isBlocked(spotData, spotType, placement))
                            return null;

                        // find spot
                        Spot entry = SpotProcessor.findSpot(spotData, spotType, placement);

                        if (flag.isCancellationRequested()) return null;

                        if (entry == null) {
                            return null;
                        }

                        SpotHolder currentHolder = new SpotHolder(placement, spotType, entry);

                        // cache init
                        if (AdsSdk.config.cacheEnabled && Flags.debugEnabled) PageDao.load(entry.getCachedName(), config.apiKey);

                        if (!entry.enabled) {
                            return null;
                        }

                        // check for allowance
                        if (!SpotProcessor.isSpotAllowed(entry, AdSession.this)) {
                            return null;
                        }

                        // The counter is recorded once the spot passes the allowance check, before
                        // the placement or element is built, so later failures still count.
                        adsPrefs.recordSpotCounter(entry.suffix, spotType);

                        // check cancel flag
                        if (flag.isCancellationRequested()) return null;

                        Placement spotObject = SpotProcessor.buildPlacement(entry, AdSession.this, true);

                        // Besides a metadata exception, a null placement is the only failure in
                        // this task that sends a report; the other null returns stay silent.
                        if (spotObject == null) {
                            tracker.sendSpotRequest(placement, spotType, "empty", null, true);
                            return null;
                        }

                        // check cancel flag
                        if (flag.isCancellationRequested()) return null;

                        // build ads element
                        AdElement element = SpotProcessor.buildElement(entry, spotObject, AdSession.this);

                        if (element == null || flag.isCancellationRequested()) return null;

                        // Graphic elements must also yield metadata for the current screen
                        // orientation. An exception there is reported and then treated like a null
                        // result.
                        if (element.elementType == ElementType.Graphic) {
                            int adOrientation = AdsSdk.context.getResources().getConfiguration().orientation;

                            GraphicElement graphic = (GraphicElement) element;
                            SpotMetadata backgroundInfo = null;

                            try {
                                backgroundInfo = SpotProcessor.buildMetadata(graphic, adOrientation);
                            } catch (Exception e) {
                                tracker.reportSpotEntry(currentHolder, graphic, "_6a89b49370502a383da08acc248340e3");
                            }

                            if (backgroundInfo == null) return null;
                        }

                        // Bundles holder, placement and element for showSpot; a null return
                        // anywhere above means no spot.
                        app.spot.model.SpotState spotState = new app.spot.model.SpotState();
                        spotState.holder = currentHolder;
                        spotState.config = spotObject;
                        spotState.descriptor = element;

                        return spotState;
                    }
                }, AdsSdk.singleExecutor, flag)
                .continueWith(new Continuation<app.spot.model.SpotState, Object>() {
                    @Override
                    public Object then(Task<app.spot.model.SpotState> task) {
                        final app.spot.model.SpotState result = task.getResult();

                        // Runs on the UI thread. The checks repeat because the session may have
                        // moved on while the spot was built.
                        if (result == null || flag.isCancellationRequested()) {
                            notifyLoadListener(listener, spotType, placement);
                            return null;
                        }

                        if (!deferAllowed && spotType != AdType2.AUTO) {
                            notifyLoadListener(listener, spotType, placement);
                            return null;
                        }

                        if (getState() == SpotState.ON_SCREEN) {
                            notifyLoadListener(listener, spotType, placement);
                            return null;
                        }

                        if (getState() == SpotState.FINISHED) {
                            notifyLoadListener(listener, spotType, placement);
                            return null;
                        }
                        if (spotType == AdType2.AD && sessionPrefs.isSuppressed()) {
                            notifyLoadListener(listener, spotType, placement);
                            return null;
                        }

                        if (result.descriptor == null) {
                            notifyLoadListener(listener, spotType, placement);
                            return null;
                        }

                        // Spots are shown only while the app is in the foreground.
                        if (!SessionTracker.getInstance().isForeground()) {
                            notifyLoadListener(listener, spotType, placement);
                            return null;
                        }

                        // showing spot
                        if (!showSpot(result, false, listener)) {
                            if (getState() == SpotState.AUTO_SPOT_PROCESSING) setState(SpotState.READY);
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR, flag)
                .continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) {
                        // The null token lets this step run even after cancellation. If the
                        // previous step threw, it releases the startup AUTO state to READY.
                        if (task.isFaulted() && getState() == SpotState.AUTO_SPOT_PROCESSING)
                            setState(SpotState.READY);

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR, null);

    }

    /**
     * Answers a prepareSpot that exits early. It stores a SpotInfo built from only type and
     * placement, then posts its revenue to the forwarder's target. The runnable reads lastResult
     * when it runs, so a result stored in between is what gets reported.
     */
    public final void notifyResult(final AdType2 spotType, final String placement, final RevenueForwarder forwarder) {
        final SpotInfo result = new SpotInfo(spotType, placement);
        lastResult = result;

        handler.post(() -> {

            SpotInfo revenueResult = lastResult;
            if (revenueResult == null) revenueResult = new SpotInfo(spotType, placement);
            EcpmCallback target = forwarder != null ? forwarder.target : null;
            if (target != null) {
                double ecpm = revenueResult.getRevenue();
                target.onEcpmComputed(spotType, placement, ecpm);
            }
        });
    }

    /**
     * Ask for spot element cost only
     */
    public void prepareSpot(final AdType2 spotType, final String placement, final RevenueForwarder forwarder) {
        // Cleared first; the early exits and the continuation both set it again.
        lastResult = null;

        // The start time is recorded only in debug mode, otherwise 0, and goes to ElapsedTimer at
        // the end of the chain.
        final long start = Flags.debugEnabled ? System.currentTimeMillis() : 0;

        final SpotState state = getState();

        // Deactivated - no actions
        if (state == SpotState.DEACTIVATED) {
            notifyResult(spotType, placement, forwarder);
            return;
        }

        // Ads suppressed
        if (spotType == AdType2.AD && sessionPrefs.isSuppressed()) {
            notifyResult(spotType, placement, forwarder);
            return;
        }

        // Unlike loadSpot, there is no network, ON_SCREEN or defer check, and the no-data states
        // send no missed report.
        if (state == SpotState.EMPTY || state == SpotState.INITIALIZATION || state == SpotState.NO_DATA) {
            notifyResult(spotType, placement, forwarder);
            return;
        } else if (state == SpotState.FINISHED) {
            notifyResult(spotType, placement, forwarder);
            return;
        }

        // The token is passed to neither Task.call nor the continuation. Cancellation is seen only
        // through the explicit checks, so the forwarder is still answered.
        final CancellationToken flag = initTask.getToken();

        Task
                .call(new Callable<SpotInfo>() {
                    @Override
                    public SpotInfo call() {
                        if (flag.isCancellationRequested() || (spotType == AdType2.AD && sessionPrefs.isSuppressed()) ||
                                SpotProcessor.isBlocked(spotData, spotType, placement))
                            return null;

                        Spot entry = SpotProcessor.findSpot(spotData, spotType, placement);

                        if (flag.isCancellationRequested()) return null;

                        if (entry == null) {
                            return null;
                        }

                        // cache init
                        if (AdsSdk.config.cacheEnabled && Flags.debugEnabled) PageDao.load(entry.getCachedName(), config.apiKey);

                        if (!entry.enabled) {
                            return null;
                        }

                        // check for allowance
                        if (!SpotProcessor.isSpotAllowed(entry, AdSession.this)) {
                            return null;
                        }

                        // check cancel flag
                        if (flag.isCancellationRequested()) return null;

                        // No spot counter is recorded here; processRequest records it when the ad
                        // is consumed.
                        final Placement spotObject = SpotProcessor.buildPlacement(entry, AdSession.this, false);

                        SpotInfo result =  new SpotInfo(spotType, placement);
                        result.enabled = true;
                        result.spot = entry;
                        result.spotData = spotObject;

                        return result;
                    }
                }, AdsSdk.singleExecutor)
                .continueWith(new Continuation<SpotInfo, Object>() {
                            @Override
                            public Object then(Task<SpotInfo> task) throws Exception {

                                SpotInfo result = task.getResult();
                                // Any null result, suppression or cancellation is replaced by a
                                // SpotInfo with only type and placement, so the target still
                                // receives a revenue value.
                                if (result == null || (spotType == AdType2.AD && sessionPrefs.isSuppressed()) || flag.isCancellationRequested()) result =  new SpotInfo(spotType, placement);

                                lastResult = result;
                                if (forwarder != null) {
                                    EcpmCallback target = forwarder.target;
                                    if (target != null) {
                                        double ecpm = result.getRevenue();
                                        target.onEcpmComputed(spotType, placement, ecpm);
                                    }
                                }

                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new ElapsedTimer(start), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Report ad consumption event
     */
    public Object processRequest(SpotInfo info, AdRevenue revenue) throws Exception {

        Spot entry = info.spot;
        Placement data = info.spotData;

        adsPrefs.recordSpotCounter(entry.suffix, entry.type);

        final AdElement element = data != null ? SpotProcessor.buildElement(entry, data, this) : null;
        // process event reporting
        tracker.reportAd(info, revenue, element, true);
        return null;
    }

    /**
     * Start auto spot searching for available data & attributes
     */
    public void start(final SessionConfig config, final StateListener listener) {

        // Assigned before validation, so a rejected start still replaces the listener.
        this.listener = listener;

        // Only an EMPTY session can start. A closed session is FINISHED, so starting again needs a
        // new AdSession.
        if (getState() != SpotState.EMPTY) throw new IllegalArgumentException("Session is already started");

        if (TextUtils.isEmpty(config.secretKey)) throw new IllegalArgumentException("You forgot to set secret key!");
        if (TextUtils.isEmpty(config.apiKey)) throw new IllegalArgumentException("You forgot to set api key!");

        this.config = config;

        sessionPrefs = new SessionStats();
        sessionPrefs.open(this.config.apiKey);

        adsPrefs = new StatsStore(this);

        tracker = new EventReporter(this);

        // Static flag: the app-start report goes out once per process until SessionManager.restart
        // clears it.
        if (!EventReporter.initialized) {
            EventReporter.initialized = true;
            tracker.reportAppStart();
        }

        sessionPrefs.recordLaunch(this);

        if (!sessionPrefs.isMuted()) tracker.reportDownload();

        tracker.reportSessionStart();

        // INITIALIZATION makes loadSpot and prepareSpot return early until the fetch completes.
        setState(SpotState.INITIALIZATION);

        initTask = new CancellationTokenSource();
        final CancellationToken flag = initTask.getToken();

        Task
                .call(() -> {
                    if (!Pattern.matches("^(\\d{1,3})(\\.\\d{1,3})?(\\.\\d{1,3})?(-\\w+)?", DeviceInfo.Holder.INSTANCE.getVersionName())) {
                        return null;
                    }

                    ConfigParser fetcher = AdsSdk.configParser;

                    final UserState spotData = fetcher.parse(config);

                    // Attempt report advertising id to server
                    SessionConfig _config = AdSession.this.config;
                    SessionStats _store = sessionPrefs;

                    AdvertisingIdAttribute attr = spotData != null && spotData.getAttributes() != null ? (AdvertisingIdAttribute) spotData.getAttributes().get("serverData") : null;

                    if (attr != null && !TextUtils.isEmpty(attr.advertisingId)) {

                        // A report is sent when the stored token differs from the id, or when
                        // tracking is limited and the stored level differs from the app's version
                        // code.
                        final boolean advertisingIdChanged = !attr.advertisingId.equals(_store.getToken());
                        final boolean levelChanged = attr.limitAdTracking && _store.getLevel() != DeviceInfo.Holder.INSTANCE.getVersionCode();

                        if (advertisingIdChanged || levelChanged) {
                            try {
                                JSONObject postBody = new JSONObject();
                                postBody.put("_a4fea73c3bf1e267ebe8cbbba0944582", attr.advertisingId);
                                String response = fetcher.request("serverData", _config, postBody);

                                if (response != null) {
                                    JSONObject result = new JSONObject(response);
                                    int code = result.optInt("am_error");

                                    // Token and level are saved only after am_error is 0, so a
                                    // failed post is tried again on the next start; exceptions are
                                    // swallowed.
                                    if (code == 0) {
                                        JSONObject dataNode = result.optJSONObject("am_data");

                                        if (dataNode != null) PrefsStore.getInstance(_config.apiKey).storeJson(dataNode);

                                        _store.setToken(attr.advertisingId);
                                        _store.setLevel(DeviceInfo.Holder.INSTANCE.getVersionCode());
                                    }
                                }
                            } catch (Exception e) { /* ignored */ }
                        }
                    }

                    if (flag.isCancellationRequested()) return null;

                    if (spotData == null) return null;

                    long installTime = spotData.installTime;
                    // Saves the install time under k2; SessionManager reads it as the scheduler
                    // timeout.
                    SpotProcessor.getPrefs().edit().putLong("k2", installTime).apply();

                    String apiKey = AdSession.this.config.apiKey;

                    Map<String, Spot> entry = spotData.spots;

                    if (entry != null && !entry.isEmpty()) {

                        // Non-premium data keeps no spots. For premium data, disabled spots and AD
                        // spots named in segments lose their items.
                        if (!spotData.isPremium()) {
                            spotData.setSpots(null);
                        } else {
                            // drop the items of disabled spots
                            for (String key : entry.keySet()) {
                                Spot s = entry.get(key);
                                if (!s.enabled) s.items = null;
                            }

                            List<String> segments = spotData.segments;

                            if (segments != null) {
                                for (String name : segments) {
                                    Spot s = entry.get(Spot.buildKey(AdType2.AD, name));
                                    if (s != null) {
                                        s.items = null;
                                    }
                                }
                            }
                        }
                    }

                    return spotData;
                }, AdsSdk.initExecutor, flag)
                .continueWith(task -> {
                    // If close ran in the meantime, the FINISHED state is left alone.
                    if (flag.isCancellationRequested()) return null;

                    AdSession.this.spotData = task.getResult();

                    if (AdSession.this.spotData != null) {

                        if (AdSession.this.spotData.premium) {
                            // Premium data starts the startup AUTO load with no listener. Its end
                            // moves AUTO_SPOT_PROCESSING to READY, which replays queued calls.
                            setState(SpotState.AUTO_SPOT_PROCESSING);
                            loadSpot(AdType2.AUTO, null, null);
                        } else {
                            setState(SpotState.DEACTIVATED);
                        }

                        tracker.reportDeviceInfo();
                    } else {
                        // The move from INITIALIZATION to NO_DATA, like the move to DEACTIVATED,
                        // also replays queued calls. Those calls then return through their own
                        // early exits.
                        setState(SpotState.NO_DATA);
                        tracker.sendSpotRequest(null, AdType2.AUTO, "missed", null, false);
                    }

                    return null;
                }, Task.UI_THREAD_EXECUTOR, flag);

    }

    /**
     * Relaunches MessageActivity for the on-screen spot when another activity is on top.
     * showSpot's setState(ON_SCREEN) changes nothing here, so currentResult survives.
     */
    public void resumeSpot() {
        Activity top = SessionTracker.getInstance().currentActivity();
        if (getState() == SpotState.ON_SCREEN && top != null && !(top instanceof MessageActivity) && currentResult != null) {
            showSpot(currentResult, false, currentCallback);
        }
    }

    /**
     * @return false if there is no current activity to show the spot from
     */
    public final boolean showSpot(app.spot.model.SpotState current, boolean isNested, SpotCallback listener) {
        SpotHolder holder = current.holder;
        Activity activity = SessionTracker.getInstance().currentActivity();

        currentResult = current;
        currentCallback = listener;

        setState(SpotState.ON_SCREEN);

        if (activity == null) return false;

        AdType2 spotType = currentResult.holder.spot.type;

        // Hides the soft keyboard of the focused view before the ad activity opens.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

        Intent intent = new Intent(activity, MessageActivity.class);
        if (isNested) intent.putExtra("is_nested_creative", true);
        activity.startActivity(intent);

        if (holder.spot.type == AdType2.AD) sessionPrefs.saveLaunchMark();

        // The entry report is sent on the first display only; redisplays find active already true.
        if (!currentResult.active) {
            tracker.reportSpotEntry(holder, current.descriptor, "_db0ab7c959c027987ac120a6f8ddf73e");
            currentResult.active = true;
        }

        return true;
    }

    /**
     * True once startup has ended: the config is read and the AUTO spot is processed.
     */
    public final boolean isStarted() {
        SpotState state = getState();
        return state != SpotState.EMPTY && state != SpotState.INITIALIZATION && state != SpotState.AUTO_SPOT_PROCESSING;
    }

    /**
     * False during startup and while an AUTO spot is on screen; an AD spot on screen does not
     * block.
     */
    public final boolean canShowSpot() {
        SpotState state = getState();

        if (state == SpotState.EMPTY ||
                state == SpotState.INITIALIZATION ||
                state == SpotState.AUTO_SPOT_PROCESSING) return false;

        if (state == SpotState.ON_SCREEN && currentResult != null && currentResult.holder.type == AdType2.AUTO) return false;

        return true;
    }

    /**
     * Cancels background work and drops the listener, so the switch to FINISHED is not reported to
     * it.
     */
    public void close() {
        if (initTask != null) {
            initTask.cancel();
            initTask = null;
        }

        listener = null;

        if (getState() == SpotState.ON_SCREEN) {
            try {
                Activity top = SessionTracker.getInstance().getTopActivity();
                if (top != null && top instanceof MessageActivity) {
                    ((MessageActivity) top).closeActivity();
                } else if (currentResult != null && currentCallback != null) {
                    SpotHolder holder = currentResult.holder;
                    currentCallback.onError(holder.type, holder.key);
                }
            } catch (Exception | Error e) {
                // ignored
            }
        }

        // Must come after the on-screen handling, because leaving ON_SCREEN clears currentResult
        // and currentCallback.
        setState(SpotState.FINISHED);

        spotData = null;
        lastResult = null;

    }

    public synchronized SpotState getState() {
        return state;
    }

    /**
     * Equal states return early. Otherwise the listener is notified, and four kinds of change post
     * a replay of the queued loads and presents. These are leaving an on-screen AUTO spot,
     * AUTO_SPOT_PROCESSING to READY, and INITIALIZATION to DEACTIVATED or NO_DATA. Any other
     * change into FINISHED fails the queued calls instead.
     */
    public final synchronized void setState(SpotState state) {

        if (this.state == state) return;

        // Computed before the assignment, since currentResult may be cleared below.
        boolean oldOnShow = this.state == SpotState.ON_SCREEN && currentResult != null && currentResult.holder.type == AdType2.AUTO;

        SpotState oldState = this.state;
        this.state = state;

        if (this.state != SpotState.ON_SCREEN) {
            currentResult = null;
            currentCallback = null;
        }

        if (this.state != oldState) {
            if (listener != null) listener.onStateChanged(this.state, oldState);
        }

        if (!oldOnShow && !(oldState == SpotState.AUTO_SPOT_PROCESSING && this.state == SpotState.READY) && !(oldState == SpotState.INITIALIZATION && this.state == SpotState.DEACTIVATED)
                && !(oldState == SpotState.INITIALIZATION && this.state == SpotState.NO_DATA)) {
            if (this.state == SpotState.FINISHED) flushPending();
            return;
        }

        // The replay runs later on the handler thread. Each call passes through its own state
        // checks again, and the queues are emptied after iteration.
        handler.post(() -> {
            for (PendingLoad info : pendingLoads) loadSpot(info.spotType, info.place, info.listener);
            pendingLoads.clear();

            for (PendingPresent info : pendingPresents) {
                prepareSpot(info.spotType, info.place, info.callback);
            }

            pendingPresents.clear();
        });
    }

    /**
     * Loads that have a listener get onError, and each present gets a SpotInfo built from type and
     * placement through forward; both queues are then emptied.
     */
    public final void flushPending() {

        for (PendingLoad info : pendingLoads) {
            if (info.listener != null) info.listener.onError(info.spotType, info.place);
        }

        pendingLoads.clear();

        for (PendingPresent info : pendingPresents) {
            info.callback.forward(info.spotType, info.place, new SpotInfo(info.spotType, info.place));
        }

        pendingPresents.clear();
    }

    /**
     * Last step of prepareSpot's chain, reached through ElapsedTimer; it returns null.
     */
    public static Object logElapsed(long start, Task<Object> task) throws Exception {
        return null;
    }
}
