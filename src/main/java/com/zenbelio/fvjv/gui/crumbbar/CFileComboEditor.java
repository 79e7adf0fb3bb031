/*
 * Provides the editor for a combo box of paths: a panel with an icon label to the left of a
 * borderless text field, showing a CFile's icon and path, or its display name for a root. Focus on
 * the panel is handed to the text field, and key listeners are attached to both. When the text
 * field loses focus with the combo's popup closed, or when that popup closes, it sends message
 * 19112 with itself as source to the bread bar's OnMessage.
 */
package com.zenbelio.fvjv.gui.crumbbar;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.messages.CUIMessage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

// // Adjust the editor component for paths!
public class CFileComboEditor extends JPanel implements ComboBoxEditor,
                                                        FocusListener,
                                                        PopupMenuListener
{
// ========================================================================
// Variables
// ========================================================================
    // // Editor components
    private JLabel      m_cImageLabel;
    private JTextField  m_cTextField;

    // // ActionListeners
    private Vector<ActionListener> m_ActionListeners;
    
    // // Our backing object...
    private Object      m_rItem;
    /**
     * The constructor registers this editor as the combo's popup listener, so the combo must not
     * be null.
     */
    private JComboBox   m_rComboBox;
    private CBreadBar   m_rBreadBar;

// ========================================================================
// Functions
// ========================================================================
    public CFileComboEditor(JComboBox rComboBox, CBreadBar rBreadBar)
    {
        SetComboBox(rComboBox);
        SetBreadBar(rBreadBar);
        
        m_ActionListeners = new Vector<>();
        m_cImageLabel = new JLabel();
        m_cTextField = new JTextField();

        // The icon label is made opaque with the text field's background, so the two read as one
        // field on a transparent panel.
        setOpaque(false);

        if (GetIconLabel() != null)
        {
            GetIconLabel().setOpaque(true);
            if (GetTextField() != null)
                GetIconLabel().setBackground(GetTextField().getBackground());
        }

        if (GetTextField() != null)
        {
            GetTextField().setBorder(BorderFactory.createEmptyBorder());
            GetTextField().addFocusListener(this);
        }
        setLayout(new BorderLayout());
		add(m_cImageLabel, "West");
		add(m_cTextField, "Center");
        addFocusListener(this);
    }

    protected Vector<ActionListener> GetActionListeners()
    {
        return m_ActionListeners;
    }

    public Component getEditorComponent()
    {
        return this;
    }

    /**
     * Every item is stored, but only CFile items change the icon and text. Any other item leaves
     * the old display in place.
     */
    public void setItem(Object rItem)
    {
        m_rItem = rItem;

        if (getItem() instanceof CFile)
        {
            CFile fFile = (CFile)getItem();
            
            SetIcon(fFile.GetIcon16());
            String sPath = fFile.GetPath();

            // // Root paths are shown by their display name.
            if (CFileSystemUtils.GetFileSysUtils() != null &&
                CFileSystemUtils.GetFileSysUtils().IsRoot(sPath))
            {
                sPath = fFile.GetDisplayName();
            }
            SetText(sPath);
        }
    }

    public Object getItem()
    {
        return m_rItem;
    }

    /**
     * Listeners are kept in this editor's own list rather than on the text field.
     */
    public void addActionListener(ActionListener rListener)
    {
        if (GetActionListeners() != null)
            GetActionListeners().add(rListener);
    }
    
    public void removeActionListener(ActionListener rListener)
    {
        if (GetActionListeners() != null)
            GetActionListeners().remove(rListener);
    }

    public void selectAll()
    {
        if (GetTextField() != null)
            GetTextField().selectAll();
    }

    protected JLabel GetIconLabel()
    {
        return m_cImageLabel;
    }

    protected JTextField GetTextField()
    {
        return m_cTextField;
    }
    
    /**
     * A null icon hides the label instead of leaving an empty gap next to the text.
     */
    public void SetIcon(Icon icon)
    {
        if (GetIconLabel() != null)
        {
            boolean bShow = true;
            if (icon != null)
                GetIconLabel().setIcon(icon);
            else
                bShow = false;
            GetIconLabel().setVisible(bShow);
        }
    }
    
    public void SetText(String sText)
    {
        if (GetTextField() != null)
            GetTextField().setText(sText);
    }

// // FocusListenerFuncs
    public void focusGained(FocusEvent rEvent)
    {
        if (GetTextField() != null)
            GetTextField().requestFocus();
    }

    /**
     * Acts only when the text field itself loses focus and the combo list is closed. While the
     * list is open, popupMenuWillBecomeInvisible sends the message instead when the list closes.
     */
    public void focusLost(FocusEvent rEvent)
    {
        if (rEvent.getSource() == GetTextField() && GetComboBox() != null && 
            GetBreadBar() != null && !GetComboBox().isPopupVisible())
        {
            ShowCrumbBtns();
        }
    }

    /**
     * Also registering on the text field lets keys typed there reach listeners added to the
     * editor, since the field holds the focus.
     */
    @Override
    public synchronized void addKeyListener(KeyListener rListener)
    {
        super.addKeyListener(rListener);
        if (GetTextField() != null)
            GetTextField().addKeyListener(rListener);
    }

    @Override
    public synchronized void removeKeyListener(KeyListener rListener)
    {
        super.removeKeyListener(rListener);
        if (GetTextField() != null)
            GetTextField().removeKeyListener(rListener);
    }

    private JComboBox GetComboBox()
    {
        return m_rComboBox;
    }

    private CBreadBar GetBreadBar()
    {
        return m_rBreadBar;
    }

    private void SetComboBox(JComboBox rComboBox)
    {
        m_rComboBox = rComboBox;
        m_rComboBox.addPopupMenuListener(this);
    }

    private void SetBreadBar(CBreadBar rBreadBar)
    {
        m_rBreadBar = rBreadBar;
    }
    
// // PopupMenuListener methods
    public void popupMenuWillBecomeVisible(PopupMenuEvent event)
    {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
    {
        ShowCrumbBtns();
    }

    public void popupMenuCanceled(PopupMenuEvent event)
    {
    }

    /**
     * Builds a new message each time with ID 19112 and this editor as source; nothing is sent when
     * there is no bread bar.
     */
    private void ShowCrumbBtns()
    {
        CUIMessage rUIMsg = new CUIMessage(19112, this);
        if (GetBreadBar() != null)
            GetBreadBar().OnMessage(rUIMsg);
    }
}
