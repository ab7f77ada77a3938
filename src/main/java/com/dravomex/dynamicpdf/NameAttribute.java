/*
 * Writes any held object's string form as a name and supplies its own type code in place of the
 * base class's throwing default.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class NameAttribute extends PdfAttribute
{

  private final AttributeObject attributeObject;
  Object value = null;

  NameAttribute(AttributeObject attributeObject, Object value)
  {
    super(attributeObject, null);
    this.attributeObject = attributeObject;
    this.value = value;
  }

  @Override
  byte getTypeCode()
  {
    return (byte) 55;
  }

  @Override
  void write(DocumentWriter documentWriter)
  {
    // A null value throws here at write time, not when it is set.
    documentWriter.writeName(value.toString());
  }

  void setValue(Object value)
  {
    this.value = value;
  }

  Object getValue()
  {
    return value;
  }

}
