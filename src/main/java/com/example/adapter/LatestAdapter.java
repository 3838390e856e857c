/*
 * Binds ItemHome videos to row_latest_item rows, showing title, category, a Picasso thumbnail, a
 * favourite toggle and an info icon. Tapping a row goes through checkForAds. That method counts
 * taps for this adapter and, on every SAVE_ADS_CLICK-th tap, shows an AdMob interstitial before
 * starting the Vimeo activity. Tapping the info icon opens ActivityDetails instead. Both paths
 * first copy dataList into the static Constant.arrayList, so the index they pass is read against
 * that shared list. Favourite state is read from DatabaseHelper on each bind and on each toggle.
 */
package com.example.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.db.DatabaseHelper;
import com.example.item.ItemHome;
import com.example.util.Constant;
import com.example.util.JsonUtils;
import com.example.vimeoplayer.Vimeo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixralor.akbarbirbalstories2018.ActivityDetails;
import com.ixralor.akbarbirbalstories2018.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LatestAdapter extends RecyclerView.Adapter<LatestAdapter.ItemRowHolder> {

    /**
     * Kept by reference and read by position; getItemCount treats null as empty.
     */
    private ArrayList<ItemHome> dataList;
    private Context mContext;
    /**
     * A single helper created in the constructor and used by every row for favourite reads and
     * writes.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Replaced by each tap that reaches the ad threshold.
     */
    private InterstitialAd mInterstitial;
    /**
     * Tap counter for checkForAds. It lives with this adapter instance and restarts at zero when a
     * new adapter is created.
     */
    private  int AD_COUNT = 0;

    public LatestAdapter(Context context, ArrayList<ItemHome> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        databaseHelper = new DatabaseHelper(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_latest_item, parent, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, final int position) {

        // position is final so the listeners below can later use it as the index into
        // Constant.arrayList.
        final ItemHome singleItem = dataList.get(position);
        holder.text.setText(singleItem.getVideoTitle());
        holder.txtcatname.setText(singleItem.getVideoCategory());

        // getVideoType must be non-null. The three known types load the same way. An unknown type
        // skips the load and the ImageView keeps what it had.
        if (singleItem.getVideoType().equals("local")) {
            Picasso.with(mContext).load(singleItem.getVideoImage())
                    .placeholder(R.drawable.placeholder_169)
                    .into(holder.image);
        } else if (singleItem.getVideoType().equals("server_url")) {
            Picasso.with(mContext).load(singleItem.getVideoImage())
                    .placeholder(R.drawable.placeholder_169)
                    .into(holder.image);
        } else if (singleItem.getVideoType().equals("vimeo")) {
            Picasso.with(mContext).load(singleItem.getVideoImage())
                    .placeholder(R.drawable.placeholder_169)
                    .into(holder.image);
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All ad counting and player launching is handed to checkForAds.
                checkForAds(position);
            }
        });

        holder.INFO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityDetails receives only the index, so the shared list must hold this
                // adapter's items before the activity starts.
                Constant.arrayList.clear();
                Constant.arrayList.addAll(dataList);
                Intent intent = new Intent(mContext, ActivityDetails.class);
                intent.putExtra("POSITION_ID", position);
                mContext.startActivity(intent);

            }
        });

        // Recycled rows take their icon from the database on each bind rather than from the
        // previous item.
        if (databaseHelper.getFavouriteById(singleItem.getVideoId())) {
            holder.img_fav.setImageResource(R.drawable.fav_hover);
        } else {
            holder.img_fav.setImageResource(R.drawable.fav);
        }

        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                // Re-reads the database on tap so the toggle matches what is stored, not the
                // current icon.
                if (databaseHelper.getFavouriteById(singleItem.getVideoId())) {
                    databaseHelper.removeFavouriteById(singleItem.getVideoId());
                    holder.img_fav.setImageResource(R.drawable.fav);
                    Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    // Columns of the favourite row, keyed by video id, holding every field needed
                    // to rebuild the item from storage.
                    values.put("id", singleItem.getVideoId());
                    values.put("title", singleItem.getVideoTitle());
                    values.put("image", singleItem.getVideoImage());
                    values.put("type", singleItem.getVideoType());
                    values.put("time", singleItem.getVideoTime());
                    values.put("catname", singleItem.getVideoCategory());
                    values.put("playid", singleItem.getVideoPlayId());
                    values.put("url", singleItem.getVideoLink());
                    values.put("desc", singleItem.getVideoDesc());
                    databaseHelper.addFavourite("favourite", values, null);
                    holder.img_fav.setImageResource(R.drawable.fav_hover);
                    Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public ImageView image, img_fav, INFO;
        public TextView txtcatname, text;
        public LinearLayout lyt_parent;

        public ItemRowHolder(View itemView) {
            super(itemView);

            // Views, including the info icon, are found once per inflated row.
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            lyt_parent = itemView.findViewById(R.id.rootLayout);
            txtcatname = itemView.findViewById(R.id.textcat);
            INFO = itemView.findViewById(R.id.infoimg);
            img_fav = itemView.findViewById(R.id.image_listfav);

        }
    }

    // Show an interstitial every SAVE_ADS_CLICK taps before opening the player
    private void checkForAds(final int position) {
        // Ads apply only when the flag string equals "true" and the user is not ad free. Otherwise
        // the counter is left alone and the player opens directly.
        if (Constant.SAVE_ADS_FULL_ON_OFF.equals("true") && !Constant.isAdFree) {
            AD_COUNT++;
            // SAVE_ADS_CLICK must parse as an integer. With "2", the first tap opens the player,
            // the second resets AD_COUNT to 0 and requests an interstitial, and the third opens
            // the player again.
            if (AD_COUNT == (Integer.parseInt(Constant.SAVE_ADS_CLICK))) {
                AD_COUNT = 0;
                mInterstitial = new InterstitialAd(mContext);
                mInterstitial.setAdUnitId(Constant.SAVE_ADS_FULL_ID);
                AdRequest adRequest;

                // When personalization is off, the npa extra set to "1" requests non-personalized
                // ads from AdMob.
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

                // The player is started from this listener, after the ad closes or when loading
                // fails, so a failed ad still leads to the video.
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The ad is shown only once it reports that it has loaded.
                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Refills the shared static list from this adapter so the position
                        // captured at bind indexes this adapter's items.
                        Constant.arrayList.clear();
                        Constant.arrayList.addAll(dataList);
                        Intent intent = new Intent(mContext, Vimeo.class);
                        intent.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Constant.arrayList.clear();
                        Constant.arrayList.addAll(dataList);
                        Intent intent = new Intent(mContext, Vimeo.class);
                        intent.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // The counter is below the threshold, so the player opens without an ad.
                Constant.arrayList.clear();
                Constant.arrayList.addAll(dataList);
                Intent intent = new Intent(mContext, Vimeo.class);
                intent.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
                mContext.startActivity(intent);
            }
        } else {
            // Ads are off or the user is ad free, so AD_COUNT stays as it is.
            Constant.arrayList.clear();
            Constant.arrayList.addAll(dataList);
            Intent intent = new Intent(mContext, Vimeo.class);
            intent.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
            mContext.startActivity(intent);
        }
    }

}
