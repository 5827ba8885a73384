/*
 * Shows the company's contact details fetched from the server and tints the screen with the stored
 * theme colors. onCreateView binds the views and builds the preferences helper, a non-cancelable
 * progress dialog and the toast helper. onActivityCreated then calls setContent, which applies the
 * colors, hides the host activity's refresh icon and starts the request. The request sends the
 * stored user id and token. A status of "1" fills the phone, email and address texts, and a status
 * of "0" shows the server message. An invalid user ID or token message also clears the logged-in
 * flag and restarts at LoginActivity.
 */
package app.solsanix.ingolabspro.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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

import app.solsanix.ingolabspro.Activity.LoginActivity;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;
import app.solsanix.ingolabspro.utils.ToastDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmPGService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ContactFragment extends Fragment {

    @BindView(R.id.lay_header)LinearLayout _lay_header;


    @BindView(R.id.txt_paybypaytm)CustomRegularFontTextView _txt_paybypaytm;
    @BindView(R.id.img_phone)ImageView _img_phone;
    @BindView(R.id.img_call)ImageView _img_call;
    @BindView(R.id.img_email)ImageView _img_email;
    @BindView(R.id.img_address)ImageView _img_address;
    @BindView(R.id.img_website)ImageView _img_website;
    @BindView(R.id.img_tracking)ImageView _img_tracking;


    /**
     * These tv_ fields receive the server values, while the txt_ fields are labels that only get
     * tinted.
     */
    @BindView(R.id.tv_phone1)CustomRegularFontTextView _tv_phone1;
    @BindView(R.id.tv_phone2)CustomRegularFontTextView _tv_phone2;
    @BindView(R.id.tv_email)CustomRegularFontTextView _tv_email;
    @BindView(R.id.tv_address)CustomRegularFontTextView _tv_address;
    @BindView(R.id.tv_website)CustomRegularFontTextView _tv_website;
    @BindView(R.id.tv_tracking)CustomRegularFontTextView _tv_tracking;

    @BindView(R.id.txt_phone)CustomRegularFontTextView _txt_phone;
    @BindView(R.id.txt_email)CustomRegularFontTextView _txt_email;
    @BindView(R.id.txt_address)CustomRegularFontTextView _txt_address;
    @BindView(R.id.txt_website)CustomRegularFontTextView _txt_website;
    @BindView(R.id.txt_tracking)CustomRegularFontTextView _txt_tracking;



    SharedPreferencesUtility preferencesUtility;
    ToastDialog toastDialog;
    ProgressDialog progressDialog;

    public ContactFragment() {
        // Required empty public constructor
    }

    View view;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this,view);
        preferencesUtility = new SharedPreferencesUtility(getActivity());
        preferencesUtility = new SharedPreferencesUtility(getActivity());
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        toastDialog=new ToastDialog(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setContent looks up the toolbar and refresh icon in the host activity, so it must run
        // after both the activity and this fragment's views exist.
        setContent();
    }

    private void setContent() {
        setthemecolor();
        // The host activity layout must contain img_refresh, or setVisibility fails on null.
        ImageView img_refresh=getActivity().findViewById(R.id.img_refresh);
        img_refresh.setVisibility(View.GONE);
        ContactServiceCall();

        _txt_paybypaytm.setOnClickListener(new View.OnClickListener() {

            @Override
             public void onClick(View view) {
                PaytmPGService Service = PaytmPGService.getProductionService();
             }
         });

    }
    public void setthemecolor() {

        // The whole body is wrapped, so a color string that Color.parseColor rejects is printed,
        // not thrown, and every step after the failing one is skipped.
        try {
            String mycolor = preferencesUtility.getthemecolor();
            // Below API 21 nothing is tinted at all, not just the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(mycolor));
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                toolbar.setBackgroundColor(Color.parseColor(mycolor));

                _txt_phone.setTextColor(Color.parseColor(mycolor));
                _txt_email.setTextColor(Color.parseColor(mycolor));
                _txt_address.setTextColor(Color.parseColor(mycolor));
                _txt_website.setTextColor(Color.parseColor(mycolor));
                _txt_tracking.setTextColor(Color.parseColor(mycolor));

                _img_phone.setColorFilter(Color.parseColor(mycolor));
                _img_call.setColorFilter(Color.parseColor(mycolor));
                _img_email.setColorFilter(Color.parseColor(mycolor));
                _img_address.setColorFilter(Color.parseColor(mycolor));
                _img_website.setColorFilter(Color.parseColor(mycolor));
                _img_tracking.setColorFilter(Color.parseColor(mycolor));

                String darkthemecolor = preferencesUtility.getdarkthemecolor();
                Log.e("darkcolor length",darkthemecolor.length()+"..");
                // Short dark colors are padded to six hex digits after the '#'. For example,
                // "#1a2" splits to clr1 "1a2" and becomes "#0001a2". "#1a2b" becomes "#001a2b",
                // and "#1a2b3" becomes "#01a2b3". A string without '#' has no darkcolor[1] and
                // lands in the outer catch. Other clr1 lengths leave the header unchanged.
                if (darkthemecolor.length()<=6){
                    String[] darkcolor = darkthemecolor.split("#");
                    String clr1 = darkcolor[1];
                    if (clr1.length()==3){
                        String color = "#000"+clr1;
                        Log.e("dark contact",color+"...");
                        try {
                            _lay_header.setBackgroundColor(Color.parseColor(color));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if (clr1.length()==4){
                        String color = "#00"+clr1;
                        Log.e("dark contact",color+"...");
                        try {
                            _lay_header.setBackgroundColor(Color.parseColor(color));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if (clr1.length()==5){
                        String color = "#0"+clr1;
                        Log.e("dark contact",color+"...");
                        try {
                            _lay_header.setBackgroundColor(Color.parseColor(color));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {

                    try {
                        // Strings of seven or more characters, such as "#1a2b3c" or an eight-digit
                        // ARGB value, are parsed unchanged.
                        _lay_header.setBackgroundColor(Color.parseColor(preferencesUtility.getdarkthemecolor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void ContactServiceCall(){
        // The dialog is shown before the call is queued. Every callback path dismisses it,
        // including a null body, which goes through onFailure.
        progressDialog.show();
        ApiInterface apiService = ServiceGeneratorCollege.createService(ApiInterface.class);
        // Both values come from preferences, so the request depends on an earlier login having
        // stored them.
        Call<JsonObject> call = apiService.userContect(preferencesUtility.getUserId(),preferencesUtility.gettoken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit gives a null body for unsuccessful responses. Wrapping the response in
                // HttpException sends that case to onFailure and the same error toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Dismissed first so the dialog closes whichever branch follows.
                    progressDialog.dismiss();
                    Log.e("login",response.body().toString());
                    // The Gson JsonObject is converted to org.json through its string form so the
                    // getString and getJSONObject lookups below can be used.
                    JSONObject jsonObject1=new JSONObject(response.body().toString());
                    // On "1", result.info must hold phone1, phone2, email and address. A missing
                    // key throws JSONException, which is caught and leaves the fields set before
                    // it in place.
                    if (jsonObject1.getString("status").equalsIgnoreCase("1")) {
                        JSONObject jsonObject = jsonObject1.getJSONObject("result").getJSONObject("info");

                        _tv_phone1.setText(jsonObject.getString("phone1"));
                        _tv_phone2.setText(jsonObject.getString("phone2"));
                        _tv_email.setText(jsonObject.getString("email"));
                        _tv_address.setText(jsonObject.getString("address"));
                    }else if (jsonObject1.getString("status").equalsIgnoreCase("0")){
                        // This is a substring match on the message text. On a match, the logged-in
                        // flag is cleared and the task flags drop the current back stack, so Back
                        // does not return here.
                        if(jsonObject1.getString("result").contains("Invalid user ID or token.")){
                            toastDialog.ShowToastMessage(jsonObject1.getString("result"));
                            preferencesUtility.setLogedin(false);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else {
                            toastDialog.ShowToastMessage(jsonObject1.getString("result"));}
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // This handles both network errors and the null-body case from onResponse.
                progressDialog.dismiss();
                Toast.makeText(getContext(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();

            }
        });
    }

}
