/*
 * Shows the given text as a long-duration Toast in the given context.
 */
package jst.com.paylibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class T {

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
