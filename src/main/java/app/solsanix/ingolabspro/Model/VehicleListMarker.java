package app.solsanix.ingolabspro.Model;

/**
 * Whether a vehicle row shows its address: "t" shown, "f" hidden.
 */
public class VehicleListMarker {
    private String is_visible;

    public String getIs_visible() {
        return is_visible;
    }

    public void setIs_visible(String is_visible) {
        this.is_visible = is_visible;
    }
}
