/*
 * A button that, when inflated from XML, replaces its typeface with fonts/bold.ttf from the app
 * assets, loading the font again for each instance.
 */
package app.solsanix.ingolabspro.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomBoldFontButton extends AppCompatButton {

    public CustomBoldFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/bold.ttf"));
    }
}
