/*
 * Writes an attribute object's colors as an array of [r g b] arrays and supplies its own type code
 * in place of the base class's throwing default.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class RgbColorsAttribute extends PdfAttribute
{

  private final AttributeObject attributeObject;
  RgbColor[] colors = null;

  RgbColorsAttribute(AttributeObject attributeObject, RgbColor[] colors)
  {
    super(attributeObject, null);
    this.attributeObject = attributeObject;
    this.colors = colors;
  }

  @Override
  byte getTypeCode()
  {
    return (byte) 56;
  }

  @Override
  void write(DocumentWriter documentWriter)
  {
    documentWriter.writeArrayOpen();
    int stopFlag = Enums.getStopFlag();
    int i = 0;
    // Indices 0 to 3 are written, so colors needs at least four entries; when the stop flag is
    // nonzero only the first color is written.
    while (i <= 3)
    {
      documentWriter.writeArrayOpen();
      documentWriter.writeNumber(colors[i].getR());
      documentWriter.writeNumber(colors[i].getG());
      documentWriter.writeNumber(colors[i].getB());
      documentWriter.writeArrayClose();
      i++;
      if (stopFlag != 0)
        break;
    }
    documentWriter.writeArrayClose();
  }

  void setColors(RgbColor[] colors)
  {
    this.colors = colors;
  }

  RgbColor[] getColors()
  {
    return colors;
  }

}
