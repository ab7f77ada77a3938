package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.forms.FormFieldOutput;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.AreaFormatter;
import com.dravomex.dynamicpdf.pageelements.ContentArea;
import com.dravomex.dynamicpdf.pageelements.ElementFormatter;
import com.dravomex.dynamicpdf.pageelements.ElementRenderer;

/**
 * Represents elements that can be added to a page and/or a <code>Form</code>
 * object.
 */
public abstract class PageElement
{

  private String strID = null;
  private int requiredLicenseLevel = 1;
  private long licenseKey = 1979032355532309791L;
  private FormFieldOutput formFieldOutput = FormFieldOutput.INHERIT;

  protected PageElement()
  {
  }

  /**
   * Retrieves the type code of the <code>PageElement</code> object.
   * 
   * @return a type code that corresponds to the type of <code>PageElement</code> object that is being retrieved. 
   */
  public byte getTypeCode()
  {
    return 0;
  }

  /**
   * Used internally.
   * 
   * @param pageNumber Used internally.
   * @param area Used internally.
   * @param formatter Used internally.
   */
  public void addToArea(float pageNumber, ContentArea area, AreaFormatter formatter)
  {
    area.add(this);
  }

  protected void checkLicense(long l)
  {
    if (l == licenseKey)
      requiredLicenseLevel = 0;
  }

  public void setFormFieldOutput(FormFieldOutput formFieldOutput)
  {
    this.formFieldOutput = formFieldOutput;
  }

  /**
   * Used internally.
   * 
   * @param formatter Used internally.
   */
  public void setFormatter(ElementFormatter formatter)
  {
  }

  /**
   * Used internally.
   * 
   * @param renderer Used internally.
   */
  public void setRenderer(ElementRenderer renderer)
  {
  }

  /**
   * Indicates if the <code>PageElement</code> object is anchored to its
   * container.
   * 
   * @return a value indicating if the <code>PageElement</code> object is
   *         anchored to its container.
   */
  public boolean isAnchored()
  {
    return false;
  }

  /**
   * Indicates if the <code>PageElement</code> object is relative to its
   * container.
   * 
   * @return a value indicating if the <code>PageElement</code> object is
   *         relative to its container.
   */
  public boolean isRelative()
  {
    return false;
  }

  /**
   * Retrieves the <code>FormFieldOutput</code> value that specifies the
   * behavior
   * of the <code>PageElement</code> object when used in the context of a
   * <code>Form</code> object.
   * 
   * @return the <code>FormFieldOutput</code> value that specifies the
   *         behavior
   * of the <code>PageElement</code> object when used in the context of a
   * <code>Form</code> object.
   */
  public FormFieldOutput getFormFieldOutput()
  {
    return formFieldOutput;
  }

  /**
   * Defines the logic used when the <code>PageElement</code> is written
   * to the <code>Document</code> object associated with the
   * <code>PageElement</code> object.
   * 
   * @param pageWriter the <code>PageWriter</code> object.
   */
  public abstract void draw(PageWriter pageWriter);

  public int getRequiredLicenseLevel()
  {
    return requiredLicenseLevel;
  }

  /**
   * Retrieves the optional ID of the <code>PageElement</code> object.
   * 
   * @return the optional ID of the <code>PageElement</code> object.
   */

  public String getStrID()
  {
    return strID;
  }

  protected void setRequiredLicenseLevel(int l)
  {
    requiredLicenseLevel = l | requiredLicenseLevel;
  }

  /**
   * Sets the optional ID of the <code>PageElement</code> object.
   * 
   * @param strID the optional ID of the <code>PageElement</code> object.
   */

  public void setStrID(String strID)
  {
    this.strID = strID;
  }

}
