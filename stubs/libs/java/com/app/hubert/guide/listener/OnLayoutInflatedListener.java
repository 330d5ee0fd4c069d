// Stand-in for OnLayoutInflatedListener of the NewbieGuide library (com.app.hubert.guide), which no
// registry here serves. Called with a guide page's inflated layout before the page shows.
package com.app.hubert.guide.listener;

import android.view.View;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view);
}
