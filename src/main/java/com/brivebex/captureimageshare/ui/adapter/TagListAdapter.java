/*
 * Lists tags with their image counts. Tag records come from AppManager's cached list through
 * loadTags, or straight from ImageDatabase through loadTagsFromDb. Either method replaces the
 * whole tags list without notifying the view. getView stores each row's child views as keyed view
 * tags, so recycled rows skip findViewById, and getTagCount looks up one tag's count in the
 * current list.
 */
package com.brivebex.captureimageshare.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.model.TagInfoVO;
import com.brivebex.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class TagListAdapter extends BaseAdapter {
    public String TAG = "TagListAdapter";

    private Context context;

    private LayoutInflater inflater;

    private int layoutResId;

    /**
     * Public, and replaced wholesale by both load methods. Positions index into it directly.
     */
    public ArrayList tags;

    public TagListAdapter(Context context, int layoutResId) {
        this.context = context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;

        loadTags();

    }

    public int getCount() {
        return tags.size();
    }

    public Object getItem(int position) {
        return getTagItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public TagInfoVO getTagItem(int position) {
        return (TagInfoVO) tags.get(position);
    }

    /**
     * Returns the count of the first tag whose name matches exactly, or 0 when no tag matches, so
     * an absent tag and a tag with a count of 0 give the same result.
     */
    public int getTagCount(String tagName) {
        Iterator iter = tags.iterator();
        int result = 0;

        while (iter.hasNext()) {
            TagInfoVO vo = (TagInfoVO) iter.next();

            if (vo.tagName.equals(tagName)) {
                result = vo.tagCount;
                break;
            }
        }
        return result;
    }

    /**
     * Unlike loadTags, this keeps whatever getAllTags returns, with no fallback to an empty list.
     */
    public void loadTagsFromDb() {
        ImageDatabase db = ImageDatabase.getInstance(context);

        tags = db.getAllTags();
    }

    public void loadTags() {
        AppManager manager = AppManager.getInstance();

        tags = manager.getTagInfoList(context);
        Logger.debug(TAG, "Get Tag Data.");

        // Falls back to an empty list so that getCount returns 0 when AppManager returns null.
        if (tags == null) {
            tags = new ArrayList();
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView b;
        TextView t;
        TextView c;

        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            b = (ImageView) convertView.findViewById(R.id.dot_btn);
            t = (TextView) convertView.findViewById(R.id.tag_name);
            c = (TextView) convertView.findViewById(R.id.tag_cnt);

            // Resource ids serve as the keys, storing each child view on the row itself so the
            // else branch can read them back without findViewById.
            convertView.setTag(R.id.dot_btn, b);
            convertView.setTag(R.id.tag_name, t);
            convertView.setTag(R.id.tag_cnt, c);

        } else {
            b = (ImageView) convertView.getTag(R.id.dot_btn);
            t = (TextView) convertView.getTag(R.id.tag_name);
            c = (TextView) convertView.getTag(R.id.tag_cnt);
        }

        b.setImageResource(R.drawable.dot_listview);
        t.setText(((TagInfoVO) tags.get(position)).tagName);
        // The count is shown in parentheses, so a tagCount of 5 displays as (5).
        c.setText("(" + ((TagInfoVO) tags.get(position)).tagCount + ")");

        return convertView;
    }
}
