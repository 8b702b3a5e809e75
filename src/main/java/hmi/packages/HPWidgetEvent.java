/*
 * Converts Android touch input into a reusable event record, HPWidgetEventArgument, which holds an
 * integer type and subtype plus lazily created payload objects for key, single-touch and
 * two-finger data. convertTouchEvent sets the type and subtype and fills the payload it gets from
 * obtainEventArgs. Readers then call getEventArgs or the typed getters, which pick the payload
 * from the stored type and subtype. copyFrom duplicates another record's type, subtype and
 * matching payload. Integer constants in the nested classes give the type and subtype values.
 */
package hmi.packages;

import android.view.MotionEvent;

public class HPWidgetEvent {
    
    /**
     * Each payload object is created at most once per instance and then reused, so filling the
     * record again overwrites the earlier values instead of allocating a new object.
     */
    public static class HPWidgetEventArgument {
    	public int eventType;
    	public int eventSubtype;
        /**
         * All three payloads start null and are created only through the obtain methods; until
         * then getEventArgs returns null for that kind.
         */
        private Object mKeyArgs = null;
        private Object mTouchArgs = null;
        private Object mMTouchArgs = null;
    	
        private Object obtainKeyArgs() {
            if (null == mKeyArgs) {
                mKeyArgs = new HPWidgetKeyArgument();
            }
            return mKeyArgs;
        }
        
        private Object obtainTouchArgs() {
            if (null == mTouchArgs) {
                mTouchArgs = new HPWidgetTouchArgument();
            }
            return mTouchArgs;
        }
        
        private Object obtainMultiTouchArgs() {
            if ( null == mMTouchArgs ) {
                mMTouchArgs = new HPWidgetMultiArgument();
            }
            return mMTouchArgs;
        }        
        
        /**
         * Picks the payload from the arguments, not the stored fields, and creates it on first
         * use. Down, Up and Move share one HPWidgetTouchArgument, Multi gets the
         * HPWidgetMultiArgument, and any other type or touch subtype yields null. It leaves
         * eventType and eventSubtype untouched, so callers must set them to match the payload they
         * fill.
         */
        public Object obtainEventArgs(int iEventType, int iEventSubtype) {
            Object pArgObj = null;
            if (HPWidgetEventType.eWidgetEventType_Key == iEventType) {
                pArgObj = obtainKeyArgs();
            }
            else if (HPWidgetEventType.eWidgetEventType_Touch == iEventType) {
                switch(iEventSubtype) {
                    case HPWidgetTouchEvent.eWidgetTouchEvent_Down:
                    case HPWidgetTouchEvent.eWidgetTouchEvent_Up:
                    case HPWidgetTouchEvent.eWidgetTouchEvent_Move:
                        pArgObj = obtainTouchArgs();
                        break;
                    case HPWidgetTouchEvent.eWidgetTouchEvent_Multi:
                        pArgObj = obtainMultiTouchArgs();
                        break;
                    default:break;
                }
            }
            return pArgObj;
        }
    	
        /**
         * Only reads, and chooses by the current eventType and eventSubtype; for example type 2
         * with subtype 4 returns the multi-touch payload, or null if that payload was never
         * obtained.
         */
        public Object getEventArgs() {
            Object pArgObj = null;
            if (HPWidgetEventType.eWidgetEventType_Key == eventType) {
                pArgObj = mKeyArgs;
            } 
            else if (HPWidgetEventType.eWidgetEventType_Touch == eventType) {
                switch(eventSubtype) {
                    case HPWidgetTouchEvent.eWidgetTouchEvent_Down:
                    case HPWidgetTouchEvent.eWidgetTouchEvent_Up:
                    case HPWidgetTouchEvent.eWidgetTouchEvent_Move: 
                        pArgObj = mTouchArgs;
                        break;
                    case HPWidgetTouchEvent.eWidgetTouchEvent_Multi:
                        pArgObj = mMTouchArgs;
                        break;                    
                    default:break;                
                }
            }
            return pArgObj;
        }
    	
    	/**
    	 * Returns null when the stored type is not Key or no key payload exists yet; the
    	 * instanceof check turns a wrong payload kind into null instead of a ClassCastException.
    	 */
    	public HPWidgetKeyArgument getKeyEventArgs() {
    		Object pArgObj = getEventArgs();
            if ( pArgObj instanceof HPWidgetKeyArgument )
                pArgObj = (HPWidgetKeyArgument) pArgObj;
            else
                pArgObj = null;
    		return (HPWidgetKeyArgument)pArgObj;
    	}
    	
    	public HPWidgetTouchArgument getTouchEventArgs() {
            Object pArgObj = getEventArgs();
            if ( pArgObj instanceof HPWidgetTouchArgument )
                pArgObj = (HPWidgetTouchArgument) pArgObj;
            else
                pArgObj = null;
    		return (HPWidgetTouchArgument)pArgObj;
    	}
    	
    	/**
    	 * Despite sharing its class's name, this is a method; it returns the two-finger payload,
    	 * or null when the stored subtype is not Multi.
    	 */
    	public HPWidgetMultiArgument HPWidgetMultiArgument() {
            Object pArgObj = getEventArgs();
            if ( pArgObj instanceof HPWidgetMultiArgument )
                pArgObj = (HPWidgetMultiArgument) pArgObj;
            else
                pArgObj = null;
            return (HPWidgetMultiArgument)pArgObj;
    	}
    	
    	/**
    	 * Returns false for a null source and for types or subtypes that have no payload, such as
    	 * Click. Type and subtype are still copied first in that case. It also returns false when
    	 * the source has no payload of that kind, because the source's getEventArgs gives null and
    	 * the payload copyFrom rejects null.
    	 */
    	public boolean copyFrom(HPWidgetEventArgument pargEvent) {
    		boolean bSucceed = false;
    		if (null == pargEvent) {
    			return bSucceed;
    		}
    		
    		eventType = pargEvent.eventType;
    		eventSubtype = pargEvent.eventSubtype;

			// The destination payload is obtained, and created if needed, before the source's
			// values are copied into it, so the two records never share a payload object.
			if (HPWidgetEventType.eWidgetEventType_Key == eventType) {
    	        HPWidgetKeyArgument argKey = (HPWidgetKeyArgument)obtainKeyArgs();
                if ( null != argKey ) {
                    bSucceed = ( argKey.copyFrom((HPWidgetKeyArgument)pargEvent.getEventArgs()) );
                }
			}
			
			else if (HPWidgetEventType.eWidgetEventType_Touch == eventType) {
    			switch(eventSubtype) {
    				case HPWidgetTouchEvent.eWidgetTouchEvent_Down:
    				case HPWidgetTouchEvent.eWidgetTouchEvent_Up:
    				case HPWidgetTouchEvent.eWidgetTouchEvent_Move: 
    					HPWidgetTouchArgument argTouch = (HPWidgetTouchArgument)obtainTouchArgs();
    					if (null != argTouch) {
    							bSucceed = (argTouch.copyFrom((HPWidgetTouchArgument)pargEvent.getEventArgs()));
    					}
    					break;
    				case HPWidgetTouchEvent.eWidgetTouchEvent_Multi:
    					HPWidgetMultiArgument argMulti = (HPWidgetMultiArgument)obtainMultiTouchArgs();
                        if (null != argMulti) {
                                bSucceed = (argMulti.copyFrom((HPWidgetMultiArgument)pargEvent.getEventArgs()));
                        }
    					break;
    				default:break;    				            
            }    			
			}
			return bSucceed;
    	}
    }
    
    public static class HPWidgetKeyArgument {
    	public int keyCode;
        public int keyStatus;
        /**
         * Copies field by field; on a null source it returns false and leaves both fields
         * unchanged.
         */
        protected boolean copyFrom(HPWidgetKeyArgument pSource ) {
    		boolean bSucceed = true;
    		if (null == pSource) {
    				bSucceed = false;
    		} else {
    			this.keyCode = pSource.keyCode;
                this.keyStatus = pSource.keyStatus;
    		}
    		return bSucceed;
    	}
    }
    
    public static class HPWidgetTouchArgument {
    	public int iX;
    	public int iY;
    	
    	/**
    	 * Same rule as the key copy: false on null, coordinates left as they were.
    	 */
    	protected boolean copyFrom(HPWidgetTouchArgument pSource) {
    		boolean bSucceed = true;
    		if (null == pSource) {
   				bSucceed = false;
       		} else {
            	iX = pSource.iX;
            	iY = pSource.iY;
       		}   		
    		return bSucceed;
    	}
    }
    
    public static class HPWidgetMultiArgument {
        public int iX1;
        public int iY1;
        public int iX2;
        public int iY2;
        
        /**
         * Copies both points; pointer 0 goes to the X1/Y1 pair and pointer 1 to X2/Y2, as filled
         * by convertTouchEvent.
         */
        protected boolean copyFrom(HPWidgetMultiArgument pSource) {
            boolean bSucceed = true;
            if (null == pSource) {
                bSucceed = false;
            } else {
                iX1 = pSource.iX1;
                iY1 = pSource.iY1;
                iX2 = pSource.iX2;
                iY2 = pSource.iY2;
            }   
            return bSucceed;
        }
    }
    
    
    /**
     * convert Event from android touch event to newhmi touch event.
     *
     */
	public static boolean convertTouchEvent(MotionEvent event, HPWidgetEventArgument pargEvent) {
		boolean bSucceed = false;
		// The type is set to Touch before the action is checked, so it stays Touch even when the
		// method returns false and the subtype is left unchanged.
		pargEvent.eventType = HPWidgetEventType.eWidgetEventType_Touch;
		Object pArgObj = null;
		// getAction() returns the full action value, which includes the pointer index bits, so
		// pointer-down, pointer-up, cancel and every other action fall to default and return
		// false.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The subtype is passed in here because obtainEventArgs ignores the stored fields.
				// Coordinates are truncated to int, so getX 120.7 becomes 120.
				pArgObj = pargEvent.obtainEventArgs(HPWidgetEventType.eWidgetEventType_Touch, HPWidgetTouchEvent.eWidgetTouchEvent_Down);
				pargEvent.eventSubtype = HPWidgetTouchEvent.eWidgetTouchEvent_Down;
				((HPWidgetTouchArgument)pArgObj).iX = (int) event.getX();
				((HPWidgetTouchArgument)pArgObj).iY = (int) event.getY();
				bSucceed = true;
				break;
			case MotionEvent.ACTION_UP:
				pArgObj = pargEvent.obtainEventArgs(HPWidgetEventType.eWidgetEventType_Touch, HPWidgetTouchEvent.eWidgetTouchEvent_Up);
				pargEvent.eventSubtype = HPWidgetTouchEvent.eWidgetTouchEvent_Up;
				((HPWidgetTouchArgument)pArgObj).iX = (int) event.getX();
				((HPWidgetTouchArgument)pArgObj).iY = (int) event.getY();		
				bSucceed = true;
				break;
			case MotionEvent.ACTION_MOVE:
			    // With one pointer the single-touch payload is filled. With exactly two, pointer
			    // index 0 and index 1 fill the two-finger payload. With three or more nothing is
			    // filled and false is returned.
			    if ( 1 == event.getPointerCount() ) {
	                pArgObj = pargEvent.obtainEventArgs(HPWidgetEventType.eWidgetEventType_Touch, HPWidgetTouchEvent.eWidgetTouchEvent_Move);
	                ((HPWidgetTouchArgument)pArgObj).iX = (int) event.getX();
	                ((HPWidgetTouchArgument)pArgObj).iY = (int) event.getY();
	                pargEvent.eventSubtype = HPWidgetTouchEvent.eWidgetTouchEvent_Move;
	                bSucceed = true;
			    } else if ( 2 == event.getPointerCount() ) {
			        pArgObj = pargEvent.obtainEventArgs(HPWidgetEventType.eWidgetEventType_Touch, HPWidgetTouchEvent.eWidgetTouchEvent_Multi);
			        ((HPWidgetMultiArgument)pArgObj).iX1 = (int) event.getX(0);
			        ((HPWidgetMultiArgument)pArgObj).iY1 = (int) event.getY(0);
                    ((HPWidgetMultiArgument)pArgObj).iX2 = (int) event.getX(1);
                    ((HPWidgetMultiArgument)pArgObj).iY2 = (int) event.getY(1);			        
                    pargEvent.eventSubtype = HPWidgetTouchEvent.eWidgetTouchEvent_Multi;
                    bSucceed = true;			        
			    }
				break;
			default:
				break;
		}
		return bSucceed;
	}

	/**
	 * Values for the int eventType field; only Key and Touch have payloads and copy support in
	 * this file.
	 */
	public class HPWidgetEventType {
		public static final int eWidgetEventType_Nothing	= 0;
		public static final int eWidgetEventType_Key		= 1;
		public static final int eWidgetEventType_Touch		= 2;
		public static final int eWidgetEventType_Click		= 3;
		public static final int eWidgetEventType_Drag		= 4;
		public static final int eWidgetEventType_Focus		= 5;
		public static final int eWidgetEventType_Hover		= 6;
		public static final int eWidgetEventType_Update		= 7;
	}
	
	public class HPWidgetKeyEvent {
		public static final int eWidgetKeyEvent_Nothing		= 0;
	    public static final int eWidgetKeyEvent_Down		= 1;
	    public static final int eWidgetKeyEvent_Up			= 2;
	}
	
	/**
	 * Values for eventSubtype when the type is Touch. Down, Up and Move map to the shared
	 * single-touch payload and Multi maps to the two-finger one.
	 */
	public class HPWidgetTouchEvent {
		public static final int eWidgetTouchEvent_Nothing	= 0;
		public static final int eWidgetTouchEvent_Down		= 1;
		public static final int eWidgetTouchEvent_Up		= 2;
		public static final int eWidgetTouchEvent_Move		= 3;
		public static final int eWidgetTouchEvent_Multi     = 4;
	}
	
	public class HPWidgetDragEvent {
		public static final int eWidgetDragEvent_Nothing	= 0;
		public static final int eWidgetDragEvent_Entered	= 1;
		public static final int eWidgetDragEvent_Started	= 2;
		public static final int eWidgetDragEvent_Drop		= 3;
		public static final int eWidgetDragEvent_Exited		= 4;
		public static final int eWidgetDragEvent_Ended		= 5;
	}
	
	public class HPWidgetFocusEvent {
		public static final int eWidgetFocusEvent_Nothing	= 0;
		public static final int eWidgetFocusEvent_FocusIn	= 1;
		public static final int eWidgetFocusEvent_FocusOut	= 2;
	}
	
	public class HPWidgetUpdateEvent {
		public static final int eWidgetUpdateEvent_Nothing	= 0;
		public static final int eWidgetHoverEvent_Before	= 1;
		public static final int eWidgetHoverEvent_After		= 2;
	}
}
