/*
 * Builds the loader card: inflate creates the view tree from the layout and hands it to bind. bind
 * looks up each required child by ID and fails at once if one is absent, so a binding exists only
 * for a complete tree.
 */
package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvitia.garmin.podcasts.R;

public final class LoaderWithTextBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView textDialog;

  // The progress bar is required by the layout but not kept.
  private LoaderWithTextBinding(CardView rootView, ProgressBar progress, TextView textDialog) {
    this.rootView = rootView;
    this.textDialog = textDialog;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static LoaderWithTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.loader_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoaderWithTextBinding bind(View rootView) {
    int id;
    // id always holds the ID last looked up, so a break reports the first missing view and skips
    // the remaining checks.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textDialog;
      TextView textDialog = rootView.findViewById(id);
      if (textDialog == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException, even when both
      // children exist.
      return new LoaderWithTextBinding((CardView) rootView, progress, textDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
