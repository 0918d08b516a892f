/*
 * Shows one media URI in a Compose layout backed by an ExoPlayer that loops the media and stays
 * paused until the user starts it, optionally reading through a media cache. The player is built
 * once per context and bound to a PlayerView inflated from a layout. Effects tie it to the host
 * lifecycle, track the playing state and the video's aspect ratio, poll the position each second,
 * and release the player on dispose. Taps are split between a single tap, which toggles the custom
 * overlay, and a double tap, which toggles playback. When the built-in controller is off, an
 * overlay shows elapsed time and a play/pause button whose opacity animates.
 */
package com.bramerel.dropin.core.ui.component

import android.net.Uri
import android.view.LayoutInflater
import androidx.annotation.OptIn
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.bramerel.dropin.R
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    data: String,
    modifier: Modifier = Modifier,
    isFixHeight: Boolean = false,
    useExoController: Boolean = false,
    cache: Cache? = null,
    onSingleTap: (ExoPlayer) -> Unit = {},
    onDoubleTap: (ExoPlayer, Offset) -> Unit = { _, _ -> },
    onVideoDispose: () -> Unit = {},
    onVideoGoBackground: () -> Unit = {}
) {
    // Starts at 1000f until the PlayerView reports the real ratio, so with aspectRatio the box is
    // first a thin strip one thousandth as tall as it is wide.
    var ratio = remember {
        mutableStateOf(1000f)
    }

    // Holds whole seconds, not milliseconds, written by the polling loop below.
    var currentPosition = remember {
        mutableStateOf(0L)
    }

    val isVideoPlaying = remember {
        mutableStateOf(false)
    }

    val isControllerVisible = remember {
        mutableStateOf(false)
    }

    // Stays true until the user plays or pauses once; while true the overlay is fully shown and
    // ON_START does not resume playback.
    val isFirstIn = remember {
        mutableStateOf(true)
    }
    val context = LocalContext.current

    // use for custom controller
    LaunchedEffect(key1 = isControllerVisible.value) {
        // Keyed on visibility, so every switch to visible starts a fresh 5 s timer; hiding it
        // earlier restarts the effect and drops the pending timer.
        if (isControllerVisible.value) {
            delay(5000)
            isControllerVisible.value = false
        }
    }


    // Keyed only on context, so data and cache are read on first composition; later changes to
    // them do not rebuild the player.
    val exoPlayer = remember(context) {
        ExoPlayer.Builder(context).build().apply {
            val uri = Uri.parse(data)
            val mediaItem = MediaItem.fromUri(uri)

            if (cache != null) {
                // read through the cache, falling back to the upstream source on cache errors
                val upstreamFactory = DefaultDataSource.Factory(
                    context,
                    DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                )
                val cacheDataSourceFactory = CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                // setMediaSource makes the player read through the cache-backed factory; the else
                // branch leaves source creation to the player's default.
                this.setMediaSource(
                    ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
                )
            } else {
                this.setMediaItem(mediaItem)
            }
            this.repeatMode = Player.REPEAT_MODE_ONE
            // With playWhenReady false, prepare buffers the media but playback waits for a tap or
            // the button.
            this.playWhenReady = false
            this.prepare()

        }
    }

    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a new owner gets the observer moved to it and the old one has it
    // removed.
    DisposableEffect(key1 = lifecycleOwner) {
        val lifeCycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // when on back stack, return will cause auto play
                    if (!isFirstIn.value) {
                        // Sets playWhenReady to true even if the user had paused before the app
                        // went to the background.
                        exoPlayer.playWhenReady = true
                    }
                }

                Lifecycle.Event.ON_STOP -> {
                    // Pauses before notifying the caller.
                    exoPlayer.playWhenReady = false
                    onVideoGoBackground()
                }

                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifeCycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifeCycleObserver)
        }
    }


    // Inflated once; useExoController is read only here, so a later change does not switch the
    // built-in controller on or off.
    val playerView = remember {
        val view =
            LayoutInflater.from(context).inflate(R.layout.video_player, null)
        val playerView = view.findViewById<PlayerView>(R.id.my_video_player)
        playerView.player = exoPlayer
        playerView.useController = useExoController
        return@remember playerView
    }




    // Keyed on Unit, so the listeners live as long as the composable. On dispose, the listeners
    // are detached before the player is released, and then the caller is told.
    DisposableEffect(key1 = Unit) {
        playerView.setAspectRatioListener { targetAspectRatio, _, _ ->
            ratio.value = targetAspectRatio
        }

        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                isVideoPlaying.value = isPlaying
            }
        }

        exoPlayer.addListener(listener)

        onDispose {
            exoPlayer.removeListener(listener)
            playerView.setAspectRatioListener(null)
            exoPlayer.release()
            onVideoDispose()
        }
    }

    // use for custom controller, update current position every second
    LaunchedEffect(key1 = exoPlayer) {
        while (isActive) {
            // Integer division truncates, for example 75400 ms becomes 75.
            currentPosition.value = exoPlayer.currentPosition / 1000
            delay(1000)
        }
    }

    // With isFixHeight the caller's modifier decides the size; otherwise the height follows the
    // video, for example 360dp wide at 16:9 (about 1.78) gives about 202dp.
    val videoModifier = if (isFixHeight) {
        modifier
    } else {
        modifier.aspectRatio(ratio.value)
    }

    // Toggling visibility also restarts the 5 s auto-hide effect.
    val singleTapWrapper: (Offset) -> Unit = {
        isControllerVisible.value = !isControllerVisible.value
        onSingleTap(exoPlayer)
    }

    // Decides by isPlaying, which is false while buffering, so a double tap then sets
    // playWhenReady to true rather than pausing. Clearing isFirstIn also lets ON_START resume
    // playback later.
    val doubleTapWrapper: (Offset) -> Unit = {
        if (exoPlayer.isPlaying) {
            exoPlayer.playWhenReady = false
        } else {
            exoPlayer.playWhenReady = true
        }
        isFirstIn.value = false
        onDoubleTap(exoPlayer, it)
    }

    Box(modifier = videoModifier) {


        AndroidView(
            factory = { playerView }, modifier = Modifier.fillMaxSize().pointerInput(Unit) {
                detectTapGestures(
                    onDoubleTap = doubleTapWrapper,
                    onTap = singleTapWrapper
                )
            }
        )

        // The custom overlay is drawn only when the built-in controller is off.
        if (!useExoController) {

            // The alphas target 0.7 and 1 while the overlay is shown or before first play, and
            // animate to 0 otherwise; the button stays clickable at zero alpha.
            val backGroundAlpha by animateFloatAsState(targetValue = if (isControllerVisible.value || isFirstIn.value) 0.7f else 0f)

            val iconAlpha by animateFloatAsState(targetValue = if (isControllerVisible.value || isFirstIn.value) 1f else 0f)

            // custom current position label
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(10.dp)
                    .height(20.dp)
                    .clip(
                        RoundedCornerShape(
                            6.dp
                        )
                    )
                    .background(Color.Black.copy(backGroundAlpha))
                    .padding(horizontal = 6.dp), contentAlignment = Alignment.Center
            ) {

                // For example, 75 seconds gives 1 and 15, shown as "1:15"; minutes are not padded.
                val minutes = currentPosition.value / 60
                val seconds = currentPosition.value % 60
                Text(
                    text = "$minutes:${"%02d".format(seconds)}",
                    color = Color.White.copy(alpha = iconAlpha),
                    style = DropInTheme.textStyles.caption1(DropInTextStyles.Weight.Regular)
                )
            }

            // custom play/pause
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(10.dp)
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(backGroundAlpha))
                    .clickable(
                        onClick = {
                            if (exoPlayer.isPlaying) {
                                // Uses the same isPlaying test as the double tap, so a button
                                // press during buffering also sets playWhenReady to true.
                                exoPlayer.playWhenReady = false
                            } else {
                                exoPlayer.playWhenReady = true
                            }
                            isFirstIn.value = false
                        }
                    )
                    .padding(6.dp),
                contentAlignment = Alignment.Center
            ) {

                // isVideoPlaying comes from the player listener, so the pause icon shows only
                // while frames are actually advancing.
                val resource = if (isVideoPlaying.value) R.drawable.icon_pause else R.drawable.icon_play
                Icon(
                    painter = painterResource(id = resource),
                    contentDescription = "",
                    tint = Color.White.copy(iconAlpha)
                )

            }

        }
    }

}
