package com.zenbelio.attrs;

import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.Component;

public class CComponentAttr extends CObjectAttr
{
  public CComponentAttr()
  {
    _CComponentAttr();
  }
  
  public CComponentAttr(String sArchiveKey)
  {
    super(sArchiveKey);

    _CComponentAttr();
  }
  
  private void _CComponentAttr()
  {
  }//end:  _CComponentAttr

  public Component GetComponent()
  {
    // The cast throws ClassCastException if the object set through SetObject is not a Component.
    return (Component)GetObject();
  }//end:  GetComponent

  public void SetComponent(Component rComponent)
  {
    SetObject(rComponent);
  }//end:  SetComponent
 
  public void OnMessage(CAttrMsg rMsg)
  {
    super.OnMessage(rMsg);
    
    if(GetComponent() != null)
    {
      // The message is forwarded as an AWT event only after the base handling, and only when a
      // component is set.
      GetComponent().dispatchEvent(CreateEvent(rMsg));
    }//endif - we've got someone to dispatch it to
  }//end:  OnMessage

  protected CRhinoEvent CreateEvent(CAttrMsg rMsg)
  {
    return new CRhinoEvent(rMsg);
  }//end:  CreateEvent
}//end:  class CComponentAttr
