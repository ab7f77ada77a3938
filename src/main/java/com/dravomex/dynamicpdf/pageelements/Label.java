package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Text placed in a box on a page. Each "\n" starts a new line one leading
 * lower; the text is not clipped to the height of the box.
 */
public class Label extends PageElement
{

  // The ascender of Helvetica and Helvetica-Bold, in ems.
  private static final float ASCENT = 0.718f;
  private static final float LEADING = 1.2f;

  private final String text;
  private final float x;
  private final float y;
  private final float width;
  private final Font font;
  private final float fontSize;
  private final TextAlign align;
  private final Color color;

  public Label(String text, float x, float y, float width, float height, Font font, float fontSize,
      TextAlign align)
  {
    this(text, x, y, width, height, font, fontSize, align, Color.fromName("black"));
  }

  public Label(String text, float x, float y, float width, float height, Font font, float fontSize,
      TextAlign align, Color color)
  {
    this.text = text;
    this.x = x;
    this.y = y;
    this.width = width;
    this.font = font;
    this.fontSize = fontSize;
    this.align = align;
    this.color = color;
  }

  @Override
  public void draw(PageWriter pageWriter)
  {
    String[] lines = text.split("\n", -1);
    for (int i = 0; i < lines.length; i++)
    {
      float left = x;
      if (align == TextAlign.CENTER)
        left += (width - font.getTextWidth(lines[i], fontSize)) / 2;
      pageWriter.writeText(lines[i], left, y + fontSize * (ASCENT + i * LEADING), font, fontSize, color);
    }
  }

}
