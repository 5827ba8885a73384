/*
 * Screen with lock and unlock images. Tapping lock tints the lock image red and shows the lock
 * text, tapping unlock clears the tint and hides that text, and back closes the screen.
 */
package app.solsanix.ingolabspro.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.solsanix.ingolabspro.Custom.CustomBoldTextview;
import app.solsanix.ingolabspro.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class LockActivity extends AppCompatActivity {


    @BindView(R.id.img_lock)
    ImageView _img_lock;
    @BindView(R.id.img_unlock)
    ImageView _img_unlock;
    @BindView(R.id.txt_lock)
    CustomBoldTextview _txt_lock;
    @BindView(R.id.back)
    ImageView _back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        // Binding must follow setContentView so the annotated views exist; the same call also
        // wires the @OnClick methods below.
        ButterKnife.bind(this);
        setContent();
    }

    public void setContent() {

    }

    @OnClick(R.id.img_lock)
    public void lock() {
        _img_lock.setColorFilter(Color.RED);
        _txt_lock.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_unlock)
    public void unlock() {
        // Unlock acts on the lock image, not on _img_unlock, undoing exactly what lock applied.
        _img_lock.clearColorFilter();
        _txt_lock.setVisibility(View.GONE);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
