/*
 * An ExoPlayer RenderersFactory that wraps another factory and swaps its audio renderers for
 * SinkAudioRenderer instances built on a given AudioSink. Video, text and metadata renderers are
 * passed through unchanged.
 */
package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class CustomRenderersFactory implements RenderersFactory {

    private AudioSink audioSink;
    private RenderersFactory delegate;

    public CustomRenderersFactory(AudioSink sink, RenderersFactory factory) {
        this.audioSink = sink;
        this.delegate = factory;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler,
            VideoRendererEventListener videoRendererEventListener,
            AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput,
            MetadataOutput metadataRendererOutput,
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {

        // The delegate builds the full renderer set first, so the original order and count are
        // kept and only the audio slots change.
        Renderer[] renders = delegate.createRenderers(eventHandler, videoRendererEventListener,
                audioRendererEventListener, textRendererOutput, metadataRendererOutput,
                drmSessionManager);

        for (int i = 0; i < renders.length; ++i) {
            // Each audio slot gets a new SinkAudioRenderer, but all of them receive the same
            // audioSink instance from the constructor.
            if (renders[i].getTrackType() == C.TRACK_TYPE_AUDIO) {
                renders[i] = new SinkAudioRenderer(audioSink);
            }
        }

        return renders;
    }
}
