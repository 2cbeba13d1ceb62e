/*
 * Builder collects the button texts, listeners and cancel flag, and create turns them into a new
 * dialog. create inflates the layout, wires both buttons through bind, then sets the content view
 * and the cancel flag. A button click only forwards the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to its listener; nothing here dismisses the dialog, so the listener must do
 * that.
 */
package com.galsatix.smartpark.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.galsatix.smartpark.R;

/**
 * Tells that location is off, with a button to the settings and one to close.
 */
public class JSLocationSysSetDialog extends Dialog {

    public JSLocationSysSetDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        /**
         * The dialog can be dismissed with back unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Every call builds a fresh dialog and layout, so one Builder can create several dialogs.
         */
        public JSLocationSysSetDialog create() {
            final JSLocationSysSetDialog dialog = new JSLocationSysSetDialog(context);
            View view = View.inflate(context, R.layout.dialog_location_set, null);
            bind(dialog, (Button) view.findViewById(R.id.btn_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) view.findViewById(R.id.btn_negative), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * The listener is captured when bind runs, so setters called after create do not change
         * existing dialogs.
         */
        private void bind(final Dialog dialog, Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the button does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
