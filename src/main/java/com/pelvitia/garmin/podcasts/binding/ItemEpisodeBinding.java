package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code item_episode.xml} layout.
 */
public final class ItemEpisodeBinding implements ViewBinding {
    /**
     * The {@code ConstraintLayout} returned by the {@link ItemEpisodeBinding#getRoot} API.
     */
    private final ConstraintLayout rootView;

    /**
     * The {@code R.id.duration} view field generated from the {@code item_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView duration;

    /**
     * The {@code R.id.folder} view field generated from the {@code item_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView folder;

    /**
     * The {@code R.id.position} view field generated from the {@code item_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView position;

    /**
     * The {@code R.id.progress_downloaded} view field generated from the {@code item_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ProgressBar progressDownloaded;

    /**
     * The {@code R.id.pub} view field generated from the {@code item_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView pub;

    /**
     * The {@code R.id.readed} view field generated from the {@code item_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView readed;

    /**
     * The {@code R.id.status_icon} view field generated from the {@code item_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView statusIcon;

    /**
     * The {@code R.id.sync} view field generated from the {@code item_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView sync;

    /**
     * The {@code R.id.title} view field generated from the {@code item_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView title;

    /**
     * Arguments come only from bind, which null-checks each one first, so every public field is
     * non-null.
     */
    private ItemEpisodeBinding(ConstraintLayout rootView, TextView duration, ImageView folder,
            TextView position, ProgressBar progressDownloaded, TextView pub, ImageView readed,
            ImageView statusIcon, ImageView sync, TextView title) {
        this.rootView = rootView;
        this.duration = duration;
        this.folder = folder;
        this.position = position;
        this.progressDownloaded = progressDownloaded;
        this.pub = pub;
        this.readed = readed;
        this.statusIcon = statusIcon;
        this.sync = sync;
        this.title = title;
    }

    /**
     * Get the root view of this {@link ItemEpisodeBinding}, inflated from {@code item_episode.xml}.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code ItemEpisodeBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static ItemEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.item_episode, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link ItemEpisodeBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static ItemEpisodeBinding bind(View rootView) {
        // id is set before each lookup, so the throw below names the first missing view.
        int id;
        missingId: {
            id = R.id.duration;
            TextView duration = rootView.findViewById(id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.folder;
            ImageView folder = rootView.findViewById(id);
            if (folder == null) {
                break missingId;
            }

            id = R.id.position;
            TextView position = rootView.findViewById(id);
            if (position == null) {
                break missingId;
            }

            id = R.id.progress_downloaded;
            ProgressBar progressDownloaded = rootView.findViewById(id);
            if (progressDownloaded == null) {
                break missingId;
            }

            id = R.id.pub;
            TextView pub = rootView.findViewById(id);
            if (pub == null) {
                break missingId;
            }

            id = R.id.readed;
            ImageView readed = rootView.findViewById(id);
            if (readed == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = rootView.findViewById(id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.sync;
            ImageView sync = rootView.findViewById(id);
            if (sync == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of item_episode.xml is not a
            // ConstraintLayout.
            return new ItemEpisodeBinding((ConstraintLayout) rootView, duration, folder, position,
                    progressDownloaded, pub, readed, statusIcon, sync, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
