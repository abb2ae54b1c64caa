/*
 * An android Path that also declares java.io.Serializable, with a fixed serialVersionUID.
 */
package com.norvilix.drawlibrary.serializable;

import android.graphics.Path;

import java.io.Serializable;

public class SerializablePath extends Path implements Serializable {
	private static final long serialVersionUID=-5974912367682897467L; 
	
	public SerializablePath(){
		super();
	}
	
}
