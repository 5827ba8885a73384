/*
 * Loads the user's object data from the server and flattens each JSON entry into a map of strings.
 * It keeps the matching rows together with a parallel list of visibility markers and shows them
 * through MoveVehicleListAdapter. Tapping a row action stores that row's imei, position, status
 * and name in fields. One of the lay_ methods then opens the map, history, summary or share screen
 * from those fields, so the fields always describe the row tapped last. The refresh icon and the
 * toolbar belong to the host activity and are found through getActivity().
 */
package app.solsanix.ingolabspro.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.solsanix.ingolabspro.Activity.HistoryActivity;
import app.solsanix.ingolabspro.Activity.KmSummaryActivity;
import app.solsanix.ingolabspro.Activity.LockActivity;
import app.solsanix.ingolabspro.Activity.MapActivity;
import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.Model.VehicleListMarker;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.adapter.MoveVehicleListAdapter;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;
import app.solsanix.ingolabspro.utils.NetworkStatus;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;
import app.solsanix.ingolabspro.utils.ToastDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The "Moving" tab: lists only vehicles whose status data contains "Moving", with the same row
 * actions as the other tabs.
 */
public class MovingVehicleFragment extends Fragment {
    /**
     * ButterKnife fills these fields when onCreateView calls bind, and they are null before then.
     */
    @BindView(R.id.list_vehicle)
    RecyclerView _list_vehicle;
    @BindView(R.id.txt_itemname)
    CustomBoldTextview _txt_itemname;
    @BindView(R.id.lay_itemfunction)
    LinearLayout _lay_itemfunction;
    @BindView(R.id.lay_map)
    LinearLayout _lay_map;
    @BindView(R.id.lay_lock)
    LinearLayout _lay_lock;
    @BindView(R.id.lay_share)
    LinearLayout _lay_share;
    @BindView(R.id.lay_history)
    LinearLayout _lay_history;
    @BindView(R.id.lay_summary)
    LinearLayout _lay_summary;
    View view;
    /**
     * The two lists run in parallel: index i in each describes the same row. The adapter is given
     * these same list objects, so both lists must be cleared and filled together.
     */
    ArrayList<HashMap<String, String>> _arr_haslist = new ArrayList<>();
    SharedPreferencesUtility preferencesUtility;
    public ProgressDialog progressDialog;
    public ToastDialog toastDialog;
    /**
     * These fields are written by the row callback and read by the lay_ actions. Until a row is
     * tapped, imei, vehicle_status and vehicalName are null.
     */
    String imei;
    String vehicle_status;
    String vehicalName;
    List<VehicleListMarker> _list_visible = new ArrayList<>();
    /**
     * Both start at "0", so sharing before any row is tapped produces a link to coordinates 0,0.
     */
    String lat = "0";
    String lng = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vehiclelist, container, false);
        ButterKnife.bind(this, view);
        preferencesUtility = new SharedPreferencesUtility(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        toastDialog = new ToastDialog(getActivity());


        _lay_summary.setOnClickListener(view -> lay_map());
        _lay_summary.setOnClickListener(view -> lay_share());
        _lay_summary.setOnClickListener(view -> lay_history());
        _lay_summary.setOnClickListener(view -> lay_summary());
        return view;
    }

    /**
     * setContent looks up the host activity's toolbar and refresh icon through getActivity(), and
     * by this callback the activity has been created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContent();
    }

    private void setContent() {
        setthemecolor();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        _list_vehicle.setLayoutManager(gridLayoutManager);
        _list_vehicle.setItemAnimator(new DefaultItemAnimator());
        _list_vehicle.setHasFixedSize(true);
        ImageView img_refresh = getActivity().findViewById(R.id.img_refresh);
        img_refresh.setVisibility(View.VISIBLE);
        try {
            setVehicleList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        _txt_itemname.setOnClickListener(v -> _lay_itemfunction.setVisibility(View.GONE));
        // getUserVisibleHint is true only for the page shown at creation. Neighbouring pages that
        // are built off screen leave the icon to the shown page.
        if (getUserVisibleHint()) img_refresh.setOnClickListener(v -> {
            setVehicleList();

        });
    }

    /** The shown tab owns the shared refresh icon: the pages beside it are made too, after it. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView() check covers a hint that arrives before onCreateView has run. In that case
        // setContent wires the icon later.
        if (isVisibleToUser && getView() != null) getActivity().findViewById(R.id.img_refresh).setOnClickListener(v -> setVehicleList());
    }

    public void setthemecolor() {

        try {
            // Color.parseColor throws on a null or malformed value; for example "#3F51B5" parses,
            // but "3F51B5" without the # throws. The catch below then leaves the default colours
            // in place, and it also catches a failed drawable cast.
            String color = preferencesUtility.getthemecolor();
            // Below Lollipop the whole theming step is skipped, the toolbar colour included.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop and above
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                toolbar.setBackgroundColor(Color.parseColor(color));
                // The cast requires the action panel's background to be a GradientDrawable. Its
                // border is redrawn 4 pixels wide in the theme colour.
                GradientDrawable gradientDrawable = (GradientDrawable) _lay_itemfunction.getBackground();
                gradientDrawable.setStroke(4, Color.parseColor(color));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVehicleList() {
        // Clearing the list and notifying the current adapter empties the screen at once. Old rows
        // therefore do not stay visible while offline or while the request is pending.
        _arr_haslist.clear();
        if (_list_vehicle.getAdapter() != null) _list_vehicle.getAdapter().notifyDataSetChanged();
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            VehiclelistServicecalls();
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then requests the object data with the
     * command "load_object_data". Callbacks arrive on the main thread, so they touch the views
     * directly.
     */
    public void VehiclelistServicecalls() {
        progressDialog.show();
        Call<JsonObject> call = ServiceGeneratorCollege.createService(ApiInterface.class).getVehicleData(preferencesUtility.getUserId(), "load_object_data");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response with no body, as happens with a non-2xx status, is sent to onFailure.
                // That path dismisses the dialog and shows the error toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    // The Gson object is parsed again with org.json so its keys can be walked.
                    // Success must equal "1", ignoring case. With any other value the list stays
                    // empty, because setVehicleList already cleared it. A missing Success key
                    // throws and lands in the catch below.
                    JSONObject object = new JSONObject(response.body().toString());
                    String Success = object.getString("Success");
                    if (Success.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            _arr_haslist.clear();
                            _list_visible.clear();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jobject = jsonArray.getJSONObject(j);
                                Iterator<String> keys = jobject.keys();
                                HashMap<String, String> map = new HashMap<>();
                                // Each value is stored as its string form. A nested object becomes
                                // JSON text, so "data" holds the entry's whole status JSON, and a
                                // JSON null becomes the text "null".
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    try {
                                        map.put(key, jobject.get(key).toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Entries whose data is JSON null are skipped. The others are kept
                                // only if the data text contains "Moving", matched
                                // case-sensitively, anywhere in it.
                                if (!map.get("data").equalsIgnoreCase("null")) {

                                    if (map.get("data").contains("Moving")) {
                                        _arr_haslist.add(map);
                                        // Each kept row starts with its marker set to "f", so its
                                        // address begins hidden.
                                        VehicleListMarker listMarker = new VehicleListMarker();
                                        listMarker.setIs_visible("f");
                                        _list_visible.add(listMarker);
                                    }
                                }
                            }
                            // The callback receives the row position and an action code: 0 opens
                            // the map, 1 history, 2 summary and 3 share. Any other code only opens
                            // the panel and stores the selection.
                            MoveVehicleListAdapter vehicelListAdapter = new MoveVehicleListAdapter(getActivity(), R.layout.layout_vehicle_list, _arr_haslist, _list_visible, (position, action) -> {
                                try {
                                    _lay_itemfunction.setVisibility(View.VISIBLE);
                                    imei = _arr_haslist.get(position).get("imei");
                                    String data = _arr_haslist.get(position).get("data");

                                    // The data text must hold an array "d" whose first element has
                                    // lat and lng keys. A missing key or an empty array throws,
                                    // and the catch skips the action. The panel stays visible, and
                                    // imei keeps the value it was already given.
                                    JSONObject locaObject = new JSONObject(data);
                                    JSONArray locaArray = locaObject.getJSONArray("d");
                                    JSONObject jsonObject = locaArray.getJSONObject(0);
                                    lat = jsonObject.get("lat").toString();
                                    lng = jsonObject.get("lng").toString();
                                    imei = _arr_haslist.get(position).get("imei");
                                    JSONObject jsonObject1 = new JSONObject(_arr_haslist.get(position).get("data"));
                                    vehicle_status = jsonObject1.get("ststr").toString();
                                    vehicalName = jsonObject1.get("name").toString();
                                    if (action == 0) {
                                        lay_map();
                                    } else if (action == 1) {
                                        lay_history();
                                    } else if (action == 2) {
                                        lay_summary();
                                    } else if (action == 3) {
                                        lay_share();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            });
                            // Passing true makes swapAdapter recycle every existing row view
                            // instead of keeping them for animation, so the new adapter binds all
                            // rows from scratch.
                            _list_vehicle.swapAdapter(vehicelListAdapter, true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // This also runs for the body-less responses above, so both network errors and
                // server error statuses end in this toast.
                Toast.makeText(getContext(), "Something went wrong...Please try later!",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.lay_map)
    public void lay_map() {
        Log.e("imei..", imei + ".." + vehicle_status);
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            intent.putExtra("lat", imei);
            intent.putExtra("v_status", vehicle_status);
            startActivity(intent);
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }

    @OnClick(R.id.lay_lock)
    public void lock() {
        startActivity(LockActivity.class);
    }

    public void startActivity(Class toClass) {
        startActivity(new Intent(getActivity(), toClass));
    }

    @OnClick(R.id.lay_summary)
    public void lay_summary() {
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Log.e("imei..", imei + ".." + vehicle_status);
            Intent intent1 = new Intent(getActivity(), KmSummaryActivity.class);
            intent1.putExtra("vehicalName", vehicalName);
            intent1.putExtra("lat", imei);
            startActivity(intent1);
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }

    @OnClick(R.id.lay_history)
    public void lay_history() {
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Intent intent1 = new Intent(getActivity(), HistoryActivity.class);
            intent1.putExtra("lat", imei);
            startActivity(intent1);
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }

    @OnClick(R.id.lay_share)
    public void lay_share() {
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            // The share text is a maps search link built from the lat and lng of the row tapped
            // last, offered through the system chooser.
            String latlngUrl = "https://www.google.com/maps/search/?api=1&query=" + lat + "," + lng;
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, latlngUrl);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }

    }
}
