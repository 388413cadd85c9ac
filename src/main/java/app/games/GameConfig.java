/*
 * Holds one process-wide set of game settings and hands its fields out through read-only getters.
 * A private constructor builds the singleton when the class is initialized and fills settings from
 * createGame(7), which yields a WheelOfLuckGameConfig; the class has no setter for it, so every
 * getter that reads settings reads that object. Most getters return one ViewProperties field
 * unchanged, and many read the same field under different names, so one value in a config answers
 * several questions at once. A few results also depend on AppConfig (compact mode, the title
 * switch). The Android Context is stored separately through setContext and has to be set before
 * getPreferencesPrefix is called.
 */
package app.games;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.LocaleLabels;
import app.game.fragment.StringIds;
import app.games2.AnagramGameConfig;
import app.games2.BlockBlastGameConfig;
import app.games2.BoxToppleGameConfig;
import app.games2.ColorRingsGameConfig;
import app.games2.CrosswordsGameConfig;
import app.games2.DictionaryGameConfig;
import app.games2.EightQueensConfig;
import app.games2.FifteenPuzzleConfig;
import app.games2.FlagsQuizConfig;
import app.games2.HangmanConfig;
import app.games2.IconsQuizConfig;
import app.games2.JigsawPuzzleAnimalsConfig;
import app.games2.JigsawPuzzleCitiesConfig;
import app.games2.JigsawPuzzleFlowersConfig;
import app.games2.JigsawPuzzleLandscapesConfig;
import app.games2.KakuroConfig;
import app.games2.MathGameConfig;
import app.games2.MemoryGameConfig;
import app.games2.Minesweeper3DConfig;
import app.games2.PegSolitaireConfig;
import app.games2.PiggyJumpConfig;
import app.games2.PipeFlowConfig;
import app.games2.RockPaperScissorsConfig;
import app.games2.SudokuConfig;
import app.games2.TanksConfig;
import app.games2.TicTacToeConfig;
import app.games2.TrafficGameConfig;
import app.games2.WheelOfLuckGameConfig;
import app.games2.WordSearch1GameConfig;
import app.games2.WordSearch2GameConfig;
import app.games2.WordSearch3GameConfig;
import app.games2.WordSearchSnakeConfig;
import app.games2.WordsConfig;
import app.games2.WorldExplorerConfig;
import ui.AppConfig;

public class GameConfig
{
  /**
   * Built eagerly while the class initializes, so the constructor and createGame(7) run at that
   * moment; the field is private and nothing in this class reassigns it, so getInstance always
   * returns this one object.
   */
  private static volatile GameConfig instance = new GameConfig();
  /**
   * The active configuration, assigned once in the constructor and read by nearly every getter
   * below; with no setter it stays the same object for the life of the instance.
   */
  private ViewProperties settings;
  /**
   * Null until setContext runs; getContext and getPreferencesPrefix are the only readers.
   */
  private Context context;
  private GameConfig()
  {
    this.settings = null;
    this.context = null;
    // createGame(7) hits a listed case, so settings is non-null once construction ends; choosing
    // an id that has no case would leave it null and make every field getter throw
    // NullPointerException.
    this.settings = GameConfig.createGame(7);
  }
  // Returns the configuration of the game with the given id, or null for an unknown id.
  public static ViewProperties createGame(int id)
  {
    // Builds a new object on every call, so a caller never shares state with the singleton's
    // settings or with another caller. Ids 1 to 23, 25 to 27, 29, 30, 34, 36 and 38 to 41 have
    // cases, the same set that has names in GameIds.nameFromId; for example 27 gives
    // PipeFlowConfig here and "ColorPipes1" there.
    switch (id)
    {
      case 1:
        return new CrosswordsGameConfig();
      case 2:
        return new WordSearch1GameConfig();
      case 3:
        return new HangmanConfig();
      case 4:
        return new TicTacToeConfig();
      case 5:
        return new DictionaryGameConfig();
      case 6:
        return new WordSearch2GameConfig();
      case 7:
        return new WheelOfLuckGameConfig();
      case 8:
        return new MemoryGameConfig();
      case 9:
        return new FifteenPuzzleConfig();
      case 10:
        return new WordSearch3GameConfig();
      case 11:
        return new JigsawPuzzleAnimalsConfig();
      case 12:
        return new JigsawPuzzleCitiesConfig();
      case 13:
        return new JigsawPuzzleFlowersConfig();
      case 14:
        return new JigsawPuzzleLandscapesConfig();
      case 15:
        return new MathGameConfig();
      case 16:
        return new IconsQuizConfig();
      case 17:
        return new SudokuConfig();
      case 18:
        return new WordsConfig();
      case 19:
        return new BoxToppleGameConfig();
      case 20:
        return new Minesweeper3DConfig();
      case 21:
        return new PiggyJumpConfig();
      case 22:
        return new WorldExplorerConfig();
      case 23:
        return new AnagramGameConfig();
      case 25:
        return new EightQueensConfig();
      case 26:
        return new FlagsQuizConfig();
      case 27:
        return new PipeFlowConfig();
      case 29:
        return new RockPaperScissorsConfig();
      case 30:
        return new PegSolitaireConfig();
      case 34:
        return new KakuroConfig();
      case 36:
        return new TrafficGameConfig();
      case 38:
        return new WordSearchSnakeConfig();
      case 39:
        return new TanksConfig();
      case 40:
        return new ColorRingsGameConfig();
      case 41:
        return new BlockBlastGameConfig();
      // Ids with no case, such as 0, 24, 28, 31 to 33, 35, 37, any negative value or anything
      // above 41, return null, so callers must check the result. GameIds.idFromName returns 0 for
      // a name it does not recognize, and passing that 0 here lands in this branch.
      default:
        return null;
    }
  }
  /**
   * Returns the shared object; nothing here creates a second one, so the context and settings seen
   * through it are the same for every caller.
   */
  public static GameConfig getInstance()
  {
    return instance;
  }
  public int getBottomEdge()
  {
    return this.settings.bottomEdge;
  }
  public String getHintColor()
  {
    return this.settings.hintColor;
  }
  public int getHeaderHeight()
  {
    return this.settings.headerHeight;
  }
  public boolean isExpandableItem()
  {
    return this.settings.expandableItem;
  }
  // The title is shown only when both the game and the app allow it.
  public boolean shouldShowTitle()
  {
    return this.settings.showTitle && AppConfig.titleEnabled;
  }
  public int getLeftEdge()
  {
    return this.settings.leftEdge;
  }
  public String getTextColor()
  {
    return this.settings.textColor;
  }
  public int getBottomPadding()
  {
    return this.settings.bottomPadding;
  }
  public boolean isEmptyState()
  {
    return this.settings.emptyState;
  }
  public boolean isShowDivider()
  {
    return this.settings.showDivider;
  }
  public int getItemWidth()
  {
    return this.settings.itemWidth;
  }
  public String getBackgroundColor()
  {
    return this.settings.backgroundColor;
  }
  public int getCaptionSize()
  {
    return this.settings.captionSize;
  }
  public boolean isRefreshing()
  {
    return this.settings.refreshing;
  }
  /**
   * Linear scan of marginArray for an exact match: with {3, 7}, a value of 7 returns true on the
   * second element and 5 returns false after both are checked. An empty array returns false
   * without comparing anything. The array is read on each pass and must not be null, or length
   * throws.
   */
  public boolean containsMargin(int value)
  {
    int i = 0;
    while (true)
    {
      int[] offsets = this.settings.marginArray;
      if (i >= offsets.length)
      {
        return false;
      }
      if (offsets[i] == value)
      {
        return true;
      }
      i += 1;
    }
  }
  public int getOffsetX()
  {
    return this.settings.offsetX;
  }
  public int[] getGridSizes()
  {
    return this.settings.gridSizes;
  }
  public int getDefaultWidth()
  {
    return this.settings.defaultWidth;
  }
  public boolean isFullScreen()
  {
    return this.settings.fullScreen;
  }
  public boolean isClickable()
  {
    return this.settings.clickable;
  }
  public int getAlphaLevel()
  {
    return this.settings.alphaLevel;
  }
  public String getHint()
  {
    return this.settings.hint;
  }
  public int getSubtitleSize()
  {
    return this.settings.subtitleSize;
  }
  public boolean isReorderable()
  {
    return this.settings.reorderable;
  }
  public boolean isUnderline()
  {
    return this.settings.underline;
  }
  public int getIndexPosition()
  {
    return this.settings.indexPosition;
  }
  public int[] getBreakpoints()
  {
    return this.settings.breakpoints;
  }
  public int getTitleSize()
  {
    return this.settings.titleSize;
  }
  public boolean isDirty()
  {
    return this.settings.dirty;
  }
  public boolean isAutoSize()
  {
    return this.settings.autoSize;
  }
  public int getRowCount()
  {
    return this.settings.rowCount;
  }
  public int getMinSpacing()
  {
    return this.settings.minSpacing;
  }
  public int getFooterHeight()
  {
    return this.settings.footerHeight;
  }
  public boolean isDismissable()
  {
    return this.settings.dismissable;
  }
  /**
   * Stores the reference without any check; a later call replaces it, and getPreferencesPrefix
   * uses whichever Context was stored last.
   */
  public void setContext(Context context)
  {
    this.context = context;
  }
  public int getScaleX()
  {
    return this.settings.scaleX;
  }
  public int getOverlayColor()
  {
    return this.settings.overlayColor;
  }
  public int getHeightMode()
  {
    return this.settings.heightMode;
  }
  public boolean isInteractive()
  {
    return this.settings.interactive;
  }
  public boolean isHovered()
  {
    return this.settings.hovered;
  }
  public int getRadius()
  {
    return this.settings.radius;
  }
  public int getInactiveColor()
  {
    return this.settings.inactiveColor;
  }
  public int getFontSize()
  {
    return this.settings.fontSize;
  }
  public boolean isSoundEnabled()
  {
    return this.settings.soundEnabled;
  }
  public boolean isFlipped()
  {
    return this.settings.flipped;
  }
  public int getScrollX()
  {
    return this.settings.scrollX;
  }
  public int getTintColor()
  {
    return this.settings.tintColor;
  }
  public int getWidthMode()
  {
    return this.settings.widthMode;
  }
  public boolean isRequired()
  {
    return this.settings.required;
  }
  public boolean isDragging()
  {
    return this.settings.dragging;
  }
  public int getColumnCount()
  {
    return this.settings.columnCount;
  }
  public int getStrokeSize()
  {
    return this.settings.strokeSize;
  }
  public String getPlaceholder()
  {
    return this.settings.placeholder;
  }
  public boolean isVibrateEnabled()
  {
    return this.settings.vibrateEnabled;
  }
  public boolean isMirrored()
  {
    return this.settings.mirrored;
  }
  public int getRotationDegrees()
  {
    return this.settings.rotationDegrees;
  }
  public int getShadowOffset()
  {
    return this.settings.shadowOffset;
  }
  public int getDisplayMode()
  {
    return this.settings.displayMode;
  }
  public boolean isReadOnly()
  {
    return this.settings.readOnly;
  }
  public boolean isPressed()
  {
    return this.settings.pressed;
  }
  public int getElevation()
  {
    return this.settings.elevation;
  }
  public int getRippleColor()
  {
    return this.settings.rippleColor;
  }
  public int getMaxHeight()
  {
    return this.settings.maxHeight;
  }
  public boolean isLocked()
  {
    return this.settings.locked;
  }
  public boolean isRotatable()
  {
    return this.settings.rotatable;
  }
  public int getFocusedIndex()
  {
    return this.settings.focusedIndex;
  }
  public int getShadowRadius()
  {
    return this.settings.shadowRadius;
  }
  public int getMaxWidth()
  {
    return this.settings.maxWidth;
  }
  public boolean isSwipeable()
  {
    return this.settings.swipeable;
  }
  public boolean isCollapsed()
  {
    return this.settings.collapsed;
  }
  public int getItemHeight()
  {
    return this.settings.itemHeight;
  }
  public int getMaxLengthLimit()
  {
    return this.settings.maxLengthLimit;
  }
  public int getTouchSlop()
  {
    return this.settings.touchSlop;
  }
  public boolean isMuted()
  {
    return this.settings.muted;
  }
  public boolean isResizable()
  {
    return this.settings.resizable;
  }
  public int getOffsetY()
  {
    return this.settings.offsetY;
  }
  public int getMaxSpacing()
  {
    return this.settings.maxSpacing;
  }
  public String getErrorMessage()
  {
    return this.settings.errorMessage;
  }
  public boolean isShowOnIdle()
  {
    return this.settings.showOnIdle;
  }
  public boolean isStretched()
  {
    return this.settings.stretched;
  }
  public int getZIndex()
  {
    return this.settings.zIndex;
  }
  public int getWordSpacing()
  {
    return this.settings.wordSpacing;
  }
  public int getMinHeight()
  {
    return this.settings.minHeight;
  }
  public boolean isAutoPlay()
  {
    return this.settings.autoPlay;
  }
  public boolean isRounded()
  {
    return this.settings.paused;
  }
  public int getSelectedIndex()
  {
    return this.settings.selectedIndex;
  }
  public int getActiveColor()
  {
    return this.settings.activeColor;
  }
  public int getMinWidth()
  {
    return this.settings.minWidth;
  }
  public boolean isLoop()
  {
    return this.settings.loop;
  }
  public boolean isEllipsized()
  {
    return this.settings.ellipsized;
  }
  public int getSpanCount()
  {
    return this.settings.spanCount;
  }
  public int getTrackColor()
  {
    return this.settings.trackColor;
  }
  public String[] getItemNames()
  {
    return this.settings.itemNames;
  }
  public boolean isFocusable()
  {
    return this.settings.focusable;
  }
  public boolean isWrapped()
  {
    return this.settings.wrapped;
  }
  public int getScaleY()
  {
    return this.settings.scaleY;
  }
  public int getDisabledColor()
  {
    return this.settings.disabledColor;
  }
  public String[] getItemValues()
  {
    return this.settings.itemValues;
  }
  public boolean isShowOnError()
  {
    return this.settings.showOnError;
  }
  public boolean isAnimated()
  {
    return this.settings.animated;
  }
  public int getStrokeWidth()
  {
    return this.settings.strokeWidth;
  }
  public int getPressedColor()
  {
    return this.settings.pressedColor;
  }
  public int getPaddingTop()
  {
    return this.settings.paddingTop;
  }
  public boolean isAllowRotate()
  {
    return this.settings.allowRotate;
  }
  public boolean isScrollable()
  {
    return this.settings.scrollable;
  }
  public int getScrollY()
  {
    return this.settings.scrollY;
  }
  public int getThumbColor()
  {
    return this.settings.thumbColor;
  }
  /**
   * Returns false whatever the configuration holds; settings is not read at all.
   */
  public boolean isOptionalFeatureOn()
  {
    return false;
  }
  public boolean isShowOnStart()
  {
    return this.settings.showOnStart;
  }
  public int getAnimationDuration()
  {
    return this.settings.animationDuration;
  }
  public int getSelectedColor()
  {
    return this.settings.selectedColor;
  }
  public boolean isShowOnEnd()
  {
    return this.settings.showOnEnd;
  }
  public boolean isKeepScreenOn()
  {
    return this.settings.keepScreenOn;
  }
  public int getSizeUnit()
  {
    return this.settings.sizeUnit;
  }
  public int getFocusedColor()
  {
    return this.settings.focusedColor;
  }
  public boolean isItalic()
  {
    return this.settings.italic;
  }
  public boolean isDebugMode()
  {
    return this.settings.debugMode;
  }
  // Index 9 selects the vertical start value, any other index the horizontal one.
  public int getSettingByIndex(int index)
  {
    // For example getSettingByIndex(9) returns startY, while 0, 8, 10 or a negative index all
    // return startX; getKeyboardLayout passes its argument straight through to here.
    switch (index)
    {
      case 9:
        return this.settings.startY;
    }
    return this.settings.startX;
  }
  public int getMinTouchSize()
  {
    return this.settings.minTouchSize;
  }
  public boolean isBold()
  {
    return this.settings.bold;
  }
  public boolean isMatchParent()
  {
    return this.settings.matchParent;
  }
  public int getOrder()
  {
    return this.settings.order;
  }
  public int getProgressColor()
  {
    return this.settings.progressColor;
  }
  public boolean isTransparent()
  {
    return this.settings.transparent;
  }
  public boolean hasProgress()
  {
    return this.settings.hasProgress;
  }
  public int getWeightValue()
  {
    return this.settings.weightValue;
  }
  public int getBadgeColor()
  {
    return this.settings.badgeColor;
  }
  public boolean isPreloaded()
  {
    return this.settings.preloaded;
  }
  public boolean hasDivider()
  {
    return this.settings.hasDivider;
  }
  public int getRepeatCount()
  {
    return this.settings.repeatCount;
  }
  public int getHighlightColor()
  {
    return this.settings.highlightColor;
  }
  public boolean isCached()
  {
    return this.settings.cached;
  }
  public boolean hasAction()
  {
    return this.settings.hasAction;
  }
  public String getIconPath()
  {
    return this.settings.iconPath;
  }
  public int getPriority()
  {
    return this.settings.priority;
  }
  public int getDividerColor()
  {
    return this.settings.dividerColor;
  }
  public boolean isVisibleOnLoad()
  {
    return this.settings.visibleOnLoad;
  }
  public boolean hasSubtitle()
  {
    return this.settings.hasSubtitle;
  }
  public String getIconUrl()
  {
    return this.settings.iconUrl;
  }
  public int getDelayMs()
  {
    return this.settings.delayMs;
  }
  public int getHoverColor()
  {
    return this.settings.hoverColor;
  }
  public boolean isRetained()
  {
    return this.settings.retained;
  }
  public boolean hasIcon()
  {
    return this.settings.hasIcon;
  }
  public String getImageUrl()
  {
    return this.settings.imageUrl;
  }
  public int getDurationMs()
  {
    return this.settings.durationMs;
  }
  public int getMinIconSize()
  {
    return this.settings.minIconSize;
  }
  public boolean isSliding()
  {
    return this.settings.sliding;
  }
  public boolean hasCloseButton()
  {
    return this.settings.hasCloseButton;
  }
  public int getMaxLines()
  {
    return this.settings.maxLines;
  }
  public int getEndY()
  {
    return this.settings.endY;
  }
  // In compact mode a fixed value replaces the game's own one.
  public int getTextSize()
  {
    return AppConfig.isCompactMode() ? StringIds.compactTextSize : this.settings.textSize;
  }
  public boolean isExpanded()
  {
    return this.settings.expanded;
  }
  public boolean hasTitle()
  {
    return this.settings.hasTitle;
  }
  // In compact mode no margins are used.
  public int[] getMargins()
  {
    if (AppConfig.isCompactMode())
    {
      // In compact mode a new zero-length array is made on every call, so callers can loop over
      // the result without a length check.
      return new int[0];
    }
    // The config's own array is returned, not a copy, so a caller that writes into it changes what
    // every later call sees; getAdPositions goes through this method and gets the same result.
    return this.settings.margins;
  }
  public int getMaxTextSize()
  {
    return this.settings.maxTextSize;
  }
  public int getEndX()
  {
    return this.settings.endX;
  }
  public boolean isShadowed()
  {
    return this.settings.shadowed;
  }
  public boolean isFocusEnabled()
  {
    return this.settings.enableFocus;
  }
  public String getFontFamily()
  {
    return this.settings.fontFamily;
  }
  public String getAlignment()
  {
    return this.settings.alignment;
  }
  public int getMinTextSize()
  {
    return this.settings.minTextSize;
  }
  public boolean isPulsing()
  {
    return this.settings.pulsing;
  }
  public boolean hasHeader()
  {
    return this.settings.hasHeader;
  }
  /**
   * Replaces the list's contents: it is cleared first, so entries from a former call never remain,
   * and an empty marginArray leaves it empty.
   */
  public void loadEntries(ArrayList<LocaleLabels> entryList)
  {
    // Clearing comes before anything else, so entryList must not be null; if marginArray later
    // throws, the list has already been emptied.
    entryList.clear();
    int i = 0;
    while (true)
    {
      // Reads the same marginArray that containsMargin scans; with {2, 5} the list ends up holding
      // an entry built from 2 followed by one built from 5.
      int[] opts = this.settings.marginArray;
      if (i >= opts.length)
      {
        break;
      }
      // One LocaleLabels per marginArray value, kept in array order; duplicate values give
      // duplicate entries.
      entryList.add(new LocaleLabels(opts[i]));
      i += 1;
    }
  }
  public int getElevationLevel()
  {
    return this.settings.elevationLevel;
  }
  public int getIconTint()
  {
    return this.settings.iconTint;
  }
  public boolean isGlowing()
  {
    return this.settings.glowing;
  }
  public boolean hasFooter()
  {
    return this.settings.hasFooter;
  }
  public Context getContext()
  {
    return this.context;
  }
  public int getFrameIndex()
  {
    return this.settings.frameIndex;
  }
  public int getLetterSpacing()
  {
    return this.settings.letterSpacing;
  }
  public boolean isOutlined()
  {
    return this.settings.outlined;
  }
  public boolean hasElevation()
  {
    return this.settings.hasElevation;
  }
  public int getBlurRadius()
  {
    return this.settings.blurRadius;
  }
  public int getFrameCount()
  {
    return this.settings.frameCount;
  }
  public int getMaxTouchSize()
  {
    return this.settings.maxTouchSize;
  }
  public boolean isShaking()
  {
    return this.settings.shaking;
  }
  public boolean isScrollEnabled()
  {
    return this.settings.enableScroll;
  }
  public int getShadowLevel()
  {
    return this.settings.shadowLevel;
  }
  public int getEasingStyle()
  {
    return this.settings.easingStyle;
  }
  public int getLineSpacing()
  {
    return this.settings.lineSpacing;
  }
  public boolean isFading()
  {
    return this.settings.fading;
  }
  public boolean hasGradient()
  {
    return this.settings.hasGradient;
  }
  public int getPulseCount()
  {
    return this.settings.pulseCount;
  }
  public int getDurationStyle()
  {
    return this.settings.durationStyle;
  }
  public int getButtonStyle()
  {
    return this.settings.buttonStyle;
  }
  public boolean isFilterable()
  {
    return this.settings.filterable;
  }
  public boolean hasRipple()
  {
    return this.settings.hasRipple;
  }
  public int getShakeCount()
  {
    return this.settings.shakeCount;
  }
  public int getMarginStart()
  {
    return this.settings.marginStart;
  }
  public int getColumnSpacing()
  {
    return this.settings.columnSpacing;
  }
  public boolean isPersistent()
  {
    return this.settings.persistent;
  }
  public boolean hasPlaceholder()
  {
    return this.settings.hasPlaceholder;
  }
  public int getFadeSteps()
  {
    return this.settings.fadeSteps;
  }
  public int getMarginEnd()
  {
    return this.settings.marginEnd;
  }
  public int getRightMargin()
  {
    return this.settings.rightMargin;
  }
  public boolean isDraggable()
  {
    return this.settings.draggable;
  }
  public boolean hasCorners()
  {
    return this.settings.hasCorners;
  }
  public int getSlideSteps()
  {
    return this.settings.slideSteps;
  }
  public int getMarginTop()
  {
    return this.settings.marginTop;
  }
  public int getCellMargin()
  {
    return this.settings.cellMargin;
  }
  public boolean isSaving()
  {
    return this.settings.saving;
  }
  public boolean isClickEnabled()
  {
    return this.settings.enableClick;
  }
  public int getSpreadRadius()
  {
    return this.settings.spreadRadius;
  }
  /**
   * Reads description, the same field getNotificationLabel returns, so the two always agree.
   */
  public String getFacebookPageName()
  {
    return this.settings.description;
  }
  public int getCellPadding()
  {
    return this.settings.cellPadding;
  }
  public boolean isDroppable()
  {
    return this.settings.droppable;
  }
  /**
   * Like isOptionalFeatureOn, a constant false that ignores settings.
   */
  public boolean isReservedFeatureOn()
  {
    return false;
  }
  public int getDropOffsetX()
  {
    return this.settings.dropOffsetX;
  }
  public boolean isAllowDismiss()
  {
    return this.settings.allowDismiss;
  }
  public int getCellWidth()
  {
    return this.settings.cellWidth;
  }
  public boolean isEditable()
  {
    return this.settings.editable;
  }
  public boolean isFillViewport()
  {
    return this.settings.fillViewport;
  }
  public int getDropOffsetY()
  {
    return this.settings.dropOffsetY;
  }
  public int getTransitionStyle()
  {
    return this.settings.transitionStyle;
  }
  public int getRowSpacing()
  {
    return this.settings.rowSpacing;
  }
  public boolean isMultiline()
  {
    return this.settings.multiline;
  }
  public boolean isTouchEnabled()
  {
    return this.settings.enableTouch;
  }
  public int getGlowRadius()
  {
    return this.settings.glowRadius;
  }
  public int getAnchorOffset()
  {
    return this.settings.anchorOffset;
  }
  public int getCellHeight()
  {
    return this.settings.cellHeight;
  }
  public boolean isSortable()
  {
    return this.settings.sortable;
  }
  public boolean hasOverlay()
  {
    return this.settings.hasOverlay;
  }
  public int getDashLength()
  {
    return this.settings.dashLength;
  }
  public int getAnchor()
  {
    return this.settings.anchor;
  }
  public int getCardStyle()
  {
    return this.settings.cardStyle;
  }
  public boolean isLoading()
  {
    return this.settings.loading;
  }
  public boolean hasBadge()
  {
    return this.settings.hasBadge;
  }
  public int getInnerPadding()
  {
    return this.settings.innerPadding;
  }
  public String getText()
  {
    return this.settings.text;
  }
  public int getGravityMode()
  {
    return this.settings.gravityMode;
  }
  public boolean isModified()
  {
    return this.settings.modified;
  }
  public boolean hasBorder()
  {
    return this.settings.hasBorder;
  }
  public int getCornerRadius()
  {
    return this.settings.cornerRadius;
  }
  public int getDefaultStyle()
  {
    return this.settings.defaultStyle;
  }
  public int getLeftMargin()
  {
    return this.settings.leftMargin;
  }
  public boolean isSearchable()
  {
    return this.settings.searchable;
  }
  public boolean hasShadow()
  {
    return this.settings.hasShadow;
  }
  public int getGapLength()
  {
    return this.settings.gapLength;
  }
  public String getLinkColor()
  {
    return this.settings.linkColor;
  }
  public int getTopPadding()
  {
    return this.settings.topPadding;
  }
  public boolean isSelectable()
  {
    return this.settings.selectable;
  }
  public boolean isShowBorder()
  {
    return this.settings.showBorder;
  }
  public int getOuterPadding()
  {
    return this.settings.outerPadding;
  }
  public String getShadowColor()
  {
    return this.settings.shadowColor;
  }
  public int getIconSize()
  {
    return this.settings.iconSize;
  }
  public boolean isErrorState()
  {
    return this.settings.errorState;
  }
  public boolean isShowIcon()
  {
    return this.settings.showIcon;
  }
  public int getRightEdge()
  {
    return this.settings.rightEdge;
  }
  public String getBorderColor()
  {
    return this.settings.borderColor;
  }
  public int getSidePadding()
  {
    return this.settings.sidePadding;
  }
  public boolean isLandscape()
  {
    return this.settings.landscape;
  }
  public boolean isShowShadow()
  {
    return this.settings.showShadow;
  }
  /**
   * getAppPackageName, getGamePackageName, getSignedPackageName and getText all read the one text
   * field, so a config's text value answers all four.
   */
  public String getAppPackageName()
  {
    return this.settings.text;
  }
  public String getGamePackageName()
  {
    return this.settings.text;
  }
  public String getSignedPackageName()
  {
    return this.settings.text;
  }
  // The Settings screen writes the default preferences, named after the installed package.
  public String getPreferencesPrefix()
  {
    // setContext must have been called with a non-null Context first; before that, context is null
    // and this call throws NullPointerException.
    return this.context.getPackageName();
  }
  /**
   * Returns the same hint field that getHint returns.
   */
  public String getBillingPublicKey()
  {
    return this.settings.hint;
  }
  /**
   * Same description field as getFacebookPageName.
   */
  public String getNotificationLabel()
  {
    return this.settings.description;
  }
  /**
   * getGameType, getGameCode, getGameMode, getGameId and getTier all return gameType, so the five
   * never differ from one another.
   */
  public int getGameType()
  {
    return this.settings.gameType;
  }
  public int getGameCode()
  {
    return this.settings.gameType;
  }
  public int getGameMode()
  {
    return this.settings.gameType;
  }
  public int getGameId()
  {
    return this.settings.gameType;
  }
  public int getTier()
  {
    return this.settings.gameType;
  }
  /**
   * Reads clickable, the field isClickable also returns, so the two switch together.
   */
  public boolean checksInstalledPackages()
  {
    return this.settings.clickable;
  }
  /**
   * Reads bold, the same field isBold returns.
   */
  public boolean isInterstitialOnStart()
  {
    return this.settings.bold;
  }
  /**
   * Reads italic, the same field isItalic returns.
   */
  public boolean isBannerEnabled()
  {
    return this.settings.italic;
  }
  /**
   * Delegates to getMargins, so in compact mode it also yields an empty array and otherwise the
   * config's margins array itself.
   */
  public int[] getAdPositions()
  {
    return getMargins();
  }
  /**
   * Reads fontFamily, the same field getFontFamily returns.
   */
  public String getPurchaseKey()
  {
    return this.settings.fontFamily;
  }
  /**
   * Reads underline, the same field isUnderline returns.
   */
  public boolean isIronSourceEnabled()
  {
    return this.settings.underline;
  }
  /**
   * getSkuAll, getProductId, getDefaultLabel and getPromoProduct all return shadowColor, as
   * getShadowColor does, so all five give one string.
   */
  public String getSkuAll()
  {
    return this.settings.shadowColor;
  }
  public String getProductId()
  {
    return this.settings.shadowColor;
  }
  public String getDefaultLabel()
  {
    return this.settings.shadowColor;
  }
  public String getPromoProduct()
  {
    return this.settings.shadowColor;
  }
  /**
   * getSkuEasy, getEasyLabel, getEasyUnlockId and getSettingS return borderColor, the same field
   * as getBorderColor.
   */
  public String getSkuEasy()
  {
    return this.settings.borderColor;
  }
  public String getEasyLabel()
  {
    return this.settings.borderColor;
  }
  public String getEasyUnlockId()
  {
    return this.settings.borderColor;
  }
  public String getSettingS()
  {
    return this.settings.borderColor;
  }
  /**
   * getSkuMedium, getMediumLabel and getSettingT return backgroundColor, as getBackgroundColor
   * does.
   */
  public String getSkuMedium()
  {
    return this.settings.backgroundColor;
  }
  public String getMediumLabel()
  {
    return this.settings.backgroundColor;
  }
  public String getSettingT()
  {
    return this.settings.backgroundColor;
  }
  /**
   * getSkuHard, getHardLabel and getSettingU return textColor, as getTextColor does.
   */
  public String getSkuHard()
  {
    return this.settings.textColor;
  }
  public String getHardLabel()
  {
    return this.settings.textColor;
  }
  public String getSettingU()
  {
    return this.settings.textColor;
  }
  /**
   * getSkuEnglish, getEnglishLabel and getSettingV return hintColor, as getHintColor does.
   */
  public String getSkuEnglish()
  {
    return this.settings.hintColor;
  }
  public String getEnglishLabel()
  {
    return this.settings.hintColor;
  }
  public String getSettingV()
  {
    return this.settings.hintColor;
  }
  /**
   * Reads linkColor, the same field getLinkColor returns.
   */
  public String getSkuAds()
  {
    return this.settings.linkColor;
  }
  /**
   * getSettingX and getBuyTitle both return defaultStyle, as getDefaultStyle does.
   */
  public int getSettingX()
  {
    return this.settings.defaultStyle;
  }
  public int getBuyTitle()
  {
    return this.settings.defaultStyle;
  }
  /**
   * hasLeaderboards and isLeaderboardsButtonEnabled both read autoSize, as isAutoSize does, so a
   * config cannot set them apart.
   */
  public boolean hasLeaderboards()
  {
    return this.settings.autoSize;
  }
  public boolean isLeaderboardsButtonEnabled()
  {
    return this.settings.autoSize;
  }
  /**
   * Reads debugMode, the same field isDebugMode returns.
   */
  public boolean hasSettings()
  {
    return this.settings.debugMode;
  }
  /**
   * getSettingB2 and getSettingC return marginEnd and marginTop, the fields getMarginEnd and
   * getMarginTop also return.
   */
  public int getSettingB2()
  {
    return this.settings.marginEnd;
  }
  public int getSettingC()
  {
    return this.settings.marginTop;
  }
  public boolean isToolbarSubtitleEnabled()
  {
    return this.settings.focusable;
  }
  public boolean usesContentHeight()
  {
    return this.settings.scrollable;
  }
  public boolean isSettingF()
  {
    return this.settings.expanded;
  }
  /**
   * The eight card getters read collapsed, pressed, hovered, dragging, resizable, rotatable,
   * flipped and mirrored in declaration order; each of those fields is also returned by its own
   * is-getter above.
   */
  public boolean isCardToPacks()
  {
    return this.settings.collapsed;
  }
  public boolean isCardToLevels()
  {
    return this.settings.pressed;
  }
  public boolean isCardToGame()
  {
    return this.settings.hovered;
  }
  public boolean isCardToImages()
  {
    return this.settings.dragging;
  }
  public boolean isCardToPacksAlt()
  {
    return this.settings.resizable;
  }
  public boolean isCardToLevelsAlt()
  {
    return this.settings.rotatable;
  }
  public boolean isCardToGameAlt()
  {
    return this.settings.flipped;
  }
  public boolean isCardToImagesAlt()
  {
    return this.settings.mirrored;
  }
  public boolean isSettingO()
  {
    return this.settings.stretched;
  }
  public boolean isSettingP2()
  {
    return this.settings.wrapped;
  }
  public boolean isSettingQ()
  {
    return this.settings.ellipsized;
  }
  public boolean isSettingR()
  {
    return this.settings.muted;
  }
  public boolean isSettingS()
  {
    return this.settings.animated;
  }
  public boolean isSettingT()
  {
    return this.settings.transparent;
  }
  public boolean isSettingU()
  {
    return this.settings.visibleOnLoad;
  }
  public boolean isSettingV()
  {
    return this.settings.cached;
  }
  public boolean isSettingW()
  {
    return this.settings.preloaded;
  }
  public boolean isSettingX()
  {
    return this.settings.retained;
  }
  public boolean isSettingY2()
  {
    return this.settings.shadowed;
  }
  public boolean isSettingZ2()
  {
    return this.settings.outlined;
  }
  public boolean isSettingA0()
  {
    return this.settings.glowing;
  }
  public boolean isSettingB0()
  {
    return this.settings.pulsing;
  }
  public boolean isSettingC0()
  {
    return this.settings.shaking;
  }
  /**
   * Reads fading, the same field isFading returns.
   */
  public boolean isSizePickerShown()
  {
    return this.settings.fading;
  }
  public boolean isSettingE0()
  {
    return this.settings.sliding;
  }
  /**
   * Reads animationDuration, the same field getAnimationDuration returns.
   */
  public int getLevelLabelId()
  {
    return this.settings.animationDuration;
  }
  /**
   * The easy, medium, hard, English and none values read itemWidth, itemHeight, columnCount,
   * rowCount and spanCount in that order, so getEasyValue always equals getItemWidth, and so on
   * down the list.
   */
  public int getEasyValue()
  {
    return this.settings.itemWidth;
  }
  public int getMediumValue()
  {
    return this.settings.itemHeight;
  }
  public int getHardValue()
  {
    return this.settings.columnCount;
  }
  public int getEnglishValue()
  {
    return this.settings.rowCount;
  }
  public int getNoneValue()
  {
    return this.settings.spanCount;
  }
  /**
   * The percent-text getters read indexPosition, selectedIndex, focusedIndex, scrollX and scrollY
   * for easy, medium, hard, English and none.
   */
  public int getEasyPercentText()
  {
    return this.settings.indexPosition;
  }
  public int getMediumPercentText()
  {
    return this.settings.selectedIndex;
  }
  public int getHardPercentText()
  {
    return this.settings.focusedIndex;
  }
  public int getEnglishPercentText()
  {
    return this.settings.scrollX;
  }
  public int getNonePercentText()
  {
    return this.settings.scrollY;
  }
  /**
   * The alternate values read offsetX, offsetY, rotationDegrees, scaleX and scaleY for easy,
   * medium, hard, English and none.
   */
  public int getEasyValueAlt()
  {
    return this.settings.offsetX;
  }
  public int getMediumValueAlt()
  {
    return this.settings.offsetY;
  }
  public int getHardValueAlt()
  {
    return this.settings.rotationDegrees;
  }
  public int getEnglishValueAlt()
  {
    return this.settings.scaleX;
  }
  public int getNoneValueAlt()
  {
    return this.settings.scaleY;
  }
  /**
   * The alternate percent texts read alphaLevel, zIndex, elevation, radius and strokeWidth for
   * easy, medium, hard, English and none.
   */
  public int getEasyPercentTextAlt()
  {
    return this.settings.alphaLevel;
  }
  public int getMediumPercentTextAlt()
  {
    return this.settings.zIndex;
  }
  public int getHardPercentTextAlt()
  {
    return this.settings.elevation;
  }
  public int getEnglishPercentTextAlt()
  {
    return this.settings.radius;
  }
  public int getNonePercentTextAlt()
  {
    return this.settings.strokeWidth;
  }
  /**
   * Icon ids come from dashLength (easy), gapLength (medium), cornerRadius (English), innerPadding
   * (hard) and outerPadding (none); English is declared before hard here, so match the getters by
   * name, not by position.
   */
  public int getEasyIconRes()
  {
    return this.settings.dashLength;
  }
  public int getMediumIconRes()
  {
    return this.settings.gapLength;
  }
  public int getEnglishIconRes()
  {
    return this.settings.cornerRadius;
  }
  public int getHardIconRes()
  {
    return this.settings.innerPadding;
  }
  public int getNoneIconRes()
  {
    return this.settings.outerPadding;
  }
  /**
   * getMinSize, getDefaultSize and getMaxSize read leftEdge, rightEdge and bottomEdge unchanged;
   * nothing here orders or clamps the three values.
   */
  public int getMinSize()
  {
    return this.settings.leftEdge;
  }
  public int getDefaultSize()
  {
    return this.settings.rightEdge;
  }
  public int getMaxSize()
  {
    return this.settings.bottomEdge;
  }
  public int getLevelTitleRes()
  {
    return this.settings.anchor;
  }
  public int getLoadingText()
  {
    return this.settings.anchorOffset;
  }
  public boolean isSubtitleVisible()
  {
    return this.settings.keepScreenOn;
  }
  public boolean isAutoSave()
  {
    return this.settings.loop;
  }
  public boolean isInstructionsEnabled()
  {
    return this.settings.autoPlay;
  }
  public int getItemsLabel()
  {
    return this.settings.durationStyle;
  }
  public int getNotPlayedLabelId()
  {
    return this.settings.easingStyle;
  }
  public int getSavingText()
  {
    return this.settings.frameCount;
  }
  /**
   * hasAchievements and isAchievementsButtonEnabled both read soundEnabled, as isSoundEnabled
   * does.
   */
  public boolean hasAchievements()
  {
    return this.settings.soundEnabled;
  }
  public boolean isAchievementsButtonEnabled()
  {
    return this.settings.soundEnabled;
  }
  /**
   * isNotificationsEnabled and isReminderSupported both read vibrateEnabled, as isVibrateEnabled
   * does.
   */
  public boolean isNotificationsEnabled()
  {
    return this.settings.vibrateEnabled;
  }
  public boolean isReminderSupported()
  {
    return this.settings.vibrateEnabled;
  }
  public boolean isKeyboardEnabled()
  {
    return this.settings.editable;
  }
  public boolean isSingleUseKeys()
  {
    return this.settings.multiline;
  }
  public boolean isKeyPreviewEnabled()
  {
    return this.settings.sortable;
  }
  public boolean isSettingA1()
  {
    return this.settings.filterable;
  }
  public boolean isResetAlwaysShown()
  {
    return this.settings.selectable;
  }
  public boolean isCheckEnabled()
  {
    return this.settings.droppable;
  }
  public boolean isRevealEnabled()
  {
    return this.settings.reorderable;
  }
  public boolean isUndoEnabled()
  {
    return this.settings.swipeable;
  }
  public boolean isRedoEnabled()
  {
    return this.settings.expandableItem;
  }
  public boolean isNextEnabled()
  {
    return this.settings.loading;
  }
  public boolean isPreviousEnabled()
  {
    return this.settings.errorState;
  }
  public boolean isResetEnabled()
  {
    return this.settings.emptyState;
  }
  public boolean isSolveBoardEnabled()
  {
    return this.settings.dirty;
  }
  public boolean isPackInfoShown()
  {
    return this.settings.modified;
  }
  public boolean isEvaluateEnabled()
  {
    return this.settings.saving;
  }
  public boolean isInstructionsMenuEnabled()
  {
    return this.settings.dismissable;
  }
  public boolean hasGridEdgeSpacing()
  {
    return this.settings.interactive;
  }
  public boolean isSubtitleEnabled()
  {
    return this.settings.persistent;
  }
  /**
   * isHeaderEnabled and isHeaderVisible both read fullScreen, so they always return the same value
   * as each other and as isFullScreen.
   */
  public boolean isHeaderEnabled()
  {
    return this.settings.fullScreen;
  }
  public boolean isHeaderVisible()
  {
    return this.settings.fullScreen;
  }
  public boolean isSettingsEnabled()
  {
    return this.settings.landscape;
  }
  /**
   * Delegates to getSettingByIndex, so only index 9 reaches startY and every other index gives
   * startX.
   */
  public int getKeyboardLayout(int index)
  {
    return getSettingByIndex(index);
  }
  public int getOverlayTitle()
  {
    return this.settings.endY;
  }
  public int getOverlayText()
  {
    return this.settings.durationMs;
  }
  public int getOverlayTextShopping()
  {
    return this.settings.delayMs;
  }
  public int getNextLabel()
  {
    return this.settings.repeatCount;
  }
  public int getSubtitleLabel()
  {
    return this.settings.sizeUnit;
  }
  public int getTutorialToastText()
  {
    return this.settings.weightValue;
  }
  public int getGameLayout()
  {
    return this.settings.order;
  }
  /**
   * Delegates to shouldShowTitle, so AppConfig.titleEnabled can turn this off even when the config
   * allows the title.
   */
  public boolean showsLevelName()
  {
    return shouldShowTitle();
  }
  /**
   * isShoppingSupported and showsCreditsBar both read showIcon, as isShowIcon does.
   */
  public boolean isShoppingSupported()
  {
    return this.settings.showIcon;
  }
  public boolean showsCreditsBar()
  {
    return this.settings.showIcon;
  }
  /**
   * isShoppingPromoEnabled, isPromoEnabled and isOfferHeaderEnabled all read showBorder, as
   * isShowBorder does, so the three switch together.
   */
  public boolean isShoppingPromoEnabled()
  {
    return this.settings.showBorder;
  }
  public boolean isPromoEnabled()
  {
    return this.settings.showBorder;
  }
  public boolean isOfferHeaderEnabled()
  {
    return this.settings.showBorder;
  }
  /**
   * isSettingI1Value and isShoppingAllowedOnCompact both read showShadow, as isShowShadow does.
   */
  public boolean isSettingI1Value()
  {
    return this.settings.showShadow;
  }
  public boolean isShoppingAllowedOnCompact()
  {
    return this.settings.showShadow;
  }
  public boolean isMenuPriceShown()
  {
    return this.settings.showDivider;
  }
  /**
   * Returns gridSizes, the same array object getGridSizes returns; it is not copied.
   */
  public int[] getPromoGameIds()
  {
    return this.settings.gridSizes;
  }
  /**
   * getAppNameRes, getMainTitleRes, getPlanTitleRes, getSkuTitleRes, getMenuTitle and
   * getOfferNameRes all return appNameRes.
   */
  public int getAppNameRes()
  {
    return this.settings.appNameRes;
  }
  public int getMainTitleRes()
  {
    return this.settings.appNameRes;
  }
  public int getPlanTitleRes()
  {
    return this.settings.appNameRes;
  }
  public int getSkuTitleRes()
  {
    return this.settings.appNameRes;
  }
  public int getMenuTitle()
  {
    return this.settings.appNameRes;
  }
  public int getOfferNameRes()
  {
    return this.settings.appNameRes;
  }
  public int getCreditsPluralRes()
  {
    return this.settings.displayMode;
  }
  /**
   * getDefaultEnabledSkus and getDefaultDisabledSkus hand out itemNames and itemValues, the same
   * array objects getItemNames and getItemValues return.
   */
  public String[] getDefaultEnabledSkus()
  {
    return this.settings.itemNames;
  }
  public String[] getDefaultDisabledSkus()
  {
    return this.settings.itemValues;
  }
  public String getBestValueProductId()
  {
    return this.settings.placeholder;
  }
  public String getCurrentPlanProductId()
  {
    return this.settings.errorMessage;
  }
  public int getInitialCredits()
  {
    return this.settings.touchSlop;
  }
  public int getLeaderboardId()
  {
    return this.settings.minWidth;
  }
  public int getDefaultCap1()
  {
    return this.settings.minHeight;
  }
  public int getDefaultCap2()
  {
    return this.settings.maxLines;
  }
  public int getCreditsAddedEvent()
  {
    return this.settings.maxWidth;
  }
  public int getCreditsUsedEvent()
  {
    return this.settings.maxHeight;
  }
  /**
   * isNightModeShown and isNightModeEnabled both read hasGradient, as hasGradient() does, so they
   * always return the same value.
   */
  public boolean isNightModeShown()
  {
    return this.settings.hasGradient;
  }
  /**
   * isTimerShown and isToolbarTimerEnabled both read fillViewport, as isFillViewport does.
   */
  public boolean isTimerShown()
  {
    return this.settings.fillViewport;
  }
  public boolean isToolbarTimerEnabled()
  {
    return this.settings.fillViewport;
  }
  public boolean isSoundShown()
  {
    return this.settings.hasBadge;
  }
  public boolean isVibrateShown()
  {
    return this.settings.hasShadow;
  }
  public boolean isGridShown()
  {
    return this.settings.hasHeader;
  }
  public boolean isColorCompletedShown()
  {
    return this.settings.hasAction;
  }
  public boolean isColorDirectionShown()
  {
    return this.settings.hasSubtitle;
  }
  public boolean isColorErrorShown()
  {
    return this.settings.hasIcon;
  }
  public boolean isColorSelectedShown()
  {
    return this.settings.hasTitle;
  }
  public boolean isColorOptionsShown()
  {
    return this.settings.hasCloseButton;
  }
  public boolean isSelectFirstShown()
  {
    return this.settings.hasPlaceholder;
  }
  public boolean isPencilModeShown()
  {
    return this.settings.hasOverlay;
  }
  public boolean isCheckShown()
  {
    return this.settings.hasDivider;
  }
  public boolean isKeyboardShown()
  {
    return this.settings.hasElevation;
  }
  public boolean isNumberCountShown()
  {
    return this.settings.hasRipple;
  }
  public boolean isBiggerNumbersShown()
  {
    return this.settings.hasProgress;
  }
  public boolean isPermanentAutofillShown()
  {
    return this.settings.hasCorners;
  }
  public boolean isJumpShown()
  {
    return this.settings.hasFooter;
  }
  public boolean isReminderShown()
  {
    return this.settings.hasBorder;
  }
  public boolean isRestoreShown()
  {
    return this.settings.matchParent;
  }
  public boolean isNightModeEnabled()
  {
    return this.settings.hasGradient;
  }
  public boolean isResetShown()
  {
    return this.settings.enableTouch;
  }
  public boolean isPrivacyShown()
  {
    return this.settings.enableClick;
  }
  public boolean isLicenseShown()
  {
    return this.settings.enableScroll;
  }
  public boolean isConsentShown()
  {
    return this.settings.enableFocus;
  }
  /**
   * From here on, each title getter reads a field that also has its own getter above, for example
   * getNightModeTitle is iconSize and getRestoreTitle is titleSize.
   */
  public int getNightModeTitle()
  {
    return this.settings.iconSize;
  }
  public int getTimerTitle()
  {
    return this.settings.fontSize;
  }
  public int getSoundTitle()
  {
    return this.settings.heightMode;
  }
  public int getVibrateTitle()
  {
    return this.settings.widthMode;
  }
  public int getGridTitle()
  {
    return this.settings.gravityMode;
  }
  public int getColorCompletedTitle()
  {
    return this.settings.cellMargin;
  }
  public int getColorDirectionTitle()
  {
    return this.settings.cellPadding;
  }
  public int getColorErrorTitle()
  {
    return this.settings.cellWidth;
  }
  public int getColorSelectedTitle()
  {
    return this.settings.cellHeight;
  }
  public int getColorOptionsTitle()
  {
    return this.settings.rowSpacing;
  }
  public int getSelectFirstTitle()
  {
    return this.settings.headerHeight;
  }
  public int getPencilModeTitle()
  {
    return this.settings.footerHeight;
  }
  public int getCheckTitle()
  {
    return this.settings.rightMargin;
  }
  public int getKeyboardTitle()
  {
    return this.settings.topPadding;
  }
  public int getNumberCountTitle()
  {
    return this.settings.sidePadding;
  }
  public int getBiggerNumbersTitle()
  {
    return this.settings.columnSpacing;
  }
  public int getPermanentAutofillTitle()
  {
    return this.settings.bottomPadding;
  }
  public int getJumpTitle()
  {
    return this.settings.leftMargin;
  }
  public int getReminderTitle()
  {
    return this.settings.defaultWidth;
  }
  public int getRestoreTitle()
  {
    return this.settings.titleSize;
  }
  public int getResetTitle()
  {
    return this.settings.subtitleSize;
  }
  public int getPrivacyTitle()
  {
    return this.settings.captionSize;
  }
  public int getLicenseTitle()
  {
    return this.settings.buttonStyle;
  }
  public int getConsentTitle()
  {
    return this.settings.cardStyle;
  }
  /**
   * Each summary getter likewise returns a field unchanged, except getReminderSummary, which goes
   * through getTextSize.
   */
  public int getNightModeSummary()
  {
    return this.settings.minTouchSize;
  }
  public int getTimerSummary()
  {
    return this.settings.maxTouchSize;
  }
  public int getSoundSummary()
  {
    return this.settings.letterSpacing;
  }
  public int getVibrateSummary()
  {
    return this.settings.lineSpacing;
  }
  public int getGridSummary()
  {
    return this.settings.wordSpacing;
  }
  public int getColorCompletedSummary()
  {
    return this.settings.tintColor;
  }
  public int getColorDirectionSummary()
  {
    return this.settings.strokeSize;
  }
  public int getColorErrorSummary()
  {
    return this.settings.shadowOffset;
  }
  public int getColorSelectedSummary()
  {
    return this.settings.shadowRadius;
  }
  public int getColorOptionsSummary()
  {
    return this.settings.rippleColor;
  }
  public int getSelectFirstSelectSummary()
  {
    return this.settings.highlightColor;
  }
  public int getSelectFirstOtherSummary()
  {
    return this.settings.dividerColor;
  }
  public int getPencilModeAutomaticSummary()
  {
    return this.settings.iconTint;
  }
  public int getPencilModeManualSummary()
  {
    return this.settings.badgeColor;
  }
  public int getCheckSummary()
  {
    return this.settings.inactiveColor;
  }
  public int getKeyboardAutomaticSummary()
  {
    return this.settings.trackColor;
  }
  public int getKeyboardThreeRowsSummary()
  {
    return this.settings.thumbColor;
  }
  public int getKeyboardTwoRowsSummary()
  {
    return this.settings.selectedColor;
  }
  public int getKeyboardTwoRowsSpecialSummary()
  {
    return this.settings.focusedColor;
  }
  public int getKeyboardOneRowSummary()
  {
    return this.settings.disabledColor;
  }
  public int getKeyboardOneRowSpecialSummary()
  {
    return this.settings.pressedColor;
  }
  public int getNumberCountSummary()
  {
    return this.settings.progressColor;
  }
  public int getBiggerNumbersSummary()
  {
    return this.settings.overlayColor;
  }
  public int getPermanentAutofillSummary()
  {
    return this.settings.hoverColor;
  }
  public int getJumpSummary()
  {
    return this.settings.activeColor;
  }
  public int getReminderSummary()
  {
    // Goes through getTextSize rather than the field, so in compact mode it returns
    // StringIds.compactTextSize as well.
    return getTextSize();
  }
  public int getRestoreSummary()
  {
    return this.settings.minTextSize;
  }
  public int getResetSummary()
  {
    return this.settings.maxTextSize;
  }
  public int getPrivacySummary()
  {
    return this.settings.minIconSize;
  }
  public int getLicenseSummary()
  {
    return this.settings.minSpacing;
  }
  public int getConsentGivenSummary()
  {
    return this.settings.maxSpacing;
  }
  public int getConsentNotGivenSummary()
  {
    // Reads maxLengthLimit2, a separate field from the maxLengthLimit that getMaxLengthLimit
    // returns.
    return this.settings.maxLengthLimit2;
  }
  public int[] getLicenseTexts()
  {
    // Returns breakpoints, the same array object getBreakpoints returns.
    return this.settings.breakpoints;
  }
  public boolean isSettingZ3()
  {
    return this.settings.showOnStart;
  }
  public boolean isTopPanelEnabled()
  {
    return this.settings.showOnEnd;
  }
  public boolean isTutorialToastEnabled()
  {
    return this.settings.showOnIdle;
  }
  public int getSolveBoardMessage()
  {
    return this.settings.shadowLevel;
  }
  public int getResetBoardMessage()
  {
    return this.settings.blurRadius;
  }
  public int getMenuOption1Label()
  {
    return this.settings.spreadRadius;
  }
  public int getMenuOption2Label()
  {
    return this.settings.dropOffsetX;
  }
  public int getMenuOption3Label()
  {
    return this.settings.dropOffsetY;
  }
  public int getMenuOption4Label()
  {
    return this.settings.glowRadius;
  }
  public int getDefaultLevel1Value()
  {
    return this.settings.pulseCount;
  }
  public int getDefaultLevel2Value()
  {
    return this.settings.shakeCount;
  }
  public int getDefaultLevel3Value()
  {
    return this.settings.fadeSteps;
  }
  public int getDefaultLevel4Value()
  {
    return this.settings.slideSteps;
  }
  public int getRewardMessageRes()
  {
    return this.settings.transitionStyle;
  }
  public boolean isLanguageSelectionEnabled()
  {
    return this.settings.allowRotate;
  }
  // The languages that have only the "none" level (e.g. crosswords: all but language 1); the
  // language list itself is marginArray.
  public boolean hasSettingS3(int language)
  {
    // For-each over paddingArray that returns on the first equal value: with {2, 3}, language 3
    // gives true and language 1 gives false. An empty array gives false.
    for (int value : this.settings.paddingArray)
    {
      if (value == language)
      {
        return true;
      }
    }
    return false;
  }
  /**
   * Gives the same answer as hasSettingS3 for the same code, since both read paddingArray.
   */
  public boolean hidesDifficulty(int levelCode)
  {
    return hasSettingS3(levelCode);
  }
  /**
   * isGameSpecificOverlay and isOverlayAlwaysShown are the only readers in this class of zoomable
   * and checkable.
   */
  public boolean isGameSpecificOverlay()
  {
    return this.settings.zoomable;
  }
  public boolean isOverlayAlwaysShown()
  {
    return this.settings.checkable;
  }
  // No configuration names a first pack: packs count from 0, so this is 0.
  public int getFirstPack()
  {
    return 0;
  }
  // No configuration reorders levels: the list keeps the order it was loaded in.
  public void prepareLevelOrder()
  {
  }
  // No configuration offers a multiplayer game, and the wheel has none: always false.
  public boolean hasMultiplayer()
  {
    return false;
  }
  // Only demo builds ask this and this build is no demo (AppConfig.isDemo() is false): false.
  public boolean isBuyInDemoEnabled()
  {
    return false;
  }
  // The game tick has no work for the wheel (game 7), so the 99 ms tick stays: false.
  public boolean isFastRefresh()
  {
    return false;
  }
  // The reminder preference starts off; no configuration names another default.
  public boolean isReminderDefault()
  {
    return false;
  }
}
