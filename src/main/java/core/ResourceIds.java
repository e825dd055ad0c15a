package core;

/**
 * Resource ids that have no resource behind them.
 */
public class ResourceIds {

    /** The id that stands for "no resource". */
    public static final int defaultId = 0;
}
