/*
 * Supplies grid cells showing MediaStore thumbnails for the images of one tag. It reads the full
 * image list from AppManager, filters it by tag into parallel id and path lists, and draws each
 * cell from the id at that position. reload re-reads the AppManager list and rebuilds the filtered
 * lists, but the adapter never notifies its view itself, so a caller must call
 * notifyDataSetChanged. createPopupIntent maps a position back to its full image record to open
 * ImagePopupActivity.
 */
package com.brivebex.captureimageshare.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.ui.ImagePopupActivity;
import com.brivebex.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class ImageAdapter extends BaseAdapter {
    public final String TAG = "ImageAdapter";

    private Context context;
    private String tagName;
    /**
     * thumbPaths and imageIds are parallel: index i of both comes from the same matching image
     * record.
     */
    private ArrayList thumbPaths;
    private ArrayList imageIds;
    /**
     * The full, unfiltered image list from AppManager. Only the constructor and reload set it.
     */
    private ArrayList imageItems;

    /**
     * A null tag name leaves the grid empty, because refreshLists skips filtering and getCount
     * returns 0.
     */
    public ImageAdapter(Context c, String name) {
        context = c;
        AppManager appManager = AppManager.getInstance();
        imageItems = appManager.getImageInfoList(c);
        tagName = name;

        refreshLists();
    }

    /**
     * Counts only the filtered ids, so positions index into imageIds, not imageItems.
     */
    public int getCount() {

        return imageIds.size();
    }

    public Object getItem(int position) {
        return getImageId(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans linearly and returns the first record with a matching id, or null when none matches.
     */
    private ImageInfoVO findImageById(long imageId) {
        ImageInfoVO vo = null;

        if (imageItems.size() > 0) {
            Iterator iter = imageItems.iterator();

            while (iter.hasNext()) {
                ImageInfoVO item = (ImageInfoVO) iter.next();

                if (item.getImageId() == imageId) {
                    vo = item;
                    break;
                }
            }
        }

        return vo;
    }

    public final Intent createPopupIntent(int position) {
        Intent intent = new Intent(context, ImagePopupActivity.class);
        long imageId = (Long) (imageIds.get(position));
        // The record is looked up in imageItems by id because the filtered lists hold only ids and
        // paths.
        ImageInfoVO imageInfo = findImageById(imageId);
        String imagePath = imageInfo.getImagePath();

        intent.putExtra("imageName", imageInfo.getImageName());
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("selectedTagName", tagName);
        intent.putExtra("imageURL", imageInfo.getImageUrl());

        return intent;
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

        // Three columns with 30 pixels of total spacing. For example, a stored displayWidth of
        // 1080 gives (1080 - 30) / 3 = 350 pixels per side.
        int width = (displayWidth - 30) / 3;

        Logger.debug(TAG, "getView()안에서 displayWidth의 size: " + width);

        imageview.setLayoutParams(new AbsListView.LayoutParams(width, width));
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Optimizing for Mem;
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // inPurgeable lets the system reclaim the decoded pixels under memory pressure, and
        // inDither asks for dithering when decoding to fewer colors.
        bmpFactoryOptions.inPurgeable = true;
        bmpFactoryOptions.inDither = true;

        // Fetches MediaStore's small MINI_KIND thumbnail for the image id synchronously inside
        // getView, once for every cell that is bound.
        Bitmap bmp = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                (Long) (imageIds.get(position)), MediaStore.Images.Thumbnails.MINI_KIND,
                bmpFactoryOptions);

        imageview.setImageBitmap(bmp);

        return imageview;
    }

    public Long getImageId(int position) {

        return (Long) (imageIds.get(position));
    }

    /**
     * Discards both lists and refills them from the current imageItems. The view is not notified
     * here.
     */
    public void refreshLists() {

        thumbPaths = new ArrayList();
        imageIds = new ArrayList();

        if (tagName != null) {
            collectThumbs(imageIds, thumbPaths);
        }
    }

    public void reload() {

        AppManager appManager = AppManager.getInstance();
        imageItems = appManager.getImageInfoList(context);

        // The order matters: imageItems must be replaced before refreshLists runs, or the filter
        // would run over the old list.
        refreshLists();

        Logger.debug(TAG, "changeVOList()");

    }

    /**
     * Appends to the lists it is given rather than clearing them, so calling it twice without
     * fresh lists from refreshLists duplicates every entry.
     */
    public void collectThumbs(ArrayList images, ArrayList thumbs) {

        if (tagName != null) {
            Iterator iter;

            if (imageItems.size() > 0) {
                iter = imageItems.iterator();

                while (iter.hasNext()) {

                    ImageInfoVO item = (ImageInfoVO) iter.next();

                    // equals makes the tag match exact and case-sensitive.
                    if (item.getImageTag().equals(tagName)) {
                        long imageId = item.getImageId();
                        String path = item.getImagePath();
                        images.add(imageId);
                        thumbs.add(path);
                    }
                }
            }
            Logger.debug(TAG, "thumbsDatas: " + thumbs.toString() + "size: " + thumbs.size());
            Logger.debug(TAG, "voList: " + imageItems.toString() + "size: " + imageItems.size());
        }
    }
}
