package com.dravomex.dynamicpdf;

/**
 * Page sizes, in points, as width and height of a portrait page.
 */
public enum PageSize
{
  A4(595.28f, 841.89f);

  private final float width;
  private final float height;

  PageSize(float width, float height)
  {
    this.width = width;
    this.height = height;
  }

  float getWidth()
  {
    return width;
  }

  float getHeight()
  {
    return height;
  }

}
