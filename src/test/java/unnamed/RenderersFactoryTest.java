/*
 * Checks that CustomRenderersFactory takes the renderers a delegate builds and swaps each
 * audio-type one for a SinkAudioRenderer holding the given sink. Renderers of any other type keep
 * their slot and identity, and the array length is unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioSink;

import org.junit.Test;

public class RenderersFactoryTest {

    @Test
    public void audioRenderersAreReplacedBySinkRenderersAndTheRestKept() {
        final Renderer video = () -> 2;
        final Renderer[] made = {video, () -> C.TRACK_TYPE_AUDIO, () -> C.TRACK_TYPE_AUDIO};
        AudioSink sink = new AudioSink() {
        };
        CustomRenderersFactory factory = new CustomRenderersFactory(sink, (handler, videoListener, audioListener, text, metadata, drm) -> made);

        // All arguments are null because the delegate lambda ignores them and returns the fixed
        // array.
        Renderer[] renderers = factory.createRenderers(null, null, null, null, null, null);

        assertEquals(3, renderers.length);
        assertSame(video, renderers[0]);
        for (int i = 1; i < 3; i++) {
            assertTrue(renderers[i] instanceof SinkAudioRenderer);
            assertSame(sink, ((SinkAudioRenderer) renderers[i]).audioSink);
        }
    }
}
