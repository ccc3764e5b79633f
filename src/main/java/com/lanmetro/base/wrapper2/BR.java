/*
 * Holds one public int constant per name, numbered 0 to 178 with no gaps. The values follow the
 * case-sensitive character-code order of the names. The fields are static final ints with constant
 * initializers, so the Java compiler inlines their values into any class that reads them. A change
 * of numbering here therefore reaches a caller only when that caller is recompiled.
 */
package com.lanmetro.base.wrapper2;

/**
 * The class has no instances, methods or mutable state, only these constants.
 */
public class BR {
  /**
   * _all is the only name beginning with an underscore, which sorts before every lowercase letter,
   * so it takes 0.
   */
  public static final int _all = 0;

  public static final int action = 1;

  public static final int actionHint = 2;

  public static final int actionIconResId = 3;

  /**
   * The order is by character code and not case-insensitive: actionString (4) comes before actions
   * (5) because uppercase S sorts before lowercase s.
   */
  public static final int actionString = 4;

  public static final int actions = 5;

  public static final int allPhotoClick = 6;

  public static final int answer = 7;

  public static final int aspectRatio = 8;

  public static final int autoUploadRuleClickHandler = 9;

  public static final int autoUploadRuleString = 10;

  public static final int backgroundResId = 11;

  public static final int bannerDescription = 12;

  public static final int bannerIconResId = 13;

  public static final int bannerTitle = 14;

  public static final int biometricAuthSwitch = 15;

  public static final int btnClickHandler = 16;

  public static final int btnText = 17;

  public static final int cameraSourceClick = 18;

  /**
   * canDoLogin (19) comes before checkBoxMessage (20) because a sorts before h.
   */
  public static final int canDoLogin = 19;

  public static final int checkBoxMessage = 20;

  public static final int checked = 21;

  public static final int china = 22;

  public static final int clearCacheHandler = 23;

  public static final int clickHandler = 24;

  public static final int clickListener = 25;

  public static final int confirmMsg = 26;

  public static final int conflictPolicyClickHandler = 27;

  public static final int conflictPolicyString = 28;

  public static final int connectName = 29;

  public static final int connectionSwitchHandler = 30;

  public static final int ctrl = 31;

  public static final int currentConnectionMethod = 32;

  public static final int currentMethod = 33;

  public static final int customSourceClick = 34;

  public static final int dataTransferInBackgroundSwitch = 35;

  public static final int description = 36;

  public static final int destClickHandler = 37;

  public static final int destString = 38;

  public static final int destinationTitle = 39;

  public static final int detailDescription = 40;

  public static final int editable = 41;

  /**
   * email (42) comes before emptyIconRes (43) because a sorts before p.
   */
  public static final int email = 42;

  public static final int emptyIconRes = 43;

  public static final int emptySubTitle = 44;

  public static final int emptyTitle = 45;

  public static final int enableContinueBtn = 46;

  public static final int faceDetectionSwitch = 47;

  public static final int failMsg = 48;

  public static final int faqHtmlString = 49;

  public static final int folderStructClickHandler = 50;

  public static final int folderStructString = 51;

  /**
   * fulfillHint1 to fulfillHint3 take 52 to 54 in digit order.
   */
  public static final int fulfillHint1 = 52;

  public static final int fulfillHint2 = 53;

  public static final int fulfillHint3 = 54;

  /**
   * global (55) comes before groupTaskControlTitle (56) because l sorts before r.
   */
  public static final int global = 55;

  public static final int groupTaskControlTitle = 56;

  public static final int hasNegativeBtn = 57;

  public static final int hasNeutralBtn = 58;

  public static final int hasPositiveBtn = 59;

  public static final int hasQidAccount = 60;

  public static final int heifClickHandler = 61;

  public static final int heifModeString = 62;

  public static final int hideLoading = 63;

  public static final int hideTab = 64;

  /**
   * A name that is a prefix of another sorts first, giving iconRes 65 and iconResId 66.
   * iconRotation then takes 67 because e sorts before o.
   */
  public static final int iconRes = 65;

  public static final int iconResId = 66;

  public static final int iconRotation = 67;

  public static final int ignoreOfflineFolderFile = 68;

  public static final int index = 69;

  public static final int isChecking = 70;

  public static final int isEnable = 71;

  public static final int isInfoMode = 72;

  public static final int isSearchFinished = 73;

  /**
   * isSelect (74) and isSelected (75) are distinct values, so code reading one will not match the
   * other.
   */
  public static final int isSelect = 74;

  public static final int isSelected = 75;

  public static final int isShowEmpty = 76;

  public static final int isShowPassword = 77;

  public static final int learnMoreUrl = 78;

  public static final int listTitle = 79;

  public static final int loadingCtrl = 80;

  public static final int loginClickHandler = 81;

  public static final int loginQidClickHandler = 82;

  public static final int message = 83;

  public static final int moreOptionClickHandler = 84;

  public static final int namingRuleClickHandler = 85;

  public static final int namingRuleString = 86;

  public static final int negativeBtnText = 87;

  public static final int neutralBtnText = 88;

  public static final int nickName = 89;

  public static final int noDeviceDescription = 90;

  public static final int noDeviceHint = 91;

  public static final int passcode = 92;

  public static final int password = 93;

  public static final int phone = 94;

  public static final int positiveBtnText = 95;

  public static final int privacyUrl = 96;

  public static final int processMsg = 97;

  public static final int progress = 98;

  public static final int qidErrorMessage = 99;

  public static final int qidTitle = 100;

  public static final int questionnaireDescription = 101;

  public static final int rememberPassword = 102;

  public static final int removeSettingClickHandler = 103;

  public static final int scanQrCodeClickHandler = 104;

  public static final int scannedResult = 105;

  public static final int secureLogin = 106;

  public static final int selectAllClickHandler = 107;

  public static final int serverNameTitle = 108;

  public static final int shortName = 109;

  public static final int showBiometricSwitch = 110;

  public static final int showBottomBtn = 111;

  public static final int showBottomDivider = 112;

  public static final int showByAnotherWay = 113;

  public static final int showCheck = 114;

  public static final int showContinueBtn = 115;

  public static final int showControlBar = 116;

  public static final int showDefaultButton = 117;

  public static final int showDisclosure = 118;

  public static final int showEditServer = 119;

  public static final int showEditTabIcon = 120;

  public static final int showFileSizeIcon = 121;

  public static final int showFileTypeIcon = 122;

  public static final int showHeifSetting = 123;

  public static final int showHint = 124;

  public static final int showIcon = 125;

  public static final int showInfo = 126;

  public static final int showLoginQid = 127;

  public static final int showLoginSuccess = 128;

  public static final int showModeChangeIcon = 129;

  public static final int showModifiedDateIcon = 130;

  public static final int showNameIcon = 131;

  public static final int showNotify = 132;

  public static final int showOrDivider = 133;

  public static final int showPasswordToggle = 134;

  public static final int showRetryBtn = 135;

  public static final int showSearchResult = 136;

  /**
   * showSelect, showSelectAll, showSelectConnection and showSelectConnectionMethods take 137 to
   * 140, each name following the shorter name it extends.
   */
  public static final int showSelect = 137;

  public static final int showSelectAll = 138;

  public static final int showSelectConnection = 139;

  public static final int showSelectConnectionMethods = 140;

  public static final int showSleepBanner = 141;

  public static final int showTop = 142;

  public static final int showTopIcon = 143;

  public static final int showTransferStatusInNotification = 144;

  public static final int showTryFollowingTitle = 145;

  public static final int showUdpSearchLogin = 146;

  public static final int signOutClickHandler = 147;

  public static final int sizeTitle = 148;

  public static final int sortTitle = 149;

  public static final int sourceString = 150;

  public static final int sourceTitle = 151;

  /**
   * sowFixIssue sits between sourceTitle and startLoadingAnimate because w follows u and o
   * precedes t.
   */
  public static final int sowFixIssue = 152;

  public static final int startLoadingAnimate = 153;

  public static final int status = 154;

  public static final int statusTitle = 155;

  /**
   * Digits sort before uppercase letters, so subTitle1 and subTitle2 fall between subTitle (156)
   * and subTitleColor (159).
   */
  public static final int subTitle = 156;

  public static final int subTitle1 = 157;

  public static final int subTitle2 = 158;

  public static final int subTitleColor = 159;

  public static final int successMessage = 160;

  public static final int switchHandler = 161;

  public static final int switchText = 162;

  public static final int tag = 163;

  public static final int taskStatus = 164;

  public static final int text = 165;

  public static final int title = 166;

  public static final int transferOnlyWhenChargingSwitch = 167;

  public static final int transferRate = 168;

  public static final int uploadThumbnailForRemote = 169;

  /**
   * url (170) comes before the use names because r precedes s.
   */
  public static final int url = 170;

  /**
   * useCellularToUploadVideoSwitch comes before useCellularUploadSwitch because T precedes U, and
   * useCreateDate follows both because e precedes r.
   */
  public static final int useCellularToUploadVideoSwitch = 171;

  public static final int useCellularUploadSwitch = 172;

  public static final int useCreateDateAsModifiedDateSwitchHandler = 173;

  public static final int userInputHint = 174;

  public static final int userInputTitle = 175;

  public static final int userName = 176;

  public static final int viewModel = 177;

  /**
   * vm follows viewModel because m sorts after i, leaving it the highest value, 178, of the 179
   * constants.
   */
  public static final int vm = 178;
}
