/*
 * Finds the four trip text views in the fragment's layout and assigns them to the fragment's
 * fields. unbind nulls those fields so the fragment drops its view references. A second call
 * throws.
 */
package app.solsanix.ingolabspro.fragment;

import android.view.View;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // Throws if an id is absent from source or the view is not a CustomRegularFontTextView; the
    // quoted field name is used in that message.
    target._txt_route = Utils.findRequiredViewAsType(source, R.id.txt_route, "field '_txt_route'", CustomRegularFontTextView.class);
    target._txt_movindduration = Utils.findRequiredViewAsType(source, R.id.txt_movindduration, "field '_txt_movindduration'", CustomRegularFontTextView.class);
    target._txt_topspeed = Utils.findRequiredViewAsType(source, R.id.txt_topspeed, "field '_txt_topspeed'", CustomRegularFontTextView.class);
    target._txt_avg_speed = Utils.findRequiredViewAsType(source, R.id.txt_avg_speed, "field '_txt_avg_speed'", CustomRegularFontTextView.class);
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    // target is set to null before the fields are cleared, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._txt_route = null;
    target._txt_movindduration = null;
    target._txt_topspeed = null;
    target._txt_avg_speed = null;
  }
}
