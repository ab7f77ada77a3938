/*
 * Attribute with no value: it writes a null object, getValue always yields null, and its type code
 * replaces the base class's throwing default.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class NullAttribute extends PdfAttribute
{

  private final AttributeObject attributeObject;

  private NullAttribute(AttributeObject attributeObject)
  {
    super(attributeObject, null);
    this.attributeObject = attributeObject;
  }

  @Override
  byte getTypeCode()
  {
    return (byte) 57;
  }

  @Override
  void write(DocumentWriter documentWriter)
  {
    documentWriter.writeNull();
  }

  Object getValue()
  {
    return null;
  }

}
