package hmi.packages;

/**
 * Every public method forwards its arguments unchanged to the matching native method and returns
 * its int code. The meaning of that code differs per method.
 */
public class HPAddressBookAPI
{
	/**
	 * 返回当前系统中可用的语音包总数
	 * @return 可用的语音包总数
	 */
	public int getVoiceCount()
	{
		return hpGetVoiceCount();
	}
	
	//!! 注意，实现时不能让不相干语音频繁出现
	/**
	 * 返回语音index所对应的ID和词语（转换成多语）
	 * @param lIndex 获得的语音index（0 ~ 语音包总数减1）
	 * @param out_lpVoiceID 获得的返回VoiceID
	 * @param out_puiVoiceName 返回语音所对应的词语
	 * @param lWords 词语空间的长度
	 * @return 获取结果，1：成功；其它：失败；
	 */
	public int getVoiceInfo(int lIndex, HPDefine.HPLongResult out_lpVoiceID, HPDefine.HPStringResult out_puiVoiceName, int lWords)
	{
		return hpGetVoiceInfo(lIndex, out_lpVoiceID, out_puiVoiceName, lWords);
	}

	/**
	 * 判断有无位置完全相同且种类相同的Item
	 * @param in_wpPoint 需要判断的世界坐标
	 * @param lTypeCode 需要判断Item的种类
	 * @return 判断结果，0：没有；1：有；其它：失败。
	 */
	public int isSamePosition(HPDefine.HPWPoint in_wpPoint, int lTypeCode)
	{
		return hpIsSamePosition(in_wpPoint, lTypeCode);
	}

	//!!注意，给同一组的Item取别名时，要避免重名
	/**
	 * 判断是否有重名的Item
	 * @param in_puiName 需要判断的Item名字
	 * @param iIndex 需要判断Item的组index，-1：系统；0以上为用户定义group index
	 * @return 判断结果，0：没有；1：有；其它：失败。
	 */
	public int isSameName(String in_puiName, int iIndex)
	{
		return hpIsSameName(in_puiName, iIndex);
	}

	//!!注意，添加新的Item时，要避免Item的位置和名字完全等价
	/**
	 * 添加新的Item（添加新的Item时，要避免Item的位置和名字完全等价）
	 * @param in_pAddressBook 需要添加的Item
	 * @return 判断结果，0：失败；其它：自动添加Item的key
	 */
	public int add(HPAddressBookItem in_pAddressBook)
	{
		return hpAdd(in_pAddressBook);
	}

	/**
	 * 根据用户输入查找地址簿中的Item
	 * @param iGroupIndex 需要查找的组index，-1：系统；0以上为用户自定义组；
	 * @param in_puiStr 用户输入的带查找关键字
	 * @param eStrType 用户输入关键字的类型，eHPKT_Alphabet：字母；eHPKT_Number：数字；
	 * @param in_wpCenter 用户相对位置中心点（null的场合，使用系统当前位置）；
	 * @return 查找结果数，0：没有数据；其它：总结果数
	 */
	public int search(int iGroupIndex, String in_puiStr, int eStrType, HPDefine.HPWPoint in_wpCenter)
	{
		return hpSearch(iGroupIndex, in_puiStr, eStrType, in_wpCenter);
	}

	/**
	 * 取得查找的结果总数
	 * @param blTotal （false为现在一般结果数，true为总结果数）
	 * @return 现在一般结果数，或者所有结果总数
	 */
	public int getResultNum(boolean blTotal)
	{
		return hpGetResultNum(blTotal);
	}

	/**
	 * 取得满足查询条件的Item最大存在数
	 * @return 最大存在数
	 */
	public int getMaxNum()
	{
		return hpGetMaxNum();
	}

	/**
	 * 排序
	 * @param eSortedType 排序类型，eHPST_None：没有排序；eHPST_ABC：按照ABC排序最近查找结果；eHPST_Distance：按照距离排序最近查找结果；
	 * @param blBaseDTASC 是否按照距离升序排序（只有eSortedType为eHPST_Distance时使用）
	 * @return true：成功，false：失败
	 */
	public int sort(int eSortedType, boolean blBaseDTASC)
	{
		return hpSort(eSortedType, blBaseDTASC);
	}

	/**
	 * 当前排序类型
	 * @return sortType，eHPST_None：没有排序；eHPST_ABC：按照ABC排序最近查找结果；eHPST_Distance：按照距离排序最近查找结果；
	 */
	public int getSortedType()
	{
		return hpGetSortedType();
	}

	/**
	 * 删除结果列表中Index对应的Item
	 * @param iIndex 需要删除的Item在结果List中的index（首次得到所有结果，因为排序是动态的，所以每次result index，index 0， 1， 2...）
	 * @return true：成功，false：失败
	 */
	public int delete(int iIndex)
	{
		return hpDelete(iIndex);
	}

	/**
	 * 获得结果Index（即无排序）对应的真实Index
	 * @param iIndex 需要的结果index（从0到结果数-1）
	 * @return 真实Index
	 */
	public int getRealIndex(int iIndex)
	{
		return hpGetRealIndex(iIndex);
	}

	/**
	 * 返回Index对应的地址信息Item，获得排序后的结果
	 * @param iIndex 获得地址信息Item对应的Index（从0到结果数-1）
	 * @param out_pAddressBook 对应的地址信息Item
	 * @return 成功与否，1：成功；其它：失败；
	 */
	public int getItem(int iIndex, HPAddressBookItem out_pAddressBook)
	{
		return hpGetItem(iIndex, out_pAddressBook);
	}

	/**
	 * 把constIndex对应的地址簿属性Item成功修改，根据地址簿属性Item所包含的key修改
	 * @param iIndex 用于修改地址信息Item的Index（从0到结果数-1）
	 * @param in_pAddressBook 用于修改对应地址信息Item的数据
	 * @return 成功与否，1：成功；其它：失败；
	 */
	public int setItem(int iIndex, HPAddressBookItem in_pAddressBook)
	{
		return hpSetItem(iIndex, in_pAddressBook);
	}

	/**
	 * 删除用户所有地址簿Item，结果列表也要为空
	 * @param lTypeCode 地址信息Item的种类
	 * @param isDelGroup 是否删除所有GROUP，0：不删除；1：删除；其它：失败
	 * @return 成功与否，1：成功；其它：失败；
	 */
	public int deleteAll(int lTypeCode, int isDelGroup)
	{
		return hpDeleteAll(lTypeCode, isDelGroup);
	}

	/**
	 * 系统GROUP初始化
	 * @return 成功与否，1：成功；其它：失败；
	 */
	public int initGroup()
	{
		return hpInitGroup();
	}

	/**
	 * 判断是否有重名的Group
	 * @param in_puiName 需要判断的Group名字
	 * @return 判断结果，0：没有；1：有；其它：失败.
	 */
	public int isSameGroupName(String in_puiName)
	{
		return hpIsSameGroupName(in_puiName);
	}

	/**
	 * 添加新的Group
	 * @param in_puiName 需要添加Group的名字
	 * @param out_piExistedIndex 已存在同名的GROUP时，其Index
	 * @return 判断结果，0：没有添加，0：已存在；其它：自动添加Item的key；
	 */
	public int addGroup(String in_puiName, HPDefine.HPLongResult out_piExistedIndex)
	{
		return hpAddGroup(in_puiName, out_piExistedIndex);
	}

	/**
	 * 取得Group数
	 * @return GROUP数
	 */
	public int getGroupCount()
	{
		return hpGetGroupCount();
	}

	/**
	 * 取得Group的最大数
	 * @return 最大数
	 */
	public int getGroupMaxNum()
	{
		return hpGetGroupMaxNum();
	}

	/**
	 * 查找GROUP
	 * @param in_puiStr 用户输入字符串
	 * @param eStrType 用户输入关键字的类型，eHPKT_Alphabet：字母；eHPKT_Number：数字；
	 * @return Group数
	 */
	public int searchGroup(String in_puiStr, int eStrType)
	{
		return hpSearchGroup(in_puiStr, eStrType);
	}

	/**
	 * 取得查找的结果Group总数
	 * @return Group数
	 */
	public int getGroupResultNum()
	{
		return hpGetGroupResultNum();
	}

	/**
	 * 返回Index对应的GROUP信息Item
	 * @param iIndex 获得GROUP信息Item对应的Index（从0到结果数-1）
	 * @param out_puiName 查找GROUP信息的名字
	 * @param lWords 名字空间的长度
	 * @param out_pulKey 查找GROUP信息Item的Key
	 * @return 成功与否，1：成功；其它：失败；
	 */
	public int getGroupInfo(int iIndex, HPDefine.HPStringResult out_puiName, int lWords, HPDefine.HPLong64Result out_pulKey)
	{
		return hpGetGroupInfo(iIndex, out_puiName, lWords, out_pulKey);
	}

	/**
	 * 返回Index对应的GROUP排列顺序
	 * @param iIndex 获得GROUP信息排列顺序对应的Index（从0到结果数-1）
	 * @param out_lpNo 查找GROUP信息排列顺序的数字
	 * @return 成功与否，1：成功；其它：失败；
	 */
	public int getGroupNo(int iIndex, HPDefine.HPIntResult out_lpNo)
	{
		return hpGetGroupNo(iIndex, out_lpNo);
	}

	/**
	 * 设置Index对应的GROUP排列顺序位置
	 * @param iIndex 设置GROUP信息排列顺序数字对应的Index（从0到结果数-1）
	 * @param lNo
	 * @return 成功与否，1：成功；-1：失败,参数错误；-2：失败,保存结果错误；
	 */
	public int setGroupNo(int iIndex, int lNo)
	{
		return hpSetGroupNo(iIndex, lNo);
	}

	/**
	 * 获得Index对应的真实GROUP Index
	 * @param iIndex 需要的Index
	 * @return 真实GROUP Index
	 */
	public int getRealGroupIndex(int iIndex)
	{
		return hpGetRealGroupIndex(iIndex);
	}

	/**
	 * 修改Group Name
	 * @param iGroupIndex （在在索引文件中的真实index）
	 * @param in_puiNewName 新的Group Name
	 * @return true：成功，false：失败.
	 */
	public int renameGroup(int iGroupIndex, String in_puiNewName)
	{
		return hpRenameGroup(iGroupIndex, in_puiNewName);
	}

	/**
	 * 购移Group排列顺序
	 * @param iOldGroupIndex （在在索引文件中的真实Old index）
	 * @param iNewGroupIndex （在在索引文件中的真实new index）
	 * @return true：成功，false：失败.
	 */
	public int moveGroup(int iOldGroupIndex, int iNewGroupIndex)
	{
		return hpMoveGroup(iOldGroupIndex, iNewGroupIndex);
	}

	/**
	 * 重新调整Group顺序
	 * @param in_puiNameArray 新的GROUP顺序对应的名字数组
	 * @param lNum 调整后的GROUP数据
	 * @return true：成功，false：失败.
	 */
	public int arrangeGroup(HPDefine.HPStringArrayIn in_puiNameArray, int lNum)
	{
		return hpArrangeGroup(in_puiNameArray, lNum);
	}

	/**
	 * 删除用户Group
	 * @param iGroupIndex （在在索引文件中的真实index）
	 * @return true：成功，false：失败.
	 */
	public int deleteGroup(int iGroupIndex)
	{
		return hpDeleteGroup(iGroupIndex);
	}

	/**
	 * 保存修改结果
	 * @return true：成功，false：失败.
	 */
	public int save()
	{
		return hpSave();
	}

	/**
	 * 设置想要读取数据的文件名
	 * @param in_sFileName 新的FileName
	 * @return true：成功，false：失败.
	 */
	public int setImportedFileName(String in_sFileName)
	{
		return hpSetImportedFileName(in_sFileName);
	}

	/**
	 * 取得读取的文件中Item数
	 * @return Item数
	 */
	public int getCountByImportedFile()
	{
		return hpGetCountByImportedFile();
	}

	/**
	 * 取得读取的文件中GROUP数
	 * @return GROUP数
	 */
	public int getGroupCountByImportedFile()
	{
		return hpGetGroupCountByImportedFile();
	}

	/**
	 * 返回Index对应的地址信息Item
	 * @param blGroup True：Group数据；False：item数据
	 * @param iIndex 获得的item对应的Index（从0到item数-1）或者Group对应的index（从0到group数-1）
	 * @param out_pAddressBook 对应的地址信息Item
	 * @return 成功与否，1：成功；其它：失败；
	 */
	public int getItemByImportedFile(int blGroup, int iIndex, HPAddressBookItem out_pAddressBook)
	{
		return hpGetItemByImportedFile(blGroup, iIndex, out_pAddressBook);
	}

	/**
	 * 获得当前要返回的Group所对应的GroupName
	 * @param iIndex 获得的item对应的Index（从0到item数-1）
	 * @param out_puiName 查找GROUP信息的名字
	 * @param lWords 名字空间的长度
	 * @return true：成功，false：失败.
	 */
	public int getGroupNameByImportedFile(int iIndex, HPDefine.HPStringResult out_puiName, int lWords)
	{
		return hpGetGroupNameByImportedFile(iIndex, out_puiName, lWords);
	}

	/**
	 * 将本地按指定方式（暂时按照Key来指定）选中的条目导出到指定文件中（暂时按照文件来指定）
	 * @param in_sFileName 文件名
	 * @return 1：成功，其它：失败.
	 */
	public int export(String in_sFileName)
	{
		return hpExport(in_sFileName);
	}

	/**
	 * 同步
	 * @param in_pPackage 同步的数据
	 * @param lBytes 同步的数据长度
	 * @return 0:成功；负数：失败；正数：需要请求该数两的下标（根据返回值是否小于同步数据的长度判定是否为索引还是整个数据包）
	 */
	public int sync(byte[] in_pPackage, int lBytes)
	{
		return hpSync(in_pPackage, lBytes);
	}

	/**
	 * 取得同步数据包的长度。
	 * @return 同步数据包的长度
	 */
	public int getPackageSize()
	{
		return hpGetPackageSize();
	}

	/**
	 * 取得同步数据包的内容
	 * @param out_pPackage 同步数据包数据存储缓冲区
	 * @param in_out_lpBytes 同步数据包的缓冲区长度，需要同步包的内容时（开头指定），返回真实同步数据包的长度
	 * @param out_pulCrc32 同步数据包的校验码
	 * @return 1：成功，其它：失败
	 */
	public int getPackageData(byte[] out_pPackage, HPDefine.HPIntResult in_out_lpBytes, HPDefine.HPLong64Result out_pulCrc32)
	{
		return hpGetPackageData(out_pPackage, in_out_lpBytes, out_pulCrc32);
	}

	/**
	 * ＨＭＩ绘制中，用户自己定义的绘制地址簿信息用的资料管理方法
	 * @param lIndex 从0到道路主要道路绘制要素最大数
	 * @param in_lpRect 绘制举行为Item描绘长方形
	 * @return 1：成功，其它：失败
	 */
	public int addDrawingRect(int lIndex, HPDefine.HPLRect in_lpRect)
	{
		return hpAddDrawingRect(lIndex, in_lpRect);
	}

		/**
		 * ＨＭＩ绘制中，判断用户定义的长方形是否包含意向中的琐点
		 * @param in_ptPoint 屏幕画面上的坐标
		 * @param out_ptItem 包含in_ptPoint的地址信息Item
		 * @param out_ptRect out_ptItem的包围长方形
		 * @return true：成功，false：失败
		 */
	public int pointInDrewRect(HPDefine.HPLPoint in_ptPoint, HPAddressBookItem out_ptItem, HPDefine.HPLRect out_ptRect)
	{
		return hpPointInDrewRect(in_ptPoint, out_ptItem, out_ptRect);
	}

		/**
		 * 重新初始化，数据变多时更改
		 * @return true：成功，false：失败.
		 */
	public int reInit()
	{
		return hpReInit();
	}

	public int reload()
	{
		return hpReload();
	}

	public int recover()
	{
		return hpRecover();
	}

	public int update(Object in_pbADUData, int lBytes)
	{
		return hpUpdate(in_pbADUData, lBytes);
	}

	public int getVersionNo(HPDefine.HPLongResult out_pulVersionNo, String sEmptyString, int lWords)
	{
		return hpGetVersionNo(out_pulVersionNo, sEmptyString, lWords);
	}

	public int sizeofADUData()
	{
		return hpSizeofADUData();
	}

	public int getADUData(long ulVersionNo, String sEmptyString, HPDefine.HPPointer out_pbADUData, HPDefine.HPLongResult in_out_lpBytes)
	{
		return hpGetADUData(ulVersionNo, sEmptyString, out_pbADUData, in_out_lpBytes);
	}

	public int setUploadingState(boolean blOk)
	{
		return hpSetUploadingState(blOk);
	}

	public int isSameItem(String in_puiName, HPDefine.HPLPoint in_wpPoint)
	{
		return hpIsSameItem(in_puiName, in_wpPoint);
	}

	public int getItemIndexByKey(int ulKey)
	{
		return hpGetItemIndexByKey(ulKey);
	}

	public int getGroupIndexByKey(int ulKey)
	{
		return hpGetGroupIndexByKey(ulKey);
	}

	/**
	 * lNum caps how many hits are written. Both output arrays need at least lNum elements, which
	 * is not checked here.
	 */
	public int hittest(HPDefine.HPLPoint in_ptPoint, HPDefine.HPLongResult[] out_lpDrewIndices, HPDefine.HPLRect[] out_ptRects, int lNum)
	{
		return hpHittest(in_ptPoint, out_lpDrewIndices, out_ptRects, lNum);
	}

	private native int hpAdd(Object in_pAddressBook);

	private native int hpPointInDrewRect(Object in_ptPoint, Object out_ptItem, Object out_ptRect);

	private native int hpAddDrawingRect(int lIndex, Object in_lpRect);

	private native int hpAddGroup(String in_puiName, Object out_piExistedIndex);

	private native int hpArrangeGroup(Object in_puiNameArray, int lNum);

	private native int hpDelete(int iIndex);

	private native int hpDeleteAll(int lTypeCode, int isDelGroup);

	private native int hpDeleteGroup(int iGroupIndex);

	private native int hpExport(String in_sFileName);

	private native int hpGetCountByImportedFile();

	private native int hpGetGroupCount();

	private native int hpGetGroupCountByImportedFile();

	private native int hpGetGroupInfo(int iIndex, Object out_puiName, int lWords, Object out_pulKey);

	private native int hpGetGroupMaxNum();

	private native int hpGetGroupNameByImportedFile(int iIndex, Object out_puiName, int lWords);

	private native int hpGetGroupNo(int iIndex, Object out_lpNo);

	private native int hpGetGroupResultNum();

	private native int hpGetItem(int iIndex, Object out_pAddressBook);

	private native int hpGetItemByImportedFile(int blGroup, int iIndex, Object out_pAddressBook);

	private native int hpGetMaxNum();

	private native int hpGetPackageData(Object out_pPackage, Object in_out_lpBytes, Object out_pulCrc32);

	private native int hpGetPackageSize();

	private native int hpGetRealGroupIndex(int iIndex);

	private native int hpGetRealIndex(int iIndex);

	private native int hpGetResultNum(boolean blTotal);

	private native int hpGetSortedType();

	private native int hpGetVoiceCount();

	private native int hpGetVoiceInfo(int lIndex, Object out_lpVoiceID, Object out_puiVoiceName, int lWords);

	private native int hpInitGroup();

	private native int hpIsSameGroupName(String in_puiName);

	private native int hpIsSamePosition(Object in_wpPoint, int lTypeCode);

	private native int hpIsSameName(String in_puiName, int iIndex);

	private native int hpMoveGroup(int iOldGroupIndex, int iNewGroupIndex);

	private native int hpRenameGroup(int iGroupIndex, String in_puiNewName);

	private native int hpReInit();

	private native int hpSave();

	private native int hpSearch(int iGroupIndex, String in_puiStr, int eStrType, Object in_wpCenter);

	private native int hpSearchGroup(String in_puiStr, int eStrType);

	private native int hpSetGroupNo(int iIndex, int lNo);

	private native int hpSetImportedFileName(String in_sFileName);

	private native int hpSetItem(int iIndex, Object in_pAddressBook);

	private native int hpSort(int eSortedType, boolean blBaseDTASC);

	private native int hpSync(Object in_pPackage, int lBytes);

	private native int hpReload();
	
	private native int hpRecover();
	
	private native int hpUpdate(Object in_pbADUData, int lBytes);
	
	private native int hpGetVersionNo(Object out_pulVersionNo, Object sEmptyString, int lWords);
	
	private native int hpSizeofADUData();
	
	private native int hpGetADUData(long ulVersionNo, String sEmptyString, Object out_pbADUData, Object in_out_lpBytes);
	
	private native int hpSetUploadingState(boolean blOk);
	
	private native int hpIsSameItem(String in_puiName, Object in_wpPoint);
	
	private native int hpGetItemIndexByKey(int ulKey);
	
	private native int hpGetGroupIndexByKey(int ulKey);
	
	private native int hpHittest(Object in_ptPoint, Object out_lpDrewIndices, Object out_ptRects, int lNum);
	
	/**
	 * Plain data record passed to and filled by the native methods.
	 */
	public static class HPAddressBookItem
	{
		public short b10GroupNum;

		/**
		 * Held as Object and cast on read: it is null until set or filled, and anything other than
		 * a short[] makes getGroupIndex throw. Nothing ties its length to b10GroupNum.
		 */
		private Object iGroupIndex; // b10GroupNum个

		/**
		 * Starts as a fresh point, so getPoint is non-null until setPoint(null).
		 */
		private Object wPoint = new HPDefine.HPWPoint();

		public HPDefine.HPWPoint getPoint()
		{
			return (HPDefine.HPWPoint) wPoint;
		}

		public void setPoint(HPDefine.HPWPoint wPoint)
		{
			// Stores the caller's object itself, so later changes to it show in the item.
			this.wPoint = wPoint;
		}

		public short[] getGroupIndex()
		{
			// Returns the stored array, not a copy; writes to it change the item.
			return (short[]) iGroupIndex;
		}

		public void setGroupIndex(short[] iGroupIndex)
		{
			this.iGroupIndex = iGroupIndex;
		}

		public String uiUserName; // Username
		public String uiName;

		public int lTypeCode;

		public boolean blModified;
		public boolean blCustom; // 是否ユーザー定義絵表

		public int ulKey;

		public short b7VoiceIndex;

		public String uiPhone;

		public String uiCustomContent;

		public String uiAddress;

	}

	public static final class HPABGroupIndex
	{
		public static final int eABGroupIndex_BeerAndSkittles = 0;

		public static final int eABGroupIndex_GasAndPark = 1;
	}
}
