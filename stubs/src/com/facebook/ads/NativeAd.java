/* Stand-in for the Facebook Audience Network SDK (no ad service here): answers loads with plain placeholder ads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {
    private final AdListener[] listener = new AdListener[1];
    private boolean loaded;
    /** Clicks reported through the registered view. */
    public int clicks;

    public static class Image {
        private final String url;

        Image(String url) { this.url = url; }

        public String getUrl() { return url; }
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) { listener[0] = adListener; }

    public void loadAd() {
        AdSettings.answer(this, listener, new Runnable() {
            public void run() { loaded = true; }
        });
    }

    public String getAdTitle() { return loaded ? "Sponsored" : null; }

    public String getAdBody() { return loaded ? "A placeholder ad" : null; }

    public String getAdCallToAction() { return loaded ? "Learn more" : null; }

    /**
     * These three images always carry a null URL here, loaded or not, while the SDK gives image
     * URLs for a loaded ad.
     */
    public Image getAdChoicesIcon() { return new Image(null); }

    public Image getAdCoverImage() { return new Image(null); }

    public Image getAdIcon() { return new Image(null); }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clicks++;
                if (listener[0] != null) listener[0].onAdClicked(NativeAd.this);
            }
        });
    }
}
