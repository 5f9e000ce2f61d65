/*
 * Shows one digital collection item: a rounded cover image, its name, and a story image whose
 * height is fitted to the loaded picture's aspect ratio. The static start method packs the name,
 * cover URL, story URL and a source code into Intent extras, and onCreate reads them back by the
 * same keys. onCreate then looks up the views before loading the images, because loadImages writes
 * into the views that initViews finds. The loading dialog shown before the story image request is
 * hidden by either of its load callbacks.
 */
package com.dorrora.baselibrary.gm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.core.lib.imageloader.load.engine.LoadException;
import com.dorrora.baselibrary.core.lib.imageloader.load.DataSource;
import com.dorrora.baselibrary.core.lib.imageloader.request.target.ImageTarget;
import com.dorrora.baselibrary.core.lib.imageloader.request.ImageLoadListener;
import com.dorrora.baselibrary.core.lib.imageloader.ImageLoader;
import com.dorrora.baselibrary.gm.base.BaseActivity;
import com.dorrora.baselibrary.gm.view.NiceImageView;

/**
 * GM数藏详情页
 */
public class GmDigitalCollectionDetailActivity extends BaseActivity {

    /**
     * Cover view, given rounded corners in initViews and filled from collectionImageUrl.
     */
    private NiceImageView collectionImage;
    private TextView nameText;
    /**
     * Read from inside the anonymous load and layout listeners in loadImages.
     */
    ImageView storyImage;

    /**
     * These three values are set from Intent extras in onCreate before loadImages reads them; a
     * missing extra leaves the field null.
     */
    private String collectionName;
    private String storyImageUrl;
    private String collectionImageUrl;

    /**
     * 启动GM数藏页面
     *
     * @param context   上下文
     * @param source    来源
     * @param name      名称
     * @param image     图片
     * @param storyImage    故事图片
     */
    public static void start(Context context, int source, String name, String image, String storyImage) {
        // The extra keys here must match the keys read in onCreate; renaming one side alone leaves
        // the matching field null.
        Intent intent = new Intent(context, GmDigitalCollectionDetailActivity.class);
        intent.putExtra("mGmDigitalCollectionName", name);
        intent.putExtra("source", source);
        intent.putExtra("mGmDigitalCollectionImage", image);
        intent.putExtra("mGmDigitalCollectionStoryImage", storyImage);
        context.startActivity(intent);
    }

    private void initViews() {

        // View ids are resolved from these string names through ResourceUtils, so the inflated
        // layout must contain ids with exactly these names.
        findViewById(ResourceUtils.getId(this, "gm_iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        collectionImage = findViewById(ResourceUtils.getId(this, "gm_iv_digital_collection_image"));
        nameText = findViewById(ResourceUtils.getId(this, "gm_tv_digital_collection_name"));
        storyImage = findViewById(ResourceUtils.getId(this, "gm_digital_collection_story"));
        collectionImage.setCornerRadius(6);
    }

    private void loadImages(){
        // The same drawable serves as both the placeholder while loading and the image shown if
        // the cover load fails.
        ImageLoader.with(this)
                .load(collectionImageUrl)
                .error(ResourceUtils.getDrawableId(getApplication(), "gm_placeholder_img"))
                .placeholder(ResourceUtils.getDrawableId(getApplication(), "gm_placeholder_img"))
                .into(collectionImage);

        nameText.setText(collectionName);

        // The dialog stays up until one of the two callbacks of the story image request calls
        // hideLoading.
        showLoading("加载中");
        ImageLoader.with(this)
                .load(storyImageUrl)
                .listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(LoadException e, Object model,
                            ImageTarget<Drawable> target, boolean isFirstResource) {
                        hideLoading();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model,
                            ImageTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Resize the story image to the drawable's aspect ratio once the view is measured
                        storyImage.getViewTreeObserver()
                                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // The ratio is height over width: a 200x100 drawable
                                        // gives 0.5, and 100x200 gives 2.0.
                                        int bitmapWidth = drawable.getBounds().width();
                                        int bitmapHeight = drawable.getBounds().height();
                                        // The cast to float comes before the division so the
                                        // fraction is kept; integer division would turn 100/200
                                        // into 0.
                                        float ratio = (float) bitmapHeight / bitmapWidth;
                                        int layoutWidth = storyImage.getMeasuredWidth();
                                        // Height is width times the ratio; a measured width of 300
                                        // with ratio 0.5 gives a height of 150.
                                        int imageViewHeight = (int) (layoutWidth * ratio);
                                        ViewGroup.LayoutParams layoutParams = storyImage.getLayoutParams();
                                        layoutParams.height = imageViewHeight;
                                        // Reassigning the params makes the view lay out again with
                                        // the new height.
                                        storyImage.setLayoutParams(layoutParams);
                                        // Without this removal the handler would run again on
                                        // every later layout pass of the tree.
                                        storyImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                        // The dialog is hidden at once, before the deferred layout listener has
                        // resized the view.
                        hideLoading();
                        return false;
                    }
                })
                .error(ResourceUtils.getDrawableId(getApplication(), "gm_placeholder_img"))
                .placeholder(ResourceUtils.getDrawableId(getApplication(), "gm_placeholder_img"))
                .into(storyImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or every findViewById lookup finds nothing.
        setContentView(ResourceUtils.getLayoutId(this, "gm_activity_digital_collection_detail_layout"));

        collectionName = getIntent().getStringExtra("mGmDigitalCollectionName");
        collectionImageUrl = getIntent().getStringExtra("mGmDigitalCollectionImage");
        storyImageUrl = getIntent().getStringExtra("mGmDigitalCollectionStoryImage");
        getIntent().getIntExtra("source", 1);

        // initViews must run first because loadImages writes into the views it assigns.
        initViews();
        loadImages();
    }

}
