package com.fenvitia.freighthelper;

public final class R {
  public static final class styleable {
    public static final int[] ActionBar = new int[] {
      0x7f01000a, 0x7f010040, 0x7f010042, 0x7f010043,
      0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
      0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
      0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
      0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053,
      0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
      0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
      0x7f0100a7
    };
    public static final int[] ActionBarLayout = new int[] {
      0x010100b3
    };
    public static final int[] ActionMenuItemView = new int[] {
      0x0101013f
    };
    public static final int[] ActionMenuView = new int[] {
    };
    public static final int[] ActionMode = new int[] {
      0x7f01000a, 0x7f010045, 0x7f010046, 0x7f01004a,
      0x7f01004c, 0x7f01005c
    };
    public static final int[] ActivityChooserView = new int[] {
      0x7f01005d, 0x7f01005e
    };
    public static final int[] AlertDialog = new int[] {
      0x010100f2, 0x7f01005f, 0x7f010060, 0x7f010061,
      0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065
    };
    public static final int[] AppBarLayout = new int[] {
      0x010100d4, 0x0101048f, 0x01010540, 0x7f01005a,
      0x7f010066
    };
    public static final int[] AppBarLayoutStates = new int[] {
      0x7f010067, 0x7f010068
    };
    public static final int[] AppBarLayout_Layout = new int[] {
      0x7f010069, 0x7f01006a
    };
    public static final int[] AppCompatImageView = new int[] {
      0x01010119, 0x7f01006b, 0x7f01006c, 0x7f01006d
    };
    public static final int[] AppCompatSeekBar = new int[] {
      0x01010142, 0x7f01006e, 0x7f01006f, 0x7f010070
    };
    public static final int[] AppCompatTextHelper = new int[] {
      0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
      0x01010170, 0x01010392, 0x01010393
    };
    public static final int[] AppCompatTextView = new int[] {
      0x01010034, 0x7f010071, 0x7f010072, 0x7f010073,
      0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077
    };
    public static final int[] AppCompatTheme = new int[] {
      0x01010057, 0x010100ae, 0x7f010078, 0x7f010079,
      0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
      0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
      0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085,
      0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089,
      0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d,
      0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091,
      0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095,
      0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099,
      0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d,
      0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1,
      0x7f0100a2, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5,
      0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9,
      0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad,
      0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1,
      0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5,
      0x7f0100b6, 0x7f0100b7, 0x7f0100b8, 0x7f0100b9,
      0x7f0100ba, 0x7f0100bb, 0x7f0100bc, 0x7f0100bd,
      0x7f0100be, 0x7f0100bf, 0x7f0100c0, 0x7f0100c1,
      0x7f0100c2, 0x7f0100c3, 0x7f0100c4, 0x7f0100c5,
      0x7f0100c6, 0x7f0100c7, 0x7f0100c8, 0x7f0100c9,
      0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd,
      0x7f0100ce, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1,
      0x7f0100d2, 0x7f0100d3, 0x7f0100d4, 0x7f0100d5,
      0x7f0100d6, 0x7f0100d7, 0x7f0100d8, 0x7f0100d9,
      0x7f0100da, 0x7f0100db, 0x7f0100dc, 0x7f0100dd,
      0x7f0100de, 0x7f0100df, 0x7f0100e0, 0x7f0100e1,
      0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5,
      0x7f0100e6, 0x7f0100e7, 0x7f0100e8, 0x7f0100e9,
      0x7f0100ea, 0x7f0100eb, 0x7f0100ec, 0x7f0100ed
    };
    public static final int[] BottomNavigationView = new int[] {
      0x7f01005a, 0x7f010152, 0x7f010153, 0x7f010154,
      0x7f010155
    };
    public static final int[] BottomSheetBehavior_Layout = new int[] {
      0x7f0100ee, 0x7f0100ef, 0x7f0100f0
    };
    public static final int[] ButtonBarLayout = new int[] {
      0x7f0100f1
    };
    public static final int[] CircleImageView = new int[] {
      0x7f0100f2, 0x7f0100f3
    };
    public static final int[] CirclePageIndicator = new int[] {
      0x010100c4, 0x010100d4, 0x7f010002, 0x7f01003f,
      0x7f0100f4, 0x7f0100f5, 0x7f0100f6, 0x7f0100f7,
      0x7f0100f8
    };
    public static final int[] CollapsingToolbarLayout = new int[] {
      0x7f010040, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb,
      0x7f0100fc, 0x7f0100fd, 0x7f0100fe, 0x7f0100ff,
      0x7f010100, 0x7f010101, 0x7f010102, 0x7f010103,
      0x7f010104, 0x7f010105, 0x7f010106, 0x7f010107
    };
    public static final int[] CollapsingToolbarLayout_Layout = new int[] {
      0x7f010108, 0x7f010109
    };
    public static final int[] ColorArcProgressBar = new int[] {
      0x7f01010a, 0x7f01010b, 0x7f01010c, 0x7f01010d,
      0x7f01010e, 0x7f01010f, 0x7f010110, 0x7f010111,
      0x7f010112, 0x7f010113, 0x7f010114, 0x7f010115,
      0x7f010116, 0x7f010117, 0x7f010118, 0x7f010119
    };
    public static final int[] ColorStateListItem = new int[] {
      0x010101a5, 0x0101031f, 0x7f01011a
    };
    public static final int[] CompoundButton = new int[] {
      0x01010107, 0x7f01011b, 0x7f01011c
    };
    public static final int[] ConstraintLayout_Layout = new int[] {
      0x010100c4, 0x0101011f, 0x01010120, 0x0101013f,
      0x01010140, 0x7f010000, 0x7f010001, 0x7f010003,
      0x7f010004, 0x7f010005, 0x7f01000c, 0x7f01000d,
      0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
      0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
      0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
      0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
      0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
      0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
      0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
      0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
      0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
      0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
      0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
      0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d
    };
    public static final int[] ConstraintLayout_placeholder = new int[] {
      0x7f010006, 0x7f010009
    };
    public static final int[] ConstraintSet = new int[] {
      0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
      0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
      0x010100fa, 0x0101031f, 0x01010320, 0x01010321,
      0x01010322, 0x01010323, 0x01010324, 0x01010325,
      0x01010326, 0x01010327, 0x01010328, 0x010103b5,
      0x010103b6, 0x010103fa, 0x01010440, 0x7f01000c,
      0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
      0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
      0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
      0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
      0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
      0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
      0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
      0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
      0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
      0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
      0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
      0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c
    };
    public static final int[] CoordinatorLayout = new int[] {
      0x7f01011d, 0x7f01011e
    };
    public static final int[] CoordinatorLayout_Layout = new int[] {
      0x010100b3, 0x7f01011f, 0x7f010120, 0x7f010121,
      0x7f010122, 0x7f010123, 0x7f010124
    };
    public static final int[] DesignTheme = new int[] {
      0x7f010125, 0x7f010126, 0x7f010127
    };
    public static final int[] DrawerArrowToggle = new int[] {
      0x7f010128, 0x7f010129, 0x7f01012a, 0x7f01012b,
      0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f01012f
    };
    public static final int[] FloatingActionButton = new int[] {
      0x7f01005a, 0x7f010130, 0x7f010131, 0x7f010132,
      0x7f010133, 0x7f010134, 0x7f010135, 0x7f0101db,
      0x7f0101dc
    };
    public static final int[] FloatingActionButton_Behavior_Layout = new int[] {
      0x7f010136
    };
    public static final int[] FontFamily = new int[] {
      0x7f010137, 0x7f010138, 0x7f010139, 0x7f01013a,
      0x7f01013b, 0x7f01013c
    };
    public static final int[] FontFamilyFont = new int[] {
      0x01010532, 0x01010533, 0x0101053f, 0x7f01013d,
      0x7f01013e, 0x7f01013f
    };
    public static final int[] ForegroundLinearLayout = new int[] {
      0x01010109, 0x01010200, 0x7f010140
    };
    public static final int[] LinePageIndicator = new int[] {
      0x010100d4, 0x7f010002, 0x7f01003e, 0x7f01003f,
      0x7f010041, 0x7f010141, 0x7f010142
    };
    public static final int[] LinearConstraintLayout = new int[] {
      0x010100c4
    };
    public static final int[] LinearLayoutCompat = new int[] {
      0x010100af, 0x010100c4, 0x01010126, 0x01010127,
      0x01010128, 0x7f010049, 0x7f010143, 0x7f010144,
      0x7f010145
    };
    public static final int[] LinearLayoutCompat_Layout = new int[] {
      0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };
    public static final int[] ListPopupWindow = new int[] {
      0x010102ac, 0x010102ad
    };
    public static final int[] MenuGroup = new int[] {
      0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
      0x010101df, 0x010101e0
    };
    public static final int[] MenuItem = new int[] {
      0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
      0x01010194, 0x010101de, 0x010101df, 0x010101e1,
      0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
      0x0101026f, 0x7f010146, 0x7f010147, 0x7f010148,
      0x7f010149, 0x7f01014a, 0x7f01014b, 0x7f01014c,
      0x7f01014d, 0x7f01014e, 0x7f01014f
    };
    public static final int[] MenuView = new int[] {
      0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
      0x0101012f, 0x01010130, 0x01010131, 0x7f010150,
      0x7f010151
    };
    public static final int[] NavigationView = new int[] {
      0x010100d4, 0x010100dd, 0x0101011f, 0x7f01005a,
      0x7f010152, 0x7f010153, 0x7f010154, 0x7f010155,
      0x7f010156, 0x7f010157
    };
    public static final int[] NiceSpinner = new int[] {
      0x7f010158, 0x7f010159, 0x7f01015a, 0x7f01015b,
      0x7f01015c, 0x7f01015d
    };
    public static final int[] PercentLayout_Layout = new int[] {
      0x7f01015e, 0x7f01015f, 0x7f010160, 0x7f010161,
      0x7f010162, 0x7f010163, 0x7f010164, 0x7f010165,
      0x7f010166, 0x7f010167, 0x7f010168, 0x7f010169,
      0x7f01016a, 0x7f01016b, 0x7f01016c, 0x7f01016d,
      0x7f01016e, 0x7f01016f, 0x7f010170
    };
    public static final int[] PopupWindow = new int[] {
      0x01010176, 0x010102c9, 0x7f010171
    };
    public static final int[] PopupWindowBackgroundState = new int[] {
      0x7f010172
    };
    public static final int[] RecycleListView = new int[] {
      0x7f010173, 0x7f010174
    };
    public static final int[] RecyclerView = new int[] {
      0x010100c4, 0x010100f1, 0x7f010175, 0x7f010176,
      0x7f010177, 0x7f010178, 0x7f010179, 0x7f01017a,
      0x7f01017b, 0x7f01017c, 0x7f01017d
    };
    public static final int[] ScrimInsetsFrameLayout = new int[] {
      0x7f01017e
    };
    public static final int[] ScrollingViewBehavior_Layout = new int[] {
      0x7f01017f
    };
    public static final int[] SearchView = new int[] {
      0x010100da, 0x0101011f, 0x01010220, 0x01010264,
      0x7f010180, 0x7f010181, 0x7f010182, 0x7f010183,
      0x7f010184, 0x7f010185, 0x7f010186, 0x7f010187,
      0x7f010188, 0x7f010189, 0x7f01018a, 0x7f01018b,
      0x7f01018c
    };
    public static final int[] SnackbarLayout = new int[] {
      0x0101011f, 0x7f01005a, 0x7f01018d
    };
    public static final int[] Spinner = new int[] {
      0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
      0x7f01005b
    };
    public static final int[] SwitchCompat = new int[] {
      0x01010124, 0x01010125, 0x01010142, 0x7f01018e,
      0x7f01018f, 0x7f010190, 0x7f010191, 0x7f010192,
      0x7f010193, 0x7f010194, 0x7f010195, 0x7f010196,
      0x7f010197, 0x7f010198
    };
    public static final int[] TabItem = new int[] {
      0x01010002, 0x010100f2, 0x0101014f
    };
    public static final int[] TabLayout = new int[] {
      0x7f010199, 0x7f01019a, 0x7f01019b, 0x7f01019c,
      0x7f01019d, 0x7f01019e, 0x7f01019f, 0x7f0101a0,
      0x7f0101a1, 0x7f0101a2, 0x7f0101a3, 0x7f0101a4,
      0x7f0101a5, 0x7f0101a6, 0x7f0101a7, 0x7f0101a8
    };
    public static final int[] TagFlowLayout = new int[] {
      0x7f0101a9, 0x7f0101aa
    };
    public static final int[] TextAppearance = new int[] {
      0x01010095, 0x01010096, 0x01010097, 0x01010098,
      0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
      0x01010163, 0x01010164, 0x010103ac, 0x7f010071,
      0x7f010077
    };
    public static final int[] TextInputLayout = new int[] {
      0x0101009a, 0x01010150, 0x7f0101ab, 0x7f0101ac,
      0x7f0101ad, 0x7f0101ae, 0x7f0101af, 0x7f0101b0,
      0x7f0101b1, 0x7f0101b2, 0x7f0101b3, 0x7f0101b4,
      0x7f0101b5, 0x7f0101b6, 0x7f0101b7, 0x7f0101b8
    };
    public static final int[] TitlePageIndicator = new int[] {
      0x01010095, 0x01010098, 0x010100d4, 0x7f01003e,
      0x7f0101b9, 0x7f0101ba, 0x7f0101bb, 0x7f0101bc,
      0x7f0101bd, 0x7f0101be, 0x7f0101bf, 0x7f0101c0,
      0x7f0101c1, 0x7f0101c2, 0x7f0101c3
    };
    public static final int[] Toolbar = new int[] {
      0x010100af, 0x01010140, 0x7f010040, 0x7f010044,
      0x7f010048, 0x7f010054, 0x7f010055, 0x7f010056,
      0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005b,
      0x7f0101c4, 0x7f0101c5, 0x7f0101c6, 0x7f0101c7,
      0x7f0101c8, 0x7f0101c9, 0x7f0101ca, 0x7f0101cb,
      0x7f0101cc, 0x7f0101cd, 0x7f0101ce, 0x7f0101cf,
      0x7f0101d0, 0x7f0101d1, 0x7f0101d2, 0x7f0101d3,
      0x7f0101d4
    };
    public static final int[] UnderlinePageIndicator = new int[] {
      0x010100d4, 0x7f01003e, 0x7f0101d5, 0x7f0101d6,
      0x7f0101d7
    };
    public static final int[] View = new int[] {
      0x01010000, 0x010100da, 0x7f0101d8, 0x7f0101d9,
      0x7f0101da
    };
    public static final int[] ViewBackgroundHelper = new int[] {
      0x010100d4, 0x7f0101db, 0x7f0101dc
    };
    public static final int[] ViewPagerIndicator = new int[] {
      0x7f0101dd, 0x7f0101de, 0x7f0101df, 0x7f0101e0,
      0x7f0101e1, 0x7f0101e2
    };
    public static final int[] ViewStubCompat = new int[] {
      0x010100d0, 0x010100f2, 0x010100f3
    };
    public static final int[] ViewfinderView = new int[] {
      0x7f0101e3, 0x7f0101e4, 0x7f0101e5
    };
    public static final int[] pickerview = new int[] {
      0x7f0101e6, 0x7f0101e7, 0x7f0101e8, 0x7f0101e9,
      0x7f0101ea, 0x7f0101eb
    };
    public static final int[] recycler_swipe_SwipeMenuLayout = new int[] {
      0x7f0101ec, 0x7f0101ed, 0x7f0101ee
    };
  };
}
