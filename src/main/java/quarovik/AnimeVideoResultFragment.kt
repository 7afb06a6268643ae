/*
 * Shows a thumbnail and plays the video of the selected item, which comes from a view model shared
 * with the activity. onCreateView binds the three required child views by hand. onStart builds a
 * new ExoPlayer and restores the saved playback state, and onStop saves that state and releases
 * the player, so a player exists only between start and stop. onViewCreated starts collecting
 * uiState and asks the view model for the video. loadMedia handles each state, and a player
 * listener shows or hides the controls and the thumbnail background as playback starts and stops.
 */
package quarovik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings

import coil.imageLoader
import coil.request.ImageRequest

import databinding.AnimeVideoResultBinding

import extensions.launchOnLifecycle

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

import ixvelio.app.remove.R

import timber.log.Timber

class AnimeVideoResultFragment : Fragment(R.layout.fragment_anime_video_result) {

    private var _binding: AnimeVideoResultBinding? = null
    /**
     * Throws while _binding is null, which is before onCreateView succeeds and after
     * onDestroyView.
     */
    private val binding: AnimeVideoResultBinding
        get() = requireNotNull(_binding)

    private var player: ExoPlayer? = null
    /**
     * Written by onStop and read by onStart, so each new player resumes where the last one
     * stopped; the first player starts at item 0, position 0, and plays once ready.
     */
    private var playWhenReady = true
    private var playbackWindowIndex = 0
    private var playbackPosition: Long = 0
    /**
     * Resolved on first access in onViewCreated, not when the fragment is constructed; NONE means
     * no synchronisation.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<QuaroVikViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super inflates the layout given to the Fragment constructor; if it returns null, nothing
        // is bound.
        val itemView = super.onCreateView(inflater, container, savedInstanceState) ?: return null

        // Always holds the ID being looked up, so the exception names the first required child
        // that is absent.
        var missingId = R.id.thumbnail
        val thumbnail = ViewBindings.findChildViewById<ImageView>(itemView, R.id.thumbnail)
        if (thumbnail != null) {
            missingId = R.id.thumbnail_background
            val thumbnailBackground = ViewBindings.findChildViewById<View>(itemView, R.id.thumbnail_background)
            if (thumbnailBackground != null) {
                missingId = R.id.videoView
                val videoView = ViewBindings.findChildViewById<PlayerView>(itemView, R.id.videoView)
                if (videoView != null) {
                    // The root is cast to ConstraintLayout, so any other root type throws
                    // ClassCastException.
                    _binding = AnimeVideoResultBinding(
                        itemView as ConstraintLayout,
                        thumbnail,
                        thumbnailBackground,
                        videoView
                    )
                    return itemView
                }
            }
        }

        val missingIdName = itemView.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: ".plus(missingIdName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onStart() {
        super.onStart()
        binding.videoView.controllerAutoShow = false
        // Each start builds a new player with an empty timeline, so loadMedia's timeline check
        // lets it take the URL again.
        val player = ExoPlayer.Builder(requireContext()).build()
        binding.videoView.player = player
        player.playWhenReady = playWhenReady
        // The saved index and position are applied before any media item is set.
        player.seekTo(playbackWindowIndex, playbackPosition)
        player.addListener(ExoplayerPlayListener())
        this.player = player
    }

    override fun onStop() {
        super.onStop()
        player?.let {
            // Remember the playback state so it can be restored in onStart
            playbackPosition = it.currentPosition
            playbackWindowIndex = it.currentMediaItemIndex
            playWhenReady = it.playWhenReady
            it.release()
        }
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launchOnLifecycle(viewLifecycleOwner) {
            viewModelLazy.value.uiState.collectLatest(this@AnimeVideoResultFragment::loadMedia)
        }
        viewModelLazy.value.getAnimeVideoIfNeeded()
    }

    private fun loadMedia(item: ItemUiState) {
        binding.thumbnail.let { thumbnail: ImageView ->
            val imagePath = item.selectedItem?.imagePath.orEmpty()
            val defaultLoader = thumbnail.context.imageLoader
            val request = ImageRequest.Builder(thumbnail.context)
                .data(imagePath)
                .target(thumbnail)
                .build()
            defaultLoader.enqueue(request)

            // The thumbnail is only hidden while there is a video to play
            thumbnail.visibility = if (item.isGenerating || item.selectedItem?.videoUrl.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        val uri = item.selectedItem?.videoUrl.orEmpty()
        if (uri.isEmpty()) return

        // Only set the media once, when the player has nothing loaded yet
        if (player?.currentTimeline?.isEmpty != false) {
            // When player is null, outside start and stop, the check above still passes (null !=
            // false), but the safe calls skip both steps.
            player?.setMediaItem(MediaItem.fromUri(uri))
            player?.run {
                prepare()
            }
        }
    }

    /**
     * Declared inner so it can reach binding and viewLifecycleOwner.
     */
    inner class ExoplayerPlayListener : Player.Listener {

        override fun onPlayerError(error: PlaybackException) {
            // Errors are only logged, and playback is not retried.
            Timber.e(error)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                // Hide the controls shortly after playback starts
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    delay(500)
                    binding.videoView.hideController()
                }
                // Once hidden, the background is not shown again by this listener.
                binding.thumbnailBackground.visibility = View.GONE
            } else {
                // Any stop in playback, such as a pause, brings the controls back.
                binding.videoView.showController()
            }
        }
    }
}
