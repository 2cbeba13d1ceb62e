/*
 * An event object that carries one back flag, fixed at construction.
 */
package com.galsatix.smartpark.event;

public class SurroundBackEvent {

    private final boolean back;

    public SurroundBackEvent(boolean back) {
        this.back = back;
    }
}
