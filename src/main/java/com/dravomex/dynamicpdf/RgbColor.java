package com.dravomex.dynamicpdf;

/**
 * A colour given by its red, green and blue parts, each from 0 to 1.
 */
public class RgbColor extends Color
{

  private final float r;
  private final float g;
  private final float b;

  RgbColor(float r, float g, float b)
  {
    this.r = r;
    this.g = g;
    this.b = b;
  }

  @Override
  public float getR()
  {
    return r;
  }

  @Override
  public float getG()
  {
    return g;
  }

  @Override
  public float getB()
  {
    return b;
  }

}
