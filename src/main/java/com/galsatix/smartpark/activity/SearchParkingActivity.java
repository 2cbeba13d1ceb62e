/*
 * The keyword comes either from the search button or from the speech recogniser's first result.
 * search posts a JSON query with the stored fix, client id and saved radius to the parking-list
 * endpoint. The reply is parsed on OkHttp's thread into ParkingNewInfo objects, then swapped into
 * mResultList and the adapter on the UI thread. A tapped row's gps string is split into
 * coordinates and returned to the caller, and the screen closes.
 */
package com.galsatix.smartpark.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.galsatix.smartpark.R;
import com.galsatix.smartpark.adapter.MapParkingAdapter;
import com.galsatix.smartpark.base.GlobalApplication;
import com.galsatix.smartpark.bean.ParkingNewInfo;
import com.galsatix.smartpark.callback.CommonHttpCallback;
import com.galsatix.smartpark.common.Constants;
import com.galsatix.smartpark.http.HttpUtils;
import com.galsatix.smartpark.util.SPManageUtils;
import com.galsatix.smartpark.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import jst.com.paylibrary.utils.T;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Searches parkings by name around the stored fix. Picking one returns its name, latitude,
 * longtitude and parktype. With isSpeechRecognition the keyword comes from the speech recogniser.
 */
public class SearchParkingActivity extends Activity {

    /**
     * onActivityResult matches this code to tell the recogniser's reply apart from any other
     * result.
     */
    private static final int REQUEST_SPEECH = 1;

    private EditText mEtKeyword;
    private MapParkingAdapter mAdapter;
    /**
     * This list is handed to the adapter at construction, and each reply replaces both references,
     * so a row position always indexes the list on screen.
     */
    private ArrayList<ParkingNewInfo> mResultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_parking);
        mEtKeyword = (EditText) findViewById(R.id.et_search_keyword);
        mAdapter = new MapParkingAdapter(this, mResultList, this);
        ListView listView = (ListView) findViewById(R.id.lv_search_result);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParkingNewInfo info = mResultList.get(position);
                // gps holds the longitude first, so "113.9,22.5" yields latitude 22.5 and
                // longtitude 113.9. A value without a comma, or with parts that are not numbers,
                // throws here.
                String[] gps = info.getGps().split(",");
                Intent data = new Intent();
                data.putExtra("name", info.getParkName());
                data.putExtra("latitude", Double.parseDouble(gps[1]));
                // The key is spelled "longtitude", and callers reading the result must use the
                // same spelling.
                data.putExtra("longtitude", Double.parseDouble(gps[0]));
                data.putExtra("parktype", info.getParkType());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mEtKeyword.getText().toString());
            }
        });
        // The recogniser launches only on first creation. After a rotation savedInstanceState is
        // non-null, so it is not started again.
        if (savedInstanceState == null && getIntent().getBooleanExtra("isSpeechRecognition", false)) {
            Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(speech, REQUEST_SPEECH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition returns another result code and leaves the box unchanged.
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // Only the first candidate is used. It is put in the box so the user can edit it
                // and search again.
                mEtKeyword.setText(results.get(0));
                search(results.get(0));
            }
        }
    }

    /**
     * Sends the parking query with searchName set to the keyword; an empty keyword sends nothing.
     */
    private void search(String keyword) {
        // Only null or zero length stops the request here; a keyword made of spaces is still sent.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        GlobalApplication app = GlobalApplication.instance();
        JSONObject param = new JSONObject();
        try {
            param.put("appVersion", Constants.APP_VERSION_NAME);
            param.put("clientId", app.getClientId());
            param.put("deviceType", "1");
            // Longitude comes first, matching ParkingNewInfo's gps. Both values are 0.0 until
            // LocationUtil has stored a fix.
            param.put("gps", app.getLocationLongtitude() + "," + app.getLocationLatitude());
            param.put("searchName", keyword);
            // This is the saved radius in metres, or 5000 when none is stored.
            param.put("range", SPManageUtils.getInstance(app).getSPString(Constants.LOCATION_RANGE_KEY, "5000"));
            param.put("parkType", "");
        } catch (JSONException e) {
            // Every value here is a string, so this only turns the checked exception that put
            // declares into an unchecked one.
            throw new IllegalStateException(e);
        }
        // Both callbacks run on OkHttp's thread, so all view work is handed to runOnUiThread.
        HttpUtils.sendHttpRequest(Constants.QUERY_PARKING_LIST, param.toString(), new CommonHttpCallback(this) {
            @Override
            public void onFailure(Call call, final IOException e) {
                super.onFailure(call, e);
                // The base class logs the failure first; then the exception message is shown as a
                // long toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showLong(SearchParkingActivity.this, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                super.onResponse(call, response);
                final ArrayList<ParkingNewInfo> list = new ArrayList<>();
                try {
                    // A reply without data throws JSONException, and one without
                    // queryParkListBeanList gives null. In either case the list stays empty, and
                    // the shown results are cleared.
                    JSONArray array = new JSONObject(response.body().string()).getJSONObject("data").optJSONArray("queryParkListBeanList");
                    if (array != null) {
                        // The TypeToken keeps the element type ParkingNewInfo, which erasure would
                        // otherwise lose.
                        list.addAll(new Gson().<ArrayList<ParkingNewInfo>>fromJson(array.toString(), new TypeToken<ArrayList<ParkingNewInfo>>() {
                        }.getType()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both references change together on the UI thread, so item clicks and the
                        // adapter always see the same list.
                        mResultList = list;
                        mAdapter.setParkingList(list);
                    }
                });
            }
        });
    }
}
