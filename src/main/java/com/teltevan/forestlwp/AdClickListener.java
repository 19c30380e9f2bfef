package com.teltevan.forestlwp;

/**
 * Opens the full version's store page when the ad is tapped.
 */
final class AdClickListener
  extends FullVersionClickListener
{
  AdClickListener(AdActivity activity)
  {
    super(activity);
  }
}
