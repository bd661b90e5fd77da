package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code fragment_list.xml} layout.
 */
public final class ListFragmentBinding implements ViewBinding {
    /**
     * The {@code CoordinatorLayout} returned by the {@link ListFragmentBinding#getRoot} API.
     */
    private final CoordinatorLayout rootView;

    /**
     * The {@code R.id.appbarlayout} view field generated from the {@code fragment_list.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final AppBarLayout appbarlayout;

    /**
     * The {@code R.id.empty} view field generated from the {@code fragment_list.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView empty;

    /**
     * The {@code R.id.recycler} view field generated from the {@code fragment_list.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final RecyclerView recycler;

    /**
     * The {@code R.id.toolbar} view field generated from the {@code fragment_list.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final Toolbar toolbar;

    /**
     * Arguments come only from bind, which null-checks each one first, so every public field is
     * non-null.
     */
    private ListFragmentBinding(CoordinatorLayout rootView, AppBarLayout appbarlayout,
            TextView empty, RecyclerView recycler, Toolbar toolbar) {
        this.rootView = rootView;
        this.appbarlayout = appbarlayout;
        this.empty = empty;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    /**
     * Get the root view of this {@link ListFragmentBinding}, inflated from {@code fragment_list.xml}.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code ListFragmentBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static ListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link ListFragmentBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static ListFragmentBinding bind(View rootView) {
        // id is set before each lookup, so the throw below names the first missing view.
        int id;
        missingId: {
            id = R.id.appbarlayout;
            AppBarLayout appbarlayout = rootView.findViewById(id);
            if (appbarlayout == null) {
                break missingId;
            }

            id = R.id.empty;
            TextView empty = rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of fragment_list.xml is not a
            // CoordinatorLayout.
            return new ListFragmentBinding((CoordinatorLayout) rootView, appbarlayout, empty,
                    recycler, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
