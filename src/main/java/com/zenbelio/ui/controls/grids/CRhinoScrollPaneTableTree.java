package com.zenbelio.ui.controls.grids;

/**
 * 
 * @Title: CRhinoScrollPaneTableTree.java
 * @Package com.zenbelio.ui.controls.grids
 * @Description: contains other components through an adaptor, so it can listen to the adaptor's events. nice.
 * 
 */
public class CRhinoScrollPaneTableTree extends CRhinoScrollPaneTable
{
}
