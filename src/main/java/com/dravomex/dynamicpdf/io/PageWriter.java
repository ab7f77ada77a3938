package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the content stream of a page. Positions are measured from the
 * top left corner inside the page's margin, downwards.
 */
public class PageWriter
{

  private final DocumentWriter content = new DocumentWriter();
  private final List<Font> fonts = new ArrayList<Font>();
  private final float height;
  private final float margin;

  public PageWriter(float height, float margin)
  {
    this.height = height;
    this.margin = margin;
  }

  /**
   * Writes one line of text.
   * 
   * @param text the text, without line breaks.
   * @param x the left end of the text.
   * @param y the baseline of the text.
   * @param font the font.
   * @param fontSize the font size, in points.
   * @param color the fill colour.
   */
  public void writeText(String text, float x, float y, Font font, float fontSize, Color color)
  {
    if (!fonts.contains(font))
      fonts.add(font);
    content.writeOperator("BT");
    content.writeName(font.getName());
    content.writeNumber(fontSize);
    content.writeOperator("Tf");
    content.writeNumber(color.getR());
    content.writeNumber(color.getG());
    content.writeNumber(color.getB());
    content.writeOperator("rg");
    content.writeNumber(margin + x);
    content.writeNumber(height - margin - y);
    content.writeOperator("Td");
    content.writeText(text);
    content.writeOperator("Tj");
    content.writeOperator("ET");
  }

  /**
   * Retrieves the fonts used on the page; each is named by its own name.
   * 
   * @return the fonts used on the page.
   */
  public List<Font> getFonts()
  {
    return fonts;
  }

  public DocumentWriter getContent()
  {
    return content;
  }

}
