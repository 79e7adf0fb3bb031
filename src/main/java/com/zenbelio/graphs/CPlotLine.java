/*
 * Declares a data-set type that adds nothing to CRhinoGraphData and inherits all its behaviour.
 */
package com.zenbelio.graphs;

public class CPlotLine extends CRhinoGraphData {
}
