/*
 * Writes an attribute object's float array between array brackets, one number per element,
 * overriding the base class's throwing defaults.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class FloatArrayAttribute extends PdfAttribute
{

  private final AttributeObject attributeObject;
  float[] values = null;

  FloatArrayAttribute(AttributeObject attributeObject, float[] values)
  {
    super(attributeObject, null);
    this.attributeObject = attributeObject;
    this.values = values;
  }

  @Override
  byte getTypeCode()
  {
    return (byte) 53;
  }

  @Override
  void write(DocumentWriter documentWriter)
  {
    documentWriter.writeArrayOpen();
    // The loop repeats only while this flag is zero and ends at values.length; for {1.5f, 2f} with
    // a zero flag it writes open, 1.5, 2, close.
    int stopFlag = Enums.getStopFlag();
    int i = 0;
    do
    {
      if (i >= values.length)
        break;
      documentWriter.writeNumber(values[i]);
      i++;
    } while (stopFlag == 0);
    documentWriter.writeArrayClose();
  }

  void setValues(float[] values)
  {
    this.values = values;
  }

  float[] getValues()
  {
    return values;
  }

}
