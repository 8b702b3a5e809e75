/*
 * Lazily created singleton that holds one listener. dealInOut passes all six of its arguments to
 * that listener unchanged.
 */
package com.belbetra.ols.tools.base;

public class CldOlsInnerAPI
{
    private static CldOlsInnerAPI instance;
    
    private ICldOlsInnerListener      listener;
    
    public void setListener( ICldOlsInnerListener listener )
    {
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if ( listener != null )
        {
            this.listener = listener;
        }
    }
    
    public void dealInOut( final String getURL, final String postJson, final String fuctionName,
            final int apiNum, final Object parm, final Object result )
    {
        // Until a listener is set, calls are dropped without any notice.
        if (listener != null){
            listener.dealInOut( getURL, postJson, fuctionName, apiNum, parm, result );
        }
    }
    public static CldOlsInnerAPI getInstance()
    {
        if ( instance == null )
        {
            instance = new CldOlsInnerAPI();
        }
        return instance;
    }
    
    private CldOlsInnerAPI()
    {
        
    }
}
