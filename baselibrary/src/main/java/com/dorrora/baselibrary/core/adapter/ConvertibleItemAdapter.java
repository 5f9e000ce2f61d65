/*
 * Shows a list of ConvertibleItem objects as list rows and reports taps on a row's exchange view
 * through a CodeCallback, passing that row's position. getView either inflates a new row and
 * caches its child views in a ViewHolder stored as the view's tag, or reuses a recycled row and
 * reads the holder back from the tag. Each call then rebinds the image, name, prop name and owned
 * count from the item at that position. The adapter keeps the caller's list object itself, so
 * changes to that list appear only after the adapter is notified.
 */
package com.dorrora.baselibrary.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrora.baselibrary.sdk.callback.CodeCallback;
import com.dorrora.baselibrary.core.lib.imageloader.ImageLoader;
import com.dorrora.baselibrary.core.data.ConvertibleItem;
import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.gm.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class ConvertibleItemAdapter extends BaseAdapter {

    Context context;

    private List<ConvertibleItem> items = new ArrayList<ConvertibleItem>();

    private LayoutInflater inflater;

    /**
     * Optional; when it is null, taps on the exchange view do nothing.
     */
    private CodeCallback listener;

    /**
     * The given list replaces the default empty list, so passing null makes getCount throw a
     * NullPointerException.
     */
    public ConvertibleItemAdapter(Context context, List<ConvertibleItem> items,CodeCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The id is just the position, so ids change whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        ConvertibleItem item = items.get(position);
        ViewHolder holder;
        // A null row means there is nothing to reuse, so the layout is inflated and its children
        // are looked up once; later binds of that row get them from the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(ResourceUtils.getLayoutId(context,"gm_item_convertible_digital_collections_layout"), null);
            holder.image = v.findViewById(ResourceUtils.getId(context,"gm_iv_digital_collection_image"));
            holder.image.setCornerRadius(3);
            holder.exchangeView = v.findViewById(ResourceUtils.getId(context,"gm_tv_digital_collection_exchange"));
            holder.nameView = v.findViewById(ResourceUtils.getId(context,"gm_tv_digital_collection_name"));
            holder.countView = v.findViewById(ResourceUtils.getId(context,"gm_tv_digital_collection_count"));
            holder.propView = v.findViewById(ResourceUtils.getId(context,"gm_tv_game_prop_name"));
            v.setTag(holder);
        } else {
            holder = (ViewHolder)v.getTag();
        }
        // The listener is set again on every bind because a recycled row may last have shown a
        // different position; onCode receives the position captured here.
        holder.exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onCode(position);
                }
            }
        });
        // An empty image clears whatever a recycled row last showed.
        if (!TextUtils.isEmpty(item.getCoverUrl())){
            ImageLoader.with(context).load(item.getCoverUrl()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        holder.nameView.setText(item.getName());
        holder.propView.setText("兑换道具:"+item.getPropToName());
        holder.countView.setText("数量："+item.getOwnCount());
        return v;
    }

    static class ViewHolder {
        NiceImageView image;
        TextView exchangeView;
        TextView nameView;
        TextView countView;
        TextView propView;
    }
}
