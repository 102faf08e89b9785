/*
 * Stand-in for the MobFox ad SDK's banner, which can't be had here: a plain View that LayoutInflater
 * can build, with the members LinksActivity calls. It fetches no ads: load() answers "no fill".
 */
package com.mobfox.sdk.bannerads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

    private BannerListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setInventoryHash(String hash) {
    }

    /**
     * No ad request: reports no fill, unlike the real banner.
     */
    public void load() {
        if (listener != null) {
            listener.onNoFill(this);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
