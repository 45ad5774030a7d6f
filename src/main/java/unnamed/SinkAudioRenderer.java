/*
 * Keeps the AudioSink it is given and reports itself to ExoPlayer as a renderer of audio tracks.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioSink;

/**
 * An audio track renderer whose output goes to the given AudioSink.
 */
public class SinkAudioRenderer implements Renderer {
    /**
     * Package-visible and final, so code in the same package can reach the sink. It always stays
     * the one passed to the constructor.
     */
    final AudioSink audioSink;

    public SinkAudioRenderer(AudioSink audioSink) {
        this.audioSink = audioSink;
    }

    @Override
    public int getTrackType() {
        return C.TRACK_TYPE_AUDIO;
    }
}
