/*
 * Robolectric tests for three GM-screen pieces. A SmartRefreshLayout wrapped around a two-row list
 * is driven with synthetic swipes, and the test checks its refresh and load-more listeners and the
 * header and footer visibility. A NiceImageView is drawn into a 100x100 bitmap with native
 * graphics, and single pixels are sampled. ImageLoader is pointed at a local HTTP server that
 * can't serve the picture, and the test checks the error drawable and the failure callback.
 */
package com.dorrora.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorrora.baselibrary.core.lib.imageloader.ImageLoader;
import com.dorrora.baselibrary.core.lib.imageloader.load.DataSource;
import com.dorrora.baselibrary.core.lib.imageloader.load.engine.LoadException;
import com.dorrora.baselibrary.core.lib.imageloader.request.ImageLoadListener;
import com.dorrora.baselibrary.core.lib.imageloader.request.target.ImageTarget;
import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.gm.view.NiceImageView;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.SmartRefreshLayout;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.header.ClassicsHeader;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.footer.ClassicsFooter;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The GM screens' toolkit: the refresh layout's gestures, NiceImageView's clipping and the image
 * loader's failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class GmToolkitTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity, which
     * setup() takes through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void refreshLayoutRefreshesOnAPullDownAndLoadsMoreOnAPullUpOnlyWhileEnabled() {
        SmartRefreshLayout layout = new SmartRefreshLayout(activity, null);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        layout.addView(list);
        ClassicsHeader header = new ClassicsHeader(activity);
        ClassicsFooter footer = new ClassicsFooter(activity);
        layout.setRefreshHeader(header);
        layout.setRefreshFooter(footer);
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(refreshLayout -> calls.add("refresh"));
        layout.setOnLoadMoreListener(refreshLayout -> calls.add("more"));
        // Attaching the layout lets it be measured and laid out on the main looper. The wait for
        // both list rows ensures layout has run before any swipe is dispatched.
        activity.setContentView(layout);
        SdkTestSupport.idleUntil(() -> list.getChildCount() == 2);

        // Finger from y=300 to y=50 is a pull-up. Before setEnableLoadMore(true), it must call
        // neither listener.
        SdkTestSupport.swipe(layout, 300, 50);
        assertEquals(Arrays.asList(), calls);

        // Pull-down from y=50 to y=300 (250 px of travel) fires the refresh listener exactly once.
        SdkTestSupport.swipe(layout, 50, 300);
        assertEquals(Arrays.asList("refresh"), calls);
        assertEquals(View.VISIBLE, header.getVisibility());
        // The first refresh has not been finished yet, so a second pull-down must not call the
        // listener again.
        SdkTestSupport.swipe(layout, 50, 300);
        assertEquals("no second refresh while one is busy", 1, calls.size());
        // The header is expected to be GONE straight after finishRefresh(), with no looper idling
        // in between.
        layout.finishRefresh();
        assertEquals(View.GONE, header.getVisibility());

        layout.setEnableLoadMore(true);
        // The same pull-up that did nothing earlier now calls load-more, and calls keeps the order
        // of the two events.
        SdkTestSupport.swipe(layout, 300, 50);
        assertEquals(Arrays.asList("refresh", "more"), calls);
        assertEquals(View.VISIBLE, footer.getVisibility());
        layout.finishLoadMore();
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void niceImageViewClipsToItsCornersOrToACircle() {
        NiceImageView view = new NiceImageView(activity, null);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // An exact 100x100 measure and layout, combined with FIT_XY, makes the red drawable cover
        // the whole 100x100 bitmap that draw() paints into.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        float density = activity.getResources().getDisplayMetrics().density;
        // The radius passed is 20 px divided by the density, so at density 1 it is 20 and at
        // density 2 it is 10. The pixel checks below expect a corner of about 20 px.
        view.setCornerRadius(Math.round(20 / density));

        Bitmap rounded = draw(view);
        // Pixel (1,1) lies outside a 20 px arc centred at (20,20), so it stays transparent. Pixel
        // (12,12) is about 11.3 px from that centre, so it is inside and red. Pixel (50,1) sits on
        // the straight top edge and is also red.
        assertEquals(Color.TRANSPARENT, rounded.getPixel(1, 1));
        assertEquals(Color.RED, rounded.getPixel(12, 12));
        assertEquals(Color.RED, rounded.getPixel(50, 1));

        // As a circle, the clip has centre (50,50) and radius 50. Pixel (12,12) is about 53.7 px
        // away (38 px on each axis), so it turns transparent, although it was red with rounded
        // corners.
        view.setCircle(true);
        Bitmap circle = draw(view);
        assertEquals(Color.TRANSPARENT, circle.getPixel(12, 12));
        assertEquals(Color.RED, circle.getPixel(50, 50));
    }

    private static Bitmap draw(View view) {
        // A new ARGB_8888 bitmap starts all zero, so any pixel the view does not paint reads as
        // Color.TRANSPARENT.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void imageLoaderShowsTheErrorPictureAndTellsTheListenerWhenTheFetchFails() throws Exception {
        // Port 0 lets the OS pick a free port. No context is registered on this server, so it
        // answers 404 to every path, and the fetch fails.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        List<LoadException> failures = new ArrayList<>();
        ImageView view = new ImageView(activity);
        int errorId = ResourceUtils.getDrawableId(activity, "gm_placeholder_img");
        try {
            ImageLoader.with(activity)
                    .load("http://127.0.0.1:" + server.getAddress().getPort() + "/none.png")
                    .error(errorId)
                    .listener(new ImageLoadListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(LoadException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
                            failures.add(e);
                            // Returning false leaves the failure unclaimed. The final assertion
                            // expects the loader to show the error drawable itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            throw new AssertionError("nothing to load");
                        }
                    })
                    .into(view);
            // The failure arrives asynchronously, so the test pumps the main looper until the
            // listener has run, for up to 20 seconds.
            SdkTestSupport.idleUntil(() -> !failures.isEmpty());
        } finally {
            // Stopping the server in finally frees the port even when the wait times out.
            server.stop(0);
        }
        assertNotNull(failures.get(0).getCause());
        // Robolectric's drawable shadow records the resource id the drawable was created from. A
        // match shows that the error picture, not some other drawable, ended up in the view.
        assertEquals(errorId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
