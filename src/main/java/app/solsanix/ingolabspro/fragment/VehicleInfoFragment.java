/*
 * Loads the signed-in user's vehicles from the server and shows them in a list. Tapping a row
 * opens a dialog with that vehicle's decoded status parameters. After the view is inflated and
 * bound, onActivityCreated calls setContent, which tints the bars, hides the activity's shared
 * refresh icon and starts getVehicleinfo. The network callback fills _arr_haslist with one string
 * map per vehicle and hands that list to Vehicleinfoadapter; the item click listener reads the
 * same list by position, so row positions and list indexes must stay in step. A server reply
 * saying the user ID or token is invalid signs the user out and restarts at the login screen.
 */
package app.solsanix.ingolabspro.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.solsanix.ingolabspro.Activity.LoginActivity;
import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.adapter.Vehicleinfoadapter;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;
import app.solsanix.ingolabspro.utils.ToastDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VehicleInfoFragment extends Fragment {
    View view;
    SharedPreferencesUtility preferencesUtility;
    @BindView(R.id.list_vehicleinfo)
    ListView _list_vehicleinfo;

    ToastDialog toastDialog;
    ProgressDialog progressDialog;

    /**
     * One map per vehicle, keyed by the server's JSON field names, with every value turned into a
     * string. Nested objects such as "params" stay as JSON text and are parsed again in the row
     * dialog.
     */
    ArrayList<HashMap<String ,String>> _arr_haslist=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_vehicle_info,container,false);
        ButterKnife.bind(this,view);

        // These helpers are built here, before onActivityCreated runs setContent, because
        // getVehicleinfo shows progressDialog and reads the user ID and token from
        // preferencesUtility.
        preferencesUtility=new SharedPreferencesUtility(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the spinner stays until the callback dismisses it on success, on a
        // parse error or on failure.
        progressDialog.setCancelable(false);
        toastDialog=new ToastDialog(getActivity());
        return  view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, which setContent needs for the window, the toolbar
        // and the shared refresh icon it finds through getActivity().
        setContent();
    }


    public void setContent(){

        setthemecolor();
        ImageView _imgrefresh= getActivity().findViewById(R.id.img_refresh);
        // The refresh icon belongs to the activity and the vehicle list page shows it; this page
        // has no refresh action, so it hides it.
        _imgrefresh.setVisibility(View.GONE);
        // A failure while starting the request is logged, and the click listener below is still
        // attached.
        try{
            setVehicleinfo();

        }
        catch (Exception e){
            e.printStackTrace();
        }

        _list_vehicleinfo.setOnItemClickListener((parent, view, position, id) -> {

            // The screen width is measured only to give the dialog a minimum width.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int widthLcl, heightLcl;

            Point size = new Point();
            // getRealSize includes the system bar areas; where the method does not exist, the
            // NoSuchMethodError falls back to getSize.
            try {
                display.getRealSize(size);
            } catch (NoSuchMethodError err) {
                display.getSize(size);
            }
            widthLcl = size.x;
            heightLcl = size.y;

            Dialog _dialog=new Dialog(getActivity());
            _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _dialog.setContentView(R.layout.layout_vehicleinfo_dialog);
            _dialog.setCancelable(true);

            final  LinearLayout layout=_dialog.findViewById(R.id.layout_param);
            LinearLayout layout_dialog=_dialog.findViewById(R.id.layout_dialog);
            CustomBoldTextview _txtvehicalname=_dialog.findViewById(R.id.txt_vehiclename);

            // The minimum width is 70% of the screen; a 1080-pixel-wide display gives
            // (int)(1080*0.7) = 756 pixels.
            layout_dialog.setMinimumWidth((int)(widthLcl*0.7));

           _txtvehicalname.setText(_arr_haslist.get(position).get("name"));

           // Only vehicles whose server object had a "params" field get parameter rows; the others
           // show just the name.
           if( _arr_haslist.get(position).containsKey("params")){

               String param= _arr_haslist.get(position).get("params");
               Log.e("param",param +"..");

               // The flattening in getVehicleinfo stored a JSON null as the text "null", so that
               // case is skipped here instead of being parsed.
               if(!param.equals("null")){


                   try {
                       JSONObject paramObject = new JSONObject(param);

                       // Each recognised key (pump, bats, acc or batl, matched ignoring case) adds
                       // one row to layout_param, in the order the keys come back. A row is
                       // inflated for every key but is added only for these four.
                       Iterator<String> iter = paramObject.keys();
                       while (iter.hasNext()) {
                           String key =  iter.next();
                           try {
                               paramObject.get(key);

                               LayoutInflater inflater = (LayoutInflater)  getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                               LinearLayout  _laytype= (LinearLayout) inflater.inflate(R.layout.layout_vehicleinfo_param,null);

                               CustomRegularFontTextView _txtvalue=_laytype.findViewById(R.id.txt_value);
                               CustomRegularFontTextView _txttitle=_laytype.findViewById(R.id.txt_title);

                               // pump, bats and acc follow the same rule: the text "0" reads as
                               // off or disconnected, and any other value reads as on or
                               // connected.
                               if (key.equalsIgnoreCase("pump")) {

                                   String status = paramObject.getString(key);
                                   if(status.equalsIgnoreCase("0")){

                                       _txttitle.setText("Engine c/o status :");
                                       _txtvalue.setText("Off");
                                   }

                                   else {

                                       _txttitle.setText("Engine c/o status :");
                                       _txtvalue.setText("On");

                                   }
                                   layout.addView(_laytype);
                               }

                               else if (key.equalsIgnoreCase("bats")) {

                                   String status = paramObject.getString(key);
                                   if(status.equalsIgnoreCase("0")){

                                       _txttitle.setText("Power line : ");
                                       _txtvalue.setText("Disconnected");
                                   }

                                   else {

                                       _txttitle.setText("Power line :");
                                       _txtvalue.setText("Connected");

                                   }
                                   layout.addView(_laytype);
                               }

                               else if (key.equalsIgnoreCase("acc")) {

                                   String status = paramObject.getString(key);
                                   if(status.equalsIgnoreCase("0")){

                                       _txttitle.setText("Ignition : ");
                                       _txtvalue.setText("Off");
                                   }

                                   else {

                                       _txttitle.setText("Ignition :");
                                       _txtvalue.setText("On");

                                   }
                                   layout.addView(_laytype);
                               }

                               else if (key.equalsIgnoreCase("batl")) {

                                   // Battery codes map to levels: "1" gives 0%, "2" gives 25%, "3"
                                   // gives 50%, "4" gives 75%, and any number of 5 or more gives
                                   // 100%. A number below 1, such as "0", still adds the row, with
                                   // no text set by this code.
                                   String status = paramObject.getString(key);
                                   if(status.equalsIgnoreCase("1")){

                                       _txttitle.setText("Battery level : ");
                                       _txtvalue.setText("0%");
                                   }
                                   else if(status.equalsIgnoreCase("2")){

                                       _txttitle.setText("Battery level :");
                                       _txtvalue.setText("25%");
                                   }
                                   else if(status.equalsIgnoreCase("3")){

                                       _txttitle.setText("Battery level :");
                                       _txtvalue.setText("50%");
                                   }
                                   else if(status.equalsIgnoreCase("4")){

                                       _txttitle.setText("Battery level :");
                                       _txtvalue.setText("75%");

                                   }
                                   else if (Integer.parseInt(paramObject.getString(key))>=5){

                                       _txttitle.setText("Battery level :");
                                       _txtvalue.setText("100%");
                                   }
                                   layout.addView(_laytype);
                               }

                           } catch (JSONException e) {
                               // Unreadable parameter values are skipped
                           }
                       }

                   } catch (Exception e) {
                       // A malformed params string ends up here, and the dialog still opens
                       // showing only the vehicle name.
                       e.printStackTrace();
                   }
               }
           }

            _dialog.show();

    });}

    /**
     * Tints the status bar and toolbar with the stored theme colour, only on API 21 and above,
     * where setStatusBarColor exists. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status
     * bar colour to take effect. A colour string that Color.parseColor cannot read throws
     * IllegalArgumentException; the catch below takes it and the default colours stay.
     */
    public void setthemecolor(){

        try {
            String pri_color=preferencesUtility.getthemecolor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(pri_color));
                Toolbar toolbar= getActivity().findViewById(R.id.toolbar);
                toolbar.setBackgroundColor(Color.parseColor(pri_color));

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setVehicleinfo(){
        getVehicleinfo();
    }

    public void getVehicleinfo(){
        // The list is emptied before the request starts. The adapter is replaced only when a
        // non-empty result comes back, so an empty result leaves whatever adapter was set before.
        _arr_haslist.clear();
        progressDialog.show();
        ApiInterface apiInterface= ServiceGeneratorCollege.createService(ApiInterface.class);
        // Sends the stored user ID and token. The reply comes back as a Gson JsonObject and is
        // parsed again below with org.json.
        Call<JsonObject> call = apiInterface.userVehicalList(preferencesUtility.getUserId(),preferencesUtility.gettoken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response without a body, such as one with a non-2xx HTTP status, goes to
                // onFailure, so the spinner is dismissed and the generic error toast is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    JSONObject object = new JSONObject(response.body().toString());
                    // status "1" means success, with a "result" array; status "0" means an error,
                    // with a message string in "result".
                    if (object.getString("status").equalsIgnoreCase("1")) {

                        JSONArray jsonArr=object.getJSONArray("result");
                        if(jsonArr.length() > 0){
                            _arr_haslist.clear();
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj  = jsonArr.getJSONObject(i);
                                Iterator iter = jObj.keys();
                                HashMap<String, String> map = new HashMap<String, String>();
                                while (iter.hasNext())   {
                                    // Every value is stored through toString, so numbers become
                                    // their text and nested objects or arrays become JSON text. A
                                    // key that fails is logged and left out of the map.
                                    String key = iter.next().toString();
                                    try {
                                        map.put(key, jObj.get(key).toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                _arr_haslist.add(map);
                            }

                            // The adapter gets the same list object that the click listener
                            // indexes by position.
                            Vehicleinfoadapter _adapter=new Vehicleinfoadapter(getActivity(),R.layout.layout_vehicle_info,_arr_haslist);

                            _list_vehicleinfo.setAdapter(_adapter);
                            progressDialog.dismiss();
                        }
                    }

                    else if(object.getString("status").equalsIgnoreCase("0")){

                        // Only the invalid-credential message signs the user out: the logged-in
                        // flag is cleared, and LoginActivity starts with NEW_TASK, CLEAR_TOP and
                        // CLEAR_TASK, so the current task is removed and Back cannot return here.
                        // Any other message is only shown as a toast.
                        if (object.getString("result").contains("Invalid user ID or token.")){

                            toastDialog.ShowToastMessage(object.getString("result"));
                            preferencesUtility.setLogedin(false);
                            Intent i=new Intent(getActivity(), LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                        else {
                            toastDialog.ShowToastMessage(object.getString("result"));
                        }


                    }

                }
                catch (Exception e) {
                    // Parse errors, including a missing status or result field, are logged and the
                    // spinner is dismissed, with no message to the user.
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

}
