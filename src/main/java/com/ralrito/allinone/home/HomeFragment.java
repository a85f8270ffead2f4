/*
 * Builds the home screen: a two-column grid of account tiles, one for each flag stored as true in
 * shared preferences, with full-width banner ads mixed in by an ad adapter wrapper. onCreateView
 * inflates the layout and starts the mobile ads SDK. initRecyclerViewItems then reads each flag,
 * builds the bean list in a fixed order and hands it to the inner adapter, which the wrapper
 * shows. The wrapper field is shared with the lifecycle callbacks, which pause, resume and release
 * its banners, so those callbacks need onCreateView to have run first. A delayed post scrolls the
 * page back to the top after one second.
 */
package com.ralrito.allinone.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper;
import com.clockbyte.admobadapter.bannerads.BannerAdViewWrappingStrategyBase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ralrito.allinone.R;
import com.ralrito.allinone.model.SocialListBean;
import com.ralrito.allinone.utils.SharedObjects;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * The grid of tiles and banners; its adapter is the wrapper, not the inner adapter.
     */
    RecyclerView rvMessages;
    NestedScrollView scrollView;
    SharedObjects sharedObjects;
    /**
     * Rebuilt empty on every view creation, so tiles are not duplicated when the view is made
     * again; it holds only tiles whose flag read true.
     */
    List<SocialListBean> socialListBeanList;
    /**
     * Assigned in initRecyclerViewItems and kept across view re-creation so the previous instance
     * can be released; onPause, onResume and onDestroy use it directly, so they require that
     * onCreateView has already run.
     */
    AdmobBannerRecyclerAdapterWrapper adapterWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Starts the ads SDK, passing the banner_id string as the SDK's id argument, before the
        // wrapper built below requests any banner.
        MobileAds.initialize(getActivity(), getString(R.string.banner_id));

        scrollView = view.findViewById(R.id.scrollView);
        rvMessages = view.findViewById(R.id.rvMessages);
        // Keeps focus from moving into the list, which could otherwise make the enclosing
        // NestedScrollView jump to it.
        rvMessages.setFocusable(false);
        // Must run after both views are found, because it sets the list's layout manager and
        // adapter.
        initRecyclerViewItems();

        // A Handler made without arguments binds to the calling thread's looper, here the main
        // thread, so the scroll to the top runs on the UI thread about 1000 ms later, after the
        // list has been filled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 1000);
        return view;
    }

    /**
     * Fills the grid. It creates the preference helper and a fresh list, builds the ad wrapper
     * around the inner adapter and installs a two-column grid layout. It then adds one tile per
     * enabled flag and pushes the list to the inner adapter. Must be called after rvMessages is
     * assigned.
     */
    private void initRecyclerViewItems() {
        // The helper's preferencesEditor supplies the stored per-tile flags read below.
        sharedObjects = new SharedObjects(getActivity());
        socialListBeanList = new ArrayList<>();

        rvMessages.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Draws the tiles; it reaches the RecyclerView only through the wrapper, never directly.
        RecyclerExampleAdapter recyclerViewAdapter = new RecyclerExampleAdapter(getActivity());

        // A view made again, e.g. on return from the back stack, frees the old view's banners.
        if (adapterWrapper != null) {
            adapterWrapper.release();
        }
        // The three numeric settings give the wrapper its cap on banners, the position of the
        // first banner and the number of tiles between banners, all set to 20; the wrapping
        // strategy below decides which view hosts each banner.
        adapterWrapper = AdmobBannerRecyclerAdapterWrapper.builder(getActivity())
                .setLimitOfAds(20)
                .setFirstAdIndex(20)
                .setNoOfDataBetweenAds(20)
                .setSingleAdUnitId("YOUR_AD_UNIT_ID")
                .setAdapter(recyclerViewAdapter)
                .setAdViewWrappingStrategy(new BannerAdViewWrappingStrategyBase() {
                    @Override
                    @NonNull
                    protected ViewGroup getAdViewWrapper(ViewGroup parent) {
                        // Each banner gets its own inflated container; attachToRoot is false
                        // because the RecyclerView attaches the view itself.
                        return (ViewGroup) LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.native_express_ad_container, parent, false);
                    }

                    @Override
                    protected void recycleAdViewWrapper(@NonNull ViewGroup wrapper, @NonNull AdView adView) {
                        // Detaches only the first AdView found inside ad_container so the wrapper
                        // view can host another banner; any other children of the container stay
                        // in place.
                        ViewGroup availableAdContainer = wrapper.findViewById(R.id.ad_container);
                        for (int i = 0; i < availableAdContainer.getChildCount(); ++i) {
                            if (availableAdContainer.getChildAt(i) instanceof AdView) {
                                availableAdContainer.removeViewAt(i);
                                // Stops after one removal, which also keeps the loop from skipping
                                // the child that shifts into index i.
                                break;
                            }
                        }
                    }

                    @Override
                    protected void addAdViewToWrapper(@NonNull ViewGroup wrapper, @NonNull AdView adView) {
                        // Puts the banner inside the inner ad_container rather than the wrapper
                        // root, the same place recycleAdViewWrapper searches when it removes it.
                        ViewGroup emptyAdContainer = wrapper.findViewById(R.id.ad_container);
                        emptyAdContainer.addView(adView);
                    }
                })
                .build(); // AdmobBannerRecyclerAdapterWrapper

        // The RecyclerView sees the wrapper, so its positions count banners as well as tiles,
        // while the inner adapter's positions count tiles only.
        rvMessages.setAdapter(adapterWrapper);
        // Two columns: tiles sit side by side, while banners take a whole row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions here are wrapper positions, so the wrapper's view type tells banners
                // from tiles. A banner position returns 2 and fills its row; a tile returns 1 and
                // shares a row with its neighbour.
                if (adapterWrapper.getItemViewType(position) == adapterWrapper.getViewTypeAdBanner()) {
                    return 2; // full span
                }

                return 1;
            }
        });
        rvMessages.setLayoutManager(manager);

        // Each Boolean is read by its key string and unboxed by the if tests below; the key
        // strings, not the variable names, tie each tile to its stored setting, so they must match
        // the keys used wherever the flags are saved.
        Boolean fb = sharedObjects.preferencesEditor.getBoolean("facebook");
        Boolean instagram = sharedObjects.preferencesEditor.getBoolean("instagram");
        Boolean pinterest = sharedObjects.preferencesEditor.getBoolean("pinterest");
        Boolean twitter = sharedObjects.preferencesEditor.getBoolean("twitter");
        Boolean skype = sharedObjects.preferencesEditor.getBoolean("skype");
        Boolean snapchat = sharedObjects.preferencesEditor.getBoolean("snapchat");
        Boolean googleplus = sharedObjects.preferencesEditor.getBoolean("gplus");
        Boolean telegram = sharedObjects.preferencesEditor.getBoolean("telegram");
        Boolean linkedIn = sharedObjects.preferencesEditor.getBoolean("linkedin");
        Boolean quora = sharedObjects.preferencesEditor.getBoolean("quora");
        Boolean sling = sharedObjects.preferencesEditor.getBoolean("sling");
        Boolean tiktok = sharedObjects.preferencesEditor.getBoolean("tiktok");
        Boolean aolmail = sharedObjects.preferencesEditor.getBoolean("aolmail");
        Boolean gmail = sharedObjects.preferencesEditor.getBoolean("gmail");
        Boolean ymail = sharedObjects.preferencesEditor.getBoolean("yahoomail");
        Boolean messenger = sharedObjects.preferencesEditor.getBoolean("messenger");
        Boolean netflix = sharedObjects.preferencesEditor.getBoolean("netflix");
        Boolean vk = sharedObjects.preferencesEditor.getBoolean("vk");
        Boolean weebly = sharedObjects.preferencesEditor.getBoolean("weebly");
        Boolean vine = sharedObjects.preferencesEditor.getBoolean("vine");
        Boolean photobucket = sharedObjects.preferencesEditor.getBoolean("photobucket");

        Boolean amazon = sharedObjects.preferencesEditor.getBoolean("amazon");
        Boolean bandcamp = sharedObjects.preferencesEditor.getBoolean("bandcamp");
        Boolean alibaba = sharedObjects.preferencesEditor.getBoolean("alibaba");
        Boolean stumbleupon = sharedObjects.preferencesEditor.getBoolean("stumbleupon");
        Boolean ebay = sharedObjects.preferencesEditor.getBoolean("ebay");
        Boolean fastmail = sharedObjects.preferencesEditor.getBoolean("fastmail");
        Boolean adsence = sharedObjects.preferencesEditor.getBoolean("adsense");
        Boolean outlook = sharedObjects.preferencesEditor.getBoolean("outlook");
        Boolean admob = sharedObjects.preferencesEditor.getBoolean("admob");
        Boolean hulu = sharedObjects.preferencesEditor.getBoolean("hulu");
        Boolean wordpress = sharedObjects.preferencesEditor.getBoolean("wordpress");
        Boolean dailymotion = sharedObjects.preferencesEditor.getBoolean("dailymotion");
        Boolean tgag = sharedObjects.preferencesEditor.getBoolean("9gag");
        Boolean aliexpress = sharedObjects.preferencesEditor.getBoolean("aliexpress");
        Boolean twitch = sharedObjects.preferencesEditor.getBoolean("twitch");
        Boolean classmates = sharedObjects.preferencesEditor.getBoolean("classmates");
        Boolean flikr = sharedObjects.preferencesEditor.getBoolean("flikr");
        Boolean buzzfeed = sharedObjects.preferencesEditor.getBoolean("buzzfeed");
        Boolean spotify = sharedObjects.preferencesEditor.getBoolean("spotify");
        Boolean couchsurfing = sharedObjects.preferencesEditor.getBoolean("couchsurfing");
        Boolean hi5 = sharedObjects.preferencesEditor.getBoolean("hi5");
        Boolean slack = sharedObjects.preferencesEditor.getBoolean("slack");
        Boolean vimeo = sharedObjects.preferencesEditor.getBoolean("vimeo");
        Boolean jumia = sharedObjects.preferencesEditor.getBoolean("jumia");
        Boolean badoo = sharedObjects.preferencesEditor.getBoolean("badoo");
        Boolean medium = sharedObjects.preferencesEditor.getBoolean("medium");
        Boolean reddit = sharedObjects.preferencesEditor.getBoolean("reddit");
        Boolean soundcloud = sharedObjects.preferencesEditor.getBoolean("soundcloud");
        Boolean flipkart = sharedObjects.preferencesEditor.getBoolean("flipkart");
        Boolean myntra = sharedObjects.preferencesEditor.getBoolean("myntra");
        Boolean wallmart = sharedObjects.preferencesEditor.getBoolean("wallmart");
        Boolean bestbuy = sharedObjects.preferencesEditor.getBoolean("bestbuy");

        // Tiles are appended in the order of these tests, not the order in which the flags are
        // read above, so reordering these blocks reorders the grid. Each bean takes a label, a
        // background drawable, its flag (always true at this point) and an icon drawable.
        if (fb)
            socialListBeanList.add(new SocialListBean("Facebook", R.drawable.bg_fb, fb, R.drawable.ic_fbicon));
        if (instagram)
            socialListBeanList.add(new SocialListBean("Instagram", R.drawable.bg_insta, instagram, R.drawable.ic_instaicon));
        if (pinterest)
            socialListBeanList.add(new SocialListBean("Pinterest", R.drawable.bg_pintrest, pinterest, R.drawable.ic_pinticon));
        if (twitter)
            socialListBeanList.add(new SocialListBean("Twitter", R.drawable.bg_twit, twitter, R.drawable.ic_twiticon));
        if (skype)
            socialListBeanList.add(new SocialListBean("Tumblr", R.drawable.bg_tumblr, skype, R.drawable.ic_tumblr));
        if (snapchat)
            socialListBeanList.add(new SocialListBean("Snapchat", R.drawable.bg_snapchat, snapchat, R.drawable.ic_snapicon));
        if (googleplus)
            socialListBeanList.add(new SocialListBean("Google Plus", R.drawable.bg_google, googleplus, R.drawable.ic_gplusicon));
        if (telegram)
            socialListBeanList.add(new SocialListBean("Telegram", R.drawable.bg_telegram, telegram,
                    R.drawable.ic_teleicon));
        if (linkedIn)
            socialListBeanList.add(new SocialListBean("Linkedin", R.drawable.bg_linkdedin, linkedIn
                    , R.drawable.ic_linkdicon));
        if (quora)
            socialListBeanList.add(new SocialListBean("Quora", R.drawable.bg_quora, quora
                    , R.drawable.ic_quroicon));
        if (sling)
            socialListBeanList.add(new SocialListBean("Sling", R.drawable.bg_sling, sling
                    , R.drawable.ic_slingicon));
        if (tiktok)
            socialListBeanList.add(new SocialListBean("Tik Tok", R.drawable.bg_tiktok, tiktok
                    , R.drawable.ic_tiktokicon));
        if (aolmail)
            socialListBeanList.add(new SocialListBean("AOL Mail", R.drawable.bg_aolmail, aolmail
                    , R.drawable.ic_aolicon));
        if (gmail)
            socialListBeanList.add(new SocialListBean("GMail", R.drawable.bg_gmail, gmail
                    , R.drawable.ic_gmailicon));
        if (ymail)
            socialListBeanList.add(new SocialListBean("Yahoo Mail", R.drawable.bg_ymail, ymail
                    , R.drawable.ic_yahooicon));
        if (messenger)
            socialListBeanList.add(new SocialListBean("Messenger", R.drawable.bg_messenger, messenger
                    , R.drawable.ic_messengericon));
        if (netflix)
            socialListBeanList.add(new SocialListBean("Netflix", R.drawable.bg_netflix, netflix
                    , R.drawable.ic_netflixicon));
        if (vk)
            socialListBeanList.add(new SocialListBean("VK", R.drawable.bg_vk, vk
                    , R.drawable.ic_vkicon));
        if (weebly)
            socialListBeanList.add(new SocialListBean("Weebly", R.drawable.bg_twit, weebly
                    , R.drawable.ic_weeblyicon));
        if (vine)
            socialListBeanList.add(new SocialListBean("Vine", R.drawable.bg_vine, vine
                    , R.drawable.ic_vineicon));
        if (photobucket)
            socialListBeanList.add(new SocialListBean("Photo Bucket", R.drawable.bg_photobucket, photobucket
                    , R.drawable.ic_pbicon));
        if (amazon)
            socialListBeanList.add(new SocialListBean("Amazon", R.drawable.bg_amazon, amazon
                    , R.drawable.ic_amazonicon));
        if (bandcamp)
            socialListBeanList.add(new SocialListBean("Bandcamp", R.drawable.bg_bandcamp, bandcamp
                    , R.drawable.ic_bandcampicon));
        if (alibaba)
            socialListBeanList.add(new SocialListBean("Alibaba", R.drawable.bg_alibaba, alibaba
                    , R.drawable.ic_alibabaicon));
        if (stumbleupon)
            socialListBeanList.add(new SocialListBean("Stumbleupon", R.drawable.bg_stumble, stumbleupon
                    , R.drawable.ic_stumble));
        // Several tiles share the bg_amazon background, so changing that drawable changes every
        // one of them.
        if (ebay)
            socialListBeanList.add(new SocialListBean("eBay", R.drawable.bg_amazon, ebay
                    , R.drawable.ic_ebayicon));
        if (fastmail)
            socialListBeanList.add(new SocialListBean("FastMail", R.drawable.bg_fastmail, fastmail
                    , R.drawable.ic_fastmailicon));
        if (adsence)
            socialListBeanList.add(new SocialListBean("AdSense", R.drawable.bg_amazon, adsence
                    , R.drawable.ic_adsenseicon));
        if (outlook)
            socialListBeanList.add(new SocialListBean("Outlook", R.drawable.bg_amazon, outlook
                    , R.drawable.ic_outlookicon));
        if (admob)
            socialListBeanList.add(new SocialListBean("Admob", R.drawable.bg_amazon, admob
                    , R.drawable.ic_admobicon));
        if (hulu)
            socialListBeanList.add(new SocialListBean("Hulu", R.drawable.bg_hulu, hulu
                    , R.drawable.ic_huluicon));
        if (wordpress)
            socialListBeanList.add(new SocialListBean("Wordpress", R.drawable.bg_amazon, wordpress
                    , R.drawable.ic_wordpressicon));
        if (dailymotion)
            socialListBeanList.add(new SocialListBean("Dailymotion", R.drawable.bg_amazon, dailymotion
                    , R.drawable.ic_dailymotionicon));
        if (tgag)
            socialListBeanList.add(new SocialListBean("9GAG", R.drawable.bg_amazon, tgag
                    , R.drawable.ic_gag));
        if (aliexpress)
            socialListBeanList.add(new SocialListBean("AliExpress", R.drawable.bg_amazon, aliexpress
                    , R.drawable.ic_aliexpressicon));
        if (twitch)
            socialListBeanList.add(new SocialListBean("Twitch", R.drawable.bg_amazon, twitch
                    , R.drawable.ic_twitchicon));
        if (classmates)
            socialListBeanList.add(new SocialListBean("Classmates", R.drawable.bg_classmates, classmates
                    , R.drawable.ic_classmatesicon));
        if (flikr)
            socialListBeanList.add(new SocialListBean("Flickr", R.drawable.bg_amazon, flikr
                    , R.drawable.ic_flickricon));
        if (buzzfeed)
            socialListBeanList.add(new SocialListBean("BuzzFeed", R.drawable.bg_buzzfeed, buzzfeed
                    , R.drawable.ic_buzzfeedicon));
        if (spotify)
            socialListBeanList.add(new SocialListBean("Spotify", R.drawable.bg_spotify, spotify
                    , R.drawable.ic_spotifyicon));
        if (couchsurfing)
            socialListBeanList.add(new SocialListBean("CouchSurfing", R.drawable.bg_couchsurfing, couchsurfing
                    , R.drawable.ic_couchsurfing));
        if (hi5)
            socialListBeanList.add(new SocialListBean("Hi5", R.drawable.bg_amazon, hi5
                    , R.drawable.ic_hifiveicon));
        if (slack)
            socialListBeanList.add(new SocialListBean("Slack", R.drawable.bg_amazon, slack
                    , R.drawable.ic_slackicon));
        if (vimeo)
            socialListBeanList.add(new SocialListBean("Vimeo", R.drawable.bg_vimeo, vimeo
                    , R.drawable.ic_vimeoicon));
        if (jumia)
            socialListBeanList.add(new SocialListBean("Jumia", R.drawable.bg_jumia, jumia
                    , R.drawable.ic_jumiaicon));
        if (badoo)
            socialListBeanList.add(new SocialListBean("Badoo", R.drawable.bg_badoo, badoo
                    , R.drawable.ic_badooicon));
        if (medium)
            socialListBeanList.add(new SocialListBean("Medium", R.drawable.bg_medium, medium
                    , R.drawable.ic_mediumicon));
        if (reddit)
            socialListBeanList.add(new SocialListBean("Reddit", R.drawable.bg_reddit, reddit
                    , R.drawable.icon_redditicon));
        if (soundcloud)
            socialListBeanList.add(new SocialListBean("SoundCloud", R.drawable.bg_soundcloud, soundcloud
                    , R.drawable.ic_soundcloud));
        if (flipkart)
            socialListBeanList.add(new SocialListBean("Flipkart", R.drawable.bg_flipkart, flipkart
                    , R.drawable.ic_flipkarticon));
        if (myntra)
            socialListBeanList.add(new SocialListBean("Myntra", R.drawable.bg_amazon, myntra
                    , R.drawable.ic_myntraicon));
        if (bestbuy)
            socialListBeanList.add(new SocialListBean("BestBuy", R.drawable.bg_amazon, bestbuy
                    , R.drawable.ic_bestbuyicon));
        if (wallmart)
            socialListBeanList.add(new SocialListBean("Wallmart", R.drawable.bg_amazon, wallmart
                    , R.drawable.ic_walmarticon));

        // The data goes to the inner adapter rather than to the wrapper; the wrapper adds banners
        // when the grid reads items through it.
        recyclerViewAdapter.addAll(socialListBeanList);
        recyclerViewAdapter.notifyDataSetChanged();
        // When every flag is false the list is empty and the grid shows nothing, so a short toast
        // tells the user that all tiles are hidden.
        if (socialListBeanList.size() == 0) {
            Toast.makeText(getActivity(), "All apps hide", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the wrapper's banners when the fragment itself ends; when only the view is
        // rebuilt, the previous wrapper is released inside initRecyclerViewItems instead.
        adapterWrapper.release();
    }

    @Override
    public void onPause() {
        // Pauses the banner views before the fragment itself pauses.
        adapterWrapper.pauseAll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banners only after the fragment has resumed, the reverse of the order used
        // in onPause.
        adapterWrapper.resumeAll();
    }
}
