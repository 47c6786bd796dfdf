/*
 * Holds the ad settings read by the AdmobAds classes: ad unit ids, on/off switches and the exit-ad
 * interval.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Config;

public class Config {


    public static final String MORE_APP_LINK = "https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/";


    public static final String APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String BANNER_ID = "YOUR_ADMOB_BANNER_ID";

    /************* CHANGE BOOLEAN CODES FOR ENABLE OR DISABLE THE ADS **************/


     public static Boolean SHOW_BANNER = true;
     public static Boolean SHOW_INTERSTITIAL = true;


    /**
     * OnbackPressedAds shows the exit ad once the stored back-press count reaches this value.
     */
    public static final int ADS_EXIT_INTERVAL = 2;
}
