package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code dialog_add_podcast.xml} layout.
 */
public final class AddPodcastBinding implements ViewBinding {
    /**
     * The {@code LinearLayout} returned by the {@link AddPodcastBinding#getRoot} API.
     */
    private final LinearLayout rootView;

    /**
     * The {@code R.id.add} view field generated from the {@code dialog_add_podcast.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final Button addButton;

    /**
     * The {@code R.id.url_edit} view field generated from the {@code dialog_add_podcast.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextInputLayout urlLayout;

    /**
     * Arguments come only from bind, after both views were null-checked, so addButton and
     * urlLayout are never null.
     */
    private AddPodcastBinding(LinearLayout rootView, Button add, TextInputLayout urlLayout) {
        this.rootView = rootView;
        this.addButton = add;
        this.urlLayout = urlLayout;
    }

    /**
     * Get the root view of this {@link AddPodcastBinding}, inflated from {@code dialog_add_podcast.xml}.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code AddPodcastBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static AddPodcastBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, so bind always receives the inflated root
        // instead of the parent.
        View root = inflater.inflate(R.layout.dialog_add_podcast, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link AddPodcastBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static AddPodcastBinding bind(View rootView) {
        // id is set before each lookup, so the throw below reports the first view missing,
        // checking add first and url_edit second.
        int id;
        missingId: {
            id = R.id.add;
            Button add = rootView.findViewById(id);
            if (add == null) {
                break missingId;
            }

            id = R.id.url_edit;
            // url_edit is bound as a TextInputLayout, not as an edit text, so the typed text must
            // be reached through the layout. A view of another class with this id throws
            // ClassCastException.
            TextInputLayout urlEdit = rootView.findViewById(id);
            if (urlEdit == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of dialog_add_podcast.xml is not a
            // LinearLayout.
            return new AddPodcastBinding((LinearLayout) rootView, add, urlEdit);
        }
        // getResourceName turns the int id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
