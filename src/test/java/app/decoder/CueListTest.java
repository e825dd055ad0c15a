/*
 * Checks how CueList's second argument changes its event times and cues. With 0 there is one event
 * at time 0, with cues from then on. With 1 the cues are present at every time and no later event
 * exists. With 3 the cues are still returned, through a list that rejects changes.
 */
package app.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.exoplayer2.text.Cue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class CueListTest {

    @Test
    public void eventTimesAndCuesFollowTheKind() {
        List<Cue> cues = Collections.singletonList(new Cue.Builder().setText("Bismillah").build());
        CueList fromZero = new CueList(cues, 0);
        assertEquals(1, fromZero.getEventTimeCount());
        assertEquals(0, fromZero.getEventTime(0));
        // -1 means there is no event after the given time.
        assertEquals(0, fromZero.getNextEventTimeIndex(-5));
        assertEquals(-1, fromZero.getNextEventTimeIndex(0));
        assertTrue(fromZero.getCues(-1).isEmpty());
        assertSame(cues, fromZero.getCues(0));
        // Asking for an index past the single event throws.
        try {
            fromZero.getEventTime(1);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        CueList always = new CueList(cues, 1);
        assertSame(cues, always.getCues(-1));
        assertEquals(-1, always.getNextEventTimeIndex(-5));
        // With 1, index 1 is accepted and gives time 0.
        assertEquals(0, always.getEventTime(1));

        List<Cue> growing = new ArrayList<>(cues);
        CueList sealed = new CueList(growing, 3);
        assertEquals(cues, sealed.getCues(7));
        try {
            sealed.cues.clear();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
