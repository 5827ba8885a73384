/*
 * Shows a tabbed ViewPager whose pages come from MainFragmentPagerAdapter. onCreateView inflates
 * the layout, binds the pager and tabs through ButterKnife and makes the preferences helper. Each
 * onResume then makes a fresh progress dialog and calls setContent, which gives the pager a new
 * adapter and links the tabs to it.
 */
package app.solsanix.ingolabspro.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.adapter.MainFragmentPagerAdapter;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

public class AllVehicleFragment extends Fragment {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    public ProgressDialog progressDialog;

    SharedPreferencesUtility preferencesUtility;


    public AllVehicleFragment() {
        // Required empty public constructor
    }

    /**
     * ButterKnife.bind has to run here, since onResume comes later and setContent uses viewPager
     * and tabLayout.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this,view);
        preferencesUtility= new SharedPreferencesUtility(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new dialog is built on every resume and stays cancelable, and setContent dismisses it
        // right away.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        setContent();
    }
    public void setContent() {

        progressDialog.dismiss();

        // The child fragment manager nests the page fragments in this fragment, and selecting item
        // 0 returns to the first tab on every resume.
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // This runs after setAdapter, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
