/*
 * Lists candidate target directories in a single-selection list and mirrors the selected entry's
 * path into an editable text field. SetTargetDirs clears earlier state, fills the list and selects
 * the first entry, which triggers valueChanged to fill the field. The OK and Cancel buttons both
 * close the enclosing JDialog, and OK also sets the return code and captures the field text.
 * GetTargetPath later builds a CPath from that captured text, using the locality of the last
 * directory that was added.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.FilePanel.CFileListCellRenderer;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.components.files.listing.CFileListModel;
import com.zenbelio.strings.CString;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CFileTargetDlgPanel extends JPanel implements ListSelectionListener, ActionListener
{
	// List fields
	private JLabel m_cListLabel;
	private CFileListModel m_cListModel;
	private JList m_cList;
	private CFileListCellRenderer m_cListRenderer;
	
	// Target fields
	private JLabel m_cPathLabel;
	private JTextField m_cPathField;
	
	// Buttons
	private JButton m_cOK;
	private JButton m_cCancel;
	
	// Additional fields
	private String m_sTargetPath;
	/**
	 * JOptionPane.OK_OPTION only after OK is pressed; CANCEL_OPTION from construction and after
	 * each SetTargetDirs.
	 */
	private int m_nDlgRetCode;
	/**
	 * Overwritten by each directory added, so the last non-null target decides it; for example,
	 * targets [local, remote] leave it false.
	 */
	private boolean m_bIsLocal;
	
	public CFileTargetDlgPanel()
	{
		super();
		InitVars();
	}

	private void InitVars()
	{
		// Default to cancel
		m_nDlgRetCode = JOptionPane.CANCEL_OPTION;
		
		// List label
		m_cListLabel = new JLabel(CString.LoadString("IDS_FILE_TARGET_DLG_LIST_LABEL"));
		
		// List
		m_cListModel = new CFileListModel(false);
		m_cListRenderer = new CFileListCellRenderer(true);
		m_cList = InitList(m_cListModel, m_cListRenderer);
		JScrollPane rScroll = new JScrollPane(m_cList);
		
		// Field label
		m_cPathLabel = new JLabel(CString.LoadString("IDS_FILE_TARGET_DLG_FIELD_LABEL"));
		
		// Field
		m_cPathField = new JTextField();
		
		// Btns
		m_cOK = InitOKBtn();
		m_cCancel = InitCancelBtn();
		
		// Layout the dialog here
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);
		
		// The preferred gap with Short.MAX_VALUE as its maximum pushes the OK and Cancel buttons
		// to the right edge, while the other rows stretch to the full width.
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addComponent(GetListLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(rScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(GetPathLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(GetPathField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
		
		// Only the scroll pane may grow vertically, so resizing the dialog gives any extra height
		// to the list.
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(GetListLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(rScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(GetPathLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetPathField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createParallelGroup()
					.addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
	}
	
	private JList InitList(ListModel rModel, ListCellRenderer rRenderer)
	{
		JList rList = new JList(rModel);
		if (rList != null)
		{
			rList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			rList.setCellRenderer(rRenderer);
			// Selection changes are sent to valueChanged, which copies the selected path into the
			// text field.
			rList.addListSelectionListener(this);
		}
		return rList;
	}
	
	private JLabel GetListLabel()
	{
		return m_cListLabel;
	}
	
	private JList GetList()
	{
		return m_cList;
	}
	
	private CFileListModel GetModel()
	{
		return m_cListModel;
	}
	
	private JLabel GetPathLabel()
	{
		return m_cPathLabel;			
	}
	
	private JTextField GetPathField()
	{
		return m_cPathField;
	}
	
	protected JButton GetOKBtn()
	{
		return m_cOK;
	}

	private JButton GetCancelBtn()
	{
		return m_cCancel;
	}
	
	private int GetTargetSize()
	{
		int nSize = 0;
		if (GetModel() != null)
		{
			nSize = GetModel().getSize();
		}
		return nSize;
	}
	
	private CFile GetTargetFile(int nIdx)
	{
		CFile fRet = null;
		if (GetModel() != null)
		{
			fRet = (CFile) GetModel().getElementAt(nIdx);
		}
		return fRet;
	}

	private void AddTargetDir(CFile fFile)
	{
		if (fFile != null)
		{
			if (GetModel() != null)
			{
				// m_bIsLocal is set even when there is no model, so locality still follows the
				// added file.
				GetModel().AddFile(fFile, true);
			}
			m_bIsLocal = fFile.IsLocal();
		}
	}
	
	public void SetTargetDirs(Vector<CFile> afTargets)
	{
		// A null vector is ignored and leaves the previous list, path and return code untouched.
		if (afTargets != null)
		{
			// Remove the old files
			if (GetModel() != null)
			{
				GetModel().RemoveAll(true);
			}
			
			// Default to remote
			m_bIsLocal = false;
			
			// Reset the target path
			m_sTargetPath = null;
			// Reopening the dialog with new targets must not report a stale OK or an old path.
			m_nDlgRetCode = JOptionPane.CANCEL_OPTION;
			
			// Remove the old path
			if (GetPathField() != null)
			{
				GetPathField().setText("");
			}

			// Keep track if a directory was added
			boolean bSelectFirstItem = false;
			
			Iterator<CFile> itr = afTargets.iterator();
			while(itr.hasNext())
			{
				AddTargetDir(itr.next());
				// Set for each element, including null ones that AddTargetDir skips.
				bSelectFirstItem = true;
			}
			if (GetList() != null && bSelectFirstItem)
			{
				// Selecting index 0 fires valueChanged, which fills the path field with the first
				// directory's path.
				GetList().setSelectedIndex(0);
			}
		}
	}
	
	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		// Adjusting events from a drag are skipped, so the field is updated once, when the
		// selection settles.
		if (!event.getValueIsAdjusting() && event.getSource() == GetList())
		{
			int nSelIdx = GetList().getSelectedIndex();
			
			// Update the text
			CFile fSelFile = (CFile) GetModel().getElementAt(nSelIdx);
			if (fSelFile != null)
			{
				if (GetPathField() != null)
				{
					// The user may still edit this text; only the field's contents at close time
					// become the target path.
					GetPathField().setText(fSelFile.GetPath());
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		boolean bClose = false;
		if (event.getSource() == GetOKBtn())
		{
			// The return code is set before closing so it is already in place when the dialog is
			// hidden.
			m_nDlgRetCode = JOptionPane.OK_OPTION;
			InitTargetPath();
			bClose = true;
		}
		else if (event.getSource() == GetCancelBtn())
		{
			// Cancel leaves m_nDlgRetCode unchanged, which is CANCEL_OPTION after construction or
			// SetTargetDirs.
			bClose = true;
		}

		if (bClose)
		{
			// The panel must sit inside a JDialog; hiding a CFileTargetDlg also runs
			// InitTargetPath through its setVisible override.
			JDialog rDlg = (JDialog)(SwingUtilities.getAncestorOfClass(JDialog.class, this));
			rDlg.setVisible(false);
			rDlg.dispose(); // done with this dialog, so clear resources
		}
	}
	
	private JButton CreateButton(String sText, boolean bAddActionListener)
	{
		JButton rBtn = new JButton(sText);
		// Both buttons register this panel, so actionPerformed tells them apart by event source.
		if (rBtn != null && bAddActionListener)
		{
			rBtn.addActionListener(this);
		}
		return rBtn;		
	}
	
	private JButton InitOKBtn()
	{
		return CreateButton(CString.LoadString("IDS_OK"), true);
	}
	
	private JButton InitCancelBtn()
	{
		return CreateButton(CString.LoadString("IDS_CANCEL"), true);
	}
	
	public String GetTargetPathString()
	{
		return m_sTargetPath;
	}
	
	public CPath GetTargetPath()
	{
		CPath rPath = null;
		String sPath = GetTargetPathString();
		// Null or empty text gives null rather than a CPath, for example after Cancel with an
		// empty field.
		if (sPath != null && !sPath.isEmpty())
		{
			rPath = new CPath(sPath, true, m_bIsLocal);
		}
		return rPath;
	}
	
	public void InitTargetPath()
	{
		if (GetPathField() != null)
		{
			// Copies the field text as it is at the moment of the call; later edits are ignored
			// until it is called again.
			m_sTargetPath = GetPathField().getText();
		}
	}
	
	public int GetDlgRetCode()
	{
		return m_nDlgRetCode;
	}
	
}
