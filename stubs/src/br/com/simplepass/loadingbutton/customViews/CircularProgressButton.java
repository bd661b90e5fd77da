/*
 * Stand-in for CircularProgressButton of br.com.simplepass:loading-button-android, which no registry
 * here serves; compiled into the app from stubs/src.
 */
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Keeps only the members LoginActivity calls, and shows the loading states without animation: a
 * busy text while loading, the colour and bitmap when done.
 */
public class CircularProgressButton extends AppCompatButton {
    private CharSequence idleText;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Busy state: keeps the text to restore later, shows "…" and takes no more clicks. */
    public void startAnimation() {
        if (idleText == null) {
            idleText = getText();
        }
        setText("\u2026");
        setEnabled(false);
    }

    /** Back to the text from before startAnimation and clickable again, then runs the callback. */
    public void revertAnimation(Function0<Unit> onAnimationEndListener) {
        if (idleText != null) {
            setText(idleText);
            idleText = null;
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        setEnabled(true);
        if (onAnimationEndListener != null) {
            onAnimationEndListener.invoke();
        }
    }

    public void revertAnimation() {
        revertAnimation(null);
    }

    /** Done state: the colour fills the button and the bitmap is shown in place of the text. */
    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        setBackgroundColor(fillColor);
        setText("");
        setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), bitmap), null, null, null);
        setEnabled(false);
    }
}
