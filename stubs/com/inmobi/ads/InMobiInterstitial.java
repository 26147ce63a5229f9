/*
 * Stand-in for InMobi's interstitial, which is not served here: it keeps its placement and
 * listener. It loads and shows no ads, so the listener is never called.
 */
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

public class InMobiInterstitial {

	private final long placementId;
	private final InterstitialAdListener listener;

	public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
		this.placementId = placementId;
		this.listener = listener;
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
