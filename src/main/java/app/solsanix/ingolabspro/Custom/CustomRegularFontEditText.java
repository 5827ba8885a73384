/*
 * An edit text that, when inflated from XML, sets fonts/regular.ttf from the app assets as its
 * typeface, loading the font again for each instance.
 */
package app.solsanix.ingolabspro.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomRegularFontEditText extends AppCompatEditText {

    public CustomRegularFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/regular.ttf"));
    }
}
