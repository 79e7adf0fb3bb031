package com.zenbelio.ui.controls.treetables;

import com.zenbelio.ui.controls.grids.CRhinoViewport;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*************************************************
 *
 * CRhinoTreeTableViewport
 *
 * <p>
 * <pre>
 * Description:
 *
 *   Sets up the viewport for
 *   a rhino tree table.
 *
 *   Registers itself with the tree table and
 *   repaints whenever its state changes.
 *
 * </pre>
 * </p>
 *
 **************************************************/
public class CRhinoTreeTableViewport extends CRhinoViewport implements ChangeListener
{
   /*-----------------------
    *  instance variables
    *----------------------*/
   private CRhinoTreeTable m_rTreeTable;

   /*-----------------------
    *  constructor(s)
    *----------------------*/
   public CRhinoTreeTableViewport(CRhinoTreeTable rTreeTable){
      super(rTreeTable);
      m_rTreeTable = rTreeTable;
      if(m_rTreeTable != null){
         // Registering in the constructor makes the table see this viewport as soon as it exists,
         // before OnCreate runs.
         m_rTreeTable.SetTreeTableViewport(this); //DO NOT MOVE THIS line into OnCreate()
      } // if(m_rTreeTable != null)

   } // END Constructor


   /*-----------------------
    *  protected method(s)
    *----------------------*/
   /************************
    *
    * OnCreate()
    *
    * <p>
    * <pre>
    * Description:
    *   Overrides OnCreate
    *   This sets up the listener.
    *   This guy has all the properties as
    *   the CRhinoViewport.
    *
    * </pre>
    * </p>
    *
    ***********/
   @Override
   protected void OnCreate(){
      super.OnCreate();

      // The viewport listens to its own changes, so scrolling repaints the whole view and the
      // single-row tree renderer does not leave stale rows.
      addChangeListener(this);
   } // END OnCreate()


/*-----------------------
 *  public method(s)
 *----------------------*/
   /*************************
    *
    * stateChanged()
    *
    * <p>
    * <pre>
    * Description:
    *   Repaints the viewport when
    *   its own state changes.
    *
    * Params:
    *   ChangeEvent rChangeEvent
    *
    * </pre>
    * </p>
    *
    ***********/
   @Override
   public void stateChanged(ChangeEvent rChangeEvent) {
      // Only changes from this viewport trigger a repaint; events from other sources that reach
      // this listener are ignored.
      if(rChangeEvent.getSource() == (CRhinoTreeTableViewport)this){
         repaint();
      }//if (rChangeEvent.getSource() == (CRhinoTreeTableViewport)this)
   } //public void stateChanged(ChangeEvent rChangeEvent)


}/* END public CRhinoTreeTableViewport */
