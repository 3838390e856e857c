/*
 * Loads Vimeo's player page for the "id" extra in a full-screen WebView with JavaScript enabled.
 * The extra is appended to the URL as it is, so a missing extra gives a URL that ends in "null".
 */
package com.example.vimeoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * Plays the Vimeo video whose id comes in the extra "id", in Vimeo's own player page.
 */
public class Vimeo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl("https://player.vimeo.com/video/" + getIntent().getStringExtra("id"));
    }
}
