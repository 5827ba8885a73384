/*
 * Lists the user's vehicles that have position data and lets the user act on one: open
 * MapActivity, HistoryActivity, KmSummaryActivity or LockActivity, or share its location as a map
 * link. setContent sets up the RecyclerView, shows the activity's shared refresh icon and calls
 * setVehicleList. setVehicleList checks connectivity before VehicleListServiceCalls fetches the
 * server data and flattens it into _arr_haslist. Choosing an item through the adapter's callback
 * copies that vehicle's imei, coordinates, status text and name into fields and shows the
 * _lay_itemfunction panel. The map, history, summary and share handlers read those fields, so they
 * act on whichever vehicle was chosen last.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.solsanix.ingolabspro.adapter.AllVehicleListAdapter;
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

public class VehicleListFragment extends Fragment {
    View view;
    SharedPreferencesUtility preferencesUtility;
    @BindView(R.id.lay_history)
    LinearLayout _lay_history;
    @BindView(R.id.lay_map)
    LinearLayout _lay_map;
    @BindView(R.id.lay_share)
    LinearLayout _lay_share;
    @BindView(R.id.lay_summary)
    LinearLayout _lay_summary;
    @BindView(R.id.lay_itemfunction)
    LinearLayout _lay_itemfunction;
    @BindView(R.id.lay_lock)
    LinearLayout _lay_lock;

    @BindView(R.id.txt_itemname)
    CustomBoldTextview _txt_itemname;

    @BindView(R.id.list_vehicle)
    RecyclerView _list_vehicle;

    /**
     * The item callback is the only code that writes imei, vehicle_status, lat, lng and
     * vehicalName, and the action handlers read them. Before any item is chosen, imei,
     * vehicle_status and vehicalName are null and lat and lng are "0", so sharing then sends a 0,0
     * location.
     */
    private String imei;
    String vehicle_status;

    ArrayList<HashMap<String ,String>> _arr_haslist=new ArrayList<>();
    /**
     * Built in step with the fetched array, one marker per server entry, each starting with
     * is_visible "f", and passed to the adapter.
     */
    List<VehicleListMarker> _list_visible=new ArrayList<>();

    public ProgressDialog progressDialog;
    String lat="0";
    String lng="0";
    public ToastDialog toastDialog;
    String vehicalName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_vehiclelist,container,false);
        // ButterKnife.bind also wires the @OnClick methods below to their layout ids.
        ButterKnife.bind(this,view);

        preferencesUtility=new SharedPreferencesUtility(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        toastDialog=new ToastDialog(getActivity());

        _lay_summary.setOnClickListener(view1 -> lay_map());
        _lay_summary.setOnClickListener(view1 -> lay_share());
        _lay_summary.setOnClickListener(view1 -> lay_history());
        _lay_summary.setOnClickListener(view1 -> lay_summary());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContent();
    }

    private void setContent() {
        setthemecolor();
        // A one-column grid lays the vehicles out as a single vertical list.
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),1);
        _list_vehicle.setLayoutManager(layoutManager);
        _list_vehicle.setItemAnimator( new DefaultItemAnimator());
        _list_vehicle.setHasFixedSize(true);

        ImageView _imgrefresh= getActivity().findViewById(R.id.img_refresh);
        // Shown here because VehicleInfoFragment hides this same activity-level icon.
        _imgrefresh.setVisibility(View.VISIBLE);

        try{
            setVehicleList();

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Tapping the vehicle name in the action panel hides the panel again.
        _txt_itemname.setOnClickListener(view1 -> _lay_itemfunction.setVisibility(View.GONE));

        // If the visible hint arrived before the view existed, the getView() check in
        // setUserVisibleHint skipped it, and this line attaches the refresh listener instead.
        if (getUserVisibleHint()) _imgrefresh.setOnClickListener(view -> {
            setVehicleList();
        });
    }

    /** The shown tab owns the shared refresh icon: the pages beside it are made too, after it. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null until onCreateView returns, so a hint that arrives earlier is ignored
        // here and handled by setContent.
        if (isVisibleToUser && getView() != null) getActivity().findViewById(R.id.img_refresh).setOnClickListener(v -> setVehicleList());
    }

    public void setthemecolor(){

        try {
            String pri_color=preferencesUtility.getthemecolor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(pri_color));
                Toolbar toolbar= getActivity().findViewById(R.id.toolbar);
                toolbar.setBackgroundColor(Color.parseColor(pri_color));

                ((GradientDrawable) _lay_itemfunction.getBackground()).setStroke(4, Color.parseColor(pri_color));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setVehicleList(){
        _arr_haslist.clear();
        // Clearing the list and notifying the current adapter empties the screen at once, so a
        // refresh without a network connection leaves an empty list plus the toast.
        if (_list_vehicle.getAdapter() != null) _list_vehicle.getAdapter().notifyDataSetChanged();
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            VehicleListServiceCalls();
        } else
            toastDialog.ShowToastMessage("No Network Connection ");

    }
    public void VehicleListServiceCalls(){

        progressDialog.show();
        ApiInterface apiInterface= ServiceGeneratorCollege.createService(ApiInterface.class);
        // Requests with the stored user ID and the fixed action "load_object_data".
        Call<JsonObject> call = apiInterface.getVehicleData(preferencesUtility.getUserId(),"load_object_data");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    JSONObject object = new JSONObject(response.body().toString());
                    // Success is "1" in "Success", and the vehicles are in "data". Any other value
                    // shows nothing beyond the spinner already being dismissed.
                    if (object.getString("Success").equalsIgnoreCase("1")) {

                        JSONArray jsonArr=object.getJSONArray("data");
                        if(jsonArr.length() > 0){
                            _arr_haslist.clear();
                            _list_visible.clear();
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj  = jsonArr.getJSONObject(i);
                                Iterator iter = jObj.keys();
                                HashMap<String, String> map = new HashMap<String, String>();
                                while (iter.hasNext())   {
                                    String key = iter.next().toString();
                                    try {
                                        // Values are stored through toString, so each vehicle's
                                        // nested "data" object stays as JSON text for the item
                                        // callback to parse.
                                        map.put(key, jObj.get(key).toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                _arr_haslist.add(map);
                                VehicleListMarker _modal=new VehicleListMarker();
                                _modal.setIs_visible("f");
                                _list_visible.add(_modal);
                            }

                            // Drop vehicles without position data
                            for (int i=0;i<_arr_haslist.size();i++){
                                // Stepping i back after remove rechecks the same index, which now
                                // holds the next entry. With "data" values [null, null, X], index
                                // 0 is removed twice and X ends up at index 0.
                                if(_arr_haslist.get(i).get("data").equalsIgnoreCase("null")){

                                    _arr_haslist.remove(i);
                                    i--;

                                }
                            }

                            // The callback receives the tapped position and an option code; the
                            // position indexes the filtered _arr_haslist.
                            AllVehicleListAdapter _adapter=new AllVehicleListAdapter(getActivity(),R.layout.layout_vehicle_list,_arr_haslist,_list_visible,(position, option) -> {
                                try {
                                _lay_itemfunction.setVisibility(View.VISIBLE);
                                imei = _arr_haslist.get(position).get("imei");
                                    // Coordinates come from the first element of data.d, the
                                    // status text from data.ststr and the name from data.name. If
                                    // a lookup throws, the catch below skips the action, while the
                                    // panel is already shown and imei may already hold the new
                                    // vehicle's value.
                                    JSONObject jsonObject1 = new JSONObject(_arr_haslist.get(position).get("data")).getJSONArray("d").getJSONObject(0);
                                    lat = jsonObject1.get("lat").toString();
                                    lng = jsonObject1.get("lng").toString();
                                    JSONObject jsonObject=new JSONObject( _arr_haslist.get(position).get("data"));
                                    vehicle_status=jsonObject.get("ststr").toString();
                                    vehicalName=jsonObject.get("name").toString();
                                // Option 0 opens the map, 1 the history, 2 the summary and 3 the
                                // share chooser. Any other code only stores the fields and shows
                                // the panel.
                                switch (option){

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
                            }
                            catch (Exception e){
                                    e.printStackTrace();
                            }
                            } );
                            // With true, swapAdapter removes and recycles the views bound by the
                            // previous adapter instead of reusing them.
                            _list_vehicle.swapAdapter(_adapter,true);
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Also reached from onResponse for responses without a body.
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.lay_map)
    public void lay_map(){
        Log.e("imei..",imei+".."+vehicle_status);
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            // MapActivity receives the IMEI under the extra key "lat" and the status text as
            // "v_status".
            intent.putExtra("lat", imei);
            intent.putExtra("v_status", vehicle_status);
            startActivity(intent);
        }  else
            toastDialog.ShowToastMessage("No Network Connection ");
    }

    @OnClick(R.id.lay_lock)
    public void lock() {
        // Opens LockActivity through the overload below, with no connectivity check and no vehicle
        // extras.
        startActivity(LockActivity.class);
    }
    public void startActivity(Class toClass){
        Intent i=new Intent(getActivity(),toClass);
        startActivity(i);
    }
    @OnClick(R.id.lay_summary)
    public void lay_summary(){
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Log.e("imei..", imei + ".." + vehicle_status);
            Intent intent = new Intent(getActivity(), KmSummaryActivity.class);

            // KmSummaryActivity receives the vehicle name and, under "lat", the IMEI.
            intent.putExtra("vehicalName", vehicalName);
            intent.putExtra("lat", imei);
            startActivity(intent);
        }
        else
            toastDialog.ShowToastMessage("No Network Connection ");

    }
    @OnClick(R.id.lay_history)
    public void lay_history(){
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            Intent i = new Intent(getActivity(), HistoryActivity.class);
            // HistoryActivity receives the IMEI under the extra key "lat".
            i.putExtra("lat", imei);
            startActivity(i);
        }else
            toastDialog.ShowToastMessage("No Network Connection ");
    }

    @OnClick(R.id.lay_share)
    public void lay_share(){
        if (NetworkStatus.getConnectivityStatus(getContext())) {
            // The share text is a Google Maps search URL whose query is lat,lng; lat "12.97" and
            // lng "77.59" give the query 12.97,77.59.
            String location_url = "https://www.google.com/maps/search/?api=1&query=" + lat + "," + lng;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            shareIntent.putExtra(Intent.EXTRA_TEXT, location_url);
            // createChooser lets the user pick the receiving app, with its title taken from the
            // share_using string resource.
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
        }else
            toastDialog.ShowToastMessage("No Network Connection ");

    }
}
