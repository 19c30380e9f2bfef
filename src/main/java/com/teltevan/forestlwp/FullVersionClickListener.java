package com.teltevan.forestlwp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the full version's store page on any click; the clicked view is ignored.
 * Not final: AdClickListener reuses it.
 */
class FullVersionClickListener
  implements View.OnClickListener
{
  /** The store page of the full version (package com.teltevan.forestlwp). */
  static final String FULL_VERSION_URI = "market://details?id=com.teltevan.forestlwp";

  private Activity activity;

  FullVersionClickListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FULL_VERSION_URI)));
  }
}
