/*
 * Fills RecoverPwdActivity's three view fields from a root view and wires the back image's click
 * to imgback, then undoes both in unbind. The one-argument constructor uses the window's decor
 * view as that root. Each lookup requires its view to exist with the expected type.
 */
package app.solsanix.ingolabspro.Activity;

import android.view.View;
import android.widget.ImageView;

import app.solsanix.ingolabspro.Custom.CustomBoldFontButton;
import app.solsanix.ingolabspro.Custom.CustomRegularFontEditText;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecoverPwdActivity_ViewBinding implements Unbinder {
  private RecoverPwdActivity target;

  private View imgBackView;

  public RecoverPwdActivity_ViewBinding(RecoverPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecoverPwdActivity_ViewBinding(final RecoverPwdActivity target, View source) {
    this.target = target;

    View view;
    target._btn_recover = Utils.findRequiredViewAsType(source, R.id.btn_recover, "field '_btn_recover'", CustomBoldFontButton.class);
    target._edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field '_edt_username'", CustomRegularFontEditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field '_img_back' and method 'imgback'");
    target._img_back = Utils.castView(view, R.id.img_back, "field '_img_back'", ImageView.class);
    imgBackView = view;
    // Clicks reach imgback through ButterKnife's debouncing listener rather than a plain
    // OnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgback();
      }
    });
  }

  @Override
  public void unbind() {
    RecoverPwdActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._btn_recover = null;
    target._edt_username = null;
    target._img_back = null;

    // imgBackView keeps its own reference to the view so its listener can be removed here after
    // the field on target has been nulled.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
