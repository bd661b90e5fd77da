package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code activity_main.xml} layout.
 */
public final class MainActivityBinding implements ViewBinding {
    /**
     * The {@code ConstraintLayout} returned by the {@link MainActivityBinding#getRoot} API.
     */
    private final ConstraintLayout rootView;

    /**
     * The binding of the {@code R.id.audio} included layout from the {@code activity_main.xml} layout.
     */
    public final PlayerControlsBinding audioPlayer;

    /**
     * The {@code R.id.audio_image} view field generated from the {@code activity_main.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ImageView audioImage;

    /**
     * The {@code R.id.audio_title} view field generated from the {@code activity_main.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView audioTitle;

    /**
     * The {@code R.id.bottom_navigation} view field generated from the {@code activity_main.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final BottomNavigationView bottomNavigation;

    /**
     * The {@code R.id.container_audio} view field generated from the {@code activity_main.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ConstraintLayout containerAudio;

    /**
     * Arguments come only from bind, where each one was checked for null first.
     */
    private MainActivityBinding(ConstraintLayout rootView, PlayerControlsBinding audioPlayer,
            ImageView audioImage, TextView audioTitle, BottomNavigationView bottomNavigation,
            FrameLayout container, ConstraintLayout containerAudio, FrameLayout containerPodcast,
            View separator) {
        this.rootView = rootView;
        this.audioPlayer = audioPlayer;
        this.audioImage = audioImage;
        this.audioTitle = audioTitle;
        this.bottomNavigation = bottomNavigation;
        this.containerAudio = containerAudio;
    }

    /**
     * Get the root view of this {@link MainActivityBinding}, inflated from {@code activity_main.xml}.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code MainActivityBinding} by inflating the layout.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @return A new instance of the binding class.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are dropped, and the caller must
        // attach the view.
        return inflate(inflater, null, false);
    }

    /**
     * Create an instance of {@code MainActivityBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, so bind always gets the inflated root
        // rather than the parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // If attachToParent is true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link MainActivityBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static MainActivityBinding bind(View rootView) {
        // id tracks the lookup in progress, so the throw below names the first missing view in the
        // order checked here.
        int id;
        missingId: {
            id = R.id.audio;
            // The included layout is found as a plain View. Its inner views are checked by
            // PlayerControlsBinding, not here.
            View audio = rootView.findViewById(id);
            if (audio == null) {
                break missingId;
            }
            // This runs before the remaining ids are checked, so anything it throws surfaces ahead
            // of a missing id further down.
            PlayerControlsBinding audioPlayer = PlayerControlsBinding.bind(audio);

            id = R.id.audio_image;
            ImageView audioImage = rootView.findViewById(id);
            if (audioImage == null) {
                break missingId;
            }

            id = R.id.audio_title;
            TextView audioTitle = rootView.findViewById(id);
            if (audioTitle == null) {
                break missingId;
            }

            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = rootView.findViewById(id);
            if (bottomNavigation == null) {
                break missingId;
            }

            // container, container_podcast and separator are required like the rest; a layout
            // without them fails to bind.
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.container_audio;
            ConstraintLayout containerAudio = rootView.findViewById(id);
            if (containerAudio == null) {
                break missingId;
            }

            id = R.id.container_podcast;
            FrameLayout containerPodcast = rootView.findViewById(id);
            if (containerPodcast == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of activity_main.xml is not a
            // ConstraintLayout.
            return new MainActivityBinding((ConstraintLayout) rootView, audioPlayer, audioImage,
                    audioTitle, bottomNavigation, container, containerAudio, containerPodcast,
                    separator);
        }
        // The resource name, such as "package:id/name", makes the failing view readable in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
