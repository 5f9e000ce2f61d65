package com.dorrora.baselibrary.gm.view.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.TextView;

/**
 * The bar that SmartRefreshLayout shows at its bottom while it loads more.
 */
public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        // Text only; SmartRefreshLayout sets padding, colours and visibility when added.
        setText("正在加载...");
    }
}
