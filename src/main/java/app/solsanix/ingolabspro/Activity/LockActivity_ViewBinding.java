/*
 * Connects a LockActivity to its layout by finding the two images, the lock text and the back
 * image under a root view and storing them in the activity's fields. Taps on the lock, unlock and
 * back images are routed to lock, unlock and back. unbind nulls those fields and detaches the
 * three listeners, and a second unbind throws.
 */
package app.solsanix.ingolabspro.Activity;

import android.view.View;
import android.widget.ImageView;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockActivity_ViewBinding implements Unbinder {
    private LockActivity target;

    /**
     * Each clickable view is kept in its own field so unbind can remove its listener after the
     * activity's fields are nulled.
     */
    private View viewImgLock;

    private View viewImgUnlock;

    private View viewBack;

    public LockActivity_ViewBinding(LockActivity target) {
        // The decor view root lets the lookups reach any view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public LockActivity_ViewBinding(final LockActivity target, View source) {
        this.target = target;

        View view;
        // A lookup throws when its id is missing, so the layout must keep img_lock, img_unlock,
        // txt_lock and back.
        view = Utils.findRequiredView(source, R.id.img_lock, "field '_img_lock' and method 'lock'");
        target._img_lock = Utils.castView(view, R.id.img_lock, "field '_img_lock'", ImageView.class);
        viewImgLock = view;
        // Debounced listener: quick repeat taps on one view are dropped, so lock runs once per
        // burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lock();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_unlock, "field '_img_unlock' and method 'unlock'");
        target._img_unlock = Utils.castView(view, R.id.img_unlock, "field '_img_unlock'", ImageView.class);
        viewImgUnlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unlock();
            }
        });
        target._txt_lock = Utils.findRequiredViewAsType(source, R.id.txt_lock, "field '_txt_lock'", CustomBoldTextview.class);
        view = Utils.findRequiredView(source, R.id.back, "field '_back' and method 'back'");
        target._back = Utils.castView(view, R.id.back, "field '_back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        LockActivity target = this.target;
        // this.target is cleared before the fields, so a repeat unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._img_lock = null;
        target._img_unlock = null;
        target._txt_lock = null;
        target._back = null;

        viewImgLock.setOnClickListener(null);
        viewImgLock = null;
        viewImgUnlock.setOnClickListener(null);
        viewImgUnlock = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
