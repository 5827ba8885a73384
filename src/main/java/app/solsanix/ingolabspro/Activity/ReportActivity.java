/*
 * Lets the user choose a tracked device, report type, stop duration, display options and a date
 * and time range, then opens a report download in the chosen format through an ACTION_VIEW intent.
 * onCreate binds views and calls setContent, which sets defaults (yesterday to today, midnight
 * times) and requests the user's report settings. The response fills the device list dialog, the
 * three switches and both spinners. Spinner, switch and picker callbacks update shared fields
 * (type, stop_duration, the three flags, the date and time strings, imei), and the three download
 * handlers read those fields to build the request URL.
 */
package app.solsanix.ingolabspro.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.adapter.ChooseDeviceadapter;
import app.solsanix.ingolabspro.adapter.Reporttype_spinner_adapter;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;
import app.solsanix.ingolabspro.utils.NetworkStatus;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;
import app.solsanix.ingolabspro.utils.ToastDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ReportActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        com.borax12.materialdaterangepicker.date.DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.lay_report)
    LinearLayout _lay_report;
    @BindView(R.id.back)
    ImageView _back;
    @BindView(R.id.toolbar)
    RelativeLayout _toolbar;
    @BindView(R.id.img_pdf)
    ImageView img_pdf;
    @BindView(R.id.img_doc)
    ImageView img_doc;
    @BindView(R.id.img_html)
    ImageView img_html;
    @BindView(R.id.spin_reportpe)
    Spinner _spin_reporttype;
    @BindView(R.id.switch_cordinate)
    Switch _switch_cordinate;
    @BindView(R.id.switch_address)
    Switch _switch_address;
    @BindView(R.id.switch_zoneaddress)
    Switch _switch_zoneaddress;
    @BindView(R.id.spin_stop)
    Spinner _spin_stop;
    @BindView(R.id.txt_date)
    CustomRegularFontTextView _txt_date;
    @BindView(R.id.txt_time)
    CustomRegularFontTextView _txt_time;
    /**
     * Start and end dates as text; setContent sets them to yesterday and today in yyyy-MM-dd, and
     * onDateSet replaces them with unpadded values.
     */
    String dtf_d, dtt_d;
    /**
     * Device id sent as the imei query parameter; null until an item is picked in showDialog, and
     * each download handler refuses to run while it is null.
     */
    String imei;
    View view;
    /**
     * type holds the report key, default "general"; stop_duration holds the stop key in minutes.
     */
    String type = "general", stop_duration;
    /**
     * Sent as show_coordinates, show_addresses and zones_addresses; the switch listeners keep them
     * in step, and servicecall overwrites them with the server values.
     */
    Boolean is_cordinatechecked = true, is_address = false, is_zoneaddress = false;
    List<String> list_stops, list_report_type;
    private PDFView pdfView;
    private ProgressBar progressBar;
    private DefaultScrollHandle scrollHandle;
    /**
     * This field hides any toastDialog of the base class, so this activity's calls use the
     * instance created in onCreate.
     */
    ToastDialog toastDialog;
    /**
     * One map per device from the server's imei array, with each key of the device object mapped
     * to its value as a string.
     */
    ArrayList<HashMap<String, String>> device_type;
    /**
     * Start and end times; both stay at midnight until onTimeSet runs.
     */
    String dtf_t = "00:00:00";
    String dtt_t = "00:00:00";
    /**
     * stop_duration starts at "1", the first stop key, matching position 0 of the stops spinner
     * before any pick.
     */
    public ReportActivity() {
        stop_duration = "1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        toastDialog = new ToastDialog(this);
        // preferencesUtility is assigned before setContent because setthemecolor and servicecall
        // read the theme color, user id and token from it.
        preferencesUtility = new SharedPreferencesUtility(ReportActivity.this);
        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.progressBar);
        scrollHandle = new DefaultScrollHandle(this);
        setContent();
    }

    private void setContent() {
        // The options layout is shown and the PDF view hidden while the user sets up a report.
        _lay_report.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        setthemecolor();

        // The settings request runs only with connectivity; without it the switches keep their
        // layout state and the spinners get no adapter, though the date and time defaults below
        // are still set.
        if (NetworkStatus.getConnectivityStatus(getApplicationContext())) {
            servicecall();
        } else {
            toastDialog.ShowToastMessage("No Network Connection ");
        }
        // setChecked fires these listeners only when the state actually changes, which is why
        // servicecall also assigns the flags directly.
        _switch_cordinate.setOnCheckedChangeListener((buttonView, isChecked) -> is_cordinatechecked = isChecked);
        _switch_zoneaddress.setOnCheckedChangeListener((buttonView, isChecked) -> is_zoneaddress = isChecked);
        _switch_address.setOnCheckedChangeListener((buttonView, isChecked) -> is_address = isChecked);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        System.out.println(dateFormat.format(calendar.getTime()));
        // With both times at 00:00:00, the default range runs from midnight yesterday to midnight
        // today, exactly one day.
        dtt_d = (dateFormat.format(calendar.getTime()));
        dtf_d = (dateFormat.format((yesterday())));
        Log.e("dtf_d", dtf_d + "//");
        Log.e("dtt_d", dtt_d + "//");
        _txt_date.setText(dtf_d + " TO " + dtt_d);
        _txt_time.setText(dtf_t + " TO " + dtt_t);
    }

    private Date yesterday() {
        final Calendar cal = Calendar.getInstance();
        // Calendar.add rolls month and year as needed, so on the first of a month this gives the
        // last day of the previous month.
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    private void servicecall() {
        progressDialog.show();
        ApiInterface apiInterface = ServiceGeneratorCollege.createService(ApiInterface.class);
        // The user id and token come from saved preferences; Retrofit delivers this callback on
        // the main thread, so it may touch the views directly.
        Call<JsonObject> call = apiInterface.userReport(preferencesUtility.getUserId(), preferencesUtility.gettoken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // The dialog is dismissed before parsing, so a parse error below finds it
                    // already closed; the catch dismisses it again.
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    JSONObject jsonObject = new JSONObject(response.body().toString());

                    // A status of "1" carries the settings, and "0" shows the server message and
                    // clears the logged-in flag; any other value changes nothing on screen.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {

                        JSONObject result = jsonObject.getJSONObject("result");
                        JSONArray jsonArray = result.getJSONArray("imei");

                        // An empty imei array builds no list and shows no dialog, so imei stays
                        // null and every download is refused.
                        if (jsonArray.length() > 0) {
                            device_type = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject device = jsonArray.getJSONObject(i);

                                Iterator<String> iterator = device.keys();

                                HashMap<String, String> hashMap = new HashMap<>();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    try {
                                        // Each value is stored as its toString, so numbers and
                                        // nested objects become strings; showDialog later reads
                                        // the "imei" key from these maps.
                                        hashMap.put(key, (device.get(key)).toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                device_type.add(hashMap);
                            }
                            try {
                                showDialog(device_type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Boolean.parseBoolean yields true only for "true" in any case, so any
                        // other string, such as "1", leaves the switch unchecked.
                        _switch_cordinate.setChecked(Boolean.parseBoolean(result.getString("show_coordinates")));
                        _switch_address.setChecked(Boolean.parseBoolean(result.getString("show_addresses")));
                        _switch_zoneaddress.setChecked(Boolean.parseBoolean(result.getString("zones_addresses")));

                        // Assigned here as well because a setChecked that does not change the
                        // state never reaches the listeners.
                        is_cordinatechecked = Boolean.parseBoolean(result.getString("show_coordinates"));
                        is_address = Boolean.parseBoolean(result.getString("show_addresses"));
                        is_zoneaddress = Boolean.parseBoolean(result.getString("zones_addresses"));

                        // getJSONObject throws when a key is missing, and the catch below skips
                        // every remaining step, so a missing select_type also leaves the stops
                        // spinner unset.
                        JSONObject jsonObject_report = result.getJSONObject("select_type");
                        setreporttypeSpinner(jsonObject_report);

                        JSONObject jsonObject_stops = result.getJSONObject("select_stops");
                        setstopsSpinner(jsonObject_stops);

                    } else if (jsonObject.getString("status").equalsIgnoreCase("0")) {

                        // The server message is shown and the logged-in flag cleared, but this
                        // screen stays open.
                        toastDialog.ShowToastMessage(jsonObject.getString("result"));
                        preferencesUtility.setLogedin(false);
                    }
                } catch (Exception e) {
                    Log.e("exp",e.toString());
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // Reached on network errors and, through the null-body check, on responses without
                // a body; the screen keeps its defaults.
                Toast.makeText(ReportActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the stop spinner from labels keyed by minutes, in the same fixed key order that the
     * selection listener repeats, so position i maps back to the i-th key. For example, picking
     * position 3 sets stop_duration to "10". If a key is missing, getString throws and the list
     * keeps only the labels before it; the remaining positions still line up with the key array.
     */
    public void setstopsSpinner(JSONObject data) {
        list_stops = new ArrayList<>();
        try {
            list_stops.add(data.getString("1"));
            list_stops.add(data.getString("2"));
            list_stops.add(data.getString("5"));
            list_stops.add(data.getString("10"));
            list_stops.add(data.getString("20"));
            list_stops.add(data.getString("30"));
            list_stops.add(data.getString("60"));
            list_stops.add(data.getString("120"));
            list_stops.add(data.getString("300"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Reporttype_spinner_adapter spinner_adapter = new Reporttype_spinner_adapter(ReportActivity.this, R.layout.layout_spinner, list_stops);
        _spin_stop.setAdapter(spinner_adapter);
        _spin_stop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // stop_duration gets the JSON key (minutes) of the label at that position.
                stop_duration = new String[]{"1", "2", "5", "10", "20", "30", "60", "120", "300"}[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same pattern as setstopsSpinner with eighteen report keys: labels are added in the order
     * that the listener's array repeats, so position 0 gives type "general" and position 6 gives
     * "overspeed". A missing key cuts the list at that point without shifting the earlier
     * positions.
     */
    public void setreporttypeSpinner(JSONObject data) {
        list_report_type = new ArrayList<>();
        try {
            list_report_type.add(data.getString("general"));
            list_report_type.add(data.getString("general_merged"));
            list_report_type.add(data.getString("object_info"));
            list_report_type.add(data.getString("drives_stops"));
            list_report_type.add(data.getString("travel_sheet"));
            list_report_type.add(data.getString("zone_in_out"));
            list_report_type.add(data.getString("overspeed"));
            list_report_type.add(data.getString("underspeed"));
            list_report_type.add(data.getString("events"));
            list_report_type.add(data.getString("service"));
            list_report_type.add(data.getString("rag"));
            list_report_type.add(data.getString("fuelfillings"));
            list_report_type.add(data.getString("fuelthefts"));
            list_report_type.add(data.getString("logic_sensor_info"));
            list_report_type.add(data.getString("acc_graph"));
            list_report_type.add(data.getString("fuellevel_graph"));
            list_report_type.add(data.getString("temperature_graph"));
            list_report_type.add(data.getString("sensor_graph"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Reporttype_spinner_adapter spinner_adapter = new Reporttype_spinner_adapter(ReportActivity.this, R.layout.layout_spinner, list_report_type);
        _spin_reporttype.setAdapter(spinner_adapter);
        _spin_reporttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // type gets the JSON key of the label at that position.
                type = new String[]{"general", "general_merged", "object_info", "drives_stops", "travel_sheet",
                        "zone_in_out", "overspeed", "underspeed", "events", "service", "rag", "fuelfillings", "fuelthefts",
                        "logic_sensor_info", "acc_graph", "fuellevel_graph", "temperature_graph", "sensor_graph"}[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Status bar and toolbar colors change only on Lollipop and later, while the date and time
     * labels are tinted on every version; a color string that fails to parse stops at the first
     * parseColor and leaves the rest in their layout colors.
     */
    public void setthemecolor() {
        try {
            String color = preferencesUtility.getthemecolor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ReportActivity.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
                _toolbar.setBackgroundColor(Color.parseColor(color));
            }
            _txt_date.setBackgroundColor(Color.parseColor(color));
            _txt_time.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the devices parsed in servicecall; tapping one stores that map's "imei" value and
     * closes the dialog. If the dialog is closed without a pick, imei keeps its previous value,
     * which is null on first load.
     */
    private void showDialog(ArrayList<HashMap<String, String>> device_typ) {
        try {
            final Dialog dialog = new Dialog(ReportActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_report_vehicletypedialog);

            ListView list_device = dialog.findViewById(R.id.list_device);
            ChooseDeviceadapter devicetypeadapter = new ChooseDeviceadapter(ReportActivity.this, R.layout.lay_listchoosedevice_cell, device_typ);

            list_device.setAdapter(devicetypeadapter);
            list_device.setOnItemClickListener((parent, view, position, id) -> {
                // A device object without an "imei" key gives null here, so the downloads stay
                // refused.
                imei = device_typ.get(position).get("imei");
                Log.e("device name", imei + "...");
                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_date)
    public void set_txt_date() {
        try {
            Calendar calendar = Calendar.getInstance();
            // The range picker opens on today and reports back through onDateSet, because this
            // activity is passed as the listener.
            DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_time)
    public void set_txt_time() {
        try {

            Calendar calendar = Calendar.getInstance();
            // Opens on the current hour and minute; the chosen start and end times arrive in
            // onTimeSet.
            TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), false).show(getFragmentManager(), "Timepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    public void onDateSet(com.borax12.materialdaterangepicker.date.DatePickerDialog view, int yearStart, int monthOfYearStart, int dayOfMonthStart, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {

        // Picker months are zero-based, hence the +1; the parts are not zero-padded, so month
        // index 2 and day 7 give "-3-7" where the yyyy-MM-dd default would give "-03-07".
        String monthStart = String.valueOf(monthOfYearStart + 1);
        String dayStart = String.valueOf(dayOfMonthStart);

        String monthEnd = String.valueOf(monthOfYearEnd + 1);
        String dayEnd = String.valueOf(dayOfMonthEnd);


        // The label and both date fields are built from the same pieces, so the text shown matches
        // what the URL sends.
        _txt_date.setText(yearStart + "-" + monthStart + "-" + dayStart + " TO " + yearEnd + "-" + monthEnd + "-" + dayEnd);
        dtf_d = (yearStart + "-" + monthStart + "-" + dayStart);
        dtt_d = (yearEnd + "-" + monthEnd + "-" + dayEnd);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDayStart, int minuteStart, int hourOfDayEnd, int minuteEnd) {
        // Hours and minutes are unpadded too: a start of 9:05 yields "9:5:00" in both the label
        // and dtf_t.
        _txt_time.setText(hourOfDayStart + ":" + minuteStart + ":00 TO " + hourOfDayEnd + ":" + minuteEnd + ":00");
        dtf_t = (""+hourOfDayStart + ":" + minuteStart + ":00");
        dtt_t = (""+hourOfDayEnd + ":" + minuteEnd + ":00");
    }

    /**
     * Builds the report request with format=pdf from the shared fields and hands it to whichever
     * app handles the URL through ACTION_VIEW. name, speed_limit, zone_ids and sensor_names are
     * sent empty, and data_items is a fixed list.
     */
    @OnClick(R.id.img_pdf)
    public void downloadpdf() {
        if (imei == null) {
            toastDialog.ShowToastMessage("Please select first Vehicle");
            return;
        }
        // Until a device is picked in the dialog, imei is null and no report is asked for.
        // The flags and stop_duration are whatever the switches and spinner last set.
        String url = "https://gpstracker.example/gs3.3/api/v2/user/requestDownload?user_id=" + preferencesUtility.getUserId() + "" +
                "&cmd=report&name=&type=" + type + "&format=pdf&show_coordinates=" + is_cordinatechecked + "&show_addresses=" + is_address +
                "&zones_addresses=" + is_zoneaddress + "&stop_duration=" + stop_duration + "&speed_limit=&imei=" + imei + "" +
                "&zone_ids=&sensor_names=&data_items=route_start,route_end,route_length,move_duration,stop_duration," +
                "stop_count,top_speed,avg_speed,overspeed_count,fuel_consumption,fuel_cost,engine_work," +
                "engine_idle,odometer,engine_hours,driver,trailer&dtf=" + dtf_d + " " + dtf_t + "&dtt=" + dtt_d + " " + dtt_t;

        // dtf and dtt join date and time with a space, so spaces are replaced by %20 before
        // parsing. A default start becomes the date followed by %2000:00:00; no other value is
        // encoded.
        Log.e("url_pdf", url.replaceAll(" ", "%20") + "..");

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url.replaceAll(" ", "%20")));
        startActivity(i);

    }

    /**
     * Sends the same request as downloadpdf but with format=xls, and logs nothing.
     */
    @OnClick(R.id.img_doc)
    public void downloaddoc() {
        if (imei == null) {
            toastDialog.ShowToastMessage("Please select first Vehicle");
            return;
        }
        String url = "https://gpstracker.example/gs3.3/api/v2/user/requestDownload?user_id=" + preferencesUtility.getUserId() + "" +
                "&cmd=report&name=&type=" + type + "&format=xls&show_coordinates=" + is_cordinatechecked + "&show_addresses=" + is_address +
                "&zones_addresses=" + is_zoneaddress + "&stop_duration=" + stop_duration + "&speed_limit=&imei=" + imei + "" +
                "&zone_ids=&sensor_names=&data_items=route_start,route_end,route_length,move_duration,stop_duration," +
                "stop_count,top_speed,avg_speed,overspeed_count,fuel_consumption,fuel_cost,engine_work," +
                "engine_idle,odometer,engine_hours,driver,trailer&dtf=" + dtf_d + " " + dtf_t + "&dtt=" + dtt_d + " " + dtt_t;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url.replaceAll(" ", "%20")));
        startActivity(i);
    }

    /**
     * Sends the same request as downloadpdf but with format=html.
     */
    @OnClick(R.id.img_html)
    public void downloadHtml() {
        if (imei == null) {
            toastDialog.ShowToastMessage("Please select first Vehicle");
            return;
        }
        String url = "https://gpstracker.example/gs3.3/api/v2/user/requestDownload?user_id=" + preferencesUtility.getUserId() + "" +
                "&cmd=report&name=&type=" + type + "&format=html&show_coordinates=" + is_cordinatechecked + "&show_addresses=" + is_address +
                "&zones_addresses=" + is_zoneaddress + "&stop_duration=" + stop_duration + "&speed_limit=&imei=" + imei + "" +
                "&zone_ids=&sensor_names=&data_items=route_start,route_end,route_length,move_duration,stop_duration," +
                "stop_count,top_speed,avg_speed,overspeed_count,fuel_consumption,fuel_cost,engine_work," +
                "engine_idle,odometer,engine_hours,driver,trailer&dtf=" + dtf_d + " " + dtf_t + "&dtt=" + dtt_d + " " + dtt_t;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url.replaceAll(" ", "%20")));
            startActivity(i);
    }

    @Override
    public void loadComplete(int nbPages) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }
}
