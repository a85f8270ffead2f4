/*
 * Shows SocialListBean values as grid tiles, each inflated from item_social and filled from the
 * bean at its position. The adapter keeps its own list, filled only through addAll and never
 * emptied, so a second addAll appends after the first.
 */
package com.ralrito.allinone.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrito.allinone.R;
import com.ralrito.allinone.model.SocialListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each app as a tile: its background, icon and name.
 */
public class RecyclerExampleAdapter extends RecyclerView.Adapter<RecyclerExampleAdapter.ViewHolder> {
    private final Context context;
    private final List<SocialListBean> items = new ArrayList<>();

    public RecyclerExampleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds the beans without notifying: the caller refreshes once the list is built.
     */
    public void addAll(List<SocialListBean> beans) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not reach the grid; a null list throws NullPointerException.
        items.addAll(beans);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the view itself while the
        // parent's layout params are still applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_social, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SocialListBean bean = items.get(position);
        // Background and icon must be drawable resource ids; an id that names no resource throws
        // Resources.NotFoundException.
        holder.itemView.setBackgroundResource(bean.getBackground());
        holder.ivIcon.setImageResource(bean.getIcon());
        holder.tvName.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, not on every bind; each is null if
            // item_social has no view with that id.
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
