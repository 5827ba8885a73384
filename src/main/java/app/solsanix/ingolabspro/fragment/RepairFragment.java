/*
 * Offers two fixed repair payments, each opening its payment link in whichever app handles a web
 * URL. When the activity is created, it applies the stored theme color and hides the activity's
 * shared refresh icon.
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

public class RepairFragment extends Fragment {

    SharedPreferencesUtility preferencesUtility;
    ToastDialog toastDialog;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_repair,container,false);
        ButterKnife.bind(this, view);
        preferencesUtility=new SharedPreferencesUtility(getActivity());
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        toastDialog=new ToastDialog(getContext());
        // Both links open through ACTION_VIEW; if no app can handle them, startActivity throws
        // ActivityNotFoundException, which is not caught. The 500 button here uses a different
        // link from the recharge page's 500 button.
        view.findViewById(R.id.txt_350).setOnClickListener(v->{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.payumoney.com/paybypayumoney/#/PAYMENT_LINK_ID_350")));
        });
        view.findViewById(R.id.txt_500).setOnClickListener(v->{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.payumoney.com/paybypayumoney/#/PAYMENT_LINK_ID_REPAIR_500")));

        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContent();
    }

    /**
     * Called from onActivityCreated because the refresh icon and toolbar belong to the activity's
     * layout; hiding the icon keeps it from being tapped while this page shows.
     */
    public void setContent() {
        setthemecolor();
        ImageView _img_refresh = getActivity().findViewById(R.id.img_refresh);
        _img_refresh.setVisibility(View.GONE);
    }

    /**
     * Colors only the status bar and toolbar, on Android 5.0 and later. If Color.parseColor does
     * not accept the stored string, the exception is logged and both keep their previous colors.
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
