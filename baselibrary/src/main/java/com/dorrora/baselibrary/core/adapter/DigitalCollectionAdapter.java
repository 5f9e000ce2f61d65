/*
 * Shows a list of DigitalCollection objects as list rows and reports taps on a row's exchange view
 * through an IntCallback, passing the row's position. Rows are inflated once, and their child
 * views are cached in a ViewHolder kept in the view's tag. Recycled rows read that holder back, so
 * each getView call only rebinds the cover image, name, consumed-item name and owned count. The
 * caller's list object is kept as is, so the caller must notify the adapter after changing it.
 */
package com.dorrora.baselibrary.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrora.baselibrary.sdk.callback.IntCallback;
import com.dorrora.baselibrary.core.lib.imageloader.ImageLoader;
import com.dorrora.baselibrary.core.data.DigitalCollection;
import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.gm.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class DigitalCollectionAdapter extends BaseAdapter {

    Context context;

    private List<DigitalCollection> items = new ArrayList<DigitalCollection>();

    private LayoutInflater inflater;

    /**
     * May be null; the click handler checks it before calling onResult.
     */
    private IntCallback listener;

    /**
     * The passed list replaces the field's default empty list; a null argument fails in getCount
     * with a NullPointerException.
     */
    public DigitalCollectionAdapter(Context context, List<DigitalCollection> items,IntCallback listener) {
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
     * The position is used as the id, so an id no longer points to the same item after the list
     * changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        DigitalCollection item = items.get(position);
        ViewHolder holder;
        // With no row to recycle, a fresh layout is inflated with no parent and its views are
        // found once and tagged for reuse.
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(ResourceUtils.getLayoutId(context,"gm_item_extractable_digital_collections_layout"), null);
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
        // The handler is rebound on every bind, not only on inflation, so a reused row reports its
        // current position and not the one it was first built for.
        holder.exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onResult(position);
                }
            }
        });
        // With an empty image URL nothing is loaded, and a recycled row drops the previous item's
        // picture.
        if (!TextUtils.isEmpty(item.getCoverUrl())){
            ImageLoader.with(context).load(item.getCoverUrl()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        holder.nameView.setText(item.getName());
        // Here the prop line shows getPropFromName, where the convertible adapter shows
        // getPropToName.
        holder.propView.setText("消耗藏品:"+item.getPropFromName());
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
