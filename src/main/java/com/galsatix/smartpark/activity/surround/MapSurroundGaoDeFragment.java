/*
 * Shows a map centred on the device's location, asks a server for parking lots near that point or
 * near a searched place, and presents them as numbered markers, a slide-up list and a detail card.
 * The location client feeds onLocationChanged, whose first fix recentres the camera and starts
 * queryParkingInfoList; camera stops, filter taps, the charge toggle, becoming visible and search
 * results also start it. Each response is parsed on the UI thread into mParkingList, which the
 * list adapter shares, and drawParkingMarkerStateIcon then rebuilds mMarkerList so that marker i,
 * titled "i", belongs to list entry i. Marker and list taps resolve to that index through
 * mSelectPosition, which the detail page and the navigation popup read, while
 * switchDynicMarkerDisplay swaps the selected and unselected icons. The map view's lifecycle calls
 * and the location client's start and stop follow the fragment's own lifecycle methods.
 */
package com.galsatix.smartpark.activity.surround;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsatix.jsjklibrary.activity.BaseJSJKFragment;
import com.galsatix.jsjklibrary.utils.DecimalFormatUtils;
import com.galsatix.jsjklibrary.utils.L;
import com.galsatix.jsjklibrary.utils.ListUtils;
import com.galsatix.jsjklibrary.utils.PreferencesUtils;
import com.galsatix.jsjklibrary.utils.ScreenUtil;
import com.galsatix.jsjklibrary.utils.ScreenUtils;
import com.galsatix.smartpark.R;
import com.galsatix.smartpark.activity.SearchParkingActivity;
import com.galsatix.smartpark.activity.base.WebViewActivity;
import com.galsatix.smartpark.adapter.MapParkingAdapter;
import com.galsatix.smartpark.base.GlobalApplication;
import com.galsatix.smartpark.bean.LatLonPointBean;
import com.galsatix.smartpark.bean.ParkingNewInfo;
import com.galsatix.smartpark.bean.TipBean;
import com.galsatix.smartpark.callback.CommonHttpCallback;
import com.galsatix.smartpark.common.Constants;
import com.galsatix.smartpark.event.ShowSurrounFragmentEvent;
import com.galsatix.smartpark.event.SurroundBackEvent;
import com.galsatix.smartpark.event.SurroundTabGoneEvent;
import com.galsatix.smartpark.http.HttpUtils;
import com.galsatix.smartpark.util.MapDecryptUtil;
import com.galsatix.smartpark.util.MathematicsUtils;
import com.galsatix.smartpark.util.SPManageUtils;
import com.galsatix.smartpark.util.StringUtils;
import com.galsatix.smartpark.view.JSLocationSysSetDialog;
import com.galsatix.smartpark.view.NavigationPopupWindow;
import com.galsatix.smartpark.view.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import jst.com.paylibrary.utils.T;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * function 附近页面
 */
public class MapSurroundGaoDeFragment extends BaseJSJKFragment implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {
    /**
     * Request code for the settings screen opened from checkGPSIsOpen; a RESULT_OK for it in
     * onActivityResult restarts the location client.
     */
    private static final int SYS_LOCATION_CODE = 2;
    /**
     * Request code shared by the text search and speech search launches of SearchParkingActivity;
     * onActivityResult handles the returned point, name and type under it.
     */
    private static final int CODE_RESULT_FOR_PARKING_SEARCH = 100;
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 3;
    /**
     * Only the annotated permissionLocation handlers near the end of the class refer to this code.
     */
    private static final int REQUECT_CODE_LOCATION = 1;

    // 高德地图相关定义
    private MapView gaodeMapView;
    /**
     * Fetched from gaodeMapView once in initMapViewData and reused afterwards for camera moves,
     * markers and clearing.
     */
    private AMap gaodeMap;
    /**
     * Continuous client that delivers fixes to onLocationChanged; onResume starts it, onPause
     * stops it and onDestroy destroys it.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Handed in by the map through activate once the my-location layer is on, and set back to null
     * by deactivate; onLocationChanged pushes the first fix into it.
     */
    private LocationSource.OnLocationChangedListener mListener = null;
    private MyLocationStyle myLocationStyle;
    /**
     * Latest fix from onLocationChanged; the relocation button animates back to it, and a 0,0
     * value makes that button open the settings dialog instead.
     */
    private LatLng gaodeLatlng;
    private boolean isMapStatusChange;
    // 路线规划页面
    private NavigationPopupWindow navPop;
    /**
     * Markers for the current mParkingList, in list order, so marker i shows entry i;
     * drawParkingMarkerStateIcon destroys and rebuilds them after each response.
     */
    private List<Marker> mMarkerList = new ArrayList<Marker>();
    private float zoomNum = 17;
    /**
     * True until a fix has recentred the camera and sent the first "01" query; becoming visible
     * and a granted location permission set it back so the next fix does both again.
     */
    private boolean isFirstLoc = true;
    /**
     * True while the card comes from a marker tap; onCameraChangeFinish hides the card only when
     * it is false, so the camera move after a tap does not close it.
     */
    private boolean isClickMarker = false;
    /**
     * Last camera target or searched point; onActivityResult recentres the camera on it and uses
     * it as the search point of the query.
     */
    private LatLng mMoveToLatLng;
    /**
     * Same point as gaodeLatlng; every query sends it as gps, and the callers skip the query while
     * it is still null.
     */
    private LatLng mCurrntLocation;
    /**
     * Application object that stores the latest location, address and region, and that
     * showNavigationSheetDialog reads the route start from.
     */
    private GlobalApplication mContext;
    private boolean permissionLocation = false;

    private MapParkingAdapter mParkingAdapter;
    /**
     * Single list shared with mParkingAdapter; each response clears and refills it in place, and
     * positions in it are the indexes used by markers, list taps and mSelectPosition.
     */
    private ArrayList<ParkingNewInfo> mParkingList;
    private ArrayList<ParkingNewInfo> mParkingListRemovedDuplicated = new ArrayList<>();

    private TextView mTvParkingName;
    private TextView mTvLeftParkingCompany;        //还有剩余车位
    private TextView mTvParkingDesc;
    private TextView mTvParkingLeft;
    private TextView mTvParkingAll;
    private TextView mTvParkingDistance;
    private TextView mTvParkingDistanceUnit;
    private ImageView mImgviewParkingNavigation;
    private TextView mTvRecommendTip;
    private TextView mTvIndoorTip;
    private TextView mTvRoadTip;
    private TextView mTvChargeTip;
    private TextView mTvWithholdingTip;
    private TextView mTvMonthcardTip;
    private TextView mTvRentTip;

    private TextView mTvDataResult;
    private TextView mTvDataQueryType;
    private TextView mTvQueryErrorToast;


    //------控件-------
    private Button mBtnParkingTypeShow;
    private TextView mTvParkingTypeAll;
    private TextView mTvRoadsideParkingType;
    private TextView mTvIndoorParkingType;
    private RelativeLayout mRlSurroundSearch;
    private TextView mTvSearch;
    private View mViewParkUnderLine;

    private RelativeLayout mRlRelocation;
    private RelativeLayout mRalyoutDataResult;
    private RelativeLayout mRalyoutResult;
    private RelativeLayout mRlNoParkData;
    private ScrollLayout mScrollDown;
    private ImageView mIvSurroundBack;
    private RelativeLayout mRlSurroundBack;
    private RelativeLayout mRlayoutParkingItem;
    private ContentListView mListView;
    private RelativeLayout mLayoutType;
    private LinearLayout mllTotalParkCount;
    private RelativeLayout mRlCloseParklist;
    private RelativeLayout mLayoutCharge;
    private TextView mTvChargeName;
    private ImageView mIvChargeTip;


    /**
     * Index into mParkingList of the entry chosen by a list tap or a marker tap;
     * startDetailActivity and the navigation button read that entry.
     */
    private int mSelectPosition;
    private String endAdress;
    private String startAdress;
    private String searchParkType;
    private String searchPoiName;
    /**
     * Type filter sent as parkType: "" for the all button, "01" for the roadside button, "02" for
     * the lot button; showParkingType highlights the matching icon from it.
     */
    private String parkingTypeSelect = "";
    /**
     * Charge filter, "0" or "1", flipped by the rl_charge button. It is not sent to the server;
     * when it is "1" the response handler keeps only entries whose ifFav is "1".
     */
    private String chargingTypeSelect = "0";
    private LatLonPointBean startBean = null;
    private LatLonPointBean endBean = null;
    /**
     * Camera centre used by the last query from onCameraChangeFinish; a new query there needs the
     * camera to stop at least 2500 m from it.
     */
    private LatLng mLastCenterLatLng = null;
    /**
     * Set from ShowSurrounFragmentEvent and cleared when the fragment is hidden; while true and
     * the charge filter is "0", the response handler keeps only entries whose isRecommend is "1".
     */
    private boolean isShowRecommendParking;   //加载推荐车场

    /**
     * Selection state for marker icons: mItemPosition is the selected index, mLastBeforeIndex the
     * previously selected one, and mLastBitmapDescriptor the icon to restore on it when the
     * selection moves.
     */
    private int mItemPosition = 0;
    private int mLastBeforeIndex = -1;
    private BitmapDescriptor mLastBitmapDescriptor;
    /**
     * Set when a search result arrives; while true setUserVisibleHint returns at once, so its
     * reset cannot wipe the search marker and results. The query's response, failure or exception
     * clears it.
     */
    boolean fromSearch = false;
    /**
     * At most one search marker exists: it is destroyed before a new one is added and when
     * relocating. Its empty title makes onMarkerClick ignore it.
     */
    private Marker searchMarker;
    private boolean isQueryDataNull;
    /**
     * True when the slide-up panel last reported the close state; the response handler shows the
     * close-list button only in that case.
     */
    private boolean isScrollToClose;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_gaode_map_surround_fragment);
        gaodeMapView = (MapView) findContentViewById(R.id.gaode_mapview);
        // MapView needs onCreate with the saved state before it draws; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the remaining lifecycle calls.
        gaodeMapView.onCreate(savedInstanceState);
        mTvQueryErrorToast = (TextView) findContentViewById(R.id.tv_query_error_toast);
        mRlRelocation = (RelativeLayout) findContentViewById(R.id.rl_relocation);
        mRlSurroundBack = (RelativeLayout) findContentViewById(R.id.rl_surround_back);
        mRlSurroundSearch = (RelativeLayout) findContentViewById(R.id.rl_surround_search);
        mTvSearch = (TextView) findContentViewById(R.id.tv_surround_search_text);

        mScrollDown = (ScrollLayout) findContentViewById(R.id.scroll_down_layout);
        mListView = (ContentListView) findContentViewById(R.id.list_view);

        mRalyoutDataResult = (RelativeLayout) findContentViewById(R.id.rlayout_query_data_result);
        mRalyoutResult = (RelativeLayout) findContentViewById(R.id.ralyout_query_result);
        mRlNoParkData = (RelativeLayout) findContentViewById(R.id.rl_no_parking_data);
        mTvDataResult = (TextView) findContentViewById(R.id.tv_query_result);
        mTvDataQueryType = (TextView) findContentViewById(R.id.tv_query_type);
        mBtnParkingTypeShow = (Button) findContentViewById(R.id.btn_all);
        mTvParkingTypeAll = (TextView) findContentViewById(R.id.tv_parking_type_all);
        mTvRoadsideParkingType = (TextView) findContentViewById(R.id.tv_parking_type_side);
        mTvIndoorParkingType = (TextView) findContentViewById(R.id.tv_parking_type_indoor);
        mIvSurroundBack = (ImageView) findContentViewById(R.id.imgview_surround_back);
        mLayoutType = (RelativeLayout) findContentViewById(R.id.layout_type_parking);
        mllTotalParkCount = (LinearLayout) findContentViewById(R.id.ll_total_park_count);
        mRlCloseParklist = (RelativeLayout) findContentViewById(R.id.rl_close_parklist);

        mLayoutCharge = (RelativeLayout) findContentViewById(R.id.rl_charge);
        mTvChargeName = (TextView) findContentViewById(R.id.tv_charge_name);

        mIvChargeTip = (ImageView) findContentViewById(R.id.iv_charge_tip);
        mViewParkUnderLine = findContentViewById(R.id.view_park_query_underline);

        mLayoutCharge.setOnClickListener(this);
        mLayoutType.setOnClickListener(this);
        mTvParkingTypeAll.setOnClickListener(this);
        mTvRoadsideParkingType.setOnClickListener(this);
        mTvIndoorParkingType.setOnClickListener(this);
        mBtnParkingTypeShow.setOnClickListener(this);
        mRlSurroundBack.setOnClickListener(this);
        mRlRelocation.setOnClickListener(this);
        mRlSurroundSearch.setOnClickListener(this);
        mRalyoutDataResult.setOnClickListener(this);
        mRlSurroundBack.setVisibility(View.GONE);

        findContentViewById(R.id.iv_speech_recognition).setOnClickListener(this);
        findContentViewById(R.id.rl_close_parklist).setOnClickListener(this);
        initParkingItemView();
        // Needed for onEventMainThread to receive ShowSurrounFragmentEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built over mParkingList, so the list position is also the index
                // the detail page reads.
                mSelectPosition = position;
                startDetailActivity();

            }
        });


        // Lays the screen out for each panel state. In the close state the result header hides,
        // the close-list button shows, the count row gets top margin 12 and the list a rounded
        // background; every other state reverses these and uses margin 70. The panel margin is 120
        // dp when open, 20 dp when closed and 80 dp otherwise.
        mScrollDown.setOnMoveActionListener(new ScrollLayout.OnMoveActionListener() {
            @Override
            public void OnMove(String type) {
                mRalyoutDataResult.setVisibility(StringUtils.isEquals(type, ScrollLayout.OnMoveType.ON_MOVE_TO_CLOSE.name()) ? View.GONE : View.VISIBLE);
                mViewParkUnderLine.setVisibility(StringUtils.isEquals(type, ScrollLayout.OnMoveType.ON_MOVE_TO_OPEN.name()) ? View.VISIBLE : View.GONE);
                mRlCloseParklist.setVisibility(StringUtils.isEquals(type, ScrollLayout.OnMoveType.ON_MOVE_TO_CLOSE.name()) ? View.VISIBLE : View.GONE);
                setMarignsTop(StringUtils.isEquals(type, ScrollLayout.OnMoveType.ON_MOVE_TO_CLOSE.name()) ? 12 : 70);
                isScrollToClose = StringUtils.isEquals(type, ScrollLayout.OnMoveType.ON_MOVE_TO_CLOSE.name());
                mListView.setBackground(StringUtils.isEquals(type, ScrollLayout.OnMoveType.ON_MOVE_TO_CLOSE.name()) ? getResources().getDrawable(R.drawable.shape_top_radius_style) : getResources().getDrawable(R.drawable.shape_white));
                // dip2px turns the chosen dp into pixels, so on a density-2 screen the open state
                // places the panel 240 px down.
                setScrollMarignsTop(ScreenUtils.dip2px(getContext(), StringUtils.isEquals(type, ScrollLayout.OnMoveType.ON_MOVE_TO_OPEN.name()) ? 120 : (StringUtils.isEquals(type, ScrollLayout.OnMoveType.ON_MOVE_TO_CLOSE.name()) ? 20 : 80)));

            }
        });
        // The panel starts out of view; a response with entries scrolls it open.
        mScrollDown.setToExit();
    }


    /**
     * The top value is applied as raw pixels with no dp conversion, so the 12 or 70 passed in are
     * pixels.
     */
    private void setMarignsTop(int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mllTotalParkCount.getLayoutParams();
        layoutParams.topMargin = top;
        mllTotalParkCount.setLayoutParams(layoutParams);
    }

    /**
     * Expects pixels that the caller has already converted, and relies on the panel's parent
     * handing out RelativeLayout params.
     */
    private void setScrollMarignsTop(int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollDown.getLayoutParams();
        layoutParams.topMargin = top;
        mScrollDown.setLayoutParams(layoutParams);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {   // fragment的状态回调
        L.d("cxd", "---setUserVisibleHint---");
        try {
            if (fromSearch) return;
            if (isVisibleToUser) {
                isScrollToClose = false;
                //切换不同Fragment重新滚动，隐藏控件并显示附近FRagemnt
                mScrollDown.setToExit();
                mRlayoutParkingItem.setVisibility(View.GONE);
                mRlCloseParklist.setVisibility(View.GONE);
                isClickMarker = false;
                // mMarkerList only drops its references here; gaodeMap.clear below removes the
                // markers, including the search marker, from the map.
                mMarkerList.clear();
                searchPoiName = "";
                mTvSearch.setText(searchPoiName);
                if (gaodeMap != null) {
                    gaodeMap.clear();
                }
                if (mParkingList != null) {
                    mParkingList.clear();
                }
                parkingTypeSelect = "";
                //重置车场网络请求
                if (mCurrntLocation != null && !fromSearch)
                    queryParkingInfoList(mCurrntLocation.latitude, mCurrntLocation.longitude, -1, -1, parkingTypeSelect, "");
                mBtnParkingTypeShow.setText("全部");
                parkingTypeSelect = "";
                // Together with the permission check this lets the next fix recentre the camera
                // and send the "01" query.
                isFirstLoc = true;
                checkLocationPermission();
            } else {
                // Dropping the recommend filter here means the next showing lists every lot unless
                // another event sets it again.
                isShowRecommendParking = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = (GlobalApplication) getActivity().getApplicationContext();
        mParkingList = new ArrayList<>();
        mParkingAdapter = new MapParkingAdapter(mContext, mParkingList, getActivity());
        initMapViewData();
        initScrollLayoutData();

    }

    /**
     * function 初始化地图及定位
     */
    private void initMapViewData() {
        // 显示地图
        if (gaodeMap == null) {
            gaodeMap = gaodeMapView.getMap();
        }
        // 设置定位监听
        gaodeMap.setLocationSource(this);
        // 设置定位图标样式等
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Both colours have alpha 0, so the accuracy circle around the location dot is invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        gaodeMap.setMyLocationStyle(myLocationStyle);
        gaodeMap.setMyLocationEnabled(true);

        // This client runs apart from the map's my-location layer; its fixes reach
        // onLocationChanged every 2000 ms because once-location mode is off.
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(this);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are refused, so simulated fixes never reach onLocationChanged.
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        // This fragment is the marker-click listener and the main camera listener; its
        // onCameraChangeFinish applies the 2500 m rule.
        gaodeMap.setOnMarkerClickListener(this);
        gaodeMap.setOnCameraChangeListener(this);
        // 添加地图移动监听事件
        gaodeMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Unlike onCameraChangeFinish, this listener has no distance check: every camera
                // stop after the first fix sends a query with the device location as gps and the
                // camera centre as the search point.
                mMoveToLatLng = cameraPosition.target;
                if (mCurrntLocation == null || mMoveToLatLng == null)
                    return;
                queryParkingInfoList(mCurrntLocation.latitude, mCurrntLocation.longitude, mMoveToLatLng.latitude, mMoveToLatLng.longitude, parkingTypeSelect, "");
            }
        });


    }

    public void startLocation() {
        // The null check covers onResume or a permission grant arriving before initMapViewData has
        // built the client.
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        L.d("cxd", "onLocationChanged **** isFirstLoc = " + isFirstLoc);
        // A null fix is ignored and leaves the previous location in place.
        if (null == aMapLocation) {
            return;
        }
        gaodeLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        mCurrntLocation = gaodeLatlng;
        mContext.setLocationLatitude(gaodeLatlng.latitude);
        mContext.setLocationLongtitude(gaodeLatlng.longitude);
        mContext.setLocationAddress(aMapLocation.getAddress());
        // Region is the province and city strings joined with no separator.
        mContext.setLocationRegion(aMapLocation.getProvince() + aMapLocation.getCity());
        // 首次定位
        if (isFirstLoc) {
            // 移动地图到当前位置
            gaodeMap.moveCamera(CameraUpdateFactory
                    .zoomTo(18f));
            gaodeMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
            // Relies on activate having supplied mListener before the first fix.
            mListener.onLocationChanged(aMapLocation);
            isFirstLoc = false;
            if (mCurrntLocation == null) {
                return;
            }
            // The first query after a fix uses type "01". A 0.0 search point means none, as
            // queryParkingInfoList handles it.
            parkingTypeSelect = "01";
            queryParkingInfoList(mCurrntLocation.latitude, mCurrntLocation.longitude, 0.0, 0.0, parkingTypeSelect, "");

        }
    }

    /**
     * function 检测位置权限：第一次检查没有就去请求，关闭之后就会回到当前页面，然后
     * 走到当前界面的onRequestPermissionsResult中
     */

    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            MPermissions.requestPermissions(this, WRITE_COARSE_LOCATION_REQUEST_CODE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * function 检查系统定位是否打开
     */
    private void checkGPSIsOpen() {
        JSLocationSysSetDialog.Builder builder = new JSLocationSysSetDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The intent starts as the location-source settings action, but on API 9 and up
                // its action and data are replaced, so those devices open this app's details page
                // instead.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                }
                startActivityForResult(intent, SYS_LOCATION_CODE);
                dialog.dismiss();
            }
        }).setNegativeButton("不了，谢谢", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * All three callbacks are empty; the listener is only set on the panel in
     * initScrollLayoutData.
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {

        @Override
        public void onScrollProgressChanged(float currentProgress) {

        }

        @Override
        public void onChildScroll(int top) {

        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {


        }
    };


    /**
     * ScrollLayout数据初始化
     */
    private void initScrollLayoutData() {
        mScrollDown.setScrollLength(ScreenUtils.dip2px(getActivity(), 70));
        mScrollDown.setMinOffset(0);
        mScrollDown.setMaxOffset((int) (ScreenUtil.getScreenHeight(getActivity()) * 0.5));
        mScrollDown.setExitOffset(ScreenUtil.dip2px(getActivity(), 50));
        mScrollDown.setIsSupportExit(true);
        mScrollDown.setAllowHorizontalScroll(true);
        mScrollDown.setOnScrollChangedListener(mOnScrollChangedListener);
        mScrollDown.setToExit();
        // Alpha 0 makes the panel's own background invisible, so only the list's drawable shows.
        mScrollDown.getBackground().setAlpha(0);
        mScrollDown.setmListView(mListView);

    }

    /**
     * Opens the web detail page for the entry at mSelectPosition, passing its values as query
     * parameters. The JSON extra is always an empty object.
     */
    private void startDetailActivity() {
        JSONObject jsonObject = new JSONObject();
        Intent intent = new Intent();
        String parkNo = mParkingList.get(mSelectPosition).getParkNo();         //车场Id
        String range = mParkingList.get(mSelectPosition).getRange();    //车场距离当前定位位置的距离
        String billRuleId = mParkingList.get(mSelectPosition).getBillRuleId();
        String gps = mParkingList.get(mSelectPosition).getGps();
        String parkType = mParkingList.get(mSelectPosition).getParkType();
        String parkAreaId = mParkingList.get(mSelectPosition).getParkAreaId();
        // Values are joined into the URL as they come. For parkNo "P1" and range "300" it starts
        // "?parkCode=P1&distance=300"; parkAreaId is appended only when non-empty. gps holds the
        // coordinates after addMarkers shifted them.
        String url = Constants.PARK_PARK_INFO + "?parkCode=" + parkNo + "&distance=" + range
                + "&billRuleId=" + billRuleId
                + "&parkType=" + parkType
                + "&gps=" + gps
                + (TextUtils.isEmpty(parkAreaId) ? "" : ("&parkAreaId=" + parkAreaId));

        intent.setClass(getActivity(), WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL_INTENT", url);
        intent.putExtra("WEBVIEW_PARAM_INTENT", jsonObject.toString());
        intent.putExtra("IS_INTERNAL_H5_WEBVIEW", true);
        intent.putExtra("WEBVIEW_HAS_NATIVE_TITLEBAR", true);
        // NEW_TASK lets the page start outside the usual task stacking.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Binds the views of the single detail card; a card tap opens the detail page and the
     * navigation icon opens the route popup, both for mSelectPosition.
     */
    private void initParkingItemView() {
        mRlayoutParkingItem = (RelativeLayout) findContentViewById(R.id.rlayout_parking_item);
        mTvParkingName = (TextView) findContentViewById(R.id.tv_parking_name);
        mTvLeftParkingCompany = (TextView) findContentViewById(R.id.tv_left_parking_company);
        mTvParkingDesc = (TextView) findContentViewById(R.id.tv_parking_desc);
        mTvParkingLeft = (TextView) findContentViewById(R.id.tv_left_parking_count);
        mTvParkingAll = (TextView) findContentViewById(R.id.tv_all_parking_count);
        mTvParkingDistance = (TextView) findContentViewById(R.id.tv_distance);
        mTvParkingDistanceUnit = (TextView) findContentViewById(R.id.tv_distance_unit);
        mImgviewParkingNavigation = (ImageView) findContentViewById(R.id.imgview_parking_navigation);
        mTvRecommendTip = (TextView) findContentViewById(R.id.tv_recommend_tip);
        mTvIndoorTip = (TextView) findContentViewById(R.id.tv_indoor_tip);
        mTvRoadTip = (TextView) findContentViewById(R.id.tv_road_tip);
        mTvChargeTip = (TextView) findContentViewById(R.id.tv_charge_tip);
        mTvWithholdingTip = (TextView) findContentViewById(R.id.tv_withholding_tip);
        mTvMonthcardTip = (TextView) findContentViewById(R.id.tv_monthcard_tip);
        mTvRentTip = (TextView) findContentViewById(R.id.tv_rent_tip);

        mRlayoutParkingItem.setOnClickListener(this);
        mImgviewParkingNavigation.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_surround_back:
                // The hosting screen reacts to this event; this fragment only posts it.
                EventBus.getDefault().post(new SurroundBackEvent(true));
                break;
            case R.id.rl_close_parklist:
                mRalyoutDataResult.setVisibility(View.VISIBLE);
                mViewParkUnderLine.setVisibility(View.VISIBLE);
                mRlCloseParklist.setVisibility(View.GONE);
                mListView.setBackground(getResources().getDrawable(R.drawable.shape_top_radius_style));
                mListView.setBackground(getResources().getDrawable(R.drawable.shape_white));
                // Opening the panel brings the list back after the close-list button was used.
                mScrollDown.setToOpen();
                break;
            case R.id.iv_speech_recognition:// 语音识别
                // Hides the card and opens the search screen in speech mode; the picked place
                // returns through onActivityResult under CODE_RESULT_FOR_PARKING_SEARCH.
                mRlayoutParkingItem.setVisibility(View.GONE);
                isClickMarker = false;
                Intent intentSpeech = new Intent(getActivity(), SearchParkingActivity.class);
                intentSpeech.putExtra("isSpeechRecognition", true);
                startActivityForResult(intentSpeech, CODE_RESULT_FOR_PARKING_SEARCH);
                break;
            case R.id.rl_relocation:
                // With no fix nothing happens. A 0,0 fix opens the settings dialog, any other fix
                // animates back to it, and in both of those cases an existing search marker is
                // removed.
                if (null == gaodeLatlng) {
                    return;
                }
                if (gaodeLatlng.latitude == 0 && gaodeLatlng.longitude == 0) {
                    checkGPSIsOpen();
                } else {
                    gaodeMap.animateCamera(CameraUpdateFactory.changeLatLng(gaodeLatlng));
                    isMapStatusChange = false;
                }
                if (searchMarker != null) {
                    searchMarker.destroy();
                }
                break;
            case R.id.rlayout_query_data_result:
                mScrollDown.setToOpen();
                break;
            case R.id.rl_surround_search:
                mRlayoutParkingItem.setVisibility(View.GONE);
                isClickMarker = false;
                startActivityForResult(new Intent(getActivity(), SearchParkingActivity.class), CODE_RESULT_FOR_PARKING_SEARCH);
                break;
            case R.id.rlayout_parking_item:
                startDetailActivity();
                break;
            case R.id.rlayout_merchats_item:
                startDetailActivity();
                break;
            case R.id.imgview_parking_navigation:
                // Routes to the entry at mSelectPosition, the last entry picked from the list or a
                // marker.
                showNavigationSheetDialog(mParkingList.get(mSelectPosition).getParkLatitude(), mParkingList.get(mSelectPosition).getParkLongtitude(), mParkingList.get(mSelectPosition).getAddress());
                break;
            case R.id.btn_all:
                // Opens the type panel with the current choice highlighted.
                showParkingType(true);
                break;
            case R.id.tv_parking_type_all:
                // The three type buttons hide the card and panel, relabel the button, set
                // parkingTypeSelect and query around the device without a search point. "All"
                // clears the type before the null check, while the other two change it only when a
                // fix exists.
                mRlayoutParkingItem.setVisibility(View.GONE);
                showParkingType(false);
                mBtnParkingTypeShow.setText("全部");
                parkingTypeSelect = "";
                //网络请求：综合
                if (mCurrntLocation == null) {
                    return;
                }
                queryParkingInfoList(mCurrntLocation.latitude, mCurrntLocation.longitude, parkingTypeSelect);
                break;
            case R.id.tv_parking_type_side:
                mRlayoutParkingItem.setVisibility(View.GONE);
                showParkingType(false);
                mBtnParkingTypeShow.setText("路边");
                //网络请求：路边车位
                if (mCurrntLocation == null) {
                    return;
                }
                parkingTypeSelect = "01";
                queryParkingInfoList(mCurrntLocation.latitude, mCurrntLocation.longitude, parkingTypeSelect);
                break;
            case R.id.tv_parking_type_indoor:
                mRlayoutParkingItem.setVisibility(View.GONE);
                showParkingType(false);
                mBtnParkingTypeShow.setText("车场");
                //网络请求：车场
                if (mCurrntLocation == null) {
                    return;
                }
                parkingTypeSelect = "02";
                queryParkingInfoList(mCurrntLocation.latitude, mCurrntLocation.longitude, parkingTypeSelect);
                break;
            case R.id.layout_type_parking:
                // A tap on the panel's own layout closes it.
                showParkingType(false);
                break;
            case R.id.rl_charge:
                // Flips the charge filter between "0" and "1" and recolours its label and icon.
                // The new query carries the same parameters as before; only the response handler's
                // filtering differs.
                chargingTypeSelect = TextUtils.equals("0", chargingTypeSelect) ? "1" : "0";
                mTvChargeName.setTextColor(TextUtils.equals("0", chargingTypeSelect) ? getResources().getColor(R.color.cl_333333) : getResources().getColor(R.color.cl_09B89A));
                mIvChargeTip.setImageResource(TextUtils.equals("0", chargingTypeSelect) ? R.drawable.ic_map_charge : R.drawable.ic_map_charge_active);

                if (mCurrntLocation != null) {
                    queryParkingInfoList(mCurrntLocation.latitude, mCurrntLocation.longitude, parkingTypeSelect);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        mTvSearch.setText("");
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case SYS_LOCATION_CODE:
                    case WRITE_COARSE_LOCATION_REQUEST_CODE:
                        // Returning from the settings screen restarts location so a fix can arrive
                        // after the user changed the setting.
                        if (mLocationClient != null)
                            mLocationClient.startLocation();
                        break;
                    case CODE_RESULT_FOR_PARKING_SEARCH: {
                        try {
                            // Posts the tab event, reads the picked point, then marks fromSearch
                            // so a visibility reset cannot undo this result before the query
                            // answers.
                            EventBus.getDefault().post(new SurroundTabGoneEvent(true));
                            // Missing extras give 0; a 0 latitude later makes queryParkingInfoList
                            // omit searchGps.
                            double latitude = data.getDoubleExtra("latitude", 0);
                            double longtitude = data.getDoubleExtra("longtitude", 0);
                            fromSearch = true;
                            searchParkType = data.getStringExtra("parktype");
                            searchPoiName = data.getStringExtra("name");
                            mTvSearch.setText(searchPoiName);
                            mMoveToLatLng = new LatLng(latitude, longtitude);
                            gaodeMap.animateCamera(CameraUpdateFactory.changeLatLng(mMoveToLatLng));
                            if (searchMarker != null) {
                                searchMarker.destroy();
                            }
                            // 使用自定义图标
                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // The marker icon is a layout inflated here and turned into a bitmap
                            // by getBitmapFromView; its empty title keeps onMarkerClick from
                            // treating it as a parking entry.
                            View currentMarker = inflater.inflate(R.layout.view_map_current_marker, null);
                            ImageView ivCarSpiceLeft = currentMarker.findViewById(R.id.iv_marker);
                            ivCarSpiceLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_map_navigation));
                            searchMarker = gaodeMap.addMarker(new MarkerOptions()
                                    .position(mMoveToLatLng)
                                    .anchor(0.5f, 0.2f)                           //Marker的锚点，即Marker的位置点针对图片的坐标
                                    .draggable(false)                            //设置Marker不可拖动
                                    .zIndex(2)                                  //设置Marker所在的层级
                                    .infoWindowEnable(false)                   //过时,设置是否允许显示InfoWindow,默认显示
                                    .title("")
                                    .icon(BitmapDescriptorFactory.fromBitmap(getBitmapFromView(currentMarker))));             //renderersize中包含图标
                            // The panel leaves the screen until the query's response scrolls it
                            // open again.
                            mScrollDown.scrollToExit();

                            // If no fix has arrived yet, mCurrntLocation is null. The catch below
                            // then swallows the exception and clears fromSearch, so the map moves
                            // and the search marker is drawn, but no query is sent.
                            queryParkingInfoList(mCurrntLocation.latitude, mCurrntLocation.longitude, mMoveToLatLng.latitude, mMoveToLatLng.longitude, parkingTypeSelect, searchPoiName);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            fromSearch = false;
                            break;
                        }
                    }
                }
        }
    }

    /**
     * Builds the route popup from the stored device location and address to the given entry. Each
     * option first checks by package name that the external map app is installed, otherwise shows
     * a toast.
     */
    void showNavigationSheetDialog(Double latitude, Double longitude, String adress) {
        navPop = new NavigationPopupWindow(getActivity());
        endBean = new LatLonPointBean(latitude, longitude);
        startBean = new LatLonPointBean(mContext.getLocationLatitude(), mContext.getLocationLongtitude());
        startAdress = mContext.getLocationAddress();
        endAdress = adress;

        navPop.setOnItemClickListener(new NavigationPopupWindow.OnItemClickListener() {
            public void setOnItemClick(View v) {
                TipBean start = new TipBean(startAdress, startBean);
                TipBean end = new TipBean(endAdress, endBean);
                // The first option receives the raw start and end beans; the other two receive the
                // copies passed through MapDecryptUtil.bd_decrypt.
                TipBean startLonLat = new TipBean(startAdress, MapDecryptUtil.bd_decrypt(startBean));
                TipBean endLonLat = new TipBean(endAdress, MapDecryptUtil.bd_decrypt(endBean));
                switch (v.getId()) {
                    case R.id.tv_open_baidu_navigation:
                        boolean isInstalledBaidu = MapDecryptUtil.checkApkExist(mContext, "com.baidu.BaiduMap");
                        if (isInstalledBaidu) {
                            MapDecryptUtil.jumpToBaiduMap(mContext, start, end, "driving");
                        } else {
                            T.showLong(mContext, "您未安装百度地图哦～");
                        }
                        break;
                    case R.id.tv_open_gaode_navigation:
                        boolean isInstalledGaode = MapDecryptUtil.checkApkExist(mContext, "com.autonavi.minimap");
                        if (isInstalledGaode) {
                            MapDecryptUtil.jumpToGaodeMap(mContext, startLonLat, endLonLat, 0);
                        } else {
                            T.showLong(mContext, "您未安装高德地图哦～");
                        }
                        break;
                    case R.id.tv_open_tencent_navigation:
                        boolean isInstalledTengxun = MapDecryptUtil.checkApkExist(mContext, "com.tencent.map");
                        if (isInstalledTengxun) {
                            MapDecryptUtil.jumpToTengxunMap(mContext, startLonLat, endLonLat);
                        } else {
                            T.showLong(mContext, "您未安装腾讯地图哦～");
                        }
                        break;
                    case R.id.img_navi_close:
                        navPop.dismiss();
                        break;
                }
            }
        });
        // The popup is anchored to the bottom of the activity's decor view.
        navPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Shows or hides the type panel. When showing, the icon of the current parkingTypeSelect gets
     * its selected drawable: "" for all, "01" roadside, "02" lot.
     */
    private void showParkingType(boolean isShow) {
        if (isShow) {
            mLayoutType.setVisibility(View.VISIBLE);

            Drawable drawableAll = getResources().getDrawable(TextUtils.isEmpty(parkingTypeSelect) ? R.drawable.ic_map_park_all_select : R.drawable.ic_map_park_all);
            Drawable drawableSide = getResources().getDrawable(TextUtils.equals(parkingTypeSelect, "01") ? R.drawable.ic_map_park_side_select : R.drawable.ic_map_park_side);
            Drawable drawableIndoor = getResources().getDrawable(TextUtils.equals(parkingTypeSelect, "02") ? R.drawable.ic_map_park_indoor_select : R.drawable.ic_map_park_indoor);
            // setCompoundDrawables draws with the bounds already on the drawable, so each one is
            // sized to its intrinsic minimum first.
            drawableAll.setBounds(0, 0, drawableAll.getMinimumWidth(), drawableAll.getMinimumHeight());
            drawableSide.setBounds(0, 0, drawableSide.getMinimumWidth(), drawableSide.getMinimumHeight());
            drawableIndoor.setBounds(0, 0, drawableIndoor.getMinimumWidth(), drawableIndoor.getMinimumHeight());
            mTvParkingTypeAll.setCompoundDrawables(null, drawableAll, null, null);
            mTvRoadsideParkingType.setCompoundDrawables(null, drawableSide, null, null);
            mTvIndoorParkingType.setCompoundDrawables(null, drawableIndoor, null, null);

        } else {
            mLayoutType.setVisibility(View.GONE);
        }
    }

    //区别重载
    private void queryParkingInfoList(double latitude, double longitude, double searchLatitude, double searchLongitude, String parkType, String searchWord) {
        try {

            JSONObject param = new JSONObject();
            param.put("appVersion", Constants.APP_VERSION_NAME);
            param.put("clientId", mContext.getClientId());
            param.put("deviceType", "1");
            param.put("gps", longitude + "," + latitude);
            if (!(searchLatitude == -1 || searchLatitude == 0)) {
                param.put("searchGps", searchLongitude + "," + searchLatitude);
            }
            if (!TextUtils.isEmpty(searchWord))
                param.put("searchName", searchWord);
            // The stored range is used as is, with "5000" when it is missing or the text "null".
            String range = SPManageUtils.getInstance(GlobalApplication.instance()).getSPString(Constants.LOCATION_RANGE_KEY, "5000");
            param.put("range", TextUtils.equals(range, "null") ? "5000" : range);
            param.put("parkType", parkType);
            param.put("topAccount", PreferencesUtils.getAppString(GlobalApplication.instance(), "TOP_ACCOUNT", "1"));


            // Each callback posts its screen updates through runOnUiThread.
            HttpUtils.sendHttpRequest(Constants.QUERY_PARKING_LIST, param.toString(), new CommonHttpCallback(getActivity()) {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // On a network failure the message is toasted, the list is emptied, the
                    // no-data view shows, the panel hides, and the marker redraw removes every
                    // marker.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fromSearch = false;
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            mParkingList.clear();
                            isQueryDataNull = true;
                            mRlNoParkData.setVisibility(View.VISIBLE);
                            mRalyoutResult.setVisibility(View.GONE);
                            mRlCloseParklist.setVisibility(View.GONE);
                            mListView.setAdapter(mParkingAdapter);
                            mParkingAdapter.notifyDataSetChanged();
                            mScrollDown.setVisibility(View.GONE);
                            drawParkingMarkerStateIcon(mParkingList);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                    // Cleared on any answer, successful or not, so visibility resets work again.
                    fromSearch = false;
                    if (response.isSuccessful()) {
                        // The body is read on the callback thread and parsed inside the posted
                        // runnable; an empty body changes nothing on screen.
                        final String responseData = response.body().string();
                        if (!StringUtils.isEmpty(responseData)) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mParkingList.clear();
                                        L.e("JS_PARKING_APP", "search result:" + responseData);
                                        // The top-level data value is read as text and parsed
                                        // again, so it works whether the server sends it as a JSON
                                        // string or as an object; the entries sit in its
                                        // queryParkListBeanList array.
                                        String data = new JSONObject(responseData).getString("data");
                                        JSONObject dataJson = new JSONObject(data);
                                        JSONArray queryParkListBeanListJSON = dataJson.optJSONArray("queryParkListBeanList");
                                        L.e("JS_PARKING_APP", "search result:" + queryParkListBeanListJSON);
                                        if (queryParkListBeanListJSON != null) {
                                            for (int i = 0; i < queryParkListBeanListJSON.length(); i++) {
                                                JSONObject queryParkListBeanJSON = queryParkListBeanListJSON.getJSONObject(i);
                                                ParkingNewInfo info = new Gson().fromJson(queryParkListBeanJSON.toString(), new TypeToken<ParkingNewInfo>() {
                                                }.getType());
                                                // The index is the list size before the entry is
                                                // filtered, so it is the position the entry will
                                                // take if kept. With A kept, B dropped and C kept, A
                                                // gets 0 while B and C both get 1.
                                                info.setParkInListIndex(mParkingList.size());
                                                // The charge filter takes precedence: when it is
                                                // "1", the recommend filter is not applied at all.
                                                if (StringUtils.isEquals(chargingTypeSelect, "1")) {
                                                    if (StringUtils.isEquals(info.getIfFav(), "1")) {
                                                        //显示收费车场：查询结果，显示ifFav=1 车场
                                                        mParkingList.add(info);
                                                    }
                                                } else {
                                                    if (isShowRecommendParking) {
                                                        if (StringUtils.isEquals(queryParkListBeanJSON.optString("isRecommend"), "1")) {      //过滤出推荐车场
                                                            mParkingList.add(info);
                                                        }
                                                    } else {
                                                        mParkingList.add(info);
                                                    }
                                                }
                                            }
                                        }
                                        mScrollDown.setVisibility(View.VISIBLE);
                                        if (isScrollToClose) {
                                            mRlCloseParklist.setVisibility(View.VISIBLE);
                                        } else {
                                            mRlCloseParklist.setVisibility(View.GONE);
                                        }

                                        // No surviving entries shows the no-data view and a count
                                        // of 0; otherwise the panel opens and the header shows the
                                        // count.
                                        if (ListUtils.isEmpty(mParkingList)) {
                                            isQueryDataNull = true;
                                            mRlNoParkData.setVisibility(View.VISIBLE);
                                            mRalyoutResult.setVisibility(View.GONE);
                                            mScrollDown.setVisibility(View.GONE);
                                            mTvDataResult.setText("0");
                                        } else {
                                            isQueryDataNull = false;
                                            mRlNoParkData.setVisibility(View.GONE);
                                            mRalyoutResult.setVisibility(View.VISIBLE);
                                            mScrollDown.setVisibility(View.VISIBLE);
                                            mScrollDown.scrollToOpen();
                                            mTvDataQueryType.setText("个车场");
                                            mTvDataResult.setText(mParkingList.size() + "");
                                        }
                                        // Markers are rebuilt from the refreshed mParkingList
                                        // before the adapter is set, so marker i and list row i
                                        // refer to the same entry.
                                        drawParkingMarkerStateIcon(mParkingList);

                                        mListView.setAdapter(mParkingAdapter);
                                        mParkingAdapter.setParkingList(mParkingList);
                                    } catch (Exception e) {
                                        // A parse error, or a bad gps or space count hit while
                                        // drawing, ends in the same empty state as a failure.
                                        e.printStackTrace();
                                        mParkingList.clear();
                                        isQueryDataNull = true;
                                        mRlCloseParklist.setVisibility(View.GONE);
                                        mRlNoParkData.setVisibility(View.VISIBLE);
                                        mScrollDown.setVisibility(View.GONE);
                                        mRalyoutResult.setVisibility(View.GONE);
                                        mListView.setAdapter(mParkingAdapter);
                                        mParkingAdapter.setParkingList(mParkingList);
                                        drawParkingMarkerStateIcon(mParkingList);
                                    }

                                }
                            });
                        }
                    } else {
                        // A non-success code shows the empty state but leaves mParkingList and the
                        // markers as they were; the response is closed before the exception is
                        // thrown.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isQueryDataNull = true;
                                mRlNoParkData.setVisibility(View.VISIBLE);
                                mRalyoutResult.setVisibility(View.GONE);
                                mScrollDown.setVisibility(View.GONE);
                                mRlCloseParklist.setVisibility(View.GONE);
                            }
                        });

                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    //起重载
    private void queryParkingInfoList(double latitude, double longitude, String parkType) {
        queryParkingInfoList(latitude, longitude, -1, -1, parkType, "");
    }


    /**
     * function 初始化绘制Marker图标
     */
    private void drawParkingMarkerStateIcon(ArrayList<ParkingNewInfo> array) {
        if (!ListUtils.isEmpty(mMarkerList)) {
            for (Marker marker : mMarkerList) {
                marker.destroy();
            }
            mMarkerList.clear();
            // isClickMarker is reset only when old markers existed, since their removal
            // invalidates the tapped index.
            isClickMarker = false;
        }

        addMarkers();
        // After every redraw, the selection resets to entry 0. mLastBitmapDescriptor is then
        // seeded with marker 0's unselected icon for switchDynicMarkerDisplay, and marker 0 gets the
        // selected one.
        mItemPosition = 0;
        mLastBeforeIndex = 0;
        mParkingAdapter.setParkingList(array);
        mLastBeforeIndex = mItemPosition;
        if (mMarkerList.size() > 0) {
            mLastBitmapDescriptor = mMarkerList.get(mItemPosition).getOptions().getIcon();
        }
        // addMarkers adds exactly one marker per entry, so a non-empty mParkingList means marker 0
        // exists.
        if (mParkingList.size() > 0) {
            mMarkerList.get(mItemPosition).setIcon(getSelectMarker(mItemPosition, true));
        }

    }


    /**
     * Runs two passes over mParkingList: the first shifts gps values, the second creates a marker
     * for each entry in order.
     */
    private void addMarkers() {

        //处理重叠MARKER
        for (ParkingNewInfo parkingNewInfo : mParkingList) {
            if (StringUtils.isEmpty(parkingNewInfo.getGps()))
                continue;
            // Spreads out markers that would overlap by nudging both coordinates of every entry
            // with gps by a random 1 to 5 hundred-thousandths of a degree. nextInt(5) gives 0 to
            // 4, so s is 1 to 5; with s = 3, "113.9,22.5" becomes about "113.90003,22.50003". The
            // shifted value is written back into the entry, so later reads of getGps(), including
            // the detail URL, get the shifted point.
            Double longitude = Double.valueOf(parkingNewInfo.getGps().split(",")[0]);
            Double latitude = Double.valueOf(parkingNewInfo.getGps().split(",")[1]);
            Double s = Double.valueOf(new SecureRandom().nextInt(5)) + 1;//随机1到5
            longitude += s / 100000;
            latitude += s / 100000;
            parkingNewInfo.setGps(String.format("%s,%s", longitude, latitude));
        }


        int i = 0;
        for (ParkingNewInfo parkingNewInfo : mParkingList) {
            Double longtitude = 0.0;
            Double latitude = 0.0;
            if (!StringUtils.isEmpty(parkingNewInfo.getGps())) {
                // gps strings are "longitude,latitude": index 0 is longitude and index 1 is
                // latitude. queryParkingInfoList builds its gps values in the same order.
                longtitude = Double.valueOf(parkingNewInfo.getGps().split(",")[0]);
                latitude = Double.valueOf(parkingNewInfo.getGps().split(",")[1]);

            }
            // Entries without gps keep 0.0 and are placed at latitude 0, longitude 0, which keeps
            // marker and entry indexes aligned.
            LatLng latLng = new LatLng(latitude, longtitude);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View currentMarker = inflater.inflate(R.layout.view_map_unselect_marker, null);
            ImageView ivCarSpiceLeft = currentMarker.findViewById(R.id.iv_marker);
            TextView tvCarSpiceNum = currentMarker.findViewById(R.id.tv_carseatLeft_num);
            // getMarkerDrawable picks the icon and also writes the free-space text into
            // tvCarSpiceNum before the view is rendered.
            ivCarSpiceLeft.setImageDrawable(getMarkerDrawable(parkingNewInfo, tvCarSpiceNum, false));
            Marker marker = gaodeMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.2f)                           //Marker的锚点，即Marker的位置点针对图片的坐标
                    .draggable(false)                            //设置Marker不可拖动
                    .zIndex(i * 2)                                  //设置Marker所在的层级
                    .infoWindowEnable(false)                   //过时,设置是否允许显示InfoWindow,默认显示
                    .title(i + "")
                    .icon(BitmapDescriptorFactory.fromBitmap(getBitmapFromView(currentMarker))));             //renderersize中包含图标

            // Info windows are switched off on the marker as well as in its options, so a tap
            // shows only the card.
            marker.hideInfoWindow();
            marker.setInfoWindowEnable(false);

            mMarkerList.add(marker);
            i++;


        }

    }


    /**
     * function Marker切换
     */
    private BitmapDescriptor getSelectMarker(int index, boolean isSelect) {

        // 使用自定义图标
        if (mParkingList.size() < index)
            return null;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View currentMarker = null;
        if (isSelect)
            currentMarker = inflater.inflate(R.layout.view_map_select_marker, null);
        else
            currentMarker = inflater.inflate(R.layout.view_map_unselect_marker, null);

        ImageView ivCarSpiceLeft = currentMarker.findViewById(R.id.iv_marker);
        TextView tvCarSpiceNum = currentMarker.findViewById(R.id.tv_carseatLeft_num);
        ivCarSpiceLeft.setImageDrawable(getMarkerDrawable(mParkingList.get(index), tvCarSpiceNum, isSelect));

        return BitmapDescriptorFactory.fromBitmap(getBitmapFromView(currentMarker));

    }


    /**
     * Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at that
     * size, then returns the drawing cache as the bitmap. The old cache is destroyed first so the
     * bitmap reflects the current content.
     */
    private Bitmap getBitmapFromView(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    /**
     * Chooses the marker drawable from the share of free spaces and writes the label into view.
     * Counts are parsed with Integer.parseInt, so a non-numeric value throws.
     */
    private Drawable getMarkerDrawable(ParkingNewInfo parkingNewInfo, TextView view, boolean isSelect) {
        Drawable drawable = null;    //车位图标
        int parkingLeft = Integer.parseInt(parkingNewInfo.getBalanceSpaceNum());
        int totalNum = Integer.parseInt(parkingNewInfo.getTotalSpaceNum());    //车位总数
        // A total of 0 or less gives ratio 0 without dividing; otherwise
        // MathematicsUtils.integerDivision is called with scale argument 2.
        double freeRatio = totalNum <= 0 ? 0 : MathematicsUtils.integerDivision(parkingLeft, totalNum, 2);

        // Ratio 0 picks the full drawable and the text "满". Every other range picks the same
        // non-full drawable and shows the free count, capped as "99+": 120 free of 200 gives
        // "99+", 7 free of 10 gives "7". A total of 0 counts as full even when free spaces are
        // reported.
        if (freeRatio > 0.5 && freeRatio <= 1) {

            // When ifFav is neither "0" nor "1", drawable stays null.
            if (StringUtils.isEquals(parkingNewInfo.getIfFav(), "0")) {
                drawable = isSelect ? getResources().getDrawable(R.drawable.ic_parking_enough_select) : getResources().getDrawable(R.drawable.ic_parking_enough_unselect);
            } else if (StringUtils.isEquals(parkingNewInfo.getIfFav(), "1")) {
                drawable = isSelect ? getResources().getDrawable(R.drawable.ic_parking_enough_select) : getResources().getDrawable(R.drawable.ic_parking_enough_unselect);
            }
            if (parkingLeft > 99) {
                view.setText("99+");
            } else {
                view.setText(parkingLeft + "");
            }
        } else if (freeRatio <= 0.05 && freeRatio > 0) {

            if (StringUtils.isEquals(parkingNewInfo.getIfFav(), "0")) {
                drawable = isSelect ? getResources().getDrawable(R.drawable.ic_parking_enough_select) : getResources().getDrawable(R.drawable.ic_parking_enough_unselect);
            } else if (StringUtils.isEquals(parkingNewInfo.getIfFav(), "1")) {
                drawable = isSelect ? getResources().getDrawable(R.drawable.ic_parking_enough_select) : getResources().getDrawable(R.drawable.ic_parking_enough_unselect);
            }
            if (parkingLeft > 99) {
                view.setText("99+");
            } else {
                view.setText(parkingLeft + "");
            }
        } else if (freeRatio == 0) {
            if (StringUtils.isEquals(parkingNewInfo.getIfFav(), "0")) {
                drawable = isSelect ? getResources().getDrawable(R.drawable.ic_parking_enough_all_select) : getResources().getDrawable(R.drawable.ic_parking_enough_all_unselect);
            } else if (StringUtils.isEquals(parkingNewInfo.getIfFav(), "1")) {
                drawable = isSelect ? getResources().getDrawable(R.drawable.ic_parking_enough_all_select) : getResources().getDrawable(R.drawable.ic_parking_enough_all_unselect);
            }
            view.setText("满");

        } else {

            if (StringUtils.isEquals(parkingNewInfo.getIfFav(), "0")) {
                drawable = isSelect ? getResources().getDrawable(R.drawable.ic_parking_enough_select) : getResources().getDrawable(R.drawable.ic_parking_enough_unselect);
            } else if (StringUtils.isEquals(parkingNewInfo.getIfFav(), "1")) {
                drawable = isSelect ? getResources().getDrawable(R.drawable.ic_parking_enough_select) : getResources().getDrawable(R.drawable.ic_parking_enough_unselect);
            }
            if (parkingLeft > 99) {
                view.setText("99+");
            } else {
                view.setText(parkingLeft + "");
            }

        }
        return drawable;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        gaodeMapView.onDestroy();
        if (mLastBitmapDescriptor != null)
            mLastBitmapDescriptor.recycle();
        mLocationClient.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        gaodeMapView.onResume();
        // Location restarts on every resume, so fixes arrive only while the fragment is in the
        // foreground.
        startLocation();
    }


    @Override
    public void onPause() {
        super.onPause();
        gaodeMapView.onPause();
        // Stopping here pairs with startLocation in onResume.
        mLocationClient.stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its camera state in the same bundle that initView hands to
        // gaodeMapView.onCreate.
        gaodeMapView.onSaveInstanceState(outState);
    }

    /**
     * function EventBus 接收通知
     */
    public void onEventMainThread(ShowSurrounFragmentEvent event) {
        isShowRecommendParking = event.isRecommendParking();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions finds the @PermissionGrant or @PermissionDenied method whose code matches
        // requestCode and calls it.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(REQUECT_CODE_LOCATION)
    public void requestLocationSuccess() {
        permissionLocation = true;
    }

    @PermissionDenied(REQUECT_CODE_LOCATION)
    public void requestLocationFailed() {
        permissionLocation = false;
    }

    @PermissionGrant(WRITE_COARSE_LOCATION_REQUEST_CODE)
    public void requestAccessLocationSuccess() {
        L.d("cxd", "requestAccessLocationSuccess");
        // Restarts location and re-arms isFirstLoc so the next fix recentres the camera and sends
        // the first query.
        startLocation();
        isFirstLoc = true;
    }

    @PermissionDenied(WRITE_COARSE_LOCATION_REQUEST_CODE)
    public void requestAccessLocationFailed() {
        L.d("cxd", "requestAccessLocationFailed");
        permissionLocation = false;
    }

    /**
     * Shows the card for the tapped marker and collapses the list. An empty list, or the search
     * marker with its empty title, returns early, so there is no card.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        L.d("cxd", "onMarkerClick ****");
        if (ListUtils.isEmpty(mParkingList) || TextUtils.isEmpty(marker.getTitle()))
            return false;
        mRlayoutParkingItem.setVisibility(View.VISIBLE);
        isClickMarker = true;
        mScrollDown.setToExit();
        // The title is the entry index; showParkingDetail fills the card and moves the selected
        // icon to this marker.
        showParkingDetail(Integer.valueOf(marker.getTitle()));
        mSelectPosition = Integer.valueOf(marker.getTitle());
        // The panel hides while the card shows, and a later camera stop without a tap hides the
        // card again.
        mScrollDown.setVisibility(View.GONE);
        return false;
    }


    /**
     * Fills the card for entry pos, then moves the selected icon there. Free time and first fee
     * are parsed as Float, so a non-numeric value throws.
     */
    private void showParkingDetail(int pos) {

        if (mParkingList.get(pos) != null) {
            //车场名称
            mTvParkingName.setText(mParkingList.get(pos).getParkName());
            //优惠信息
            if (Float.valueOf(mParkingList.get(pos).getFreeTime()) > 0 && Float.valueOf(mParkingList.get(pos).getFirstRoundFee()) > 0) {
                // Both values above 0 give both parts, for example free time "15" and fee "500"
                // gives "免费时长15分钟," plus StringUtils.convertPenny("500").
                mTvParkingDesc.setText("免费时长" + mParkingList.get(pos).getFreeTime() + "分钟,起步价" + StringUtils.convertPenny(mParkingList.get(pos).getFirstRoundFee()));
            } else if (Float.valueOf(mParkingList.get(pos).getFreeTime()) > 0) {
                mTvParkingDesc.setText("免费时长" + mParkingList.get(pos).getFreeTime() + "分钟");
            } else if (Float.valueOf(mParkingList.get(pos).getFirstRoundFee()) > 0) {
                mTvParkingDesc.setText("起步价" + StringUtils.convertPenny(mParkingList.get(pos).getFirstRoundFee()));
            } else {
                mTvParkingDesc.setText("");
            }
            //可用车位数，总车位数

            mTvParkingLeft.setText(mParkingList.get(pos).getBalanceSpaceNum());
            mTvParkingAll.setText("空/共" + mParkingList.get(pos).getTotalSpaceNum() + "车位");
            Double range = Double.valueOf(mParkingList.get(pos).getRange());

            // The distance is truncated to whole metres; 1234.9 becomes 1234.
            int distanceInt = range.intValue();
            // 已显示的标签数，最多显示4个
            int tagCount = 0;
            boolean isTagShown = false;
            //设置标签Tag;
            if (mParkingList.get(pos).getParkType().equals("1")) {
                mTvRoadTip.setVisibility(View.VISIBLE);
                mTvIndoorTip.setVisibility(View.GONE);
                tagCount = 1;
                isTagShown = true;
            } else if (mParkingList.get(pos).getParkType().equals("2")) {
                mTvRoadTip.setVisibility(View.GONE);
                mTvIndoorTip.setVisibility(View.VISIBLE);
                tagCount = 1;
                isTagShown = true;
            }

            // Each later tag shown after an earlier one gets the grey or blue bordered style; the
            // first shown keeps its layout style. The rent tag does not add to tagCount, so type,
            // charge, hold and month tags reaching 4 hide it even when ifBook is "1".
            if (mParkingList.get(pos).getIfFav().equals("1") && tagCount < 4) {
                tagCount++;
                if (isTagShown) {
                    mTvChargeTip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_border_style));
                    mTvChargeTip.setTextColor(mContext.getResources().getColor(R.color.cl_888888));
                } else {
                    isTagShown = true;
                }
                mTvChargeTip.setVisibility(View.VISIBLE);
            } else {
                mTvChargeTip.setVisibility(View.GONE);
            }

            if (mParkingList.get(pos).getIfHold().equals("1") && tagCount < 4) {
                tagCount++;
                if (isTagShown) {
                    mTvWithholdingTip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_border_style));
                    mTvWithholdingTip.setTextColor(mContext.getResources().getColor(R.color.cl_888888));
                } else {
                    isTagShown = true;
                }
                mTvWithholdingTip.setVisibility(View.VISIBLE);
            } else {
                mTvWithholdingTip.setVisibility(View.GONE);
            }

            if (mParkingList.get(pos).getIfMonth().equals("1") && tagCount < 4) {
                tagCount++;
                if (isTagShown) {
                    mTvMonthcardTip.setBackground(mContext.getResources().getDrawable(R.drawable.monthcard_border_style));
                    mTvMonthcardTip.setTextColor(mContext.getResources().getColor(R.color.cl_5494FF));
                } else {
                    isTagShown = true;
                }
                mTvMonthcardTip.setVisibility(View.VISIBLE);
            } else {
                mTvMonthcardTip.setVisibility(View.GONE);
            }

            if (mParkingList.get(pos).getIfBook().equals("1") && tagCount < 4) {
                if (isTagShown) {
                    mTvRentTip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_border_style));
                    mTvRentTip.setTextColor(mContext.getResources().getColor(R.color.cl_888888));
                }
                mTvRentTip.setVisibility(View.VISIBLE);
            } else {
                mTvRentTip.setVisibility(View.GONE);
            }

            // Above 100 m the value goes out in km: 1234 m passes 1.234 to changeOneDecimalPoint.
            // Up to 100 m shows "0.1" with the "km以内" unit.
            if (distanceInt > 100) {      //超过100米显示公里数，否则显示“100米以内”
                mTvParkingDistance.setText(DecimalFormatUtils.changeOneDecimalPoint(distanceInt / 1000.0));
                mTvParkingDistanceUnit.setText("km");
            } else {
                mTvParkingDistance.setText("0.1");
                mTvParkingDistanceUnit.setText("km以内");
            }

            if (StringUtils.isEquals(mParkingList.get(pos).getIfRecommend(), "1")) {
                mTvRecommendTip.setVisibility(View.VISIBLE);
            } else {
                mTvRecommendTip.setVisibility(View.GONE);
            }

            // Zero free spaces greys the free count and its label.
            if (Integer.parseInt(mParkingList.get(pos).getBalanceSpaceNum()) > 0) {
                mTvLeftParkingCompany.setTextColor(getResources().getColor(R.color.cl_333333));
                mTvParkingLeft.setTextColor(getResources().getColor(R.color.cl_333333));
            } else {
                mTvLeftParkingCompany.setTextColor(getResources().getColor(R.color.cl_999999));
                mTvParkingLeft.setTextColor(getResources().getColor(R.color.cl_999999));
            }
            switchDynicMarkerDisplay(pos);
        }
    }


    /**
     * Moves the selected icon to index. When the index changes, the previously selected marker
     * gets mLastBitmapDescriptor back and the new marker's options icon is saved first. With 0
     * selected after a redraw, tapping marker 3 restores marker 0, saves marker 3's icon, then
     * gives marker 3 the selected one.
     */
    private void switchDynicMarkerDisplay(int index) {
        mItemPosition = index;

        if (mLastBeforeIndex != mItemPosition) {
            mMarkerList.get(mLastBeforeIndex).setIcon(mLastBitmapDescriptor);
            mLastBitmapDescriptor = mMarkerList.get(mItemPosition).getOptions().getIcon();
        }
        // This re-renders the selected icon even when the same marker is tapped again.
        mMarkerList.get(mItemPosition).setIcon(getSelectMarker(mItemPosition, true));
        mLastBeforeIndex = mItemPosition;

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (!isClickMarker)
            mRlayoutParkingItem.setVisibility(View.GONE);
        if (mLastCenterLatLng == null || Float.compare(AMapUtils.calculateLineDistance(cameraPosition.target, mLastCenterLatLng), 2500) >= 0) {
            if (mCurrntLocation == null) {
                return;
            }
            // The centre is recorded only when a query goes out, so small pans add up until they
            // are 2500 m from the last queried centre.
            mLastCenterLatLng = cameraPosition.target;
            // Stops from the first fix's recentring belong to the first load, which uses type
            // "01"; later pans keep the type picked from the filter.
            if (isFirstLoc)
                parkingTypeSelect = "01";
            // Like the listener added in initMapViewData, the device location is sent as gps and
            // the camera centre as the search point.
            queryParkingInfoList(mCurrntLocation.latitude, mCurrntLocation.longitude, mLastCenterLatLng.latitude, mLastCenterLatLng.longitude, parkingTypeSelect, "");
            // The response will rebuild every marker, so the card and the tapped state are
            // dropped.
            isClickMarker = false;
            mRlayoutParkingItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }


}
