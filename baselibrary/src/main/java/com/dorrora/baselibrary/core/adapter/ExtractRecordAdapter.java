/*
 * Shows a list of ExtractRecord entries as read-only list rows, with no click handling. Row views
 * are inflated once and cached in a ViewHolder in the view's tag, and recycled rows reuse that
 * holder. The type given at construction decides, for every row, which record name goes in the
 * title line, which goes in the prop line, and which time label is shown. Creation times are
 * turned from seconds into milliseconds before formatting.
 */
package com.dorrora.baselibrary.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrora.baselibrary.core.lib.imageloader.ImageLoader;
import com.dorrora.baselibrary.core.data.ExtractRecord;
import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.gm.view.NiceImageView;
import com.dorrora.baselibrary.sdk.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExtractRecordAdapter extends BaseAdapter {

    Context context;

    private List<ExtractRecord> items = new ArrayList<ExtractRecord>();

    private LayoutInflater inflater;

    /**
     * Fixed for the adapter's lifetime: 1 puts getPropName in the title and getOpusName in the
     * prop line, and any other value swaps the two.
     */
    private int type;

    /**
     * The list is kept by reference, and a null list makes getCount throw.
     */
    public ExtractRecordAdapter(Context context, List<ExtractRecord> items,int type) {
        this.context = context;
        this.items = items;
        this.type = type;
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
     * Ids are positions, so they don't follow an item when the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        ExtractRecord item = items.get(position);
        ViewHolder holder;
        // Inflation and view lookups happen only when no recycled row is passed in; otherwise the
        // cached holder is read from the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(ResourceUtils.getLayoutId(context,"gm_item_convertible_extractable_records_layout"), null);
            holder.image = v.findViewById(ResourceUtils.getId(context,"gm_iv_digital_collection_image"));
            holder.image.setCornerRadius(3);
            holder.nameView = v.findViewById(ResourceUtils.getId(context,"gm_tv_digital_collection_name"));
            holder.timeView = v.findViewById(ResourceUtils.getId(context,"gm_tv_digital_collection_time"));
            holder.propView = v.findViewById(ResourceUtils.getId(context,"gm_tv_game_prop_name"));
            v.setTag(holder);
        } else {
            holder = (ViewHolder)v.getTag();
        }
        // An empty image clears the old picture from a recycled row.
        if (!TextUtils.isEmpty(item.getOpusCoverUrl())){
            ImageLoader.with(context).load(item.getOpusCoverUrl()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        if (type == 1){//兑换记录
            holder.nameView.setText(item.getPropName());
            holder.propView.setText("消耗藏品:"+item.getOpusName());
            // getCreateTime is in seconds; multiplying by 1000L widens to long before scaling, e.g.
            // 1700000000 becomes 1700000000000 ms without int overflow.
            holder.timeView.setText("兑换时间:"+CommonUtils.formatTime(item.getCreateTime()*1000L));
        }else{//提取记录
            holder.nameView.setText(item.getOpusName());
            holder.propView.setText("消耗道具:"+item.getPropName());
            holder.timeView.setText("提取时间:"+CommonUtils.formatTime(item.getCreateTime()*1000L));
        }
        return v;
    }

    static class ViewHolder {
        NiceImageView image;
        TextView nameView;
        TextView timeView;
        TextView propView;
    }
}
