package com.teltevan.forestlwp;

import com.teltevan.forestlwp.sprites.ForestEntity;

final class PlacementCallback implements ForestEntity.Initializer
{
  // point at half the width and 85% of the height
  @Override
  public final void initialize(ForestEntity entity)
  {
    // With w() at 200 and x() at 100, the arguments are 100 and 85.
    entity.a_(entity.w() * 0.5F, entity.x() * 0.85F);
  }
}
