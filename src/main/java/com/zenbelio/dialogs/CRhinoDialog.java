package com.zenbelio.dialogs;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CCacheMsg;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Base class for the application's dialogs.
 *
 */
@SuppressWarnings("serial") // Suppress "missing serialVersionUID" warning
public class CRhinoDialog extends JDialog implements ActionListener, KeyListener {

    public static boolean DEBUG = CAttrs.DEBUG;

    private int m_nExitCode;
    protected ImageIcon m_TitleIcon;
    private Dimension m_dimInitialSize;
    private boolean m_bSetInitialSizeAndLocation;

    /**
     * protect us from using the default constructor and make some smart decisions for the user.
     */
    public CRhinoDialog(Window wndOwner, String sTitle, ModalityType nModalType) {
        super( wndOwner, sTitle, nModalType);
        // The requested modality is only a default. When an application object exists, it decides
        // the type, and setModalityType is called only if its answer differs. This runs after
        // super because the dialog itself is passed to the query.
        CheckModalityType( nModalType);
        // The exit code stays 2 until SetExitCode or OnClose runs. Since 2 is not 0, hiding the
        // dialog without an explicit close never triggers OnSaveAttrs.
        m_nExitCode = 2;
        // Prevent the user from simply closing the dialog.  They need to
        // use either the IDCANCEL or OK/Close button.
        setDefaultCloseOperation(
            javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addKeyListener( this);
        // InitTitleIcon and CreateInitialSize are overridable and called from this constructor.
        // Derived overrides therefore run before the derived class's own fields are initialised,
        // so they must not depend on them.
        InitTitleIcon();
        m_dimInitialSize = CreateInitialSize();
        // Size and centring are applied once, on the first show only, so later shows keep whatever
        // size and position the user left.
        m_bSetInitialSizeAndLocation = true;
    }

    private void CheckModalityType( ModalityType nModalType) {
        if (CRhinoApp.GET_RHINO_APP() != null) {
            ModalityType nCheckedType = CRhinoApp.GET_RHINO_APP().SendFetchDialogModalityType( this);
            if (nModalType != nCheckedType) {
                setModalityType( nCheckedType);
            }
        }
    }

    @Override // Implementation of the ActionListener interface
    public void actionPerformed( ActionEvent rEvent) {
        throw new UnsupportedOperationException(
            "Not supported yet.");
    }

    /**
     * Assigns mnemonic and button text to a button.
     * @param rBtn the button to set the text
     * @param sTxt the text to display on the button, including its mnemonic marker
     */
    protected void SetBtnTxt( AbstractButton rBtn, String sTxt) {
        SetButtonText( rBtn, sTxt);
    }

    /**
     * Assigns mnemonic and button text to a button.
     * @param rBtn the button to set the text
     * @param sTxt the text to display on the button, including its mnemonic marker
     */
    public static void SetButtonText( AbstractButton rBtn, String sTxt) {
        if (rBtn != null) {
            Character chMnemonic = CString.GetMnemonic( sTxt);
            if (chMnemonic != null) {
                rBtn.setMnemonic( chMnemonic.charValue());
            }
            rBtn.setText( CString.RemoveMnemonic( sTxt));
        }
    }

    /**
     * Close the dialog and also set the exit code to pass back to the calling function.
     * Typically, clients would call this from actionPerformed methods associated with the dialog.
     * This function sets the exit code with SetExitCode() so the client can retrieve it
     * using GetExitCode(), then calls setVisible( false) and disposes the dialog.
     * @see #SetExitCode( int)
     * @see #GetExitCode()
     */
    public void OnClose( int nExitCode) {
        // The exit code must be set before setVisible(false). PreSetVisible reads it to decide
        // whether to save attributes, so reversing these lines would save on the wrong code.
        SetExitCode( nExitCode);
        setVisible( false);
        dispose();
    }

    /**
     * Clients will typically want to call this function when processing the code after calling setVisible.
     * @see #SetExitCode( int)
     * @see #OnClose( int)
     */
    public int GetExitCode() {
        return m_nExitCode;
    }

    /**
     * Set the code that will be returned when GetExitCode is called.
     * @param nExitCode the exit code
     * @see #GetExitCode()
     * @see #OnClose( int)
     */
    protected void SetExitCode( int nExitCode) {
        m_nExitCode = nExitCode;
    }

    /**
     * The dialog's own key listener only sees keys while the dialog itself has focus. This
     * forwards Escape from a focused child to its nearest JDialog ancestor, which reaches
     * keyPressed below when that ancestor is a CRhinoDialog. Nothing happens when there is no
     * JDialog ancestor, and the original event is left unconsumed.
     */
    public static void AddEscapeKeyListener( JComponent rComp) {
        if (rComp != null) {
            rComp.addKeyListener(new KeyAdapter() {
                @Override // Override KeyAdapter method
                public void keyPressed(KeyEvent rKeyEvent) {
                    if (rKeyEvent != null) {
                        if (rKeyEvent.getKeyCode()==KeyEvent.VK_ESCAPE) {
                            Object rSource = rKeyEvent.getSource();
                            if (rSource instanceof Component) {
                                Component rCompSource = (Component) rSource;
                                // Find our dialog class:
                                JDialog rDlg = (JDialog) SwingUtilities.getAncestorOfClass(
                                        JDialog.class, rCompSource);
                                if (rDlg != null) {
                                    // Repack and re-dispatch the escape key event:
                                    rDlg.dispatchEvent(new KeyEvent( rDlg, rKeyEvent.getID(),
                                        rKeyEvent.getWhen(), rKeyEvent.getModifiers(),
                                        rKeyEvent.getKeyCode(), rKeyEvent.getKeyChar(),
                                        rKeyEvent.getKeyLocation()));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Part of the KeyListener interface.
     */
    @Override
    public void keyTyped( KeyEvent rKeyEvent) {
        // Ignore
    }

    /**
     * Useful so the user can simply press "Escape" to CANCEL the dialog.
     */
    @Override
    public void keyPressed( KeyEvent rKeyEvent) {
        if (rKeyEvent != null) {
            if (rKeyEvent.getKeyCode()==KeyEvent.VK_ESCAPE) {
                // Bring us down the IDCANCEL path
                OnClose( -1);
                // Consumed after closing, so no later listener acts on the same Escape press.
                rKeyEvent.consume();
            }
        }
    }

    @Override
    public void keyReleased( KeyEvent rKeyEvent) {
        // We don't use this
    }

    protected void OnRecvCacheImage(String sFileName) {
        // The icon is refreshed only when the cached file matches this dialog's icon name. A null
        // name gives false here and is ignored.
        if (GetTitleIconFileName().equals( sFileName)) {
            // If any derived class overrides GetTitleIcon() such that it returns a
            // different image then we probably shouldn't be doing this.  But if no
            // derived classes override GetTitleIcon(), then this will work:
            if (GetTitleIcon() != null) {
                setIconImage( GetTitleIcon().getImage());
            }
        }
    }

    /**
     * Called when the dialog is hidden with an exit code of 0, so derived classes can save their state.
     * @see #OnLoadAttrs()
     */
    protected void OnSaveAttrs() {
        // Not implemented here.  Derived classes can (and should) implement this to save their window state.
    }

    /**
     * Called when the dialog is about to be shown, so derived classes can restore their state.
     * @see #OnSaveAttrs()
     */
    protected void OnLoadAttrs() {
        // Not implemented here.  Derived classes can (and should) implement this to load their window state.
    }

    @Override
    public void setVisible( boolean bVisisble) {
        // Hooks run around the real show and hide, so PreSetVisible sees the state before the
        // window changes.
        PreSetVisible( bVisisble);
        super.setVisible( bVisisble);
        PostSetVisible( bVisisble);
    }

    protected void PreSetVisible( boolean bVisisble) {
        if (bVisisble) {
            // Attributes are loaded on every show, not only the first, before the initial size is
            // applied.
            OnMessage( new CWorkerThreadMsg( 4004));
            // The flag is cleared before sizing, so a re-entrant show cannot apply the initial
            // size twice.
            if (m_bSetInitialSizeAndLocation) {
                m_bSetInitialSizeAndLocation = false;
                setSize( GetInitialSize());
                if (CRhinoApp.GET_RHINO_APP() != null) {
                    CRhinoApp.GET_RHINO_APP().CenterWindow( this, null);
                }
            }
        } else {
            // Only an exit code of 0 saves attributes. The default 2 and the Escape code -1 both
            // skip the save.
            if (GetExitCode() == 0) { // Only save attrs for an exit code of 0
                OnMessage( new CWorkerThreadMsg( 4005));
            }
        }
    }

    protected void PostSetVisible( boolean bVisisble) {
        // Useful in case derived class requires post processing here
    }

    /**
     * Derived classes override this so we'll set the icon image accordingly.
     * @return the name of the icon that will be displayed in the upper LH corner of the dialog.
     */
    protected String GetTitleIconFileName() {
        return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RHINO_16x16_PNG.GetFileName();
    }

    /**
     * @return the icon that will be displayed in the upper Lh corner of the window.
     */
    protected ImageIcon GetTitleIcon() {
        return m_TitleIcon;
    }

    /**
     * This loads m_TitleIcon from GetTitleIconFileName(), and sets the icon image in the upper LH corner of the title bar.
     */
    protected void InitTitleIcon() {
        // CRhinoApp.GetImage may give null, in which case the window keeps its default icon.
        m_TitleIcon = CRhinoApp.GetImage( GetTitleIconFileName());
        if (m_TitleIcon != null) {
            setIconImage( m_TitleIcon.getImage());
        }
    }

    /**
     * @return the initial default size of the dialog.  Derived classes can override if they wish
     */
    protected Dimension CreateInitialSize() {
        // Default of 800 by 600. It is read once in the constructor, so overriding this later in a
        // dialog's life has no effect.
        return new Dimension( 800, 600);
    }

    /**
     * @return the initial default size of the dialog.
     */
    public Dimension GetInitialSize() {
        return m_dimInitialSize;
    }

    /**
     * Passes CWorkerThreadMsg objects carried by CRhinoEvent objects on to OnMessage.
     */
    @Override // Overridden here
    protected void processEvent(AWTEvent rEvent) {
        // Normal AWT handling runs first. Only CRhinoEvent instances are then unwrapped, and only
        // when their source is a CWorkerThreadMsg.
        super.processEvent( rEvent);
        if (rEvent instanceof CRhinoEvent) {
            CRhinoEvent rRhinoEvent = (CRhinoEvent) rEvent;
            Object objSource = rRhinoEvent.getSource();
            if (objSource instanceof CWorkerThreadMsg) {
                CWorkerThreadMsg rMsg = (CWorkerThreadMsg) objSource;
                OnMessage( rMsg);
            } else if (DEBUG) {
                // Any other source is dropped silently unless DEBUG is set, in which case it is
                // only logged.
                CDebugLog.ASSERT( CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                        "Programming error:  We only handle CWorkerThreadMsg objects!");
            }
        }
    }

    /**
     * Handles theme changes, attribute load/save requests and received cache images.
     */
    public void OnMessage(CAttrMsg rMsg) {
        if (rMsg != null) {
            // IDs not listed fall through to default and are ignored.
            switch (rMsg.GetMsgID()) {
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
                    // These IDs rebuild the UI of this dialog and all of its children. 4004 and
                    // 4005 map to the load and save hooks, the same IDs PreSetVisible sends.
                    SwingUtilities.updateComponentTreeUI( this);
                    break;
                case 4004:
                    OnLoadAttrs();
                    break;
                case 4005:
                    OnSaveAttrs();
                    break;
                case 4235:
                    // ID 4235 is acted on only when the message really is a CCacheMsg; otherwise
                    // it is ignored.
                    if (rMsg instanceof CCacheMsg) {
                        CCacheMsg rCacheMsg = (CCacheMsg) rMsg;
                        OnRecvCacheImage( rCacheMsg.GetFileName());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
