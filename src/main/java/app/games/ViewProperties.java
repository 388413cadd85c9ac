/*
 * Holds display and behaviour settings for a view as plain mutable fields with starting values and
 * no methods, so every read and write goes straight to a field. Only text, iconRes, paddingTop and
 * appNameRes are public; the rest are protected and reachable only from subclasses or code in
 * package app.games. Many defaults come from constants in app.game.fragment.StringIds,
 * VersionManager and AppConfig rather than literals. Nothing links related fields, so any
 * consistency between them is up to the code that sets them.
 */
package app.games;

import app.game.fragment.StringIds;
import app.game.fragment.VersionManager;
import ui.AppConfig;

public class ViewProperties {
    /**
     * String fields start non-null, so a freshly created instance can be read without a null
     * check.
     */
    public String text = "";
    protected String hint = "";
    protected String description = "";
    /**
     * Starts at 0, a value Android never assigns to a generated resource, so it cannot be mistaken
     * for a real id.
     */
    public int iconRes = 0;
    public int paddingTop = 0;
    protected int gameType = 0;
    /**
     * Independent of enableClick and enableTouch further down; setting one does not change the
     * others.
     */
    protected boolean clickable = true;
    protected String iconPath = "";
    protected String iconUrl = "";
    protected String imageUrl = "";
    protected int maxLines = 1;
    protected boolean bold = false;
    protected boolean italic = false;
    /**
     * Starts as a zero-length array, so loops over it do nothing until a caller replaces it; it is
     * separate from marginArray and from the marginStart, marginEnd and marginTop ints.
     */
    protected int[] margins = new int[0];
    protected String fontFamily = "";
    protected boolean underline = false;
    protected String alignment = "";
    protected String shadowColor = "";
    protected String borderColor = "";
    protected String backgroundColor = "";
    protected String textColor = "";
    protected String hintColor = "";
    protected String linkColor = "";
    protected int defaultStyle = StringIds.c0;
    protected boolean autoSize = true;
    /**
     * Set to the negation of AppConfig.o when each instance is created, so a later change to that
     * flag does not reach existing instances.
     */
    protected boolean debugMode = !AppConfig.o;
    protected int marginStart = 0;
    protected int marginEnd = 0;
    protected int marginTop = 0;
    /**
     * Defaults to false while enableFocus defaults to true; the two are not kept in step.
     */
    protected boolean focusable = false;
    protected boolean scrollable = false;
    /**
     * expanded and collapsed are separate flags that start as opposites, but nothing keeps them
     * opposite after either is assigned.
     */
    protected boolean expanded = true;
    protected boolean collapsed = false;
    protected boolean pressed = false;
    protected boolean hovered = false;
    protected boolean dragging = false;
    protected boolean resizable = false;
    protected boolean rotatable = false;
    protected boolean flipped = false;
    protected boolean mirrored = false;
    protected boolean stretched = false;
    protected boolean wrapped = false;
    protected boolean ellipsized = false;
    protected boolean muted = false;
    protected boolean animated = false;
    protected boolean transparent = false;
    protected boolean visibleOnLoad = false;
    protected boolean cached = false;
    protected boolean preloaded = false;
    protected boolean retained = false;
    protected boolean shadowed = false;
    protected boolean outlined = false;
    protected boolean glowing = false;
    protected boolean pulsing = false;
    protected boolean shaking = false;
    protected boolean fading = false;
    protected boolean sliding = false;
    /**
     * Taken from a constant, while durationMs below stays a separate plain 0; code reading one
     * ignores the other.
     */
    protected int animationDuration = StringIds.C1;
    protected int itemWidth = 0;
    protected int itemHeight = 0;
    protected int columnCount = 0;
    protected int rowCount = 0;
    protected int spanCount = 0;
    protected int indexPosition = 0;
    protected int selectedIndex = 0;
    protected int focusedIndex = 0;
    protected int scrollX = 0;
    protected int scrollY = 0;
    protected int offsetX = 0;
    protected int offsetY = 0;
    protected int rotationDegrees = 0;
    /**
     * Scales are stored as int, so fractional factors cannot be held; both start at 0.
     */
    protected int scaleX = 0;
    protected int scaleY = 0;
    protected int alphaLevel = 0;
    protected int zIndex = 0;
    protected int elevation = 0;
    protected int radius = 0;
    protected int strokeWidth = 0;
    protected int dashLength = 0;
    protected int gapLength = 0;
    protected int cornerRadius = 0;
    protected int innerPadding = 0;
    protected int outerPadding = 0;
    /**
     * Edge insets default to 4, 4 and 8 for left, right and bottom; topEdge, declared near the
     * end, starts at 0.
     */
    protected int leftEdge = 4;
    protected int rightEdge = 4;
    protected int bottomEdge = 8;
    protected int anchor = StringIds.c8;
    protected int anchorOffset = 0;
    protected boolean keepScreenOn = false;
    protected boolean loop = false;
    protected boolean autoPlay = true;
    /**
     * Both style defaults come from StringIds constants rather than literals, so changing those
     * constants changes the default of every new instance.
     */
    protected int durationStyle = StringIds.w6;
    protected int easingStyle = StringIds.v6;
    protected int frameIndex = 0;
    protected int frameCount = 0;
    protected boolean paused = false;
    protected boolean soundEnabled = true;
    protected boolean vibrateEnabled = true;
    protected boolean locked = false;
    protected boolean readOnly = false;
    protected boolean required = false;
    protected boolean editable = false;
    protected boolean multiline = false;
    protected boolean sortable = false;
    protected boolean filterable = true;
    protected boolean searchable = false;
    protected boolean selectable = false;
    protected boolean draggable = false;
    protected boolean droppable = false;
    protected boolean reorderable = false;
    protected boolean swipeable = false;
    protected boolean expandableItem = false;
    protected boolean loading = false;
    protected boolean errorState = false;
    protected boolean emptyState = false;
    protected boolean refreshing = false;
    protected boolean dirty = false;
    protected boolean modified = false;
    protected boolean saving = false;
    /**
     * Starts true, while the similarly named allowDismiss starts false; they are distinct fields.
     */
    protected boolean dismissable = true;
    protected boolean interactive = false;
    protected boolean persistent = false;
    protected boolean fullScreen = true;
    protected boolean landscape = false;
    protected int startX = 0;
    protected int startY = 0;
    protected int endX = 0;
    protected int endY = 0;
    protected int durationMs = 0;
    protected int delayMs = 0;
    protected int repeatCount = 0;
    protected int sizeUnit = 0;
    protected int weightValue = 0;
    protected int priority = 0;
    protected int order = 0;
    /**
     * The show flags are distinct from the has flags below; for example showTitle starts true and
     * hasTitle false.
     */
    protected boolean showTitle = true;
    protected boolean showIcon = false;
    protected boolean showBorder = false;
    protected boolean showShadow = false;
    protected boolean showDivider = true;
    protected int[] gridSizes = new int[0];
    public int appNameRes = StringIds.I1;
    protected int displayMode = VersionManager.b;
    /**
     * itemNames and itemValues both start empty; nothing here keeps their lengths equal, so code
     * pairing them by index must check both.
     */
    protected String[] itemNames = new String[0];
    protected String[] itemValues = new String[0];
    protected String placeholder = "";
    protected String errorMessage = "";
    protected int touchSlop = 0;
    protected int minWidth = 0;
    protected int minHeight = 0;
    protected int maxWidth = 0;
    protected int maxHeight = 0;
	protected boolean matchParent = true;
    protected boolean fillViewport = true;
    protected boolean hasShadow = false;
    protected boolean hasBadge = false;
    protected boolean hasHeader = false;
    protected boolean hasFooter = false;
    protected boolean hasDivider = false;
    protected boolean hasBorder = false;
    protected boolean hasIcon = false;
    protected boolean hasTitle = false;
    protected boolean hasSubtitle = false;
    protected boolean hasAction = false;
    protected boolean hasCloseButton = false;
    protected boolean hasProgress = false;
    protected boolean hasPlaceholder = false;
    protected boolean hasOverlay = false;
    protected boolean hasRipple = false;
    protected boolean hasElevation = false;
    protected boolean hasCorners = false;
    protected boolean hasGradient = false;
    /**
     * Touch, click, scroll and focus enabling all default to true, unlike most boolean fields
     * here, which start false.
     */
    protected boolean enableTouch = true;
    protected boolean enableClick = true;
    protected boolean enableScroll = true;
    protected boolean enableFocus = true;
    protected int widthMode = 0;
    protected int heightMode = 0;
    protected int gravityMode = 0;
    protected int defaultWidth = StringIds.Oc;
    /**
     * Starts at 0, unlike maxLengthLimit2, whose default comes from a StringIds constant.
     */
    protected int maxLengthLimit = 0;
    protected int cellWidth = 0;
    protected int cellHeight = 0;
    protected int cellPadding = 0;
    protected int cellMargin = 0;
    protected int rowSpacing = 0;
    protected int columnSpacing = 0;
    protected int headerHeight = 0;
    protected int footerHeight = 0;
    protected int sidePadding = 0;
    protected int topPadding = 0;
    protected int bottomPadding = 0;
    protected int leftMargin = 0;
    /**
     * Size defaults from here down to textSize come from StringIds constants; fontSize and
     * textSize are separate fields with separate defaults.
     */
    protected int iconSize = StringIds.Fc;
    protected int fontSize = StringIds.Dd;
    protected int titleSize = StringIds.Uc;
    protected int subtitleSize = StringIds.Sc;
    protected int captionSize = StringIds.Hc;
    protected int buttonStyle = StringIds.Lb;
    protected int cardStyle = StringIds.Wb;
    protected int lineSpacing = 0;
    protected int letterSpacing = 0;
    protected int wordSpacing = 0;
    protected int textSize = StringIds.Mc;
    protected int shadowOffset = 0;
    protected int shadowRadius = 0;
    protected int strokeSize = 0;
    /**
     * Colour ints start at 0, which as an ARGB value is fully transparent; the String colour
     * fields near the top are a separate set.
     */
    protected int tintColor = 0;
    protected int rippleColor = 0;
    protected int overlayColor = 0;
    protected int highlightColor = 0;
    protected int dividerColor = 0;
    protected int iconTint = 0;
    protected int badgeColor = 0;
    protected int progressColor = 0;
    protected int trackColor = 0;
    protected int thumbColor = 0;
    protected int selectedColor = 0;
    protected int focusedColor = 0;
    protected int disabledColor = 0;
    protected int pressedColor = 0;
    protected int hoverColor = 0;
    protected int activeColor = 0;
    protected int inactiveColor = 0;
    /**
     * Minimum and maximum limits come from constants, and nothing here checks that each minimum is
     * at most its maximum.
     */
    protected int minTouchSize = StringIds.Ec;
    protected int maxTouchSize = StringIds.Cd;
    protected int minTextSize = StringIds.Tc;
    protected int maxTextSize = StringIds.Rc;
    protected int minIconSize = StringIds.Gc;
    protected int minSpacing = StringIds.Kb;
    protected int maxSpacing = StringIds.Vb;
    protected int maxLengthLimit2 = StringIds.Ub;
    protected int[] breakpoints = new int[0];
    protected boolean showOnStart = true;
    protected boolean showOnEnd = true;
    protected boolean showOnIdle = true;
    protected boolean showOnError = false;
    protected int elevationLevel = 0;
    protected int shadowLevel = 0;
    protected int blurRadius = 0;
    protected int spreadRadius = 0;
    protected int dropOffsetX = 0;
    protected int dropOffsetY = 0;
    protected int glowRadius = 0;
    protected int pulseCount = 0;
    protected int shakeCount = 0;
    protected int fadeSteps = 0;
    protected int slideSteps = 0;
    protected boolean allowDismiss = false;
    protected int transitionStyle = StringIds.Z7;
    protected boolean allowRotate = true;
    /**
     * Empty arrays, separate from margins and from the individual padding and margin ints.
     */
    protected int[] paddingArray = new int[0];
    protected int[] marginArray = new int[0];
    /**
     * Fields that only some configurations set. rightMargin is also read by GameConfig.
     */
    protected int rightMargin = 0;
    protected int appIndex = 0;
    protected int topEdge = 0;
    protected int labelStyle = 0;
    protected int marginBottom = 0;
    protected int backgroundDrawable = 0;
    protected boolean highlighted = false;
    protected boolean slidingEnabled = false;
    protected boolean checkable = false;
    protected boolean zoomable = false;
}
