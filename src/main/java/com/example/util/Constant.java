/*
 * Global mutable settings shared by every screen: the backend URLs, ad switches stored as strings,
 * and the list that adapters hand to the screen they open.
 */
package com.example.util;

import com.example.item.ItemHome;

import java.util.ArrayList;

/**
 * The app's settings. The backend here is the stand-in server of stubs/ on this machine.
 */
public class Constant {

    /**
     * LATEST_URL and SINGLE_VIDEO_URL are built from this value once, when the class loads, so
     * changing it later does not move them. The tests overwrite those two URLs directly instead.
     */
    public static String SERVER_URL = "http://localhost:8080/";

    // The list of all videos, shown by the main screen.
    public static String LATEST_URL = SERVER_URL + "api.php?latest";

    // The video id is appended to it.
    public static String SINGLE_VIDEO_URL = SERVER_URL + "api.php?video_id=";

    // Filled by the adapters with their items before they open a screen that indexes it.
    public static ArrayList<ItemHome> arrayList = new ArrayList<>();

    /**
     * Stored as a string. AdapterTest sets it to "false" and then expects every tap to open the
     * player straight away.
     */
    public static String SAVE_ADS_FULL_ON_OFF = "true";
    public static String SAVE_ADS_CLICK = "3";
    public static String SAVE_ADS_FULL_ID = "ca-app-pub-3940256099942544/1033173712";
    public static String SAVE_ADS_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";

    public static boolean isAdFree = false;
}
