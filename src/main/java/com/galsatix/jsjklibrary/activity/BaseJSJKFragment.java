/*
 * Builds the fragment's view in two steps. onCreateView stores the inflater and container, calls
 * initView, and returns whatever view setCustomView inflated. onActivityCreated later calls
 * initData, so data loading always runs after the view exists. setCustomView and
 * findContentViewById work only from initView onward, because the inflater and container are null
 * before onCreateView.
 */
package com.galsatix.jsjklibrary.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that builds its view in initView and loads its data in initData, once the activity
 * exists. Subclasses handle their clicks in onClick.
 */
public abstract class BaseJSJKFragment extends Fragment implements View.OnClickListener {

    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        initView(savedInstanceState);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    protected void setCustomView(int layoutId) {
        // attachToRoot is false because the container only supplies layout params; the fragment
        // manager adds the returned view itself.
        contentView = inflater.inflate(layoutId, container, false);
    }

    protected View findContentViewById(int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
