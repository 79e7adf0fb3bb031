/*
 * Welcome-message dialog. Both constructors set its title from a string resource and set its icon
 * when the main application exists. It supplies the base CDialog with a panel factory and an
 * initial size, and SetWelcomeMsg passes text on to that panel. The main method shows the dialog
 * over an empty frame on the Swing event thread.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class CWelcomeMsgDlg extends CDialog {

    public static void main(String[] asArguments) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                CWelcomeMsgDlg dlg = new CWelcomeMsgDlg(frame);
                dlg.setVisible(true);
                frame.setVisible(true);
            }
        });
    }

    public CWelcomeMsgDlg(Frame oParentFrame) {
        super(oParentFrame, true, -1);
        InitVars();
    }

    public CWelcomeMsgDlg(Dialog oParentDlg) {
        super(oParentDlg, true, -1);
        InitVars();
    }


    /**
     * Both constructors use this. The icon step is skipped when no main application is running, as
     * in the standalone main, or when the jar image is not found.
     */
    private void InitVars() {
        setTitle(CString.LoadString("IDS_WELCOME_MSG_DLG_TITLE"));
        if(CMainFrame.GET_APP() != null) {
            ImageIcon rIcon = CMainFrame.GET_APP().GetJarImage("FVJV_16x16.png");
            if(rIcon != null) {
                setIconImage(rIcon.getImage());
            }
        }
    }

    protected CWelcomeMsgDlgMainPanel CreateMainPanel() {
        return new CWelcomeMsgDlgMainPanel();
    }
    /**
     * Returns null instead of throwing when the base class holds no panel or holds a panel of
     * another type, so callers must check the result.
     */
    public CWelcomeMsgDlgMainPanel GetMainPanel() {
        CWelcomeMsgDlgMainPanel rRet = null;
        CDialogMainPanel rMainPanel = super.GetMainPanel();
        if(rMainPanel != null && rMainPanel instanceof CWelcomeMsgDlgMainPanel) {
            rRet = (CWelcomeMsgDlgMainPanel)rMainPanel;
        }
        return rRet;
    }

    /**
     * Non-Windows systems get a dialog 100 pixels wider and 50 taller, so 450x300 becomes 550x350.
     */
    protected Dimension CreateInitialSize() {
        Dimension dimSize = new Dimension(450, 300);
        if(!CFileSystemUtils.GetFileSysUtils().IsWindows()) {
            dimSize.width+=100;
            dimSize.height+=50;
        }
        return dimSize;
    }

    /**
     * Does nothing when there is no welcome panel, so text sent before a panel exists is dropped.
     */
    public void SetWelcomeMsg(String sWelcomeMsg) {
        if(GetMainPanel() != null) {
            GetMainPanel().SetWelcomeMsg(sWelcomeMsg);
        }
    }
}
