/*
 * Receives rendered-frame callbacks from a codec on its own handler and applies them to the
 * player. The constructor creates the handler and registers it with the codec adapter. Frames are
 * ignored unless this handler is still the player's frame handler and a codec exists. A
 * PlaybackFailure is stored in pendingError instead of propagating.
 */
package app.video.tracking;

import android.os.Handler;
import android.os.Message;

import codec.CodecAdapter;
import platform.AndroidUtil;
import playback.PlaybackFailure;

public final class VideoFrameHandler implements Handler.Callback {
    public final CameraContentBinding player;
    public final Handler handler;

    public VideoFrameHandler(CameraContentBinding player, CodecAdapter listener) {
        this.player = player;
        this.handler = AndroidUtil.createHandler(this);
        listener.registerFrameCallback(this, this.handler);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // A 64-bit timestamp is split across two int args, with arg1 high and arg2 low.
                // Masking stops sign extension: arg1 = 1 with arg2 = -1 gives 8589934591.
                long timestampUs = ((long) message.arg1 & 4294967295L) << 32 |
                                   ((long) message.arg2 & 4294967295L);
                this.dispatchFrame(timestampUs);
                return true;
            default:
                return false;
        }
    }

    public void dispatchFrame(long timestampUs) {
        if (this == this.player.frameHandler && this.player.codec != null) {
            // Long.MAX_VALUE marks the end of output rather than a real frame.
            if (timestampUs == 9223372036854775807L) {
                this.player.outputEnded = true;
            } else {
                try {
                    this.player.updateFormatForTime(timestampUs);
                    this.player.notifyVideoSize(this.player.videoSize);
                    ++this.player.counters.renderedFrames;
                    this.player.notifyFirstFrameRendered();
                    this.player.onFrameProcessed(timestampUs);
                } catch (PlaybackFailure error) {
                    this.player.pendingError = error;
                }

            }
        }
    }
}
