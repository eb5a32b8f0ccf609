/*
 * Loads AdMob banner and interstitial ads for one host Activity. loadBanner makes the banner view
 * visible only once an ad arrives and hides it if loading fails. loadInterstitial requests a
 * full-screen ad and shows it as soon as it loads, unless setInterestitialVisibleJNI last passed
 * true. When the interstitial fails or is closed, the static next and previous controls of
 * ItemDetailActivity are re-enabled. adsFlag records that the interstitial has been shown, has
 * failed or is loaded, and isLoadAds reports it.
 */
package com.selvanor.fishcurryrecipes.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.selvanor.fishcurryrecipes.ItemDetailActivity;
import com.selvanor.fishcurryrecipes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobUtils {

    private InterstitialAd mInterstitial;
    private Activity mActivity;
    /**
     * Reset to false by each loadInterstitial call and set true when the ad is shown, fails to
     * load, or is found loaded by isLoadAds.
     */
    boolean adsFlag = false;
    /**
     * Boxed and unset until setInterestitialVisibleJNI runs; onAdLoaded unboxes it, so that setter
     * must be called before the interstitial finishes loading.
     */
    Boolean interestialVisible;
    private AdView adview;

    public AdMobUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * adId is a view id in the Activity's layout; if no such view is found, no request is made.
     */
    public void loadBanner(final int adId) {
        adview = mActivity.findViewById(adId);
        if (adview != null) {
            AdRequest adRequest = new AdRequest.Builder().build();


            // The listener is attached before loadAd so the load outcome decides whether the
            // banner takes up space.
            adview.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adview.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adview.setVisibility(View.GONE);
                }
            });

            adview.loadAd(adRequest);
        }
    }

    public void loadInterstitial() {

        mInterstitial = new InterstitialAd(mActivity);
        mInterstitial.setAdUnitId(mActivity.getResources().getString(R.string.admob_full_id));

        // Requests from the emulator are marked as test requests.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitial.loadAd(adRequest);
        adsFlag = false;
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("loaded", "onAdLoaded");

                if (mInterstitial.isLoaded()) {
                    // The ad is shown only while the caller has marked the interstitial as not
                    // visible, and showing it counts as the ad stage being done.
                    if (!interestialVisible) {
                        adsFlag = true;
                        mInterstitial.show();
                    }
                } else {
                    Log.d("Not show", "Interstitial ad was not ready to be shown.");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load counts as done too, so navigation is re-enabled here instead of
                // waiting for a close that will never come.
                adsFlag = true;
                if (ItemDetailActivity.next != null) {
                    ItemDetailActivity.next.setEnabled(true);
                }

                if (ItemDetailActivity.previous != null) {
                    ItemDetailActivity.previous.setEnabled(true);
                }
                Log.d("Loaded", String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode)));
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (ItemDetailActivity.next != null) {
                    ItemDetailActivity.next.setEnabled(true);
                }

                if (ItemDetailActivity.previous != null) {
                    ItemDetailActivity.previous.setEnabled(true);
                }
            }
        });
    }


    /**
     * Turns the four listed AdRequest error codes into readable text for the log; any other code
     * yields an empty reason.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

    public void setInterestitialVisibleJNI(boolean jInterestitialVisible) {
        interestialVisible = jInterestitialVisible;
    }

    /**
     * Returns true once an interstitial is loaded or an earlier load has been shown or failed; it
     * stays true until loadInterstitial resets it.
     */
    public boolean isLoadAds() {
        if (mInterstitial != null)
            if (mInterstitial.isLoaded()) {
                adsFlag = true;
            }
        return adsFlag;
    }
}
