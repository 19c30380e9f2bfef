/*
 * Dialog button listener that finishes the given AdActivity whatever button was pressed, because
 * the which argument is ignored.
 */
package com.teltevan.forestlwp;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener
{
  private AdActivity activity;

  FinishOnClickListener(AdActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
