package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code item_podcast_search.xml} layout.
 */
public final class ItemPodcastSearchBinding implements ViewBinding {
    /**
     * The {@code LinearLayout} returned by the {@link ItemPodcastSearchBinding#getRoot} API.
     */
    private final LinearLayout rootView;

    /**
     * The {@code R.id.add_button} view field generated from the {@code item_podcast_search.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final Button addButton;

    /**
     * The {@code R.id.image} view field generated from the {@code item_podcast_search.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView image;

    /**
     * The {@code R.id.publisher} view field generated from the {@code item_podcast_search.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView publisher;

    /**
     * The {@code R.id.title} view field generated from the {@code item_podcast_search.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView title;

    /**
     * Arguments come only from bind, which null-checks each one first, so every public field is
     * non-null.
     */
    private ItemPodcastSearchBinding(LinearLayout rootView, Button addButton, ImageView image,
            TextView publisher, TextView title) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.image = image;
        this.publisher = publisher;
        this.title = title;
    }

    /**
     * Get the root view of this {@link ItemPodcastSearchBinding}, inflated from {@code item_podcast_search.xml}.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code ItemPodcastSearchBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static ItemPodcastSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.item_podcast_search, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link ItemPodcastSearchBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static ItemPodcastSearchBinding bind(View rootView) {
        // id is set before each lookup, so the throw below names the first missing view.
        int id;
        missingId: {
            id = R.id.add_button;
            Button addButton = rootView.findViewById(id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.publisher;
            TextView publisher = rootView.findViewById(id);
            if (publisher == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of item_podcast_search.xml is not a
            // LinearLayout.
            return new ItemPodcastSearchBinding((LinearLayout) rootView, addButton, image,
                    publisher, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
