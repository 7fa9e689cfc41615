/*
 * Opens GridViewActivity for a tapped tag row, reading the tag name and count from TextViews
 * stored as view tags under R.id.tag_name and R.id.tag_cnt.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivebex.R;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity mainActivity;
    
    TagItemClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        final TextView tagCnt = (TextView)view.getTag(R.id.tag_cnt);
        final String cntStr = tagCnt.getText().toString();
        // The count text must start with one character, then digits, then ")". "(12)" gives "12"
        // and then 12. A text without ")" or with non-digits makes the next steps throw.
        final String cnt = cntStr.substring(1, cntStr.indexOf(")"));
        final Intent sIntent = new Intent(this.mainActivity.context, GridViewActivity.class);
        final TextView tagName = (TextView)view.getTag(R.id.tag_name);
        sIntent.putExtra("tagName", tagName.getText().toString());
        sIntent.putExtra("tagCnt", Integer.parseInt(cnt));
        this.mainActivity.context.startActivity(sIntent);
    }
}
