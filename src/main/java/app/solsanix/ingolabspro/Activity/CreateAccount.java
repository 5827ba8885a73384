/*
 * Collects a username and password, checks that neither is blank, and sends both with a push token
 * through the API's userLogin call, then shows the server's message. onCreate binds the views,
 * creates the toast dialog, applies the stored status-bar colour and wires the listeners before it
 * picks the token, so the token is set before any click can reach CreateServiceCall. The password
 * field starts masked, and a checkbox toggles the masking.
 */
package app.solsanix.ingolabspro.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.solsanix.ingolabspro.Custom.CustomBoldFontButton;
import app.solsanix.ingolabspro.Custom.CustomRegularFontEditText;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;
import app.solsanix.ingolabspro.utils.NetworkStatus;
import app.solsanix.ingolabspro.utils.ToastDialog;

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

public class CreateAccount extends BaseActivity {

    @BindView(R.id.edt_username)
    CustomRegularFontEditText _edt_username;
    @BindView(R.id.edt_pwd)
    CustomRegularFontEditText _edt_pwd;
    @BindView(R.id.btn_register)
    CustomBoldFontButton _btn_register;
    @BindView(R.id.img_back)
    ImageView _img_back;
    @BindView(R.id.chk_showpwd)
    CheckBox _chk_showpwd;
    /**
     * Shadows the inherited toastDialog; init() assigns this field, and it is the one the response
     * callback uses.
     */
    ToastDialog toastDialog;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);
        init();
        setContent();
        // A null or empty stored FCM token falls back to a fixed placeholder string, so the
        // request always carries a non-empty token.
        if (preferencesUtility.getFCMtoken() != null && !preferencesUtility.getFCMtoken().equalsIgnoreCase("")) {
            token = preferencesUtility.getFCMtoken();
        } else {
            token = "1234567890abc";
        }
    }

    public void init() {
        toastDialog = new ToastDialog(this);
    }

    public void setContent() {
        setThemeColor();
        _edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        _edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        _btn_register.setOnClickListener(view -> {
            // When the device is offline the click does nothing at all: there is no validation and
            // no message.
            if (NetworkStatus.getConnectivityStatus(getApplicationContext())) {
                String msg = IsValidate();
                // IsValidate returns the literal "true" on success and otherwise the error text,
                // which is then shown as a toast.
                if (msg.equalsIgnoreCase("true")) {
                    CreateServiceCall();
                } else {
                    ShowToast(msg);
                }
            }
        });

        _chk_showpwd.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                // A null transformation shows the text in plain form; unchecking restores masking
                // with a new instance.
                _edt_pwd.setTransformationMethod(null);
            } else {
                _edt_pwd.setTransformationMethod(new PasswordTransformationMethod());
            }
        });
    }

    public void setThemeColor() {
        try {
            // A missing or malformed stored colour makes Color.parseColor throw; the catch logs
            // it, and the status bar keeps its default colour.
            String color = preferencesUtility.getthemecolor();
            // Window.setStatusBarColor needs API 21, so older devices skip the colouring.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.img_back)
    public void imgBack() {
        finish();
    }

    private String IsValidate() {
        // Both fields are trimmed for this check, so whitespace-only input counts as blank. The
        // username is checked first, so when both are blank only its message is returned. The
        // request itself sends the untrimmed text.
        if (_edt_username.getText().toString().trim().equals("")) {
            return getResources().getString(R.string.st_username_blank);
        } else if (_edt_pwd.getText().toString().trim().equals("")) {
            return getResources().getString(R.string.st_pwd_blank);
        } else {
            return "true";
        }
    }

    /**
     * The dialog is dismissed on every answer and in onFailure; the server's message is shown.
     */
    public void CreateServiceCall() {
        progressDialog.show();
        ApiInterface service = ServiceGeneratorCollege.createService(ApiInterface.class);
        final Call<JsonObject> responseCall = service.userLogin(_edt_username.getText().toString(), _edt_pwd.getText().toString(),token);
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A null body, as with a non-2xx response, is routed to onFailure, so the dialog
                // is dismissed and the generic error toast is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    progressDialog.dismiss();
                    Log.e("login", response.body().toString());
                    // If the body has no string "message" field, getString throws JSONException;
                    // the catch only dismisses the dialog, and no message is shown.
                    toastDialog.ShowToastMessage(new JSONObject(response.body().toString()).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CreateAccount.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
