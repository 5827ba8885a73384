/*
 * Wires LoginActivity's view fields to the views in its layout, and forwards taps on the
 * create-account and recover-password text views to the activity's createAccount and recoverPwd
 * methods. The constructor does every lookup at once and throws if a required id is missing or has
 * the wrong view type. unbind reverses this once: it clears the six activity fields and detaches
 * the two listeners it installed.
 */
package app.solsanix.ingolabspro.Activity;

import android.view.View;
import android.widget.CheckBox;

import app.solsanix.ingolabspro.Custom.CustomBoldFontButton;
import app.solsanix.ingolabspro.Custom.CustomRegularFontEditText;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private LoginActivity target;

    /**
     * Kept apart from the activity's field so that unbind can still reach the view, and remove its
     * listener, after that field is nulled.
     */
    private View createAccountView;

    private View recoverPasswordView;

    /**
     * Binds against the window's decor view, which holds the whole content view, so this must run
     * after setContentView has inflated the layout.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target._btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field '_btn_login'", CustomBoldFontButton.class);
        target._edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field '_edt_pwd'", CustomRegularFontEditText.class);
        target._edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field '_edt_username'", CustomRegularFontEditText.class);
        target._chk_showpwd = Utils.findRequiredViewAsType(source, R.id.chk_showpwd, "field '_chk_showpwd'", CheckBox.class);
        // Fetched as a plain View because the same view is both the field and the click target;
        // castView then checks its type for the field.
        view = Utils.findRequiredView(source, R.id.txt_create_account, "field '_txt_create_account' and method 'createAccount'");
        target._txt_create_account = Utils.castView(view, R.id.txt_create_account, "field '_txt_create_account'", CustomRegularFontTextView.class);
        createAccountView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat taps before the activity
        // method is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_recover_password, "field '_txt_recover_password' and method 'recoverPwd'");
        target._txt_recover_password = Utils.castView(view, R.id.txt_recover_password, "field '_txt_recover_password'", CustomRegularFontTextView.class);
        recoverPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recoverPwd();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._btn_login = null;
        target._edt_pwd = null;
        target._edt_username = null;
        target._chk_showpwd = null;
        target._txt_create_account = null;
        target._txt_recover_password = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        createAccountView.setOnClickListener(null);
        createAccountView = null;
        recoverPasswordView.setOnClickListener(null);
        recoverPasswordView = null;
    }
}
