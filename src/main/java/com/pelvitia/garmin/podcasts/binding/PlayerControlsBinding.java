/*
 * Wraps an existing player-controls view tree, resolving two text labels, a seek bar and a status
 * button once so callers can use the public fields directly. There is no inflate here. bind must
 * be given a LinearLayout root that already contains all four children, and they are checked in
 * the same order as the fields.
 */
package com.pelvitia.garmin.podcasts.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelvitia.garmin.podcasts.R;

public final class PlayerControlsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView durationTextView;

  public final TextView positionTextView;

  public final SeekBar seekPosition;

  public final ImageView statusButton;

  private PlayerControlsBinding(LinearLayout rootView, TextView durationTextView,
      TextView positionTextView, SeekBar seekPosition, ImageView statusButton) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.positionTextView = positionTextView;
    this.seekPosition = seekPosition;
    this.statusButton = statusButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlayerControlsBinding bind(View rootView) {
    int id;
    // Each step sets id before searching, so the exception names the first of the four IDs not
    // found. IDs after that one are never checked.
    missingId: {
      id = R.id.durationTextView;
      TextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.positionTextView;
      TextView positionTextView = rootView.findViewById(id);
      if (positionTextView == null) {
        break missingId;
      }

      id = R.id.seekPosition;
      SeekBar seekPosition = rootView.findViewById(id);
      if (seekPosition == null) {
        break missingId;
      }

      id = R.id.statusButton;
      ImageView statusButton = rootView.findViewById(id);
      if (statusButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root other than a LinearLayout fails the
      // cast with ClassCastException.
      return new PlayerControlsBinding((LinearLayout) rootView, durationTextView, positionTextView,
          seekPosition, statusButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
