package com.dorrora.baselibrary.gm.view.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

/**
 * The bar that SmartRefreshLayout shows at its top while it refreshes.
 */
public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        // Text only; SmartRefreshLayout sets padding, colours and visibility when added.
        setText("正在刷新...");
    }
}
