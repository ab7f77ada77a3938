package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * The page elements of a page, drawn in the order they were added.
 */
public class ContentArea
{

  private final List<PageElement> elements = new ArrayList<PageElement>();

  public void add(PageElement element)
  {
    elements.add(element);
  }

  public void draw(PageWriter pageWriter)
  {
    for (PageElement element : elements)
      element.draw(pageWriter);
  }

}
