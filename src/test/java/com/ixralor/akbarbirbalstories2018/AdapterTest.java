/*
 * Taps rows and hearts in the two lists of the launched app, then checks which activity was asked
 * to start and which drawable and toast followed. Each test gets a fresh MainActivity from
 * startApp, served by the test backend. tap returns the next started intent, which is null when
 * the tap started nothing.
 */
package com.ixralor.akbarbirbalstories2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.util.Constant;
import com.example.vimeoplayer.Vimeo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AdapterTest extends AppTest {

    static int icon(ImageView view) {
        // Compares the resource id the drawable was created from rather than its pixels, so the
        // result can be checked against R.drawable.fav or fav_hover.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Intent tap(MainActivity activity, RecyclerView list, int position) {
        // Clicks the row's rootLayout and then takes the next started intent off the shadow's
        // queue, so a later call does not see the same intent again.
        row(list, position).findViewById(R.id.rootLayout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowTapsOfBothListsPlayTheRowsVideoInVimeo() throws Exception {
        MainActivity activity = startApp();
        for (RecyclerView list : new RecyclerView[]{activity.recyclerViewHome, activity.recyclerViewLatest}) {
            // Row 0 is the vimeo video in both lists, so each tap should target Vimeo.
            Intent intent = tap(activity, list, 0);
            assertEquals(Vimeo.class.getName(), intent.getComponent().getClassName());
            // Builds Vimeo from the tap's own intent to check that the page it loads ends with the
            // row's play id.
            Vimeo vimeo = Robolectric.buildActivity(Vimeo.class, intent).setup().get();
            ViewGroup content = vimeo.findViewById(android.R.id.content);
            assertEquals("https://player.vimeo.com/video/" + VIDEOS[0][1], shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        }
    }

    @Test
    public void everyThirdTapOpensThePlayerOnlyAfterTheInterstitialFails() throws Exception {
        MainActivity activity = startApp();
        assertEquals(VIDEOS[0][1], tap(activity, activity.recyclerViewHome, 0).getStringExtra("id"));
        assertEquals(VIDEOS[0][1], tap(activity, activity.recyclerViewHome, 0).getStringExtra("id"));
        // The third tap starts nothing at once. The stub interstitial's failure is only posted to
        // the main looper at this point.
        assertNull(tap(activity, activity.recyclerViewHome, 0));
        // Running the posted failure callback is what lets the player start, with the same id as
        // the first two taps.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VIDEOS[0][1], shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // With the interstitial switched off, three taps in a row each start the player.
        // restoreSettings switches it back on after the test.
        Constant.SAVE_ADS_FULL_ON_OFF = "false";
        for (int i = 0; i < 3; i++) {
            assertEquals(VIDEOS[0][1], tap(activity, activity.recyclerViewLatest, 0).getStringExtra("id"));
        }
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() throws Exception {
        MainActivity activity = startApp();
        // Row 1 is the local video, and the test expects it to start out as not a favourite.
        ImageView homeHeart = row(activity.recyclerViewHome, 1).findViewById(R.id.image_listfav);
        assertEquals(R.drawable.fav, icon(homeHeart));

        homeHeart.performClick();
        assertEquals(R.drawable.fav_hover, icon(homeHeart));
        assertEquals(activity.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());

        // A new bind shows the stored state, and the latest list's heart removes it.
        activity.recyclerViewLatest.getAdapter().notifyDataSetChanged();
        // Idling one second of clock lets the rebind and layout finish, so row 1 has a bound
        // holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView latestHeart = row(activity.recyclerViewLatest, 1).findViewById(R.id.image_listfav);
        assertEquals(R.drawable.fav_hover, icon(latestHeart));
        latestHeart.performClick();
        assertEquals(R.drawable.fav, icon(latestHeart));
        assertEquals(activity.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());
    }
}
