/*
 * Robolectric tests of parking search started from the map screen. The map opens
 * SearchParkingActivity with request code 100, a keyword or voice search sends a query carrying
 * searchName and the user's gps, and picking a result finishes with RESULT_OK. Feeding that result
 * back to the map must post SurroundTabGoneEvent, centre the camera on the pick and add an
 * untitled search marker, which relocation removes. Each test starts from one parking, P3 at
 * 22.55,114.07, with the user at 22.54,114.06.
 */
package com.galsatix.smartpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.galsatix.smartpark.activity.SearchParkingActivity;
import com.galsatix.smartpark.event.SurroundTabGoneEvent;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

    /**
     * Subscriber for greenrobot EventBus 2, which finds public methods named onEvent by
     * reflection. The posted flag records that a SurroundTabGoneEvent arrived.
     */
    public static class TabGone {
        boolean posted;

        public void onEvent(SurroundTabGoneEvent event) {
            posted = true;
        }
    }

    @Before
    public void start() {
        parkings = new JSONArray().put(parking("P3", "会展车场", 22.55, 114.07, 30, 50, "2", "1", "0"));
        launch(22.54, 114.06);
    }

    /**
     * Taps a control and checks that it started SearchParkingActivity for a result with request
     * code 100. The returned record is later replayed to the map with receiveResult.
     */
    ShadowActivity.IntentForResult open(int id) {
        tap(id);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchParkingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        return started;
    }

    /**
     * The search marker is told apart from parking markers by its empty title. The method returns
     * null when no such marker is on the map, which relocation is expected to cause.
     */
    Marker searchMarker(AMap map) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getTitle().isEmpty()) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void pickedSearchResultIsShownOnTheMap() {
        ShadowActivity.IntentForResult started = open(R.id.rl_surround_search);
        SearchParkingActivity search = Robolectric.buildActivity(SearchParkingActivity.class, started.intent).setup().get();
        // An empty keyword must send nothing, so the query count stays the same.
        int sent = queries.size();
        search.findViewById(R.id.btn_search).performClick();
        quiet();
        assertEquals(sent, queries.size());

        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("会展");
        search.findViewById(R.id.btn_search).performClick();
        quiet();
        // The keyword goes out as searchName, and the user's fix goes out as gps, longitude first.
        assertEquals("会展", queries.get(queries.size() - 1).optString("searchName"));
        assertEquals("114.06,22.54", queries.get(queries.size() - 1).optString("gps"));
        ListView results = search.findViewById(R.id.lv_search_result);
        // The results list fills asynchronously, so the test waits for the single P3 row before
        // clicking it.
        waitFor(() -> results.getAdapter().getCount() == 1);
        shadowOf(results).performItemClick(0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("2", picked.getStringExtra("parktype"));

        TabGone tabGone = new TabGone();
        // The subscriber is registered only around receiveResult. Posting on the same thread
        // delivers at once, so the flag shows that handling the result posted the event.
        EventBus.getDefault().register(tabGone);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, picked);
        EventBus.getDefault().unregister(tabGone);
        assertTrue(tabGone.posted);
        quiet();
        AMap map = map();
        assertEquals("会展车场", ((TextView) view(R.id.tv_surround_search_text)).getText().toString());
        assertEquals(22.55, map.getCameraPosition().target.latitude, 0);
        assertNotNull(searchMarker(map));
        // Tapping the search marker must not open a parking card.
        fragment.onMarkerClick(searchMarker(map));
        assertEquals(View.GONE, view(R.id.rlayout_parking_item).getVisibility());
        // The latest query carries the picked name, and its position goes in searchGps, longitude
        // first.
        assertEquals("会展车场", lastQuery().optString("searchName"));
        assertEquals("114.07,22.55", lastQuery().optString("searchGps"));

        // Relocating removes the search marker.
        tap(R.id.rl_relocation);
        assertNull(searchMarker(map));
    }

    @Test
    public void voiceSearchSearchesTheRecognisedWords() {
        ShadowActivity.IntentForResult started = open(R.id.iv_speech_recognition);
        SearchParkingActivity search = Robolectric.buildActivity(SearchParkingActivity.class, started.intent).setup().get();
        // Opened with the voice flag, the search screen starts speech recognition for a result
        // straight away.
        ShadowActivity.IntentForResult speech = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());

        // Two recognition candidates are returned, and only the first is expected as searchName.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("会展", "回zhan")));
        shadowOf(search).receiveResult(speech.intent, Activity.RESULT_OK, heard);
        quiet();
        assertEquals("会展", lastQuery().optString("searchName"));
        ListView results = search.findViewById(R.id.lv_search_result);
        waitFor(() -> results.getAdapter().getCount() == 1);
    }
}
