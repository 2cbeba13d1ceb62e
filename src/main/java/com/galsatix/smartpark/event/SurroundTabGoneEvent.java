package com.galsatix.smartpark.event;

/**
 * Posted when a search result is shown on the map.
 */
public class SurroundTabGoneEvent {

    private final boolean gone;

    public SurroundTabGoneEvent(boolean gone) {
        this.gone = gone;
    }
}
