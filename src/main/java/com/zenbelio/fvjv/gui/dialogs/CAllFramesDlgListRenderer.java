package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.docking.DockableFrame;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders one docked frame of the frames list by its tab title and frame icon.
 */
@SuppressWarnings("serial")
public class CAllFramesDlgListRenderer extends DefaultListCellRenderer
{

   /**
    * Constructor
    */
   public CAllFramesDlgListRenderer()
   {
      super();

   } /* ctor */


   @Override
   public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
   {
      // The superclass call sets selection colours, font and border, and resets the text to the
      // value's string with no icon, so it must run before setText and setIcon below.
      super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

      // Anything else than a frame keeps the default text of the value.
      if( value instanceof DockableFrame )
      {
         DockableFrame rFrame = (DockableFrame) value;

         setText( rFrame.getTabTitle() );
         setIcon( rFrame.getFrameIcon() );

      } /* if */

      // The same label is returned for every cell, so each call must set all of its own text and
      // icon.
      return this;

   } /* getListCellRendererComponent */

}
