/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.statemachine;

public class BannerState {
    public enum State { STATE_EMPTY, STATE_BANNEREXPANDED }

    private State currentState = State.STATE_EMPTY;

    public State getCurrentState() { return currentState; }
}
