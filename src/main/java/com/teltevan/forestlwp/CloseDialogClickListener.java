package com.teltevan.forestlwp;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses its dialog on any click; the clicked view is ignored.
 */
final class CloseDialogClickListener
  implements View.OnClickListener
{
  private Dialog dialog;

  CloseDialogClickListener(Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
