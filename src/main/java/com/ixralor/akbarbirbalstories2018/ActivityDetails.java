/*
 * Shows a swipeable detail page for each video in the shared Constant.arrayList, opening at the
 * index passed in the launching intent. The inner pager adapter builds each page: it shows the
 * thumbnail, title, duration and an HTML description, toggles a favourite row through
 * DatabaseHelper, and starts playback according to the item's video type. Vimeo playback goes
 * through checkForAds, which counts taps in AD_COUNT and may show an interstitial before opening
 * the Vimeo screen. Each page build also starts a getSingleVideo task when online, which parses
 * that video's JSON into mListItem. The toolbar menu steps the pager back or forward, shares the
 * app and handles the up arrow.
 */
package com.ixralor.akbarbirbalstories2018;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.db.DatabaseHelper;
import com.example.item.ItemHome;
import com.example.localplayer.OpenYouTubePlayerActivity;
import com.example.util.Constant;
import com.example.util.JsonUtils;
import com.example.vimeoplayer.Vimeo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetails extends AppCompatActivity {

    /**
     * Filled only by getSingleVideo.onPostExecute, one ItemHome per object in the "VIMEO_APP"
     * array; the pages themselves read Constant.arrayList, not this list.
     */
    ArrayList<ItemHome> mListItem;

    /**
     * Starting page index from the intent, later overwritten by the menu handlers with the page
     * they move to; distinct from the adapter's own position parameter.
     */
    int position;
    ViewPager viewPager;

    /**
     * Index of the last item in Constant.arrayList, fixed once in onCreate; it is -1 when the list
     * is empty.
     */
    int LAST_POSITION;
    LinearLayout adLayout;
    DatabaseHelper databaseHelper;

    private InterstitialAd mInterstitial;
    JsonUtils jsonUtils;
    /**
     * Counts Vimeo play taps since the last interstitial; reset to zero each time it reaches the
     * configured click count.
     */
    private int AD_COUNT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so this and
        // the fullscreen flag come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.app_name));
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        mListItem = new ArrayList<>();

        viewPager = findViewById(R.id.viewPager);

        adLayout = findViewById(R.id.adview);

        //SHOW ADS IN APP
        if (JsonUtils.personalization_ad) {
            JsonUtils.showPersonalizedAds(adLayout, ActivityDetails.this);
        } else {
            JsonUtils.showNonPersonalizedAds(adLayout, ActivityDetails.this);
        }
        //END

        databaseHelper = new DatabaseHelper(getApplicationContext());

        // Defaults to the first page when the caller passes no "POSITION_ID" extra.
        position = getIntent().getIntExtra("POSITION_ID", 0);

        // Example: five items give LAST_POSITION 4.
        LAST_POSITION = Constant.arrayList.size() - 1;

        ImagePagerAdapter adapter = new ImagePagerAdapter();

        viewPager.setAdapter(adapter);

        // Must come after setAdapter, since ViewPager ignores setCurrentItem while it has no
        // adapter.
        viewPager.setCurrentItem(position);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //MenuInflater must be called to show menu
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Respond to a click on the "Back" menu option
            case R.id.menu_back:
                // Reads the pager's current page rather than the stored field, so swipes made
                // since the last tap are counted; stepping back from page 0 gives -1, which is
                // floored to 0.
                position = viewPager.getCurrentItem();
                position = position - 1;
                if (position < 0) {
                    position = 0;
                }

                viewPager.setCurrentItem(position);

                return true;

            // Respond to a click on the "Forward" menu option
            case R.id.menu_forwad:
                // Also starts from the pager's current page, then asks for the next one.
                position = viewPager.getCurrentItem();
                position = position + 1;
                if (position == LAST_POSITION) {
                    position = LAST_POSITION;
                }

                viewPager.setCurrentItem(position);

                return true;

            // Respond to a click on the "Share" menu option
            case R.id.menu_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is the share message with the package name appended directly
                // after it.
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);

                return true;

            // The toolbar's up arrow acts like the system back button and leaves this screen.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one page per entry of Constant.arrayList; each page's view is also its key object for
     * the pager.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater = getLayoutInflater();

        public ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            // Reads the shared list's size on every call, so the page count follows that list
            // directly.
            return Constant.arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the key, so a plain equality
            // check matches a view to its page.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView in instantiateItem when the pager discards a page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {

            // Inflated without attaching, because the view is added to the container by hand at
            // the end of this method.
            View imageLayout = inflater.inflate(R.layout.row_details_item, view, false);

            ImageView thumbnail = imageLayout.findViewById(R.id.image);
            TextView title = imageLayout.findViewById(R.id.text);
            TextView time = imageLayout.findViewById(R.id.textime);

            WebView desc = imageLayout.findViewById(R.id.txt_desc);

            ImageView play = imageLayout.findViewById(R.id.imageView4);

            final FloatingActionButton float_fav = imageLayout.findViewById(R.id.floatingfav);

            // All three known types load the thumbnail the same way with a placeholder; any other
            // type string loads no image into the thumbnail.
            if (Constant.arrayList.get(position).getVideoType().equals("local")) {

                Picasso.with(ActivityDetails.this)
                        .load(Constant.arrayList.get(position).getVideoImage()).placeholder(R.drawable.placeholder_169)
                        .into(thumbnail);

            } else if (Constant.arrayList.get(position).getVideoType().equals("server_url")) {

                Picasso.with(ActivityDetails.this)
                        .load(Constant.arrayList.get(position).getVideoImage()).placeholder(R.drawable.placeholder_169)
                        .into(thumbnail);

            } else if (Constant.arrayList.get(position).getVideoType().equals("vimeo")) {


                Picasso.with(ActivityDetails.this)
                        .load(Constant.arrayList.get(position).getVideoImage())
                        .placeholder(R.drawable.placeholder_169)
                        .into(thumbnail);
            }

            title.setText(Constant.arrayList.get(position).getVideoTitle());
            time.setText(Constant.arrayList.get(position).getVideoTime());


            // A fully transparent background lets the layout behind show through the WebView, and
            // turning off focus keeps it from taking focus.
            desc.setBackgroundColor(Color.argb(0, 0, 0, 0));
            desc.setFocusableInTouchMode(false);
            desc.setFocusable(false);
            WebSettings webSettings = desc.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            
        // Wraps the raw description HTML in a page that loads Lato from the app's assets and
        // renders white, justified text.
        String text = "<html><head>"
            + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Lato-Regular.ttf\")}body{font-family: MyFont;color: #FFFFFF;text-align:justify}"
            + "</style></head>"
            + "<body>"
            + Constant.arrayList.get(position).getVideoDesc()
            + "</body></html>";

            // With a null base URL the description is loaded as inline data, and the font is
            // referenced by its absolute android_asset URL.
            desc.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);

            // The listener captures this method's final position parameter, so each page plays its
            // own item whatever page is current.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.arrayList.get(position).getVideoType().equals("local")) {

                        //OPEN VIDEO IN LOCAL PLAYER
                          Intent in = new Intent(null, Uri.parse("file://" + Constant.arrayList.get(position).getVideoLink()),
                                 ActivityDetails.this, OpenYouTubePlayerActivity.class);
                         startActivity(in);

                    } else if (Constant.arrayList.get(position).getVideoType().equals("server_url")) {

                        //OPEN VIDEO IN LOCAL PLAYER
                          Intent in = new Intent(null, Uri.parse(Constant.arrayList.get(position).getVideoLink()),
                                 ActivityDetails.this, OpenYouTubePlayerActivity.class);
                         startActivity(in);

                    } else if (Constant.arrayList.get(position).getVideoType().equals("vimeo")) {

                        // Vimeo items are the only type routed through the ad counter.
                        checkForAds(position);
                    }
                }
            });

            // Sets the starting icon from whether the database already holds this video's id.
            if (databaseHelper.getFavouriteById(Constant.arrayList.get(position).getVideoId())) {
                float_fav.setImageResource(R.drawable.fav_hover);
            } else {
                float_fav.setImageResource(R.drawable.fav);
            }

            float_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentValues values = new ContentValues();

                    // The database is queried again at click time rather than trusting the icon,
                    // so repeated taps alternate between removing and adding.
                    if (databaseHelper.getFavouriteById(Constant.arrayList.get(position).getVideoId())) {
                        databaseHelper.removeFavouriteById(Constant.arrayList.get(position).getVideoId());
                        float_fav.setImageResource(R.drawable.fav);
                        Toast.makeText(ActivityDetails.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                    } else {

                        // Copies every field of the item into the "favourite" row, so favourites
                        // carry the full item data.
                        values.put("id", Constant.arrayList.get(position).getVideoId());
                        values.put("title", Constant.arrayList.get(position).getVideoTitle());
                        values.put("image", Constant.arrayList.get(position).getVideoImage());
                        values.put("type", Constant.arrayList.get(position).getVideoType());
                        values.put("time", Constant.arrayList.get(position).getVideoTime());
                        values.put("catname", Constant.arrayList.get(position).getVideoCategory());
                        values.put("playid", Constant.arrayList.get(position).getVideoPlayId());
                        values.put("url", Constant.arrayList.get(position).getVideoLink());
                        values.put("desc", Constant.arrayList.get(position).getVideoDesc());

                        databaseHelper.addFavourite("favourite", values, null);
                        float_fav.setImageResource(R.drawable.fav_hover);
                        Toast.makeText(ActivityDetails.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                    }
                }

            });
            // Each page build fetches its video's details when online; offline, only the list data
            // is shown.
            if (JsonUtils.isNetworkAvailable(ActivityDetails.this)) {
                new getSingleVideo().execute(Constant.SINGLE_VIDEO_URL + Constant.arrayList.get(position).getVideoId());
            }
            // Index 0 puts the new page first among the container's children.
            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }

    /**
     * Opens the Vimeo player for the given item, first loading an interstitial when ads are on,
     * the user is not ad-free, and this tap reaches the configured count.
     */
    private void checkForAds(int position) {
       /// perform your own tasks for Ads
        if (Constant.SAVE_ADS_FULL_ON_OFF.equals("true") && !Constant.isAdFree) {
            AD_COUNT = AD_COUNT + 1;
            // Example: with SAVE_ADS_CLICK "3", taps one and two go straight to the player, and
            // tap three resets the count and loads an ad; a non-numeric value makes parseInt
            // throw.
            if (AD_COUNT == Integer.parseInt(Constant.SAVE_ADS_CLICK)) {
                AD_COUNT = 0;

                // A new InterstitialAd is created for each ad shown, and mInterstitial holds only
                // the latest one.
                mInterstitial = new InterstitialAd(ActivityDetails.this);
                mInterstitial.setAdUnitId(Constant.SAVE_ADS_FULL_ID);
                AdRequest adRequest;
                // When personalized ads are off, the "npa" extra set to "1" asks AdMob for a
                // non-personalized ad.
                if (JsonUtils.personalization_ad) {
                    adRequest = new AdRequest.Builder()
                            .build();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");

                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }
                mInterstitial.loadAd(adRequest);
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Shows the ad as soon as it has loaded; the player then opens from
                        // onAdClosed.
                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // After the user dismisses the ad, playback continues with the item's play
                        // id.
                        Intent intent_vimeo = new Intent(ActivityDetails.this, Vimeo.class);
                        intent_vimeo.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
                        startActivity(intent_vimeo);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // If the ad fails to load, the player opens anyway, so a tap always ends
                        // in playback.
                        Intent intent_vimeo = new Intent(ActivityDetails.this, Vimeo.class);
                        intent_vimeo.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
                        startActivity(intent_vimeo);
                    }
                });
            } else {
                // Below the click threshold: open the player with no ad.
                Intent intent_vimeo = new Intent(ActivityDetails.this, Vimeo.class);
                intent_vimeo.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
                startActivity(intent_vimeo);
            }
        } else {
            // Ads are off or the user is ad-free: open the player directly.
            Intent intent_vimeo = new Intent(ActivityDetails.this, Vimeo.class);
            intent_vimeo.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
            startActivity(intent_vimeo);
        }

    }

    /**
     * Downloads one video's JSON from the URL passed as the first argument and parses it on the
     * main thread.
     */
    private class getSingleVideo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Runs off the main thread; only the first argument is used.
            return JsonUtils.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty response skips both parsing and displayData.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("VIMEO_APP");
                    JSONObject objJson = null;
                    for (int j = 0; j < jsonArray.length(); j++) {
                        objJson = jsonArray.getJSONObject(j);
                        ItemHome objItem = new ItemHome();


                        objItem.setVideoId(objJson.getString("id"));
                        objItem.setVideoPlayId(objJson.getString("video_id"));
                        // Spaces in the thumbnail URL are percent-encoded so the image loader gets
                        // a usable address.
                        objItem.setVideoImage(objJson.getString("video_thumbnail_b").replace(" ","%20"));
                        objItem.setVideoCategory(objJson.getString("category_name"));
                        objItem.setVideoLink(objJson.getString("video_url"));
                        objItem.setVideoTime(objJson.getString("video_duration"));
                        objItem.setVideoTitle(objJson.getString("video_title"));
                        objItem.setVideoType(objJson.getString("video_type"));
                        objItem.setVideoDesc(objJson.getString("video_description"));

                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed object stops the loop; items parsed before it
                    // stay in mListItem.
                    e.printStackTrace();
                }
                // Called after the try block, so it runs whether or not parsing threw.
                displayData();
            }
        }
    }

    private void displayData() {
    }

}
