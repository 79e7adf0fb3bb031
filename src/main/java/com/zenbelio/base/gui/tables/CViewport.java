package com.zenbelio.base.gui.tables;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Viewport that clears the selection of its view when its empty area is left-clicked
 */
public class CViewport extends JViewport implements MouseListener
{
	//~ Static variables/initializers ----------------------------------------------------------------------------------

	public static final boolean DEBUG = CMainFrame.DEBUG;

	//~ Instance variables ---------------------------------------------------------------------------------------------

	private JComponent m_ShowComp = null;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Standard constructor
	 * @param rShowComp (JComponent reference to the component to show)
	 */
	public CViewport(JComponent rShowComp)
	{
		// Setup is split so subclasses can override OnCreate; it runs from the constructor before
		// subclass fields are initialized.
		super();
		InitVars(rShowComp);
		OnCreate();
	}

	/**
	 * Initializes the instance variables
	 * @param rShowComp (JComponent reference to the component to show)
	 * @return void
	 */
	private void InitVars(JComponent rShowComp)
	{
		m_ShowComp = rShowComp;
	}

	/**
	 * Called after all init vars are set
	 * @param none
	 * @return void
	 */
	protected void OnCreate()
	{
		if (GetShowComp() != null)
		{
			setView(GetShowComp());
			// The view's drop target is shared so that drops onto the empty viewport area reach
			// the same handler as drops onto the view.
			setDropTarget(GetShowComp().getDropTarget());
		}
		else
		{
			// A null component is only logged; the viewport is left without a view, and the mouse
			// listener is still registered.
			if (CMainFrame.GetDebugLogger() != null)
			{
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetShowComp() = null");
			}
		}
		addMouseListener(this);
	}

	//~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Called on mouse click
     * @param rMouseEvent (MouseEvent event that occurred)
     * @return void
     */
	public void mouseClicked(MouseEvent rMouseEvent)
	{
        if (GetShowComp() != null)
        {
		    // The listener is on the viewport, so these clicks fall in the area not covered by the
		    // view; a left click there clears the selection.
		    if ( SwingUtilities.isLeftMouseButton(rMouseEvent) )
            {
                if (GetShowComp() instanceof JTable)
                {
                    JTable jTable = (JTable) GetShowComp();
                    jTable.clearSelection();
                }
                else if (GetShowComp() instanceof JList)
                {
                    JList jList = (JList) GetShowComp();
                    jList.clearSelection();
                }
                // The event is consumed so that other listeners on the viewport ignore the left
                // click once the selection has been cleared.
                rMouseEvent.consume();
            }
            else
            {
                // Other buttons are forwarded to the view, for example so a popup menu can open,
                // but the coordinates still refer to the viewport.
                GetShowComp().dispatchEvent(rMouseEvent);
            }
            // Focus moves to the view after every click so keyboard navigation continues in the
            // list or table.
            GetShowComp().requestFocus();
        }
	}

    /**
     * Called on mouse button press
     * @param jEvent (MouseEvent event that occurred)
     * @return void
     */
	public void mousePressed(MouseEvent jEvent)
	{
	}

    /**
     * Called on mouse button release
     * @param jEvent (MouseEvent event that occurred)
     * @return void
     */
	public void mouseReleased(MouseEvent jEvent)
	{
	}

    /**
     * Called on mouse enter
     * @param jEvent (MouseEvent event that occurred)
     * @return void
     */
	public void mouseEntered(MouseEvent jEvent)
	{
	}

    /**
     * Called on mouse exit
     * @param jEvent (MouseEvent event that occurred)
     * @return void
     */
	public void mouseExited(MouseEvent jEvent)
	{
	}

	/**
	 * Gets the component on the 'show' side of the viewport
	 * @param none
	 * @return JComponent
	 */
	public JComponent GetShowComp()
	{
		return (m_ShowComp);
	}
}
