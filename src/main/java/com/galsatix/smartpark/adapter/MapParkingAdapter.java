/*
 * Shows one row per ParkingNewInfo from a list reference it shares with its caller. setParkingList
 * swaps that reference and redraws. getView reuses recycled rows and fills in the name, the free
 * and total spaces as format arguments, and the distance converted from metres to kilometres.
 */
package com.galsatix.smartpark.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.jsjklibrary.utils.DecimalFormatUtils;
import com.galsatix.smartpark.R;
import com.galsatix.smartpark.bean.ParkingNewInfo;

import java.util.ArrayList;

/**
 * The parking result list: name, free/total spaces and distance.
 */
public class MapParkingAdapter extends BaseAdapter {

    private final Context context;
    private final Activity activity;
    private ArrayList<ParkingNewInfo> parkingList;

    /**
     * context is used for string resources and activity for inflating rows.
     */
    public MapParkingAdapter(Context context, ArrayList<ParkingNewInfo> parkingList, Activity activity) {
        this.context = context;
        this.parkingList = parkingList;
        this.activity = activity;
    }

    public void setParkingList(ArrayList<ParkingNewInfo> parkingList) {
        // The list is stored as given, not copied, so later changes by the caller show up on the
        // next redraw.
        this.parkingList = parkingList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return parkingList == null ? 0 : parkingList.size();
    }

    @Override
    public ParkingNewInfo getItem(int position) {
        return parkingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and every field is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_map_parking, parent, false);
        }
        // range must parse as a number. It is divided by 1000 and rounded to one decimal, so
        // "1250" shows "1.3km".
        ParkingNewInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_item_park_name)).setText(info.getParkName());
        ((TextView) convertView.findViewById(R.id.tv_item_park_count)).setText(
                context.getString(R.string.parking_space_count, info.getBalanceSpaceNum(), info.getTotalSpaceNum()));
        ((TextView) convertView.findViewById(R.id.tv_item_park_distance)).setText(
                DecimalFormatUtils.changeOneDecimalPoint(Double.parseDouble(info.getRange()) / 1000.0) + "km");
        return convertView;
    }
}
