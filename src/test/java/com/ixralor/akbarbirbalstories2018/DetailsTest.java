/*
 * Tests the details screen opened from a latest-list row's info icon. The pager starts at that
 * row, the toolbar moves one page at a time within bounds and also shares and goes back, play
 * chooses the local player or Vimeo by video type, a page's heart toggles the favourite, and each
 * built page fetches its own video. openDetails starts the app, taps the icon, checks the target
 * of the intent that tap started, and then builds ActivityDetails from that intent with setup()
 * and visible().
 */
package com.ixralor.akbarbirbalstories2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.item.ItemHome;
import com.example.localplayer.OpenYouTubePlayerActivity;
import com.example.util.Constant;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class DetailsTest extends AppTest {

    /** Opens the details screen from the info icon of the latest list's row. */
    static ActivityDetails openDetails(int position) throws Exception {
        MainActivity activity = startApp();
        row(activity.recyclerViewLatest, position).findViewById(R.id.infoimg).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetails.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityDetails.class, intent).setup().visible().get();
    }

    /** The built page that shows the video at position. */
    static View page(ActivityDetails details, int position) {
        // Searches the pager's children by title rather than by child index, because the pager's
        // child order need not follow page position. Only pages the pager has built can be found;
        // any other position ends in the AssertionError.
        ViewPager pager = details.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.text);
            if (title.getText().toString().equals(VIDEOS[position][3])) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + VIDEOS[position][3]);
    }

    @Test
    public void theInfoIconOpensTheDetailsAtThatRow() throws Exception {
        ActivityDetails details = openDetails(1);
        // Opened from row 1, so the pager starts on page 1, and that page's textime shows the
        // served duration.
        assertEquals(1, details.viewPager.getCurrentItem());
        assertEquals(VIDEOS[1][5], ((TextView) page(details, 1).findViewById(R.id.textime)).getText().toString());
        // The screen is expected to have added a banner to adLayout and to have set the status bar
        // colour.
        assertTrue(details.adLayout.getChildAt(0) instanceof AdView);
        assertEquals(details.getResources().getColor(R.color.colorPrimaryDark), details.getWindow().getStatusBarColor());
    }

    @Test
    public void theToolbarMovesOnePageClampedSharesAndGoesBack() throws Exception {
        // Starting on page 0 of two: back stays at 0, forward goes to 1, forward again stays at 1,
        // and back returns to 0.
        ActivityDetails details = openDetails(0);
        shadowOf(details).clickMenuItem(R.id.menu_back);
        assertEquals(0, details.viewPager.getCurrentItem());
        shadowOf(details).clickMenuItem(R.id.menu_forwad);
        assertEquals(1, details.viewPager.getCurrentItem());
        shadowOf(details).clickMenuItem(R.id.menu_forwad);
        assertEquals(1, details.viewPager.getCurrentItem());
        shadowOf(details).clickMenuItem(R.id.menu_back);
        assertEquals(0, details.viewPager.getCurrentItem());

        shadowOf(details).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share_msg string followed directly by the package name.
        assertEquals(details.getString(R.string.share_msg) + "com.ixralor.akbarbirbalstories2018",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(details).clickMenuItem(android.R.id.home);
        // The home button finishes the screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void playOpensTheLocalPlayerOrVimeo() throws Exception {
        ActivityDetails details = openDetails(1);
        page(details, 1).findViewById(R.id.imageView4).performClick();
        Intent local = shadowOf(details).getNextStartedActivity();
        assertEquals(Uri.parse("file://" + VIDEOS[1][6]), local.getData());
        // Builds the player from that intent to check that its VideoView got the same URI and was
        // started.
        OpenYouTubePlayerActivity player = Robolectric.buildActivity(OpenYouTubePlayerActivity.class, local).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(local.getData().toString(), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // A server_url video is a web link, which the local player gets as it is.
        Constant.arrayList.get(1).setVideoType("server_url");
        Constant.arrayList.get(1).setVideoLink("http://localhost/khichdi.mp4");
        page(details, 1).findViewById(R.id.imageView4).performClick();
        assertEquals(Uri.parse("http://localhost/khichdi.mp4"), shadowOf(details).getNextStartedActivity().getData());

        // Page 0 is the vimeo video, so the intent should carry its play id as the "id" extra.
        page(details, 0).findViewById(R.id.imageView4).performClick();
        assertEquals(VIDEOS[0][1], shadowOf(details).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theHeartOfAPageAddsAndRemovesTheFavourite() throws Exception {
        ActivityDetails details = openDetails(0);
        // On page 0, the first click should show fav_hover with the add toast, and the second
        // should show fav with the remove toast.
        FloatingActionButton heart = page(details, 0).findViewById(R.id.floatingfav);
        heart.performClick();
        assertEquals(R.drawable.fav_hover, AdapterTest.icon(heart));
        assertEquals(details.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());
        heart.performClick();
        assertEquals(R.drawable.fav, AdapterTest.icon(heart));
        assertEquals(details.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPageFetchesItsVideo() throws Exception {
        ActivityDetails details = openDetails(0);
        // Pages 0 and 1 are built, and each fetch answers with the page's own video.
        waitUntil(() -> details.mListItem.size() == VIDEOS.length);
        // waitUntil returns quietly when it times out, so the size is asserted again here.
        assertEquals(VIDEOS.length, details.mListItem.size());
        for (ItemHome item : details.mListItem) {
            String id = item.getVideoId();
            // Each fetched item must be one of the two served ids. This would fail if a page
            // fetched an unknown id or the screen added the whole list.
            assertTrue(id.equals(VIDEOS[0][0]) || id.equals(VIDEOS[1][0]));
        }
    }
}
