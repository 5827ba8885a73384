/*
 * Connects the fragment's annotated fields to views in its inflated layout and attaches debouncing
 * click listeners that call its five annotated action methods. The clickable views are also kept
 * in fields of this binder so that unbind can detach their listeners. After unbind, the fragment's
 * fields are null, and a second unbind throws.
 */
package app.solsanix.ingolabspro.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance serves one fragment view; it holds target only until unbind.
 */
public class IdealVehicleFragment_ViewBinding implements Unbinder {
  private IdealVehicleFragment target;

  private View layMapView;

  private View layLockView;

  private View layShareView;

  private View layHistoryView;

  private View laySummaryView;

  /**
   * findRequiredView and findRequiredViewAsType throw if the id is missing from source, and the
   * description string names the field and method in that error.
   */
  public IdealVehicleFragment_ViewBinding(final IdealVehicleFragment target, View source) {
    this.target = target;

    View view;
    // These three views have fields only and no click handler.
    target._list_vehicle = Utils.findRequiredViewAsType(source, R.id.list_vehicle, "field '_list_vehicle'", RecyclerView.class);
    target._lay_itemfunction = Utils.findRequiredViewAsType(source, R.id.lay_itemfunction, "field '_lay_itemfunction'", LinearLayout.class);
    target._txt_itemname = Utils.findRequiredViewAsType(source, R.id.txt_itemname, "field '_txt_itemname'", CustomBoldTextview.class);
    view = Utils.findRequiredView(source, R.id.lay_map, "field '_lay_map' and method 'lay_map'");
    target._lay_map = Utils.castView(view, R.id.lay_map, "field '_lay_map'", LinearLayout.class);
    layMapView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the earlier
    // one has been reset, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lay_map();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_lock, "field '_lay_lock' and method 'lock'");
    target._lay_lock = Utils.castView(view, R.id.lay_lock, "field '_lay_lock'", LinearLayout.class);
    layLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lock();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_share, "field '_lay_share' and method 'lay_share'");
    target._lay_share = Utils.castView(view, R.id.lay_share, "field '_lay_share'", LinearLayout.class);
    layShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lay_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_history, "field '_lay_history' and method 'lay_history'");
    target._lay_history = Utils.castView(view, R.id.lay_history, "field '_lay_history'", LinearLayout.class);
    layHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lay_history();
      }
    });
    // The fragment's onCreateView later replaces this listener on _lay_summary with its own
    // lambdas.
    view = Utils.findRequiredView(source, R.id.lay_summary, "field '_lay_summary' and method 'lay_summary'");
    target._lay_summary = Utils.castView(view, R.id.lay_summary, "field '_lay_summary'", LinearLayout.class);
    laySummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lay_summary();
      }
    });
  }

  @Override
  public void unbind() {
    IdealVehicleFragment target = this.target;
    // Clearing target first lets a second unbind fail fast instead of clearing fields again.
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

    // The listeners are removed so the views no longer reference the fragment through the
    // anonymous classes.
    layMapView.setOnClickListener(null);
    layMapView = null;
    layLockView.setOnClickListener(null);
    layLockView = null;
    layShareView.setOnClickListener(null);
    layShareView = null;
    layHistoryView.setOnClickListener(null);
    layHistoryView = null;
    laySummaryView.setOnClickListener(null);
    laySummaryView = null;
  }
}
