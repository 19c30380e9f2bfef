/*
 * Builds and shows the About dialog on each click, with the FreeSettings activity as the context
 * for inflation, strings and the dialog builder. Each click inflates a new layout and takes its
 * inner LinearLayout. It appends, top to bottom, a credits text, a logo, a second credits text, a
 * second logo and a hint, then wraps the column in a ScrollView that becomes the dialog's view.
 * The dialog can be cancelled with back or a touch outside, and clicks on the column go to a
 * CloseDialogClickListener that holds the dialog.
 */
package com.teltevan.forestlwp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltevan.forestlwpfree.R;

final class AboutDialogClickListener implements View.OnClickListener
{
  private FreeSettings settings;

  AboutDialogClickListener(FreeSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public final void onClick(View button)
  {
    // Nothing is cached between clicks: each click builds new views and a new dialog.
    Activity context = this.settings;
    ScrollView sv = new ScrollView(context);
    // Only the about_linear_view column of the inflated tree is used; inflating with no parent
    // means no layout params come from one.
    LinearLayout ll = (LinearLayout)context.getLayoutInflater().inflate(R.layout.about_view, null).findViewById(R.id.about_linear_view);
    ll.setOrientation(LinearLayout.VERTICAL);
    ll.setGravity(Gravity.CENTER_HORIZONTAL);
    TextView tv = new TextView(context);
    tv.setText(context.getString(R.string.service_name) + context.getString(R.string.about_dialog_created_by));
    // With the auto-link mask cleared, Linkify adds link spans once to the text already set.
    tv.setAutoLinkMask(0);
    Linkify.addLinks(tv, Linkify.ALL);
    // Left and right become 6 px while 6 px is added to the existing top and bottom; zero default
    // padding gives 6 on every side.
    tv.setPadding(6, 6 + tv.getPaddingTop(), 6, tv.getPaddingBottom() + 6);
    tv.setGravity(Gravity.CENTER_HORIZONTAL);
    tv.setTextColor(tv.getTextColors().getDefaultColor());
    ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    ImageView iv = new ImageView(context);
    iv.setImageResource(R.drawable.teltevan_logo);
    ll.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    tv = new TextView(context);
    tv.setText(R.string.about_dialog_andengine);
    tv.setAutoLinkMask(0);
    Linkify.addLinks(tv, Linkify.ALL);
    tv.setPadding(6, tv.getPaddingTop(), 6, tv.getPaddingBottom() + 6);
    tv.setGravity(Gravity.CENTER_HORIZONTAL);
    tv.setTextColor(tv.getTextColors().getDefaultColor());
    ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    iv = new ImageView(context);
    iv.setImageResource(R.drawable.andengine_logo);
    ll.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    tv = new TextView(context);
    tv.setText(R.string.about_dialog_touch_to_continue);
    tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop() + 10, tv.getPaddingRight(), tv.getPaddingBottom());
    tv.setGravity(Gravity.CENTER_HORIZONTAL);
    tv.setTextColor(Color.WHITE);
    // Zero weight and wrap_content height keep the hint at its natural size.
    ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F));

    sv.addView(ll);
    Dialog about = new AlertDialog.Builder(context).setTitle(R.string.about_title).setView(sv).setCancelable(true).create();
    about.setCanceledOnTouchOutside(true);
    // Made clickable so the column itself receives clicks for the listener below.
    ll.setClickable(true);
    ll.setOnClickListener(new CloseDialogClickListener(about));

    about.show();
  }
}
