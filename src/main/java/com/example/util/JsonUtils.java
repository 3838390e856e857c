/*
 * Static helpers called by the screens: a connectivity check, a blocking HTTP GET that returns the
 * response body as text, and banner setup that adds a new AdView to a given layout and loads it
 * with a personalized or a non-personalized request. The one instance method uses the stored
 * Context to switch a window to right-to-left when the isRTL resource is true.
 */
package com.example.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixralor.akbarbirbalstories2018.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

    /**
     * Used only to read the isRTL resource in forceRTLIfSupported.
     */
    private Context _context;

    // Chooses personalized (true) or non-personalized (false) ads.
    public static boolean personalization_ad = false;

    public JsonUtils(Context context) {
        this._context = context;
    }

    public void forceRTLIfSupported(Window window) {
        // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices keep their
        // default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (_context.getResources().getBoolean(R.bool.isRTL)) {
                window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
    }

    public static void showPersonalizedAds(LinearLayout mAdViewLayout, Activity context) {
        showBanner(mAdViewLayout, context, new AdRequest.Builder().build());
    }

    public static void showNonPersonalizedAds(LinearLayout mAdViewLayout, Activity context) {
        Bundle extras = new Bundle();
        // In Mobile Ads, npa set to "1" asks for non-personalized ads. It is passed to the AdMob
        // network by being keyed to its adapter class.
        extras.putString("npa", "1");
        showBanner(mAdViewLayout, context, new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
    }

    /**
     * Every call adds a fresh AdView, so calling it twice for the same layout leaves two banners
     * there. The unit id is read from Constant at call time.
     */
    private static void showBanner(LinearLayout mAdViewLayout, Activity context, AdRequest adRequest) {
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(Constant.SAVE_ADS_BANNER_ID);
        mAdViewLayout.addView(mAdView);
        mAdView.loadAd(adRequest);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and isConnected is false
        // while a network is still connecting. Either case returns false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Returns the body of a GET on url, or null when the request fails.
    public static String getJSONString(String url) {
        try {
            // This call blocks, so it must run off the main thread, as MainActivity's AsyncTask
            // does; Android refuses network access on the main thread. A malformed URL or an
            // unreachable host falls into the catch and gives null.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // getInputStream throws when the status is an HTTP error such as 500, so a server
                // error also ends in the catch and returns null.
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the body in 8 KB chunks until read returns -1 at the end of the stream.
                // The bytes are decoded only once, at the end, so a multibyte UTF-8 character
                // split across two chunks still comes out whole.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // Runs on success and also when reading fails, before the catch turns that failure
                // into null.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
