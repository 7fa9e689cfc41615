/*
 * Opens one of five setup screens for a tapped settings row. The row is matched by comparing its
 * title from settingsAdapter with string resources, not by its position, so changing the order of
 * the list needs no change here.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.brivebex.R;
import com.brivebex.captureimageshare.ui.setup.AppVersionInfoActivity;
import com.brivebex.captureimageshare.ui.setup.CompanyInfoActivity;
import com.brivebex.captureimageshare.ui.setup.IMnotePopupOnOffActivity;
import com.brivebex.captureimageshare.ui.setup.OpensourceLicenseActivity;
import com.brivebex.captureimageshare.ui.setup.ReqAdActivity;

class SetupItemClickListener implements AdapterView.OnItemClickListener {
  final SetupActivity activity;

  SetupItemClickListener(SetupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    Resources resources;
    // intent stays null when no title matches, and then nothing starts.
    Intent intent = null;
    // The titles must be plain, unstyled string resources: String.equals matches only another
    // String, and getText returns a String only for such resources.
    String title = activity.settingsAdapter.getSetupItem(position).title;
    resources = activity.context.getResources();
    // Each branch uses startActivity, not startActivityForResult, so no result comes back to
    // SetupActivity.
    if (title.equals(resources.getText(R.string.setup_version_info))) {
      intent = new Intent(activity.context, AppVersionInfoActivity.class);
      activity.startActivity(intent);
    } else if (title.equals(resources
        .getText(R.string.setup_IMnote_popup))) {
      intent = new Intent(activity.context,
          IMnotePopupOnOffActivity.class);
      activity.startActivity(intent);
    } else if (title
        .equals(resources.getText(R.string.setup_req_ad))) {
      intent = new Intent(activity.context, ReqAdActivity.class);
      activity.startActivity(intent);
    } else if (title.equals(resources
        .getText(R.string.setup_company_info))) {
      intent = new Intent(activity.context, CompanyInfoActivity.class);
      activity.startActivity(intent);
    } else if (title.equals(resources.getText(R.string.setup_license))) {
      intent = new Intent(activity.context,
          OpensourceLicenseActivity.class);
      activity.startActivity(intent);
    }
  }
}
