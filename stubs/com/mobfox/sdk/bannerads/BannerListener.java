/*
 * Stand-in for the MobFox ad SDK's banner listener, which can't be had here: the callbacks that
 * LinksActivity implements.
 */
package com.mobfox.sdk.bannerads;

import android.view.View;

public interface BannerListener {

    void onBannerError(View view, Exception e);

    void onBannerLoaded(View view);

    void onBannerClosed(View view);

    void onBannerFinished();

    void onBannerClicked(View view);

    void onNoFill(View view);
}
