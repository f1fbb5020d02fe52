package com.soltevik.view;

public interface FlowIndicator extends BannerView.ViewSwitchListener {
    /**
     * Set up ViewFlow that indicator will follow
     *
     * @param view
     */
    public void setViewFlow(BannerView view);

    /**
     * Receives the followed view's scroll position as new and old horizontal and vertical offsets.
     */
    public void onScrolled(int h, int v, int oldh, int oldv);
}
