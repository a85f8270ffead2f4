/*
 * Robolectric tests of the home screen as reached through MainActivity: which tiles appear for
 * which stored flags, where banners fall, the toast for an empty grid and the delayed scroll to
 * top. Each test clears the default preferences, writes the chosen flags off and starts a fresh
 * activity, so no test depends on another's flags. Grid entries are read from the RecyclerView's
 * children and checked against the adapter's count, so every item must be laid out.
 */
package com.ralrito.allinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralrito.allinone.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** Each flag's key as HomeFragment reads it, beside its tile's name, in the grid's order. */
    private static final String[] KEYS_AND_NAMES = {
            "facebook", "Facebook", "instagram", "Instagram", "pinterest", "Pinterest",
            "twitter", "Twitter", "skype", "Tumblr", "snapchat", "Snapchat", "gplus", "Google Plus",
            "telegram", "Telegram", "linkedin", "Linkedin", "quora", "Quora", "sling", "Sling",
            "tiktok", "Tik Tok", "aolmail", "AOL Mail", "gmail", "GMail", "yahoomail", "Yahoo Mail",
            "messenger", "Messenger", "netflix", "Netflix", "vk", "VK", "weebly", "Weebly",
            "vine", "Vine", "photobucket", "Photo Bucket", "amazon", "Amazon", "bandcamp", "Bandcamp",
            "alibaba", "Alibaba", "stumbleupon", "Stumbleupon", "ebay", "eBay", "fastmail", "FastMail",
            "adsense", "AdSense", "outlook", "Outlook", "admob", "Admob", "hulu", "Hulu",
            "wordpress", "Wordpress", "dailymotion", "Dailymotion", "9gag", "9GAG",
            "aliexpress", "AliExpress", "twitch", "Twitch", "classmates", "Classmates",
            "flikr", "Flickr", "buzzfeed", "BuzzFeed", "spotify", "Spotify",
            "couchsurfing", "CouchSurfing", "hi5", "Hi5", "slack", "Slack", "vimeo", "Vimeo",
            "jumia", "Jumia", "badoo", "Badoo", "medium", "Medium", "reddit", "Reddit",
            "soundcloud", "SoundCloud", "flipkart", "Flipkart", "myntra", "Myntra",
            "bestbuy", "BestBuy", "wallmart", "Wallmart"};
    /**
     * Keys and names are flattened in pairs, so this gives 53 apps; index 2*i is app i's key and
     * 2*i+1 its name.
     */
    private static final int APPS = KEYS_AND_NAMES.length / 2;
    /**
     * Marks a grid child with no tvName view; it must not equal any app name.
     */
    private static final String BANNER = "(banner)";

    /** Stores the given flags off, the others unset, and starts the app as the launcher does. */
    private static MainActivity start(List<String> offKeys) {
        // clear() before the puts, committed together, removes flags left by earlier tests, so
        // every unlisted key is unset and reads as on.
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear();
        for (String key : offKeys) {
            editor.putBoolean(key, false);
        }
        // commit() writes synchronously, so the flags are stored before the activity reads them.
        editor.commit();
        // setup() takes the activity through create, start, resume and visible, so callers read
        // the grid right after it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Stores off every flag but those of the first tiles. */
    private static MainActivity startWithTiles(int tiles) {
        List<String> offKeys = new ArrayList<>();
        // Keys from index tiles onward are turned off, leaving the first tiles on:
        // startWithTiles(APPS) turns nothing off and startWithTiles(0) turns everything off.
        for (int i = tiles; i < APPS; i++) {
            offKeys.add(KEYS_AND_NAMES[2 * i]);
        }
        return start(offKeys);
    }

    /** The grid's entries in order: each tile's name, or BANNER. */
    private static List<String> entries(RecyclerView grid) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A banner wrapper has no tvName, which is how banners are told apart from tiles.
            TextView name = grid.getChildAt(i).findViewById(R.id.tvName);
            entries.add(name != null ? name.getText().toString() : BANNER);
        }
        // Fails if some items were not laid out as children, so the list covers the whole grid,
        // not just its visible part.
        assertEquals(grid.getAdapter().getItemCount(), entries.size());
        return entries;
    }

    private static int spanSize(RecyclerView grid, int position) {
        // The cast fails with ClassCastException if the grid uses a layout manager other than
        // GridLayoutManager.
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(position);
    }

    @Test
    public void launcherActivityShowsHomeGrid() {
        MainActivity activity = startWithTiles(APPS);

        // The home fragment must sit in the content view, where MainActivity adds it.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
        RecyclerView grid = activity.findViewById(R.id.rvMessages);
        assertTrue(grid.isShown());
        assertEquals("Facebook", entries(grid).get(0));
    }

    @Test
    public void gridHoldsTilesWhoseFlagIsOnInOrder() {
        // The off keys include the first and last apps and skype, whose tile is named Tumblr, so
        // the key-to-name pairing is checked too.
        List<String> offKeys = Arrays.asList("facebook", "skype", "gplus", "yahoomail", "adsense", "9gag", "wallmart");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < APPS; i++) {
            if (!offKeys.contains(KEYS_AND_NAMES[2 * i])) {
                // The expected order is the array's order with the off apps dropped.
                expected.add(KEYS_AND_NAMES[2 * i + 1]);
            }
        }

        RecyclerView grid = start(offKeys).findViewById(R.id.rvMessages);

        List<String> entries = entries(grid);
        // Every tile takes a single span; banners are removed before comparing because their
        // positions depend on how many tiles are on.
        for (int position = 0; position < entries.size(); position++) {
            if (!entries.get(position).equals(BANNER)) {
                assertEquals(1, spanSize(grid, position));
            }
        }
        entries.removeAll(Arrays.asList(BANNER));
        assertEquals(expected, entries);
    }

    @Test
    public void bannersStandAfterEveryTwentyTilesAcrossBothColumns() {
        RecyclerView grid = startWithTiles(APPS).findViewById(R.id.rvMessages);
        List<String> entries = entries(grid);
        // With all 53 tiles on, two banners are expected: one after the first 20 tiles at position
        // 20, and one after 20 more tiles at position 41.
        assertEquals(APPS + 2, entries.size());
        assertEquals(Arrays.asList(20, 41), Arrays.asList(entries.indexOf(BANNER), entries.lastIndexOf(BANNER)));
        // After a refresh each banner's wrapper is bound again and still holds one banner.
        for (int round = 0; round < 2; round++) {
            for (int position : new int[] {20, 41}) {
                assertEquals(2, spanSize(grid, position));
                // findViewHolderForAdapterPosition gives null for a position with no bound holder,
                // which would throw here.
                ViewGroup adContainer = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ad_container);
                assertEquals(1, adContainer.getChildCount());
                assertTrue(adContainer.getChildAt(0) instanceof AdView);
            }
            // notifyDataSetChanged rebinds every holder; idling lets the posted relayout run
            // before the next round checks the wrappers again.
            grid.getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // Each pair is a tile count and its expected banners: a banner needs its full 20 tiles
        // before it, so 40 tiles give two, 39 one, 20 one and 19 none.
        int[][] tilesAndBanners = {{40, 2}, {39, 1}, {20, 1}, {19, 0}};
        for (int[] expected : tilesAndBanners) {
            entries = entries(startWithTiles(expected[0]).findViewById(R.id.rvMessages));
            assertEquals(expected[0] + expected[1], entries.size());
            assertEquals(expected[1], entries.stream().filter(BANNER::equals).count());
        }
    }

    @Test
    public void everyFlagOffShowsEmptyGridAndToast() {
        RecyclerView grid = startWithTiles(0).findViewById(R.id.rvMessages);

        // With every flag off the adapter holds nothing, banners included.
        assertEquals(0, grid.getAdapter().getItemCount());
        // The toast text must match HomeFragment's exactly.
        assertEquals("All apps hide", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollViewGoesBackToTopAfterOneSecond() {
        MainActivity activity = startWithTiles(APPS);
        NestedScrollView scrollView = activity.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 300);
        // 900 ms is short of the one-second delay, so the hand-set position must still be 300.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(300, scrollView.getScrollY());

        // Another second passes the delay, which starts the scroll back to the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The scroll view scrolls smoothly, a step each time the screen is drawn.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals(0, scrollView.getScrollY());
    }
}
