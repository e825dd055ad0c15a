package app.decoder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Pooled decoder with a fixed 10 input and 2 output buffers. The caller takes an input with
 * dequeueInputBuffer(), fills it, hands it back with queueInputBuffer(), then pulls results with
 * dequeueOutputBuffer(). Queued inputs are decoded only once their time timeUs is at or before
 * positionUs.
 */
public abstract class AbstractDecoder implements SubtitleDecoder {
    public final ArrayDeque<InputBuffer> availableInputBuffers;
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;
    public long positionUs;
    /**
     * The one input handed out by dequeueInputBuffer() and not yet returned through
     * queueInputBuffer(). There is at most one at a time.
     */
    public InputBuffer pendingInput;
    public final PriorityQueue<InputBuffer> queuedInputBuffers;
    /**
     * Tie-breaker for inputs with equal time, so they come out in the order they were queued.
     * flush() resets it to 0.
     */
    public long sequenceNumber;

    public static final class PooledOutputBuffer extends SubtitleOutputBuffer {
        public OutputBuffer.Owner<PooledOutputBuffer> owner;

        public PooledOutputBuffer(OutputBuffer.Owner<PooledOutputBuffer> owner) {
            this.owner = owner;
        }

        @Override
        public final void release() {
            this.owner.releaseOutputBuffer(this);
        }
    }

    public static final class InputBuffer extends SubtitleInputBuffer implements Comparable {
        public long queueOrder;

        public InputBuffer() {
        }

        // End-of-stream buffers sort last; others by time, then by queue order.
        @Override
        public int compareTo(Object o) {
            InputBuffer inputBuffer = (InputBuffer) o;
            if (isEndOfStream() != inputBuffer.isEndOfStream()) {
                if (!isEndOfStream()) {
                    return -1;
                }
                return 1;
            }
            long delta = this.timeUs - inputBuffer.timeUs;
            if (delta == 0) {
                // queueOrder is unique among queued buffers until flush, so equal times fall back
                // to it. For example, two buffers at timeUs = 5 with queueOrder 3 and 7 give delta
                // -4 and return -1, so the earlier-queued one is polled first.
                delta = this.queueOrder - inputBuffer.queueOrder;
                if (delta == 0) {
                    return 0;
                }
            }
            return delta > 0 ? 1 : -1;
        }
    }

    public abstract Subtitle createSubtitle();

    public abstract void decode(SubtitleInputBuffer inputBuffer);

    public abstract boolean hasNewOutput();

    @Override
    public void release() {
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    public AbstractDecoder() {
        this.availableInputBuffers = new ArrayDeque<>();
        // With all 10 inputs handed out or queued, dequeueInputBuffer() returns null until one is
        // released.
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new InputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        // Only 2 outputs exist. dequeueOutputBuffer() returns null while the caller holds both, even
        // if inputs are due.
        for (int i = 0; i < 2; i++) {
            this.availableOutputBuffers.add(new PooledOutputBuffer(new PooledOutputBufferOwner(this)));
        }
        this.queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void queueInputBuffer(SubtitleInputBuffer buffer) {
        // The returned buffer must be the one last handed out by dequeueInputBuffer().
        Assertions.checkArgument(buffer == this.pendingInput);
        InputBuffer inputBuffer = (InputBuffer) buffer;
        // Decode-only buffers go straight back to the pool and are never decoded.
        if (inputBuffer.isDecodeOnly()) {
            releaseInputBuffer(inputBuffer);
        } else {
            // queueOrder is set before add because the priority queue compares on insertion.
            long order = this.sequenceNumber;
            this.sequenceNumber = 1 + order;
            inputBuffer.queueOrder = order;
            this.queuedInputBuffers.add(inputBuffer);
        }
        this.pendingInput = null;
    }

    @Override
    public SubtitleInputBuffer dequeueInputBuffer() {
        // dequeueInputBuffer() must not be called again until the previous buffer comes back through
        // queueInputBuffer().
        Assertions.checkState(this.pendingInput == null);
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        InputBuffer inputBuffer = this.availableInputBuffers.pollFirst();
        this.pendingInput = inputBuffer;
        return inputBuffer;
    }

    @Override
    public void flush() {
        // Queued and pending inputs return to the pool. Output buffers still held by the caller
        // are not reclaimed here.
        this.sequenceNumber = 0;
        this.positionUs = 0;
        while (!this.queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(this.queuedInputBuffers.poll());
        }
        InputBuffer inputBuffer = this.pendingInput;
        if (inputBuffer != null) {
            releaseInputBuffer(inputBuffer);
            this.pendingInput = null;
        }
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() {
        // Checked first so no input is consumed when there is no output buffer to carry a result.
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // The head is always the earliest input, so the loop stops at the first one still in the
        // future.
        while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.peek().timeUs <= this.positionUs) {
            InputBuffer inputBuffer = this.queuedInputBuffers.poll();
            // An end-of-stream input yields an output flagged end of stream and is not
            // decoded.
            if (inputBuffer.isEndOfStream()) {
                SubtitleOutputBuffer outputBuffer = this.availableOutputBuffers.pollFirst();
                outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decode(inputBuffer);
            // A decode may produce nothing. The input is then released and the loop moves to the
            // next due one.
            if (hasNewOutput()) {
                Subtitle subtitle = createSubtitle();
                SubtitleOutputBuffer outputBuffer = this.availableOutputBuffers.pollFirst();
                // The output carries the input's time. Long.MAX_VALUE is passed as the third
                // argument.
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
            releaseInputBuffer(inputBuffer);
        }
        return null;
    }

    public final void releaseInputBuffer(InputBuffer inputBuffer) {
        // Every path that retires an input ends here, returning it to the pool.
        inputBuffer.clear();
        this.availableInputBuffers.add(inputBuffer);
    }
}
