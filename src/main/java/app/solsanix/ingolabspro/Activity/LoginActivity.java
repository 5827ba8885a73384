/*
 * Login screen that sends the typed username and password, with a push-messaging token, to the
 * server. On a status of 1 it stores the returned user data in preferences and opens MainActivity,
 * and a user already marked logged in is sent straight there. A second path scans a QR code, asks
 * for two names in a dialog and posts the code's imei and sim_number with them as a registration.
 * onCreate starts the Firebase token request and then either forwards or sets up the form. The
 * token field is filled only when that request completes, so it may still be null at the first
 * login tap.
 */
package app.solsanix.ingolabspro.Activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import app.solsanix.ingolabspro.Custom.CustomBoldFontButton;
import app.solsanix.ingolabspro.Custom.CustomRegularFontEditText;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.api.ApiInterface;
import app.solsanix.ingolabspro.api.ServiceGeneratorCollege;
import app.solsanix.ingolabspro.utils.NetworkStatus;
import app.solsanix.ingolabspro.utils.ToastDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.edt_username)
    CustomRegularFontEditText _edt_username;
    @BindView(R.id.edt_pwd)
    CustomRegularFontEditText _edt_pwd;
    @BindView(R.id.chk_showpwd)
    CheckBox _chk_showpwd;
    @BindView(R.id.btn_login)
    CustomBoldFontButton _btn_login;
    /**
     * Push token sent with each login; it is filled asynchronously in onCreate, either from
     * Firebase or with a fixed fallback when the request fails.
     */
    String token;
    ToastDialog toastDialog;
    @BindView(R.id.txt_create_account)
    CustomRegularFontTextView _txt_create_account;
    @BindView(R.id.txt_recover_password)
    CustomRegularFontTextView _txt_recover_password;

    /**
     * Request code that onActivityResult matches to recognise the QR scanner's result.
     */
    private static final int REQUEST_CODE_QR_SCAN = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    // On failure the fixed fallback is kept only in this field; only a
                    // successfully fetched token is saved to preferences.
                    if (!task.isSuccessful()) {
                        token = "1234567890abc";
                        Log.w("token", "getInstanceId failed", task.getException());
                        return;
                    }
                    // Get new Instance ID token
                    token = task.getResult().getToken();
                    preferencesUtility.setFCMtoken(token);
                });
        // preferencesUtility and progressDialog are inherited, not declared here. When already
        // logged in, the activity finishes without building the form, but the register button
        // listener below is still set.
        if (preferencesUtility.getLogedin()) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        } else {
            addAutoStartup();
            setContent();
        }

        findViewById(R.id.btn_register).setOnClickListener(view -> {
            startActivityForResult(new Intent(LoginActivity.this, QrCodeActivity.class), REQUEST_CODE_QR_SCAN);
        });

    }

    public void init() {
        setThemeColor();
        toastDialog = new ToastDialog(LoginActivity.this);
    }

    public void setContent() {

        // The password starts masked; the checkbox removes the transformation to show plain text
        // and restores a new masking instance when unchecked.
        _edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        _edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        _chk_showpwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                _edt_pwd.setTransformationMethod(null);
            } else {
                _edt_pwd.setTransformationMethod(new PasswordTransformationMethod());
            }
        });

        _btn_login.setOnClickListener(view -> {
            // Network is checked before validation; IsValidate returns the literal "true" when
            // both fields are filled and otherwise the message to show.
            if (NetworkStatus.getConnectivityStatus(getApplicationContext())) {
                String msg = IsValidate();
                if (msg.equalsIgnoreCase("true")) {
                    LoginServiceCall();
                } else {
                    ShowToast(msg);
                }
            } else {
                toastDialog.ShowToastMessage("No Network Connection");
            }

        });
    }

    /**
     * Shows the progress dialog and posts username, password and token. On success it stores the
     * user's id, token, username, email, active flag and the typed credentials before opening
     * MainActivity.
     */
    private void LoginServiceCall() {
        progressDialog.show();
        ApiInterface service = ServiceGeneratorCollege.createService(ApiInterface.class);
        Call<JsonObject> call = service.userLogin(_edt_username.getText().toString(), _edt_pwd.getText().toString(), token);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A missing body is passed to onFailure, so the dialog is dismissed and the
                // generic error is shown in one place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Dismissed before parsing so every outcome, including a JSON error, leaves
                    // the dialog closed.
                    progressDialog.dismiss();
                    JSONObject answer = new JSONObject(response.body().toString());
                    // A status other than 1 or 0 only closes the dialog and shows no message.
                    if (answer.getString("status").equalsIgnoreCase("1")) {
                        toastDialog.ShowToastMessage("Login Succcessfully");
                        preferencesUtility.setUserId(answer.getString("user_id"));
                        preferencesUtility.settoken(answer.getString("token"));
                        // A missing key throws JSONException and lands in the catch with the
                        // generic message; the user id and token already written stay in
                        // preferences.
                        JSONObject jsonObject = answer.getJSONObject("result");
                        preferencesUtility.setUsername(jsonObject.getString("username"));
                        preferencesUtility.setEmail(jsonObject.getString("email"));
                        preferencesUtility.setActive(jsonObject.getString("active"));
                        preferencesUtility.setLogedin(true);
                        preferencesUtility.setLoginType("true");
                        preferencesUtility.setLoginUseranme(_edt_username.getText().toString());
                        preferencesUtility.setLoginPassword(_edt_pwd.getText().toString());
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        finish();
                    } else if (answer.getString("status").equalsIgnoreCase("0")) {
                        toastDialog.ShowToastMessage(answer.getString("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect; a stored
     * color that parseColor rejects is caught and leaves the bar unchanged.
     */
    public void setThemeColor() {
        try {
            String theme_color = preferencesUtility.getthemecolor();

            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(theme_color));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only blankness is checked, after trimming: "  " counts as empty, but the untrimmed text is
     * what gets sent.
     */
    private String IsValidate() {
        String msg = "true";
        if (_edt_username.getText().toString().trim().equals("")) {
            msg = getResources().getString(R.string.st_username_blank);
        } else if (_edt_pwd.getText().toString().trim().equals("")) {
            msg = getResources().getString(R.string.st_pwd_blank);
        }
        return msg;
    }

    @OnClick(R.id.txt_create_account)
    public void createAccount() {
        // Opens the account page in whatever app handles the link; an exception, such as no app to
        // handle it, is only printed.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/gs3.3/user_register"));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_recover_password)
    public void recoverPwd() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/gs3.3/user_recover"));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a null data intent ends here, otherwise the scanned text is
        // carried into the dialog's button handler.
        if (requestCode == REQUEST_CODE_QR_SCAN) {
            if (data == null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");

            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_registration);
            CustomRegularFontEditText edt_username = dialog.findViewById(R.id.edt_username);
            CustomRegularFontEditText edt_objname = dialog.findViewById(R.id.edt_objname);
            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            // Both fields must be non-blank after trimming; the dialog stays open with an error
            // until they are, then the call is made and the dialog is closed.
            btn_ok.setOnClickListener(view -> {
                if (edt_username.getText().toString().trim().isEmpty()) {
                    edt_username.setError("Enter Name");
                } else if (edt_objname.getText().toString().trim().isEmpty()) {
                    edt_objname.setError("Enter Name");
                } else {
                    RegistrationServiceCall(result, edt_username.getText().toString(), edt_objname.getText().toString());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The scanned text must be a JSON object with imei and sim_number keys; if parsing fails or
     * either key is missing, the dialog is dismissed and the user is asked to scan a valid code.
     */
    private void RegistrationServiceCall(String result, String name, String objname) {
        if (progressDialog != null)
            progressDialog.show();

        try {
            JSONObject jsonObject = new JSONObject(result);
            ApiInterface service = ServiceGeneratorCollege.createService(ApiInterface.class);
            Call<JsonObject> call = service.saveObject(jsonObject.getString("imei"),
                    jsonObject.getString("sim_number"), name, objname);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // As in login, a null body goes through onFailure to dismiss the dialog and
                    // show the generic error.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    try {
                        progressDialog.dismiss();
                        Log.e("login", response.body().toString());
                        JSONObject answer = new JSONObject(response.body().toString());

                        // The server's message field alone decides success; any other message is
                        // shown as is.
                        if (answer.getString("message").equalsIgnoreCase("Success")) {
                            toastDialog.ShowToastMessage("Registration successfully");
                        } else {
                            toastDialog.ShowToastMessage(answer.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        toastDialog.ShowToastMessage(e.getMessage());
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(this, "Scan Valid QR code!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * For five listed manufacturers, aims an intent at that maker's auto-start settings screen; on
     * any other device the intent has no target. Every exception is logged and ignored.
     */
    private void addAutoStartup() {

        try {
            Intent intent = new Intent();
            String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }

            // An empty result skips the launch, so a device without the target screen is left
            // alone.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("exc", String.valueOf(e));
        }

    }
}
