package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.ContentArea;

/**
 * A page of a <code>Document</code>. The positions of its elements are
 * measured from the top left corner inside its margin.
 */
public class Page
{

  private final PageSize pageSize;
  private final float margin;
  private final ContentArea elements = new ContentArea();

  /**
   * Creates a page; <code>PORTRAIT</code>, the only orientation, keeps
   * the width and height of the page size.
   * 
   * @param pageSize the size of the page.
   * @param orientation the orientation of the page.
   * @param margin the margin on every side, in points.
   */
  public Page(PageSize pageSize, PageOrientation orientation, float margin)
  {
    this.pageSize = pageSize;
    this.margin = margin;
  }

  public ContentArea getElements()
  {
    return elements;
  }

  PageSize getPageSize()
  {
    return pageSize;
  }

  float getMargin()
  {
    return margin;
  }

}
