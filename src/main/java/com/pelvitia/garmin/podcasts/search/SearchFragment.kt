/*
 * Screen that searches podcasts as the user types and lets the user add a result. Query text
 * passes a three-character gate to ListPodcastSearchPresenter, whose PodcastSearchView callbacks
 * toggle the progress bar, empty view, API-key error and result list. A tap on a result goes to
 * AddPodcastPresenter, whose AddPodcastView callbacks show a loader dialog and, when it ends,
 * clear the results, query and keyboard. Both presenters are built lazily from the application's
 * data source on first use. Several view callbacks return early once the binding is cleared in
 * onDestroyView.
 */
package com.pelvitia.garmin.podcasts.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.pelvitia.garmin.podcasts.GarminPodcastApplication
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.binding.SearchFragmentBinding
import com.pelvitia.garmin.podcasts.view.BaseEpisodeFragment
import com.pelvitia.garmin.podcasts.model.PodcastSearch
import com.pelvitia.garmin.podcasts.model.usecase.podcast.AddPodcastUseCase
import com.pelvitia.garmin.podcasts.model.usecase.podcast.SearchPodcastsUseCase
import com.pelvitia.garmin.podcasts.ui.main.LoaderDialogFragment

class SearchFragment : BaseEpisodeFragment(), PodcastSearchView, AddPodcastView {
    private var _binding: SearchFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; checkNotNull throws outside that window,
     * so the callbacks of a search that answers after onDestroyView return first.
     */
    private val binding: SearchFragmentBinding
        get() = checkNotNull(_binding)
    /**
     * Each tap on a result row calls onAddPodcastClicked with that row's PodcastSearch.
     */
    private val adapter = SearchResultAdapter(::onAddPodcastClicked)
    /**
     * Built on the first search and kept afterwards; requireActivity throws if the fragment is not
     * attached at that moment.
     */
    private val searchPresenter: ListPodcastSearchPresenter by lazy {
        val podcastStore = (requireActivity().application as GarminPodcastApplication).dataSource
        ListPodcastSearchPresenter(this, SearchPodcastsUseCase(podcastStore))
    }
    private val addPodcastPresenter: AddPodcastPresenter by lazy {
        val podcastStore = (requireActivity().application as GarminPodcastApplication).dataSource
        AddPodcastPresenter(this, AddPodcastUseCase(podcastStore))
    }

    companion object Factory {
        fun create(): SearchFragment = SearchFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = SearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that the guarded callbacks below return early for a search that
        // finishes later.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The keyboard is hidden before going back, since showKeyboard raised it when the view was
        // created.
        toolbar.setNavigationOnClickListener {
            hideKeyboard()
            requireActivity().onBackPressed()
        }
        // Both callbacks run the same length-gated search. Only onQueryTextSubmit accepts a null
        // query and dismisses the keyboard.
        binding.searchView.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                searchPodcasts(query)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                    searchPodcasts(it)
                }
                hideKeyboard()
                return true
            }

        })
        // Keeps the search field expanded so the focus request and the forced keyboard land on its
        // text field.
        binding.searchView.setIconifiedByDefault(false)
        binding.searchView.requestFocus()
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        showKeyboard()
    }

    override fun showMessage(message: String) {
        if (_binding == null) return
        Snackbar.make(requireActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun showNetworkError() {
        if (_binding == null) return
        Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            getString(R.string.no_network_connection),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showLoading() {
        LoaderDialogFragment.show(this, getString(R.string.add_podcast_loader))
    }

    override fun showSearchLoading() {
        // The spinner shows only when no results are listed. On the first search the list is
        // empty, so the spinner replaces the empty view; later searches keep the old results on
        // screen without a spinner. The API-key error is cleared on every search.
        if (adapter.itemCount == 0) {
            binding.progressBar.show()
            binding.emptyView.visibility = View.GONE
        }
        binding.errorApiKey.visibility = View.GONE
    }

    override fun showAddPodcastError() {
        Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            getString(R.string.add_podcast_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showSearchResults(listPodcast: List<PodcastSearch>) {
        if (_binding == null) return
        // The adapter is updated even when the list is empty, so itemCount reads 0 on the next
        // search.
        adapter.submitList(listPodcast)
        if (listPodcast.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        }
        else {
            binding.emptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        LoaderDialogFragment.dismiss(this)
        // Runs when an add ends, successful or not. Setting an empty query without submitting
        // still fires onQueryTextChange, but its length of 0 is below the three-character gate, so
        // no new search starts.
        adapter.submitList(emptyList())
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        hideKeyboard()
    }

    override fun hideSearchLoading() {
        if (_binding == null) return
        binding.progressBar.hide()
    }

    override fun showApiKeyError() {
        if (_binding == null) return
        binding.errorApiKey.visibility = View.VISIBLE
    }

    private fun hideKeyboard() {
        // Hide keyboard
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireActivity().window.decorView.windowToken, 0)
    }

    private fun onAddPodcastClicked(podcast: PodcastSearch) {
        hideKeyboard()
        addPodcastPresenter.addPodcast(podcast.url)
    }

    private fun searchPodcasts(query: String) {
        // For example, "po" starts nothing, "pod" starts a search, and each further character
        // starts another; the presenter drops the older answers.
        if (query.length >= 3) {
            searchPresenter.searchPodcasts(query)
        }
    }

    private fun showKeyboard() {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideKeyboard does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
}
