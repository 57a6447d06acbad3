package com.brilerix.fxcenter.pack;

/**
 * The float ball's visibility: 2 shows it, 3 removes it.
 */
public class StateEvent {
    public int state;

    public StateEvent(int state) {
        this.state = state;
    }

    /**
     * The ball shown: state 2.
     */
    public static StateEvent ready() {
        return new StateEvent(2);
    }

    public int getState() {
        return state;
    }
}
