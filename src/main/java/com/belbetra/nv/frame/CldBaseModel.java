/*
 * Abstract lifecycle contract for models. When mInterface is set, the manager passes the object it
 * returns into init.
 */
package com.belbetra.nv.frame;

public abstract class CldBaseModel {
	
	public abstract int init(Object param);
	public abstract int unInit();
	public abstract Object getParams();
	public abstract int setParams(Object params);
	public abstract int loadData();
	public abstract int loadDefaultData();
	protected boolean bInit = false;
	public ICldModelInterface mInterface = null;
	/**
	 * Returns the runtime class's full name, which the manager uses in its logs.
	 */
	protected String getModelName() {
		return this.getClass().getName();
	}
	
	public interface ICldModelInterface {
		public Object getInitParams();
	}
}
