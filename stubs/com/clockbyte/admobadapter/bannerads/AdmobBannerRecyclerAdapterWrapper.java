/*
 * Replacement for the banner wrapper library's RecyclerView adapter (the library is not served
 * here), written from HomeFragment's calls. It shows the inner adapter's items with a banner
 * AdView after the first firstAdIndex items, then after every noOfDataBetweenAds more items, up
 * to limitOfAds banners.
 */
package com.clockbyte.admobadapter.bannerads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class AdmobBannerRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_AD_BANNER = Integer.MAX_VALUE;

    private final Context context;
    private final List<AdView> adViews = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private BannerAdViewWrappingStrategyBase adViewWrappingStrategy;
    private String adUnitId;
    private int firstAdIndex;
    private int noOfDataBetweenAds;
    private int limitOfAds;

    private AdmobBannerRecyclerAdapterWrapper(Context context) {
        this.context = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public int getViewTypeAdBanner() {
        return VIEW_TYPE_AD_BANNER;
    }

    private int getBannerCount() {
        int items = adapter.getItemCount();
        if (items < firstAdIndex) {
            return 0;
        }
        return Math.min(limitOfAds, 1 + (items - firstAdIndex) / noOfDataBetweenAds);
    }

    /** The banner's index at this position, or -1 where an item of the inner adapter stands. */
    private int getBannerIndex(int position) {
        int offset = position - firstAdIndex;
        if (offset < 0 || offset % (noOfDataBetweenAds + 1) != 0) {
            return -1;
        }
        int index = offset / (noOfDataBetweenAds + 1);
        return index < getBannerCount() ? index : -1;
    }

    private int getItemPosition(int position) {
        if (position < firstAdIndex) {
            return position;
        }
        int bannersBefore = Math.min(getBannerCount(), (position - firstAdIndex) / (noOfDataBetweenAds + 1) + 1);
        return position - bannersBefore;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + getBannerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getBannerIndex(position) >= 0) {
            return VIEW_TYPE_AD_BANNER;
        }
        return adapter.getItemViewType(getItemPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD_BANNER) {
            return new RecyclerView.ViewHolder(adViewWrappingStrategy.getAdViewWrapper(parent)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int bannerIndex = getBannerIndex(position);
        if (bannerIndex < 0) {
            adapter.onBindViewHolder(holder, getItemPosition(position));
            return;
        }
        // Banners made here get only the ad unit id; this stub never sets an ad size or calls
        // loadAd, so they show no ad. This is unlike the library's wrapper, which requests the
        // banner ads it shows.
        while (adViews.size() <= bannerIndex) {
            AdView adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            adViews.add(adView);
        }
        AdView adView = adViews.get(bannerIndex);
        ViewGroup wrapper = (ViewGroup) holder.itemView;
        adViewWrappingStrategy.recycleAdViewWrapper(wrapper, adView);
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adViewWrappingStrategy.addAdViewToWrapper(wrapper, adView);
    }

    public void pauseAll() {
        for (AdView adView : adViews) {
            adView.pause();
        }
    }

    public void resumeAll() {
        for (AdView adView : adViews) {
            adView.resume();
        }
    }

    public void release() {
        for (AdView adView : adViews) {
            adView.destroy();
        }
        adViews.clear();
    }

    public static class Builder {
        private final AdmobBannerRecyclerAdapterWrapper wrapper;

        private Builder(Context context) {
            wrapper = new AdmobBannerRecyclerAdapterWrapper(context);
        }

        public Builder setLimitOfAds(int limitOfAds) {
            wrapper.limitOfAds = limitOfAds;
            return this;
        }

        public Builder setFirstAdIndex(int firstAdIndex) {
            wrapper.firstAdIndex = firstAdIndex;
            return this;
        }

        public Builder setNoOfDataBetweenAds(int noOfDataBetweenAds) {
            wrapper.noOfDataBetweenAds = noOfDataBetweenAds;
            return this;
        }

        public Builder setSingleAdUnitId(String adUnitId) {
            wrapper.adUnitId = adUnitId;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            wrapper.adapter = adapter;
            return this;
        }

        public Builder setAdViewWrappingStrategy(BannerAdViewWrappingStrategyBase adViewWrappingStrategy) {
            wrapper.adViewWrappingStrategy = adViewWrappingStrategy;
            return this;
        }

        /** Passes the inner adapter's data changes on to the grid. */
        public AdmobBannerRecyclerAdapterWrapper build() {
            wrapper.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    wrapper.notifyDataSetChanged();
                }
            });
            return wrapper;
        }
    }
}
