/*
 * Tests AbstractDecoder through TimeDecoder, whose subtitles name the input time they came from.
 * Inputs are queued out of order, along with a decode-only input and an end-of-stream marker.
 * Outputs are then dequeued as the playback position advances and earlier outputs are released.
 * The test checks time order, the holding back of future inputs, output pooling and which inputs
 * were decoded.
 */
package app.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractDecoderTest {

    /** Decodes each input into one cue that names the input's time. */
    static final class TimeDecoder extends AbstractDecoder {
        final List<Long> decoded = new ArrayList<>();

        @Override
        public String getName() {
            return "TimeDecoder";
        }

        @Override
        public Subtitle createSubtitle() {
            // Names the latest decoded time, so each subtitle shows the input it was made for.
            // This depends on decode having run just before.
            String text = "t" + decoded.get(decoded.size() - 1);
            return new CueList(Collections.singletonList(new Cue.Builder().setText(text).build()), 0);
        }

        @Override
        public void decode(SubtitleInputBuffer inputBuffer) {
            decoded.add(inputBuffer.timeUs);
        }

        @Override
        public boolean hasNewOutput() {
            return true;
        }
    }

    private static void queue(TimeDecoder decoder, long timeUs, int flags) {
        SubtitleInputBuffer input = decoder.dequeueInputBuffer();
        input.timeUs = timeUs;
        input.setFlags(flags);
        decoder.queueInputBuffer(input);
    }

    @Test
    public void decodesDueInputsInTimeOrderIntoPooledOutputs() {
        TimeDecoder decoder = new TimeDecoder();
        queue(decoder, 30, 0);
        queue(decoder, 10, 0);
        // A decode-only input: the decoded list at the end shows it never reaches decode.
        queue(decoder, 5, C.BUFFER_FLAG_DECODE_ONLY);
        queue(decoder, 20, 0);
        queue(decoder, 0, C.BUFFER_FLAG_END_OF_STREAM);
        // Inputs at or before 20 are due, while 30 must wait.
        decoder.setPositionUs(20);

        SubtitleOutputBuffer first = decoder.dequeueOutputBuffer();
        assertEquals(10, first.timeUs);
        assertEquals("t10", first.getCues(10).get(0).text.toString());
        // Asking one microsecond before the output's time gives no cues.
        assertTrue(first.getCues(9).isEmpty());
        SubtitleOutputBuffer second = decoder.dequeueOutputBuffer();
        assertEquals(20, second.timeUs);
        // Both outputs are held by the caller.
        assertNull(decoder.dequeueOutputBuffer());

        first.release();
        // 30 is still ahead of the position.
        assertNull(decoder.dequeueOutputBuffer());
        decoder.setPositionUs(30);
        assertEquals("t30", decoder.dequeueOutputBuffer().getCues(30).get(0).text.toString());

        second.release();
        // Once all outputs are released, the end-of-stream marker comes out last.
        assertTrue(decoder.dequeueOutputBuffer().isEndOfStream());
        // Only the three ordinary inputs were decoded, and in time order, even though they were
        // queued as 30, 10, 20.
        assertEquals(Arrays.asList(10L, 20L, 30L), decoder.decoded);
    }
}
