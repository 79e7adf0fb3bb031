/*
 * Presents the component held by CComponentAttr as an AWT Container. SetContainer stores through
 * SetComponent, and GetContainer casts the stored component back, so a non-Container stored some
 * other way fails with ClassCastException.
 */
package com.zenbelio.attrs;

import java.awt.Container;

public class CContainerAttr extends CComponentAttr {
  public CContainerAttr() {
    super();
    _CContainerAttr();
  }

  public CContainerAttr(String sArchiveKey) {
    super(sArchiveKey);
    _CContainerAttr();
  }

  private void _CContainerAttr() {
  }

  public Container GetContainer() {
    return (Container) super.GetComponent();
  }

  public void SetContainer(Container rContainer) {
    super.SetComponent(rContainer);
  }
}
