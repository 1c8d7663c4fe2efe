/* Stand-in for the Appnext SDK (no ad service here): answers loads with plain placeholder ads. */
package com.appnext.appnextsdk.API;

public class AppnextAd {
    private final String title;

    AppnextAd(String title) { this.title = title; }

    public String getAdTitle() { return title; }

    public String getAdDescription() { return "A placeholder app"; }

    public String getWideImageURL() { return null; }

    public String getImageURL() { return null; }
}
