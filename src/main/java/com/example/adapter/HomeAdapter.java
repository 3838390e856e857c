/*
 * Binds a list of ItemHome videos to row_item_home rows in a RecyclerView, showing title,
 * category, time, a Picasso thumbnail and a favourite toggle. Tapping a row opens the Vimeo
 * activity, sometimes after an AdMob interstitial. A tap counter kept by each adapter decides when
 * an ad is shown. Every path into the player first copies dataList into the static
 * Constant.arrayList and then reads the play id at the tapped position. Favourite state lives in
 * the DatabaseHelper table and is read again on each bind and each toggle, so the icon follows the
 * stored rows rather than any field in the adapter.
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
import com.ixralor.akbarbirbalstories2018.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ItemRowHolder> {

    /**
     * The adapter keeps this backing list by reference and reads it by position on bind and on
     * tap. It may be null, which getItemCount treats as empty.
     */
    private ArrayList<ItemHome> dataList;
    private Context mContext;
    /**
     * Counts taps since the last interstitial request. It belongs to this adapter instance, so a
     * new adapter starts counting again at zero.
     */
    private int AD_COUNT = 0;
    /**
     * One helper built in the constructor and shared by every row for favourite lookups and
     * writes.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Holds only the most recently created interstitial; each tap that reaches the threshold
     * replaces it.
     */
    private InterstitialAd mInterstitial;

    public HomeAdapter(Context context, ArrayList<ItemHome> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        databaseHelper = new DatabaseHelper(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_home, parent, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, final int position) {

        // position is captured as final here and reused by the click listeners, which look up that
        // same index in Constant.arrayList when the tap happens.
        final ItemHome singleItem = dataList.get(position);
        holder.text.setText(singleItem.getVideoTitle());
        holder.txtcatname.setText(singleItem.getVideoCategory());
        holder.txttime.setText(singleItem.getVideoTime());

        // getVideoType must be non-null here. The three known types all load getVideoImage the
        // same way with the 16:9 placeholder. Any other type skips the load and leaves the
        // ImageView as it was.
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
                // Ads are considered only when the flag string is exactly "true" and the user is
                // not ad free; otherwise the tap goes straight to the player.
                if (Constant.SAVE_ADS_FULL_ON_OFF.equals("true") && !Constant.isAdFree) {
                    // Show an interstitial every SAVE_ADS_CLICK taps before opening the player
                    AD_COUNT++;
                    // SAVE_ADS_CLICK is parsed on every tap and must hold an integer. With "3",
                    // taps one and two open the player directly, and tap three resets the counter
                    // to 0 and requests an ad instead.
                    if (AD_COUNT == (Integer.parseInt(Constant.SAVE_ADS_CLICK))) {
                        AD_COUNT = 0;
                        mInterstitial = new InterstitialAd(mContext);
                        mInterstitial.setAdUnitId(Constant.SAVE_ADS_FULL_ID);
                        AdRequest adRequest;

                        // When personalization is off, the npa extra set to "1" is passed through
                        // the AdMob adapter's network extras to request non-personalized ads.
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

                        // Opening the player is left to this listener. It runs after the ad is
                        // closed or when loading fails, so the user reaches the video either way.
                        mInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // isLoaded is checked again before show, so the ad appears only
                                // when the interstitial reports that it is ready.
                                if (mInterstitial.isLoaded()) {
                                    mInterstitial.show();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                // Refills the shared static list with this adapter's items,
                                // replacing whatever another screen put there, so the captured
                                // position indexes this adapter's data.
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
                        // The counter is below the threshold, so no ad is shown this time and the
                        // player opens at once.
                        Constant.arrayList.clear();
                        Constant.arrayList.addAll(dataList);
                        Intent intent = new Intent(mContext, Vimeo.class);
                        intent.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
                        mContext.startActivity(intent);
                    }
                } else {
                    // Ads are off or the user is ad free, so the counter is left untouched.
                    Constant.arrayList.clear();
                    Constant.arrayList.addAll(dataList);
                    Intent intent = new Intent(mContext, Vimeo.class);
                    intent.putExtra("id", Constant.arrayList.get(position).getVideoPlayId());
                    mContext.startActivity(intent);
                }

            }
        });

        // The icon is set from the database on every bind because rows are recycled and must not
        // keep another item's state.
        if (databaseHelper.getFavouriteById(singleItem.getVideoId())) {
            holder.img_fav.setImageResource(R.drawable.fav_hover);
        } else {
            holder.img_fav.setImageResource(R.drawable.fav);
        }

        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                // The database is queried again at tap time instead of relying on the icon, so the
                // toggle follows what is actually stored.
                if (databaseHelper.getFavouriteById(singleItem.getVideoId())) {
                    databaseHelper.removeFavouriteById(singleItem.getVideoId());
                    holder.img_fav.setImageResource(R.drawable.fav);
                    Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    // Builds the row for the favourite table, keyed by video id, with every field
                    // needed to rebuild the item from storage.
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
        // A null list counts as zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public ImageView image, img_fav;
        public TextView txtcatname, text, txttime;
        public LinearLayout lyt_parent;

        public ItemRowHolder(View itemView) {
            super(itemView);

            // Views are looked up once per inflated row and reused on each bind.
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            lyt_parent = itemView.findViewById(R.id.rootLayout);
            txtcatname = itemView.findViewById(R.id.textcat);
            txttime = itemView.findViewById(R.id.textime);
            img_fav = itemView.findViewById(R.id.image_listfav);

        }
    }
}
