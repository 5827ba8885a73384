/*
 * Shows distance, driving and stop durations, speeds and fuel figures for one vehicle in three
 * columns, filled from a single summary request to the server. onCreate binds the layout and calls
 * setContent, which reads the vehicle extras, applies the stored theme colour and, if the device
 * is online, schedules kmsServiceCall. That call sends the user id, token, IMEI and current time,
 * then maps the first three entries of the returned array onto the t_, y_ and l_ views. Until a
 * response arrives, both the summary scroll view and the no-data label stay hidden; afterwards
 * exactly one of them is shown.
 */
package app.solsanix.ingolabspro.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class KmSummaryActivity extends BaseActivity {
    /**
     * Fields are package-private because ButterKnife.bind assigns them directly; each stays null
     * until bind runs in onCreate.
     */
    @BindView(R.id.back)
    ImageView _back;
    @BindView(R.id.toolbar)
    RelativeLayout _toolbar;

    @BindView(R.id.t_r)
    CustomRegularFontTextView txt_t_routelength;

    @BindView(R.id.y_r)
    CustomRegularFontTextView txt_y_routelength;

    @BindView(R.id.l_r)
    CustomRegularFontTextView txt_l_routelength;

    @BindView(R.id.txt_vehicle)
    CustomBoldTextview txt_vehicle;

    /**
     * Both are read from the launching intent's extras in setContent; they stay null if the intent
     * carries no extras.
     */
    String vehicalName, imei;

    @BindView(R.id.txt_nodatafound)
    CustomBoldTextview txt_nodatafound;

    @BindView(R.id.scrl)
    ScrollView scrl;


    @BindView(R.id.txt_t_drives_duration)
    CustomRegularFontTextView txt_t_drives_duration;

    @BindView(R.id.txt_y_drives_duration)
    CustomRegularFontTextView txt_y_drives_duration;

    @BindView(R.id.txt_l_drives_duration)
    CustomRegularFontTextView txt_l_drives_duration;


    @BindView(R.id.txt_t_stops_duration)
    CustomRegularFontTextView txt_t_stops_duration;

    @BindView(R.id.txt_y_stops_duration)
    CustomRegularFontTextView txt_y_stops_duration;

    @BindView(R.id.txt_l_stops_duration)
    CustomRegularFontTextView txt_l_stops_duration;



    @BindView(R.id.txt_t_top_speed)
    CustomRegularFontTextView txt_t_top_speed;

    @BindView(R.id.txt_y_top_speed)
    CustomRegularFontTextView txt_y_top_speed;

    @BindView(R.id.txt_l_top_speed)
    CustomRegularFontTextView txt_l_top_speed;


    @BindView(R.id.txt_t_avg_speed)
    CustomRegularFontTextView txt_t_avg_speed;

    @BindView(R.id.txt_y_avg_speed)
    CustomRegularFontTextView txt_y_avg_speed;

    @BindView(R.id.txt_l_avg_speed)
    CustomRegularFontTextView txt_l_avg_speed;


    @BindView(R.id.txt_t_fuel_consumption)
    CustomRegularFontTextView txt_t_fuel_consumption;

    @BindView(R.id.txt_y_fuel_consumption)
    CustomRegularFontTextView txt_y_fuel_consumption;

    @BindView(R.id.txt_l_fuel_consumption)
    CustomRegularFontTextView txt_l_fuel_consumption;


    @BindView(R.id.txt_t_fuel_cost)
    CustomRegularFontTextView txt_t_fuel_cost;

    @BindView(R.id.txt_y_fuel_cost)
    CustomRegularFontTextView txt_y_fuel_cost;

    @BindView(R.id.txt_l_fuel_cost)
    CustomRegularFontTextView txt_l_fuel_cost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_km_summary);
        // Binding must follow setContentView, since it looks the ids up in the inflated layout,
        // and must precede setContent, which touches the bound views.
        ButterKnife.bind(this);
        setContent();
    }

    public void setContent() {

        setthemecolor();
        // Both result views start hidden, so neither a stale summary nor the no-data label shows
        // while the request is pending.
        scrl.setVisibility(View.GONE);
        txt_nodatafound.setVisibility(View.GONE);

        // With no extras, nothing is requested and both result views stay hidden.
        try {
            if (getIntent().getExtras() != null) {
                // The IMEI is passed under the "lat" extra
                imei = getIntent().getExtras().getString("lat");
                vehicalName = getIntent().getExtras().getString("vehicalName");
                txt_vehicle.setText(vehicalName);


                if (isInternetOn(this)) {
                    try {
                        // The Handler is created on the main thread here, so kmsServiceCall runs
                        // there after 200 ms, which lets it show the progress dialog.
                        new Handler().postDelayed(() -> {
                            kmsServiceCall(imei);
                        }, 200);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // Offline, no request is made and the result views stay hidden; only the toast
                    // appears.
                    toastDialog.ShowToastMessage(getResources().getString(R.string.network_lost));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void kmsServiceCall(String imei) {
        // The request carries the current local time at minute precision; for example, 9:05 in the
        // evening is sent with the time part 21:05 under the HH:mm pattern.
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String formattedDate = df.format(currentTime);
        Log.e("datecurrent", formattedDate);
        // The dialog is dismissed on every path below: on success, on a JSON error, and on
        // failure, including an empty body routed to onFailure.
        progressDialog.show();

        ApiInterface service = ServiceGeneratorCollege.createService(ApiInterface.class);
        Call<JsonArray> call = service.getSummary(preferencesUtility.getUserId(), preferencesUtility.gettoken(), imei, formattedDate);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Retrofit gives a null body for a non-success HTTP status, among other cases.
                // Wrapping the response in an HttpException and calling onFailure directly reuses
                // its dismiss, no-data and toast handling.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();


                JSONArray json = null;
                Log.e("Summery", response.body().toString());
                JSONObject jsonObject;
                try {

                    // The Gson array is turned into text and reparsed with org.json, so the fields
                    // can be read with getString.
                    json = new JSONArray(response.body().toString());

                    // An empty array counts as no data and shows the label instead of an empty
                    // summary.
                    if (json.length() > 0) {
                        txt_nodatafound.setVisibility(View.GONE);
                        scrl.setVisibility(View.VISIBLE);


                        // Entry 0 fills the t_ views, entry 1 the y_ views and entry 2 the l_
                        // views. An entry that is a nested array, or any other non-object value,
                        // leaves its column with its layout text.
                        Object entry = json.get(0);
                        if (entry instanceof JSONArray) {

                        } else if (entry instanceof JSONObject) {
                            jsonObject = json.getJSONObject(0);
                            // getString turns numeric values into text, so a route_length of 12.5
                            // shows as 12.5 km; a missing key throws JSONException and jumps to
                            // the catch.
                            txt_t_routelength.setText(jsonObject.getString("route_length") + " km");
                            txt_t_drives_duration.setText(jsonObject.getString("drives_duration"));
                            txt_t_stops_duration.setText(jsonObject.getString("stops_duration"));
                            txt_t_top_speed.setText(jsonObject.getString("top_speed") + " kph");
                            txt_t_avg_speed.setText(jsonObject.getString("avg_speed") + " kph");
                            txt_t_fuel_consumption.setText(jsonObject.getString("fuel_consumption") + " liters");
                            txt_t_fuel_cost.setText(jsonObject.getString("fuel_cost"));
                            Log.e("route_length", jsonObject.getString("route_length") + "..");
                        }


                        // With fewer than three entries, get(1) or get(2) throws JSONException.
                        // The catch then hides the summary, including any columns already filled,
                        // and shows the no-data label.
                        entry = json.get(1);
                        if (entry instanceof JSONArray) {

                        } else if (entry instanceof JSONObject) {
                            jsonObject = json.getJSONObject(1);
                            txt_y_routelength.setText(jsonObject.getString("route_length") + " km");
                            txt_y_drives_duration.setText(jsonObject.getString("drives_duration"));
                            txt_y_stops_duration.setText(jsonObject.getString("stops_duration"));
                            txt_y_top_speed.setText(jsonObject.getString("top_speed") + " kph");
                            txt_y_avg_speed.setText(jsonObject.getString("avg_speed") + " kph");
                            txt_y_fuel_consumption.setText(jsonObject.getString("fuel_consumption") + " liters");
                            txt_y_fuel_cost.setText(jsonObject.getString("fuel_cost"));
                            Log.e("route_length", jsonObject.getString("route_length") + "..");
                        }


                        entry = json.get(2);
                        if (entry instanceof JSONArray) {

                        } else if (entry instanceof JSONObject) {
                            jsonObject = json.getJSONObject(2);
                            txt_l_routelength.setText(jsonObject.getString("route_length") + " km");
                            txt_l_drives_duration.setText(jsonObject.getString("drives_duration"));
                            txt_l_stops_duration.setText(jsonObject.getString("stops_duration"));
                            txt_l_top_speed.setText(jsonObject.getString("top_speed") + " kph");
                            txt_l_avg_speed.setText(jsonObject.getString("avg_speed") + " kph");
                            txt_l_fuel_consumption.setText(jsonObject.getString("fuel_consumption") + " liters");
                            txt_l_fuel_cost.setText(jsonObject.getString("fuel_cost"));
                            Log.e("route_length", jsonObject.getString("route_length") + "..");
                        }


                    } else {
                        scrl.setVisibility(View.GONE);
                        txt_nodatafound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException je) {
                    // Besides malformed text, any missing key or absent index lands here.
                    Log.e("summaryexp", je.toString());
                    je.printStackTrace();
                    progressDialog.dismiss();
                    scrl.setVisibility(View.GONE);
                    txt_nodatafound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Reached for network errors and, through the call in onResponse, for responses
                // without a body.
                progressDialog.dismiss();
                scrl.setVisibility(View.GONE);
                txt_nodatafound.setVisibility(View.VISIBLE);
                Toast.makeText(KmSummaryActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }

        });

    }

    public void setthemecolor() {
        try {
            // The stored colour must be in a form Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB; a null or malformed value throws, and the catch leaves the default
            // colours in place.
            String Hex = preferencesUtility.getthemecolor();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // setStatusBarColor takes effect only when the window draws its own system bar
                // backgrounds, so this flag is set first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(Hex));
                _toolbar.setBackgroundColor(Color.parseColor(Hex));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bound to the back image by ButterKnife.bind; finish closes this screen.
     */
    @OnClick(R.id.back)
    public void set_back() {


        finish();
    }
}
