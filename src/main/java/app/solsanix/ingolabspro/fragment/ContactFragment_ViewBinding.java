/*
 * Gives each of ContactFragment's bound view fields its view, looked up in the inflated layout by
 * resource id, so the fragment can use them once ButterKnife.bind returns. Each lookup checks that
 * the view exists and has the declared type. unbind sets every field back to null and forgets the
 * target, so it may run only once.
 */
package app.solsanix.ingolabspro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, which sets it to null to mark the bindings as cleared.
     */
    private ContactFragment target;

    /**
     * Each lookup fails with an exception naming the quoted field if the id is missing from the
     * layout or the view has another type. Binding stops at the first such failure.
     */
    public ContactFragment_ViewBinding(ContactFragment target, View source) {
        this.target = target;

        // _lay_header gets the dark theme color in setthemecolor.
        target._lay_header = Utils.findRequiredViewAsType(source, R.id.lay_header, "field '_lay_header'", LinearLayout.class);
        target._txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field '_txt_phone'", CustomRegularFontTextView.class);
        target._txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field '_txt_email'", CustomRegularFontTextView.class);
        target._txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field '_txt_address'", CustomRegularFontTextView.class);
        target._txt_website = Utils.findRequiredViewAsType(source, R.id.txt_website, "field '_txt_website'", CustomRegularFontTextView.class);
        target._txt_tracking = Utils.findRequiredViewAsType(source, R.id.txt_tracking, "field '_txt_tracking'", CustomRegularFontTextView.class);
        // This must be bound before setContent, which sets its click listener.
        target._txt_paybypaytm = Utils.findRequiredViewAsType(source, R.id.txt_paybypaytm, "field '_txt_paybypaytm'", CustomRegularFontTextView.class);
        // These texts are filled from the contact response. Only phone1, phone2, email and address
        // are set by the response handler.
        target._tv_phone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field '_tv_phone1'", CustomRegularFontTextView.class);
        target._tv_phone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field '_tv_phone2'", CustomRegularFontTextView.class);
        target._tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field '_tv_email'", CustomRegularFontTextView.class);
        target._tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field '_tv_address'", CustomRegularFontTextView.class);
        target._tv_website = Utils.findRequiredViewAsType(source, R.id.tv_website, "field '_tv_website'", CustomRegularFontTextView.class);
        target._tv_tracking = Utils.findRequiredViewAsType(source, R.id.tv_tracking, "field '_tv_tracking'", CustomRegularFontTextView.class);
        // All six icons get the theme color filter in setthemecolor.
        target._img_phone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field '_img_phone'", ImageView.class);
        target._img_call = Utils.findRequiredViewAsType(source, R.id.img_call, "field '_img_call'", ImageView.class);
        target._img_email = Utils.findRequiredViewAsType(source, R.id.img_email, "field '_img_email'", ImageView.class);
        target._img_address = Utils.findRequiredViewAsType(source, R.id.img_address, "field '_img_address'", ImageView.class);
        target._img_website = Utils.findRequiredViewAsType(source, R.id.img_website, "field '_img_website'", ImageView.class);
        target._img_tracking = Utils.findRequiredViewAsType(source, R.id.img_tracking, "field '_img_tracking'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before this.target is cleared, so a repeated unbind
        // fails at the null check below.
        ContactFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards every bound field is null, so code that runs after unbind must not use these
        // views.
        target._lay_header = null;
        target._txt_phone = null;
        target._txt_email = null;
        target._txt_address = null;
        target._txt_website = null;
        target._txt_tracking = null;
        target._txt_paybypaytm = null;
        target._tv_phone1 = null;
        target._tv_phone2 = null;
        target._tv_email = null;
        target._tv_address = null;
        target._tv_website = null;
        target._tv_tracking = null;
        target._img_phone = null;
        target._img_call = null;
        target._img_email = null;
        target._img_address = null;
        target._img_website = null;
        target._img_tracking = null;
    }
}
