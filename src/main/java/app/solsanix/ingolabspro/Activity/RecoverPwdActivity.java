/*
 * Lets a user ask the server to recover a password for a typed username. After ButterKnife fills
 * the view fields in onCreate, setContent tints the status bar and wires the recover button. A
 * click checks connectivity, then IsValidate, and sends the Retrofit request only when the
 * username is not blank. The response's "result" string is shown through the inherited toast
 * dialog, while a missing body or a network error ends in onFailure with a generic toast. The
 * progress dialog is shown before the request and dismissed on every path of the callback.
 */
package app.solsanix.ingolabspro.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.solsanix.ingolabspro.Custom.CustomBoldFontButton;
import app.solsanix.ingolabspro.Custom.CustomRegularFontEditText;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;
import app.solsanix.ingolabspro.utils.NetworkStatus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RecoverPwdActivity extends BaseActivity {

    @BindView(R.id.btn_recover)
    CustomBoldFontButton _btn_recover;
    @BindView(R.id.edt_username)
    CustomRegularFontEditText _edt_username;
    @BindView(R.id.img_back)
    ImageView _img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_pwd);
        // Fills the @BindView fields; setContent dereferences _btn_recover, so calling it before
        // this line would throw a NullPointerException.
        ButterKnife.bind(this);
        setContent();
    }

    public void setContent() {
        setThemeColor();
        _btn_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without connectivity the click does nothing: no toast and no request.
                if (NetworkStatus.getConnectivityStatus(getApplicationContext())) {
                    String msg = IsValidate();
                    // IsValidate returns the literal "true" on success and the error text
                    // otherwise, so the returned string itself picks the branch.
                    if (msg.equalsIgnoreCase("true")) {
                        RecoverServiceCall();
                    } else {
                        ShowToast(msg);
                    }
                }
            }
        });
    }
    public void setThemeColor(){
        try {
            // The stored color string goes to Color.parseColor only on Lollipop and later; if it
            // cannot be parsed, the exception is caught and the status bar keeps its color.
            String color=preferencesUtility.getthemecolor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = RecoverPwdActivity.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private String IsValidate() {
        // Trimming means a username made only of spaces counts as blank and yields the
        // st_username_blank message.
        if (_edt_username.getText().toString().trim().equals("")) {
            return getResources().getString(R.string.st_username_blank);
        }else
        return "true";
    }

    public void RecoverServiceCall() {
        progressDialog.show();
        ApiInterface apiInterface = ServiceGeneratorCollege.createService(ApiInterface.class);
        // The request sends the typed username.
        Call<JsonObject> call = apiInterface.getRecovrSevice(_edt_username.getText().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body, as for a non-2xx response, is routed through onFailure so the
                // dialog is dismissed and the generic toast shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());

                    // The Gson JsonObject is reparsed with org.json; a body without a "result"
                    // string throws JSONException, which only logs and closes the dialog, so the
                    // user sees no message.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    toastDialog.ShowToastMessage(jsonObject.getString("result"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(RecoverPwdActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.img_back)
    public void imgback() {
        finish();
    }
}
