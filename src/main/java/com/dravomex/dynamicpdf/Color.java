package com.dravomex.dynamicpdf;

/**
 * A fill colour for text.
 */
public abstract class Color
{

  /**
   * Retrieves the colour of the given name, such as "blue"; an unknown
   * name gives black.
   * 
   * @param name the name of the colour.
   * @return the colour.
   */
  public static Color fromName(String name)
  {
    switch (name.trim().toLowerCase(java.util.Locale.ROOT))
    {
      case "white":
        return new RgbColor(1f, 1f, 1f);
      case "red":
        return new RgbColor(1f, 0f, 0f);
      case "green":
        return new RgbColor(0f, 0.5f, 0f);
      case "blue":
        return new RgbColor(0f, 0f, 1f);
      case "gray":
      case "grey":
        return new RgbColor(0.5f, 0.5f, 0.5f);
      default:
        return new RgbColor(0f, 0f, 0f);
    }
  }

  public abstract float getR();

  public abstract float getG();

  public abstract float getB();

}
