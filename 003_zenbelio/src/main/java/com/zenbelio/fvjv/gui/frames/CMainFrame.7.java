package com.zenbelio.fvjv.gui.frames;
import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CBaseAction;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.gui.dialogs.CAllFramesDlg;
import com.zenbelio.fvjv.gui.dialogs.CFileTargetDlg;
import com.zenbelio.fvjv.gui.dialogs.CMsgBox;
import com.zenbelio.fvjv.gui.dialogs.CPropertiesDlg;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.fvjv.strings.CString;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class CMainFrame extends CBaseMainFrame {

	public static boolean DEBUG_TRACK_FRAME_CLOSE = false;
	public static boolean DEBUG_VISIBLE_TARGET_DIRS = false;
	public static boolean DEBUG_LOADING_SCREEN = false;
	
	private JPanel m_cLoadingScreen = null;
	private CFrameCheckedMenuItem m_cFrameMenuItemAutoHide = null;
	private CFrameCheckedMenuItem m_cFrameMenuItemDockable = null;

	private CFileTargetDlg m_cFileTargetDlg = null;
	private CAllFramesDlg m_cAllFramesDlg = null;
	private int m_nTargetDlgRetCode;
	private CPropertiesDlg m_PropertiesDlg = null;

	
	private CFrameCheckedMenuItem GetFrameMenuItemAutoHide() {
		if (m_cFrameMenuItemAutoHide == null) {
			m_cFrameMenuItemAutoHide = new CFrameCheckedMenuItem(GetAction(2123));
		}
		return m_cFrameMenuItemAutoHide;
	}
	
	private CFrameCheckedMenuItem GetFrameMenuItemDockable() {
		if (m_cFrameMenuItemDockable == null) {
			m_cFrameMenuItemDockable = new CFrameCheckedMenuItem(GetAction(2126));
		}
		return m_cFrameMenuItemDockable;
	}
	
	private void OnUpdatePopupItems(String sKey) {
		if (getDockingManager()!=null && sKey!=null && !sKey.isEmpty()) {
			DockableFrame rFrame = getDockingManager().getFrame(sKey);
			if (rFrame != null) {
				boolean bVisible = !rFrame.isHidden();
				boolean bIsFloated = rFrame.isFloated();
				boolean bIsDocked = rFrame.isDocked();
				// A frame that is currently slid out from auto-hide counts as auto-hidden, so
				// auto-hide and floating are never both offered as enabled.
				boolean bIsAutoHide = rFrame.isAutohide() || rFrame.isAutohideShowing();
				AbstractButton rBtn;
				rBtn = GetFrameMenuItemAutoHide();
				if (rBtn != null) {
					rBtn.setSelected(bIsAutoHide);
					// Auto-hide cannot be toggled on a floating frame, and floating cannot be
					// toggled on an auto-hidden frame (line 78).
					rBtn.setEnabled(!bIsFloated); 
				}
				rBtn = GetFrameMenuItemDockable();
				if (rBtn != null) {
					rBtn.setSelected(bIsDocked);
				}
				rBtn = GetFrameMenuItemFloating();
				if (rBtn != null) {
					rBtn.setSelected(bIsFloated);
					rBtn.setEnabled(!bIsAutoHide); 
				}
			}
		}
	}
	
	@Override
	protected CBaseAction CreateDockTabCloseAction() {
		return new CFVJVDockTabCloseAction(2121);
	}
	
	public void CloseFrame(String sKey) {
		if (getDockingManager()!=null && sKey!=null && !sKey.isEmpty()) {
		    DockableFrame rFrame = getDockingManager().getFrame(sKey);
			if (rFrame != null) {
				
				if (DEBUG_TRACK_FRAME_CLOSE) {
					System.out.printf("CMainFrame.CloseFrame: %s - %s\r\n", rFrame.getKey(), rFrame.getTabTitle());
				}
				
				getDockingManager().hideFrame(rFrame.getKey());
				
				// Frames whose keys start with these prefixes stay registered after hiding so they
				// can be shown again with their state; every other frame is removed from both the
				// hidden list and the manager.
				if (sKey.startsWith("Transfer_2") || sKey.startsWith("MediaPlaylist") || sKey.startsWith("SyncFolders")) {
					// These frames are only hidden, never removed.
				} else {
					// Otherwise, we need to remove the frame entirely.
					rFrame.getDockingManager().removeFromHiddenFrames(sKey);
					rFrame.getDockingManager().removeFrame(sKey);

					// Event 9010 goes to the frame itself, then 9102 carries the frame to the
					// frame and is relayed onward, all after removal from the docking manager.
					CRhinoEvent rEvent = new CRhinoEvent(this, 9010);
					rFrame.dispatchEvent(rEvent);
					
					rEvent = new CRhinoEvent(this, 9102, rFrame);
					rFrame.dispatchEvent(rEvent);

					RelayEventEx(rEvent);
					
					// Then blank it out, just for good measure
		            rFrame = null;

				}
			}
		}
	}
	
			
		/**
		 * Returns {directories, files, read-only} counts; null array entries are skipped, and a
		 * read-only entry is counted in both its kind slot and slot 2, so a read-only folder plus
		 * a plain file gives {1,1,1}.
		 */
		private int[] GetNumOfDirsAndFilesAndReadOnly(CFile[] afFiles) {
			int[] anCounts = {0,0,0};
			if (afFiles != null) {
				for (int nIdx = 0; nIdx < afFiles.length; nIdx++) {
					CFile fNextFile = afFiles[nIdx];
					if (fNextFile != null) {
						if (fNextFile.IsDirectory()) {
							anCounts[0] = ++anCounts[0];
						} else {
							anCounts[1] = ++anCounts[1];
						}
						if (fNextFile.IsReadOnly()) {
							anCounts[2] = ++anCounts[2];
						}
					}
				}
			}
			return anCounts;
		}
	
		public boolean ShowConfirmDeleteDlg(boolean bPermanentDel, boolean bConfirmFolderDelete, boolean bConfirmFileDelete, CFile[] afSelFiles) {
			
			// The incoming flag is overwritten, so only the PERMANENT message variants and message
			// type 2 are ever reached below; the RECYCLE branches and type 3 stay unreachable
			// while this assignment stands.
			bPermanentDel = true; // The Recycle bin is not used; always delete permanently
			boolean bCanDelete = true;
			int[] anCounts = GetNumOfDirsAndFilesAndReadOnly(afSelFiles);
			int nNumOfDirs = anCounts[0];
			int nNumOfFiles = anCounts[1];
			int nNumOfReadOnly = anCounts[2];
			boolean bShowDlg = false;
			// The dialog appears only when a confirmation setting matches what is selected; an
			// empty or null selection counts zero of each and returns true without asking.
			if ((bConfirmFolderDelete && nNumOfDirs > 0) || (bConfirmFileDelete && nNumOfFiles > 0)) {
				bShowDlg = true;
			}
			if (bShowDlg) {
				String sTitle = null;
				String sMsg = null;
				// A mixed selection of 2 folders and 3 files reports the combined count 5 under
				// the plural title.
				if (nNumOfDirs >= 1 && nNumOfFiles >= 1) {
					sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE3");
					if (bPermanentDel) {
						if (nNumOfReadOnly > 0) {
							sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3r"), (nNumOfDirs + nNumOfFiles));
						} else {
							sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3"), (nNumOfDirs + nNumOfFiles));
						}
					} else {
						if (nNumOfReadOnly > 0) {
							sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3r"), (nNumOfDirs + nNumOfFiles));
						} else {
							sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3"), (nNumOfDirs + nNumOfFiles));
						}
					}
				} else if (nNumOfDirs >= 1) {
					if (nNumOfDirs == 1) {
						sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE2");
						// The single folder is assumed to sit at index 0; if a null entry comes
						// first, sMsg stays null and the dialog shows no message.
						CFile fFile = afSelFiles[0];
						if (fFile != null) {
							String sName = fFile.GetDisplayName();
							if (bPermanentDel) {
								if (nNumOfReadOnly > 0) {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT2r"), sName);
								} else {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT2"), sName);
								}
							} else {
								if (nNumOfReadOnly > 0) {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE2r"), sName);
								} else {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE2"), sName);
								}
							}
						}
					} else {
						sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE3"); 
						if (bPermanentDel) {
							if (nNumOfReadOnly > 0) {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3r"), nNumOfDirs);
							} else {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3"), nNumOfDirs);
							}
						} else {
							if (nNumOfReadOnly > 0) {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3r"), nNumOfDirs);
							} else {	
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3"), nNumOfDirs);
							}
						}
					}
				} else if (nNumOfFiles >= 1) {
					if (nNumOfFiles == 1) {
						sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE1"); 
						CFile fFile = afSelFiles[0];
						if (fFile != null) {
							// A single file shows its full path, while a single folder above shows
							// its display name.
							String sName = fFile.GetPath();
							if (bPermanentDel) {
								if (nNumOfReadOnly > 0) {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT1r"), sName);
								} else {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT1"), sName);
								}
							} else {
								if (nNumOfReadOnly > 0) {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE1r"), sName);
								} else {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE1"), sName);
								}
							}
						}
					} else {
						sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE3");
						if (bPermanentDel) {
							if (nNumOfReadOnly > 0) {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3r"), nNumOfFiles);
							} else {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3"), nNumOfFiles);
							}
						} else {
							if (nNumOfReadOnly > 0) {	
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3r"), nNumOfFiles);
							} else {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3"), nNumOfFiles);
							}
						}
					}
				}
				
				int nMsgType = 2;
				if (!bPermanentDel) {
					nMsgType = 3;
				}
				
				String[] asBtns = new String[2];
				// Show 2 Buttons
				asBtns[0] = CString.LoadString("IDS_YES");
				asBtns[1] = CString.LoadString("IDS_NO");
				
				 final CMsgBox dlg = new CMsgBox(CMainFrame.GET_APP(), true, -1L, 0, 3);
		        
		        dlg.setTitle(sTitle);
		        ImageIcon rIcon = GetJARImage("Delete.png");
		        if (rIcon != null) {
		        	dlg.setIconImage(rIcon.getImage());
		        }
		        dlg.setPreferredSize(new Dimension(330, 200));
		        dlg.SetMainMsg(sMsg);
		        dlg.setResizable(false);
		        // Button index 1 is the No button, so pressing Enter does not delete.
		        dlg.SetDefaultBtn(1);
		        dlg.setVisible(true);
		        // Only exit code 0 (the first button) allows deletion; No, or closing the dialog
		        // any other way, refuses it.
		        int nRc = dlg.GetExitCode();
		        if (nRc == 0) {
		        	bCanDelete = true;
		        } else {
		        	bCanDelete = false;
		        }
			}
			return bCanDelete;
		}
		
		private CPath GetTransferTargetPath(String sTargetFrameClassName, boolean bShowTargetDlg) {
			CPath rTargetPath = null;
			if (getDockingManager()!=null && sTargetFrameClassName!=null && !sTargetFrameClassName.isEmpty()) {
				List<String> asDockKeys = getDockingManager().getAllFrameNames();
				if (asDockKeys != null) {
					// Collect the visible, non auto-hidden browser frames of the requested class
					Vector<DockableFrame> arVisibleFrames = new Vector<DockableFrame>();
					Iterator<String> itr = asDockKeys.iterator();
					while(itr.hasNext()) {
						String sKey = itr.next();
						if (sKey!=null && !sKey.isEmpty()) {
							DockableFrame rFrame = getDockingManager().getFrame(sKey);
							if (rFrame != null) {
								if (rFrame != null && rFrame instanceof CNestedBrowserFrame) {
									Class<? extends DockableFrame> classType = rFrame.getClass();
									// The match is on the exact runtime class name, so subclasses
									// of the requested class do not qualify.
									if (classType.getName().equals(sTargetFrameClassName)) {
										CNestedBrowserFrame rBrowserFrame = (CNestedBrowserFrame)rFrame;
										boolean bIsAutoHide = rFrame.isAutohide();
										boolean bIsAutoHideShowing = rFrame.isAutohideShowing();
										if (DEBUG_VISIBLE_TARGET_DIRS) {
											System.out.printf("%s - isVisible: %s - isAutoHide: %s - isAutoHideShowing: %s\r\n", 
													rFrame.getTabTitle(),
													rFrame.isVisible()?"TRUE":"FALSE",
													bIsAutoHide?"TRUE":"FALSE",
													bIsAutoHideShowing?"TRUE":"FALSE");
										}
										// Auto-hidden frames are left out even when showing, so a
										// frame only slid out does not become the implicit target.
										if (rFrame.isVisible() && !bIsAutoHide) {
											arVisibleFrames.add(rFrame);
										}
									}
								}
							}
						}
					}
					// A working directory is chosen automatically only when exactly one matching
					// frame is visible; with none or several the result stays null and the dialog
					// may be asked for.
					if (arVisibleFrames != null && arVisibleFrames.size()==1) {
						DockableFrame rOnlyVisibleFrame = arVisibleFrames.get(0);
						if (rOnlyVisibleFrame != null && rOnlyVisibleFrame instanceof CNestedBrowserFrame) {
							CNestedBrowserFrame rBrowserFrame = (CNestedBrowserFrame)rOnlyVisibleFrame;
							if (rBrowserFrame.GetWorkingDir() != null) {
								rTargetPath = rBrowserFrame.GetWorkingDir().CreatePath();
							}
						}
					}
				}
			}
			if (rTargetPath == null) {
				// We could not identify 1 visible target dir - so see if we should show the Dialog
				if (bShowTargetDlg) {
					rTargetPath = ShowTargetDlg(sTargetFrameClassName);
				}
			}
			return rTargetPath;
		}
		
		private CFileTargetDlg GetFileTargetDlg() {
			return m_cFileTargetDlg;
		}
		
		private CFileTargetDlg CreateFileTargetDlg() {
			final CFileTargetDlg cDlg = new CFileTargetDlg(this, true);
			return cDlg;
		}
		
		/**
		 * The dialog is created once and reused on every later call.
		 */
		private CFileTargetDlg InitFileTargetDlg() {
			CFileTargetDlg cDlg = GetFileTargetDlg();
			if (cDlg == null) {
				m_cFileTargetDlg = CreateFileTargetDlg();
			}
			return GetFileTargetDlg();
		}
		

		private CPath ShowTargetDlg(String sTargetFrameClassName) {
			// Defaults to 2 so that a dialog that could not be created leaves a non-zero (not
			// accepted) code.
			m_nTargetDlgRetCode = 2;
			CPath rTargetPath = null;
			CFileTargetDlg cDlg = InitFileTargetDlg();
			if (cDlg != null) {
				cDlg.SetTargetDirs(GetWorkingDirs(sTargetFrameClassName));
				if (getDockingManager() != null) {
					cDlg.SetSource(getDockingManager().getActiveFrame());
				}
				// Go MODAL SYNCHRONOUS! 
				cDlg.setVisible(true);
				m_nTargetDlgRetCode = cDlg.GetDlgRetCode();
				if (m_nTargetDlgRetCode == 0) {
					rTargetPath = cDlg.GetTargetPath();
				}
			}
			return rTargetPath;
		}
		
		@Override
		public void componentHidden(ComponentEvent event) {}

		@Override
		public void componentMoved(ComponentEvent event) {
			// The loading screen is resized to the whole frame on every move or resize so it keeps
			// covering the window.
			InitLoadingScreenBounds();
			if (event.getID() == ComponentEvent.COMPONENT_MOVED) {
				StartSizeTimer();
			}
		}
		
		@Override
		public void componentResized(ComponentEvent event) {
			InitLoadingScreenBounds();
			if (event.getID() == ComponentEvent.COMPONENT_RESIZED) {
				StartSizeTimer();
			}
		}

		@Override
		public void componentShown(ComponentEvent event) {}

		private JPanel GetLoadingScreen() {
			return m_cLoadingScreen;
		}
		
		private void HideLoadingScreen() {
			if (DEBUG_LOADING_SCREEN) {
				System.out.println("HideLoadingScreen");
			}
			// Reports 100 percent progress before the screen is removed, then hide is requested
			// via event 9147 and event 9027 is posted to the system queue so it runs later on the
			// event thread.
			SendLoadScreenEvent(100, CString.LoadString("IDS_LOADING_SCREEN_10"));
			CRhinoEvent rEvent = new CRhinoEvent(this, 9147);
			RelayEvent(rEvent);
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new CRhinoEvent(this, 9027));
		}
		
		
		/**
		 * Only hides and detaches the panel; the field keeps its reference, so later bound updates
		 * still size it.
		 */
		private void OnHideLoadingScreen() {
			if (GetLoadingScreen() != null) {
				GetLoadingScreen().setVisible(false);
				if (getLayeredPane() != null) {
					getLayeredPane().remove(GetLoadingScreen());
				}			
			}
		}
		
		private int GetLoadingScreenLayer() {
			// One layer above the popup layer keeps the loading screen over popups and menus of
			// the frame.
			return JLayeredPane.POPUP_LAYER.intValue()+1;
		}
		
		private void InitLoadingScreen() {
			if (getLayeredPane() != null) {
				m_cLoadingScreen = new CLoadingScreen();
				getLayeredPane().add(GetLoadingScreen(),(Integer)GetLoadingScreenLayer(),0);
				InitLoadingScreenBounds();
				GetLoadingScreen().setVisible(true);
			}
		}
		
		private void InitLoadingScreenBounds() {
			if (GetLoadingScreen() != null) {
				Dimension dimSize = getSize();
				GetLoadingScreen().setSize(dimSize);
			}

		}
		
		private CAllFramesDlg GetAllFramesDlg() {
			return m_cAllFramesDlg;
		}
		
		private CAllFramesDlg CreateAllFramesDlg() {
			final CAllFramesDlg cDlg = new CAllFramesDlg(this, true);
			return cDlg;
		}
		
		private CAllFramesDlg InitAllFramesDlg() {
			CAllFramesDlg cDlg = GetAllFramesDlg();
			if (cDlg == null) {
				m_cAllFramesDlg = CreateAllFramesDlg();
			}
			return GetAllFramesDlg();
		}
		
		private void ShowAllFramesDlg() {
			CAllFramesDlg cDlg = InitAllFramesDlg();
			if (getDockingManager() != null && cDlg != null) {
				// The docking manager and frame list are refreshed before each showing, since the
				// dialog instance is reused.
				GetAllFramesDlg().SetDockingManager(getDockingManager());
				GetAllFramesDlg().UpdateActiveFrames();
				// Go SYNCHRONOUS! 
				cDlg.setVisible(true);
				int nRc = cDlg.GetDlgRetCode();
				if (nRc == 0) {
					DockableFrame rSelectedFrame = cDlg.GetSelectedFrame();
					if (rSelectedFrame != null) {
						
						// Activating the frame makes it visible
						getDockingManager().activateFrame(rSelectedFrame.getKey());
					}

				}
			}
		}

		private CPropertiesDlg CreatePropertiesDlg(CFile[] afFiles) {
			final CPropertiesDlg dlg = new CPropertiesDlg(this, true, afFiles);
			return dlg;
		}
		
		public void ShowPropertiesDlg(final CFile[] afFiles) {
			// A new properties dialog is built for each call, replacing the earlier one.
			m_PropertiesDlg = CreatePropertiesDlg(afFiles);
			if (m_PropertiesDlg != null) {
				m_PropertiesDlg.setVisible(true);
			}
		}
				
}
