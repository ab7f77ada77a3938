/*
 * Writes an attribute object's strings between array brackets, one text entry per element, and
 * supplies its own type code in place of the base class's throwing default.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class TextArrayAttribute extends PdfAttribute
{

  private final AttributeObject attributeObject;
  String[] values = null;

  TextArrayAttribute(AttributeObject attributeObject, String[] values)
  {
    super(attributeObject, null);
    this.attributeObject = attributeObject;
    this.values = values;
  }

  @Override
  byte getTypeCode()
  {
    return (byte) 54;
  }

  @Override
  void write(DocumentWriter documentWriter)
  {
    documentWriter.writeArrayOpen();
    // The loop repeats only while this flag is zero and ends at values.length, so an empty array
    // yields bare brackets and a null one throws.
    int stopFlag = Enums.getStopFlag();
    int i = 0;
    do
    {
      if (i >= values.length)
        break;
      documentWriter.writeText(values[i]);
      i++;
    } while (stopFlag == 0);
    documentWriter.writeArrayClose();
  }

  void setValues(String[] values)
  {
    this.values = values;
  }

  String[] getValues()
  {
    return values;
  }

}
