/*
 * Builds two modal prompts with the same pattern: each button first notifies the DialogListener
 * and then closes its prompt. showNewVersionDialog shows a centered PopupWindow over the activity
 * and dims the activity to alpha 0.7. It fills the popup with one line per ';'-separated entry of
 * the version description, and hides the close button for mandatory updates. Its popup overrides
 * dismiss so that it closes only when unfocusable, which only the buttons arrange. callPthoneDialg
 * shows a non-cancelable AlertDialog with a custom layout that asks to call a car's owner.
 */
package com.galsatix.smartpark.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.jsjklibrary.utils.ScreenUtils;
import com.galsatix.smartpark.R;
import com.galsatix.smartpark.bean.VersionInfo;
import com.galsatix.smartpark.listener.DialogListener;

public class DialogUtils {
    /**
     * 版本更新提示框
     */
    public static void showNewVersionDialog(Activity activity, VersionInfo appReleaseVersionBean, DialogListener dialogListener){
        View view = View.inflate(activity, R.layout.dialog_version_update, null);
        // Anonymous subclass, so that dismissal can be gated on focusability.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            public void dismiss() {
                // Back and taps outside call this too; only the buttons, which first make the
                // popup unfocusable, close it.
                if (!isFocusable()) {
                    super.dismiss();
                }
            }
        };
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The activity stays at 70% alpha until one of the buttons resets it to 1.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(false);
        RelativeLayout rl_version_close = view.findViewById(R.id.rl_version_close);
        RelativeLayout rl_version_info_content = view.findViewById(R.id.rl_version_info_content);
        LinearLayout ll_desc_title = view.findViewById(R.id.ll_desc_title);
        TextView tv_desc_title = view.findViewById(R.id.tv_desc_title);
        TextView tv_version = view.findViewById(R.id.tv_version_num);
        TextView tv_ordinary_update = view.findViewById(R.id.tv_ordinary_update);
        RelativeLayout rl_update = view.findViewById(R.id.rl_update_version);

        tv_version.setText("发现新版本"+appReleaseVersionBean.getAppLatestVersion());
        // For example, "Fix A;Fix B;Fix C" gives three lines. An empty description still yields
        // one empty entry. Only a description made solely of semicolons yields zero entries, which
        // hides the title.
        String[] tv_contentlist = appReleaseVersionBean.getVersionDesc().split(";");
        if (tv_contentlist.length>0){
            tv_desc_title.setVisibility(View.VISIBLE);
        }else {
            tv_desc_title.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_version_info_content.getLayoutParams();
        // Three or more entries get a 120dp content area; one or two get 60dp.
        if (tv_contentlist.length > 2) {
            layoutParams.height = ScreenUtils.dip2px(activity, 120f);
        }else {
            layoutParams.height = ScreenUtils.dip2px(activity, 60f);
        }
        rl_version_info_content.setLayoutParams(layoutParams);
        for (int i = 0; i < tv_contentlist.length; i++) {
            TextView textView = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setLineSpacing(1.2f,1.2f);
            textView.setTextColor(activity.getResources().getColor(R.color.cl_888888));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            textView.setText(tv_contentlist[i]);
            // Each entry is inserted at index i, so entries keep description order ahead of any
            // children the layout already holds.
            ll_desc_title.addView(textView,i,params);
        }
        // For a mandatory update only the update button remains, so the popup cannot be closed
        // without confirming.
        if (appReleaseVersionBean.getIsMandatory()) {
            rl_version_close.setVisibility(View.GONE);
        } else {
            rl_version_close.setVisibility(View.VISIBLE);
        }
        rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.confirm();
                // Must come before dismiss(); otherwise the overridden dismiss ignores the call
                // and the popup stays open.
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

        rl_version_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.cancel();
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        // The popup is focusable, so back and taps outside reach it and not the activity, and it
        // ignores them: only its buttons close it and restore the activity alpha.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Anchored to the decor view and centered, with no offset.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    /**
     * 拨打车主电话
     * */
    public static void callPthoneDialg(Activity activity, String plateNumber, DialogListener dialogListener){
        AlertDialog callDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_call_driver, null);
        // Back and outside taps cannot close it, so only the two buttons do, each after notifying
        // the listener.
        callDialog.setCancelable(false);
        TextView titleTv = view.findViewById(R.id.dialog_title);
        Button btn_negative = view.findViewById(R.id.btn_negative);
        Button btn_positive = view.findViewById(R.id.btn_positive);
        titleTv.setText("呼叫"+plateNumber+"车主挪车");
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.confirm();
                callDialog.dismiss();
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.cancel();
                callDialog.dismiss();
            }
        });
        callDialog.show();
        // The custom layout is set after show(), when the dialog's window exists, replacing the
        // AlertDialog's default content.
        callDialog.setContentView(view);
    }

}
