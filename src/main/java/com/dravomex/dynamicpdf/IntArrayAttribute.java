/*
 * Writes an attribute object's int array between array brackets, one number per element, and
 * overrides the base class's throwing type code and write.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class IntArrayAttribute extends PdfAttribute
{

  private final AttributeObject attributeObject;
  int[] values = null;

  IntArrayAttribute(AttributeObject attributeObject, int[] values)
  {
    super(attributeObject, null);
    this.attributeObject = attributeObject;
    this.values = values;
  }

  @Override
  byte getTypeCode()
  {
    return (byte) 52;
  }

  @Override
  void write(DocumentWriter documentWriter)
  {
    documentWriter.writeArrayOpen();
    // The loop repeats only while the flag read here is nonzero; it also ends at values.length, so
    // an empty array yields bare brackets.
    int continueFlag = Enums.getContinueFlag();
    int i = 0;
    do
    {
      if (i >= values.length)
        break;
      documentWriter.writeNumber(values[i]);
      i++;
    } while (continueFlag != 0);
    documentWriter.writeArrayClose();
  }

  void setValues(int[] values)
  {
    this.values = values;
  }

  int[] getValues()
  {
    return values;
  }

}
