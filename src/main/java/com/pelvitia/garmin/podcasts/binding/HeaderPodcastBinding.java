package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code header_podcast.xml} layout.
 */
public final class HeaderPodcastBinding implements ViewBinding {
    /**
     * The {@code LinearLayout} returned by the {@link HeaderPodcastBinding#getRoot} API.
     */
    private final LinearLayout rootView;

    /**
     * The {@code R.id.button_expand_collapse} view field generated from the {@code header_podcast.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageButton buttonExpandCollapse;

    /**
     * The {@code R.id.description} view field generated from the {@code header_podcast.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView description;

    /**
     * The {@code R.id.image} view field generated from the {@code header_podcast.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView image;

    /**
     * The {@code R.id.publisher} view field generated from the {@code header_podcast.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView publisher;

    /**
     * The {@code R.id.title} view field generated from the {@code header_podcast.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView title;

    /**
     * Arguments come only from bind, which null-checks each one first, so every public field is
     * non-null.
     */
    private HeaderPodcastBinding(LinearLayout rootView, ImageButton buttonExpandCollapse,
            TextView description, ImageView image, TextView publisher, TextView title) {
        this.rootView = rootView;
        this.buttonExpandCollapse = buttonExpandCollapse;
        this.description = description;
        this.image = image;
        this.publisher = publisher;
        this.title = title;
    }

    /**
     * Get the root view of this {@link HeaderPodcastBinding}, inflated from {@code header_podcast.xml}.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code HeaderPodcastBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static HeaderPodcastBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.header_podcast, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link HeaderPodcastBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static HeaderPodcastBinding bind(View rootView) {
        // id is set before each lookup, so the throw below names the first missing view.
        int id;
        missingId: {
            id = R.id.button_expand_collapse;
            ImageButton buttonExpandCollapse = rootView.findViewById(id);
            if (buttonExpandCollapse == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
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

            // This fails with ClassCastException if the root of header_podcast.xml is not a
            // LinearLayout.
            return new HeaderPodcastBinding((LinearLayout) rootView, buttonExpandCollapse,
                    description, image, publisher, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
