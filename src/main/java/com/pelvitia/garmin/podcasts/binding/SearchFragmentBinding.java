package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code fragment_search.xml} layout.
 */
public final class SearchFragmentBinding implements ViewBinding {
    /**
     * The {@code LinearLayout} returned by the {@link SearchFragmentBinding#getRoot} API.
     */
    private final LinearLayout rootView;

    /**
     * The {@code R.id.empty_view} view field generated from the {@code fragment_search.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView emptyView;

    /**
     * The {@code R.id.error_api_key} view field generated from the {@code fragment_search.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextView errorApiKey;

    /**
     * The {@code R.id.progress_bar} view field generated from the {@code fragment_search.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final ContentLoadingProgressBar progressBar;

    /**
     * The {@code R.id.recycler} view field generated from the {@code fragment_search.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final RecyclerView recycler;

    /**
     * The {@code R.id.search_view} view field generated from the {@code fragment_search.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final SearchView searchView;

    /**
     * Arguments come only from bind, which null-checks each one first. toolbar is required by
     * the layout but not kept.
     */
    private SearchFragmentBinding(LinearLayout rootView, TextView emptyView, TextView errorApiKey,
            ContentLoadingProgressBar progressBar, RecyclerView recycler, SearchView searchView,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.errorApiKey = errorApiKey;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.searchView = searchView;
    }

    /**
     * Get the root view of this {@link SearchFragmentBinding}, inflated from {@code fragment_search.xml}.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code SearchFragmentBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done below, not by the inflater, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link SearchFragmentBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static SearchFragmentBinding bind(View rootView) {
        // id is set before each lookup, so the throw below names the first missing view.
        int id;
        missingId: {
            id = R.id.empty_view;
            TextView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.error_api_key;
            TextView errorApiKey = rootView.findViewById(id);
            if (errorApiKey == null) {
                break missingId;
            }

            // progress_bar is a ContentLoadingProgressBar, whose show and hide wait a short
            // delay so a quick search does not flash the spinner.
            id = R.id.progress_bar;
            ContentLoadingProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = rootView.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            // The toolbar is required, but callers reach it through findViewById, so it is not
            // kept.
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of fragment_search.xml is not a
            // LinearLayout.
            return new SearchFragmentBinding((LinearLayout) rootView, emptyView, errorApiKey,
                    progressBar, recycler, searchView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
