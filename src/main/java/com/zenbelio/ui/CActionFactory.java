package com.zenbelio.ui;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts.CACHE_IMAGES_COMMON;

import java.awt.event.KeyEvent;
import java.util.HashMap;

/**
 * @brief  This is the abstract class for defining factories for building actions.
 * Actions serve as their visible components and their events.
 */
public abstract class CActionFactory
{
	/**
	 * Copied from CAttrs.DEBUG once, when this class is initialised. Because the field is public
	 * and not final, later assignments change logging for every factory.
	 */
	public static boolean DEBUG = CAttrs.DEBUG;

	private HashMap<Integer,CRhinoAction> m_aActionMap;
	/**
	 * @brief Constructor
	 */
	public CActionFactory()
	{
		// This runs the abstract LoadActionMap from the base constructor, before any subclass
		// field initialisers or constructor body have run. An override must not rely on its own
		// instance fields being set yet.
		init();
	}

	/**
	 * @brief initialize the action map and load the actions.
	 */
	private void init()
	{
		// The map must exist before LoadActionMap runs, because the overrides call AddAction and
		// GetAction, which read it.
		m_aActionMap = new HashMap<Integer,CRhinoAction>();
		LoadActionMap();
	}

	/**
	 * @brief  This method must be overridden by extending classes and make calls to
	 *     CreateAction and AddAction with appropriate values.
	 */
	protected abstract void LoadActionMap();

	/**
	 * @brief  Add actions to action group.
	 * @param[in]  anActionGroupIDs  List of action identifiers.
	 */
	protected void InitActionGroup(int anActionGroupIDs[])
	{
		if((anActionGroupIDs!= null) && (anActionGroupIDs.length > 0))
		{
			CRhinoAction rAction;
			CRhinoAction anGroup[] = new CRhinoAction[anActionGroupIDs.length];

			for(int nIdx = 0;nIdx  < anActionGroupIDs.length; nIdx ++)
			{
				// Builds a fresh array on each pass, so no two actions share the same array
				// instance.
				for(int nIdx2 = 0; nIdx2 < anActionGroupIDs.length; nIdx2++)
				{
					rAction = GetAction(anActionGroupIDs[nIdx2]);
					anGroup[nIdx2] = rAction;
				}
				rAction = GetAction(anActionGroupIDs[nIdx]);
				if(rAction != null)
				{
					// Each action gets its own array holding every member of the group, itself
					// included. An ID with no mapped action leaves a null slot in that array, and
					// that action itself is skipped here. Call this only after every member has
					// been added, or the missing ones end up as nulls.
					rAction.SetActionGroup(anGroup);
				}
			}
		}
	}

	/**
	 * @brief  Get the hash map that stores the actions.
	 * @return  Hash map containing all actions.
	 */
	protected HashMap<Integer,CRhinoAction> GetActionMap()
	{
		return m_aActionMap;
	}

	/**
	 * @brief  Add object containing the action attributes and functionality
	 * to the  action map. The action's visible action, if any, is added as well.
	 * @param[in]  nID      Action identifier.
	 * @param[in]  rAction  Object containing the action attributes and functionality.
	 * @return  true if an action was already mapped to the identifier, otherwise false
	 */
	protected boolean AddAction(Integer nID, CRhinoAction rAction)
	{
		boolean bRet = false;
		
		if((nID != null)&&(GetActionMap() != null) && (rAction != null))
		{
			// HashMap.put returns the value it replaced, so a non-null result means this ID was
			// already mapped and the older action is now gone.
			if(GetActionMap().put(nID, rAction) != null)
				bRet = true;
			
			// Actions that called InitVisibleAction carry a visible action. It is registered under
			// its own event ID, so it can be looked up separately from its parent.
			CRhinoAction rVisibleAction = rAction.GetVisibleAction();
			
			if(rVisibleAction != null)
			{
				// This recursive call's result is ignored. The method reports only on the outer
				// ID. If the visible action has the same event ID as its parent, it replaces the
				// parent in the map.
				AddAction(rVisibleAction.GetEventID(),rVisibleAction);			
			}
		}
		else if(DEBUG)
		{
			CDebugLog.ASSERT(CActionFactory.class.getName(),CDebugLog.GetLineNumber(),"Programming Error, bad vars.");
		}
			
		return bRet;
	}

	/**
	 * @brief  Remove an action from the action map.
	 * @param[in]  nID  Identifier of action to be removed.
	 * @return  The previous value associated with key, or null if there was no mapping for key
	 */
	protected CRhinoAction RemoveAction(int nID)
	{
		CRhinoAction action = null;
		if(GetActionMap() != null)
			action = GetActionMap().remove(nID);
		return action;
	}

	/**
	 * @brief  Get the action containing to the given key.
	 * @param[in]  nID  Identifier of the action.
	 * @return  Object containing the action attributes and functionality or null if
	 * the action is not found.
	 */
	public CRhinoAction GetAction(int nID)
	{
		CRhinoAction action = null;
		if(GetActionMap() != null)
			action = (CRhinoAction)GetActionMap().get(nID);
		return action;
	}

	/**
	 * @brief Create an action object with the specified identifier.
	 * @param[in]  nEventID Action identifier.
	 * @return  new action object.
	 */
	protected CRhinoAction CreateActionObj(int nEventID)
	{
		// Most creators below build their actions through this hook, so a subclass can override it
		// to return a subclass of CRhinoAction.
		CRhinoAction  action = new CRhinoAction(nEventID);
		return action;
	}
	
	/**
	 * @brief Create the action object and set its attributes .
	 * @param[in]  nEventID Action identifier.
	 * @return  action object or null if no action was created for specified action identifier.
	 */
	protected CRhinoAction CreateAction(int nEventID)
	{
		// Unknown IDs fall through to default and return null, so callers must check before adding
		// the result. Subclasses can override this method to handle their own IDs and delegate the
		// rest here.
		CRhinoAction action = null;
		switch(nEventID)
		{
			case 3005:
				action = CreateFile();
			break;

			case 2015:
				action = CreateExit();
				break;

			case 3006:
				action = CreateShutdown();
				break;

			case 3100:
				action = CreateEdit();
				break;

			case 3101:
				action = CreateSelectAll();
				break;

			case 3102:
				action = CreateInvertSelection();
				break;

			case 2024:
				action = CreateOptions();
				break;
				
			case 3200:
				action = CreateView();
				break;

			//Main Menu  themes
			case 3201:
				action = CreateTheme();
				break;
			case 3202:
				action = CreateLnfMetal();
				break;
			case 3203:
				action = CreateLnfNimbus();
				break;
			case 3204:
				action = CreateLnfEclipse3x();
				break;
			case 3205:
				action = CreateLnfEclipse();
				break;
			case 3206:
				action = CreateLnfWindows();
				break;
			case 3207:
				action = CreateLnfWindowsDefault();
				break;
			case 3208:
				action = CreateLnfWindowsVSNET();
				break;
			case 3209:
				action = CreateLnfWindowsOffice();
				break;
			case 3010:
				action = CreateLnfWindowsOfficeDefault();
				break;
			case 3211:
				action = CreateLnfWindowsOfficeGray();
				break;
			case 3212:
				action = CreateLnfWindowsOfficeHomestead();
				break;
			case 3213:
				action = CreateLnfWindowsOfficeMetallic();
			break;
			case 3215:
				action = CreateLnfWindowsOfficeBlue();
			break;
			case 3217:
				action = CreateLnfXerto();
			break;

			case 3218:
				action = CreateLnfNixGTKPlus();
				break;
			case 3219:
				action = CreateLnfMacAqua();
				break;
		   // End Themes

			case 3230:
				action = CreateToolbars();
				break;

			case 3232:
				action = CreateToggleMainToolbar();
				break;

			case 3231:
				action = CreateToggleToolbar();
				break;

			case 3233:
				action = CreatePanes();
				break;
			case 3234:
				action = CreateToggleFrame();
			break;
			case 3300:
				action = CreateWindows();
				break;
			case 3301:
				action = CreateFrameClose();
				break;
			case 3302:
				action = CreateFrameFloating();
				break;
			case 3303:
				action = CreateFrameAutoHide();
				break;
			case 3304:
				action = CreateFrameAutoHideHide();
				break;
			case 3305:
				action = CreateFrameAutoHideShow();
				break;
			case 3306:
				action = CreateFrameDockable();
				break;
			case 3307:
				action = CreateFrameAutoHideAll();
				break;

			case 3308:
				action = CreateFrameCloseAll();
				break;

			case 3309:
				action = CreateFrameResetLayout();
				break;

			case 3310:
				action = CreateFrameActivate();
				break;
			case 3311:
				action = CreateActivateTransferFrame();
				break;
			case 3312:
				action = CreateShowWindowsDlg();
				break;
			case 3518:
				action = CreateResetToolbar();
				break;
			case 3400:
				action = CreateHelp();
				break;
			case 2141:
				action = CreateHelpTopics();
				break;
			case 2142:
				action = CreateHelpOverview();
				break;
			case 2143:
				action = CreateSupport();
				break;
			case 3403:
				action = CreateKnowledgeBase();
				break;
			case 2144:
				action = CreateAbout();
				break;
			case 3499:
				action = CreateCustomize();
				break;
			case 3500:
				action = CreateTransferShowInFolder();
				break;
			case 3501:
				action = CreateTransferOpenFile();
				break;
			case 3502:
				action = CreateTransferStopAtNextFile();
				break;
			case 3503:
				action = CreateTransferSkipFile();
				break;
			case 3504:
				action = CreateTransferPause();
				break;
			case 3505:
				action = CreateTransferResume();
				break;
			case 3506:
				action = CreateTransferStart();
				break;
			case 3507:
				action = CreateTransferRestart();
				break;
			case 3508:
				action = CreateTransferCancel();
				break;
			case 3509:
				action = CreateTransferRemove();
				break;
			case 3510:
				action = CreateRemoveAll();
				break;
			case 3511:
				action = CreateTransferRemoveAllCompleted();
				break;
			case 3512:
				action = CreateTransferRemoveAllCancelled();
				break;
			case 3513:
				action = CreateTransferRemoveAllSkipped();
				break;
			case 3514:
				action = CreateTransferRemoveAllPaused();
				break;
			case 3515:
				action = CreateTransferRemoveAllWaiting();
				break;
			case 3516:
				action = CreateTransferRemoveAllStopped();
				break;
			case 3517:
				action = CreateTransferRemoveAll();
				break;
			default:
				break;
		}
		return action;
	}

	/**
	 * @brief Create an action for file.
	 * @return File drop down menu action object
	 */

	private CRhinoAction CreateFile()
	{
		CRhinoAction rAction;
		int nEventID = 3005;
		// Built directly rather than through CreateActionObj, so an override of that hook has no
		// effect on this action. The same holds for every creator that calls new CRhinoAction.
		rAction= new CRhinoAction(nEventID);

		// This top-level menu action gets only a name and a status text. With no InitVisibleAction
		// call, AddAction registers just this one entry.
		String sName =  CString.LoadString("IDS_FILE_MENU", false);

		rAction.SetName(sName);
		rAction.SetLongDesc(CString.LoadString("IDS_FILE_STATUS"));
		return rAction;
	}

	/**
	 * @brief Create an action for Exit.
	 * @return Exit action object
	 */
	private CRhinoAction CreateExit()
	{
		CRhinoAction rAction;
		int nEventID = 2015;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_EXIT_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_EXIT_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_EXIT_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_EXIT_PNG.GetFileName()));
		// Every setter runs before this call, so the visible action is initialised after the name,
		// descriptions and icon are in place.
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief Create an action for Shutdown.
	 * @return Shutdown action object
	 */
	private CRhinoAction CreateShutdown()
	{
		CRhinoAction rAction;
		int nEventID = 3006;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_SHUTDOWN_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_SHUTDOWN_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_SHUTDOWN_STATUS"));

		// Uses the same exit image as the Exit action.
		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_EXIT_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief Create an action for Edit.
	 * @return Edit action object
	 */
	private CRhinoAction CreateEdit()
	{
		CRhinoAction rAction;
		int nEventID = 3100;
		rAction = new CRhinoAction(nEventID);

		String sName =  CString.LoadString("IDS_EDIT_MENU", false);

		rAction.SetName(sName);
		rAction.SetLongDesc(CString.LoadString("IDS_EDIT_STATUS"));
		return rAction;
	}

	/**
	 * @brief Create an action for Select ALl.
	 * @return Select all action object
	 */
	private CRhinoAction CreateSelectAll()
	{
		CRhinoAction rAction;
		int nEventID = 3101;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_SELECT_ALL_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_SELECT_ALL_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_SELECT_ALL_STATUS"));

		// The accelerator is Ctrl+A.
		int nKeyCode = KeyEvent.VK_A;
		int nModifier = KeyEvent.CTRL_DOWN_MASK;
		rAction.SetAccelerator(nKeyCode, nModifier);

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_ROWS_SELECT_ALL_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief Create an action for iNVERT SELECTION.
	 * @return Invert selection action object
	 */
	private CRhinoAction CreateInvertSelection()
	{
		CRhinoAction rAction;
		int nEventID = 3102;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_INVERT_SELECTION_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_INVERT_SELECTION_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_INVERT_SELECTION_STATUS"));

		// The accelerator is Ctrl+I.
		int nKeyCode = KeyEvent.VK_I;
		int nModifier = KeyEvent.CTRL_DOWN_MASK;
		rAction.SetAccelerator(nKeyCode, nModifier);

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_ROWS_INVERT_SELECTION_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief Create an action for iPreferences.
	 * @return Options action object
	 */
	private CRhinoAction CreateOptions()
	{
		CRhinoAction rAction;
		int nEventID = 2024;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_PREFERENCES_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_PREFERENCES_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_PREFERENCES_STATUS"));

		// F9 is set with no modifier.
		int nKeyCode = KeyEvent.VK_F9;
		rAction.SetAccelerator(nKeyCode);
		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_PREFERENCES_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief Create an action for VIEW Menu.
	 * @return View  action object
	 */
	private CRhinoAction CreateView()
	{
		CRhinoAction rAction;
		int nEventID = 3200;
		rAction = new CRhinoAction(nEventID);

		String sName =  CString.LoadString("IDS_VIEW_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_VIEW_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_VIEW_STATUS"));

		return rAction;
	}

	/**
	 * @brief Create an action for theme.
	 * @return doc factory drop down menu object
	 */
	private CRhinoAction CreateTheme()
	{
		CRhinoAction rAction;
		int nEventID = 3201;
		rAction = new CRhinoAction(nEventID);

		String sName =  CString.LoadString("IDS_THEME_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_THEME_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_THEME_STATUS"));

			// The theme submenu carries an icon but no visible action.
			rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_STYLE_PNG.GetFileName()));

		return rAction;
	}

	/**
	 * @brief Create an action for Metal.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfMetal()
	{
		CRhinoAction rAction;
		int nEventID = 3202;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_METAL_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_METAL_MENU"));
		// All look-and-feel actions share the long description IDS_LNF_DESC. Only the short
		// description and name tell them apart.
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_METAL_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Nimbus.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfNimbus()
	{
		CRhinoAction rAction;
		int nEventID = 3203;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_NIMBUS_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_NIMBUS_MENU"));
		// This is the only theme action with no small icon.
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		return rAction;
	}

	/**
	 * @brief Create an action for Eclipse 3.x.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfEclipse3x()
	{
		CRhinoAction rAction;
		int nEventID = 3204;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_ECLIPSE3X_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_ECLIPSE3X_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_ECLIPSE_3X_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * @brief Create an action for Eclipse.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfEclipse()
	{
		CRhinoAction rAction;
		int nEventID = 3205;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_ECLIPSE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_ECLIPSE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_ECLIPSE_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * @brief Create an action for Windows.
	 * @return  action object
	 */
	private CRhinoAction CreateLnfWindows()
	{
		CRhinoAction rAction;
		int nEventID = 3206;
		rAction = new CRhinoAction(nEventID);

		String sName = CString.LoadString("IDS_LNF_WINDOWS_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_WINDOWS_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Default Windows.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfWindowsDefault()
	{
		CRhinoAction rAction;
		int nEventID = 3207;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_WINDOWS_DEFAULT_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_DEFAULT_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_WINDOWS_DEFAULT_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Windows VS.NET theme.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfWindowsVSNET()
	{
		CRhinoAction rAction;
		int nEventID = 3208;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_WINDOWS_VSNET_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_VSNET_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_WINDOWS_VSNET_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Office Style theme.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfWindowsOffice()
	{
		CRhinoAction rAction;
		int nEventID = 3209;
		rAction = new CRhinoAction(nEventID);

		String sName = CString.LoadString("IDS_LNF_WINDOWS_OFFICE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

			rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_OFFICE_PNG.GetFileName()));	
		
		return rAction;
	}

	/**
	 * @brief Create an action for Default Office Style theme.
	 * @return  Action object
	 */
	private CRhinoAction CreateLnfWindowsOfficeDefault()
	{
		CRhinoAction rAction;
		int nEventID = 3010;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_WINDOWS_OFFICE_DEFAULT_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_DEFAULT_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_OFFICE_2003_DEFAULT_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Office 2003 Gray theme.
	 * @return  Action object
	 */
	private CRhinoAction CreateLnfWindowsOfficeGray()
	{
		CRhinoAction rAction;
		int nEventID = 3211;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_WINDOWS_OFFICE_GRAY_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_GRAY_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_OFFICE_2003_GRAY_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Office 2003 Homestead theme.
	 * @return Action  object
	 */
	private CRhinoAction CreateLnfWindowsOfficeHomestead()
	{

		CRhinoAction rAction;
		int nEventID = 3212;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_WINDOWS_OFFICE_HOMESTEAD_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_HOMESTEAD_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_OFFICE_2003_HOMESTEAD_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Office 2003 Metallic theme.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfWindowsOfficeMetallic()
	{
		CRhinoAction rAction;
		int nEventID = 3213;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_WINDOWS_OFFICE_METALLIC_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_METALLIC_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_OFFICE_2003_METALLIC_PNG.GetFileName()));
		return rAction;
	}


	/**
	 * @brief Create an action for Office 2003 Blue theme.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfWindowsOfficeBlue()
	{
		CRhinoAction rAction;
		int nEventID = 3215;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_WINDOWS_OFFICE_BLUE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_BLUE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_OFFICE_2003_BLUE_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Xerto theme.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfXerto()
	{
		CRhinoAction rAction;
		int nEventID = 3217;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_XERTO_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_XERTO_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_XERTO_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for GTK+ theme.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfNixGTKPlus()
	{
		CRhinoAction rAction;
		int nEventID = 3218;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_NIX_GTK_PLUS", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_NIX_GTK_PLUS"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

		{
			rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_GTK_PNG.GetFileName()));
		}
		return rAction;
	}
	/**
	 * @brief Create an action for MacAqua theme.
	 * @return Action object
	 */
	private CRhinoAction CreateLnfMacAqua()
	{
		CRhinoAction rAction;
		int nEventID = 3219;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_LNF_MAC_AQUA", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_MAC_AQUA"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));

			{
				rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_STYLE_AQUA_PNG.GetFileName()));
			}
		return rAction;
	}
	/**
	 * @brief Create an action for Toolbars.
	 * @return action object
	 */
	private CRhinoAction CreateToolbars()
	{
		CRhinoAction rAction;
		int nEventID = 3230;
		rAction = new CRhinoAction(nEventID);

		String sName = CString.LoadString("IDS_TOOLBARS_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_TOOLBARS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_TOOLBARS_STATUS"));


			rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TOOLBARS_PNG.GetFileName()));		
		
		return rAction;
	}

	/**
	 * @brief Create an action for MainToolBar.
	 * @return action object
	 */
	private CRhinoAction CreateToggleMainToolbar()
	{
		CRhinoAction rAction;
		// Starts from the generic toggle-toolbar action, so this action keeps event ID 3231.
		// Adding both to the map under their event IDs leaves only whichever was added last.
		rAction = CreateToggleToolbar();
		rAction.SetName(CString.LoadString("IDS_TOOLBARS_MAIN_MENU", false));
		// The status line is a format string with the main toolbar's name substituted in. The
		// result depends on the loaded text having a matching placeholder.
		rAction.SetLongDesc(String.format(CString.LoadString("IDS_FMT_TOGGLE_BAR_STATUS"), CString.LoadString("IDS_TOOLBARS_MAIN_MENU")));
		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TBAR_MAIN_PNG.GetFileName()));

		return rAction;
	}

	/**
	 * @brief Create an action for PANES.
	 * @return doc factory default action object
	 */
	private CRhinoAction CreatePanes()
	{
		CRhinoAction rAction;
		int nEventID = 3233;
		rAction = new CRhinoAction(nEventID);

		String sName = CString.LoadString("IDS_PANES_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_PANES_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_PANES_STATUS"));


			rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PANES_PNG.GetFileName()));

		return rAction;
	}


	/**
	 * @brief Create an action for help.
	 * @return doc factory drop down object
	 */
	private CRhinoAction CreateHelp()
	{
		CRhinoAction rAction;
		int nEventID = 3400;
		rAction = new CRhinoAction(nEventID);

		String sName =  CString.LoadString("IDS_HELP_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_HELP_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_HELP_STATUS"));


		return rAction;
	}

	/**
	 * @brief Create an action for help topics.
	 * @return doc factory  action object
	 */
	private CRhinoAction CreateHelpTopics()
	{
		CRhinoAction rAction;
		int nEventID = 2141;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_HELP_TOPICS_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_HELP_TOPICS_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_HELP_TOPICS_STATUS"));

		// F1 is set with no modifier.
		int nKeyCode = KeyEvent.VK_F1;
		rAction.SetAccelerator(nKeyCode);

			rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_HELP_TOPICS_PNG.GetFileName()));
		
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief Create an action for the help overview.
	 * @return doc factory  action object
	 */
	private CRhinoAction CreateHelpOverview()
	{
		CRhinoAction rAction;
		int nEventID = 2142;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_HELP_OVERVIEW_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_HELP_OVERVIEW_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_HELP_OVERVIEW_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_HELP_OVERVIEW_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief Create an action for technical support.
	 * @return doc factory default action object
	 */
	private CRhinoAction CreateSupport()
	{
		CRhinoAction rAction;
		int nEventID = 2143;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_HELP_SUPPORT_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_HELP_SUPPORT_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_HELP_SUPPORT_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TECH_SUPPORT_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	//create an action for the knowledge base
	private CRhinoAction CreateKnowledgeBase()
	{
		CRhinoAction rAction;
		int nEventID = 3403;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_HELP_KNOWLEDGE_BASE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_HELP_KNOWLEDGE_BASE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_HELP_KNOWLEDGE_BASE_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_KNOWLEDGEBASE_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief create an action for the about.
	 * @return doc factory default action
	 */
	private CRhinoAction CreateAbout()
	{
		CRhinoAction rAction;
		int nEventID = 2144;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_ABOUT_MENU", false);
		{
			// The loaded menu text is used as a format string, with the application name as its
			// argument.
			sName = String.format(sName,CRhinoApp.GET_RHINO_APP().GetAppName());
		}
		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_ABOUT_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_ABOUT_STATUS"));

		{
			// F12 is set with no modifier.
			rAction.SetAccelerator(KeyEvent.VK_F12);
		}

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_ABOUT_PNG.GetFileName()));	
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief create an action for customize toolbars
	 * @return Action object
	 */
	private CRhinoAction CreateCustomize()
	{
		CRhinoAction rAction;
		int nEventID = 3499;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_CUSTOMIZE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_CUSTOMIZE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_CUSTOMIZE_STATUS"));
		return rAction;
	}

	/**
	 * @brief Create an action for opening a transferred file.
	 * @return doc factory default action
	 */
	private CRhinoAction CreateTransferOpenFile()
	{
		CRhinoAction rAction;
		int nEventID = 3501;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_OPEN_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_OPEN_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_OPEN_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_OPEN_FILE_PNG.GetFileName()));

		// Starts unselected, which is the state the visible action is built from below.
		rAction.SetSelected(false);
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief  create an action that allows a user to show
	 * a transfer in the appropriate folder on the hard drive
	 *
	 * @return doc factory  default action
	 */
	private CRhinoAction CreateTransferShowInFolder()
	{
		CRhinoAction rAction;
		int nEventID = 3500;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_SHOW_IN_FOLDER_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_SHOW_IN_FOLDER_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_SHOW_IN_FOLDER_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_SHOW_IN_FOLDER_PNG.GetFileName()));
		rAction.SetSelected(false);
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief  Create an action for stopping the transfer at the next file.
	 * @return Action object
	 */
	private CRhinoAction CreateTransferStopAtNextFile()
	{
		CRhinoAction rAction;
		int nEventID = 3502;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_STOPPED_PNG.GetFileName()));
		rAction.SetSelected(false);
		rAction.InitVisibleAction();
		return rAction;
	}


	/**
	 * @brief  Create an action for file skipping
	 * @return Action
	 */
	private CRhinoAction CreateTransferSkipFile()
	{
		CRhinoAction rAction;
		int nEventID = 3503;

		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_TRANSFER_SKIP_FILE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_TRANSFER_SKIP_FILE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_SKIP_FILE_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_SKIPPED_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}


	/**
	 * @brief Create an action from transfer pause.
	 * @return Action
	 */
	private CRhinoAction CreateTransferPause()
	{
		CRhinoAction rAction;
		int nEventID = 3504;

		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_TRANSFER_PAUSE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_TRANSFER_PAUSE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_PAUSE_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_PAUSED_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief Create an action for transfer resume.
	 * @return Action
	 */
	private CRhinoAction CreateTransferResume()
	{
		CRhinoAction rAction;
		int nEventID = 3505;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_RESUME_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_RESUME_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_RESUME_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_RESUME_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief create a new transfer attempt
	 * @return rAction start of new transfer
	 */
	private CRhinoAction CreateTransferStart()
	{
		CRhinoAction rAction;
		int nEventID = 3506;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_START_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_START_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_START_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_START_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief Create an action for transfer restart.
	 * @return Action
	 */
	private CRhinoAction CreateTransferRestart()
	{
		CRhinoAction rAction;
		int nEventID = 3507;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_RESTART_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_RESTART_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_RESTART_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_RESTART_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief Create an action for transfer cancel.
	 * @return Action
	 */
	private CRhinoAction CreateTransferCancel()
	{
		CRhinoAction rAction;
		int nEventID = 3508;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_CANCEL_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_CANCEL_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_CANCEL_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_CANCELLED_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}


	/**
	 * @brief Create an action for transfer remove.
	 * @return Action
	 */
	private CRhinoAction CreateTransferRemove()
	{
		CRhinoAction rAction;
		int nEventID = 3509;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_REMOVE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_STATUS"));


			rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_DELETE_PNG.GetFileName()));
		
		rAction.InitVisibleAction();
		return rAction;
	
	}

	/**
	 * @brief create an action for removing all files at once.
	 * @return rAction remove all
	 */
	private CRhinoAction CreateRemoveAll()
	{
		CRhinoAction rAction;
		int nEventID = 3510;
		rAction = new CRhinoAction(nEventID);

		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_STATUS"));

		// Uses the same strings and image as CreateTransferRemoveAll under a different event ID,
		// and is constructed directly rather than through CreateActionObj.
		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief remove all completed transfers
	 * @return rAction
	 */
	private CRhinoAction CreateTransferRemoveAllCompleted()
	{
		CRhinoAction rAction;
		int nEventID = 3511;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_COMPLETED_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_COMPLETED_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_COMPLETED_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL_DONE.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief remove all files that were cancelled in a transfer
	 * @return rAction
	 */
	private CRhinoAction CreateTransferRemoveAllCancelled()
	{
		CRhinoAction rAction;
		int nEventID = 3512;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_CANCELLED_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_CANCELLED_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_CANCELLED_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL_CANCELLED.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief remove all files that were skipped in a transfer
	 * @return rAction
	 */
	private CRhinoAction CreateTransferRemoveAllSkipped()
	{
		CRhinoAction rAction;
		int nEventID = 3513;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_SKIPPED_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_SKIPPED_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_SKIPPED_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL_SKIPPED.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief remove all files that are paused in a transfer
	 * @return rAction
	 */
	private CRhinoAction CreateTransferRemoveAllPaused()
	{
		CRhinoAction rAction;
		int nEventID = 3514;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_PAUSED_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_PAUSED_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_PAUSED_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL_PAUSED.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief remove all files that were in a wait state in a transfer
	 * @return rAction
	 */
	private CRhinoAction CreateTransferRemoveAllWaiting()
	{
		CRhinoAction rAction;
		int nEventID = 3515;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_WAITING_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_WAITING_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_WAITING_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL_WAITING.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}

	/**
	 * @brief remove all files whose transfer was stopped
	 * @return rAction
	 */
	private CRhinoAction CreateTransferRemoveAllStopped()
	{
		CRhinoAction rAction;
		int nEventID = 3516;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_STOPPED_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_STOPPED_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_STOPPED_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL_STOPPED.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief remove all files that appear in a transfer list
	 * @return rAction
	 */
	private CRhinoAction CreateTransferRemoveAll()
	{
		CRhinoAction rAction;
		int nEventID = 3517;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief Create an action for resetting the toolbar.
	 * @return CRhinoAction.
	 */
	private CRhinoAction CreateResetToolbar()
	{
		CRhinoAction rAction;
		int nEventID = 3518;
		rAction = CreateActionObj(nEventID);

		rAction.SetName(CString.LoadString("IDS_RESET_TOOLBAR_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_RESET_TOOLBAR_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_RESET_TOOLBAR_STATUS"));


			rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_RESET_TOOLBAR_PNG.GetFileName()));		
		return rAction;
	}

	/**
	 * @brief Create an action for Windows.
	 * @return doc factory Window action object
	 */
	private CRhinoAction CreateWindows()
	{
		CRhinoAction rAction;
		int nEventID = 3300;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_WINDOWS_MENU", false);

		rAction.SetName(sName);

		rAction.SetLongDesc(CString.LoadString("IDS_WINDOWS_STATUS"));
		return rAction;
	}

	/**
	 * @brief Create an action for floating Window.
	 * @return doc factory drop down menu object
	 */
	private CRhinoAction CreateFrameFloating()
	{
		CRhinoAction rAction;
		int nEventID = 3302;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_FRAME_FLOATING_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_FLOATING_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_FLOATING_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_WINDOWS_FLOATING_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Dockable.
	 * @return doc factory Dockable Menu object
	 */
	private CRhinoAction CreateFrameDockable()
	{
		CRhinoAction rAction;
		int nEventID = 3306;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_FRAME_DOCKABLE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_DOCKABLE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_DOCKABLE_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_WINDOWS_DOCKABLE_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for Self-Hide Menu.
	 * @return Self-Hiding menu action object
	 */
	private CRhinoAction CreateFrameAutoHide()
	{
		CRhinoAction rAction;
		int nEventID = 3303;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_FRAME_AUTO_HIDE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_WINDOWS_AUTOHIDE_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for hiding.
	 * @return Hidden Menu action object
	 */
	private CRhinoAction CreateFrameAutoHideHide()
	{
		CRhinoAction rAction;
		int nEventID = 3304;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_FRAME_AUTO_HIDE_HIDE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_HIDE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_HIDE_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_WINDOWS_AUTOHIDE_HIDE_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for SHOW Menu
	 * @return Showing menu action object
	 */
	private CRhinoAction CreateFrameAutoHideShow()
	{
		CRhinoAction rAction;
		int nEventID = 3305;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_FRAME_AUTO_HIDE_SHOW_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_SHOW_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_SHOW_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_WINDOWS_AUTOHIDE_SHOW_PNG.GetFileName()));
		return rAction;
	}


	/**
	 * @brief  Create an action for closing a frame.
	 * @return Action
	 */
	private CRhinoAction CreateFrameClose()
	{
		CRhinoAction rAction;
		int nEventID = 3301;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_FRAME_CLOSE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_CLOSE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_CLOSE_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_CLOSE_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for self-Hiding all Frame.
	 * @return hide action object
	 */
	private CRhinoAction CreateFrameAutoHideAll()
	{
		CRhinoAction rAction;
		int nEventID = 3307;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_FRAME_AUTO_HIDE_ALL_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_ALL_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_ALL_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_WINDOWS_AUTOHIDE_ALL_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief  Create an action for closing all frames.
	 * @return Action
	 */
	private CRhinoAction CreateFrameCloseAll()
	{
		CRhinoAction rAction;
		int nEventID = 3308;
		rAction = CreateActionObj(nEventID);

		String sName = CString.LoadString("IDS_FRAME_CLOSE_ALL_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_CLOSE_ALL_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_CLOSE_ALL_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_WINDOWS_CLOSE_ALL_FRAMES_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for resetting layout.
	 * @return Reset layout object
	 */
	private CRhinoAction CreateFrameResetLayout()
	{
		CRhinoAction rAction;
		int nEventID = 3309;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_FRAME_RESET_LAYOUT_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_RESET_LAYOUT_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_RESET_LAYOUT_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_RESET_LAYOUT_PNG.GetFileName()));
		return rAction;
	}

	/**
	 * @brief Create an action for activate a frame.
	 * @return frame default action
	 */
	protected CRhinoAction CreateFrameActivate()
	{
		CRhinoAction rAction;
		int nEventID = 3310;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_FRAME_ACTIVATE_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_ACTIVATE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_ACTIVATE_STATUS"));
		// This action has no icon and no visible action. Subclasses can call it, as
		// CreateActivateTransferFrame does, to derive specific frame actions.
		return rAction;
	}

	/**
	 * @brief Create an action for toggling a frame.
	 * @return toggle Menu action object
	 */
	protected CRhinoAction CreateToggleFrame()
	{
		CRhinoAction rAction;
		int nEventID = 3234;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_TOGGLE_FRAME_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_TOGGLE_FRAME_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_TOGGLE_FRAME_STATUS"));
		return rAction;
	}

	/**
	 * @brief Create an action for toggle toolbars.
	 * @return toggle Action object
	 */
	protected CRhinoAction CreateToggleToolbar()
	{
		// This action is also the base for CreateToggleMainToolbar, so changes made here carry
		// over to that action unless it overrides them.
		CRhinoAction rAction;
		int nEventID = 3231;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_TOGGLE_TOOLBAR_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_TOGGLE_TOOBAR_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_TOGGLE_TOOLBAR_STATUS"));


			rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_TBAR_TOOLBAR_PNG.GetFileName()));		
		return rAction;
	}

	/**
	 * @brief Create an action for Windows dialog.
	 * @return doc factory Action object
	 */
	private CRhinoAction CreateShowWindowsDlg()
	{
		CRhinoAction rAction;
		int nEventID = 3312;
		rAction = CreateActionObj(nEventID);

		String sName =  CString.LoadString("IDS_SHOW_WINDOWS_DLG_MENU", false);

		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_SHOW_WINDOWS_DLG_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_SHOW_WINDOWS_DLG_STATUS"));

		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_WINDOWS_DLG_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * @brief Create an action for activating the transfer frame.
	 * @return rAction
	 */
	private CRhinoAction CreateActivateTransferFrame()
	{
		CRhinoAction rAction;
		// Starts from the generic frame-activate action, so this action keeps event ID 3310 and
		// the activate short description. Mapping both under their event IDs leaves only whichever
		// was added last.
		rAction = CreateFrameActivate();
		rAction.SetName(CString.LoadString("IDS_ACTIVATE_FRAME_TRANSFER_MENU", false));
		// The status line is the activate-frame format string with the transfer frame's menu name
		// substituted in.
		rAction.SetLongDesc(String.format(CString.LoadString("IDS_FMT_ACTIVATE_FRAME_STATUS"),
													CString.LoadString("IDS_ACTIVATE_FRAME_TRANSFER_MENU")));
		rAction.SetSmallIcon(CRhinoApp.GetImage(CACHE_IMAGES_COMMON.IMG_PANE_TRANSFER_PNG.GetFileName()));

		return rAction;
	}

}
