/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.statemachine;

/** Idle, then loading the ad's description (xml), then loading the banner itself, then idle again. */
public class LoadingState {
    public enum State { STATE_IDLE, STATE_XMLLOADING, STATE_BANNERLOADING }

    private State currentState = State.STATE_IDLE;

    public State getCurrentState() { return currentState; }

    public void setCurrentState(State state) { currentState = state; }

    public boolean transitionLoadXml() { return move(State.STATE_IDLE, State.STATE_XMLLOADING); }

    public boolean transitionLoadBanner() { return move(State.STATE_XMLLOADING, State.STATE_BANNERLOADING); }

    public boolean transitionFinishLoading() { return move(State.STATE_BANNERLOADING, State.STATE_IDLE); }

    private boolean move(State from, State to) {
        if (currentState != from) {
            return false;
        }
        currentState = to;
        return true;
    }
}
