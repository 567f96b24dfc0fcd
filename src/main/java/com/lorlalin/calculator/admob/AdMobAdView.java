/*
 * Creates one shared, initially hidden banner view, shows it once an ad loads, and queues delayed
 * reloads after failures. adView stays null until init runs, and each call replaces it and resets
 * the retry count.
 */
package com.lorlalin.calculator.admob;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobAdView {

    private final static String bannerAD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static AdView adView;

    private static int attempt = 0;

    public static void init(Context mcontext) {

        adView = new AdView(mcontext);
        adView.setAdUnitId(bannerAD_ID);
        attempt = 0;

        adView.setAdSize(AdSize.SMART_BANNER);

        AdRequest request = new AdRequest.Builder().build();
        // Kept hidden until onAdLoaded, so no empty banner space shows while loading or after a
        // failure.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // Retry the load a few times, 15 seconds apart
                if (attempt < 5) {
                    Handler retryHandler = new Handler();
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adView.loadAd(request);
                        }
                    }, 15000);
                }
                // The counter is raised after the check, so failures at counts 0 through 4 each
                // queue one reload, five in all. From the sixth failure on, no more reloads are
                // scheduled.
                attempt = attempt + 1;
            }
        });

        adView.loadAd(request);

    }

}
