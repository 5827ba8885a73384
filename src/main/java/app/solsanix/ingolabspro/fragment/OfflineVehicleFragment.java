/*
 * Lists the user's vehicles whose server record text contains "Off" and lets the user act on one
 * of them. setContent calls setVehicleList, which empties the list and, when online, calls
 * VehiclelistServicecalls to fetch the records, keep the matching ones in _arr_haslist and show
 * them through a new adapter. The adapter's callback reads the chosen row's JSON into imei, lat,
 * lng, vehicle_status and vehicalName. It then runs lay_map, lay_history, lay_summary or
 * lay_share, which read those fields to start an activity or a share chooser. The views must be
 * bound in onCreateView before setContent runs.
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
import app.solsanix.ingolabspro.adapter.OfflineVehicleListAdapter;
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

public class OfflineVehicleFragment extends Fragment{
    View view;
    SharedPreferencesUtility preferencesUtility;
    public ProgressDialog progressDialog;
    /**
     * One map per kept server entry, with each key of the entry mapped to its value as text; row
     * positions from the adapter index into it.
     */
    ArrayList<HashMap<String, String>> _arr_haslist = new ArrayList<>();
    /**
     * Runs parallel to _arr_haslist: one marker with visibility "f" is added for each kept map, so
     * both lists keep the same length.
     */
    List<VehicleListMarker> _list_visible=new ArrayList<>();

    @BindView(R.id.list_vehicle)
    RecyclerView _list_vehicle;
    @BindView(R.id.lay_itemfunction)
    LinearLayout _lay_itemfunction;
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
    public ToastDialog toastDialog;
    /**
     * Null until the adapter callback fills them from a selected row; the action methods send
     * whatever these hold at that moment.
     */
    String imei,vehicalName,vehicle_status;
    /**
     * Both start as "0", so a share made before any selection builds a query of 0,0.
     */
    String lat="0",lng="0";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vehiclelist,container,false);
        ButterKnife.bind(this, view);
        preferencesUtility=new SharedPreferencesUtility(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        toastDialog = new ToastDialog(getActivity());

        // Each setOnClickListener call on _lay_summary replaces the one before it, including the
        // listener set during ButterKnife.bind, so only the last one, which calls lay_summary,
        // stays in effect.
        _lay_summary.setOnClickListener((View v) -> {
            lay_map();

        });
        _lay_summary.setOnClickListener((View v) -> {
            lay_share();

        });
        _lay_summary.setOnClickListener((View v) -> {
            lay_history();

        });
        _lay_summary.setOnClickListener((View v) -> {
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
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),1);
        _list_vehicle.setLayoutManager(gridLayoutManager);
        _list_vehicle.setItemAnimator(new DefaultItemAnimator());
        _list_vehicle.setHasFixedSize(true);
        // The refresh icon belongs to the host activity and is shared by its pages; this page
        // shows it, while the recharge and repair pages hide it.
        ImageView _img_refresh = getActivity().findViewById(R.id.img_refresh);
        _img_refresh.setVisibility(View.VISIBLE);
        // A failure while starting the first load is logged and setup goes on, so the item-name
        // and refresh listeners below are still set.
        try {
            setVehicleList();
        }catch (Exception e){e.printStackTrace();}

        // Tapping the item name hides the action bar again until another row action shows it.
        _txt_itemname.setOnClickListener((View v) -> {
            _lay_itemfunction.setVisibility(View.GONE);
        });

        // The refresh listener is only set here when this page is already the visible one;
        // otherwise setUserVisibleHint attaches it when the page is shown.
        if (getUserVisibleHint()) _img_refresh.setOnClickListener((View v) -> {
            setVehicleList();
        });
    }

    /** The shown tab owns the shared refresh icon: the pages beside it are made too, after it. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null until onCreateView has returned, so a hint that arrives that early is
        // left to setContent.
        if (isVisibleToUser && getView() != null) getActivity().findViewById(R.id.img_refresh).setOnClickListener(v -> setVehicleList());
    }

    /**
     * Reads the stored color string and applies it to the status bar, the toolbar and a 4-pixel
     * border on the action bar, on Android 5.0 and later only. If Color.parseColor rejects the
     * string, or the background is not a GradientDrawable, the call throws. The exception is
     * logged, the remaining steps are skipped, and any earlier steps keep the new color.
     */
    public void setthemecolor() {
        try{
            String themecode = preferencesUtility.getthemecolor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(themecode));
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                toolbar.setBackgroundColor(Color.parseColor(themecode));
                GradientDrawable drawable = (GradientDrawable) _lay_itemfunction.getBackground();
                drawable.setStroke(4, Color.parseColor(themecode));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //------------vehicle model---------
    public void setVehicleList() {
        // Emptying the list and notifying the current adapter right away clears the old rows, so a
        // failed or offline load leaves an empty list rather than stale vehicles.
        _arr_haslist.clear();
        if (_list_vehicle.getAdapter() != null) _list_vehicle.getAdapter().notifyDataSetChanged();
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            VehiclelistServicecalls();
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }
    /**
     * Shows the blocking progress dialog and posts the request asynchronously; every path through
     * the callback dismisses it.
     */
    public void VehiclelistServicecalls() {
        progressDialog.show();
        ApiInterface apiService = ServiceGeneratorCollege.createService(ApiInterface.class);
        // The user id from preferences and the fixed command "load_object_data" are the request's
        // two arguments.
        Call<JsonObject> jsonObjectCall = apiService.getVehicleData(
                preferencesUtility.getUserId(),
                "load_object_data");
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A missing body, as Retrofit gives for an error status, is routed to onFailure so
                // the dialog is dismissed and the error toast is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Dismissed before parsing, so the dialog also closes when "Success" is not
                    // "1" or "data" is empty.
                    progressDialog.dismiss();
                    Log.e("login",response.body().toString());
                    JSONObject jobj = new JSONObject(response.body().toString());
                    // getString throws JSONException if "Success" is absent, and the outer catch
                    // logs it.
                    String Success= jobj.getString("Success");
                    // The list is only replaced when "Success" equals "1", ignoring case, and
                    // "data" is non-empty. Otherwise the list stays as setVehicleList emptied it.
                    if (Success.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jobj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            // Clearing again keeps a single copy of each row when two refreshes
                            // overlap and both responses arrive.
                            _arr_haslist.clear();
                            _list_visible.clear();
                            for(int i=0; i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Every field of the entry is copied as text, so nested objects
                                // and arrays become their JSON strings; the "data" field is later
                                // parsed back from that string.
                                Iterator<String> iter = jsonObject.keys();
                                HashMap<String, String> map = new HashMap<>();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    try {
                                        map.put(key, jsonObject.get(key).toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A JSON null in "data" becomes the text "null" and the entry is
                                // dropped. The match on "Off" is case-sensitive and can sit
                                // anywhere in the text, so text containing "Offline" keeps the
                                // entry while text with only "off" does not.
                                String data=map.get("data");
                                if (!data.equalsIgnoreCase("null")) {
                                    if (data.contains("Off")) {
                                        _arr_haslist.add(map);
                                        VehicleListMarker listMarker=new VehicleListMarker();
                                        listMarker.setIs_visible("f");
                                        _list_visible.add(listMarker);
                                    }
                                }
                            }
                            // position indexes _arr_haslist. action: 0 map, 1
                            // history, 2 summary, 3 share. Any other value only stores the
                            // selection.
                            OfflineVehicleListAdapter adapter=new OfflineVehicleListAdapter(getActivity(), R.layout.layout_vehicle_list, _arr_haslist, _list_visible, (position, action) -> {
                                try {
                                    // Made visible before parsing, so the action bar also appears
                                    // when the row's data fails to parse.
                                    _lay_itemfunction.setVisibility(View.VISIBLE);
                                    imei= _arr_haslist.get(position).get("imei");
                                    String data=_arr_haslist.get(position).get("data");
                                    JSONObject jasonObject = new JSONObject(data);
                                    // Coordinates come from the first element of the "d" array. A
                                    // missing key or an empty array throws and the chosen action
                                    // is skipped. imei then already holds the new row's value,
                                    // while lat, lng, status and name keep their earlier values.
                                    JSONArray jArray=jasonObject.getJSONArray("d");
                                    JSONObject jsonObj = jArray.getJSONObject(0);
                                    lat=jsonObj.get("lat").toString();
                                    lng=jsonObj.get("lng").toString();

                                    // The same data string is parsed again to read the status text
                                    // "ststr" and the vehicle name.
                                    JSONObject obj = new JSONObject(_arr_haslist.get(position).get("data"));
                                    vehicle_status= obj.get("ststr").toString();
                                    vehicalName=obj.get("name").toString();
                                    switch (action){
                                        case 0: lay_map(); break;
                                        case 1: lay_history(); break;
                                        case 2: lay_summary(); break;
                                        case 3: lay_share(); break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            });
                            // Replaces the adapter and, with true, recycles the old adapter's
                            // views instead of reusing them.
                            _list_vehicle.swapAdapter(adapter, true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            // Also handles a null body passed on from onResponse.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Runs from the binding on lay_map and from adapter action 0. The imei is sent under the extra
     * key "lat" and the status text under "v_status"; both are null if no row has been selected
     * yet.
     */
    @OnClick(R.id.lay_map)
    public void lay_map(){
        Log.e("imei..",imei+".."+vehicle_status);
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            intent.putExtra("lat", imei);
            intent.putExtra("v_status", vehicle_status);
            startActivity(intent);
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
    }
    /**
     * Overload that starts the given activity class with no extras; lock uses it.
     */
    public void startActivity(Class toClass) {
        Intent intent = new Intent(getActivity(), toClass);
        startActivity(intent);
    }

    /**
     * Runs from adapter action 2 and from the summary listener set in onCreateView. It sends the
     * vehicle name and, under "lat", the imei.
     */
    @OnClick(R.id.lay_summary)
    public void lay_summary(){
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Log.e("imei..",imei+".."+vehicle_status);
            Intent intent = new Intent(getActivity(), KmSummaryActivity.class);
            intent.putExtra("vehicalName", vehicalName);
            intent.putExtra("lat", imei);
            startActivity(intent);
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }

    }
    /**
     * Runs from the binding and from adapter action 1, passing only the imei under "lat".
     */
    @OnClick(R.id.lay_history)
    public void lay_history(){
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Intent intent = new Intent(getActivity(), HistoryActivity.class);
            intent.putExtra("lat", imei);
            startActivity(intent);
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }

    }
    /**
     * Starts LockActivity with no extras and without the network check that the other actions
     * make.
     */
    @OnClick(R.id.lay_lock)
    public void lock(){
        startActivity(LockActivity.class);
    }
    /**
     * Shares a Google Maps search link for the stored coordinates: with lat 12.9 and lng 77.5, the
     * text ends in query=12.9,77.5. Only network status is checked, so with no selection the link
     * points at 0,0.
     */
    @OnClick(R.id.lay_share)
    public void lay_share(){
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            String shareBody ="https://www.google.com/maps/search/?api=1&query="+lat+","+lng;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the app and is titled with the share_using string.
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }

    }
}
