/* Stand-in for the Google Mobile Ads SDK (AdMob; no ad service here): answers loads with plain placeholder ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    private final AdListener[] listener = new AdListener[1];

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) { listener[0] = adListener; }

    public void loadAd(AdRequest request) {
        request.answer(listener, new Runnable() {
            public void run() { setText("Ad"); }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
