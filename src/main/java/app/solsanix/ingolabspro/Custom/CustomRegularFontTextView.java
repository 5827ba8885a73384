/*
 * A text view that, when inflated from XML, sets fonts/regular.ttf from the app assets as its
 * typeface. ReportActivity uses it for its date and time fields.
 */
package app.solsanix.ingolabspro.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomRegularFontTextView extends AppCompatTextView {

    public CustomRegularFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/regular.ttf"));
    }
}
