package com.teltevan.forestlwp;

import org.andengine.entity.c_2;

final class ActivityCallback
  implements org.andengine.util.d.d.a
{
  private ForestScene activity;

  ActivityCallback(ForestScene activity)
  {
    this.activity = activity;
  }

  @Override
  public final void a(Object pSender)
  {
  }

  @Override
  public final void a(org.andengine.util.d.d pEventData, Object pData)
  {
    // pData must be a c_2; anything else throws ClassCastException before addSwayModifier runs.
    c_2 entity = (c_2)pData;
    this.activity.addSwayModifier(entity);
  }
}
