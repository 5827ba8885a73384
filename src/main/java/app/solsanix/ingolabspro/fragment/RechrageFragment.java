/*
 * Offers four fixed recharge amounts, each opening a payment link in whichever app handles a web
 * URL. The buttons are wired in onCreateView. Once the activity exists, setContent applies the
 * stored theme color to the status bar and toolbar and hides the activity's shared refresh icon.
 */
package app.solsanix.ingolabspro.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.utils.SharedPreferencesUtility;
import app.solsanix.ingolabspro.utils.ToastDialog;

import butterknife.ButterKnife;

public class RechrageFragment extends Fragment {
    SharedPreferencesUtility preferencesUtility;
    ToastDialog toastDialog;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain txt_100, txt_200, txt_500 and txt_1000, since a null from
        // findViewById for any of them would throw on the listener call.
        View view = inflater.inflate(R.layout.fragment_rechrage_with_paytm,container,false);
        ButterKnife.bind(this, view);
        preferencesUtility=new SharedPreferencesUtility(getActivity());
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        toastDialog=new ToastDialog(getContext());
        // startActivity throws ActivityNotFoundException when no installed app can open the URL,
        // and that is not caught here.
        view.findViewById(R.id.txt_100).setOnClickListener(v->{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.payumoney.com/paybypayumoney/#/PAYMENT_LINK_ID_100")));
        });
        view.findViewById(R.id.txt_200).setOnClickListener(v->{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.payumoney.com/paybypayumoney/#/PAYMENT_LINK_ID_200")));

        });
        view.findViewById(R.id.txt_500).setOnClickListener(v->{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.payumoney.com/paybypayumoney/#/PAYMENT_LINK_ID_500")));

        });
        view.findViewById(R.id.txt_1000).setOnClickListener(v->{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.payumoney.com/paybypayumoney/#/PAYMENT_LINK_ID_1000")));

        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContent();
    }

    /**
     * Must run after the activity's views exist, hence the call from onActivityCreated; the
     * vehicle list page shows the icon again.
     */
    public void setContent() {
        setthemecolor();
        ImageView _img_refresh = getActivity().findViewById(R.id.img_refresh);
        _img_refresh.setVisibility(View.GONE);
    }

    /**
     * Unlike the vehicle list, only the status bar and toolbar are colored. If Color.parseColor
     * rejects the color string, it throws; the exception is logged, the status bar stays unchanged
     * and the toolbar stays uncolored.
     */
    public void setthemecolor() {
        try{
            String themecode = preferencesUtility.getthemecolor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(themecode));
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                toolbar.setBackgroundColor(Color.parseColor(themecode));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
