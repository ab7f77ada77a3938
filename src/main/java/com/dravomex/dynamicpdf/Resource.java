package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.forms.FormFieldOutput;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.text.ParseException;

import org.xml.sax.SAXException;

/**
 * Base class for shared objects that are identified by a unique id and
 * written to the output through a <code>DocumentWriter</code>.
 */
public abstract class Resource
{

  private static int licenseMode;

  static
  {
    setLicenseMode(9);
  }

  protected static final byte[] text_Type = {};
  protected static final byte[] text_SubType = {};
  protected static final byte[] text_Filter = {};
  protected static final byte[] text_FlateDecode = new byte[] {};
  protected static final byte[] text_Length = {};
  protected static final byte[] text_Form = {};
  protected static final byte[] text_XObject = new byte[] {};
  protected static final byte[] text_Image = new byte[] {};
  protected static final byte[] text_Font = new byte[] {};

  private static long uidCounter = 0L;
  private FormFieldOutput formFieldOutput = FormFieldOutput.INHERIT;
  private long uid;

  /**
   * Creates a new instance of the <code>Resource</code> class and
   * assigns a new value to the <code>Resource.Uid</code> property.
   */
  protected Resource()
  {
    this(newUid());
  }

  /**
   * Creates a new instance of the <code>Resource</code> class and
   * assigns a value to the <code>Resource.Uid</code> property.
   * 
   * @param uid a value that corresponds to the value of the <code>Resource.Uid</code>
   * property.
   */
  protected Resource(long uid)
  {
    this.uid = uid;
  }

  /**
   * Retrieves the value of the <code>Type</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or a
   * dictionary.
   * 
   * @return the value of the <code>Type</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or
   * a dictionary.
   */
  public static byte[] getTypeName()
  {
    return text_Type;
  }

  /**
   * Sets the license mode to the specified value.
   * 
   * @param mode the license mode.
   */
  public static void setLicenseMode(int mode)
  {
    licenseMode = mode;
  }

  /**
   * Retrieves the value of the <code>Subtype</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or a
   * dictionary.
   * 
   * @return the value of the <code>Subtype</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or
   * a dictionary.
   */
  public static byte[] getSubTypeName()
  {
    return text_SubType;
  }

  /**
   * Retrieves the value of the <code>Font</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or a
   * dictionary.
   * 
   * @return the value of the <code>Font</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or
   * a dictionary.
   */
  public static byte[] getFontName()
  {
    return text_Font;
  }

  /**
   * Retrieves the value of the <code>Filter</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or a
   * dictionary.
   * 
   * @return the value of the <code>Filter</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or
   * a dictionary.
   */
  public static byte[] getFilterName()
  {
    return text_Filter;
  }

  /**
   * Retrieves the value of the <code>FlateDecode</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or a
   * dictionary.
   * 
   * @return the value of the <code>FlateDecode</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or
   * a dictionary.
   */
  public static byte[] getFlateDecodeName()
  {
    return text_FlateDecode;
  }

  /**
   * Retrieves the value of the <code>Length</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or a
   * dictionary.
   * 
   * @return the value of the <code>Length</code> property of a stream object,
   * dictionary object, or an object that is used to construct a stream or
   * a dictionary.
   */
  public static byte[] getLengthName()
  {
    return text_Length;
  }

  /**
   * Retrieves the current license mode.
   * 
   * @return the current license mode.
   */
  public static int getLicenseMode()
  {
    return licenseMode;
  }

  /**
   * Retrieves the license flag based on the current license mode.
   * 
   * @return 20 when the license mode is zero, otherwise zero.
   */
  public static int getLicenseFlag()
  {
    return getLicenseMode() == 0 ? 20 : 0;
  }

  /**
   * Retrieves an integer that is one greater than the integer that
   * was previously returned by this method, starting again at zero
   * when the counter overflows.
   * 
   * @return an integer that is one greater than the integer that
   * was previously returned by this method.
   */
  public static long newUid()
  {
    if (++uidCounter < 0L)
      uidCounter = 0L;
    return uidCounter;
  }

  /**
   * Used internally.
   * 
   * @param priority Used internally.
   */
  public void setPriority(int priority)
  {
  }

  public void setFormFieldOutput(FormFieldOutput formFieldOutput)
  {
    this.formFieldOutput = formFieldOutput;
  }

  public abstract void draw(DocumentWriter documentWriter) throws ParseException, SAXException;

  public int getDefaultIndex()
  {
    return -1;
  }

  public int getRequiredPdfObjects()
  {
    return 1;
  }

  public ResourceType getResourceType()
  {
    return ResourceType.DEFAULT;
  }

  /**
   * Retrieves a signed, 64-bit integer that is used to identify the 
   * <code>Resource</code> object.
   * 
   * @return a signed, 64-bit integer that is used to identify the 
   * <code>Resource</code> object.
   */
  public long getUid()
  {
    return uid;
  }

  public boolean isSerialized()
  {
    return false;
  }

  public boolean isCompressed()
  {
    return false;
  }

  /**
   * Retrieves the <code>FormFieldOutput</code> value that specifies the behavior
   * of the <code>Resource</code> object in the context of a <code>Form</code>
   * object.
   * 
   * @return the <code>FormFieldOutput</code> value that specifies the behavior
   * of the <code>Resource</code> object in the context of a <code>Form</code>
   * object.
   */
  public FormFieldOutput getFormFieldOutput()
  {
    return formFieldOutput;
  }

}
