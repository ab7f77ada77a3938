package com.dravomex.dynamicpdf;

/**
 * One of the standard Type 1 fonts, which need no embedding, with the
 * widths of its characters 32 to 126 in thousandths of the font size
 * (the fonts' public AFM metrics). Other characters are written as '?'.
 */
public class Font
{

  private static final Font helvetica = new Font("Helvetica", new short[] {
      278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
      556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556,
      1015, 667, 667, 722, 722, 667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778,
      667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278, 278, 278, 469, 556,
      333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556,
      556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584 });
  private static final Font helveticaBold = new Font("Helvetica-Bold", new short[] {
      278, 333, 474, 556, 556, 889, 722, 238, 333, 333, 389, 584, 278, 333, 278, 278,
      556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 333, 333, 584, 584, 584, 611,
      975, 722, 722, 722, 722, 667, 611, 778, 722, 278, 556, 722, 611, 833, 722, 778,
      667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 333, 278, 333, 584, 556,
      333, 556, 611, 556, 611, 556, 333, 611, 611, 278, 278, 556, 278, 889, 611, 611,
      611, 611, 389, 556, 333, 611, 556, 778, 556, 556, 500, 389, 280, 389, 584 });

  private final String name;
  private final short[] widths;

  private Font(String name, short[] widths)
  {
    this.name = name;
    this.widths = widths;
  }

  public static Font getHelvetica()
  {
    return helvetica;
  }

  public static Font getHelveticaBold()
  {
    return helveticaBold;
  }

  /**
   * Retrieves the PostScript name of the font, used as its PDF name.
   * 
   * @return the name of the font.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Retrieves the width of a line of text at the given font size.
   * 
   * @param text the text.
   * @param fontSize the font size, in points.
   * @return the width, in points.
   */
  public float getTextWidth(String text, float fontSize)
  {
    int width = 0;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      width += widths[(c < 32 || c > 126 ? '?' : c) - 32];
    }
    return width * fontSize / 1000f;
  }

}
