package com.zenbelio.app.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;

import java.util.Properties;

/**
 * Extends CBoolAttr directly, not CUpgradeBoolAttr, because the old value must be inverted during
 * migration.
 */
public class CConfirmLogout extends CBoolAttr
{
	/*
	 * Following keys and values needed to get old values for backwards
	 * compatibility (the old key had the opposite meaning, so its
	 * value is inverted when converted).
	 */
	private static final String KEY_DO_NOT_SHOW_LOGOUT_DLG_v1 = "DoNotShowLogoutDlg";
	/**
	 * Inverted, this gives true, which matches the new default of ConfirmLogout.
	 */
	private static final boolean DEF_DO_NOT_SHOW_LOGOUT_DLG_v1 = false;
	
	public CConfirmLogout()
	{
		super( true, true, "ConfirmLogout" );
	}
	
	protected String GetOldArchiveKey()
	{
		return KEY_DO_NOT_SHOW_LOGOUT_DLG_v1;
	}
	
	protected boolean GetOldDefaultValue()
	{
		return DEF_DO_NOT_SHOW_LOGOUT_DLG_v1;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zenbelio.attrs.CBoolAttr#Load(com.zenbelio.archive.IArchive)
	 */
	@Override
	public void Load( IArchive rArchive )
	{
		super.Load( rArchive );
		
		if ( rArchive instanceof Properties )
		{
			Properties rProps = ( Properties )rArchive;
			String sCurrentKeyValues = rProps.getProperty( GetArchiveKey() );
			// Runs only when the new key has never been saved.
			if ( sCurrentKeyValues == null )
			{
				//-----------------------------------------------------------
				// No values loaded via Load() above, retrieve from old key.
				//-----------------------------------------------------------
				String sOldArchiveKey = GetOldArchiveKey();
				// When the old key is missing, the old default false is used, so after inversion
				// the value stays true.
				Boolean bOldValue = rArchive.GetValueBool( sOldArchiveKey, GetOldDefaultValue() );
				if ( bOldValue != null )
				{
					//-----------------------------------------------------------
					// The old key meant "do not show the logout dialog", the new
					// key means "confirm logout", so the old value is inverted
					// to keep existing behaviour.
					//-----------------------------------------------------------
					bOldValue = !bOldValue.booleanValue();
					
					//-----------------------------------------------------------
					// Remove old (v1) key and set new values.
					//-----------------------------------------------------------
					rProps.setProperty( sOldArchiveKey, "" );
					// Removing the old key makes the migration run only once. Save then writes the
					// new key.
					rProps.remove( sOldArchiveKey );
					SetValue( bOldValue.booleanValue() );
					Save( rArchive );
				}
			}
		}
	}
}
