/*
 * Backs the settings list with five fixed rows built from string resources, two of which show
 * values held by AppManager. Each row inflates the given layout and fills its name text, value
 * text and arrow image. loadItems runs once from the constructor. Calling it again rebuilds the
 * rows from AppManager's current fields, and the caller must then notify the adapter.
 */
package com.brivebex.captureimageshare.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.captureimageshare.AppManager;

import java.util.ArrayList;

public class SetupListAdapter extends BaseAdapter {
  public String TAG = "SetupListAdapter";

  public Context context;

  public ArrayList items;

  private LayoutInflater inflater;

  private int layoutResId;

  public SetupListAdapter(Context context, int layoutResId) {
    this.context = context;

    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.layoutResId = layoutResId;

    loadItems();
  }

  public SetupItem getSetupItem(int position) {
    return (SetupItem) items.get(position);
  }

  public void loadItems() {
    Resources resources = context.getResources();
    AppManager manager = AppManager.getInstance();
    // Insertion order fixes each row's position: 0 is setup_version_info, 1 is setup_IMnote_popup,
    // and 2 to 4 are setup_req_ad, setup_company_info and setup_license.
    items = new ArrayList();

    // The values are captured when the rows are built, so later changes to latestVersion or
    // popupSetting appear only after loadItems runs again.
    items.add(new SetupItem(resources.getText(R.string.setup_version_info).toString(),
        manager.latestVersion));

    items.add(new SetupItem(resources.getText(R.string.setup_IMnote_popup).toString(),
        manager.popupSetting));

    // Rows without a value pass null, and setText then shows empty text for them.
    items.add(new SetupItem(resources.getText(R.string.setup_req_ad).toString(), null));

    items.add(new SetupItem(resources.getText(R.string.setup_company_info).toString(), null));

    items.add(new SetupItem(resources.getText(R.string.setup_license).toString(), null));
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return getSetupItem(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused when one is given. Every field is set below in both cases, so no
    // stale text carries over.
    if (convertView == null) {
      convertView = inflater.inflate(layoutResId, parent, false);
    }

    TextView t = (TextView) convertView.findViewById(R.id.setup_name);
    t.setText(((SetupItem) items.get(position)).title);
    TextView v = (TextView) convertView.findViewById(R.id.setup_review);
    v.setText(((SetupItem) items.get(position)).value);
    ImageView b = (ImageView) convertView.findViewById(R.id.right_btn);
    b.setImageResource(R.drawable.right_btn);

    return convertView;
  }
}
