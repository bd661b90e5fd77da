package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code fragment_episode.xml} layout.
 */
public final class FragmentEpisodeBinding implements ViewBinding {
    /**
     * The {@code CoordinatorLayout} returned by the {@link FragmentEpisodeBinding#getRoot} API.
     */
    private final CoordinatorLayout rootView;

    /**
     * The {@code R.id.appbarlayout} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final AppBarLayout appBar;

    /**
     * The {@code R.id.episode_action_downloaded} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView downloadedIcon;

    /**
     * The {@code R.id.episode_action_readed} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView readAction;

    /**
     * The {@code R.id.episode_action_sync_watch} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView syncWatchAction;

    /**
     * The {@code R.id.episode_description} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView description;

    /**
     * The {@code R.id.episode_duration} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView duration;

    /**
     * The {@code R.id.episode_folder} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView folderIcon;

    /**
     * The {@code R.id.episode_position} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView position;

    /**
     * The {@code R.id.episode_progress_downloaded} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ProgressBar downloadProgress;

    /**
     * The {@code R.id.episode_pub} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView pubDate;

    /**
     * The {@code R.id.episode_readed} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView readedIcon;

    /**
     * The {@code R.id.episode_status} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView statusIcon;

    /**
     * The {@code R.id.episode_sync_watch} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView syncWatchIcon;

    /**
     * The {@code R.id.episode_title} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView title;

    /**
     * The {@code R.id.podcast_image} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView podcastImage;

    /**
     * The {@code R.id.podcast_publisher} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView podcastPublisher;

    /**
     * The {@code R.id.podcast_title} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView podcastTitle;

    /**
     * The {@code R.id.scrollview} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final NestedScrollView scrollView;

    /**
     * The {@code R.id.toolbar} view field generated from the {@code fragment_episode.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final Toolbar toolbar;

    /**
     * Arguments come only from bind, which null-checks each one first, so every public field is
     * non-null.
     */
    private FragmentEpisodeBinding(CoordinatorLayout rootView, AppBarLayout appbarlayout,
            ConstraintLayout containerTitle, ImageView episodeActionDownloaded,
            ImageView episodeActionReaded, ImageView episodeActionSyncWatch,
            TextView episodeDescription, TextView episodeDuration, ImageView episodeFolder,
            TextView episodePosition, ProgressBar episodeProgressDownloaded, TextView episodePub,
            ImageView episodeReaded, ImageView episodeStatus, ImageView episodeSyncWatch,
            TextView episodeTitle, ImageView icEpisodeDuration, ImageView icEpisodePub,
            ImageView podcastImage, TextView podcastPublisher, TextView podcastTitle,
            NestedScrollView scrollview, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appbarlayout;
        this.downloadedIcon = episodeActionDownloaded;
        this.readAction = episodeActionReaded;
        this.syncWatchAction = episodeActionSyncWatch;
        this.description = episodeDescription;
        this.duration = episodeDuration;
        this.folderIcon = episodeFolder;
        this.position = episodePosition;
        this.downloadProgress = episodeProgressDownloaded;
        this.pubDate = episodePub;
        this.readedIcon = episodeReaded;
        this.statusIcon = episodeStatus;
        this.syncWatchIcon = episodeSyncWatch;
        this.title = episodeTitle;
        this.podcastImage = podcastImage;
        this.podcastPublisher = podcastPublisher;
        this.podcastTitle = podcastTitle;
        this.scrollView = scrollview;
        this.toolbar = toolbar;
    }

    /**
     * Get the root view of this {@link FragmentEpisodeBinding}, inflated from {@code fragment_episode.xml}.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code FragmentEpisodeBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static FragmentEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, because an attaching inflate would return
        // the parent, and bind needs the inflated root.
        View root = inflater.inflate(R.layout.fragment_episode, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link FragmentEpisodeBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static FragmentEpisodeBinding bind(View rootView) {
        // id always holds the id of the current lookup, so after a break the throw names the first
        // missing view.
        int id;
        // All twenty-two lookups break to one throw. Their order decides which id is reported when
        // several are missing, so keep it stable if tests match the message.
        missingId: {
            // Every id checked here is required, whether or not a field keeps it. A layout missing
            // any of them cannot be bound.
            id = R.id.appbarlayout;
            AppBarLayout appbarlayout = rootView.findViewById(id);
            if (appbarlayout == null) {
                break missingId;
            }

            // container_title is checked as a ConstraintLayout. Changing its class in the layout
            // breaks binding with ClassCastException at this assignment.
            id = R.id.container_title;
            ConstraintLayout containerTitle = rootView.findViewById(id);
            if (containerTitle == null) {
                break missingId;
            }

            // The three episode_action_ ids and the plain episode_readed, episode_sync_watch and
            // episode_status ids are separate views. Each must be present on its own.
            id = R.id.episode_action_downloaded;
            ImageView episodeActionDownloaded = rootView.findViewById(id);
            if (episodeActionDownloaded == null) {
                break missingId;
            }

            id = R.id.episode_action_readed;
            ImageView episodeActionReaded = rootView.findViewById(id);
            if (episodeActionReaded == null) {
                break missingId;
            }

            id = R.id.episode_action_sync_watch;
            ImageView episodeActionSyncWatch = rootView.findViewById(id);
            if (episodeActionSyncWatch == null) {
                break missingId;
            }

            id = R.id.episode_description;
            TextView episodeDescription = rootView.findViewById(id);
            if (episodeDescription == null) {
                break missingId;
            }

            id = R.id.episode_duration;
            TextView episodeDuration = rootView.findViewById(id);
            if (episodeDuration == null) {
                break missingId;
            }

            id = R.id.episode_folder;
            ImageView episodeFolder = rootView.findViewById(id);
            if (episodeFolder == null) {
                break missingId;
            }

            id = R.id.episode_position;
            TextView episodePosition = rootView.findViewById(id);
            if (episodePosition == null) {
                break missingId;
            }

            // episode_progress_downloaded must be a ProgressBar; any other class with this id
            // fails at this assignment.
            id = R.id.episode_progress_downloaded;
            ProgressBar episodeProgressDownloaded = rootView.findViewById(id);
            if (episodeProgressDownloaded == null) {
                break missingId;
            }

            id = R.id.episode_pub;
            TextView episodePub = rootView.findViewById(id);
            if (episodePub == null) {
                break missingId;
            }

            id = R.id.episode_readed;
            ImageView episodeReaded = rootView.findViewById(id);
            if (episodeReaded == null) {
                break missingId;
            }

            id = R.id.episode_status;
            ImageView episodeStatus = rootView.findViewById(id);
            if (episodeStatus == null) {
                break missingId;
            }

            id = R.id.episode_sync_watch;
            ImageView episodeSyncWatch = rootView.findViewById(id);
            if (episodeSyncWatch == null) {
                break missingId;
            }

            id = R.id.episode_title;
            TextView episodeTitle = rootView.findViewById(id);
            if (episodeTitle == null) {
                break missingId;
            }

            // The ic_episode_duration and ic_episode_pub icons are required here as well, so
            // removing them from the layout breaks binding.
            id = R.id.ic_episode_duration;
            ImageView icEpisodeDuration = rootView.findViewById(id);
            if (icEpisodeDuration == null) {
                break missingId;
            }

            id = R.id.ic_episode_pub;
            ImageView icEpisodePub = rootView.findViewById(id);
            if (icEpisodePub == null) {
                break missingId;
            }

            id = R.id.podcast_image;
            ImageView podcastImage = rootView.findViewById(id);
            if (podcastImage == null) {
                break missingId;
            }

            id = R.id.podcast_publisher;
            TextView podcastPublisher = rootView.findViewById(id);
            if (podcastPublisher == null) {
                break missingId;
            }

            id = R.id.podcast_title;
            TextView podcastTitle = rootView.findViewById(id);
            if (podcastTitle == null) {
                break missingId;
            }

            // scrollview must be a NestedScrollView, not a plain ScrollView, or this assignment
            // throws ClassCastException.
            id = R.id.scrollview;
            NestedScrollView scrollview = rootView.findViewById(id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of fragment_episode.xml is not a
            // CoordinatorLayout.
            return new FragmentEpisodeBinding((CoordinatorLayout) rootView, appbarlayout,
                    containerTitle, episodeActionDownloaded, episodeActionReaded,
                    episodeActionSyncWatch, episodeDescription, episodeDuration, episodeFolder,
                    episodePosition, episodeProgressDownloaded, episodePub, episodeReaded,
                    episodeStatus, episodeSyncWatch, episodeTitle, icEpisodeDuration, icEpisodePub,
                    podcastImage, podcastPublisher, podcastTitle, scrollview, toolbar);
        }
        // getResourceName gives the full "package:type/name" of the missing id, so the message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
