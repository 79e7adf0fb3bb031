/*
 * In-memory tree node for XML: each tag holds a name, a text value, a parent link and a map of
 * children keyed by name. Creating a tag with a parent registers it in the parent's map, so a
 * child with the same name as an existing one replaces it.
 */
package com.zenbelio.base.parsers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CXMLTag
{


	private String m_sName;
	private String m_sValue;


	private CXMLTag m_rParent;

	
	/**
	 * Keyed by child name; a later child with the same name replaces the earlier entry.
	 */
	private HashMap<String, CXMLTag> m_aChildTags;



	private boolean m_bIsRoot = false;
	public CXMLTag(String sName, boolean bIsRoot)
	{
		m_bIsRoot = bIsRoot;
		// A tag built this way has no parent and is not added to any map.
		_CXMLTag(sName, null);
	}


	public CXMLTag(String sName, CXMLTag rParent)
	{
		_CXMLTag(sName, rParent);
	}
	private void _CXMLTag(String sName, CXMLTag rParent)
	{
		m_sName = sName;
		m_rParent = rParent;
		// The parent's map receives this tag here; this tag's own child map is created on the next
		// line.
		if (m_rParent != null)
			m_rParent.AddChild(this);
		m_aChildTags = new HashMap<String, CXMLTag>();
	}


	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
	}

	public final String GetName()
	{
		return m_sName;
	}

	public final String GetValue()
	{
		return m_sValue;
	}
	public void SetValue(String sValue)
	{
		m_sValue = sValue;
	}


	public void AddChild(CXMLTag rChild)
	{
		m_aChildTags.put(rChild.GetName(), rChild);
	}
	public CXMLTag RemoveChild(String sName)
	{
		CXMLTag rChildRemoved = m_aChildTags.remove(sName);
		return rChildRemoved;
	}
	public boolean RemoveChild(CXMLTag rChild)
	{
		// Returns true only when the entry removed under that name is this exact object; if a
		// different tag held the name, that tag is removed and false is returned.
		return (rChild == RemoveChild(rChild.GetName()));
	}
	public void RemoveAll()
	{
		Set<String> asKeys = m_aChildTags.keySet();
		Iterator<String> itr = asKeys.iterator();

		while (itr.hasNext()) 
		{
			String sKey = itr.next();
			if ( (sKey != null) && (!sKey.isEmpty()) )
			{
				CXMLTag rRemove = m_aChildTags.get(sKey);
				if (rRemove != null)
				{
					// Each child's subtree is cleared before the child is unlinked, and removal
					// goes through the iterator so the loop does not throw
					// ConcurrentModificationException.
					rRemove.RemoveAll();
					itr.remove();
				}
			}
		}


	}


	public CXMLTag GetChild(String sName)
	{
		CXMLTag rFoundTag = null;
		// A null or empty name returns null without a map lookup.
		if ( (sName != null) && (!sName.isEmpty()) )
			rFoundTag = m_aChildTags.get(sName);
		return rFoundTag;
	}





	public String toString()
	{
		return(m_sName);
	}



}
