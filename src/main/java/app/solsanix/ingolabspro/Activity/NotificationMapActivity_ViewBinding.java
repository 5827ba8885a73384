/*
 * Binds NotificationMapActivity's two floating action buttons and forwards their taps to fabback
 * and fabmap, as the activity's @BindView and @OnClick annotations declare. Each button is fetched
 * once, cast for its field and kept for unbind. unbind clears both fields and detaches both
 * listeners, and a second call throws IllegalStateException.
 */
package app.solsanix.ingolabspro.Activity;

import android.view.View;

import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NotificationMapActivity_ViewBinding implements Unbinder {
    private NotificationMapActivity target;

    /**
     * Saved so unbind can reach the views after the activity's fields have been nulled.
     */
    private View viewFabbtnBack;

    private View viewFabbtnMap;

    /**
     * Binds against the decor view, so it needs the content view already set.
     */
    public NotificationMapActivity_ViewBinding(NotificationMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotificationMapActivity_ViewBinding(final NotificationMapActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fabbtn_back, "field '_fabbtn_back' and method 'fabback'");
        target._fabbtn_back = Utils.castView(view, R.id.fabbtn_back, "field '_fabbtn_back'", FloatingActionButton.class);
        viewFabbtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fabback();
            }
        });
        view = Utils.findRequiredView(source, R.id.fabbtn_map, "field '_fabbtn_map' and method 'fabmap'");
        target._fabbtn_map = Utils.castView(view, R.id.fabbtn_map, "field '_fabbtn_map'", FloatingActionButton.class);
        viewFabbtnMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fabmap();
            }
        });
    }

    @Override
    public void unbind() {
        NotificationMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._fabbtn_back = null;
        target._fabbtn_map = null;

        // Detaching the listeners releases the views' hold on the anonymous listeners that capture
        // the activity.
        viewFabbtnBack.setOnClickListener(null);
        viewFabbtnBack = null;
        viewFabbtnMap.setOnClickListener(null);
        viewFabbtnMap = null;
    }
}
