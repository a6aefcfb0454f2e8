package com.torbevo.pubnub;

/**
 * Adapters implementing this give each page an icon resource.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);
    
    int getCount();
}
