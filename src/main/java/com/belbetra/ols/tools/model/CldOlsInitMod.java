/*
 * Base for feature models set up through init and initOnlineData; subclasses can record their
 * state in bInit, and getModelName returns the subclass's full class name.
 */
package com.belbetra.ols.tools.model;

public abstract class CldOlsInitMod {

	public interface ICldOlsModelInterface {
		public Object getInitParams();
	}

	public ICldOlsModelInterface mInterface = null;

	protected boolean bInit = false;

	public abstract int init(Object initParams);

	public abstract void initOnlineData(Object initParams);

	public String getModelName() {
		return this.getClass().getName();
	}
}
