/*
 * Shows the current ad message of the shared session and carries out the action the user picks. On
 * create or a new intent, bindSession takes state from the SessionManager session's current
 * result. showDialog then either shows a text or graphic dialog under the tag "message_dialog" or,
 * for an action element, runs handleAction at once. handleAction records impressions, clicks and
 * events only while state.loaded is false, then performs the action. closeActivity is the common
 * exit: if the session is still ON_SCREEN it calls onStart on the callback and sets READY, then
 * finishes.
 */
package com.brivirel.am3.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import ads.model.SpotState;
import ads.model.SpotCallback;
import app.attribution.Attribution;
import app.dialog.ButtonMessageDialog;
import app.dialog.GraphicMessageDialog;
import app.spot.model.Placement;
import app.spot.model.SpotDescriptor;
import ad.action.ActionType;
import ad.action.AdAction;
import ad.action.EmailAction;
import ad.action.UrlAction;
import ad.element.ActionElement;
import ad.element.AdElement;
import ad.element.ElementType;
import ads.session.AdSession;
import ads.session.SessionConfig;
import ads.session.SessionManager;
import ads.session.UrlHandler;

import com.brivirel.am3.model.SpotHolder;

import java.util.List;

public class MessageActivity extends FragmentActivity {

  public AdSession adSession;
  public app.spot.model.SpotState state;

  public AdElement getMessage() {
    return state.descriptor;
  }

  public SpotHolder getSpotHolder() {
    return state.holder;
  }

  public boolean isDialogShowing() {
    return (DialogFragment) getSupportFragmentManager().findFragmentByTag("message_dialog") != null;
  }

  public void showDialog() {
    final FragmentManager fragmentManager = getSupportFragmentManager();

    final AdElement msg = getMessage();
    DialogFragment dialog = null;

    // An action element opens no dialog and runs its action directly; any other element type
    // leaves dialog null, so nothing is shown.
    switch (msg.elementType) {
      case Action:
        handleAction(((ActionElement) msg).action);
        break;
      case Text:
        dialog = new ButtonMessageDialog();
        break;
      case Graphic:
        dialog = new GraphicMessageDialog();
        break;
    }
    if (dialog != null) {
      dialog.show(fragmentManager, "message_dialog");
    }
  }

  public void dismissDialog() {
    final DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("message_dialog");
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public Placement getMessageInfo() {
    return state.config;
  }

  @Override public void onBackPressed() {
    // Back is ignored while the dialog is up; without one the activity leaves through
    // closeActivity so the session state is reset.
    if (!isDialogShowing()) {
      closeActivity();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    adSession = SessionManager.getInstance().session;
    // With no session, or a session not ON_SCREEN, the activity closes at once, and closeActivity
    // then leaves the session state alone.
    if (adSession == null || adSession.getState() != SpotState.ON_SCREEN) {
      closeActivity();
    } else {
      bindSession(adSession);

      final SessionConfig config = adSession.config;
      if (state == null) {
        closeActivity();
        return;
      }
      // A restored activity may already hold the dialog fragment, so a second one is not added.
      if (!isDialogShowing()) {
        showDialog();
      }
    }
  }

  public final void bindSession(AdSession session) {
    this.state = session.currentResult;
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    final AdSession session = SessionManager.getInstance().session;
    if (session == null) {
      closeActivity();
      return;
    }
    bindSession(session);

    // A new intent replaces the message: the old dialog is dismissed before the new state is
    // checked and shown.
    if (isDialogShowing()) {
      dismissDialog();
    }

    if (state == null) {
      closeActivity();
      return;
    }

    showDialog();
  }

  /** Notifies the callback and resets the session state if the message is still on screen, then finishes. */
  public void closeActivity() {
    AdSession session = SessionManager.getInstance().session;
    if (session != null) {
      if (session.getState() == SpotState.ON_SCREEN) {
        final SpotCallback callback = session.currentCallback;
        if (callback != null) {
          final app.spot.model.SpotState result = session.currentResult;
          callback.onStart(result.holder.type, result.holder.key);
        }

        // Because the state becomes READY, a later closeActivity call skips onStart.
        session.setState(SpotState.READY);
      }
    }

    finish();
  }

  /** Reports the message and the action once, performs the action and closes the screen when it ends the message. */
  public void handleAction(AdAction action) {
    boolean close = false;

    // Runs only on the first handling of this state. An impression is recorded under the spot's
    // cached name unless the state is already visible, and a text or graphic message has its own
    // tags tracked and a post-action event reported.
    if (!state.loaded) {
      if (!state.visible) {
        adSession.adsPrefs.recordImpression(getSpotHolder().spot.getCachedName());
      }
      if (getMessage().elementType != ElementType.Action) {
        trackEvents(getMessage());
        reportEvent(getMessage(), POST_ACTION_EVENT);
      }
    }

    if (action == null) {
      closeActivity();
      return;
    }

    if (!state.loaded && action.type != ActionType.Creative)
      reportEvent(action, PRE_ACTION_EVENT);

    switch (action.type) {
      case Creative:
        // The copy becomes a new message that is visible but not loaded, so it records no
        // impression but still reports its own events. The screen closes only when showSpot
        // returns false.
        final app.spot.model.SpotState item = new app.spot.model.SpotState(state);
        item.descriptor = (AdElement) action;
        item.metadata = null;
        item.visible = true;
        item.loaded = false;
        item.active = true;
        close = !adSession.showSpot(item, true, adSession.currentCallback);
        break;
      case Close:
        close = true;
        break;
      case Url:
        final UrlAction urlAction = (UrlAction) action;
        openUrl(urlAction, false);
        close = true;
        break;
      // Email leaves close false, so the message stays on screen after the mail app starts; a
      // failure to start it is ignored.
      case Email:
        final EmailAction emailAction = (EmailAction) action;
        try {
          final Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("message/rfc822");

          final String[] strings = { emailAction.address };
          intent.putExtra(Intent.EXTRA_EMAIL, strings);
          intent.putExtra(Intent.EXTRA_SUBJECT, emailAction.subject);
          intent.putExtra(Intent.EXTRA_TEXT, emailAction.body);

          startActivity(intent);
        } catch (Exception e) {

        }
        break;
      // Blocking opens its url like Url but first passes it to Attribution.handleDeepLink.
      case Blocking:
        final UrlAction deeplinkAction = (UrlAction) action;
        openUrl(deeplinkAction, true);
        close = true;
        break;
    }

    if (!state.loaded && action.type != ActionType.Creative) {
      trackEvents(action);
      reportEvent(action, POST_ACTION_EVENT);
    }
    // Once loaded is set, later actions on the same message skip impression and event reporting.
    state.loaded = true;

    if (close) {
      closeActivity();
    }
  }

  public void handleResponse(final SpotDescriptor descriptor) {
    if (descriptor == null){
      closeActivity();
      return;
    }

    handleAction(descriptor.attribute);
  }

  /** Falls back to the placement's url for this action type, then to the placement's own url. */
  public final void openUrl(UrlAction action, boolean reportDeeplink){
    String url = action.url;
    // Fallback order: action.url, then the url of the attribute stored under this action's type,
    // then config.url.
    if (TextUtils.isEmpty(url)) {
      final Placement config = state.config;
      if (config.attributes != null) {
        final UrlAction urlAction = (UrlAction) config.attributes.get(action.type);
        if (urlAction != null){
          url = urlAction.url;
        }
      }
      if (TextUtils.isEmpty(url)) {
        url = config.url;
      }
    }
    if (reportDeeplink) {
      Attribution.handleDeepLink(url);
    }
    if (!TextUtils.isEmpty(url)){
      UrlHandler.InstanceHolder.instance.handleUrl(action, state.holder, url);
      try {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        if (url.startsWith("www."))
          url = "http://" + url;
        intent.setData(Uri.parse(url));
        startActivity(intent);
      } catch (Exception e) {

      }
    }
  }

  public void reportEvent(AdAction action, String event) {
    if (action == null)
      return;

    adSession.tracker.reportSpotEntry(state.holder, action, event);
  }

  public final void trackEvents(AdAction action) {
    if (action == null) return;

    final List<String> tags = action.tags;
    if (tags == null) return;

    // A "click" tag records a click and an "impression" tag records a show; an action carrying
    // both records both.
    if (tags.contains("click"))
      adSession.adsPrefs.recordClick(getMessageInfo(), getSpotHolder());
    if (tags.contains("impression"))
      adSession.adsPrefs.recordShow(getMessageInfo(), getSpotHolder());
  }

  /**
   * Event names for tracker.reportSpotEntry: PRE is reported before an action runs, and POST after
   * it or for the message itself.
   */
  static final String PRE_ACTION_EVENT = "_db0ab7c959c027987ac120a6f8ddf73e";
  static final String POST_ACTION_EVENT = "_1d6b5aac3ee656f48a18fcaae17b5503";
}
