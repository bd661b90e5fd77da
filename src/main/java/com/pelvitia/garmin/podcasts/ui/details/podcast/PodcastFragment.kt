/*
 * Shows one podcast's episodes in a list, built from arguments that hold the podcast id and an
 * optional active episode id. The presenter observes the podcast and calls back showPodcast, which
 * stores the title, feeds the adapter and, when an active episode was given, posts a scroll to
 * that episode. Overflow menu items go to lazily built presenters that act on the selected
 * episodes or on the whole podcast. Row clicks, long clicks and play/pause reach repository use
 * cases through the adapter callbacks. binding exists only between onCreateView and onDestroyView,
 * and podcastTitle is assigned only in showPodcast.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pelvitia.garmin.podcasts.GarminPodcastApplication
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.binding.PodcastFragmentBinding
import com.pelvitia.garmin.podcasts.model.Episode
import com.pelvitia.garmin.podcasts.model.EpisodeFilter
import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes
import com.pelvitia.garmin.podcasts.model.SelectAction
import com.pelvitia.garmin.podcasts.episode.MarkEpisodesNotRead
import com.pelvitia.garmin.podcasts.episode.NotSyncWatchEpisodes
import com.pelvitia.garmin.podcasts.episode.MarkEpisodesRead
import com.pelvitia.garmin.podcasts.episode.SyncWatchEpisodes
import com.pelvitia.garmin.podcasts.episode.RemoveEpisodes
import com.pelvitia.garmin.podcasts.episode.ToggleEpisodeSelection
import com.pelvitia.garmin.podcasts.episode.StoreEpisode
import com.pelvitia.garmin.podcasts.episode.PlayPauseEpisode
import com.pelvitia.garmin.podcasts.model.usecase.podcast.RemovePodcastUseCase
import com.pelvitia.garmin.podcasts.model.usecase.podcast.ObservePodcastUseCase
import com.pelvitia.garmin.podcasts.model.usecase.podcast.UpdateEpisodeUseCase
import com.pelvitia.garmin.podcasts.view.BaseEpisodeFragment
import com.pelvitia.garmin.podcasts.episode.details.EpisodeFragment
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import com.pelvitia.garmin.podcasts.ui.main.DividerItemDecoration
import com.pelvitia.garmin.podcasts.ui.main.DownloadEpisodeView
import com.pelvitia.garmin.podcasts.ui.main.navigateTo
import com.pelvitia.garmin.podcasts.ui.main.LoaderDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PodcastFragment : BaseEpisodeFragment(), PodcastView, BaseListener, DownloadEpisodeView,
    PodcastCallbacks, RemovePodcastView {

    companion object {
        /**
         * The podcast id is always stored, but the active episode key is written only when an id
         * is given, so a missing key later means there is no active episode.
         */
        fun newInstance(podcastId: Int, episodeActiveId: Int? = null) =
            PodcastFragment().also {
                it.arguments = Bundle().apply {
                    putInt("PODCAST_ID", podcastId)
                    episodeActiveId?.let { episodeActiveId ->
                        putInt("KEY_EPISODE_ACTIVE", episodeActiveId)
                    }
                }
            }
    }

    /**
     * Nullable so onDestroyView can drop the view hierarchy; requireBinding throws if it is read
     * outside the view's lifetime.
     */
    private var binding: PodcastFragmentBinding? = null
    private lateinit var podcastTitle: String
    /**
     * Converts 10 dp to pixels and serves as the scroll offset threshold for the toolbar title; at
     * density 2.0 this is 20 px.
     */
    private val spacing by lazy {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f, resources.displayMetrics
            )
    }
    /**
     * Internal so ScrollToEpisodeRunnable can map an episode to its position; the three function
     * references receive row clicks, long clicks and play/pause taps.
     */
    internal val episodeAdapter = PodcastEpisodesAdapter(::onEpisodeClicked, ::onEpisodeLongClicked,::onEpisodePlayPause )
    internal val requireBinding get() = binding!!
    private val podcastId by lazy { requireArguments().getInt("PODCAST_ID") }
    /**
     * The containsKey check matters because getInt returns 0 for a missing key, which would make
     * every fragment look like it has an active episode.
     */
    private val episodeActiveId by lazy { if(requireArguments().containsKey("KEY_EPISODE_ACTIVE")) requireArguments().getInt("KEY_EPISODE_ACTIVE") else null }


    /**
     * The fragment is passed three times as the presenter's view callbacks; lazy so the activity's
     * application is only read once the fragment is attached.
     */
    private val podcastPresenter by lazy {
        val dataSource = (requireActivity().application as GarminPodcastApplication).dataSource
        PodcastPresenter(this, this, this, ObservePodcastUseCase(dataSource), podcastId)
    }


    /**
     * When opened for an active episode, the detail screen goes into container_podcast instead of
     * the main container.
     */
    private fun onEpisodeClicked(episode: Episode){
        navigateTo(
            requireActivity(),
            "EpisodeFragment",
            EpisodeFragment.newInstance(episode.id),
            if(episodeActiveId != null) R.id.container_podcast else R.id.container
        )
    }

    private fun onEpisodeLongClicked(episode: Episode){
        // Toggles this episode's selection state, which the SELECTED filter of the download action
        // later uses; the result is not handled here.
        GlobalScope.launch(Dispatchers.Main){
            val repository = (requireActivity().application as GarminPodcastApplication).podcastRepository
            val toggleEpisodeSelection = ToggleEpisodeSelection(repository)
            toggleEpisodeSelection.toggle(episode.id)
        }
    }

    /**
     * Hands the episode id to PlayPauseEpisode on the main dispatcher; nothing is updated in the
     * fragment directly.
     */
    private fun onEpisodePlayPause(episode: Episode){
        GlobalScope.launch(Dispatchers.Main){
            val repository = (requireActivity().application as GarminPodcastApplication).podcastRepository
            val playPauseEpisode = PlayPauseEpisode(repository)
            playPauseEpisode.playPause(episode.id)
        }
    }

    /**
     * Each action presenter is built on first use from the app's podcastRepository, with the
     * fragment as its view for messages and loading.
     */
    private val downloadAction by lazy {
        val repository =
            (requireActivity().application as GarminPodcastApplication).podcastRepository
        DownloadEpisodesPresenter(this, StoreEpisode(repository))
    }

    private val readAction by lazy {
        val repository =
            (requireActivity().application as GarminPodcastApplication).podcastRepository
        ReadedEpisodesPresenter(this, MarkEpisodesRead(repository))
    }

    private val notReadAction by lazy {
        val repository =
            (requireActivity().application as GarminPodcastApplication).podcastRepository
        NotReadedEpisodesPresenter(this, MarkEpisodesNotRead(repository))
    }

    private val syncWatchAction by lazy {
        val repository =
            (requireActivity().application as GarminPodcastApplication).podcastRepository
        SyncWatchEpisodesPresenter(this, SyncWatchEpisodes(repository))
    }

    private val notSyncWatchAction by lazy {
        val repository =
            (requireActivity().application as GarminPodcastApplication).podcastRepository
        NotSyncWatchEpisodesPresenter(this, NotSyncWatchEpisodes(repository))
    }

    private val fileAction by lazy {
        val repository =
            (requireActivity().application as GarminPodcastApplication).podcastRepository
        RemoveEpisodesPresenter(this, RemoveEpisodes(repository))
    }

    /**
     * Unlike the episode actions, this one uses dataSource, and its outcome returns through
     * onPodcastRemoved.
     */
    private val removePodcastAction by lazy {
        val repository = (requireActivity().application as GarminPodcastApplication).dataSource

        RemovePodcastPresenter(this,  RemovePodcastUseCase(repository))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing first removes items added by the activity or other fragments, so only the
        // podcast menu shows.
        menu.clear()
        menuInflater.inflate(R.menu.menu_more_podcast, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PodcastFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true to consume the click; unknown ids fall through to super.
        return when (item.itemId) {
            R.id.action_download -> {
                // Downloads only episodes marked selected, for example through a long click.
                downloadAction.downloadEpisodes(EpisodeFilter.SELECTED)
                true
            }
            R.id.action_readed -> {
                readAction.readedEpisodes()
                true
            }
            R.id.action_not_readed -> {
                notReadAction.notReadedEpisodes()
                true
            }
            R.id.action_sync_watch -> {
                syncWatchAction.syncWatchEpisodes()
                true
            }
            R.id.action_not_sync_watch -> {
                notSyncWatchAction.notSyncWatchEpisodes()
                true
            }
            R.id.action_file -> {
                fileAction.removeEpisodes()
                true
            }
            R.id.action_remove_podcast -> {
                // On success onPodcastRemoved pops back off this screen; on failure it shows an
                // error.
                removePodcastAction.removePodcast(podcastId)
                true
            }
            R.id.action_select_all -> {
                // Marks every episode of this podcast as selected through UpdateEpisodeUseCase;
                // the deselect branch below mirrors it with DESELECT.
                GlobalScope.launch(Dispatchers.Main){
                    val dataSource =   (requireActivity().application as GarminPodcastApplication).dataSource
                    UpdateEpisodeUseCase(dataSource).updateEpisode(podcastId, SelectAction.SELECT)

                }
                true
            }
            R.id.action_deselect_all -> {
                GlobalScope.launch(Dispatchers.Main){
                    val dataSource =   (requireActivity().application as GarminPodcastApplication).dataSource
                    UpdateEpisodeUseCase(dataSource).updateEpisode(podcastId, SelectAction.DESELECT)

                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(requireBinding.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.let {
            // The title starts hidden, and the scroll listener shows it once the list moves past
            // spacing.
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            // A close icon replaces the up arrow when the screen was opened for an active episode.
            if(episodeActiveId != null) it.setHomeAsUpIndicator(R.drawable.ic_close)
        }

        requireBinding.toolbar.setNavigationOnClickListener {
            // Up navigation acts the same as the back button.
            requireActivity().onBackPressed()
        }

        requireBinding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // Non-null assertion: a missing divider drawable throws here instead of adding no
        // decoration.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider)!!
        requireBinding.recycler.addItemDecoration(DividerItemDecoration(drawable!!))

        requireBinding.recycler.adapter = episodeAdapter
        requireBinding.recycler.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Show the title and raise the app bar once the list is scrolled past the top
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // At density 2.0, an offset of 15 px is within the 20 px spacing, so the title is
                // cleared and the elevation set to 0; an offset of 25 px shows the title and
                // raises the bar to 4 dp, which is 8 px.
                if (recyclerView.computeVerticalScrollOffset() <= spacing) {
                    requireBinding.toolbar.title = ""
                    requireBinding.appbarlayout.elevation = 0f
                    requireBinding.recycler.overScrollMode = View.OVER_SCROLL_NEVER
                } else {
                    requireBinding.toolbar.title = podcastTitle
                    requireBinding.appbarlayout.elevation =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            4f, resources.displayMetrics
                        )
                    requireBinding.recycler.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                }
            }
        })


        // Observation starts after the adapter and layout manager are attached, so the first
        // showPodcast finds the list ready.
        podcastPresenter.observePodcast()
    }

    override fun showMessage(message: String) {
        Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showNetworkError() {
        Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            getString(R.string.no_network_connection),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showLoading() {
        LoaderDialogFragment.show(this)
    }

    override fun onPodcastRemoved(removed: Boolean) {
        // true leaves the screen through a back press; false keeps it and shows the removal error.
        if (removed) requireActivity().onBackPressed() else showMessage(getString(R.string.remove_podcast_error))
    }

    override fun refresh() {
        // Asks the adapter to redraw its current rows without submitting new data.
        episodeAdapter.refresh()
    }

    override fun showPodcast(podcast: PodcastWithEpisodes) {
        // This is the only place podcastTitle is set, and the scroll listener reads it once the
        // offset passes spacing.
        podcastTitle = podcast.title
        episodeAdapter.submitPodcast(podcast)
        episodeActiveId?.let {
            // Posted 50 ms later on the list instead of run at once; since this runs on every
            // showPodcast call, each update scrolls back to the active episode.
            binding!!.recycler.postDelayed(ScrollToEpisodeRunnable(it, this), 50)
        }

    }

    /**
     * Dismisses the dialog that showLoading opened.
     */
    override fun hideLoading() {
        LoaderDialogFragment.dismiss(this)
    }
}
