/*
 * Declares a serializable attribute set holding a transfer's source and target path lists and its
 * long-valued byte counters and rate.
 */
package com.zenbelio.ui.transfer;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.attrs.CLongAttr;

import java.util.Vector;

@SuppressWarnings("serial")
public class CTransferAttr extends CAttrs {
	private Vector<String>	m_asFrom;
	private Vector<String>	m_asTo;

	private CLongAttr	m_lFileRead;
	private CLongAttr	m_lFileTotal;
	private CLongAttr	m_lOverallRead;
	private CLongAttr	m_lOverallTotal;
	private CLongAttr	m_lBytesPerSec;
	
}
