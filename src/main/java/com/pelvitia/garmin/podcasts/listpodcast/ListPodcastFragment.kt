/*
 * Shows the user's podcasts in a grid and acts as the view for several presenters, sending each
 * toolbar menu action to the matching presenter or screen. Each presenter is built lazily from the
 * application's data source or repository, so it needs the fragment to be attached on first use.
 * The list presenter is attached once the grid is ready and then pushes data back through
 * showPodcasts, which switches the empty label and app bar elevation and hands the list to the
 * adapter. The binding exists only between onCreateView and onDestroyView, and a scroll listener
 * keeps the app bar flat at the top of the list.
 */
package com.pelvitia.garmin.podcasts.listpodcast

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pelvitia.garmin.podcasts.GarminPodcastApplication
import com.pelvitia.garmin.podcasts.LogMailer
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.ScreenTransition
import com.pelvitia.garmin.podcasts.SettingsStore
import com.pelvitia.garmin.podcasts.binding.ListFragmentBinding
import com.pelvitia.garmin.podcasts.model.EpisodeFilter
import com.pelvitia.garmin.podcasts.model.Podcast
import com.pelvitia.garmin.podcasts.episode.StoreEpisode
import com.pelvitia.garmin.podcasts.model.usecase.podcast.SyncPodcastsUseCase
import com.pelvitia.garmin.podcasts.model.usecase.podcast.ObservePodcastsUseCase
import com.pelvitia.garmin.podcasts.model.usecase.podcast.CleanFilesUseCase
import com.pelvitia.garmin.podcasts.view.TitleProvider
import com.pelvitia.garmin.podcasts.ui.details.podcast.CleanPresenter
import com.pelvitia.garmin.podcasts.ui.details.podcast.DownloadEpisodesPresenter
import com.pelvitia.garmin.podcasts.ui.details.podcast.PodcastFragment
import com.pelvitia.garmin.podcasts.ui.login.LoginActivity
import com.pelvitia.garmin.podcasts.ui.main.AddPodcastDialog
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import com.pelvitia.garmin.podcasts.ui.main.navigateTo
import com.pelvitia.garmin.podcasts.ui.main.LoaderDialogFragment
import com.pelvitia.garmin.podcasts.ui.main.SyncPresenter
import com.pelvitia.garmin.podcasts.search.SearchFragment

class ListPodcastFragment : Fragment(), PodcastListView, BaseListener, TitleProvider {

    private var _binding: ListFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every binding access must fall
     * inside the view lifecycle.
     */
    private val binding: ListFragmentBinding
        get() = _binding!!

    /**
     * requireActivity throws when the fragment is detached, so the first read of this delegate
     * must happen after attachment; the fragment is passed as both of the first two arguments.
     */
    private val presenterLazy: PodcastListPresenter by lazy {
        PodcastListPresenter(
            this,
            this,
            ObservePodcastsUseCase((requireActivity().application as GarminPodcastApplication).dataSource)
        )
    }
    private val syncLazy: SyncPresenter by lazy {
        SyncPresenter(
            this,
            SyncPodcastsUseCase((requireActivity().application as GarminPodcastApplication).dataSource)
        )
    }
    private val downloaderLazy: DownloadEpisodesPresenter by lazy {
        DownloadEpisodesPresenter(
            this,
            StoreEpisode((requireActivity().application as GarminPodcastApplication).podcastRepository)
        )
    }
    private val cleanerLazy: CleanPresenter by lazy {
        CleanPresenter(
            this,
            CleanFilesUseCase((requireActivity().application as GarminPodcastApplication).dataSource)
        )
    }
    /**
     * These getters only forward to the lazy delegates, so reading one is what builds its
     * presenter.
     */
    private val listPresenter: PodcastListPresenter
        get() = presenterLazy
    private val syncer: SyncPresenter
        get() = syncLazy
    private val cleaner: CleanPresenter
        get() = cleanerLazy
    private val downloader: DownloadEpisodesPresenter
        get() = downloaderLazy


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops any items already in the menu, so only this fragment's menu is
        // shown.
        menu.clear()
        inflater.inflate(R.menu.menu_list_podcast, menu)
        // The send-log item is inflated with the rest but stays hidden in this menu.
        menu.findItem(R.id.action_send_log).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = ListFragmentBinding.inflate(inflater, container, false)
        return binding.apply {
            binding.root.run {
                // Sets up the shared element transition on the root view, using the source view
                // that newInstance stored in the arguments.
                ScreenTransition.SharedElementTransitions.from(this@ListPodcastFragment)
                    .setup(this@run)
            }
        }.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released; later binding reads throw
        // until onCreateView runs again.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true; any other id falls through to the superclass.
        when (item.itemId) {
            R.id.action_add -> {
                AddPodcastDialog.show(childFragmentManager)
                return true
            }

            R.id.action_clean -> {
                cleaner.clean()
                return true
            }

            R.id.action_sync -> {
                syncer.sync()
                return true
            }

            R.id.action_download_all -> {
                // Only episodes matching the UNREAD filter are requested.
                downloader.downloadEpisodes(EpisodeFilter.UNREAD)
                return true
            }

            R.id.action_search -> {
                navigateTo(
                    requireActivity(),
                    "SearchFragment",
                    SearchFragment.create()
                )
                return true
            }

            R.id.action_send_log -> {
                LogMailer.sendLogEmail(requireContext())
                return true
            }

            R.id.action_logout -> {
                // Overwrites the stored token, then opens the login screen.
                SettingsStore.setToken(requireContext(), "")
                startActivity(
                    Intent(
                        requireContext(),
                        LoginActivity::class.java
                    )
                )
                // Finishing the activity means pressing back after login does not return to this
                // list.
                requireActivity().finish()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.title_podcasts)
        // The column count comes from an integer resource, so it can differ between
        // configurations.
        binding.recycler.layoutManager =
            GridLayoutManager(requireContext(), resources.getInteger(R.integer.colomns))
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // An offset of 0 or 1 counts as the top and flattens the bar; an offset of 2 or
                // more raises it.
                if (rv.computeVerticalScrollOffset() <= 1) flattenAppBar()
                else elevateAppBar()
            }
        })
        // Attached last because the presenter may call showPodcasts at once, which needs the
        // binding, the layout manager and the adapter in place.
        listPresenter.attachView(this)
    }

    companion object {
        /**
         * Stores the tapped source view in the arguments so onCreateView can run the shared
         * element transition from it.
         */
        fun newInstance(sourceView: View): ListPodcastFragment =
            ListPodcastFragment().apply {
                arguments = Bundle().apply {
                    ScreenTransition.SharedElementTransitions.putSourceView(this, sourceView)
                }
            }
    }

    override fun showMessage(message: String) {
        // Anchoring to the activity's content view puts the snackbar on the whole screen rather
        // than inside this fragment's layout.
        val contentView = requireActivity().findViewById<View>(android.R.id.content)
        Snackbar.make(contentView, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showNetworkError() {
        val contentView = requireActivity().findViewById<View>(android.R.id.content)
        Snackbar.make(
            contentView,
            getString(R.string.no_network_connection),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showLoading() {
        LoaderDialogFragment.show(this)
    }

    override fun getTitle(): String = "ListPodcastFragment"

    override fun showPodcasts(listPodcast: List<Podcast>) {

            // An empty list raises the app bar and shows the empty text; a non-empty list flattens
            // the bar and hides the text.
            if (listPodcast.isEmpty()) {
                elevateAppBar()
                binding.empty.visibility = View.VISIBLE
                binding.empty.setText(R.string.empty_list_podcast)
            } else {
                flattenAppBar()
                binding.empty.visibility = View.GONE
            }
            // Runs in both cases, so an empty list also clears the grid.
            adapter.submitList(listPodcast)

    }

    /**
     * Dismisses the loader dialog opened by showLoading.
     */
    override fun hideLoading() {
        LoaderDialogFragment.dismiss(this)
    }

    /**
     * Created with the fragment, not the view, so the same adapter is reused each time the view is
     * recreated.
     */
    private val adapter: PodcastListAdapter =
        PodcastListAdapter { podcast ->
            showPodcastDetail(podcast)
        }


    private fun showPodcastDetail(podcast: Podcast) {
        // The detail screen receives only the podcast id, not the whole object.
        navigateTo(
            requireActivity(),
            "PodcastFragment",
            PodcastFragment.newInstance(podcast.id)
        )
    }

    private fun flattenAppBar() {
        binding.appbarlayout.elevation = 0.0f
        // Turning off overscroll removes the edge glow while the bar is flat.
        binding.recycler.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun elevateAppBar() {
        // 4 dp is turned into pixels for the current screen; at a density of 2.0 it becomes 8 px.
        binding.appbarlayout.elevation =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                resources.displayMetrics
            )
        binding.recycler.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }
}
