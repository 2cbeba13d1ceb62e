/*
 * Checks the map screen's filters against the three-parking fixture launched before each test: the
 * type panel, the charge toggle and recommended mode. Results are read either from the request the
 * server last got or from the count shown in the result text.
 */
package com.galsatix.smartpark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.smartpark.event.ShowSurrounFragmentEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest extends AppTestSupport {

    @Before
    public void start() {
        launchNearThreeParkings();
    }

    String count() {
        return ((TextView) view(R.id.tv_query_result)).getText().toString();
    }

    int topIcon(int id) {
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the icon above
        // the text; the shadow reports the resource it was created from.
        return shadowOf(((TextView) view(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void typePanelHighlightsTheTypeAndQueriesIt() {
        tap(R.id.btn_all);
        assertEquals(View.VISIBLE, view(R.id.layout_type_parking).getVisibility());
        // On first opening, the roadside type shows as selected and the all-types icon does not.
        assertEquals(R.drawable.ic_map_park_side_select, topIcon(R.id.tv_parking_type_side));
        assertEquals(R.drawable.ic_map_park_all, topIcon(R.id.tv_parking_type_all));

        tap(R.id.tv_parking_type_indoor);
        assertEquals(View.GONE, view(R.id.layout_type_parking).getVisibility());
        assertEquals("车场", ((TextView) view(R.id.btn_all)).getText().toString());
        // Choosing indoor sends parkType "02" in the next query.
        assertEquals("02", lastQuery().optString("parkType"));

        tap(R.id.btn_all);
        assertEquals(R.drawable.ic_map_park_indoor_select, topIcon(R.id.tv_parking_type_indoor));
        tap(R.id.tv_parking_type_all);
        // Choosing all sends an empty parkType.
        assertEquals("", lastQuery().optString("parkType"));

        tap(R.id.btn_all);
        // Tapping the centre of the panel closes it without choosing a type.
        tap(R.id.layout_type_parking);
        assertEquals(View.GONE, view(R.id.layout_type_parking).getVisibility());
    }

    @Test
    public void chargeFilterTogglesAndKeepsChargingParkings() {
        tap(R.id.rl_charge);
        assertEquals(activity.getColor(R.color.cl_09B89A), ((TextView) view(R.id.tv_charge_name)).getCurrentTextColor());
        assertEquals(R.drawable.ic_map_charge_active, shadowOf(((ImageView) view(R.id.iv_charge_tip)).getDrawable()).getCreatedFromResId());
        // Two of the three fixture rows remain with the charge filter on, and all three come back
        // when it is toggled off.
        assertEquals("2", count());

        tap(R.id.rl_charge);
        assertEquals(activity.getColor(R.color.cl_333333), ((TextView) view(R.id.tv_charge_name)).getCurrentTextColor());
        assertEquals("3", count());
    }

    @Test
    public void recommendedModeKeepsRecommendedUntilHidden() {
        EventBus.getDefault().post(new ShowSurrounFragmentEvent(true));
        tap(R.id.btn_all);
        tap(R.id.tv_parking_type_all);
        // In recommended mode only P2, the one row with recommend set to "1", is counted.
        assertEquals("1", count());

        // Hiding and showing the fragment again leaves recommended mode, and the refreshed list
        // counts all three.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        quiet();
        assertEquals("3", count());
    }
}
