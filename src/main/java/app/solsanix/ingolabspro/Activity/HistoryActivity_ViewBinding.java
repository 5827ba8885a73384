/*
 * Looks up every view HistoryActivity needs from a root view, stores each one in the activity's
 * fields, and wires five of them to the activity's click methods; unbind later undoes all of it.
 * The constructor does all the work in one pass. A layout that lacks any listed id, or holds the
 * wrong view type, therefore fails at construction rather than at first use. The five clickable
 * views are also kept in this object's own fields, because unbind must clear their listeners after
 * the activity's references are already null.
 */
package app.solsanix.ingolabspro.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as spent.
   */
  private HistoryActivity target;

  private View viewFabbtnMap;

  private View viewFloatingbtnMap;

  private View viewBack;

  private View viewTxtDate;

  private View viewTxtTime;

  /**
   * Uses the window's decor view as the search root, so it must be called after the activity's
   * content view is set, or every required lookup fails.
   */
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws with the quoted field and method description,
    // which names the culprit in the crash message; castView then checks the view's type the same
    // way.
    view = Utils.findRequiredView(source, R.id.floatingbtn_map, "field '_floatingbtn_map' and method 'flt_map'");
    target._floatingbtn_map = Utils.castView(view, R.id.floatingbtn_map, "field '_floatingbtn_map'", FloatingActionButton.class);
    viewFloatingbtnMap = view;
    // The debouncing listener drops extra clicks that arrive before the first is handled, so a
    // double tap runs flt_map once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flt_map();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabbtn_map, "field '_fabbtn_map' and method 'fabmap'");
    target._fabbtn_map = Utils.castView(view, R.id.fabbtn_map, "field '_fabbtn_map'", FloatingActionButton.class);
    viewFabbtnMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fabmap();
      }
    });
    // Views without click handlers are looked up and cast in one call; they need no stored copy,
    // since no listener must be cleared on them.
    target._lay_detail = Utils.findRequiredViewAsType(source, R.id.lay_detail, "field '_lay_detail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field '_back' and method 'back'");
    target._back = Utils.castView(view, R.id.back, "field '_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_date, "field '_txt_date' and method 'date'");
    target._txt_date = Utils.castView(view, R.id.txt_date, "field '_txt_date'", CustomRegularFontTextView.class);
    viewTxtDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_time, "field '_txt_time' and method 'time'");
    target._txt_time = Utils.castView(view, R.id.txt_time, "field '_txt_time'", CustomRegularFontTextView.class);
    viewTxtTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.time();
      }
    });
    target._toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field '_toolbar'", RelativeLayout.class);
    target._floatingbtn_arrowmove = Utils.findRequiredViewAsType(source, R.id.floatingbtn_arrowmove, "field '_floatingbtn_arrowmove'", FloatingActionButton.class);
    target._lay_viewpager = Utils.findRequiredViewAsType(source, R.id.lay_viewpager, "field '_lay_viewpager'", LinearLayout.class);
    target._tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field '_tablayout'", TabLayout.class);
    target._viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field '_viewpager'", ViewPager.class);
    target._spin_stops = Utils.findRequiredViewAsType(source, R.id.spin_stops, "field '_spin_stops'", Spinner.class);
    target.btn_find = Utils.findRequiredViewAsType(source, R.id.btn_find, "field 'btn_find'", FloatingActionButton.class);
    target.btn_stop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btn_stop'", FloatingActionButton.class);
    target.txt_vehicle_info = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_info, "field 'txt_vehicle_info'", FloatingActionButton.class);
    target.btn_ply_rout = Utils.findRequiredViewAsType(source, R.id.btn_ply_rout, "field 'btn_ply_rout'", FloatingActionButton.class);
    target.btn_speed = Utils.findRequiredViewAsType(source, R.id.btn_speed, "field 'btn_speed'", TextView.class);
    target.history_data = Utils.findRequiredViewAsType(source, R.id.history_data, "field 'history_data'", RecyclerView.class);
    target.history_data_ly = Utils.findRequiredViewAsType(source, R.id.history_data_ly, "field 'history_data_ly'", ScrollView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind call throws here, because the first call nulls target before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the released views be collected even if the activity
    // object lives on.
    target._floatingbtn_map = null;
    target._fabbtn_map = null;
    target._lay_detail = null;
    target._back = null;
    target._txt_date = null;
    target._txt_time = null;
    target._toolbar = null;
    target._floatingbtn_arrowmove = null;
    target._lay_viewpager = null;
    target._tablayout = null;
    target._viewpager = null;
    target._spin_stops = null;
    target.btn_find = null;
    target.btn_stop = null;
    target.txt_vehicle_info = null;
    target.btn_ply_rout = null;
    target.btn_speed = null;
    target.history_data = null;
    target.history_data_ly = null;

    // Listeners are cleared through the stored views, since the activity fields were just nulled.
    // Each anonymous listener holds the activity, so leaving one attached would keep the activity
    // reachable from its view.
    viewFloatingbtnMap.setOnClickListener(null);
    viewFloatingbtnMap = null;
    viewFabbtnMap.setOnClickListener(null);
    viewFabbtnMap = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTxtDate.setOnClickListener(null);
    viewTxtDate = null;
    viewTxtTime.setOnClickListener(null);
    viewTxtTime = null;
  }
}
