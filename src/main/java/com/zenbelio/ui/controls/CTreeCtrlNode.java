package com.zenbelio.ui.controls;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node that carries an icon together with its user object; CTreeCtrlRenderer draws that
 * icon for this node.
 */
public class CTreeCtrlNode extends DefaultMutableTreeNode {

	private Icon m_rIcon;
	
	public CTreeCtrlNode(Object userObject, Icon rIcon) {
		super(userObject);
		m_rIcon = rIcon;
	}
	
	public void SetIcon(Icon rIcon) {
		m_rIcon = rIcon;
	}
	
	public Icon GetIcon() {
		return m_rIcon;
	}

}
