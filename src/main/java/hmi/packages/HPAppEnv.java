/*
 * Lazily creates one shared HPSysEnv using double-checked locking; the volatile field makes the
 * unlocked first check sound.
 */
package hmi.packages;

public class HPAppEnv
{
	/**
	 * 系统环境的实例单例
	 */
	private static volatile HPSysEnv mHPSysEnv = null;

	/**
	 * 获取系统环境
	 * 
	 * @return HPSysEnv
	 */
	public static HPSysEnv getSysEnv()
	{
		if (mHPSysEnv == null)
		{
			synchronized (HPAppEnv.class)
			{
				if (mHPSysEnv == null)
				{
					mHPSysEnv = new HPSysEnv();
				}
			}
		}
		return mHPSysEnv;
	}
}
