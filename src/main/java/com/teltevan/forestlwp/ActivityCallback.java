package com.teltevan.forestlwp;

import org.andengine.entity.c_2;

final class ActivityCallback
  implements org.andengine.util.d.d.a
{
  private ForestScene scene;

  ActivityCallback(ForestScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final void a(Object pItem)
  {
  }

  @Override
  public final void a(org.andengine.util.d.d pModifier, Object pItem)
  {
    // pItem must be a c_2; anything else throws ClassCastException before addSwayModifier runs.
    c_2 entity = (c_2)pItem;
    this.scene.addSwayModifier(entity);
  }
}
