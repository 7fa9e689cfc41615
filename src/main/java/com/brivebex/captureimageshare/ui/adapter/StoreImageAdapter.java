package com.brivebex.captureimageshare.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.h;
import com.a.a.b.j;
import com.brivebex.R;
import com.brivebex.log.Logger;

import java.util.ArrayList;

/**
 * Grid of remote images loaded by URL.
 */
public class StoreImageAdapter extends BaseAdapter {
    public final String TAG = "StoreImageAdapter";

    private Context context;
    private ArrayList imageUrls;
    g_2 imageLoader;
    d_2 displayOptions;

    public StoreImageAdapter(Context c, ArrayList imageUrls) {
        context = c;

        // Keeps the caller's list itself, so later changes to it appear once the adapter is
        // notified.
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

        // Same sizing as ImageAdapter: a width of 720 gives 230 px square cells.
        int w = (displayWidth - 30) / 3;

        Logger.debug(TAG, "getView()안에서 displayWidth의 size: " + w);

        imageview.setLayoutParams(new AbsListView.LayoutParams(w, w));
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // New listener objects are created for every bound cell.
        imageLoader.a((String) imageUrls.get(position), imageview, displayOptions,
                new StoreImageLoadListener(this), new StoreImageProgressListener(this));

        return imageview;
    }

    public String getUrl(int position) {
        return (String) (imageUrls.get(position));
    }

    /**
     * Applies the configuration first and only then takes imageLoader, which getView uses.
     */
    public void initImageLoader() {
        h config = new j(context)
                .a(3)
                .b(4)
                .a(com.a.a.b.a.h.FIFO)
                .a()
                .a(d_2.t())
                .b().c();

        g_2.a().a(config);

        displayOptions = new f_2()
                .a(R.drawable.loading)
                .b(R.drawable.empty)
                .c(R.drawable.error).a(true).b(true).c(true)
                .a(Bitmap.Config.RGB_565).a();

        imageLoader = g_2.a();
    }
}
