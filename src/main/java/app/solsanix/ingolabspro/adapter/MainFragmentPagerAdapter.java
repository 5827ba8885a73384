/*
 * Supplies the five pages of a vehicle pager: position 0 lists all vehicles, and positions 1 to 4
 * list moving, idle, stopped and offline ones, each with its own fragment class. getItem builds a
 * new fragment for a position and getPageTitle gives its tab label, so the two must keep the same
 * order.
 */
package app.solsanix.ingolabspro.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.solsanix.ingolabspro.fragment.IdealVehicleFragment;
import app.solsanix.ingolabspro.fragment.MovingVehicleFragment;
import app.solsanix.ingolabspro.fragment.OfflineVehicleFragment;
import app.solsanix.ingolabspro.fragment.StopVehicleFragment;
import app.solsanix.ingolabspro.fragment.VehicleListFragment;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;
import app.solsanix.ingolabspro.utils.ToastDialog;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    public ToastDialog toastDialog;
    SharedPreferencesUtility preferencesUtility;

    public MainFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        new VehicleListFragment();
        preferencesUtility=new SharedPreferencesUtility(mContext);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position from 4 up falls to the offline fragment, but getCount limits requests to
        // 0 to 4.
        if (position == 0) {
            return new VehicleListFragment();
        } else if (position == 1) {
            return new MovingVehicleFragment();
        } else if (position == 2) {
            // Index 2 uses IdealVehicleFragment and is labelled Idle.
            return new IdealVehicleFragment();
        } else if (position == 3) {
            return new StopVehicleFragment();
        } else  {
            return new OfflineVehicleFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem and getPageTitle; a higher count without a new title
        // gives null labels.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String s;
        if (position == 0) {
            s = "All";
            return s;
        } else if (position == 1) {
            s = "Moving";
            return s;
        } else if (position == 2) {
            s = "Idle";
            return s;
        } else if (position == 3) {
            s = "Stop";
            return s;
        } else if (position == 4) {
            s = "Offline";
            return s;
        }
        // Reached only for positions outside 0 to 4.
        return null;
    }
}
