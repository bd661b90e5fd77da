/*
 * Runs the main screen: a bottom navigation bar that swaps three list fragments into the main
 * container, plus a mini player bar driven by a media session. onCreate shows the first tab and
 * starts connecting the MediaBrowserCompat to AudioService. When that connection completes, a
 * MediaControllerCompat is built, given controllerCallback and installed on the activity, and only
 * then is the presenter attached; the MediaControllerCompat.getMediaController(this) calls in
 * showCurrentEpisode, the click listeners and updateProgressBar need that controller.
 * Playback-state callbacks start or stop a self-repeating runnable that refreshes the seek bar and
 * time labels, and onDestroy takes these steps apart again.
 */
package com.pelvitia.garmin.podcasts.ui.main

import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvitia.garmin.podcasts.GarminPodcastApplication
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.binding.MainActivityBinding
import com.pelvitia.garmin.podcasts.data.service.AudioService
import com.pelvitia.garmin.podcasts.formatSignedDuration
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast
import com.pelvitia.garmin.podcasts.model.PlaybackStatus
import com.pelvitia.garmin.podcasts.episode.ObserveCurrentEpisode
import com.pelvitia.garmin.podcasts.view.AnimationDisabler
import com.pelvitia.garmin.podcasts.ui.details.podcast.PodcastFragment
import com.pelvitia.garmin.podcasts.episodenext.list.ListEpisodeNextFragment
import com.pelvitia.garmin.podcasts.episodesync.list.ListEpisodeSyncWatchFragment
import com.pelvitia.garmin.podcasts.listpodcast.ListPodcastFragment
import com.squareup.picasso.Picasso

class HomeActivity : AppCompatActivity(), HomeView, SeekBar.OnSeekBarChangeListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Built on first access, which is the attachView call in onConnected. The application object
     * must be a GarminPodcastApplication or the cast throws.
     */
    private val presenter by lazy {
        val podcastRepository = (application as GarminPodcastApplication).podcastRepository
        val observeCurrentEpisode = ObserveCurrentEpisode(podcastRepository)
        HomePresenter(this, this, observeCurrentEpisode)
    }

    private lateinit var binding: MainActivityBinding

    /**
     * Stays null until the browser connects; set once in onConnected.
     */
    private var mediaController: MediaControllerCompat? = null
    /**
     * Lazy because `this` and `intent` are only usable once the activity exists; the first access
     * is the connect() call in onCreate. The intent's extras are passed as the browser's root
     * hints.
     */
    private val mediaBrowser: MediaBrowserCompat by lazy {
        MediaBrowserCompat(
            this,
            ComponentName(this, AudioService::class.java),
            connectionCallback,
            intent.extras
        )
    }

    private val controllerCallback = object : MediaControllerCompat.Callback() {

        // Reads a buffering percentage from the session extras into the seek bar's secondary
        // progress. For example, max 300000 and 40 percent give 120000; at 100 percent the value
        // is reset to 0 rather than filling the bar. A missing key reads as 0.
        override fun onExtrasChanged(extra: Bundle?) {
            super.onExtrasChanged(extra)
            when {
                extra != null -> {
                    val audio = binding.audioPlayer
                    val positionSecondary = audio.seekPosition
                    val percent = extra.getInt("buffering.extra")
                    positionSecondary.secondaryProgress = when {
                        percent == 100 -> 0
                        else -> (positionSecondary.max * (percent / 100f)).toInt()
                    }
                }
            }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            super.onPlaybackStateChanged(state)
            // STATE_NONE is handled like STATE_PLAYING: it starts the progress loop and shows the
            // pause icon.
            when (state.state) {
                PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_PLAYING -> {
                    handler.post(progressRunnable)
                    binding.audioPlayer.statusButton.setImageResource(R.drawable.ic_pause_circle)
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    // One last refresh, so the bar shows the paused position before the loop is
                    // removed.
                    updateProgressBar()
                    handler.removeCallbacks(progressRunnable)
                    binding.audioPlayer.statusButton.setImageResource(R.drawable.ic_play_circle)
                }
                PlaybackStateCompat.STATE_STOPPED -> {
                    // Hides the whole mini player but leaves the button icon as it was.
                    binding.containerAudio.visibility = View.GONE
                    handler.removeCallbacks(progressRunnable)
                }
            }
        }

    }

    /**
     * Lazy because it refers to mediaBrowser and presenter. A RemoteException is swallowed, which
     * leaves mediaController unset and the presenter unattached.
     */
    private val connectionCallback by lazy {
        object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                super.onConnected()
                try {
                    mediaController =
                        MediaControllerCompat(this@HomeActivity, mediaBrowser.sessionToken)
                    mediaController!!.registerCallback(controllerCallback)
                    MediaControllerCompat.setMediaController(this@HomeActivity, mediaController)
                    presenter.attachView(this@HomeActivity)
                } catch (ignored: RemoteException) {
                }
            }
        }
    }

    // Consumes long clicks on the bottom navigation items
    object LongClickConsumer : View.OnLongClickListener {
        /**
         * Returning true marks the long click as handled, so nothing else reacts to it.
         */
        override fun onLongClick(v: View): Boolean {
            return true
        }
    }

    /**
     * The no-argument Handler binds to the constructing thread's looper, so the posted runnables
     * run on the UI thread.
     */
    private val handler = Handler()

    /**
     * Reschedules itself every 100 ms and keeps going until removeCallbacks is called for it.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgressBar()
            handler.postDelayed(this, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this)

        val bottomNavigationView = binding.bottomNavigation.menu
        // Looks up each menu item's view by its item id and attaches the consuming listener.
        for (i in 0 until bottomNavigationView.size()) {
            findViewById<View>(bottomNavigationView.getItem(i).itemId).setOnLongClickListener(
                LongClickConsumer
            )
        }

        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was showing.
        if (savedInstanceState == null) {
            showFragment(R.id.action_podcast)
        }
        // Connecting is asynchronous; controller setup happens later in onConnected.
        mediaBrowser.connect()
    }

    override fun onDestroy() {
        // The loop is removed first, so it cannot call updateProgressBar while the controller is
        // being released.
        handler.removeCallbacks(progressRunnable)
        MediaControllerCompat.getMediaController(this)?.apply {
            unregisterCallback(controllerCallback)
        }
        mediaBrowser.disconnect()
        super.onDestroy()
    }

    override fun showCurrentEpisode(episodeWithPodcast: EpisodeWithPodcast) {
        binding.containerAudio.visibility = View.VISIBLE

        val args = Bundle()
        args.putParcelable("notification.extra", episodeWithPodcast)
        // Sends the episode as a parcelable to the session through a custom action. This needs the
        // controller installed in onConnected.
        MediaControllerCompat.getMediaController(this).transportControls.sendCustomAction(
            "notification.extra", args
        )

        binding.audioPlayer.statusButton.setOnClickListener {
            when {
                // Decides at click time: only STATE_PLAYING pauses; every other state sends play.
                MediaControllerCompat.getMediaController(this).playbackState.state == PlaybackStateCompat.STATE_PLAYING -> MediaControllerCompat.getMediaController(
                    this
                ).transportControls.pause()
                else -> MediaControllerCompat.getMediaController(this).transportControls.play()
            }
        }

        // Sets the initial icon from the episode's stored status, before any playback-state
        // callback arrives.
        binding.audioPlayer.statusButton.setImageResource(
            when (episodeWithPodcast.status) {
                PlaybackStatus.PLAY -> R.drawable.ic_pause_circle
                else -> R.drawable.ic_play_circle
            }
        )

        binding.audioTitle.text = episodeWithPodcast.title
        // A TextView with marquee ellipsizing only scrolls while it is selected.
        binding.audioTitle.isSelected = true
        binding.audioPlayer.seekPosition.setOnSeekBarChangeListener(this)

        // resize with onlyScaleDown shrinks images larger than 512 but never enlarges smaller
        // ones. An empty or null URL skips loading and shows the error drawable.
        if (!TextUtils.isEmpty(episodeWithPodcast.podcastImageUrl)) {
            Picasso.get().load(episodeWithPodcast.podcastImageUrl)
                .resize(512, 512)
                .error(R.drawable.ic_picture_error)
                .transform(ImageCallback())
                .onlyScaleDown()
                .into(binding.audioImage)
        } else {
            binding.audioImage.setImageResource(
                R.drawable.ic_picture_error
            )
        }

        binding.audioImage.setOnClickListener {
            // The per-podcast tag keeps repeated taps from stacking a second copy of the same
            // podcast screen. The back-stack entry lets Back remove it, and showFragment pops it
            // when a tab is chosen.
            val tag = "PodcastFragment_" + episodeWithPodcast.podcastId
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_buttom, R.anim.nothing, R.anim.nothing, R.anim.exit_to_bottom)
                    .replace(
                        R.id.container_podcast,
                        PodcastFragment.newInstance(
                            episodeWithPodcast.podcastId,
                            episodeWithPodcast.id
                        ),
                        tag
                    )
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(tag)
                    .commit()
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when {
            // Only user drags seek. updateProgressBar sets progress from code, which reports
            // fromUser false, so the two do not feed each other. Progress is in the same
            // milliseconds as the session position.
            fromUser -> MediaControllerCompat.getMediaController(this).transportControls.seekTo(progress.toLong())
        }
    }

    /**
     * While playing, the position is extrapolated from the last update. For example, position
     * 10000 recorded at elapsed time 50000, now 50500, speed 1.0, gives 10500. The result is
     * clamped to the duration, and the second label shows the remaining time (duration 60000
     * leaves 49500).
     */
    private fun updateProgressBar() {
        val pbState = MediaControllerCompat.getMediaController(this).playbackState
        val currentPosition = when {
            pbState.state == PlaybackStateCompat.STATE_PLAYING -> {
                // Extrapolate the position from the last reported update
                val timeDelta = SystemClock.elapsedRealtime() - pbState.lastPositionUpdateTime
                (pbState.position.toFloat() + timeDelta.toFloat() * pbState.playbackSpeed).toLong()
            }
            else -> pbState.position
        }.toInt()
        // If the metadata has no duration, getLong gives 0, so any position clamps to 0.
        val maxPosition = MediaControllerCompat.getMediaController(this).metadata.getLong(
            MediaMetadataCompat.METADATA_KEY_DURATION
        ).toInt()

        val cleanPosition = when {
            currentPosition > maxPosition -> maxPosition
            else -> currentPosition
        }

        binding.audioPlayer.positionTextView.text = cleanPosition.formatSignedDuration(false)
        binding.audioPlayer.durationTextView.text =
            (maxPosition - cleanPosition).formatSignedDuration(true)
        binding.audioPlayer.seekPosition.max = maxPosition
        binding.audioPlayer.seekPosition.progress = cleanPosition
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        showFragment(item.itemId)
        return true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Marks the menu item checked and builds a new fragment for the tab. It then clears the back
     * stack and replaces the main container, using the fragment's title as its tag. An unknown id
     * builds nothing, but the back stack is still cleared.
     */
    private fun showFragment(menuId: Int) {
        var fragment: Fragment? = null
        var title: String? = null

        binding.bottomNavigation.menu.findItem(menuId)?.apply { isChecked = true }

        when (menuId) {
            R.id.action_podcast -> {
                val podcastFragment = ListPodcastFragment.newInstance(
                    binding.bottomNavigation.findViewById(R.id.action_podcast)
                )
                fragment = podcastFragment
                title = podcastFragment.getTitle()
            }
            R.id.action_next -> {
                val nextFragment = ListEpisodeNextFragment.newInstance(
                    binding.bottomNavigation.findViewById(R.id.action_next)
                )
                fragment = nextFragment
                title = nextFragment.getTitle()
            }
            R.id.action_watch -> {
                val watchFragment = ListEpisodeSyncWatchFragment.newInstance(
                    binding.bottomNavigation.findViewById(R.id.action_watch)
                )
                fragment = watchFragment
                title = watchFragment.getTitle()
            }
        }

        // Runs before the pops below, so it reaches the fragments those pops are about to remove.
        supportFragmentManager.fragments.forEach { fragmentClear ->
            (fragmentClear as? AnimationDisabler)?.disableAnimation()
        }

        // The range is computed once from the starting count, and each popBackStackImmediate
        // removes one entry synchronously.
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStackImmediate()
        }

        if (fragment != null) {
            val existingFragment = supportFragmentManager.findFragmentByTag(title)
            // The replace is committed only when no fragment holds this title tag, or when the one
            // that does has not saved its state.
            if (existingFragment == null || !existingFragment.isStateSaved) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, title)
                    .commit()
            }
        }
    }


}
