/*
 * Checks that both lists show every served video in VIDEOS order, with title and category, and
 * that the home list's row 1 shows its duration.
 */
package com.ixralor.akbarbirbalstories2018;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void bothListsShowTheServedVideosInOrder() throws Exception {
        MainActivity activity = startApp();
        for (RecyclerView list : new RecyclerView[]{activity.recyclerViewHome, activity.recyclerViewLatest}) {
            // Both lists should have the same count, because both adapters are built from the one
            // parsed list.
            assertEquals(VIDEOS.length, list.getAdapter().getItemCount());
            for (int i = 0; i < VIDEOS.length; i++) {
                assertEquals(VIDEOS[i][3], ((TextView) row(list, i).findViewById(R.id.text)).getText().toString());
                assertEquals(VIDEOS[i][4], ((TextView) row(list, i).findViewById(R.id.textcat)).getText().toString());
            }
        }
        assertEquals(VIDEOS[1][5], ((TextView) row(activity.recyclerViewHome, 1).findViewById(R.id.textime)).getText().toString());
    }
}
