/*
 * Shows an InMobi interstitial ad on some calls, using a static counter shared by all callers to
 * choose which ones. When the counter is a multiple of ten, it initialises the InMobi SDK, builds
 * an interstitial whose listener callbacks all do nothing, and makes calls on it through
 * SecureMethod.secureAccess; the last call runs only if the one before it returns true. Every call
 * then increments the counter and logs it.
 */
package com.ixtetra.freebabynames;

import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.velteria.security.SecureStrings;

import java.util.Map;

public class Interstial_Ad
{
    /**
     * Starts at zero, so the very first call shows an ad; after that the 11th, 21st and later
     * calls do, since the check sees 10, 20 and so on.
     */
    public static int count = 0;
    public static void showAd(Context context)
    {
        // Only every tenth call sets up and shows an interstitial
        if (count % 10 == 0)
        {
            InMobiSdk.init(context, SecureStrings.getString(2832));
            // InMobi placement id
            InMobiInterstitial interstitialAd = new InMobiInterstitial(context, 0L, new InMobiInterstitial.InterstitialAdListener() {

                // Every callback is empty, so load failures, display and dismissal have no effect
                // on the app.
                @Override
                public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                }

                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                }

                @Override
                public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                }

            });

            SecureDebugInfo.secureLog(SecureStrings.getString(2833), SecureStrings.getString(2834));
            SecureMethod.secureAccess(SecureMethod.getValues(interstitialAd), SecureStrings.getString(2835), SecureStrings.getString(2836), SecureStrings.getString(2837));
            // The result is cast to Boolean and compared with true, which decides whether the next
            // call runs.
            if ((Boolean) SecureMethod.secureAccess(SecureMethod.getValues(interstitialAd), SecureStrings.getString(2838), SecureStrings.getString(2839), SecureStrings.getString(2840)) == true)
            {
                SecureMethod.secureAccess(SecureMethod.getValues(interstitialAd), SecureStrings.getString(2841), SecureStrings.getString(2842), SecureStrings.getString(2843));
            }
            // Logs the counter before the increment below, so the value shown is the one that
            // passed the check.
            SecureDebugInfo.secureLog(SecureStrings.getString(2844), SecureStrings.getString(2845)+count);
        }
        // Runs on every call, whether or not an ad was set up.
        count++;
        SecureDebugInfo.secureLog(SecureStrings.getString(2846), SecureStrings.getString(2847)+count);
    }
}
