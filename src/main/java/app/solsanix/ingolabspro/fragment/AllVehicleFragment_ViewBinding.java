/*
 * Fills AllVehicleFragment's viewPager and tabLayout fields from the inflated view by resource id,
 * and each lookup fails if the view is missing or of another type. unbind sets both fields to null
 * again.
 */
package app.solsanix.ingolabspro.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class AllVehicleFragment_ViewBinding implements Unbinder {
    private AllVehicleFragment target;

    public AllVehicleFragment_ViewBinding(AllVehicleFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        AllVehicleFragment target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
