/*
 * Supplies two pages to a view pager: page 0 is a TimeFragment titled with the time string, and
 * page 1 is an InformationFragment titled with the information string.
 */
package app.solsanix.ingolabspro.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.fragment.InformationFragment;
import app.solsanix.ingolabspro.fragment.TimeFragment;

/**
 * Provides the appropriate {@link Fragment} for a view pager.
 */
public class  SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;

    public SimpleFragmentPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields an InformationFragment, and getCount of 2 limits
        // positions to 0 and 1. FragmentPagerAdapter calls this only when its manager holds no
        // fragment for that position yet.
        if (position == 0) {
            return new TimeFragment();
        } else {
            return new InformationFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getString(R.string.time);
            case 1:
                return mContext.getString(R.string.information);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
