/*
 * Click listener that finishes the FreeSettings activity it was given, closing that screen.
 */
package com.teltevan.forestlwp;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  private FreeSettings settings;

  BackClickListener(FreeSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public final void onClick(View view)
  {
    this.settings.finish();
  }
}
