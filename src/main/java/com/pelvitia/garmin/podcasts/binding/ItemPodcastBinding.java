package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code item_podcast.xml} layout.
 */
public final class ItemPodcastBinding implements ViewBinding {
    /**
     * The {@code ConstraintLayout} returned by the {@link ItemPodcastBinding#getRoot} API.
     */
    private final ConstraintLayout rootView;

    /**
     * The {@code R.id.image} view field generated from the {@code item_podcast.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView image;

    /**
     * The {@code R.id.notification} view field generated from the {@code item_podcast.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView notification;

    /**
     * Arguments come only from bind, which null-checks each one first, so every public field is
     * non-null.
     */
    private ItemPodcastBinding(ConstraintLayout rootView, ImageView image, ImageView notification) {
        this.rootView = rootView;
        this.image = image;
        this.notification = notification;
    }

    /**
     * Get the root view of this {@link ItemPodcastBinding}, inflated from {@code item_podcast.xml}.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code ItemPodcastBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static ItemPodcastBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.item_podcast, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link ItemPodcastBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static ItemPodcastBinding bind(View rootView) {
        // id is set before each lookup, so the throw below names the first missing view.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.notification;
            ImageView notification = rootView.findViewById(id);
            if (notification == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of item_podcast.xml is not a
            // ConstraintLayout.
            return new ItemPodcastBinding((ConstraintLayout) rootView, image, notification);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
