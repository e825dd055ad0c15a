/*
 * Wraps a fixed cue list as a subtitle with one event at time 0. kind selects how the list is
 * stored and whether negative times see the cues.
 */
package app.decoder;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

public final class CueList implements Subtitle {
    public final List<Cue> cues;
    public final int kind;

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    public CueList(List<Cue> list, int kind) {
        this.kind = kind;
        // Only kind 3 wraps the list as unmodifiable. Every other kind, including 0 and negative
        // values, keeps the caller's list, so later changes to that list show through.
        if (kind != 1) {
            if (kind != 2) {
                if (kind != 3) {
                    this.cues = list;
                    return;
                }
                this.cues = Collections.unmodifiableList(list);
                return;
            }
            this.cues = list;
            return;
        }
        this.cues = list;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // Kinds 1 and 2 return the cues at any time. All other kinds return them only from time 0
        // on, so timeUs -1 gives an empty list.
        switch (this.kind) {
            case 0:
                return timeUs >= 0 ? this.cues : Collections.emptyList();
            case 1:
                return this.cues;
            case 2:
                return this.cues;
            default:
                return timeUs >= 0 ? this.cues : Collections.emptyList();
        }
    }

    @Override
    public long getEventTime(int i) {
        boolean isFirstIndex = true;
        // Index 0 always maps to time 0. Kinds 1 and 2 skip the index check and return 0 for any
        // index; other kinds assert that the index is 0.
        switch (this.kind) {
            case 0:
                if (i != 0) {
                    isFirstIndex = false;
                }
                Assertions.checkArgument(isFirstIndex);
                return 0;
            case 1:
            case 2:
                return 0;
            default:
                if (i != 0) {
                    isFirstIndex = false;
                }
                Assertions.checkArgument(isFirstIndex);
                return 0;
        }
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        switch (this.kind) {
            case 1:
            case 2:
                return -1;
            default:
                // For kinds other than 1 and 2, a negative time means event 0 is still ahead. For
                // example, timeUs -5 returns 0, while timeUs 0 returns -1 because no later event
                // exists.
                if (timeUs < 0) {
                    return 0;
                }
                return -1;
        }
    }
}
