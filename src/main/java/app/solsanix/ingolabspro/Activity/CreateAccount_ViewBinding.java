/*
 * Connects CreateAccount's annotated fields to views in its layout, routes back-arrow clicks to
 * imgBack, and clears those references on unbind. Binding must happen after setContentView,
 * because every lookup is required and fails if its id is absent.
 */
package app.solsanix.ingolabspro.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.solsanix.ingolabspro.Custom.CustomBoldFontButton;
import app.solsanix.ingolabspro.Custom.CustomRegularFontEditText;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateAccount_ViewBinding implements Unbinder {
  private CreateAccount target;

  private View imgBackView;

  @UiThread
  public CreateAccount_ViewBinding(CreateAccount target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccount_ViewBinding(final CreateAccount target, View source) {
    this.target = target;

    View view;
    target._btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field '_btn_register'", CustomBoldFontButton.class);
    target._edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field '_edt_pwd'", CustomRegularFontEditText.class);
    target._edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field '_edt_username'", CustomRegularFontEditText.class);
    target._chk_showpwd = Utils.findRequiredViewAsType(source, R.id.chk_showpwd, "field '_chk_showpwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field '_img_back' and method 'imgBack'");
    target._img_back = Utils.castView(view, R.id.img_back, "field '_img_back'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // been posted back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccount target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._btn_register = null;
    target._edt_pwd = null;
    target._edt_username = null;
    target._chk_showpwd = null;
    target._img_back = null;

    // Removing the listener drops its reference to the activity, which it holds through target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
