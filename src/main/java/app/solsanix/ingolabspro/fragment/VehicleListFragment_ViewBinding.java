package app.solsanix.ingolabspro.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VehicleListFragment_ViewBinding implements Unbinder {
  private VehicleListFragment target;

  private View view7f09005a;

  private View view7f090061;

  private View view7f09003b;

  private View view7f090020;

  private View view7f090046;

  public VehicleListFragment_ViewBinding(final VehicleListFragment target, View source) {
    this.target = target;

    View view;
    target._list_vehicle = Utils.findRequiredViewAsType(source, R.id.list_vehicle, "field '_list_vehicle'", RecyclerView.class);
    target._lay_itemfunction = Utils.findRequiredViewAsType(source, R.id.lay_itemfunction, "field '_lay_itemfunction'", LinearLayout.class);
    target._txt_itemname = Utils.findRequiredViewAsType(source, R.id.txt_itemname, "field '_txt_itemname'", CustomBoldTextview.class);
    view = Utils.findRequiredView(source, R.id.lay_map, "field '_lay_map' and method 'lay_map'");
    target._lay_map = Utils.castView(view, R.id.lay_map, "field '_lay_map'", LinearLayout.class);
    view7f09005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay_map();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_lock, "field '_lay_lock' and method 'lock'");
    target._lay_lock = Utils.castView(view, R.id.lay_lock, "field '_lay_lock'", LinearLayout.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lock();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_share, "field '_lay_share' and method 'lay_share'");
    target._lay_share = Utils.castView(view, R.id.lay_share, "field '_lay_share'", LinearLayout.class);
    view7f09003b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_history, "field '_lay_history' and method 'lay_history'");
    target._lay_history = Utils.castView(view, R.id.lay_history, "field '_lay_history'", LinearLayout.class);
    view7f090020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay_history();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_summary, "field '_lay_summary' and method 'lay_summary'");
    target._lay_summary = Utils.castView(view, R.id.lay_summary, "field '_lay_summary'", LinearLayout.class);
    view7f090046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay_summary();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._list_vehicle = null;
    target._lay_itemfunction = null;
    target._txt_itemname = null;
    target._lay_map = null;
    target._lay_lock = null;
    target._lay_share = null;
    target._lay_history = null;
    target._lay_summary = null;

    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f09003b.setOnClickListener(null);
    view7f09003b = null;
    view7f090020.setOnClickListener(null);
    view7f090020 = null;
    view7f090046.setOnClickListener(null);
    view7f090046 = null;
  }
}
