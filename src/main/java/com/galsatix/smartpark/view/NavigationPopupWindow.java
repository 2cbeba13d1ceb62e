/*
 * The window inflates its own layout at full width and wrapped height, and registers itself on
 * four views. Every click on one of those views is forwarded to a single listener, which tells the
 * options apart by the view's id. The class never dismisses itself, so the listener must close the
 * window, including for the close icon.
 */
package com.galsatix.smartpark.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.smartpark.R;

/**
 * The choice of map app for navigation: Baidu, Gaode, Tencent, or close.
 */
public class NavigationPopupWindow extends android.widget.PopupWindow implements View.OnClickListener {

    public interface OnItemClickListener {
        void setOnItemClick(View v);
    }

    private OnItemClickListener onItemClickListener;

    public NavigationPopupWindow(Activity activity) {
        super(View.inflate(activity, R.layout.popup_navigation, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        view.findViewById(R.id.tv_open_baidu_navigation).setOnClickListener(this);
        view.findViewById(R.id.tv_open_gaode_navigation).setOnClickListener(this);
        view.findViewById(R.id.tv_open_tencent_navigation).setOnClickListener(this);
        view.findViewById(R.id.img_navi_close).setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener all four views, the close icon included, do nothing when clicked.
        if (onItemClickListener != null) {
            onItemClickListener.setOnItemClick(v);
        }
    }
}
