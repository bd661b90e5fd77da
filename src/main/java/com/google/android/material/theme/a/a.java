package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Resolves a theme overlay for a view: reads a style-level overlay first, then layers a view-level
 * theme attribute on top.
 */
public class a {
  private static final int[] a = {android.R.attr.theme, R.attr.theme};
  private static final int[] b = {R.attr.materialThemeOverlay};

  private static int a(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, a);
    int themeAttribute = array.getResourceId(0 /* index */, 0 /* defValue */);
    int legacyThemeOverlay = array.getResourceId(1 /* index */, 0 /* defValue */);
    array.recycle();

    // A nonzero id at index 0 always wins; index 1 is used only when index 0 is unset, and 0 means
    // neither was set.
    return (themeAttribute == 0) ? legacyThemeOverlay : themeAttribute;
  }

  private static int b(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray array = context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
    int themeOverlayAttribute = array.getResourceId(0, 0);
    array.recycle();
    return themeOverlayAttribute;
  }

  public static Context c(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int themeOverlayAttribute = b(context, attrs, defStyleAttr, defStyleRes);
    boolean alreadyWrapped =
        (context instanceof ContextThemeWrapper) && (((ContextThemeWrapper) context).getThemeResId() == themeOverlayAttribute);

    // Zero means there is no overlay. The early return also stops re-wrapping a
    // ContextThemeWrapper whose getThemeResId() already equals this id.
    if (themeOverlayAttribute == 0 || alreadyWrapped) {
      return context;
    }

    Context wrappedContext = new ContextThemeWrapper(context, themeOverlayAttribute);

    // The theme attribute is read from the original context, then applied on top of the wrapper.
    int themeOverlayId = a(context, attrs);
    if (themeOverlayId != 0) {
      // With force set, these values replace ones the overlay already set.
      wrappedContext.getTheme().applyStyle(themeOverlayId, /* force= */ true);
    }

    return wrappedContext;
  }
}
