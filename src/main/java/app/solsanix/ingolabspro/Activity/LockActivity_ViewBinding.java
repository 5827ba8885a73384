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

    private View view7f08011d;

    private View view7f080125;

    private View view7f08005f;

    public LockActivity_ViewBinding(LockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LockActivity_ViewBinding(final LockActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_lock, "field '_img_lock' and method 'lock'");
        target._img_lock = Utils.castView(view, R.id.img_lock, "field '_img_lock'", ImageView.class);
        view7f08011d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lock();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_unlock, "field '_img_unlock' and method 'unlock'");
        target._img_unlock = Utils.castView(view, R.id.img_unlock, "field '_img_unlock'", ImageView.class);
        view7f080125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unlock();
            }
        });
        target._txt_lock = Utils.findRequiredViewAsType(source, R.id.txt_lock, "field '_txt_lock'", CustomBoldTextview.class);
        view = Utils.findRequiredView(source, R.id.back, "field '_back' and method 'back'");
        target._back = Utils.castView(view, R.id.back, "field '_back'", ImageView.class);
        view7f08005f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        LockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._img_lock = null;
        target._img_unlock = null;
        target._txt_lock = null;
        target._back = null;

        view7f08011d.setOnClickListener(null);
        view7f08011d = null;
        view7f080125.setOnClickListener(null);
        view7f080125 = null;
        view7f08005f.setOnClickListener(null);
        view7f08005f = null;
    }
}
