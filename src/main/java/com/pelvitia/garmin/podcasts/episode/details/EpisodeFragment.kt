/*
 * Shows one podcast episode, chosen by an id in the arguments bundle, and lets the user toggle its
 * read, watch-sync and download state and start or pause playback. EpisodePresenter feeds
 * EpisodeWithPodcast values into showEpisode, which fills the layout, stores the read and sync
 * flags and invalidates the options menu so onPrepareOptionsMenu can relabel its items. Menu
 * clicks and in-layout buttons go to small presenters, each built around one use case over the
 * application's podcastRepository. Download state is not stored; each check asks whether a file
 * named after the episode id exists in filesDir. The view binding is usable only between
 * onCreateView and onDestroyView.
 */
package com.pelvitia.garmin.podcasts.episode.details

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import com.google.android.material.snackbar.Snackbar
import com.pelvitia.garmin.podcasts.GarminPodcastApplication
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.binding.FragmentEpisodeBinding
import com.pelvitia.garmin.podcasts.episode.NotSyncWatchEpisode
import com.pelvitia.garmin.podcasts.episode.MarkEpisodeRead
import com.pelvitia.garmin.podcasts.episode.DeleteEpisode
import com.pelvitia.garmin.podcasts.episode.DownloadEpisode
import com.pelvitia.garmin.podcasts.episode.ObserveEpisode
import com.pelvitia.garmin.podcasts.episode.SyncWatchEpisode
import com.pelvitia.garmin.podcasts.episode.MarkEpisodeNotRead
import com.pelvitia.garmin.podcasts.episode.PlayPauseEpisode
import com.pelvitia.garmin.podcasts.formatDuration
import com.pelvitia.garmin.podcasts.view.BaseEpisodeFragment
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast
import com.pelvitia.garmin.podcasts.model.PlaybackStatus
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import com.pelvitia.garmin.podcasts.ui.main.DownloadEpisodeView
import com.pelvitia.garmin.podcasts.ui.main.ImageCallback
import com.pelvitia.garmin.podcasts.ui.main.LoaderDialogFragment
import com.squareup.picasso.Picasso
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EpisodeFragment : BaseEpisodeFragment(), EpisodeView, BaseListener, DownloadEpisodeView,
    EpisodeNavigator {

    companion object {
        /**
         * Stores the id under "KEY_EPISODE_ID", the same key episodeId reads back, so the fragment
         * should be created through this factory.
         */
        fun newInstance(episodeId: Int): EpisodeFragment {
            val fragment = EpisodeFragment()
            val args = Bundle()
            args.putInt("KEY_EPISODE_ID", episodeId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read on first access. requireArguments throws if the fragment has no arguments, and getInt
     * returns 0 if the key is absent.
     */
    private val episodeId: Int by lazy {
        requireArguments().getInt("KEY_EPISODE_ID")
    }

    /**
     * This fragment is passed three times, once for each listener role the presenter takes. Being
     * lazy, the presenter is built on first use, which must happen while the fragment is attached,
     * since requireActivity is called.
     */
    private val episodePresenter: EpisodePresenter by lazy {
        EpisodePresenter(
            this, this, this,
            ObserveEpisode((requireActivity().application as GarminPodcastApplication).podcastRepository), episodeId
        )
    }
    /**
     * Each action presenter below is also lazy and gets its use case from the same
     * application-wide podcastRepository. This one takes the unread-to-read direction, and
     * unreadPresenter takes the reverse.
     */
    private val readPresenter: ReadedEpisodePresenter by lazy {
        ReadedEpisodePresenter(
            this,
            MarkEpisodeRead((requireActivity().application as GarminPodcastApplication).podcastRepository)
        )
    }
    private val unreadPresenter: NotReadedEpisodePresenter by lazy {
        NotReadedEpisodePresenter(
            this,
            MarkEpisodeNotRead((requireActivity().application as GarminPodcastApplication).podcastRepository)
        )
    }
    /**
     * syncPresenter and unsyncPresenter form the pair for the watch-sync toggle, chosen by the
     * synced flag.
     */
    private val syncPresenter: SyncWatchEpisodePresenter by lazy {
        SyncWatchEpisodePresenter(
            this,
            SyncWatchEpisode((requireActivity().application as GarminPodcastApplication).podcastRepository)
        )
    }
    private val unsyncPresenter: NotSyncWatchEpisodePresenter by lazy {
        NotSyncWatchEpisodePresenter(
            this,
            NotSyncWatchEpisode((requireActivity().application as GarminPodcastApplication).podcastRepository)
        )
    }
    /**
     * downloadPresenter and deletePresenter form the pair for the file toggle, chosen by whether
     * the episode file exists.
     */
    private val downloadPresenter: DownloadEpisodePresenter by lazy {
        DownloadEpisodePresenter(
            this,
            DownloadEpisode((requireActivity().application as GarminPodcastApplication).podcastRepository)
        )
    }
    private val deletePresenter: RemoveEpisodePresenter by lazy {
        RemoveEpisodePresenter(
            this,
            DeleteEpisode((requireActivity().application as GarminPodcastApplication).podcastRepository)
        )
    }

    private var _binding: FragmentEpisodeBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, so view work must stay inside the
     * view lifecycle.
     */
    private val binding get() = _binding!!
    /**
     * Both stay null until the first showEpisode, so the matching menu items are hidden and
     * their clicks do nothing before data arrives.
     */
    private var synced: Boolean? = null
    private var readed: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, neither onCreateOptionsMenu nor onPrepareOptionsMenu runs for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops any items already in the menu before inflating this fragment's menu, so actions
        // from other menus do not pile up next to these.
        menu.clear()
        inflater.inflate(R.menu.menu_more_episode, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEpisodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the fragment instance and its presenters may outlive the
        // view.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_read -> {
                // Uses the flag captured by the last showEpisode. If it is true, for example after
                // an episode was completed, the click marks the episode unread.
                readed?.let {
                    if (it) {
                        unreadPresenter.notReadedEpisode(episodeId)
                    } else {
                        readPresenter.readedEpisode(episodeId)
                    }
                }
                true
            }
            R.id.action_sync_watch -> {
                synced?.let {
                    if (it) {
                        unsyncPresenter.notSyncWatchEpisode(episodeId)
                    } else {
                        syncPresenter.syncWatchEpisode(episodeId)
                    }
                }
                true
            }
            R.id.action_file -> {
                // Checked at click time. For episode id 42 this looks for filesDir/42; if that
                // file exists the click deletes, otherwise it downloads.
                val downloaded = File(requireContext().filesDir, episodeId.toString()).exists()
                if (downloaded) {
                    deletePresenter.removeEpisode(episodeId)
                } else {
                    downloadPresenter.downloadEpisode(episodeId)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val readItem = menu.findItem(R.id.action_read)
        // Hidden until showEpisode has set the flag; once set, the title names the action the next
        // click will perform.
        readItem.isVisible = readed != null
        readed?.let {
            readItem.title = getString(if (it) R.string.not_readed_episode else R.string.readed_episode)
        }
        val syncItem = menu.findItem(R.id.action_sync_watch)
        syncItem.isVisible = synced != null
        synced?.let {
            syncItem.title = getString(if (it) R.string.not_sync_episode else R.string.sync_episode)
        }
        // The file item is always visible, and its title follows the same filesDir check as the
        // click handler.
        val downloaded = File(requireContext().filesDir, episodeId.toString()).exists()
        val fileItem = menu.findItem(R.id.action_file)
        fileItem.title = getString(if (downloaded) R.string.remove_episode else R.string.download_episode)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Observation starts last so the binding and toolbar already exist when showEpisode first
     * runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // At the very top the toolbar title is cleared and the app bar lies flat. After any scroll
        // the toolbar shows the episode title and gets 4dp of elevation, for example 8px at
        // density 2.0.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY == 0) {
                binding.toolbar.title = ""
                binding.appBar.elevation = 0f
                binding.scrollView.overScrollMode = View.OVER_SCROLL_NEVER
            } else {
                binding.toolbar.title = binding.title.text
                val dp4 = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        resources.displayMetrics
                    )
                binding.appBar.elevation = dp4
                binding.scrollView.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            }
        })
        // Observation starts after the toolbar and scroll listener are set up.
        episodePresenter.observeEpisode()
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

    override fun showEpisode(episode: EpisodeWithPodcast) {
        // Reads the binding getter once; every view update below uses this reference.
        val binding = binding
        // A completed episode counts as read even if its readed field is false, so the menu then
        // offers to mark it unread.
        readed = episode.readed || episode.isCompleted
        synced = episode.syncWatch
        // Makes the system call onPrepareOptionsMenu again, so item visibility and titles follow
        // the new flags.
        requireActivity().invalidateOptionsMenu()
        // Without a URL the error drawable is set directly, so no load request is made.
        if (!TextUtils.isEmpty(episode.podcastImageUrl)) {
            Picasso.get()
                .load(episode.podcastImageUrl)
                .apply {
                    // Loads into at most 1024 by 1024; because of onlyScaleDown, smaller images
                    // are not enlarged.
                    resize(1024, 1024)
                    error(R.drawable.ic_picture_error)
                    transform(ImageCallback())
                    onlyScaleDown()
                    into(binding.podcastImage)
                }
        } else {
            binding.podcastImage.setImageResource(R.drawable.ic_picture_error)
        }
        binding.podcastTitle.text = episode.podcastTitle
        binding.podcastPublisher.text = episode.podcastPublisher
        binding.title.text = episode.title
        // The pattern gives the day without a leading zero, the abbreviated month and a four-digit
        // year, using the default locale and time zone.
        val dateFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        val v = Date(episode.pubDateMs)
        binding.pubDate.text = dateFormat.format(v)
        binding.position.text = getString(R.string.episode, episode.position)
        // A duration of zero or less hides the field. Otherwise the value is multiplied by 1000
        // before formatting, so 90 becomes 90000.
        if (episode.duration > 0) {
            binding.duration.visibility = View.VISIBLE
            binding.duration.text = formatDuration(episode.duration * 1000)
        } else {
            binding.duration.visibility = View.GONE
        }
        if (!episode.readed && !episode.isCompleted) {
            binding.readedIcon.visibility = View.INVISIBLE
            binding.readAction.visibility = View.VISIBLE
        } else {
            binding.readedIcon.visibility = View.VISIBLE
            binding.readAction.visibility = View.INVISIBLE
        }

        val downloaded = File(requireContext().filesDir, episode.id.toString()).exists()
        // There are three outcomes. If a file exists and no download is running, the folder icon
        // shows. If a download is in progress, the progress bar shows, even when a file already
        // exists. Otherwise the download button shows.
        if (!episode.isProgressDownload && downloaded) {
            binding.folderIcon.visibility = View.VISIBLE
            binding.downloadedIcon.visibility = View.INVISIBLE
            binding.downloadProgress.visibility = View.GONE
        } else {
            binding.folderIcon.visibility = View.INVISIBLE
            if (episode.isProgressDownload) {
                binding.downloadProgress.visibility = View.VISIBLE
                binding.downloadedIcon.visibility = View.GONE
            } else {
                binding.downloadedIcon.visibility = View.VISIBLE
                binding.downloadProgress.visibility = View.GONE
            }
        }
        if (episode.syncWatch) {
            binding.syncWatchIcon.visibility = View.VISIBLE
            binding.syncWatchAction.visibility = View.INVISIBLE
        } else {
            binding.syncWatchIcon.visibility = View.INVISIBLE
            binding.syncWatchAction.visibility = View.VISIBLE
        }

        // Only PLAY shows the pause icon; PAUSE and NONE both show the play icon.
        when (episode.status) {
            PlaybackStatus.PLAY -> binding.statusIcon.setImageResource(R.drawable.ic_pause_circle)
            PlaybackStatus.PAUSE, PlaybackStatus.NONE -> binding.statusIcon.setImageResource(R.drawable.ic_play_circle)
        }
        // The listener is replaced on every showEpisode, and each click builds a new
        // PlayPauseEpisode for the episode id captured here. The coroutine runs on the main
        // dispatcher and needs the fragment attached when it runs, because it calls
        // requireActivity.
        binding.statusIcon.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                val podcastRepository =
                    (requireActivity().application as GarminPodcastApplication).podcastRepository
                PlayPauseEpisode(podcastRepository).playPause(episode.id)
            }
        }
        // These three buttons only act in one direction: mark read, download and sync. The reverse
        // actions exist only in the options menu.
        binding.readAction.setOnClickListener { readPresenter.readedEpisode(episode.id) }
        binding.downloadedIcon.setOnClickListener { downloadPresenter.downloadEpisode(episode.id) }
        binding.syncWatchAction.setOnClickListener { syncPresenter.syncWatchEpisode(episodeId) }

        // On API 24 and later the legacy HTML mode flag is passed; older versions use the
        // single-argument overload.
        val fromHtml: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(episode.description, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(episode.description)
        }
        binding.description.text = fromHtml
    }

    override fun showLoading() {
        LoaderDialogFragment.show(this)
    }

    override fun refresh() {
        // Only the folder and download icons are updated, from the file check. The progress bar
        // and the menu title keep their current state until the next showEpisode or menu
        // preparation.
        val downloaded = File(requireContext().filesDir, episodeId.toString()).exists()
        val binding = binding
        if (downloaded) {
            binding.folderIcon.visibility = View.VISIBLE
            binding.downloadedIcon.visibility = View.GONE
        } else {
            binding.folderIcon.visibility = View.INVISIBLE
            binding.downloadedIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Closes the loader shown by showLoading.
     */
    override fun hideLoading() {
        LoaderDialogFragment.dismiss(this)
    }

}
