/*
 * Pairs a float function with the bound that DataModel.addFunction samples it over.
 */
package com.branorio.plot.twod;

public interface FunctionIF {
	float function (float x);
	/**
	 * Samples start at start and step by increment, stopping before end: start 0, end 1 and
	 * increment 0.25 give x = 0, 0.25, 0.5 and 0.75.
	 */
	Bound1DF getBound();
}
