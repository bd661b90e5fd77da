package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code loader.xml} layout.
 */
public final class LoaderBinding implements ViewBinding {
    /**
     * The {@code CardView} returned by the {@link LoaderBinding#getRoot} API.
     */
    private final CardView rootView;

    /**
     * Arguments come only from bind, which null-checks each one first. progress is required by
     * the layout but not kept.
     */
    private LoaderBinding(CardView rootView, ProgressBar progress) {
        this.rootView = rootView;
    }

    /**
     * Get the root view of this {@link LoaderBinding}, inflated from {@code loader.xml}.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code LoaderBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static LoaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.loader, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link LoaderBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static LoaderBinding bind(View rootView) {
        // id is set before each lookup, so the throw below names the first missing view.
        int id;
        missingId: {
            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of loader.xml is not a
            // CardView.
            return new LoaderBinding((CardView) rootView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
