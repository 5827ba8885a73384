/*
 * Binds VehicleInfoFragment's list view from the inflated layout and clears it on unbind.
 * findRequiredViewAsType throws if list_vehicleinfo is missing or is not a ListView. unbind nulls
 * the target first, so a second call throws IllegalStateException.
 */
package app.solsanix.ingolabspro.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;

import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VehicleInfoFragment_ViewBinding implements Unbinder {
  private VehicleInfoFragment target;

  public VehicleInfoFragment_ViewBinding(VehicleInfoFragment target, View source) {
    this.target = target;

    target._list_vehicleinfo = Utils.findRequiredViewAsType(source, R.id.list_vehicleinfo, "field '_list_vehicleinfo'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._list_vehicleinfo = null;
  }
}
