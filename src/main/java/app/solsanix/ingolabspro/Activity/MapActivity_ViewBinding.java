/*
 * Binds MapActivity's thirteen view fields to its layout and gives six of them click listeners,
 * which forward to navigate, fabback, fabmap, livetrafic, tileview and vehicletheft. Each
 * clickable view is looked up once as a View and then cast for its field, and the same reference
 * is kept for unbind. Display-only views are looked up and type-checked in one call. A missing id
 * or a wrong view type throws from the constructor, and any fields assigned before that point are
 * already set. unbind works once: it nulls every field and detaches all six listeners.
 */
package app.solsanix.ingolabspro.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MapActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; nulling it in unbind makes a repeated unbind throw.
     */
    private MapActivity target;

    /**
     * One saved reference per clickable view; unbind needs these to remove listeners, because by
     * then the activity's own fields have been cleared.
     */
    private View viewTxtNavigate;

    private View viewFabbtnBack;

    private View viewFabbtnMap;

    private View viewTxtLivetrafic;

    private View viewTxtTileview;

    private View viewTxtVehicletheft;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set.
     */
    public MapActivity_ViewBinding(MapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MapActivity_ViewBinding(final MapActivity target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are split so that a single view instance serves both as the field and as
        // the listener target.
        view = Utils.findRequiredView(source, R.id.txt_navigate, "field '_txt_navigate' and method 'navigate'");
        target._txt_navigate = Utils.castView(view, R.id.txt_navigate, "field '_txt_navigate'", CustomRegularFontTextView.class);
        viewTxtNavigate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigate();
            }
        });
        view = Utils.findRequiredView(source, R.id.fabbtn_back, "field '_fabbtn_back' and method 'fabback'");
        target._fabbtn_back = Utils.castView(view, R.id.fabbtn_back, "field '_fabbtn_back'", FloatingActionButton.class);
        viewFabbtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fabback();
            }
        });
        // Display-only views use findRequiredViewAsType, which finds and type-checks in one step
        // and installs no listener.
        target._txt_getaddress = Utils.findRequiredViewAsType(source, R.id.txt_getaddress, "field '_txt_getaddress'", CustomRegularFontTextView.class);
        view = Utils.findRequiredView(source, R.id.fabbtn_map, "field '_fabbtn_map' and method 'fabmap'");
        target._fabbtn_map = Utils.castView(view, R.id.fabbtn_map, "field '_fabbtn_map'", FloatingActionButton.class);
        viewFabbtnMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fabmap();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_livetrafic, "field '_txt_livetrafic' and method 'livetrafic'");
        target._txt_livetrafic = Utils.castView(view, R.id.txt_livetrafic, "field '_txt_livetrafic'", CustomBoldTextview.class);
        viewTxtLivetrafic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.livetrafic();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_tileview, "field '_txt_tileview' and method 'tileview'");
        target._txt_tileview = Utils.castView(view, R.id.txt_tileview, "field '_txt_tileview'", CustomBoldTextview.class);
        viewTxtTileview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tileview();
            }
        });
        // The vehicle detail block is bound as a LinearLayout and its text views separately, so
        // the activity can reach the container and each label on its own.
        target._lay_vehicledetail = Utils.findRequiredViewAsType(source, R.id.lay_vehicledetail, "field '_lay_vehicledetail'", LinearLayout.class);
        target._txt_vehicletype = Utils.findRequiredViewAsType(source, R.id.txt_vehicletype, "field '_txt_vehicletype'", CustomBoldTextview.class);
        target._txt_vehiclestatus = Utils.findRequiredViewAsType(source, R.id.txt_vehiclestatus, "field '_txt_vehiclestatus'", CustomRegularFontTextView.class);
        target._txt_engine_onoff = Utils.findRequiredViewAsType(source, R.id.txt_engine_onoff, "field '_txt_engine_onoff'", CustomBoldTextview.class);
        target._txt_vehiclesafemode = Utils.findRequiredViewAsType(source, R.id.txt_vehiclesafemode, "field '_txt_vehiclesafemode'", CustomBoldTextview.class);
        view = Utils.findRequiredView(source, R.id.txt_vehicletheft, "field '_txt_vehicletheft' and method 'vehicletheft'");
        target._txt_vehicletheft = Utils.castView(view, R.id.txt_vehicletheft, "field '_txt_vehicletheft'", CustomBoldTextview.class);
        viewTxtVehicletheft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This is the only handler that passes the tapped view through, so vehicletheft is
                // called with a View argument.
                target.vehicletheft(v);
            }
        });
        target.img_geofence = Utils.findRequiredViewAsType(source, R.id.img_geofence, "field 'img_geofence'", ImageView.class);
    }

    @Override
    public void unbind() {
        MapActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._txt_navigate = null;
        target._fabbtn_back = null;
        target._txt_getaddress = null;
        target._fabbtn_map = null;
        target._txt_livetrafic = null;
        target._txt_tileview = null;
        target._lay_vehicledetail = null;
        target._txt_vehicletype = null;
        target._txt_vehiclestatus = null;
        target._txt_engine_onoff = null;
        target._txt_vehiclesafemode = null;
        target._txt_vehicletheft = null;
        target.img_geofence = null;

        // Each listener captures the activity, so detaching them stops the views from keeping the
        // activity reachable through their listeners.
        viewTxtNavigate.setOnClickListener(null);
        viewTxtNavigate = null;
        viewFabbtnBack.setOnClickListener(null);
        viewFabbtnBack = null;
        viewFabbtnMap.setOnClickListener(null);
        viewFabbtnMap = null;
        viewTxtLivetrafic.setOnClickListener(null);
        viewTxtLivetrafic = null;
        viewTxtTileview.setOnClickListener(null);
        viewTxtTileview = null;
        viewTxtVehicletheft.setOnClickListener(null);
        viewTxtVehicletheft = null;
    }
}
