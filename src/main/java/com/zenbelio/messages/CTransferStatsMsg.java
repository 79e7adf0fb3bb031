/*
 * Carries one transfer's progress statistics to the UI as message 4266, with the UI transfer ID as
 * the message source. The constructor builds a new event from the given one, and each getter reads
 * from that event.
 */
package com.zenbelio.messages;

import com.zenbelio.fvjv.net.CTransferStatsEvent;

public class CTransferStatsMsg extends CUIMessage
{
	private CTransferStatsEvent	m_StatsEvent;


	// Constructor(s)
	public CTransferStatsMsg( long lThreadAttrID, long lUITransferID, CTransferStatsEvent rStatsEvent )
	{
		super( 4266, lThreadAttrID, lUITransferID );

		_CTransferStatsMsg( rStatsEvent );
	}

	private void _CTransferStatsMsg( CTransferStatsEvent rStatsEvent )
	{
		if( m_StatsEvent == null )
		{
			m_StatsEvent = new CTransferStatsEvent( rStatsEvent );
		}
		else
		{
			m_StatsEvent.Copy( rStatsEvent );
		}
	}

	public long GetUITransferID( )
	{
		// The source is the boxed ID from the constructor; a source replaced through SetSource
		// with something other than a Long fails this cast.
		return (Long)GetSource();
	}

	public final long GetFileRead( )
	{
		return m_StatsEvent.GetReadPos();
	}

	public final long GetFileTotal( )
	{
		return m_StatsEvent.GetReadMax();
	}

	public final long GetStartPos( )
	{
		return m_StatsEvent.GetStartPos();
	}

	public final long GetStartTime( )
	{
		return m_StatsEvent.GetStartTime();
	}

	public final long GetEndTime( )
	{
		return m_StatsEvent.GetEndTime();
	}

	public final CTransferStatsEvent.STATE GetState( )
	{
		return m_StatsEvent.GetState();
	}
}
