/*
 * Shows remote images from a list of URLs in a three-column grid using Universal Image Loader. The
 * constructor configures the shared loader and builds one set of display options. getView then
 * sizes each cell from the stored display width and hands the URL to the loader, which fills the
 * view asynchronously, with drawables for the loading, empty and failed cases.
 */
package com.brivebex.captureimageshare.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivebex.R;
import com.brivebex.log.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class StoreImageAdapter extends BaseAdapter {
    public final String TAG = "StoreImageAdapter";

    private Context context;
    /**
     * The caller's list is kept by reference, and positions map directly to its indices.
     */
    private ArrayList imageUrls;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public StoreImageAdapter(Context c, ArrayList imageUrls) {
        context = c;

        this.imageUrls = imageUrls;

        initImageLoader();
    }

    public int getCount() {

        return imageUrls.size();
    }

    public Object getItem(int position) {
        return getUrl(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageview;

        if (convertView == null) {

            imageview = new ImageView(context);

        } else {
            imageview = (ImageView) convertView;
        }

        SharedPreferences preferences = context.getSharedPreferences("Captureri",
                Context.MODE_PRIVATE);
        int displayWidth = preferences.getInt("displayWidth", 0);

        // Uses the same three-column size as the tag grid. For example, a displayWidth of 720
        // gives (720 - 30) / 3 = 230 pixels.
        int w = (displayWidth - 30) / 3;

        Logger.debug(TAG, "getView()안에서 displayWidth의 size: " + w);

        imageview.setLayoutParams(new AbsListView.LayoutParams(w, w));
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // resetViewBeforeLoading clears a recycled view before the new URL loads, so a reused cell
        // does not briefly show its previous image.
        imageLoader.displayImage((String) imageUrls.get(position), imageview, displayOptions,
                new StoreImageLoadListener(this), new StoreImageProgressListener(this));

        return imageview;
    }

    public String getUrl(int position) {
        return (String) (imageUrls.get(position));
    }

    public void initImageLoader() {
        // Three worker threads take tasks first in, first out, and only one decoded size per image
        // is kept in the memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs().build();

        // ImageLoader is a process-wide singleton, so this configuration applies to every user of
        // the loader, not only this adapter.
        ImageLoader.getInstance().init(config);

        // Loading, empty and error drawables cover a fetch in progress, a null or empty URL, and a
        // failure. RGB_565 stores 2 bytes per pixel instead of 4, and results are cached both in
        // memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.empty)
                .showImageOnFail(R.drawable.error).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Kept in a field so getView reuses the configured instance.
        imageLoader = ImageLoader.getInstance();
    }
}
