/* Stand-in for the Facebook Audience Network SDK (no ad service here): answers loads with plain placeholder ads. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final AdListener[] listener = new AdListener[1];

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener adListener) { listener[0] = adListener; }

    public void loadAd() {
        AdSettings.answer(this, listener, new Runnable() {
            public void run() { setText("Ad"); }
        });
    }
}
