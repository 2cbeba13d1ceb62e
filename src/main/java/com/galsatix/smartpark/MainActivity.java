package com.galsatix.smartpark;

import android.app.Activity;
import android.os.Bundle;

import com.galsatix.smartpark.activity.surround.MapSurroundGaoDeFragment;

/**
 * Launcher: shows the nearby-parking map and tells it that it is visible once its view exists.
 */
public class MainActivity extends Activity {

    private final MapSurroundGaoDeFragment mapFragment = new MapSurroundGaoDeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().add(android.R.id.content, mapFragment).commitNow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's view is made when the activity is created, before onPostCreate.
        mapFragment.setUserVisibleHint(true);
    }
}
