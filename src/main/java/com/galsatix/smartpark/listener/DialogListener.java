/*
 * Callbacks for a dialog's confirm and cancel choices.
 */
package com.galsatix.smartpark.listener;

public interface DialogListener {

    void confirm();

    void cancel();
}
