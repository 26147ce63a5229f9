/*
 * Stand-in for InMobi's interstitial, which is not served here: it loads and shows no ads,
 * so the listener it is given is never called.
 */
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

public class InMobiInterstitial {

	public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
	}

	public interface InterstitialAdListener {
		void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

		void onAdLoadSucceeded(InMobiInterstitial ad);

		void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

		void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

		void onAdDisplayed(InMobiInterstitial ad);

		void onAdDismissed(InMobiInterstitial ad);

		void onUserLeftApplication(InMobiInterstitial ad);
	}
}
