/*
 * Loads the user's vehicles from the remote service and lists only those whose status text is not
 * "null" and mentions none of Moving, Stop or Off, in a one-column RecyclerView. A row action
 * stores that row's imei, coordinates, status and name in fields, then opens the map, history, km
 * summary or a share chooser. The lay_* methods and the ButterKnife click bindings read those same
 * fields, so their values always come from the most recently tapped row. The refresh icon in the
 * host activity reruns setVehicleList, which clears the list and starts a new request. A progress
 * dialog covers each request.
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
import app.solsanix.ingolabspro.adapter.IdealVehicleListAdapter;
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

public class IdealVehicleFragment extends Fragment {


    View view;
    @BindView(R.id.list_vehicle)
    RecyclerView _list_vehicle;
    public ProgressDialog progressDialog;
    /**
     * Parallel to _list_visible: index i in both lists always refers to the same kept vehicle,
     * because they are cleared and filled together.
     */
    ArrayList<HashMap<String, String>> _arr_haslist = new ArrayList<>();
    public ToastDialog toastDialog;
    SharedPreferencesUtility preferencesUtility;
    @BindView(R.id.lay_itemfunction)
    LinearLayout _lay_itemfunction;
    String imei, vehicle_status, vehicalName;
    @BindView(R.id.txt_itemname)
    CustomBoldTextview _txt_itemname;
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

    List<VehicleListMarker> _list_visible = new ArrayList<>();
    /**
     * Start as "0" so that sharing before any row is tapped builds the query 0,0.
     */
    String lat = "0", lng = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vehiclelist, container, false);
        ButterKnife.bind(this, view);

        // These helpers must exist before onActivityCreated calls setContent, which starts the
        // request that uses them.
        preferencesUtility = new SharedPreferencesUtility(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        toastDialog = new ToastDialog(getActivity());

        // Each setOnClickListener call replaces the one before it, so after these four calls a tap
        // on _lay_summary runs only lay_summary, through this lambda rather than the listener
        // ButterKnife attached during bind.
        _lay_summary.setOnClickListener(v -> {
            lay_map();
        });
        _lay_summary.setOnClickListener(v -> {
            lay_share();
        });
        _lay_summary.setOnClickListener(v -> {
            lay_history();
        });
        _lay_summary.setOnClickListener(v -> {
            lay_summary();
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContent();
    }

    private void setContent() {
        setthemecolor();
        // A span count of 1 makes the grid behave as a single vertical list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        _list_vehicle.setLayoutManager(mGridLayoutManager);
        _list_vehicle.setItemAnimator(new DefaultItemAnimator());
        _list_vehicle.setHasFixedSize(true);
        // The refresh icon belongs to the host activity's layout, not this fragment's view, so it
        // is looked up through getActivity().
        ImageView _img_refresh = getActivity().findViewById(R.id.img_refresh);
        _img_refresh.setVisibility(View.VISIBLE);

        try {
            setVehicleList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the item name hides the action panel; a row action shows it again.
        _txt_itemname.setOnClickListener(v -> {
            _lay_itemfunction.setVisibility(View.GONE);
        });
        // The icon is wired here only if this tab is visible now; setUserVisibleHint wires it when
        // the tab becomes visible later.
        if (getUserVisibleHint()) _img_refresh.setOnClickListener(v -> {
            setVehicleList();
        });
    }


    /** The shown tab owns the shared refresh icon: the pages beside it are made too, after it. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null until onCreateView has run, so a hint that arrives earlier is ignored
        // here and setContent handles that case.
        if (isVisibleToUser && getView() != null) getActivity().findViewById(R.id.img_refresh).setOnClickListener(v -> setVehicleList());
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed preference value, and the
     * cast throws if the panel background is not a GradientDrawable; either one skips the
     * remaining steps, and the catch only logs it. The panel stroke is 4 px wide.
     */
    public void setthemecolor() {

        try {
            String _themecolor = preferencesUtility.getthemecolor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(_themecolor));
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                toolbar.setBackgroundColor(Color.parseColor(_themecolor));
                GradientDrawable drawable = (GradientDrawable) _lay_itemfunction.getBackground();
                drawable.setStroke(4, Color.parseColor(_themecolor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setVehicleList() {
        // The old rows are dropped first, so a failed or empty response leaves an empty list, not
        // stale data.
        _arr_haslist.clear();
        if (_list_vehicle.getAdapter() != null) _list_vehicle.getAdapter().notifyDataSetChanged();
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            VehiclelistServicecalls();
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }

    public void VehiclelistServicecalls() {

        // Dismissed in onResponse before parsing, in the JSONException handler, or in onFailure.
        progressDialog.show();
        ApiInterface _api = ServiceGeneratorCollege.createService(ApiInterface.class);
        Call<JsonObject> call = _api.getVehicleData(preferencesUtility.getUserId(), "load_object_data");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A missing body, for example on an error status, is sent to onFailure so the
                // dialog still closes and the user sees the error toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                try {

                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    JSONObject result = new JSONObject(response.body().toString());
                    // Success is compared as text, so "1" passes and any other value leaves the
                    // list empty. An empty data array also leaves the current adapter in place.
                    if (result.getString("Success").equalsIgnoreCase("1")) {
                        JSONArray _array = result.getJSONArray("data");
                        if (_array.length() > 0) {

                            _arr_haslist.clear();
                            _list_visible.clear();
                            for (int i = 0; i < _array.length(); i++) {

                                JSONObject object = _array.getJSONObject(i);
                                Iterator keys = object.keys();
                                HashMap<String, String> hash = new HashMap<>();

                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    try {
                                        // Every value is stored as its toString, so a nested
                                        // object such as data becomes JSON text, e.g.
                                        // {"ststr":"Idle","name":"Bus
                                        // 4","d":[{"lat":"12.9","lng":"77.5"}]}, which the row
                                        // callback parses again.
                                        hash.put(key, object.get(key).toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // keep only vehicles that are neither moving, stopped nor off
                                if (!hash.get("data").equalsIgnoreCase("null")
                                        && !hash.get("data").contains("Moving")
                                        && !hash.get("data").contains("Stop")
                                        && !hash.get("data").contains("Off")
                                ) {
                                    _arr_haslist.add(hash);
                                    final VehicleListMarker listMarker = new VehicleListMarker();
                                    listMarker.setIs_visible("f");
                                    // Each kept vehicle starts with is_visible set to "f".
                                    _list_visible.add(listMarker);
                                }
                            }

                            // The callback receives the row index into _arr_haslist and an action
                            // code: 0 opens the map, 1 the history, 2 the summary and 3 the share
                            // chooser.
                            IdealVehicleListAdapter adapter = new IdealVehicleListAdapter(getActivity(), R.layout.layout_vehicle_list, _arr_haslist, _list_visible, (position, action) -> {
                                try {

                                    _lay_itemfunction.setVisibility(View.VISIBLE);
                                    // imei is assigned before the JSON parsing, so if parsing
                                    // throws, the catch leaves imei updated while the coordinates,
                                    // status and name keep their older values, and no screen
                                    // opens.
                                    imei = _arr_haslist.get(position).get("imei");

                                    String _vehicledata = _arr_haslist.get(position).get("data");
                                    JSONObject jsonObject = new JSONObject(_vehicledata);
                                    // Only the first element of "d" supplies the coordinates.
                                    jsonObject = jsonObject.getJSONArray("d").getJSONObject(0);
                                    lat = jsonObject.get("lat").toString();
                                    lng = jsonObject.get("lng").toString();

                                    // Parsed again because jsonObject now points at the "d" entry,
                                    // while ststr and name are top-level keys of data.
                                    jsonObject = new JSONObject(_arr_haslist.get(position).get("data"));
                                    vehicle_status = jsonObject.get("ststr").toString();
                                    vehicalName = jsonObject.get("name").toString();


                                    switch (action) {
                                        case 0:
                                            lay_map();
                                            break;
                                        case 1:
                                            lay_history();
                                            break;
                                        case 2:
                                            lay_summary();
                                            break;
                                        case 3:
                                            lay_share();
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });

                            // Passing true makes the RecyclerView remove and recycle the existing
                            // row views rather than reuse them with the new adapter.
                            _list_vehicle.swapAdapter(adapter, true);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Also reached from onResponse when the body is null, so both paths close the
                // dialog in the same way.
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

   @OnClick(R.id.lay_map)

    public void lay_map() {
        Log.e("imei..", imei + ".." + vehicle_status);

        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            // The IMEI goes under the extra key "lat", and the status goes under "v_status".
            intent.putExtra("lat", imei);
            intent.putExtra("v_status", vehicle_status);
            startActivity(intent);
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }


    }

    /**
     * Starts toClass with no extras.
     */
    public void startActivity(Class toClass) {

        Intent intent = new Intent(getActivity(), toClass);
        // This resolves to Fragment.startActivity(Intent), not to this overload, because the
        // argument is an Intent.
        startActivity(intent);
    }


    @OnClick(R.id.lay_summary)
    public void lay_summary() {
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Log.e("imei..", imei + ".." + vehicle_status);
            Intent intent = new Intent(getActivity(), KmSummaryActivity.class);
            intent.putExtra("lat", imei);
            intent.putExtra("vehicalName", vehicalName);
            startActivity(intent);
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }

    @OnClick(R.id.lay_history)
    public void lay_history() {
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Intent intent = new Intent(getActivity(), HistoryActivity.class);
            intent.putExtra("lat", imei);
            startActivity(intent);
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }

    @OnClick(R.id.lay_share)
    public void lay_share() {
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            String _link = "https://www.google.com/maps/search/?api=1&query=" + lat + "," + lng;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            shareIntent.putExtra(Intent.EXTRA_TEXT, _link);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }


    @OnClick(R.id.lay_lock)
    public void lock() {
        startActivity(LockActivity.class);
    }
}
