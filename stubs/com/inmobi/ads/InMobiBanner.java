/*
 * Stand-in for InMobi's banner, which is not served here: a plain View that the layouts declare
 * as the banner's place. It keeps its refresh settings and shows no ads.
 */
package com.inmobi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InMobiBanner extends View {

	private int refreshInterval;
	private boolean autoRefresh;

	public InMobiBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshInterval(int seconds) {
		refreshInterval = seconds;
	}

	public void setEnableAutoRefresh(boolean enable) {
		autoRefresh = enable;
	}
}
