/*
 * Exercises the version-update popup and the call-owner dialog from DialogUtils on a bare
 * Activity. A shared listener appends "confirm" or "cancel" to calls, so each assertion on the
 * whole string also checks the order and number of callbacks across a test. showVersion builds a
 * VersionInfo through Gson and returns the content view of the popup just shown.
 */
package com.galsatix.smartpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsatix.smartpark.bean.VersionInfo;
import com.galsatix.smartpark.listener.DialogListener;
import com.galsatix.smartpark.util.DialogUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUiAutomation;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final StringBuilder calls = new StringBuilder();
    final DialogListener listener = new DialogListener() {
        @Override
        public void confirm() {
            calls.append("confirm");
        }

        @Override
        public void cancel() {
            calls.append("cancel");
        }
    };

    View showVersion(String desc, boolean mandatory) {
        // The JSON uses single quotes, which Gson's lenient fromJson accepts. desc is spliced in
        // unescaped, so it must not contain a quote.
        VersionInfo info = new Gson().fromJson("{'appLatestVersion':'2.1.0','versionDesc':'" + desc + "','isMandatory':" + mandatory + "}", VersionInfo.class);
        DialogUtils.showNewVersionDialog(activity, info, listener);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void versionDialogListsTheChangesAndUndimsOnEitherButton() {
        // Three semicolon-separated changes give three lines and a content height of 120; the
        // two-line "a;b" below gives 60.
        View view = showVersion("修复定位;新增充电筛选;优化列表", false);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("发现新版本2.1.0", ((TextView) view.findViewById(R.id.tv_version_num)).getText().toString());
        ViewGroup lines = view.findViewById(R.id.ll_desc_title);
        assertEquals(3, lines.getChildCount());
        assertEquals("新增充电筛选", ((TextView) lines.getChildAt(1)).getText().toString());
        assertEquals(120, view.findViewById(R.id.rl_version_info_content).getLayoutParams().height);
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_version_close).getVisibility());
        // The window dims to 0.7 while the popup shows and returns to 1 once a button closes it.
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0);

        view.findViewById(R.id.rl_update_version).performClick();
        assertEquals("confirm", calls.toString());
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);

        view = showVersion("a;b", true);
        assertEquals(View.GONE, view.findViewById(R.id.rl_version_close).getVisibility());
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // For a mandatory update, neither the back key nor an outside touch, both injected as real
        // input, closes the popup or finishes the activity.
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(popup.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(60, view.findViewById(R.id.rl_version_info_content).getLayoutParams().height);
        // A description made only of a separator yields no change lines, and the description title
        // is hidden.
        assertEquals(View.GONE, showVersion(";", false).findViewById(R.id.tv_desc_title).getVisibility());
        // Closing a non-mandatory popup reports cancel, appended after the earlier confirm, and
        // undims the window.
        showVersion("a", false).findViewById(R.id.rl_version_close).performClick();
        assertEquals("confirmcancel", calls.toString());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void callOwnerDialogClosesOnlyThroughItsButtons() {
        DialogUtils.callPthoneDialg(activity, "粤B12345", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("呼叫粤B12345车主挪车", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Back is ignored, so the dialog stays open until one of its two buttons is pressed.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals("confirm", calls.toString());
        assertFalse(dialog.isShowing());

        // A fresh dialog is shown for the negative path, and getLatestDialog now returns it rather
        // than the dismissed one.
        DialogUtils.callPthoneDialg(activity, "粤B12345", listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertEquals("confirmcancel", calls.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
