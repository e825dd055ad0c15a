/*
 * releaseOutputBuffer writes straight into the decoder's availableOutputBuffers, so this owner
 * shares that pool with the decoder.
 */
package app.decoder;

import com.google.android.exoplayer2.decoder.OutputBuffer;

/**
 * Owner of an AbstractDecoder's pooled output buffers: a released buffer is cleared and goes back
 * to that decoder's pool.
 */
public final class PooledOutputBufferOwner implements OutputBuffer.Owner<AbstractDecoder.PooledOutputBuffer> {
    public final AbstractDecoder decoder;

    public PooledOutputBufferOwner(AbstractDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void releaseOutputBuffer(AbstractDecoder.PooledOutputBuffer outputBuffer) {
        // Clearing first means a buffer taken from the pool again starts without its earlier
        // output.
        outputBuffer.clear();
        this.decoder.availableOutputBuffers.add(outputBuffer);
    }
}
