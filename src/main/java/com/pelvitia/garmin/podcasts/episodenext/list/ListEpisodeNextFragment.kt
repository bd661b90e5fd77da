/*
 * Shows a list of upcoming episodes, with a toolbar whose elevation follows the scroll position
 * and a message when the list is empty. onCreateView inflates the layout and sets up the
 * shared-element transition. onViewCreated then wires the toolbar, recycler and scroll listener,
 * and attaches the lazily built presenter last. Lists arriving in showEpisodes go to the adapter
 * and decide the empty message and app bar elevation. Row taps open episode details, and
 * play/pause taps run PlayPauseEpisode against the application's podcast repository.
 */
package com.pelvitia.garmin.podcasts.episodenext.list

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
import com.pelvitia.garmin.podcasts.episode.ObserveEpisodeList
import com.pelvitia.garmin.podcasts.episode.PlayPauseEpisode
import com.pelvitia.garmin.podcasts.view.TitleProvider
import com.pelvitia.garmin.podcasts.episode.details.EpisodeFragment
import com.pelvitia.garmin.podcasts.ui.main.DividerItemDecoration
import com.pelvitia.garmin.podcasts.ui.main.navigateTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ListEpisodeNextFragment : Fragment(), EpisodeListView, TitleProvider {
    companion object {
        /**
         * Stores the source view in the arguments bundle, so that onCreateView can rebuild the
         * shared-element transition from this fragment.
         */
        fun newInstance(sourceView: View): ListEpisodeNextFragment {
            val fragment = ListEpisodeNextFragment()
            val arguments = Bundle()
            ScreenTransition.SharedElementTransitions.putSourceView(arguments, sourceView)
            fragment.setArguments(arguments)
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below throws if it
     * runs outside that window.
     */
    private var binding: ListFragmentBinding? = null
    /**
     * lazy delays requireActivity() until the first use in onViewCreated, when the fragment is
     * attached. Evaluating it at construction would throw. This fragment is passed both as the
     * first argument and as the view.
     */
    private val presenter by lazy {
        EpisodeListPresenter(this, this, ObserveEpisodeList((requireActivity().application as GarminPodcastApplication).podcastRepository))
    }
    /**
     * Built once per fragment instance, so it survives view recreation. The two lambdas send row
     * clicks and play/pause clicks to the private handlers below.
     */
    private val adapter = EpisodeListAdapter(
        { episode: EpisodeWithPodcast ->
            onEpisodeClicked(
                episode
            )
        },
        { episode: EpisodeWithPodcast ->
            onEpisodePlayPause(
                episode
            )
        }
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListFragmentBinding.inflate(inflater, container, false)

        val screenTransitions = ScreenTransition.SharedElementTransitions.from(this)
        screenTransitions.setup(binding!!.root)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding!!.toolbar);
        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.title_episodes_next)
        binding!!.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recycler.addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.divider)!!))
        binding!!.recycler.adapter = adapter
        binding!!.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A vertical offset of 0 or 1 px counts as the top, which gives a flat app bar
                // with no overscroll glow. Any larger offset raises the bar.
                if (recyclerView.computeVerticalScrollOffset() <= 1) {
                    resetAppBarElevation()
                } else {
                    raiseAppBarElevation()
                }
            }
        })
        // Attached after the recycler and adapter are wired, so they are ready before a list can
        // reach showEpisodes.
        presenter.attach(this)
    }

    override fun showEpisodes(listEpisode: List<EpisodeWithPodcast>) {
        // An empty list raises the app bar and shows the empty text. A non-empty list hides the
        // text and flattens the bar until the scroll listener raises it again.
        if (listEpisode.isEmpty()) {
            raiseAppBarElevation()
            binding!!.empty.visibility = View.VISIBLE
            binding!!.empty.setText(R.string.empty_episodes_next)
        } else {
            resetAppBarElevation()
            binding!!.empty.visibility = View.GONE
        }
        adapter.submitList(listEpisode)
    }

    override fun getTitle(): String {
        return "ListEpisodeNextFragment"
    }

    private fun resetAppBarElevation() {
        binding!!.appbarlayout.elevation = 0f
        binding!!.recycler.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun raiseAppBarElevation() {
        // Converts 4dp to pixels for the current density; on a density of 2.0 this gives 8f.
        binding!!.appbarlayout.elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4F,
            resources.displayMetrics
        )
        binding!!.recycler.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }

    /**
     * Launch Episode Details view on phone
     */
    private fun onEpisodeClicked(episode: EpisodeWithPodcast) {
        navigateTo(
            requireActivity(),
            "EpisodeFragment",
            EpisodeFragment.newInstance(episode.id)
        )
    }

    /**
     * Play or pause the episode
     */
    private fun onEpisodePlayPause(episode: EpisodeWithPodcast) {
        // The coroutine runs on GlobalScope, so it is not tied to this fragment's lifecycle. It
        // starts on the main thread, where requireActivity() is read.
        GlobalScope.launch(Dispatchers.Main) {
            PlayPauseEpisode(
                (requireActivity().application as GarminPodcastApplication).podcastRepository
            ).playPause(episode.id)
        }
    }
}
