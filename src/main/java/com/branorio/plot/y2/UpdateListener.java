/*
 * Callback taking an UpdateEvent with a maximum, minimum and index.
 */
package com.branorio.plot.y2;

public interface UpdateListener {
	
	public void update(UpdateEvent event);

}
