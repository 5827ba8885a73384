/*
 * Inflates the fragment_time layout and binds it with ButterKnife; after the activity is created
 * it calls setContent, whose body is empty, so the screen shows only what the layout itself
 * defines.
 */
package app.solsanix.ingolabspro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.solsanix.ingolabspro.R;

import butterknife.ButterKnife;

public class TimeFragment extends Fragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_time, container, false);
        ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContent();
    }

    public void setContent() {

    }
}
