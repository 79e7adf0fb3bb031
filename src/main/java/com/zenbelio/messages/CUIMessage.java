/*
 * Base UI message holding a source object, optional status-bar text, an attached object and a
 * consumed flag, on top of a worker-thread message ID and thread attribute ID. Constructors
 * without a thread attribute ID pass -1, and all of them end in the protected four-argument
 * constructor.
 */
package com.zenbelio.messages;

public class CUIMessage extends CWorkerThreadMsg
{
	private Object		m_rSource;
	private String		m_sStatusBarText;
	private boolean		m_bIsConsumed;


	public CUIMessage( int nMsgID, Object objSource )
	{
		this( nMsgID, -1L, objSource );
	}

	public CUIMessage( int nMsgID, long lThreadAttrID, long lUISourceAttrID )
	{
		// Boxes the ID as a Long, which CTransferStatsMsg unboxes again in GetUITransferID.
		this( nMsgID, lThreadAttrID, Long.valueOf(lUISourceAttrID), null );
	}

	public CUIMessage( int nMsgID, long lThreadAttrID, Object objSource )
	{
		this( nMsgID, lThreadAttrID, objSource, null );
	}

	public CUIMessage( int nMsgID, Object objSource, Object rAttachedObject )
	{
		this( nMsgID, -1L, objSource, rAttachedObject );
	}

	/**
	 * The consumed flag always starts false; only Consume sets it, and nothing here clears it.
	 */
	protected CUIMessage( int nMsgID, long lThreadAttrID, Object objSource, Object rAttachedObject )
	{
		super( nMsgID, lThreadAttrID );

		m_rSource = objSource;
                m_rAttachedObject = rAttachedObject;
		m_bIsConsumed = false;
	}

	//
	// Public Method(s)
	//
	public Object GetSource( )
	{
		return m_rSource;
	}

	public void SetSource( Object objSource )
	{
		m_rSource = objSource;
	}

	public void SetStatusBarText( String sText )
	{
		m_sStatusBarText = sText;
	}

	public String GetStatusBarText( )
	{
		return m_sStatusBarText;
	}

	// Let's others indicate message was handled so others dont' handle it!
	public boolean IsConsumed( )
	{
		return m_bIsConsumed;
	}

	public void Consume( )
	{
		m_bIsConsumed = true;
	}

        //
        // Data-members
        // To store temporary attached data
        //
        private Object          m_rAttachedObject;

        /**
         * Replaces whatever object the constructor attached, or null when none was given.
         */
        public void SetAttachedObject( Object rAttachedObject )
        {
                m_rAttachedObject = rAttachedObject;
        }

        public Object GetAttachedObject( )
        {
                return m_rAttachedObject;
        }
}
