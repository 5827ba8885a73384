/*
 * Shows a trip summary of route length, moving duration, top speed and average speed. After
 * binding, onActivityCreated fills the four text views with fixed literal values.
 */
package app.solsanix.ingolabspro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class InformationFragment extends Fragment {

    View view;
    @BindView(R.id.txt_route)
    CustomRegularFontTextView _txt_route;
    @BindView(R.id.txt_movindduration)
    CustomRegularFontTextView _txt_movindduration;
    @BindView(R.id.txt_topspeed)
    CustomRegularFontTextView _txt_topspeed;
    @BindView(R.id.txt_avg_speed)
    CustomRegularFontTextView _txt_avg_speed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.bind(this, view);



        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views are non-null here.
        setContent();
    }

    public void setContent() {

        defaultvalueset();
    }

    public void defaultvalueset() {
        // These are constant strings, not values computed from any data; the two speeds carry no
        // unit.
        _txt_route.setText("64.5 km");
        _txt_movindduration.setText("1 h 19 min 58 s");
        _txt_avg_speed.setText("5");
        _txt_topspeed.setText("70");

    }


}
