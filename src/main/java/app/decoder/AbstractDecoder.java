package app.decoder;

import d1.u_2;

import i2.d_2;
import i2.e_2;
import i2.h_2;
import i2.i_2;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Pooled decoder with a fixed 10 input and 2 output buffers. The caller takes an input with e(),
 * fills it, hands it back with c(), then pulls results with d(). Queued inputs are decoded only
 * once their time g is at or before positionUs.
 */
public abstract class AbstractDecoder implements e_2 {
    public final ArrayDeque<InputBuffer> availableInputBuffers;
    public final ArrayDeque<i_2> availableOutputBuffers;
    public long positionUs;
    /**
     * The one input handed out by e() and not yet returned through c(). There is at most one at a
     * time.
     */
    public InputBuffer pendingInput;
    public final PriorityQueue<InputBuffer> queuedInputBuffers;
    /**
     * Tie-breaker for inputs with equal time, so they come out in the order they were queued.
     * flush() resets it to 0.
     */
    public long sequenceNumber;

    public static final class PooledOutputBuffer extends i_2 {
        public g1.h_2.a_2<PooledOutputBuffer> owner;

        public PooledOutputBuffer(g1.h_2.a_2<PooledOutputBuffer> owner) {
            this.owner = owner;
        }

        @Override
        public final void k() {
            ((u_2) this.owner).e(this);
        }
    }

    public static final class InputBuffer extends h_2 implements Comparable {
        public long queueOrder;

        public InputBuffer() {
        }

        // End-of-stream buffers sort last; others by time, then by queue order.
        @Override
        public int compareTo(Object o) {
            InputBuffer inputBuffer = (InputBuffer) o;
            if (i() != inputBuffer.i()) {
                if (!i()) {
                    return -1;
                }
                return 1;
            }
            long delta = this.g - inputBuffer.g;
            if (delta == 0) {
                // queueOrder is unique among queued buffers until flush, so equal times fall back
                // to it. For example, two buffers at g = 5 with queueOrder 3 and 7 give delta -4
                // and return -1, so the earlier-queued one is polled first.
                delta = this.queueOrder - inputBuffer.queueOrder;
                if (delta == 0) {
                    return 0;
                }
            }
            return delta > 0 ? 1 : -1;
        }
    }

    public abstract d_2 createSubtitle();

    public abstract void decode(h_2 inputBuffer);

    public abstract boolean hasNewOutput();

    @Override
    public void a() {
    }

    @Override
    public void b(long positionUs) {
        this.positionUs = positionUs;
    }

    public AbstractDecoder() {
        this.availableInputBuffers = new ArrayDeque<>();
        // With all 10 inputs handed out or queued, e() returns null until one is released.
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new InputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        // Only 2 outputs exist. d() returns null while the caller holds both, even if inputs are
        // due.
        for (int i2 = 0; i2 < 2; i2++) {
            this.availableOutputBuffers.add(new PooledOutputBuffer(new u_2(this)));
        }
        this.queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void c(Object o) {
        h_2 buffer = (h_2) o;
        // The returned buffer must be the one last handed out by e().
        u2.a_2.a(buffer == this.pendingInput);
        InputBuffer inputBuffer = (InputBuffer) buffer;
        // Buffers with h() set go straight back to the pool and are never decoded.
        if (inputBuffer.h()) {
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
    public Object e() {
        // e() must not be called again until the previous buffer comes back through c().
        u2.a_2.d(this.pendingInput == null);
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
    public i_2 d() {
        // Checked first so no input is consumed when there is no output buffer to carry a result.
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // The head is always the earliest input, so the loop stops at the first one still in the
        // future.
        while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.peek().g <= this.positionUs) {
            InputBuffer inputBuffer = this.queuedInputBuffers.poll();
            // An input with i() set yields an output flagged with 4 and is not decoded.
            if (inputBuffer.i()) {
                i_2 outputBuffer = this.availableOutputBuffers.pollFirst();
                outputBuffer.e(4);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decode(inputBuffer);
            // A decode may produce nothing. The input is then released and the loop moves to the
            // next due one.
            if (hasNewOutput()) {
                d_2 subtitle = createSubtitle();
                i_2 outputBuffer = this.availableOutputBuffers.pollFirst();
                // The output carries the input's time. Long.MAX_VALUE is passed as the third
                // argument.
                outputBuffer.m(inputBuffer.g, subtitle, Long.MAX_VALUE);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
            releaseInputBuffer(inputBuffer);
        }
        return null;
    }

    public final void releaseInputBuffer(InputBuffer inputBuffer) {
        // Every path that retires an input ends here, returning it to the pool.
        inputBuffer.k();
        this.availableInputBuffers.add(inputBuffer);
    }
}
