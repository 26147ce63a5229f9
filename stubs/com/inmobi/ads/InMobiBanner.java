/*
 * Stand-in for InMobi's banner, which is not served here: a plain View that the layouts declare
 * as the banner's place. It shows no ads, so its refresh settings change nothing.
 */
package com.inmobi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InMobiBanner extends View {

	public InMobiBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshInterval(int seconds) {
	}

	public void setEnableAutoRefresh(boolean enable) {
	}
}
