/*
 * Builds the main screen from a toolbar menu: each menu item puts its fragment into
 * R.id.container, except the reports item, which opens ReportActivity. The first fragment is added
 * only on a fresh start. After recreation the fragment manager restores the fragment that was last
 * shown, and replacing it again would throw that one away.
 */
package app.solsanix.ingolabspro.Activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.solsanix.ingolabspro.R;
import app.solsanix.ingolabspro.fragment.AllVehicleFragment;
import app.solsanix.ingolabspro.fragment.ContactFragment;
import app.solsanix.ingolabspro.fragment.RechrageFragment;
import app.solsanix.ingolabspro.fragment.RepairFragment;
import app.solsanix.ingolabspro.fragment.VehicleInfoFragment;

/**
 * The hub after login: the vehicle tabs first, and a toolbar menu for the other screens. The
 * fragments find the toolbar and its refresh icon in this layout.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_main);
        // Every branch returns true, so the click counts as handled even for an id not listed
        // here, which then does nothing.
        toolbar.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.menu_vehicles) {
                showFragment(new AllVehicleFragment());
            } else if (id == R.id.menu_vehicle_info) {
                showFragment(new VehicleInfoFragment());
            } else if (id == R.id.menu_contact) {
                showFragment(new ContactFragment());
            } else if (id == R.id.menu_recharge) {
                showFragment(new RechrageFragment());
            } else if (id == R.id.menu_repair) {
                showFragment(new RepairFragment());
            } else if (id == R.id.menu_reports) {
                startActivity(ReportActivity.class);
            }
            return true;
        });
        if (savedInstanceState == null) {
            showFragment(new AllVehicleFragment());
        }
    }

    /**
     * replace removes the fragment currently in R.id.container before adding the new one. No
     * back-stack entry is recorded, so the Back key does not return to the previous screen.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
