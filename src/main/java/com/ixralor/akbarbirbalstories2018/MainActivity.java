/*
 * Launch screen that sets up two vertical lists and, if a network is up, starts a background fetch
 * of LATEST_URL. When the body arrives on the main thread it is parsed into mListItem, and then
 * both lists get adapters over that same list. With no network, a failed request or an empty body,
 * no adapter is ever set and both lists stay blank.
 */
package com.ixralor.akbarbirbalstories2018;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.adapter.HomeAdapter;
import com.example.adapter.LatestAdapter;
import com.example.item.ItemHome;
import com.example.util.Constant;
import com.example.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: fetches the video list from the backend and shows it in the home list and the
 * latest list.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Passed to both adapters, so both lists are built from the same items in the same order.
     */
    ArrayList<ItemHome> mListItem;
    RecyclerView recyclerViewHome, recyclerViewLatest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mListItem = new ArrayList<>();

        recyclerViewHome = findViewById(R.id.recyclerView_home);
        recyclerViewHome.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLatest = findViewById(R.id.recyclerView_latest);
        recyclerViewLatest.setLayoutManager(new LinearLayoutManager(this));

        // The check happens only here. If the device is offline when the screen is created,
        // nothing retries the fetch later.
        if (JsonUtils.isNetworkAvailable(MainActivity.this)) {
            new getLatest().execute(Constant.LATEST_URL);
        }
    }

    /**
     * Fetches the list JSON and parses the items under the "VIMEO_APP" key into mListItem.
     */
    private class getLatest extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            // Runs on a worker thread. It returns null when the request fails.
            return JsonUtils.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null body (request failed) or an empty body skips both parsing and display.
            if (result != null && result.length() != 0) {
                try {
                    // The root must be an object holding an array under VIMEO_APP. If that key is
                    // missing, this throws and no items are added.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("VIMEO_APP");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject objJson = jsonArray.getJSONObject(j);
                        ItemHome objItem = new ItemHome();

                        // getString throws when a key is missing, which ends the loop at that
                        // item. Items parsed before it stay in mListItem. For example, if the
                        // third item lacks video_type, the first two are still shown.
                        objItem.setVideoId(objJson.getString("id"));
                        objItem.setVideoPlayId(objJson.getString("video_id"));
                        // Only spaces are encoded for the image URL; other characters are left as
                        // they are.
                        objItem.setVideoImage(objJson.getString("video_thumbnail_b").replace(" ", "%20"));
                        objItem.setVideoCategory(objJson.getString("category_name"));
                        objItem.setVideoLink(objJson.getString("video_url"));
                        objItem.setVideoTime(objJson.getString("video_duration"));
                        objItem.setVideoTitle(objJson.getString("video_title"));
                        objItem.setVideoType(objJson.getString("video_type"));
                        objItem.setVideoDesc(objJson.getString("video_description"));

                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits inside the non-empty check, so it also runs after a JSONException and
                // shows whatever was parsed, possibly nothing.
                displayData();
            }
        }
    }

    private void displayData() {
        // Each call builds new adapters over the current contents of mListItem.
        recyclerViewHome.setAdapter(new HomeAdapter(MainActivity.this, mListItem));
        recyclerViewLatest.setAdapter(new LatestAdapter(MainActivity.this, mListItem));
    }
}
