package com.zenbelio.ui.controls.treetables;

import com.zenbelio.ui.controls.CTypeAhead;
import com.zenbelio.ui.controls.trees.CRhinoTreeNode;

import javax.swing.ListModel;
import javax.swing.table.TableModel;

/************
 * <p>
 * Program: CTypeAhead_TreeTable
 * </p>
 * 
 * <p>
 * Description:
 *    Implements the method: GetItemSearchText(ListModel, TableModel, int, int)
 *    To cast the list item(s) into Rhino Tree Nodes and
 *    Retrieves the DisplayText from them
 * </p>
 * 
 *************/
public class CTypeAhead_TreeTable extends CTypeAhead
{
   /*************
    * 
    * GetItemSearchText
    * 
    * <p>
    * <pre>
    *   This function is the CTypeAhead implementation that will actually grab the item
    *   text based on if it is a list or table.
    * 
    *   Overrides the base method.
    * 
    *   This guy simply casts the item to a CRhinoTreeNode
    *   and grabs the display text from it.
    * 
    * </pre>
    * </p>
    * @param rListModel ListModel
    * @param rTableModel TableModel
    * @param nRow int
    * @param nCol int
    * 
    * @return String
    * 
    *******/
   @Override
   protected String GetItemSearchText(ListModel rListModel, TableModel rTableModel, int nRow, int nCol)
   {
      String sText = null;
      Object rItem = null;     
      // A list model is used first when the row is in range; the table model is tried only when
      // the list is null or the row is outside it.
      if(rListModel != null && nRow >= 0 && nRow < rListModel.getSize())
      {
         rItem = rListModel.getElementAt(nRow);
      }
      else if(rTableModel != null && nRow >= 0 && nRow < rTableModel.getRowCount())
      {
         rItem = rTableModel.getValueAt(nRow, nCol);
      }// if(rListModel != null ...){...}
     
      // Tree nodes supply their own display text
      if(rItem != null && rItem instanceof CRhinoTreeNode)
      {
         CRhinoTreeNode rNode = (CRhinoTreeNode) rItem;
         sText = rNode.GetDisplayText(); 
      }//if(rItem instanceof CRhinoTreeNode)

      return sText;
   }//protected String GetItemSearchText(ListModel rListModel, TableModel rTableModel, int nRow, int nCol)

}//public class CTypeAhead_TreeTable
