package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (not served to this build): an ad that can be
 * destroyed. See AdSettings for how loads are answered; nothing here reaches the network.
 */
public interface Ad {
    void destroy();
}
