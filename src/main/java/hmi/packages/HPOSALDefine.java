/*
 * Defines integer constant sets, single-bit flag sets and plain data holder classes that other
 * code fills in, passes along and reads back, plus the HPOSALWaveId enum that gives each prompt an
 * int id. The classes have no logic beyond accessors. A caller either sets public fields or
 * changes the objects that getters return. Many fields are declared as Object and cast back in
 * their getters; their setters take the concrete type, so the casts hold for values stored through
 * them. A field with no initializer reads as null until its setter runs. Several holders allocate
 * fixed-size arrays whose literal lengths equal the CNV_GL_MAX* and MAX_NUM_OF_DISTURBROAD
 * constants, but the lengths are not computed from those constants.
 */
package hmi.packages;

public class HPOSALDefine {
	
	/**
	 * CNV_GL_MAXMIPMAPSTEX equals the length of the short[4] in CNV_GL_MIPMAPSTEXDIS. The next
	 * three equal the array lengths in CNV_GL_MODELDISCTRLARRAY (5), CNV_GL_NODISLAYERID (64) and
	 * CNV_GL_POIRADIUSARRAY (5). Those classes write the numbers as literals, so changing a
	 * constant here resizes no array.
	 */
	public static final int CNV_GL_MAXMIPMAPSTEX 			= 4;
	public static final int CNV_GL_MAXMODELDISCTRLARRAY 	= 5;
	public static final int CNV_GL_MAXNODISLAYERID 			= 64;
	public static final int CNV_GL_MAXPOIRADIUSARRAY 		= 5;
	
	/**
	 * Equals the five HPNaviDisturBroad slots that HPNaviDisturBroads allocates with a literal 5
	 * in both its array initializer and its constructor loop.
	 */
	public static final int MAX_NUM_OF_DISTURBROAD = 5;
	
	/**
	 * Each instance gets its own rect, color and texture at construction. There are no setters, so
	 * callers configure them by changing the objects the getters return, and each getter hands
	 * back the same object on every call.
	 */
	public static class CNV_GL_2DUIRECTATTR
	{
		public byte uiLayer;
		public byte uiType;
		private Object rect = new MATH_RECT();
		private Object color = new CNV_GL_COLOR();
		private Object texture = new CNV_GL_TEXTURE();
		
		/**
		 * MATH_RECT adds nothing to HPDefine.HPLRect, so the returned rect can be passed wherever
		 * an HPLRect is expected.
		 */
		public MATH_RECT getRect()
		{
			return (MATH_RECT) rect;
		}
		
		public CNV_GL_COLOR getColor()
		{
			return (CNV_GL_COLOR) color;
		}
		
		public CNV_GL_TEXTURE getTexture()
		{
			return (CNV_GL_TEXTURE) texture;
		}
	}
	
	public static class CNV_GL_3DPOINTF
	{
		public float x;
		public float y;
		public float z;
	}
	
	public static class CNV_GL_3DUICUBE
	{
		public short cubeHeight;
		public short cubeThick;
		public short cubeWidth;
	}
	
	/**
	 * pFrame starts null and is filled only by setpFrame. nFrames is a separate field, and nothing
	 * here keeps it equal to the array length, so the code that fills this holder must keep the
	 * two in step.
	 */
	public static class CNV_GL_3DUIFRAMES
	{
		public short frameOfPerSecond;
		public short nFrames;
		private Object pFrame;
		
		/**
		 * Returns null until setpFrame has run, because casting a null reference yields null
		 * instead of throwing.
		 */
		public CNV_GL_3DUISINGLEFRAME[] getpFrame()
		{
			return (CNV_GL_3DUISINGLEFRAME[]) pFrame;
		}
		
		public void setpFrame(CNV_GL_3DUISINGLEFRAME[] pFrame)
		{
			this.pFrame = pFrame;
		}
	}
	
	/**
	 * cube has no initializer, so getCube returns null until setCube supplies a CNV_GL_3DUICUBE.
	 */
	public static class CNV_GL_3DUIMODELPARAM
	{
		private Object cube;
		public short modelType;
		
		public CNV_GL_3DUICUBE getCube()
		{
			return (CNV_GL_3DUICUBE) cube;
		}
		
		public void setCube(CNV_GL_3DUICUBE cube)
		{
			this.cube = cube;
		}
	}
	
	public static class CNV_GL_3DUISINGLEFRAME
	{
		public float xOffset;
		public float xRotate;
		public float xScale;
		public float yOffset;
		public float yRotate;
		public float yScale;
		public float zOffset;
		public float zRotate;
		public float zScale;
	}
	
	/**
	 * pTexData is null until setpTexData runs. width and height are not checked against the array
	 * length here.
	 */
	public static class CNV_GL_3DUITEXTURE
	{
		public short height;
		private Object pTexData;
		public byte texFormat;
		public byte texOnFace;
		public short width;
		
		public byte[] getpTexData()
		{
			return (byte[]) pTexData;
		}
		
		public void setpTexData(byte[] pTexData)
		{
			this.pTexData = pTexData;
		}
	}
	
	public static final class CNV_GL_BUILDINGMODE
	{
		public static final int CNV_GL_BUILDINGMODE_COMMON 	= 0;
		public static final int CNV_GL_BUILDINGMODE_POLYGON = 1;
	}
	
	public static class CNV_GL_BUILDINGPOLYGON_COLOR
	{
		private Object roof;
		private Object wallDark;
		private Object wallLight;
		
		/**
		 * Each setter gets its own new CNV_GL_COLOR, so changing the roof through getRoof leaves
		 * both wall colors untouched. The three fields have no initializers, so without this
		 * constructor every getter would return null.
		 */
		public CNV_GL_BUILDINGPOLYGON_COLOR()
		{
			setRoof(new CNV_GL_COLOR());
			setWallLight(new CNV_GL_COLOR());
			setWallDark(new CNV_GL_COLOR());
		}
		
		public CNV_GL_COLOR getRoof()
		{
			return (CNV_GL_COLOR) roof;
		}
		
		public void setRoof(CNV_GL_COLOR roof)
		{
			this.roof = roof;
		}
		
		public CNV_GL_COLOR getWallLight()
		{
			return (CNV_GL_COLOR) wallLight;
		}
		
		public void setWallLight(CNV_GL_COLOR wallLight)
		{
			this.wallLight = wallLight;
		}
		
		public CNV_GL_COLOR getWallDark()
		{
			return (CNV_GL_COLOR) wallDark;
		}
		
		public void setWallDark(CNV_GL_COLOR wallDark)
		{
			this.wallDark = wallDark;
		}
	}
	
	/**
	 * Java bytes are signed, so a channel value above 127 reads back negative. For example, (byte)
	 * 200 is stored as -56; use (red & 0xFF) to get 0..255 again.
	 */
	public static class CNV_GL_COLOR
	{
		public byte alpha;
		public byte blue;
		public byte green;
		public byte red;
	}
	
	public static class CNV_GL_COMMONTEXUNIT
	{
		public short floorPercent;
		public float roofUTHeight;
		public float roofUTWidth;
		public short roofUnitHeight;
		public short roofUnitWidth;
		public float triwallUTHeight;
		public float triwallUTWidth;
		public float wallUTHeight;
		public float wallUTWidth;
		public short wallUnitHeight;
		public short wallUnitWidth;
	}
	
	/**
	 * Each value is a distinct single bit, so several can be ORed into one int without overlap.
	 * Bits 64, 128 and 1 << 27, 1 << 29 and 1 << 30 are not assigned here.
	 */
	public static final class CNV_GL_CTRLENUM
	{
		public static final int CNV_GL_CTRL_BPCOLOR 			= 8388608;
		public static final int CNV_GL_CTRL_BUILDINGMODE 		= 2097152;
		public static final int CNV_GL_CTRL_BUILDNAMEPIXEL 		= 16384;
		/**
		 * This is 1 << 31, the int sign bit, so any mask containing it is negative. Test with
		 * (mask & CNV_GL_CTRL_COMMONTEXUNIT) != 0 rather than with a greater-than-zero check.
		 */
		public static final int CNV_GL_CTRL_COMMONTEXUNIT 		= -2147483648;
		public static final int CNV_GL_CTRL_DELTEXMODE 			= 4194304;
		public static final int CNV_GL_CTRL_FADEOUT 			= 67108864;
		/**
		 * Worked example: CNV_GL_CTRL_NODISLAYER | CNV_GL_CTRL_MAPMODE | CNV_GL_CTRL_GLBUFFMT is 1
		 * + 2 + 4 = 7, and each flag can be recovered from 7 with a bitwise AND.
		 */
		public static final int CNV_GL_CTRL_GLBUFFMT 			= 4;
		public static final int CNV_GL_CTRL_LANDMARKALPHA 		= 33554432;
		public static final int CNV_GL_CTRL_LIGHTEFFECT 		= 524288;
		public static final int CNV_GL_CTRL_LIGHTING 			= 262144;
		public static final int CNV_GL_CTRL_MAPMODE 			= 2;
		public static final int CNV_GL_CTRL_MAXGPUMEMSIZE 		= 512;
		public static final int CNV_GL_CTRL_MAXRENDERVERTS 		= 131072;
		public static final int CNV_GL_CTRL_MAXSCALE 			= 32;
		public static final int CNV_GL_CTRL_MIPMAPSTEXDIS 		= 16;
		public static final int CNV_GL_CTRL_MODELDISCTRL 		= 256;
		public static final int CNV_GL_CTRL_NEARSTPIXEL 		= 4096;
		public static final int CNV_GL_CTRL_NEWTEXSPEC 			= 1048576;
		public static final int CNV_GL_CTRL_NODISLAYER 			= 1;
		public static final int CNV_GL_CTRL_PFMANALYSIS 		= 268435456;
		public static final int CNV_GL_CTRL_POIRADIUS 			= 2048;
		public static final int CNV_GL_CTRL_ROADSHADOW 			= 16777216;
		public static final int CNV_GL_CTRL_SHOW3DUINATIVE 		= 1024;
		public static final int CNV_GL_CTRL_SUGWIDTHRATE 		= 32768;
		public static final int CNV_GL_CTRL_TEXEFFCT 			= 8;
		public static final int CNV_GL_CTRL_TEXSTYLE 			= 8192;
		public static final int CNV_GL_CTRL_ZOFFSETUNIT 		= 65536;
	}
	
	/**
	 * These are consecutive values 0..2, not bit flags, so only one format can be held in a field
	 * at a time.
	 */
	public static final class CNV_GL_FORMAT
	{
		public static final int CNV_GL_FMT_RGB565 	= 2;
		public static final int CNV_GL_FMT_RGB8 	= 0;
		public static final int CNV_GL_FMT_RGBA8 	= 1;
	}
	
	/**
	 * A new instance owns one position and three colors from its initializers. There are no
	 * setters, so they are changed in place through the getters.
	 */
	public static class CNV_GL_LIGHTATTR
	{
		public long light;
		private Object position = new CNV_GL_3DPOINTF();
		private Object ambient = new CNV_GL_COLOR();
		private Object diffuse = new CNV_GL_COLOR();
		private Object specular = new CNV_GL_COLOR();
		
		public CNV_GL_3DPOINTF getPosition()
		{
			return (CNV_GL_3DPOINTF) position;
		}
		
		public CNV_GL_COLOR getAmbient()
		{
			return (CNV_GL_COLOR) ambient;
		}
		
		public CNV_GL_COLOR getDiffuse()
		{
			return (CNV_GL_COLOR) diffuse;
		}
		
		public CNV_GL_COLOR getSpecular()
		{
			return (CNV_GL_COLOR) specular;
		}
	}
	
	/**
	 * Building one instance builds a whole tree: one global ambient color, a CNV_GL_LIGHTATTR with
	 * a point and three colors, and a CNV_GL_MATERIAL with two colors. That makes six separate
	 * CNV_GL_COLOR objects and one CNV_GL_3DPOINTF.
	 */
	public static class CNV_GL_LIGHTEFFECT
	{
		private Object globalAmbient = new CNV_GL_COLOR();
		private Object lightAttr = new CNV_GL_LIGHTATTR();
		private Object frontMaterial = new CNV_GL_MATERIAL();
		
		public CNV_GL_MATERIAL getFrontMaterial()
		{
			return (CNV_GL_MATERIAL) frontMaterial;
		}
		
		public CNV_GL_LIGHTATTR getLightAttr()
		{
			return (CNV_GL_LIGHTATTR) lightAttr;
		}
		
		public CNV_GL_COLOR getGlobalAmbient()
		{
			return (CNV_GL_COLOR) globalAmbient;
		}
	}
	
	/**
	 * Consecutive values 0..4 in a different order from their declarations: NORTH is 0, ROTATE 1,
	 * BIRDVIEW 2, ALL 3 and NONE 4.
	 */
	public static class CNV_GL_MAPMODE
	{
		public static final int CNV_GL_MAPMODE_ALL 		= 3;
		public static final int CNV_GL_MAPMODE_BIRDVIEW = 2;
		public static final int CNV_GL_MAPMODE_NONE 	= 4;
		public static final int CNV_GL_MAPMODE_NORTH 	= 0;
		public static final int CNV_GL_MAPMODE_ROTATE 	= 1;
	}
	
	/**
	 * Both colors start as separate objects. The setters replace them, and a null passed to a
	 * setter is stored and later returned as null.
	 */
	public static class CNV_GL_MATERIAL
	{
		private Object ambient = new CNV_GL_COLOR();
		private Object diffuse = new CNV_GL_COLOR();
		
		public CNV_GL_COLOR getDiffuse()
		{
			return (CNV_GL_COLOR) diffuse;
		}
		
		public void setDiffuse(CNV_GL_COLOR diffuse)
		{
			this.diffuse = diffuse;
		}
		
		public CNV_GL_COLOR getAmbient()
		{
			return (CNV_GL_COLOR) ambient;
		}
		
		public void setAmbient(CNV_GL_COLOR ambient)
		{
			this.ambient = ambient;
		}
	}
	
	/**
	 * numOfMipMaps is a separate count beside a fixed four-slot array; nothing here stops the
	 * count from exceeding 4 or the array from being read past it.
	 */
	public static class CNV_GL_MIPMAPSTEXDIS
	{
		public short numOfMipMaps;
		private Object pixelHeight = new short[4];
		
		public short[] getPixelHeight()
		{
			return (short[]) pixelHeight;
		}
	}
	
	public static class CNV_GL_MODELDISCTRL
	{
		public byte buildLevel;
		public short distance;
	}
	
	/**
	 * numOfArray starts at 0 while all five slots already hold objects, so the count, not null
	 * checks, tells readers how many entries are in use.
	 */
	public static class CNV_GL_MODELDISCTRLARRAY
	{
		public short numOfArray;
		public byte unitType;
		private Object array = new CNV_GL_MODELDISCTRL[5];
		
		public CNV_GL_MODELDISCTRLARRAY()
		{
			// The array initializer only creates empty slots, so this loop fills every one of the
			// five with an object, and getArray()[i] is non-null for i in 0..4. The bound is the
			// literal 5, matching the array length.
			for (int i = 0; i < 5; i++)
			{
				((CNV_GL_MODELDISCTRL[]) array)[i] = new CNV_GL_MODELDISCTRL();
			}
		}
		
		public CNV_GL_MODELDISCTRL[] getArray()
		{
			return (CNV_GL_MODELDISCTRL[]) array;
		}
	}
	
	/**
	 * The 64-slot int array starts all zeros. numOfLayerId, which starts at 0, is kept separately
	 * from that length.
	 */
	public static class CNV_GL_NODISLAYERID
	{
		public short numOfLayerId;
		private Object layerId = new int[64];
		
		public int[] getLayerId()
		{
			return (int[]) layerId;
		}
	}
	
	public static class CNV_GL_OBJPFMINFO
	{
		public long avgTime;
		public long clock;
		public long count;
		public long maxTime;
		public long minTime;
		public byte valid;
	}
	
	/**
	 * Each of the five fields is its own CNV_GL_OBJPFMINFO, so updating the render entry leaves
	 * the load entries unchanged.
	 */
	public static class CNV_GL_PFMINFO
	{
		private Object load3DCell = new CNV_GL_OBJPFMINFO();
		private Object load3DModel = new CNV_GL_OBJPFMINFO();
		private Object loadTexture = new CNV_GL_OBJPFMINFO();
		private Object render = new CNV_GL_OBJPFMINFO();
		private Object readPixel = new CNV_GL_OBJPFMINFO();
		
		public CNV_GL_OBJPFMINFO getLoad3DCell()
		{
			return (CNV_GL_OBJPFMINFO) load3DCell;
		}
		
		public CNV_GL_OBJPFMINFO getLoad3DModel()
		{
			return (CNV_GL_OBJPFMINFO) load3DModel;
		}
		
		public CNV_GL_OBJPFMINFO getLoadTexture()
		{
			return (CNV_GL_OBJPFMINFO) loadTexture;
		}
		
		public CNV_GL_OBJPFMINFO getRender()
		{
			return (CNV_GL_OBJPFMINFO) render;
		}
		
		public CNV_GL_OBJPFMINFO getReadPixel()
		{
			return (CNV_GL_OBJPFMINFO) readPixel;
		}
	}
	
	public static class CNV_GL_POIRADIUS
	{
		public byte minBuildLevel;
		public short radius;
	}
	
	/**
	 * All five entries exist after construction, but setPoiRadius can replace the array with one
	 * of any length, or with null. After that call, the literal 5 and numOfPoiRadius no longer
	 * describe the array.
	 */
	public static class CNV_GL_POIRADIUSARRAY
	{
		public short numOfPoiRadius;
		private Object poiRadius = new CNV_GL_POIRADIUS[5];
		
		/**
		 * Fills every slot so that getPoiRadius()[i] is non-null for i in 0..4 before any setter
		 * call.
		 */
		public CNV_GL_POIRADIUSARRAY()
		{
			for (int i = 0; i < 5; i++)
			{
				((CNV_GL_POIRADIUS[]) poiRadius)[i] = new CNV_GL_POIRADIUS();
			}
		}
		
		public CNV_GL_POIRADIUS[] getPoiRadius()
		{
			return (CNV_GL_POIRADIUS[]) poiRadius;
		}
		
		public void setPoiRadius(CNV_GL_POIRADIUS[] mPoiRadius)
		{
			poiRadius = mPoiRadius;
		}
	}
	
	/**
	 * p3DUINativeFunc and p3DUPixelIBuf are plain Object with no cast in their accessors. Whatever
	 * a caller stores comes back unchanged, and its type has to be known by the code reading it.
	 */
	public static class CNV_GL_SHOW3DUINATIVE
	{
		public short height;
		public short left;
		private Object p3DUINativeFunc;
		private Object p3DUPixelIBuf;
		public short top;
		public short width;
		
		public Object getP3DUPixelIBuf()
		{
			return p3DUPixelIBuf;
		}
		
		public void setP3DUPixelIBuf(Object p3duPixelIBuf)
		{
			p3DUPixelIBuf = p3duPixelIBuf;
		}
		
		public Object getP3DUINativeFunc()
		{
			return p3DUINativeFunc;
		}
		
		public void setP3DUINativeFunc(Object p3duiNativeFunc)
		{
			p3DUINativeFunc = p3duiNativeFunc;
		}
	}
	
	/**
	 * Consecutive values 0..6, not bit flags. The declaration order differs from the numbering,
	 * since SMOOTH is 1 but is listed fourth.
	 */
	public static final class CNV_GL_TEXEFFECT
	{
		public static final int CNV_GL_TEXEFFCT_FAST 					= 0;
		public static final int CNV_GL_TEXEFFCT_FASTMIPMAPFAST 			= 2;
		public static final int CNV_GL_TEXEFFCT_FASTMIPMAPSMOOTH 		= 3;
		public static final int CNV_GL_TEXEFFCT_SMOOTH 					= 1;
		public static final int CNV_GL_TEXEFFCT_SMOOTHMIPMAPFAST 		= 4;
		public static final int CNV_GL_TEXEFFCT_SMOOTHMIPMAPSMOOTH 		= 5;
		public static final int CNV_GL_TEXEFFCT_SMOOTHMIPMAPSMOOTHEX 	= 6;
	}
	
	/**
	 * pTexData is null until set. texDataSize is a separate long that nothing here ties to the
	 * array length.
	 */
	public static class CNV_GL_TEXTURE
	{
		public byte grade;
		public short height;
		private Object pTexData;
		public long texDataSize;
		public byte texFormat;
		public long textureUId;
		public short width;
		
		public byte[] getpTexData()
		{
			return (byte[]) pTexData;
		}
		
		public void setpTexData(byte[] pTexData)
		{
			this.pTexData = pTexData;
		}
	}
	
	/**
	 * Zero is not one of the two values, so an int left at its default 0 holds neither style.
	 */
	public static final class CNV_GL_TEXTURESTYLE
	{
		public static final int CNV_GL_TEXSTYLE_DAY 	= 1;
		public static final int CNV_GL_TEXSTYLE_NIGHT 	= 2;
	}
	
	/**
	 * Filter and Rename are null until their setters run, so code calling onFilter or onRename
	 * through getFilter or getRename must handle a missing callback. tScreenRect starts as a new
	 * rect, but settScreenRect can swap it out.
	 */
	public static class CNV_TILE_3DROADNAMEPARAMS
	{
		private Object Filter;
		private Object Rename;
		public boolean blAddSugRoad;
		public boolean blAdding;
		public boolean blAllSugRoad;
		public boolean blCurrentRoadName;
		public boolean blHightlightRoute;
		public boolean blLinear;
		public boolean blOn;
		public boolean blOnly3DView;
		public boolean blOnlyRoute;
		public short exPointOfHori;
		public short exPointOfVeri;
		public byte farZoomIn;
		public byte hightlightIndx;
		/**
		 * lNumOfTypecodes is kept apart from lpNotDisplayTypecodes, which stays null until set. A
		 * count above the array length is not caught here.
		 */
		public int lNumOfTypecodes;
		private Object lpNotDisplayTypecodes;
		public short nearZoomOut;
		public byte numOfSugRoad;
		public int sclale;
		private Object tScreenRect = new HPDefine.HPLRect();
		
		public HPDefine.HPLRect gettScreenRect()
		{
			return (HPDefine.HPLRect) tScreenRect;
		}
		
		public void settScreenRect(HPDefine.HPLRect tScreenRect)
		{
			this.tScreenRect = tScreenRect;
		}
		
		public int[] getLpNotDisplayTypecodes()
		{
			return (int[]) lpNotDisplayTypecodes;
		}
		
		public void setLpNotDisplayTypecodes(int[] lpNotDisplayTypecodes)
		{
			this.lpNotDisplayTypecodes = lpNotDisplayTypecodes;
		}
		
		public HP3DRoadNameRenameInterface getRename()
		{
			return (HP3DRoadNameRenameInterface) Rename;
		}
		
		public void setRename(HP3DRoadNameRenameInterface rename)
		{
			Rename = rename;
		}
		
		public HP3DRoadNameFilterInterface getFilter()
		{
			return (HP3DRoadNameFilterInterface) Filter;
		}
		
		public void setFilter(HP3DRoadNameFilterInterface filter)
		{
			Filter = filter;
		}
	}
	
	/**
	 * Implementations are stored through CNV_TILE_3DROADNAMEPARAMS.setFilter. The parameters are
	 * untyped apart from the two ints, so their meaning is set by whoever invokes onFilter.
	 */
	public interface HP3DRoadNameFilterInterface
	{
		int onFilter(Object p0, int p1, Object p2, Object p3, int p4);
	}
	
	/**
	 * Implementations are stored through CNV_TILE_3DROADNAMEPARAMS.setRename and return an int to
	 * the code that calls onRename.
	 */
	public interface HP3DRoadNameRenameInterface
	{
		int onRename(Object p0, short p1, short p2);
	}
	
	/**
	 * These fields are static but not final, so they are not compile-time constants and cannot
	 * serve as switch case labels. Apart from None (0), each value is a single bit: 1, 2 and 4.
	 */
	public static class HPAutoScaleStatus
	{
		public static int eAutoScaleNone 		= 0;
		public static int eAutoScaleZoomIn 		= 1;
		public static int eAutoScaleZoomOut 	= 2;
		public static int eAutoScaleCancelAS 	= 4;
	}
	
	/**
	 * Type codes run from 0 to 35 without gaps. eCnfHadTypeCode_MDMax is one more than SharpTurn
	 * (34), so codes 0..34 fit an array of length eCnfHadTypeCode_MDMax. Like the other non-final
	 * sets, these cannot be switch labels.
	 */
	public static class HPCnfHadTypeCode
	{
		public static int eCnfHadTypeCode_None 				= 0;
		public static int eCnfHadTypeCode_Road 				= 1;
		public static int eCnfHadTypeCode_Arrow 			= 2;
		public static int eCnfHadTypeCode_TollGate 			= 3;
		public static int eCnfHadTypeCode_SeparationLine 	= 4;
		public static int eCnfHadTypeCode_SeparationPolygon = 5;
		public static int eCnfHadTypeCode_Footbridge 		= 6;
		public static int eCnfHadTypeCode_Zebra 			= 7;
		public static int eCnfHadTypeCode_TurningLine 		= 8;
		public static int eCnfHadTypeCode_StopLine 			= 9;
		public static int eCnfHadTypeCode_RoadCorssLine 	= 10;
		public static int eCnfHadTypeCode_RoadCorss 		= 11;
		public static int eCnfHadTypeCode_TurnWaitingArea 	= 12;
		public static int eCnfHadTypeCode_PedestrianIsland 	= 13;
		public static int eCnfHadTypeCode_CentralCircle 	= 14;
		public static int eCnfHadTypeCode_Net 				= 15;
		public static int eCnfHadTypeCode_DiversionLine 	= 16;
		public static int eCnfHadTypeCode_ForbiddenArea 	= 17;
		public static int eCnfHadTypeCode_ParkingSpace 		= 18;
		public static int eCnfHadTypeCode_Pier 				= 19;
		public static int eCnfHadTypeCode_Lamp 				= 20;
		public static int eCnfHadTypeCode_TrafficLights 	= 21;
		public static int eCnfHadTypeCode_DoublePole 		= 22;
		public static int eCnfHadTypeCode_Guideboard 		= 23;
		public static int eCnfHadTypeCode_LaneNumText 		= 24;
		public static int eCnfHadTypeCode_TrafficSign 		= 25;
		public static int eCnfHadTypeCode_TrafficLine 		= 26;
		public static int eCnfHadTypeCode_TrafficPolygon 	= 27;
		public static int eCnfHadTypeCode_Lanline 			= 28;
		public static int eCnfHadTypeCode_Shadow 			= 29;
		public static int eCnfHadTypeCode_TunnelRoof 		= 30;
		public static int eCnfHadTypeCode_Sign 				= 31;
		public static int eCnfHadTypeCode_Handrail 			= 32;
		public static int eCnfHadTypeCode_ConnectNM 		= 33;
		public static int eCnfHadTypeCode_SharpTurn 		= 34;
		public static int eCnfHadTypeCode_MDMax 			= 35;
		/**
		 * Texture ids run from 70006001 to 70006014 without gaps, far above the 0..35 type codes,
		 * so the two groups in this class never share a value.
		 */
		public static int eCnfHADTextureID_Line_Road_Special 	= 70006001;
		public static int eCnfHADTextureID_Line_Road_Area 		= 70006002;
		public static int eCnfHADTextureID_Line_Road_Walk 		= 70006003;
		public static int eCnfHADTextureID_Line_Road_Branch 	= 70006004;
		public static int eCnfHADTextureID_Line_Road_Minor 		= 70006005;
		public static int eCnfHADTextureID_Line_Road_Main 		= 70006006;
		public static int eCnfHADTextureID_Line_Road_Express 	= 70006007;
		public static int eCnfHADTextureID_Line_Road_Ferry 		= 70006008;
		public static int eCnfHADTextureID_Line_Road_Village 	= 70006009;
		public static int eCnfHADTextureID_Line_Road_Town 		= 70006010;
		public static int eCnfHADTextureID_Line_Road_District 	= 70006011;
		public static int eCnfHADTextureID_Line_Road_Provincev 	= 70006012;
		public static int eCnfHADTextureID_Line_Road_National 	= 70006013;
		public static int eCnfHADTextureID_Line_Road_High 		= 70006014;
	}
	
	public static class HPEdoDistrict
	{
		public int DistrictId;
		public short DistrictOrder;
		public short Reserved;
	}
	
	/**
	 * Each value is one bit (1 to 32), so conditions combine with |. For example, HAD_TOLLWAY |
	 * HAD_FERRY is 3.
	 */
	public static class HPHmiAvoidCondition
	{
		public static int HAD_TOLLWAY 	= 1;
		public static int HAD_FERRY 	= 2;
		public static int HAD_TG 		= 4;
		public static int HAD_RETURN 	= 8;
		public static int HAD_USETMC 	= 16;
		public static int HAD_VIADUCT 	= 32;
	}
	
	/**
	 * Bit values overlap with HPHmiAvoidCondition but mean different names. 16 is HAF_VIADUCT here
	 * but HAD_USETMC there, and 32 is HAF_CONSTRUCTION here but HAD_VIADUCT there, so a mask built
	 * from one set cannot be read with the other.
	 */
	public static class HPHmiForbidCondition
	{
		public static int HAF_TOLLWAY 		= 1;
		public static int HAF_FERRY 		= 2;
		public static int HAF_TG 			= 4;
		public static int HAF_RETURN 		= 8;
		public static int HAF_VIADUCT 		= 16;
		public static int HAF_CONSTRUCTION 	= 32;
	}
	
	/**
	 * Plain values 0..7, not bit flags. enjJamRatio (4) sits between enjlJLevel3 (3) and
	 * enjlPriorityRoad (5).
	 */
	public static final class HPJamLevel
	{
		public static final int enjJamRatio 		= 4;
		public static final int enjlImpassable 		= 7;
		public static final int enjlJLevel1 		= 1;
		public static final int enjlJLevel2 		= 2;
		public static final int enjlJLevel3 		= 3;
		public static final int enjlNormal 			= 0;
		public static final int enjlPriorityRoad 	= 5;
		public static final int enjlSpecPoint 		= 6;
	}
	
	public static class HPLocLastLocParam
	{
		public double LastAdjScaleGeneNum;
		public double LastAdjSpeedParamNum;
		public short LastCourseInit;
		public short LastDirection;
		public int LastGX;
		public int LastGY;
		public short LastLinkID;
		public double LastMapDistance;
		public double LastMeterDistance;
		public double LastMeterSpeedParam;
		public double LastPlDirection;
		public short LastPositionInit;
		public double LastPulseNum;
		public double LastSDirection;
		public int LastSX;
		public int LastSY;
		public double LastScaleGene;
		public double LastSpeedParam;
		public double LastZeroExcursion;
		public short ScaleGeneInit;
		public short SpeedParamInit;
	}
	
	public static class HPManifestInfo
	{
		public int iDay;
		public int iMonth;
		public int iYear;
		public String strCheckVersion;
		public String strDesc;
		public String strISBN;
		public String strMapVersion;
		public String strMapVersion2;
		public String strProduction;
		public String strPublish;
		public String strRemark;
		public int version;
	}
	
	/**
	 * rect is created with the object, so it is never null unless a caller assigns null to the
	 * public field.
	 */
	public static class HPMdHadLayerDisCtrl
	{
		public int layerID;
		public boolean lineObj;
		public boolean pointObj;
		public boolean polyObj;
		public HPDefine.HPLRect rect = new HPDefine.HPLRect();
	}
	
	/**
	 * puiLayerList starts null and numOfLayer starts 0; the code that fills this holder must keep
	 * the two consistent.
	 */
	public static class HPMdHadPolyTexDisctrl
	{
		public short numOfLayer;
		public int[] puiLayerList;
		public int scaleValue;
	}
	
	/**
	 * Four arrays are allocated with fixed lengths 7, 2, 2 and 8 and start filled with zeros. They
	 * are public, so callers can replace them with arrays of other lengths.
	 */
	public static class HPMdHighAccuracyGBSize
	{
		public float arrowHeight;
		public float arrowWidth;
		public float gbStepHeight;
		public float horizontalPoleInterval;
		public short sharpTurnCylinderHeightDM;
		public short sharpTurnCylinderRadiusDM;
		public short sharpTurnSignHeightDM;
		public short sharpTurnSignWidthDM;
		public float sharpTurnStep;
		public float ssStepHeight;
		public float tunnelHeight;
		public int wideningWidth;
		public float[] concrete = new float[7];
		public float[] handrail = new float[2];
		public short[] trafficSize = new short[2];
		public byte[] roadThickness = new byte[8];
	}
	
	/**
	 * occupiedUIDs and vacantUIDs start null. numOfOccupied and numOfVacant are separate ints with
	 * no link to the array lengths.
	 */
	public static class HPMdParkingLotDisctrl
	{
		public int areaID;
		public int floorID;
		public int numOfOccupied;
		public int numOfVacant;
		public long[] occupiedUIDs;
		public long parkingUID;
		public int scaleValule;
		public int textScale;
		public long[] vacantUIDs;
	}
	
	public static class HPMdPoiExpandedPoint
	{
		public short pixels;
		public short points;
		public int typeCode;
	}
	
	/**
	 * screenPoints and wstrText are public Object fields with no accessors. The reader has to cast
	 * them to whatever the writer stored, and numOfPoints is not checked against screenPoints.
	 */
	public static class HPMdUserBgAttr
	{
		public byte deleteFlag;
		public byte displayIcon;
		public byte displayText;
		public byte isBirdView;
		public byte isNight;
		public int layerID;
		public short numOfPoints;
		public short objectType;
		public int scale;
		public Object screenPoints;
		public int typeCode;
		public int uniqueID;
		public Object wstrText;
	}
	
	/**
	 * The default picture is created with the instance and given PicId -1 in the constructor.
	 */
	public static class HPMdUserBgPointSymbol
	{
		public int backColor;
		public int foreColor;
		public byte iconPosition;
		public short size;
		public byte style;
		private Object picture = new HPPictureSymbol();
		
		/**
		 * A fresh HPPictureSymbol has PicId 0. This marks the built-in picture with -1 instead. A
		 * picture passed later to setPicture keeps whatever PicId it already has.
		 */
		public HPMdUserBgPointSymbol()
		{
			((HPPictureSymbol) picture).PicId = -1;
		}
		
		public HPPictureSymbol getPicture()
		{
			return (HPPictureSymbol) picture;
		}
		
		public void setPicture(HPPictureSymbol picture)
		{
			this.picture = picture;
		}
	}
	
	/**
	 * lpCtrlLabelID and lpCtrlRoadLayerID are null until set, with numOfLabelID and
	 * numOfRoadLayerID as separate counts that the writer keeps in step.
	 */
	public static class HPMdVsnDisCtrlParams
	{
		public boolean IsDynamicRoadName;
		public boolean IsRoadNameBKImage;
		public boolean IsShowCurRoadName;
		public boolean IsShowGuidePost;
		public boolean IsShowPOILabel;
		public boolean IsShowSugRouteDirArrow;
		public boolean IsShowSugRouteTMC;
		public byte eLiteNavi;
		private Object lpCtrlLabelID;
		private Object lpCtrlRoadLayerID;
		public short numOfLabelID;
		public short numOfRoadLayerID;
		public short uiScreenDPI_H;
		public short uiScreenDPI_V;
		
		public int[] getLpCtrlRoadLayerID()
		{
			return (int[]) lpCtrlRoadLayerID;
		}
		
		public void setLpCtrlRoadLayerID(int[] lpCtrlRoadLayerID)
		{
			this.lpCtrlRoadLayerID = lpCtrlRoadLayerID;
		}
		
		public int[] getLpCtrlLabelID()
		{
			return (int[]) lpCtrlLabelID;
		}
		
		public void setLpCtrlLabelID(int[] lpCtrlLabelID)
		{
			this.lpCtrlLabelID = lpCtrlLabelID;
		}
	}
	
	public static class HPMinWindow2DisctrlParams
	{
		public boolean isDrawSugArrow;
		public short rotateAngle;
		public byte routeDisplayMode;
		public int scaleValue;
		public short scx;
		public short scy;
		public short stepPixels;
	}
	
	/**
	 * Static but not final, so these are not switch-label constants. Default is 0 and the others
	 * are single bits 1, 2 and 4.
	 */
	public static class HPMinWindowType
	{
		public static int eMinWindowType_Default 	= 0;
		public static int eMinWindowType_Junction 	= 1;
		public static int eMinWindowType_Overview 	= 2;
		public static int eMinWindowType_Overview2 	= 4;
	}
	
	public static class HPNaviDisturBroad
	{
		public int CellID;
		public byte ConstructType;
		public short DistrictOrder;
		public short Index;
		public int LinkID;
		public byte LinkType;
		public byte PassCode;
		public String RoadName;
		public byte RoadType;
	}
	
	/**
	 * Holds a count and five road slots. NumOfRoads starts at 0 while all five slots already hold
	 * objects, so the count decides how many are in use.
	 */
	public static class HPNaviDisturBroads
	{
		private short NumOfRoads;
		/**
		 * Declared Object[] but created as HPNaviDisturBroad[5], so the runtime array type is
		 * HPNaviDisturBroad[]. That is why the cast in getDisturbRoads succeeds, and storing any
		 * other type through this reference would throw ArrayStoreException.
		 */
		private Object[] DisturbRoads = new HPNaviDisturBroad[5];
		
		public HPNaviDisturBroads()
		{
			for (int i = 0; i < 5; i++)
			{
				// Fills every slot, so getDisturbRoads()[i] is non-null for i in 0..4 until
				// setDisturbRoads swaps the array.
				DisturbRoads[i] = new HPNaviDisturBroad();
			}
		}
		
		public short getNumOfRoads()
		{
			return NumOfRoads;
		}
		
		/**
		 * Any short is stored, including values above 5 or below 0. Nothing checks the count
		 * against the array length.
		 */
		public void setNumOfRoads(short numOfRoads)
		{
			NumOfRoads = numOfRoads;
		}
		
		public HPNaviDisturBroad[] getDisturbRoads()
		{
			return (HPNaviDisturBroad[]) DisturbRoads;
		}
		
		public void setDisturbRoads(HPNaviDisturBroad[] disturbRoads)
		{
			DisturbRoads = disturbRoads;
		}
	}
	
	// Wave Id
	public enum HPOSALWaveId
	{
		/**
		 * Constants without an argument take id = ordinal: VOLUME_CHANGED is 0, DANG 1, DING 2.
		 * Inserting, removing or reordering any constant above WAVE_ID_END shifts the id of every
		 * unnumbered constant after that point.
		 */
		WAVE_ID_MISC_VOLUME_CHANGED,
		WAVE_ID_MISC_DANG,
		WAVE_ID_MISC_DING,
		WAVE_ID_MISC_DINGDONG,
	    WAVE_ID_MISC_BM_01,
	    WAVE_ID_MISC_BM_02,
	    WAVE_ID_MISC_BM_03,
	    WAVE_ID_MISC_BM_04,
	    WAVE_ID_MISC_BM_05,
	    
	    WAVE_ID_VG_TOOLLSTATION,
	    WAVE_ID_VG_NEAR,
	    WAVE_ID_VG_ENTER,
	    WAVE_ID_VG_OVER,
	    WAVE_ID_VG_RIGHT_OVER,
	    WAVE_ID_VG_LEFT_OVER,
	    WAVE_ID_VG_HIGHWAY,
	    WAVE_ID_VG_SA,
	    
	    WAVE_ID_VG_SA_ENTER,
	    WAVE_ID_VG_DEST,
	    WAVE_ID_VG_WAYPOINT,
	    WAVE_ID_VG_ARRIVE,
	    WAVE_ID_VG_NEARBY,
	    
	    WAVE_ID_GP_MULTISPLIT,
	    WAVE_ID_GP_SPEEDWAY_OUT,
	    WAVE_ID_GP_SPEEDWAY_IN,
	    WAVE_ID_GP_UNDER_PATH,
	    WAVE_ID_GP_TUNNEL_IN,
	    WAVE_ID_GP_HIGHWAY,
	    WAVE_ID_GP_HIGHWAY_IN,
	    WAVE_ID_GP_HIGHWAY_OUT,
	    
	    WAVE_ID_GP_OVER_PATH,
	    WAVE_ID_GP_FLYOVER,
	    WAVE_ID_GP_ROUND,
	    WAVE_ID_GP_ROUND_IN,
	    WAVE_ID_GP_ROUND_OUT,
	    
	    WAVE_ID_GP_MAIN_LANE_IN,
	    WAVE_ID_GP_MAIN_LANE_OUT,
	    
	    WAVE_ID_GP_HIGHWAY_TOLLGATE,
	    WAVE_ID_GP_HIGHWAY_SA,
	    
	    WAVE_ID_ACT_LEFT_RD1,
	    WAVE_ID_ACT_RIGHT_RD1,
	    WAVE_ID_ACT_LEFT_RD2,
	    WAVE_ID_ACT_RIGHT_RD2,
	    WAVE_ID_ACT_LEFT_RD3,
	    WAVE_ID_ACT_RIGHT_RD3,
	    WAVE_ID_ACT_LEFT_RD4,
	    WAVE_ID_ACT_RIGHT_RD4,
	    WAVE_ID_ACT_LEFT_RD5,
	    WAVE_ID_ACT_RIGHT_RD5,
	    WAVE_ID_ACT_LEFT_RD6,
	    WAVE_ID_ACT_RIGHT_RD6,
	    
	    WAVE_ID_ACT_AHEAD_EXIT_HW,
		WAVE_ID_ACT_AHEAD_EXIT_SW,
		WAVE_ID_ACT_AHEAD_ENTER,
		WAVE_ID_ACT_LEFT_IN,
		WAVE_ID_ACT_RIGHT_IN,
		WAVE_ID_ACT_LEFT_OUT,
	   	WAVE_ID_ACT_LEFT_EXIT,
	   	WAVE_ID_ACT_RIGHT_OUT,
		WAVE_ID_ACT_RIGHT_EXIT,
	  	WAVE_ID_ACT_AHEAD_DOWN,
	   WAVE_ID_ACT_LEFT_DOWN,
		WAVE_ID_ACT_RIGHT_DOWN,
		WAVE_ID_ACT_RIGHT_ENTER,
		WAVE_ID_ACT_DONTUNDER_AHEAD,
		WAVE_ID_ACT_DONTUNDER_LEFT,
		WAVE_ID_ACT_DONTUNDER_RIGHT,
		WAVE_ID_ACT_DONTDOWN_AHEAD,
		WAVE_ID_ACT_DONTDOWN_LEFT,
		WAVE_ID_ACT_DONTDOWN_RIGHT,
		WAVE_ID_ACT_AHEAD_OVER,
		WAVE_ID_ACT_LEFT_OVER,
		WAVE_ID_ACT_RIGHT_OVER,
		WAVE_ID_ACT_DONTOVER_AHEAD,
		WAVE_ID_ACT_DONTOVER_LEFT,
		WAVE_ID_ACT_DONTOVER_RIGHT,
		
		WAVE_ID_ACT_AHEAD_OVER1,
		WAVE_ID_ACT_AHEAD_UNDER2,
		WAVE_ID_ACT_LEFT_UNDER2,
		WAVE_ID_ACT_RIGHT_UNDER2,
		WAVE_ID_ACT_AHEAD_OVER2,
		WAVE_ID_ACT_AHEAD_UNDER,
		WAVE_ID_ACT_LEFT_UNDER,
		WAVE_ID_ACT_RIGHT_UNDER,
	    
	    WAVE_ID_ACT_ROUND_EXIT01,
	    WAVE_ID_ACT_ROUND_EXIT02,
	    WAVE_ID_ACT_ROUND_EXIT03,
	    WAVE_ID_ACT_ROUND_EXIT04,
	    WAVE_ID_ACT_ROUND_EXIT05,
	    WAVE_ID_ACT_ROUND_EXIT06,
	    WAVE_ID_ACT_ROUND_EXIT07,
	    WAVE_ID_ACT_ROUND_EXIT08,
	    WAVE_ID_ACT_ROUND_EXIT09,
	    
	    WAVE_ID_ACT_TURN_LEFT,
	    WAVE_ID_ACT_TURN_RIGHT,
	    WAVE_ID_ACT_TURN_LEFT2,
	    WAVE_ID_ACT_TURN_RIGHT2,
	    WAVE_ID_ACT_TURN_LEFT3,
	    WAVE_ID_ACT_TURN_RIGHT3,
	    
	    WAVE_ID_ACT_DIRECT,
	    WAVE_ID_ACT_LEFT_AHEAD,
	    WAVE_ID_ACT_RIGHT_AHEAD,
	    WAVE_ID_ACT_LEFT_BACK,
	    WAVE_ID_ACT_RIGHT_BACK,
	    
	    
	    WAVE_ID_ACT_ROUND_P_TURN,
	    WAVE_ID_ACT_ROUND_DIRECT,
	    WAVE_ID_ACT_ROUND_LEFT,
	    WAVE_ID_ACT_ROUND_RIGHT,
	    WAVE_ID_ACT_ROUND_P_TURN_LEFT_AHEAD,
	    WAVE_ID_ACT_ROUND_P_TURN_RIGHT_AHEAD,
	    WAVE_ID_ACT_ROUND_U_TURN,
	    
	    WAVE_ID_ACT_LEFT_INTO_ASSIST,
	    WAVE_ID_ACT_RIGHT_INTO_ASSIST,
	    WAVE_ID_ACT_LEFT_INTO_MAIN,
	    WAVE_ID_ACT_RIGHT_INTO_MAIN,
	    WAVE_ID_ACT_INTO_MAIN,
	    WAVE_ID_ACT_INTO_ASSIST,
	    
	    WAVE_ID_ACT_TURN_LEFT_INTO_GP_HIGHWAY,
	    WAVE_ID_ACT_TURN_RIGHT_INTO_GP_HIGHWAY,
	    WAVE_ID_ACT_INTO_GP_HIGHWAY,
	    WAVE_ID_ACT_INTO_GP_SPEEDWAY,
	    WAVE_ID_ACT_EXIT_GP_SPEEDWAY,
	    WAVE_ID_ACT_INTO_GP_TUNNEL,
	    WAVE_ID_ACT_EXIT_GP_TUNNEL,
	    
	    WAVE_ID_ACT_LEFT_ENTER,
	    WAVE_ID_ACT_INTO,
	    WAVE_ID_ACT_RUN,
	    WAVE_ID_ACT_LEFT,
	    WAVE_ID_ACT_RIGHT,
	    WAVE_ID_ACT_U_TURN,
	    WAVE_ID_ACT_P_TURN,
	    
	    WAVE_ID_D_IMMED,
	    WAVE_ID_D0100M,
	    WAVE_ID_D0200M,
	    WAVE_ID_D0300M,
	    WAVE_ID_D0400M,
	    WAVE_ID_D0500M,
	    WAVE_ID_D0600M,
	    WAVE_ID_D0700M,
	    WAVE_ID_D0800M,
	    WAVE_ID_D0900M,
	    WAVE_ID_D1000M,
	    WAVE_ID_D1100M,
	    WAVE_ID_D1200M,
	    WAVE_ID_D1300M,
	    WAVE_ID_D1400M,
	    WAVE_ID_D1500M,
	    WAVE_ID_D1600M,
	    WAVE_ID_D1700M,
	    WAVE_ID_D1800M,
	    WAVE_ID_D1900M,
	    WAVE_ID_D2000M,
	    
	    WAVE_ID_MISC_ANDTHEN,
	    WAVE_ID_MISC_ABOUT,

	    WAVE_ID_ACT_ATTENTION_LEFT,
	    WAVE_ID_ACT_ATTENTION_RIGHT,
	    WAVE_ID_ACT_ATTENTION_ROADWAY,
	    WAVE_ID_GP_COMPLEX_ROAD,
	    WAVE_ID_GP_DANGER,
	    WAVE_ID_GP_SPEED_RADAR,
	    WAVE_ID_GP_CAMERA,
	    WAVE_ID_GP_INSPECTION_AREA,
	    WAVE_ID_MISC_OVERSPEED,
	    WAVE_ID_MISC_BAD_OVERSPEED,
	    
	    
	    WAVE_ID_GP_NEAR_DESTATTEN,
	    WAVE_ID_GP_NEAR_DEST,
	    WAVE_ID_GP_NEAR_WAYPOINT,
	    WAVE_ID_GP_NEAR_WAY1,
	    WAVE_ID_GP_NEAR_WAY2,
	    WAVE_ID_GP_NEAR_WAY3,
	    WAVE_ID_MISC_DEST_BEGIN,
	    WAVE_ID_MISC_WAY1_BEGIN,
	    WAVE_ID_MISC_WAY2_BEGIN,
	    WAVE_ID_MISC_WAY3_BEGIN,
	    WAVE_ID_MISC_FINISH,
	    WAVE_ID_MISC_ARRIVE_WAYPOINT,
	    WAVE_ID_MISC_ARRIVE_DEST,
    	
	    WAVE_ID_MISC_ATTEN,
	    WAVE_ID_MISC_BEGIN_ATTEN,
	    WAVE_ID_MISC_BEGIN_ATTEN2,
	    WAVE_ID_MISC_ROUTE_ATTEN,
	    WAVE_ID_MISC_REROUTE_ATTEN,
	    WAVE_ID_MISC_ERROR_ROUTE,
	    WAVE_ID_MISC_OPPOSITE_ROUTE,
	    WAVE_ID_MISC_GOSTR,
    	WAVE_ID_MISC_TURN,
    	WAVE_ID_MISC_GPS_RECEIVE,
    	WAVE_ID_MISC_GPS_VALID,
    	WAVE_ID_MISC_GPS_INVALID,
    	WAVE_ID_MISC_GPS_VALID_RENAVI,
    	WAVE_ID_MISC_OVERSPEED_ALARM,
    	
        WAVE_ID_ROUTE_CALCULATING,
        WAVE_ID_MISC_MENU_DISABLED,
        WAVE_ID_MISC_BATTERY_WARNING,
        WAVE_ID_MISC_ADDRESS_SAVED,
        WAVE_ID_MISC_INSTRUCTION,
        WAVE_ID_MISC_CHECKPOINT,
        WAVE_ID_MISC_NEAR_MASK,
        WAVE_ID_MISC_AROUND_REST,
        WAVE_ID_MISC_AROUND_HOME,
        WAVE_ID_MISC_AROUND_OFFICE,
        
     	WAVE_ID_ACT_PLEASE_ATTENTION,
    	WAVE_ID_MISC_HELLO,

    	WAVE_ID_MISC_NEAR_CAMERA,
    	WAVE_ID_MISC_OVERSPEED_CAMERA,
    	WAVE_ID_MISC_PRESSLINE_CAMERA,
    	WAVE_ID_MISC_OVERSPEED_CAMERA2,
    	WAVE_ID_MISC_PRESSLINE_CAMERA2,
    	WAVE_ID_MISC_SPEED_40,
    	WAVE_ID_MISC_SPEED_50,
    	WAVE_ID_MISC_SPEED_60,
    	WAVE_ID_MISC_SPEED_70,
    	WAVE_ID_MISC_SPEED_80,
    	WAVE_ID_MISC_SPEED_100,
    	WAVE_ID_MISC_SPEED_110,
    	WAVE_ID_MISC_SPEED_120,
    	WAVE_ID_MISC_SPEED_140,
    	WAVE_ID_MISC_SPEED_150,
    	WAVE_ID_MISC_SPEED_160,
    	WAVE_ID_MISC_CROOK_ROAD,
    	WAVE_ID_MISC_VILLAGE,
    	WAVE_ID_MISC_SCHOOL,
    	WAVE_ID_MISC_MULTICROSSING,
    	WAVE_ID_MISC_NEAR_GASSTATION,
    	WAVE_ID_MISC_NEAR_TOLLSTATION,
    	WAVE_ID_MISC_NEAR_DANGEROUS,
    	WAVE_ID_MISC_LANE,
    	WAVE_ID_MISC_NEW_SMS,
    	WAVE_ID_MISC_NO1,
    	WAVE_ID_MISC_NO2,
    	WAVE_ID_MISC_NO3,
    	WAVE_ID_MISC_NO4,
    	WAVE_ID_MISC_NO5,
    	WAVE_ID_MISC_NO6,
    	WAVE_ID_MISC_NO7,
    	WAVE_ID_MISC_NO8,
    	WAVE_ID_MISC_NO9,
    	WAVE_ID_MISC_NO10,
    	WAVE_ID_MISC_NO11,
    	WAVE_ID_MISC_NO12,
    	WAVE_ID_MISC_NO13,
    	WAVE_ID_MISC_NO14,
    	WAVE_ID_MISC_NO15,
    	WAVE_ID_TTS_SEPARATE_SYMBOL,
    	WAVE_ID_MISC_TUNNEL,
    	WAVE_ID_MISC_SLOWE,
    	WAVE_ID_MISC_BRIDGE,
    	WAVE_ID_MISC_FERRY,
	    
	    WAVE_ID_ZERO,
	    WAVE_ID_ONE,
	    WAVE_ID_TWO,
	    WAVE_ID_THREE,
	    WAVE_ID_FOUR,
	    WAVE_ID_FIVE,
	    WAVE_ID_SIX,
	    WAVE_ID_SEVEN,
	    WAVE_ID_EIGHT,
	    WAVE_ID_NINE,
	    WAVE_ID_TEN,
	    WAVE_ID_HUNDRED,
	    WAVE_ID_THOUSAND,
	    WAVE_ID_POINT,
	    WAVE_ID_METER,
	    WAVE_ID_KM,
	    WAVE_ID_TWO1,
	    
	    WAVE_ID_MISC_AFTER,
	    WAVE_ID_MISC_NEXT_SA,
	    
	    WAVE_ID_ACT_KEEP_LEFT,
	    WAVE_ID_ACT_KEEP_RIGHT,
	    WAVE_ID_ACT_UTURN_ARBITRARILY,

	    /**
	     * Its id is its ordinal, which equals the number of constants declared before it, because
	     * ordinals start at 0.
	     */
	    WAVE_ID_END,
	    
	    /**
	     * These take explicit ids through the int constructor, so their ids stay fixed when
	     * constants are added above. Their ordinals still follow WAVE_ID_END, but their ids do
	     * not.
	     */
	    WAVE_ID_DC_WELCOME	(1001),
	    WAVE_ID_DC_EXIST	(1002),
	    WAVE_ID_DC_OVERSPEED(1003),
	    WAVE_ID_DC_OVERSPEED2(1004),
	    
	    /**
	     * Each id is 2000 plus the number in its name, for example SPD_LMT_30 is 2030 and
	     * SPD_LMT_120 is 2120. Unnumbered ordinals stay far below 1001, so no id here collides
	     * with one derived from position.
	     */
	    WAVE_ID_DC_SPD_LMT_30	(2030),
	    WAVE_ID_DC_SPD_LMT_40	(2040),
	    WAVE_ID_DC_SPD_LMT_50   (2050),
	    WAVE_ID_DC_SPD_LMT_60   (2060),
	    WAVE_ID_DC_SPD_LMT_70   (2070),
	    WAVE_ID_DC_SPD_LMT_80   (2080),
	    WAVE_ID_DC_SPD_LMT_100  (2100),
	    WAVE_ID_DC_SPD_LMT_110  (2110),
	    WAVE_ID_DC_SPD_LMT_120  (2120);

	    /**
	     * Package-private with no accessor, so only code in hmi.packages can read it directly.
	     */
	    final int id;
	    
	    /**
	     * Used by constants declared with an argument; the value is stored as given, without
	     * checking for duplicates.
	     */
	    HPOSALWaveId(int n)
	    {
	        this.id = n;
	    }
	    
	    // Ids without an explicit value follow the declaration order.
	    HPOSALWaveId()
	    {
	        // ordinal() already holds the declaration position when this body runs, because the
	        // Enum base constructor receives it first.
	        this.id = this.ordinal();
	    }
	}
	
	/**
	 * PicId defaults to 0 here; HPMdUserBgPointSymbol sets -1 on the picture it creates itself.
	 */
	public static class HPPictureSymbol
	{
		public short Height;
		public int PicId;
		public short Width;
	}
	
	/**
	 * In hex the values are 0x30001, 0x30003, 0x30007, 0x10001 and 0x10003. The H_ and L_ groups
	 * differ only in the upper 16 bits, and each longer name sets one more low bit. erptcrrAll is
	 * -1, which has every bit set.
	 */
	public static final class HPRPTruckCalcRouteRule
	{
		public static final int erptcrrAll 			= -1;
		public static final int erptcrrH_NoL3 		= 196609;
		public static final int erptcrrH_NoL3L2 	= 196611;
		public static final int erptcrrH_NoL3L2L1 	= 196615;
		public static final int erptcrrL_NoL3 		= 65537;
		public static final int erptcrrL_NoL3L2 	= 65539;
	}
	
	public static class HPResLineRenderRel
	{
		public short BackSymbolID;
		public short BirdBackWidth;
		public short BirdForeWidth;
		public short ForeSymbolID;
		public int Scale;
		public int TypeCode;
	}
	
	public static class HPResLineSymbol
	{
		public short ColorIndex;
		public short ExtendedDataID;
		public short Style;
		public short Width;
	}
	
	/**
	 * Adds nothing, so every field comes from NaviRoadInfo and an HPRoadInfo can be passed
	 * wherever a NaviRoadInfo is expected.
	 */
	public static class HPRoadInfo extends NaviRoadInfo
	{
	}
	
	/**
	 * Two single-bit values, 4 and 8, so they can be tested with a bitwise AND without
	 * overlapping.
	 */
	public static final class HPRpLicenseNumberType
	{
		public static final int erpvtBlueLicense 	= 4;
		public static final int erpvtYellowLicense 	= 8;
	}
	
	public static class HPTextRenderRel
	{
		public int Scale;
		public short Text3DSymbolID;
		public short TextSymbolID;
		public int TypeCode;
	}
	
	public static class HPTextSymbol
	{
		public short ColorIndex;
		public short Size;
		public short Style;
		public short StyleID;
	}
	
	/**
	 * wpoint starts as a new point. dist_name is null until setDist_name runs.
	 */
	public static class HPTmcSketchMicroPicResult
	{
		private Object dist_name;
		public int dist_pid;
		private Object wpoint = new HPDefine.HPLPoint();
		
		public HPDefine.HPLPoint getWpoint()
		{
			return (HPDefine.HPLPoint) wpoint;
		}
		
		public void setWpoint(HPDefine.HPLPoint wpoint)
		{
			this.wpoint = wpoint;
		}
		
		/**
		 * Returns Object although setDist_name accepts only a String, so callers cast the result
		 * to String.
		 */
		public Object getDist_name()
		{
			return dist_name;
		}
		
		public void setDist_name(String dist_name)
		{
			this.dist_name = dist_name;
		}
	}
	
	public static class HPTruckSetting
	{
		public String LicenseNumber;
		public short iAxleLoad;
		public short iHeight;
		public short iWeight;
		public short iWidth;
		public short uiLicenseNumberType;
		public int ulVehicleType;
	}
	
	/**
	 * wPoint and screenRect are created with the item but typed as Object, so readers cast them to
	 * HPDefine.HPWPoint and HPDefine.HPLRect.
	 */
	public static class HPUserBgPointItem
	{
		public int typeCode;
		public int uniqueID;
		public String wstrText;
		public Object wPoint = new HPDefine.HPWPoint();
		public Object screenRect = new HPDefine.HPLRect();
	}
	
	public static class HPUserTextInfo
	{
		public int CellID;
		public int Distance;
		public int LayerOrder;
		public int ObjectOrder;
		public int Offset;
		public int TextBytes;
		public int TypeCode;
		public int UserID;
		public int X;
		public int Y;
	}
	
	/**
	 * Adds nothing to HPDefine.HPWPoint.
	 */
	public static class MATH_POINT extends HPDefine.HPWPoint
	{
	}
	
	/**
	 * Adds nothing to HPDefine.HPLRect. CNV_GL_2DUIRECTATTR uses it as its rect type.
	 */
	public static class MATH_RECT extends HPDefine.HPLRect
	{
	}
	
	public static class NAVI_SYMBOLRENDER_LOAD
	{
		public int guidePost3DOffset;
		public int guidePostOffset;
		public int poi3DOffset;
		public int pointOffset;
		public int roadName3DOffset;
		public int textPicOffset;
	}
	
	public static class NAVI_UNIQUELINKID
	{
		public int CellID;
		public byte Direction;
		public short DistrictOrder;
		public int LinkID;
		public short PassCode;
		public byte UserFlag;
	}
	
	public static class NaviCamera
	{
		public int Direction;
		public int Distance;
		public String RoadName;
		public int SpeedLimit;
		public int TypeCode;
		public int X;
		public int Y;
		public int Z;
	}
	
	/**
	 * RoadNameLen is a signed byte, kept separately from pRoadName. A stored length above 127
	 * reads back negative unless masked with & 0xFF.
	 */
	public static class NaviDenote
	{
		public long X, Y;
		public long PathLength;
		public long CellID, ToCellID;
		public short LinkID, ToLinkID;
		public short NodeID, ToNodeID;
		public short Angle;
		public byte Direction, ExitDirection;
		public byte ExitNo;
		public byte RoadNameLen;
		public short AngleOK;
		public String pGuide;
		public String pRoadName;
	};
	
	/**
	 * Import/export record for POIs, address book and hot spots.
	 */
	public static class NaviIDRecord
	{		
		/**
		 * NameLen and ShortNameLen sit beside the strings they describe, but nothing here keeps
		 * them equal to Name.length() or pShortName.length().
		 */
		public long ID;
		public long ParentID;
		public long Order;
		public short NumChildren;
		public String Name;
		public short NameLen;
		public String pShortName;
		public short ShortNameLen;
		public short LevelFlag;
	};
	
	public static class NaviLaneState
	{
		public boolean BusesOnly;
		public boolean Forward;
		public boolean HighlightedLane;
		public boolean RightHandSideUTurn;
		public boolean TurnLeft;
		public boolean TurnRight;
		public boolean UTurn;
		public boolean UncertainLane;
	}
	
	public static class NaviMdRPRoadTmcStateItem
	{
		public byte connectedNext;
		public byte degree;
		public byte eventtype;
		public short len;
		public byte roadbook;
		public byte roadtype;
		public byte status;
		public int uid;
	}
	
	/**
	 * POI Information.
	 */
	public static class NaviPOI
	{
	    /**
	     * POINameLength is a signed byte separate from Name, so a length above 127 reads back
	     * negative unless masked with & 0xFF.
	     */
	    public int  X;
	    public int  Y;
		public int  Distance;
		public String  Name;
	    public int  DistrictID;
	    public int  TypeCode;
	    public int  NaviX;
	    public int  NaviY;
	    public byte IfDistributionSite;
	    public byte MatchingPos;
	    public byte POINameLength;
	    public byte RecordType;
	    public int  ReservedA;
	    public byte ReservedB;
	    public int ReservedC;
	    public byte ReservedD;
	    public byte ReservedE;
	    public int ReservedF;
	};
	
	/**
	 * POI details information.
	 */
	public static class NaviPOIDetail
	{
		/**
		 * NumPoints, NumChildrenPOIs and the byte length fields are all separate from the arrays
		 * and strings they count. pCoords and pChildrenIDs stay null until their setters run.
		 */
		public int UniqueID; 			/**< POI UID */
		public short NumPoints; 		/**< number of points */
		private Object pCoords;  		/**< point coordinates */
		public String   Name; 			/**< POI name */
		public String   Name2; 			/**< POI second name */
		public String   EName; 			/**< POI English name */
		public String   Address; 		/**< address */
		public String   ShortName; 		/**< short name */
		public String   PostCode; 		/**< post code */
		public byte    NameLen;
		public byte    ENameLen;
		public byte    AddressLen;
		public byte    TelNoLen;
		public byte    ShortNameLen;
		public byte    UseNaviCoords;
		private Object pChildrenIDs;
		public short NumChildrenPOIs;
		public int  	lNumChildrenIDsMax;
		public String   TelNo; 			/**< telephone number */
		public short    DescLen;
		public String   Desc; 			/**< description */
		public byte    MediaFormat;
		public int    MediaSize;
		public String   pMediaStream;
		public byte    IfCompress;
		
		/**
		 * Returns null until setpCoords is called. NumPoints is not checked against the array
		 * length.
		 */
		public int[] getpCoords()
		{
			return (int[]) pCoords;
		}
		
		public void setpCoords(int[] pCoords)
		{
			this.pCoords = pCoords;
		}
		
		/**
		 * Returns null until setpChildrenIDs is called. Neither NumChildrenPOIs nor
		 * lNumChildrenIDsMax is checked against the array.
		 */
		public int[] getpChildrenIDs()
		{
			return (int[]) pChildrenIDs;
		}
		
		public void setpChildrenIDs(int[] pChildrenIDs)
		{
			this.pChildrenIDs = pChildrenIDs;
		}
	};
	
	/**
	 * Base class of HPRoadInfo, which adds no fields, so changes here change both types.
	 */
	public static class NaviRoadInfo
	{
		public short AverageSpeed;
		public int CellID;
		public byte ConstructType;
		public int Distance;
		public short DistrictOrder;
		public short EndAngle;
		public short EndNodeID;
		public int EndX;
		public int EndY;
		public byte HasCheckpoint;
		public byte InnerLinkAttr;
		public short L2LinkID;
		public short L4LinkID;
		public short L5LinkID;
		public short LayerID;
		public int Length;
		public short LinkID;
		public byte LinkType;
		public String Name;
		public byte NetGrade;
		public short NumShapePoints;
		public byte PassCode;
		public byte RoadClassCode;
		public byte RoadGrade;
		public int RoadUID;
		public String RouteNo;
		public byte SpecialVehicle;
		public short StartAngle;
		public short StartNodeID;
		public int StartX;
		public int StartY;
	}
	
	/**< road alert single */
	public static class NaviSafety
	{
	    /**
	     * A plain record of public fields; nothing here ties Distance, RoadDistance or the bound
	     * and target ids to one another.
	     */
	    public int  RecordID;      		/**< road alert ID */
	    public byte DataRefrence;
	    public byte Direction;
		public int  Distance;
	    public int  DistrictID;
	    public short DistrictOrder;
		public int X;                	/**< x coordinate */
		public int Y;                	/**< y coordinate */
	    public int TypeCode;
	    public short RoadAngle;
	    public int RoadDistance;
	    public short SpeedLimit;    	/**< speed limit */
	    public short LayerID; 	    	/**< layer ID */
	    public int  BindRoadUID;
	    public short BindLinkID;
	    public int BindCellID;
	    public int TargetRoadUID;
	    public short TargetLinkID;
	    public int TargetCellID;
	    
	    public int UserAttr1;
	    public int UserAttr2;
	    public int UserAttr3;
	};
	
	/**
	 * A road alert search option structure.
	 */
	public static class NaviSearchOption
	{
		/**
		 * The Compare, Scan, Filter, Sort and UseTextIndex settings are bytes rather than
		 * booleans. Any nonzero value can be stored, and their meaning is left to the code that
		 * reads them.
		 */
		public int DistrictID;
		public String KeyDivider;
		public int NumSearchResultMax;
		public int SleepTime;
		public byte CompareIgnoreCase;
		public byte CompareIgnoreSBCCase;
		public byte CompareIgnoreTrad;
		public byte CompareByChar;
		public byte ScanAllRecords;
		public byte FilterRange;
		public byte SortResult;
		public byte UseTextIndex;
	};
}
