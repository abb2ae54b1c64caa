/*
 * An android Paint that also declares java.io.Serializable, with a fixed serialVersionUID.
 */
package com.norvilix.drawlibrary.serializable;

import android.graphics.Paint;

import java.io.Serializable;

public class SerializablePaint extends Paint implements Serializable {
	private static final long serialVersionUID=-5974912367682897467L; 
	
	public SerializablePaint(){
		super();
	}
	
}
