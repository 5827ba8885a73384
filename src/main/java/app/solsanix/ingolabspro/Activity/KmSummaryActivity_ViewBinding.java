/*
 * Connects a KmSummaryActivity to its layout. The constructor finds each required view by id under
 * a root view and stores it in the activity's fields. It also attaches a click handler to the back
 * image that calls the activity's set_back. unbind reverses this by nulling every stored field and
 * detaching the listener, and it may run only once per binding. The constructor must run after the
 * activity's content view is set, since each lookup fails when its id is not found under the root.
 */
package app.solsanix.ingolabspro.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KmSummaryActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets this to null, and that null is how a
     * second unbind is detected.
     */
    private KmSummaryActivity target;

    /**
     * The back view is kept separately so unbind can still remove its click listener after the
     * activity's _back field has been nulled.
     */
    private View viewBack;

    /**
     * Uses the window's decor view as the search root, so any view anywhere in the activity's
     * window can be found by id.
     */
    public KmSummaryActivity_ViewBinding(KmSummaryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KmSummaryActivity_ViewBinding(final KmSummaryActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws when the id is absent or the view is not of the
        // given class, with the quoted text naming the field in the error, so layout ids and field
        // types must stay in step.
        target.txt_vehicle = Utils.findRequiredViewAsType(source, R.id.txt_vehicle, "field 'txt_vehicle'", CustomBoldTextview.class);
        target.scrl = Utils.findRequiredViewAsType(source, R.id.scrl, "field 'scrl'", ScrollView.class);
        target.txt_nodatafound = Utils.findRequiredViewAsType(source, R.id.txt_nodatafound, "field 'txt_nodatafound'", CustomBoldTextview.class);
        // The layout ids t_r, y_r and l_r fill the routelength fields; the id names differ from
        // the field names, so rename them together.
        target.txt_t_routelength = Utils.findRequiredViewAsType(source, R.id.t_r, "field 'txt_t_routelength'", CustomRegularFontTextView.class);
        target.txt_t_drives_duration = Utils.findRequiredViewAsType(source, R.id.txt_t_drives_duration, "field 'txt_t_drives_duration'", CustomRegularFontTextView.class);
        target.txt_t_stops_duration = Utils.findRequiredViewAsType(source, R.id.txt_t_stops_duration, "field 'txt_t_stops_duration'", CustomRegularFontTextView.class);
        target.txt_t_top_speed = Utils.findRequiredViewAsType(source, R.id.txt_t_top_speed, "field 'txt_t_top_speed'", CustomRegularFontTextView.class);
        target.txt_t_avg_speed = Utils.findRequiredViewAsType(source, R.id.txt_t_avg_speed, "field 'txt_t_avg_speed'", CustomRegularFontTextView.class);
        target.txt_t_fuel_consumption = Utils.findRequiredViewAsType(source, R.id.txt_t_fuel_consumption, "field 'txt_t_fuel_consumption'", CustomRegularFontTextView.class);
        target.txt_t_fuel_cost = Utils.findRequiredViewAsType(source, R.id.txt_t_fuel_cost, "field 'txt_t_fuel_cost'", CustomRegularFontTextView.class);
        target.txt_y_routelength = Utils.findRequiredViewAsType(source, R.id.y_r, "field 'txt_y_routelength'", CustomRegularFontTextView.class);
        target.txt_y_drives_duration = Utils.findRequiredViewAsType(source, R.id.txt_y_drives_duration, "field 'txt_y_drives_duration'", CustomRegularFontTextView.class);
        target.txt_y_stops_duration = Utils.findRequiredViewAsType(source, R.id.txt_y_stops_duration, "field 'txt_y_stops_duration'", CustomRegularFontTextView.class);
        target.txt_y_top_speed = Utils.findRequiredViewAsType(source, R.id.txt_y_top_speed, "field 'txt_y_top_speed'", CustomRegularFontTextView.class);
        target.txt_y_avg_speed = Utils.findRequiredViewAsType(source, R.id.txt_y_avg_speed, "field 'txt_y_avg_speed'", CustomRegularFontTextView.class);
        target.txt_y_fuel_consumption = Utils.findRequiredViewAsType(source, R.id.txt_y_fuel_consumption, "field 'txt_y_fuel_consumption'", CustomRegularFontTextView.class);
        target.txt_y_fuel_cost = Utils.findRequiredViewAsType(source, R.id.txt_y_fuel_cost, "field 'txt_y_fuel_cost'", CustomRegularFontTextView.class);
        target.txt_l_routelength = Utils.findRequiredViewAsType(source, R.id.l_r, "field 'txt_l_routelength'", CustomRegularFontTextView.class);
        target.txt_l_drives_duration = Utils.findRequiredViewAsType(source, R.id.txt_l_drives_duration, "field 'txt_l_drives_duration'", CustomRegularFontTextView.class);
        target.txt_l_stops_duration = Utils.findRequiredViewAsType(source, R.id.txt_l_stops_duration, "field 'txt_l_stops_duration'", CustomRegularFontTextView.class);
        target.txt_l_top_speed = Utils.findRequiredViewAsType(source, R.id.txt_l_top_speed, "field 'txt_l_top_speed'", CustomRegularFontTextView.class);
        target.txt_l_avg_speed = Utils.findRequiredViewAsType(source, R.id.txt_l_avg_speed, "field 'txt_l_avg_speed'", CustomRegularFontTextView.class);
        target.txt_l_fuel_consumption = Utils.findRequiredViewAsType(source, R.id.txt_l_fuel_consumption, "field 'txt_l_fuel_consumption'", CustomRegularFontTextView.class);
        target.txt_l_fuel_cost = Utils.findRequiredViewAsType(source, R.id.txt_l_fuel_cost, "field 'txt_l_fuel_cost'", CustomRegularFontTextView.class);
        // The back view is found once as a plain View so the same instance can be cast into _back,
        // kept in viewBack and given the click listener.
        view = Utils.findRequiredView(source, R.id.back, "field '_back' and method 'set_back'");
        target._back = Utils.castView(view, R.id.back, "field '_back'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener drops rapid repeat taps, so set_back runs once per burst of
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.set_back();
            }
        });
        target._toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field '_toolbar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        KmSummaryActivity target = this.target;
        // this.target is cleared first, so every later unbind call fails here instead of nulling
        // the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_vehicle = null;
        target.scrl = null;
        target.txt_nodatafound = null;
        target.txt_t_routelength = null;
        target.txt_t_drives_duration = null;
        target.txt_t_stops_duration = null;
        target.txt_t_top_speed = null;
        target.txt_t_avg_speed = null;
        target.txt_t_fuel_consumption = null;
        target.txt_t_fuel_cost = null;
        target.txt_y_routelength = null;
        target.txt_y_drives_duration = null;
        target.txt_y_stops_duration = null;
        target.txt_y_top_speed = null;
        target.txt_y_avg_speed = null;
        target.txt_y_fuel_consumption = null;
        target.txt_y_fuel_cost = null;
        target.txt_l_routelength = null;
        target.txt_l_drives_duration = null;
        target.txt_l_stops_duration = null;
        target.txt_l_top_speed = null;
        target.txt_l_avg_speed = null;
        target.txt_l_fuel_consumption = null;
        target.txt_l_fuel_cost = null;
        target._back = null;
        target._toolbar = null;

        // Removing the listener drops the anonymous listener's reference to the activity, so the
        // back view no longer keeps the activity reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
