/*
 * Shows a scrolling list of episodes from ObserveSyncWatchEpisodes. The list comes through
 * EpisodeSyncPresenter and lands in showEpisodes. Tapping a row opens the episode's detail screen,
 * and its play/pause control toggles playback through the repository. The app bar's elevation
 * tracks the list: it is flat at the top and raised once the list scrolls or is empty. View
 * binding exists only between onCreateView and onDestroyView, and the presenter is attached only
 * after the recycler is fully configured.
 */
package com.pelvitia.garmin.podcasts.episodesync.list

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvitia.garmin.podcasts.GarminPodcastApplication
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.ScreenTransition
import com.pelvitia.garmin.podcasts.binding.ListFragmentBinding
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast
import com.pelvitia.garmin.podcasts.episode.ObserveSyncWatchEpisodes
import com.pelvitia.garmin.podcasts.episode.PlayPauseEpisode
import com.pelvitia.garmin.podcasts.view.TitleProvider
import com.pelvitia.garmin.podcasts.episode.details.EpisodeFragment
import com.pelvitia.garmin.podcasts.ui.main.DividerItemDecoration
import com.pelvitia.garmin.podcasts.ui.main.navigateTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ListEpisodeSyncWatchFragment : Fragment(), EpisodeSyncView, TitleProvider {

    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    private var _binding: ListFragmentBinding?=null
    /**
     * Lazy so requireActivity() runs at first use in onViewCreated, when the fragment is attached,
     * not at construction; the fragment fills two constructor parameters.
     */
    private val presenter: EpisodeSyncPresenter by lazy {
        EpisodeSyncPresenter(
            this,
            this,
            ObserveSyncWatchEpisodes(
                (requireActivity().application as GarminPodcastApplication).podcastRepository
            )
        )
    }
    /**
     * Created with the fragment, so it outlives view recreation and is reattached to each new
     * recycler in onViewCreated.
     */
    private val episodeAdapter = EpisodeSyncAdapter(::onEpisodeClicked, ::onEpisodePlayPause)

    override fun getTitle() = "ListEpisodeSyncWatchFragment"

    private fun setAppBarFlat() {
        binding.appbarlayout.elevation = 0f
        binding.recycler.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun setAppBarElevated() {
        // Converts 4dp to pixels; on a display with density 2.0 this gives 8px.
        binding.appbarlayout.elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f, resources.displayMetrics
        )
        binding.recycler.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }

    private fun onEpisodeClicked(episode: EpisodeWithPodcast) {
        navigateTo(requireActivity(),
            "EpisodeFragment",
            EpisodeFragment.newInstance(episode.id)
        )
    }

    private fun onEpisodePlayPause(episode: EpisodeWithPodcast) {
        // The coroutine runs on the main thread in GlobalScope, so it is not cancelled when this
        // fragment's view is destroyed.
        GlobalScope.launch(Dispatchers.Main) {
            PlayPauseEpisode(
                (requireActivity().application as GarminPodcastApplication).podcastRepository
            ).playPause(episode.id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListFragmentBinding.inflate(inflater, container, false)
        ScreenTransition.SharedElementTransitions
            .from(this)
            .setup(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; later reads of binding throw instead of
        // touching stale views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.title_episodes_sync_watch)

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.addItemDecoration(
            DividerItemDecoration(
                ContextCompat.getDrawable(requireContext(), R.drawable.divider)!!
            )
        )
        binding.recycler.adapter = episodeAdapter
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // An offset of 0 or 1 pixel counts as the top; any larger offset raises the bar.
                if (recyclerView.computeVerticalScrollOffset() <= 1)
                    setAppBarFlat() else setAppBarElevated()
            }
        })
        // Attached last so the adapter and decorations are in place before any episodes are
        // delivered.
        presenter.attachView(this@ListEpisodeSyncWatchFragment)
    }

    override fun showEpisodes(listEpisode: List<EpisodeWithPodcast>) {
        // An empty list cannot scroll, so the bar stays raised above the message; a new non-empty
        // list starts flat, as if at the top.
        if (listEpisode.isEmpty()) {
            setAppBarElevated()
            binding.empty.visibility = View.VISIBLE
            binding.empty.setText(R.string.empty_episodes_sync_watch)
        } else {
            setAppBarFlat()
            binding.empty.visibility = View.GONE
        }
        episodeAdapter.submitList(listEpisode)
    }

    companion object {
        /**
         * Stores sourceView in the arguments bundle through ScreenTransition, for the
         * shared-element setup done in onCreateView.
         */
        fun newInstance(sourceView: View) =
            ListEpisodeSyncWatchFragment().apply {
                arguments = Bundle().apply {
                    ScreenTransition.SharedElementTransitions.putSourceView(this, sourceView)
                }
            }
    }
}
