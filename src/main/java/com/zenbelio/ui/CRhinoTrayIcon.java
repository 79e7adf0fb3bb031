/*
 * Puts an icon in the system tray and shows a Swing JPopupMenu from it in one of two ways. On the
 * Swing path the menu opens inside a hidden, always-on-top window placed at the click. On the AWT
 * path the Swing menu is copied into an AWT PopupMenu that is rebuilt on each trigger. Mouse press
 * and release both go to ShowPopupMenu. The popup-menu listener callbacks dispose the hidden
 * window once the Swing menu closes. AWT copies forward their actions to the Swing items with
 * doClick, so the Swing items' listeners handle the actions on both paths.
 */
package com.zenbelio.ui;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The same instance is registered as the tray icon's mouse listener and as the current Swing
 * menu's popup-menu listener.
 */
public class CRhinoTrayIcon extends TrayIcon
    implements MouseListener, PopupMenuListener
{
	/** 
	 * An example showing a Rhino tray icon with a Swing popup menu.
	 */
	public static void main( String[] args )
		throws Exception
	{
		// The look and feel is set before any Swing component is created, so the demo menu picks
		// it up.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		// The Swing menu and the tray icon are built on the event dispatch thread.
		javax.swing.SwingUtilities.invokeLater(new Runnable()
		{
		    public void run()
		    {
		        // Create Swing Popup
		        JPopupMenu popup = new JPopupMenu();
		        
		        popup.add(new JMenuItem("Item 1"));
		        popup.add(new JMenuItem("Item 2"));
		        
		        // Create a submenu
		        JMenu submenu = new JMenu("Submenu");
		        
		        submenu.add(new JMenuItem("item 1"));
		        submenu.add(new JMenuItem("item 2"));
		        submenu.add(new JMenuItem("item 3"));
		        
		        popup.add(submenu);
		        
		        // Create an exit menu item
		        JMenuItem exitItem = new JMenuItem("Exit");
		        
		        exitItem.addActionListener(new ActionListener()
		        {
					@Override
					public void actionPerformed(ActionEvent e) {
						
						System.exit(0);
					}
				});
		        
		        popup.add(exitItem);
		        
		        // Create a icon
		        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);

		        // Fills a red circle across the whole 32x32 ARGB image; the corners outside the
		        // circle stay transparent.
		        Graphics2D g2 = (Graphics2D)image.getGraphics();
		        g2.setColor(Color.RED);
		        g2.fill(new Ellipse2D.Float(0, 0, image.getWidth(), image.getHeight()));
		        g2.dispose();
		        
		        // Create and initialize the tray icon
		        CRhinoTrayIcon tray = new CRhinoTrayIcon(image, "Rhino Tray App", popup);
		        
		        try 
		        {
		        	// The demo adds the icon straight to the SystemTray rather than through
		        	// PutOnOSTray, so IsVisible stays false for it.
		        	SystemTray.getSystemTray().add(tray);
				} 
		        catch (AWTException e) 
		        {
					e.printStackTrace();
				}
		        
		    }
		});		
	}
	
	/**
	 * AWT checkbox copy of a Swing checkbox item; the label and the checked state are copied once,
	 * at construction.
	 */
	private class CCheckboxMenuItem extends CheckboxMenuItem
		implements ActionListener, ItemListener
	{
		private JCheckBoxMenuItem m_rSwingMenuItem;
		
		public CCheckboxMenuItem( JCheckBoxMenuItem rSwingMenuItem )
		{
			super(rSwingMenuItem.getText());
			setState(rSwingMenuItem.isSelected());
			m_rSwingMenuItem = rSwingMenuItem;
			addActionListener(this);
			addItemListener(this);
		}
		
		public JCheckBoxMenuItem GetSwingMenuItem() 
		{
			return m_rSwingMenuItem;
		}

		@Override
		public void actionPerformed(ActionEvent rEvent) 
		{
			// doClick toggles the Swing item's selection and runs its listeners, which brings it
			// back in line with the AWT state.
			if( GetSwingMenuItem() != null && GetSwingMenuItem().isSelected() != getState() )
			{
				GetSwingMenuItem().doClick();
			}
		}

		@Override
		public void itemStateChanged(ItemEvent rEvent) 
		{
			// A single user toggle may fire both actionPerformed and itemStateChanged, each of
			// which clicks the Swing item only while its selection differs from the AWT state.
			if( GetSwingMenuItem() != null && GetSwingMenuItem().isSelected() != getState() )
			{
				GetSwingMenuItem().doClick();
			}			
		}		
	}
	
	/**
	 * AWT copy of a plain Swing item; the label is copied once, at construction.
	 */
	private class CMenuItem extends MenuItem 
		implements ActionListener
	{
		private JMenuItem m_rSwingMenuItem;
		
		public CMenuItem( JMenuItem rSwingMenuItem )
		{
			super(rSwingMenuItem.getText());
			m_rSwingMenuItem = rSwingMenuItem;
			addActionListener(this);
		}
		
		public JMenuItem GetSwingMenuItem() 
		{
			return m_rSwingMenuItem;
		}
		
		/**
		 * Returns the Swing item's action only when it is a CRhinoAction and otherwise returns
		 * null; in debug mode it asserts when the item exists but its action is missing or of
		 * another type.
		 */
		public CRhinoAction GetAction()
		{
			CRhinoAction rAction = null;
			
			if( GetSwingMenuItem() != null )
			{
				if( GetSwingMenuItem().getAction() != null &&
					GetSwingMenuItem().getAction() instanceof CRhinoAction )
				{
					rAction = (CRhinoAction)GetSwingMenuItem().getAction();
				}
				else
				{
					if( DEBUG )
					{
						CDebugLog.ASSERT(CRhinoTrayIcon.class.getName(), CDebugLog.GetLineNumber(), 
							"Programming error:  wrong action type." );
					}
				}
			}			
			
			return rAction;
		}

		@Override
		public void actionPerformed(ActionEvent rEvent) 
		{
			if( GetSwingMenuItem() != null )
			{
				// Clicking the Swing item runs its listeners and action, so choosing the AWT entry
				// behaves like choosing the Swing one.
				GetSwingMenuItem().doClick();
			}
		}		
	}		
		
	/**
	 * Copied from CAttr.DEBUG once, when the class is loaded.
	 */
	public static boolean DEBUG = CAttr.DEBUG;
	
	/**
	 * When true, every popup trigger takes the AWT path whatever the platform; it is read on each
	 * trigger.
	 */
	public static boolean DEBUG_USE_AWT_POPUP = false;	
	
	/**
	 * A single AWT menu, emptied and refilled from the Swing menu on every AWT-path trigger.
	 */
	private PopupMenu m_AWTPopupMenu;
	private JPopupMenu m_SwingPopupMenu;
	/**
	 * Non-null only while the Swing popup is open; it also blocks further triggers from opening a
	 * second window.
	 */
	private Window m_wndHidden;
	/**
	 * Changed only by PutOnOSTray and RemoveFromOSTray.
	 */
	private boolean m_bIsVisible;
	
	public CRhinoTrayIcon( Image rTrayImage, String sTrayToolTip, JPopupMenu rPopupMenu )
	{
		super(rTrayImage, sTrayToolTip);
		_CRhinoTrayIcon(rPopupMenu);
	}
	
	/**
	 * rPopupMenu must be non-null, because SetPopupMenu registers a listener on it.
	 */
	private void _CRhinoTrayIcon( JPopupMenu rPopupMenu )
	{
		m_bIsVisible = false;
		addMouseListener(this);
		m_AWTPopupMenu = new PopupMenu();
		
		SetPopupMenu(rPopupMenu);
	}
	
	/**
	 * Takes the Swing path unless CLocalFileSystem reports Mac or a Unix-like system, or the debug
	 * flag forces AWT.
	 */
	private boolean UseSwingPopup() 
	{
		boolean bUseJPopup = true;
		
		if( CLocalFileSystem.GetLocalFileSystem().IsMac() ) bUseJPopup = false;
		else if( CLocalFileSystem.GetLocalFileSystem().IsNIX() ) bUseJPopup = false;
		
		if( DEBUG_USE_AWT_POPUP ) bUseJPopup = false;

		return bUseJPopup;
	}

	public final JPopupMenu GetSwingPopupMenu() 
	{
		return m_SwingPopupMenu;
	}
	
	/**
	 * Moves this listener from the old menu to the new one, so close events from the old menu no
	 * longer dispose the hidden window; a null argument throws NullPointerException.
	 */
	public final void SetPopupMenu( JPopupMenu rPopupMenu )
	{
		if( m_SwingPopupMenu != null )
		{
			m_SwingPopupMenu.removePopupMenuListener(this);
		}
		
		m_SwingPopupMenu = rPopupMenu;
		m_SwingPopupMenu.addPopupMenuListener(this);		
	}
	
	/**
	 * A JCheckBoxMenuItem becomes a CCheckboxMenuItem and any other JMenuItem becomes a CMenuItem;
	 * null input returns null. The action command is copied so that AWT listeners see the same
	 * command.
	 */
	private MenuItem CreateAWTMenuItem( JMenuItem rSwingMenuItem )
	{
		MenuItem rMenuItem = null;
		
		if( rSwingMenuItem != null )
		{
			if( rSwingMenuItem instanceof JCheckBoxMenuItem )
			{
				rMenuItem = new CCheckboxMenuItem( (JCheckBoxMenuItem)rSwingMenuItem );
			}
			else
			{
				rMenuItem = new CMenuItem( rSwingMenuItem );
			}
			
			if( rMenuItem != null )
			{
				rMenuItem.setActionCommand(rSwingMenuItem.getActionCommand());
			}
		}
		
		return rMenuItem;
	}
	
	/**
	 * Copies the Swing components one level at a time, in order, recursing into submenus. Entries
	 * go into rSubMenu when it is non-null and into the top-level popup otherwise. Components that
	 * are not menus, items or separators are skipped. A JMenu keeps its items in its own popup, so
	 * its count and its children come from the getMenuComponent methods.
	 */
	private void InitAWTPopupMenu( JComponent rSwingMenuComp, PopupMenu rPopupMenu, Menu rSubMenu )
	{
		if( rSwingMenuComp != null && rPopupMenu != null )
		{
			int nMax = rSwingMenuComp.getComponentCount();

			if( rSwingMenuComp instanceof JMenu )
			{
				nMax = ((JMenu)rSwingMenuComp).getMenuComponentCount();
			}
			
			MenuItem rMenuItem = null;

			for( int nIdx=0; nIdx<nMax; nIdx++ )
			{
				Component rNextComp = null;

				if( rSwingMenuComp instanceof JMenu )
				{
					rNextComp = ((JMenu)rSwingMenuComp).getMenuComponent(nIdx);
				}
				else
				{
					rNextComp = rSwingMenuComp.getComponent(nIdx);
				}

				// The JMenu test must come before the JMenuItem test, because JMenu extends
				// JMenuItem.
				if( rNextComp instanceof JMenu )
				{
					JMenu rNextMenu = (JMenu)rNextComp;

					Menu subMenu = new Menu(rNextMenu.getText());
                    subMenu.setActionCommand(rNextMenu.getActionCommand());
					// The submenu is filled before it is attached. For the demo menu this gives
					// four top-level entries, with three items under "Submenu".
					InitAWTPopupMenu( rNextMenu, rPopupMenu, subMenu );

					if( rSubMenu != null )
					{
						rSubMenu.add(subMenu);
					}
					else
					{
						rPopupMenu.add(subMenu);
					}					
				}
				else if( rNextComp instanceof JMenuItem )
				{
					JMenuItem rNextMenuItem = (JMenuItem)rNextComp;
					
					rMenuItem = CreateAWTMenuItem(rNextMenuItem);
					
					if( rSubMenu != null )
					{
						rSubMenu.add(rMenuItem);
					}
					else
					{
						rPopupMenu.add(rMenuItem);
					}					
				}
				else if( rNextComp instanceof JSeparator )
				{
					if( rSubMenu != null )
					{
						rSubMenu.addSeparator();
					}
					else
					{
						rPopupMenu.addSeparator();
					}
				}
			}
		}		
	}
	
	private void InitAWTPopupMenu()
	{
		if( m_SwingPopupMenu != null && m_AWTPopupMenu != null )
		{
			// Clearing first keeps repeated triggers from appending duplicate entries.
			m_AWTPopupMenu.removeAll();
			
			InitAWTPopupMenu( m_SwingPopupMenu, m_AWTPopupMenu, null );
		}	
	}

	public final PopupMenu GetAWTPopupMenu()
	{
		return m_AWTPopupMenu;
	}
	
	/**
	 * Acts only on popup-trigger events. Press and release both call it, because platforms differ
	 * in which of the two is the trigger.
	 */
	private final void ShowPopupMenu( MouseEvent rEvent )
	{
		if( rEvent.isPopupTrigger() ) 
		{
			if( this.UseSwingPopup() )
			{
				// While a hidden window exists, new triggers are ignored until the popup closes
				// and DestroyHiddenWnd runs.
				if( m_wndHidden == null )
				{
					// Windows gets an undecorated JDialog and other systems get a JWindow; both
					// are RootPaneContainers, so the cast below holds.
					if( CLocalFileSystem.GetLocalFileSystem().IsWindows() )
					{
						m_wndHidden = new JDialog((Frame)null);
						((JDialog)m_wndHidden).setUndecorated(true);
					}
					else
					{
						m_wndHidden = new JWindow((Frame)null);
					}
					
					m_wndHidden.setAlwaysOnTop(true);

					// The preferred height is used to shift the window up. With the screen centre
					// at y 540, a click at y 1060 and a 200-pixel menu, the window sits at y 860,
					// so the menu ends at the click.
					java.awt.Dimension size =  m_SwingPopupMenu.getPreferredSize();
					
	    	        java.awt.Point centerPoint = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
					
	    	        // Open the popup upwards when clicked in the lower half of the screen
	    	        if( rEvent.getY() > centerPoint.getY() )
	    	        {
					    m_wndHidden.setLocation(rEvent.getX(), (rEvent.getY() - size.height));
	    	        }
	    	        else
	    	        {
	    	        	m_wndHidden.setLocation(rEvent.getX(), rEvent.getY());
	    	        }
					m_wndHidden.setVisible(true);

					// The window must already be visible so the menu has an on-screen component to
					// anchor to at the window's origin.
					m_SwingPopupMenu.show( ((javax.swing.RootPaneContainer)m_wndHidden).getContentPane(), 0, 0 );

					m_wndHidden.toFront();
				}
			}
			else
			{
				// The menu is detached while its entries are rebuilt and reattached afterwards, so
				// the tray icon carries the refreshed contents.
				setPopupMenu( null );
				
				InitAWTPopupMenu();
				
				setPopupMenu(GetAWTPopupMenu());
			}
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent rEvent) 
	{
	}

	@Override
	public void mousePressed(MouseEvent rEvent) 
	{
		this.ShowPopupMenu(rEvent);
	}

	@Override
	public void mouseReleased(MouseEvent rEvent) 
	{
		this.ShowPopupMenu(rEvent);
	}

	@Override
	public void mouseEntered(MouseEvent rEvent) 
	{
	}

	@Override
	public void mouseExited(MouseEvent rEvent) 
	{
	}
	
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent rEvent) 
	{
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent rEvent) 
	{
		// Closing and cancelling both dispose the window; DestroyHiddenWnd does nothing when there
		// is no window, so calling it twice is harmless.
		this.DestroyHiddenWnd();
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent rEvent) 
	{
		this.DestroyHiddenWnd();
	}
	
	/**
	 * Clearing the field after dispose lets the next trigger create a new window.
	 */
	private void DestroyHiddenWnd()
	{
		if( m_wndHidden != null )
		{
			m_wndHidden.dispose();
			m_wndHidden = null;
		}		
	}	
	
	/**
	 * Returns false on AWTException and leaves IsVisible unchanged.
	 */
	public boolean PutOnOSTray()
	{
        boolean bSuccessful = false;
        
        try 
        {
        	SystemTray.getSystemTray().add(this);
        	m_bIsVisible = true;
        	bSuccessful = true;
		}
        catch (AWTException e) 
        {
            if( DEBUG ) System.err.println("TrayIcon could not be added to the System Tray.");
		}	

		return bSuccessful;
	}
	
	/**
	 * Any exception is caught; it returns false and leaves IsVisible unchanged.
	 */
	public boolean RemoveFromOSTray()
	{
        boolean bSuccessful = false;
        
        try
		{
			SystemTray.getSystemTray().remove(this);
			m_bIsVisible = false;
			bSuccessful = true;
		}
        catch (Exception e) 
        {
            if( DEBUG ) System.err.println("TrayIcon could not be removed from the System Tray.");
		}	

		return bSuccessful;
	}
	
	public boolean IsVisible() { return m_bIsVisible; }
	
	/**
	 * Callers can check this before PutOnOSTray.
	 */
	public static boolean IsOSTraySupported()
	{
		return SystemTray.isSupported();
	}	
	
	/**
	 * Removes the icon from the tray only if PutOnOSTray added it, then drops both menu
	 * references, so GetSwingPopupMenu returns null afterwards.
	 */
	public void OnDestroy()
	{
		// Remove the item from tray
		if( this.IsVisible() )
		{
			this.RemoveFromOSTray();
		}
		
		if( m_AWTPopupMenu != null )
		{
			m_AWTPopupMenu = null;
		}
		
		if( m_SwingPopupMenu != null )
		{
			m_SwingPopupMenu = null;
		}
		
		this.DestroyHiddenWnd();
	}
	
	/**
	 * Only the listed message IDs refresh the popup's UI; any other ID, or a null message, does
	 * nothing.
	 */
	public void OnMessage( CAttrMsg rMsg )
	{
    	if( rMsg != null )
    	{
    		switch( rMsg.GetMsgID() )
    		{
    			case 3010:
    			case 3202:
    			case 3203:
    			case 3204:
    			case 3205:
    			case 3207:
    			case 3208:
    			case 3211:
    			case 3212:
    			case 3213:
    			case 3215:
    			case 3217:
    			case 3218:
    			case 3219:
	    		// Refresh the Swing popup's look after application-wide UI changes
	    	    if( this.GetSwingPopupMenu() != null )
	    	    {
	    	    	javax.swing.SwingUtilities.updateComponentTreeUI(this.GetSwingPopupMenu());
	    	    }
	    	    break;
    			default:
    				break;
	    	}
    	}
	}	
}
