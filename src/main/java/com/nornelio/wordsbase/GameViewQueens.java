/*
 * Draws an 8 by 8 board on which the player taps cells to place or remove one kind of piece
 * (queen, rook, bishop, king or knight, chosen by the level source) until the required number
 * stand with none attacking another. loadLevel builds the cell grid and sizes the board from the
 * width given to setup. On every frame, onDraw lays out a tray of remaining pieces above the
 * board, revalidates conflicts and checks for completion. Touch events map to cells, selectCell
 * marks the squares the pending piece would attack, and touchUp toggles the piece. setBoard and
 * setup have to run before loadLevel, and loadLevel before drawing or touch input does anything.
 */
package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.game.fragment.DrawableIds;
import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.storage.SettingsStore;

import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;

import ui.AppConfig;
import ui.BaseFragment;
import ui.DebugLog;

/**
 * Board view for placing chess pieces so that none of them attacks another.
 */


@SuppressLint("ClickableViewAccessibility")
public class GameViewQueens extends View implements View.OnTouchListener {

	private int cellWidth=0;				//size of puzzle board cells
	private int cellHeight=0;
	private int originX=0;					//top left position of the board
	private int originY=0;
	private String pieceType="";
	/**
	 * piecesNeeded is the target count for the level, and piecesPlaced counts the pieces currently
	 * on the board; touchUp keeps the two in step.
	 */
	private int piecesNeeded=0;
	private int piecesPlaced=0;
	/**
	 * Indexed as cells[col][row]; it stays null until loadLevel runs, and until then onDraw and
	 * onTouch return early.
	 */
	private BoardCell[][] cells=null;		//the main board

 	private BoardCell selectedCell=null;	//the cell under the current touch
	private float touchX=0;					//last touch position
	private float touchY=0;

	private int downRow=0;
	private int downCol=0;
	private int hoverRow=-1;				//coordinates for item being hovered
	private int hoverCol=-1;
	private Crossword board=null;
	private int viewSize=1;
	private int viewHeight=0;

	//paint objects used in drawing
	private Paint lightPaint=null;
	private Paint darkPaint=null;
	private Paint gridPaint=null;
	private Paint labelPaint=null;
	private Paint bitmapPaint=null;
	private Paint countPaint=null;
	private Paint markPaint=null;
	private Paint numberPaint=null;
	private Paint threatPaint=null;
	private Paint checkPaint=null;
	private Paint selectPaint=null;

	/**
	 * These are static, so decoded pieces are shared by every instance; activeBitmap is the copy
	 * scaled to a board cell and markerBitmap the copy scaled to a tray slot.
	 */
	private static Bitmap queenBitmap=null;
	private static Bitmap rookBitmap=null;
	private static Bitmap bishopBitmap=null;
	private static Bitmap kingBitmap=null;
	private static Bitmap knightBitmap=null;
	private static Bitmap activeBitmap=null;
	private static Bitmap markerBitmap=null;
	private int pointerIndex=0;
	/**
	 * Copy of piecesNeeded that onDraw uses only to size the tray layout.
	 */
	private int totalPieces=0;		//pieces to place in this level
	private boolean touching=false;
	private boolean solved=false;
	private boolean achievementGiven=false;
	private boolean showThreats=true;
	private boolean showAttacks=true;
	private Vibrator vibrator=null;
	private static int boardCols=8;
	private static int boardRows=8;


	/**
	 * Set once piece bitmaps are ready; onDraw keeps invalidating until it is true.
	 */
	private static boolean assetsLoaded=false;
	private BaseFragment.MultiplayerCallbacks listener = null;

	/**
	 * Height used by the last tray layout; -1 forces onDraw to recompute the layout on its next
	 * pass.
	 */
	private int lastHeight=-1;
	private int perRowDivisor=0; 	//divide the pieces this number of ways (1, 2 or 4)
	/**
	 * cellSizeX and cellSizeY are the tray slot sizes; each slot is followed by a gap of the same
	 * size.
	 */
	private int cellSizeX=0;
	private int cellSizeY=0;
	private int drawSizeX=0;
	private int drawSizeY=0;
	private int piecesPerRow=0;
	private int drawCol=0;
	private int drawRow=0;		//position in the tray of remaining pieces


	/**
	 * One board square: the letter of the piece it holds (an empty string for none) plus flags
	 * that drive the overlays in onDraw.
	 */
	public class BoardCell {
			
		private String piece;
		private boolean conflict;		//this tile is involved in a conflict
		/**
		 * Set by the preview scan in selectCell for the square being touched, and cleared on each
		 * new selection.
		 */
		private boolean attacked;
		private boolean selected;

		private int row;
		private int col;
		
		public BoardCell(int row, int col){
			
			this.row=row;
			this.col=col;
			this.piece ="";
			this.conflict=false;
			this.attacked=false;
			this.selected=false;
		}

		public boolean isBishop() {
			return "B".equals(piece);
		}

		/**
		 * An empty string marks an empty square; TextUtils also treats null as empty.
		 */
		public boolean isEmpty() {
			return TextUtils.isEmpty(piece);
		}

		public boolean isKing() {
			return "K".equals(piece);
		}

		public boolean isKnight() {
			return "N".equals(piece);
		}

		public boolean isQueen() {
			return "Q".equals(piece);
		}

		public boolean isRook() {
			return "R".equals(piece);
		}

		@Override
		public String toString(){
			// Prints the column before the row.
			return this.col +"," + this.row + " item="+this.piece;
		}
	}

	public GameViewQueens(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initPaints(context);
	}

	/**
	 * Gives a 25 ms buzz only if a touch was in progress, then drops the touch so later move or up
	 * events are ignored until the next down.
	 */
	private void endTouch() {
		if (this.vibrator!=null && touching){
			this.vibrator.vibrate(25);
		}
		selectedCell =null;
		touching=false;
	}


	/**
	 * Bounds-checks one target square for knight moves; squares off the board count as no
	 * conflict, so edge positions need no special case.
	 */
	private boolean checkPosition(int col, int row, int originCol, int originRow, boolean scan) {
		if (col<0 || col>=boardCols) return true;
		if (row<0 || row>=boardRows) return true;
		BoardCell boardCell=this.cells[col][row];
		return checkCell(boardCell, originCol, originRow, scan);
	}

	/**
	 * In scan mode this marks the square as attacked and always returns true. Otherwise, when the
	 * target holds any piece of any kind, it flags both the origin and the target as conflicting
	 * and returns false.
	 */
	private boolean checkCell(BoardCell boardCell, int originCol, int originRow, boolean scan) {
		if (scan) {
			boardCell.attacked=true;
		} else {
			if (!boardCell.isEmpty()) {
				DebugLog.logGame("check: failed at "+boardCell.col+","+boardCell.row);
				this.cells[originCol][originRow].conflict=true;
				boardCell.conflict =true;
				return false;
			}
		}
		return true;
	}


	/**
	 * Walks the four diagonals outward from the start square, up to dist steps each, stopping at
	 * the board edge. A walk does not stop at an occupied square, so every piece on the diagonal
	 * is flagged. With dist 1 only the four corner neighbours are checked, which gives the king's
	 * diagonal reach.
	 */
	private boolean checkDiagonals(int startCol, int startRow, int dist, boolean scan) {

		boolean valid=true;
		//down and to the right
		int col=startCol+1;
		int row=startRow+1;
		int count =0;
		while (row<boardRows && col<boardCols && count <dist){
			valid &= checkCell(this.cells[col][row], startCol, startRow, scan);
			col++;
			row++;
			count++;
		}

		//up and to the right
		col=startCol + 1;
		row = startRow - 1;
		count =0;
		while (row>=0 && col<boardCols && count <dist){
			valid &= checkCell(this.cells[col][row], startCol, startRow, scan);
			col++;
			row--;
			count++;
		}

		//down and to the left
		col=startCol-1;
		row=startRow+1;
		count =0;
		while (row<boardRows && col>=0 && count <dist){
			valid &= checkCell(this.cells[col][row], startCol, startRow, scan);
			row++;
			col--;
			count++;
		}

		//up and to the left
		col=startCol-1;
		row=startRow-1;
		count =0;
		while (row>=0 && col>=0 && count <dist){
			valid &= checkCell(this.cells[col][row], startCol, startRow, scan);
			row--;
			col--;
			count++;
		}
		return valid;
	}

	/**
	 * Starts a touch on a valid square and shows its attack preview; invalidate runs even for
	 * off-board input so the view still redraws.
	 */
	private void touchDown(int col, int row) {

		DebugLog.logGame("checkDown: " + col + "," + row);

		if (col>=0 && col<boardCols && row>=0 && row<boardRows) {
			touching=true;
			selectedCell =this.cells[col][row];
			selectCell(selectedCell);
		}
		invalidate();
	}


	/**
	 * Checks the same column above and below the square, up to dist cells each way; dist 8 covers
	 * the whole column on this board, and dist 1 covers only the neighbours.
	 */
	private boolean checkVertical(int col, int row, int dist, boolean scan) {
		int count=0;
		boolean valid=true;

		count=0;
		for (int r= row + 1; r< boardRows && count<dist; r++) {
			valid &= checkCell(this.cells[col][r], col, row, scan);
			count++;
		}
		count=0;
		for (int r= row -1; r>=0 && count<dist; r--) {
			valid &= checkCell(this.cells[col][r], col, row, scan);
			count++;
		}
		return valid;
	}

	/**
	 * Tests all eight L-shaped knight targets through checkPosition, which skips targets off the
	 * board. From the corner square (0,0), for example, only (1,2) and (2,1) are on the board.
	 */
	private boolean checkKnight(int col, int row, boolean scan) {
		boolean valid=true;

		//two up
		valid &= checkPosition(col +1, row-2, col, row, scan);
		valid &= checkPosition(col -1, row-2, col, row, scan);

		//left side
		valid &= checkPosition(col -2, row +1, col, row, scan);
		valid &= checkPosition(col -2, row -1, col, row, scan);

		//two down
		valid &= checkPosition(col +1, row+2, col, row, scan);
		valid &= checkPosition(col -1, row+2, col, row, scan);

		//right side
		valid &= checkPosition(col +2, row +1, col, row, scan);
		valid &= checkPosition(col +2, row -1, col, row, scan);

		return valid;
	}

	/**
	 * While a touch is active, moves the selection to the square under the finger and refreshes
	 * the preview.
	 */
	private void touchMove(int col, int row) {

		DebugLog.logGame("checkMove: " + col + "," + row);

		if (touching && col>=0 && col<boardCols && row>=0 && row<boardRows) {
			selectedCell =this.cells[col][row];
			selectCell(selectedCell);
		}
		invalidate();
	}

	/**
	 * Commits the touch on release. An empty square gets the level's piece only while fewer than
	 * piecesNeeded are placed, and an occupied square is cleared. A release outside the board, or
	 * after endTouch, leaves the board unchanged.
	 */
	private void touchUp(int col, int row) {

		DebugLog.logGame("checkUp: " + col + "," + row);

		// touching is false if the finger left the board during the move, so the placement is
		// cancelled.
		if (!touching) return;
		if (col<0 || col>=boardCols) return;
		if (row<0 || row>=boardRows) return;

		selectedCell =this.cells[col][row];

		if (TextUtils.isEmpty(selectedCell.piece)){
			if (this.piecesPlaced< this.piecesNeeded){
				selectedCell.piece = this.pieceType;
				this.piecesPlaced++;
			}

		} else {
			selectedCell.piece="";
			this.piecesPlaced--;
		}

		invalidate();
		// endTouch runs after the toggle so the vibration fires while touching is still true.
		endTouch();
	}

	/**
	 * Row counterpart of checkVertical: scans left and right of the square, up to dist cells each
	 * way.
	 */
	private boolean checkHorizontal(int col, int row, int dist, boolean scan) {
		int count=0;
		boolean valid=true;

		count=0;
		for (int c = col + 1; c< boardCols && count<dist; c++) {
			valid &= checkCell(this.cells[c][row], col, row, scan);
			count++;
		}
		count=0;
		for (int c = col -1; c>=0 && count<dist; c--) {
			valid &= checkCell(this.cells[c][row], col, row, scan);
			count++;
		}
		return valid;
	}

	/**
	 * Besides creating the paints, this registers the view as its own touch listener, so onTouch
	 * receives every event.
	 */
	private void initPaints(Context context) {
		
		this.setOnTouchListener(this);

		this.lightPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    	this.lightPaint.setStyle(Paint.Style.FILL);
		this.lightPaint.setColor(0xFFFFFFFF);

		this.darkPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    	this.darkPaint.setStyle(Paint.Style.FILL);
    	this.darkPaint.setColor(0xFFEEEEEE);

		this.gridPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    	this.gridPaint.setStyle(Paint.Style.STROKE);
    	this.gridPaint.setStrokeWidth(1);
    	this.gridPaint.setColor(0xFF333333);

		this.labelPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
    	this.labelPaint.setTextAlign(Paint.Align.CENTER);
    	this.labelPaint.setColor(0xFF888888);
		this.labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    	this.bitmapPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
    	this.bitmapPaint.setAntiAlias(true);
    	this.bitmapPaint.setFilterBitmap(true);
    	this.bitmapPaint.setDither(true);

    	this.countPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
    	this.countPaint.setTextAlign(Paint.Align.CENTER);
    	this.countPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    	this.markPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
    	this.markPaint.setTextAlign(Paint.Align.CENTER);
    	this.markPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	this.markPaint.setColor(0xFF4CAF50);

		this.checkPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
		this.checkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.checkPaint.setColor(0xFFE0F2F1);

		this.selectPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
		this.selectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.selectPaint.setColor(0xFF80CBC4);

	 	this.threatPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
    	this.threatPaint.setStyle(Paint.Style.FILL);
    	this.threatPaint.setColor(0xFFFFCDD2);

	    this.numberPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        this.numberPaint.setTextAlign(Paint.Align.CENTER);
        this.numberPaint.setColor(0xFF000000);

		this.solved=false;

	}
		
	/**
	 * Recomputes every conflict flag from scratch and reports whether no piece attacks another.
	 * Each piece checks outward in its own pattern, so a conflicting pair is found from both ends
	 * and both cells end up flagged.
	 */
	public boolean validateBoard() {

		//start from scratch
		for (int r=0; r<boardRows; r++) {
			for (int c=0; c<boardCols; c++){
				this.cells[c][r].conflict=false;
			}
		}

		boolean valid=true;
		for (int r=0; r<boardRows; r++) {
			for (int c=0; c<boardCols; c++){

				BoardCell cell=this.cells[c][r];
				if (cell.isEmpty()) continue;

				if (cell.isQueen()) {
					// A range of 8 reaches every square of the row, column or diagonal on an 8 by
					// 8 board.
					valid &= checkHorizontal(c,r, 8, false);
					valid &= checkVertical(c,r, 8, false);
					valid &= checkDiagonals(c,r, 8, false);
				} else if (cell.isRook()) {
					valid &= checkHorizontal(c,r, 8, false);
					valid &= checkVertical(c,r, 8, false);
				} else if (cell.isBishop()) {
					valid &= checkDiagonals(c,r, 8, false);
				} else if(cell.isKing()) {
					valid &= checkHorizontal(c,r, 1, false);
					valid &= checkVertical(c,r, 1, false);
					valid &= checkDiagonals(c,r, 1, false);
				} else if(cell.isKnight()) {
					valid &= checkKnight(c,r, false);
				}
			}
		}
		return valid;
	}

	/**
	 * Reports a win only when no conflicts remain and exactly piecesNeeded pieces are placed, and
	 * records progress on the board. A stored state of success keeps score 100, a fresh win stores
	 * success with 100, and any other board with pieces stores played with 50. With no pieces and
	 * no stored success nothing is written.
	 */
	public boolean checkFinished() {

		if (this.cells==null) return false;

		boolean solved=true;
		if (!validateBoard() || this.piecesPlaced!= this.piecesNeeded) {
			solved=false;
		}

		String state= this.board.serialize();
		if ("success".equals(state)) {
			board.setScore(100);
		} else if (solved){
			board.applyState("success");
			board.setScore(100);
		}else if (this.piecesPlaced>0) {
			board.applyState("played");
			board.setScore(50);
		}
		DebugLog.logGame("checkFinished: " + solved);
		return solved;
	}
	
	public Crossword getBoard() {
		
		return this.board;
	}
	
	/**
	 * Reports the achievement at most once per level, guarded by achievementGiven, and only when a
	 * listener is set; the code passed to the listener depends on the piece type.
	 */
	public void onSolved() {

		if (listener!=null && !achievementGiven){

			InitFlag.getInstance().setReady();
			achievementGiven =true;

			if ("Q".equals(pieceType)) {
				AnalyticsHelper.getInstance().trackEvent("EQ_ACHIEVEMENT_QUEENS");
				listener.onResult(CodeMapper.mapCode(2201));
			} else if ("R".equals(pieceType)) {
				AnalyticsHelper.getInstance().trackEvent("EQ_ACHIEVEMENT_ROOKS");
				listener.onResult(CodeMapper.mapCode(2202));
			} else if ("B".equals(pieceType)) {
				AnalyticsHelper.getInstance().trackEvent("EQ_ACHIEVEMENT_BISHOPS");
				listener.onResult(CodeMapper.mapCode(2203));
			} else if ("K".equals(pieceType)) {
				AnalyticsHelper.getInstance().trackEvent("EQ_ACHIEVEMENT_KINGS");
				listener.onResult(CodeMapper.mapCode(2204));
			} else if ("N".equals(pieceType)) {
				AnalyticsHelper.getInstance().trackEvent("EQ_ACHIEVEMENT_KNIGHTS");
				listener.onResult(CodeMapper.mapCode(2205));
			}
		}

		invalidate();

	}

	public boolean isSolved(){
		
		return this.solved;
	}
	
	/**
	 * Runs in four stages. It lays out the tray when the height changes, then draws either the
	 * tray of remaining pieces or the solved message above the board. Next it draws the squares
	 * with their overlays, followed by the pieces and the grid. Finally it checks for a win.
	 */
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);

		// Until the view is measured and the level and bitmaps are loaded, it keeps requesting
		// redraws instead of drawing.
		if (this.getWidth()==0 || this.getHeight()==0) {
			invalidate();
			return;
		}

   		if (this.cells==null || !GameViewQueens.assetsLoaded)   {
			invalidate();
			return;
		}

		//number of queens to place is determined by level, but number of cols/rows to display extra pieces is based on height of control

		if (this.lastHeight != this.getHeight()){

			this.lastHeight = this.getHeight();
			this.viewHeight = this.getHeight();

			// The board sits at the bottom with a margin of originX below it, and the space left
			// above becomes the tray. For example, viewSize 1000 gives cellWidth 112 and originX
			// 50, so a height of 1600 leaves originY = 1600 - 896 - 50 = 654.
			this.originY = this.viewHeight - cellHeight * boardRows;     //values calculated in loadLevel
			this.originY -= this.originX;
			float ratio =1.0f * originY / this.viewHeight;
			// A short tray (under 22% of the height) gets fewer rows. With a ratio of 654/1600,
			// about 0.41, and 14 bishops, the divisor is 2, so piecesPerRow is 7, cellSizeX is
			// 1000/15 = 66 and cellSizeY is 654/5 = 130.
			if (ratio < 0.22f) {
				this.perRowDivisor = totalPieces <=16 ? 1: 2;
			} else{
				this.perRowDivisor = totalPieces <=16 ? 2: 4;
			}

			// Rounds up so every piece fits; 14 pieces split 4 ways, for example, gives 4 per row.
			this.piecesPerRow = totalPieces/this.perRowDivisor;
			if (this.totalPieces % this.perRowDivisor !=0){
				this.piecesPerRow++;
			}

			// Each row holds piecesPerRow slots with a gap before each slot and one after the
			// last, hence 2n+1 divisions; rows are spaced the same way vertically.
			this.cellSizeX =viewSize / (this.piecesPerRow *2+1);
			this.cellSizeY =originY / (this.perRowDivisor *2+1);

			int size=Math.min(this.cellSizeX, this.cellSizeY);
			// The tray marker is scaled to a square with the smaller slot side, 66 pixels in the
			// example above.
			if (GameViewQueens.markerBitmap!=null && GameViewQueens.markerBitmap.getWidth()!= size) {
				GameViewQueens.markerBitmap = Bitmap.createScaledBitmap(GameViewQueens.markerBitmap, size, size, true);
			}

			this.drawSizeX =this.cellSizeX;
			this.drawSizeY =this.cellSizeY;

			this.countPaint.setTextSize(this.viewSize /12);

			this.markPaint.setTextSize(this.viewSize /12);

			DebugLog.logGame("fixed count = " +this.totalPieces);
			DebugLog.logGame("fixed by row = " + this.piecesPerRow);
			DebugLog.logGame("fixed mFixedSizeX = " + this.cellSizeX);
			DebugLog.logGame("fixed mFixedSizeY = " + this.cellSizeY);
		}

		if (this.solved) {
			canvas.drawColor(0xFFE8F5E9);
		} else {
			canvas.drawColor(0xFFFFFFFF);
		} 	

		Rect bounds=new Rect();

		this.drawCol =0;
		this.drawRow =0;

		// Shows the board's help text as the toolbar title unless titles are hidden, in which case
		// a blank title is set.
		if (LayoutHolder.getInstance().getToolbar()!=null){
			if (!AppConfig.hideTitle) {
				LayoutHolder.getInstance().getToolbar().setTitle(this.board.getHelpText());
			} else {
				LayoutHolder.getInstance().getToolbar().setTitle(" ");
			}
		}

		// Recomputed on every frame so the conflict overlays match the current pieces.
		this.validateBoard();

		if (!this.solved) {
			for (int cnt = 0; cnt<this.piecesNeeded; cnt++) {

				if (GameViewQueens.markerBitmap!=null){
					// The first piecesNeeded - piecesPlaced slots are opaque and the rest are
					// faded, so the tray shows how many pieces remain; with 8 needed and 3 placed,
					// slots 0 to 4 are solid.
					if (cnt< this.piecesNeeded - this.piecesPlaced) {
						this.bitmapPaint.setAlpha(0xFF);
					} else {
						this.bitmapPaint.setAlpha(0x50);
					}
					// Because drawSizeX equals cellSizeX, slot x is cellSizeX * (2 * drawCol + 1),
					// which leaves a gap before each slot; y works the same way with the row
					// index.
					canvas.drawBitmap(GameViewQueens.markerBitmap, this.drawSizeX *(this.drawCol +1) + this.drawCol * this.cellSizeX , this.drawSizeY *(drawRow +1) + this.drawRow * this.cellSizeY,this.bitmapPaint);

				} else {
					// Without a bitmap, the piece letter is centred in the slot, using the text
					// height measured into bounds.
					this.countPaint.getTextBounds(this.pieceType, 0, this.pieceType.length(), bounds);
					canvas.drawText(this.pieceType, this.drawSizeX *(this.drawCol +1) + this.drawCol * this.cellSizeX + this.cellSizeX/2, this.drawSizeY *(this.drawRow +1) + this.drawRow * this.cellSizeY + this.cellSizeY/2+ Math.abs(bounds.top-bounds.bottom)/2, this.countPaint);
				}

				this.drawCol++;
				if (this.drawCol >=this.piecesPerRow){
					this.drawCol =0;
					this.drawRow++;
				}
			}
		} else {
			String congrats= GameConfig.getInstance().getContext().getResources().getText(StringIds.puzzleSolved).toString();
			this.markPaint.getTextBounds(congrats, 0, congrats.length(), bounds);
			canvas.drawText(congrats, this.viewSize/2 , originY/2 + Math.abs(bounds.top-bounds.bottom)/2, this.markPaint);
		}


    	//drawing the game board
		int cnt=0;
    	// cnt steps once per square and once more per row, so with an even column count each row
    	// starts on the opposite colour and the squares alternate like a chessboard.
    	for (int r=0; r<boardRows; r++) {

    		for (int c=0; c< boardCols; c++){

    			BoardCell boardCell=this.cells[c][r];

    			//draw the board square
    			canvas.drawRect(this.originX + c * this.cellWidth, this.originY + r * this.cellHeight, this.originX + c * this.cellWidth + this.cellWidth, this.originY + r * this.cellHeight + this.cellHeight, (cnt %2 ==0)? this.lightPaint: this.darkPaint);

	    		// Overlays are painted in the order attack preview, conflict, then selection, so
	    		// later ones cover earlier ones on the same square.
	    		if (this.showAttacks && this.touching && boardCell.attacked) {
					canvas.drawRect(this.originX + c * this.cellWidth, this.originY + r * this.cellHeight, this.originX + c * this.cellWidth + this.cellWidth, this.originY + r * this.cellHeight + this.cellHeight, this.checkPaint);
		    	}

    			if (this.showThreats) {
		    		if (boardCell.conflict){
		    			canvas.drawRect(this.originX + c * this.cellWidth, this.originY + r * this.cellHeight, this.originX + c * this.cellWidth + this.cellWidth, this.originY + r * this.cellHeight + this.cellHeight, this.threatPaint);
		    		}
    			}

	    		if (this.touching && boardCell.selected) {
					canvas.drawRect(this.originX + c * this.cellWidth, this.originY + r * this.cellHeight, this.originX + c * this.cellWidth + this.cellWidth, this.originY + r * this.cellHeight + this.cellHeight, this.selectPaint);
		    	}
    		cnt++;
    		}
    		cnt++;
    	}

		//paint the pieces after drawing squares
		for (int r=0; r<boardRows; r++) {
			for (int c=0; c< boardCols; c++){
				BoardCell boardCell=this.cells[c][r];
				if (boardCell.isEmpty()) continue;

				// activeBitmap was scaled to cellWidth in loadLevel, so it fills the square from
				// its top left corner; without it the piece letter is centred instead.
				if (GameViewQueens.activeBitmap!=null) {
					this.bitmapPaint.setAlpha(0xFF);
					canvas.drawBitmap(GameViewQueens.activeBitmap, this.originX + c * this.cellWidth, this.originY + r * this.cellHeight,this.bitmapPaint);

				} else {
					this.labelPaint.getTextBounds(boardCell.piece, 0, boardCell.piece.length(), bounds);
					canvas.drawText(boardCell.piece, this.originX + c * this.cellWidth + this.cellWidth/2, this.originY + r * this.cellHeight + this.cellHeight/2+ Math.abs(bounds.top-bounds.bottom)/2, this.labelPaint);
				}
			}
		}

    	//grid lines

    	this.gridPaint.setColor(0xFF333333);
    	this.gridPaint.setStrokeWidth(1);
    	for (int r=0; r<=boardRows; r++) {
    		canvas.drawLine(this.originX, this.originY + r * this.cellHeight, this.originX + this.cellWidth * boardCols, this.originY + this.cellHeight * r, this.gridPaint);
    	}

    	for (int c=0; c<=boardCols; c++) {

    		canvas.drawLine(this.originX + c * this.cellWidth, this.originY, this.originX + c * this.cellWidth, this.originY + this.cellHeight * boardRows, this.gridPaint);
    	}

    	// checkFinished is true on every frame once the level is won, so the solved field lets
    	// onSolved run only on the first such frame; the extra invalidate redraws with the solved
    	// background and message.
    	if (checkFinished() && !solved) {
           	onSolved();
            this.solved=true;
		   	invalidate();
        }
      
    }

    /**
     * Converts the first pointer's position to a board cell and routes down, move, and up or
     * cancel events to the touch helpers. It ignores input once the level is solved or before a
     * level is loaded, and returns true in every case to consume the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

 		if (this.solved || this.cells==null) return true;

 		// Only the coordinates of pointer 0 are kept; other pointers do not affect the board.
 		for (this.pointerIndex = 0; this.pointerIndex< event.getPointerCount(); this.pointerIndex++) {
 			if (this.pointerIndex ==0) {
 				this.touchX= (int) event.getX(pointerIndex);
 				this.touchY= (int) event.getY(pointerIndex);
 			}
 		}

       	switch (event.getAction() & MotionEvent.ACTION_MASK) {

	       	case MotionEvent.ACTION_DOWN:
	       		
	       		// Using floor rather than a cast matters for touches above or left of the board.
	       		// With touchY 600, originY 654 and cellHeight 112, the result is -0.48; floor
	       		// gives -1, which fails the range check, while an int cast would give 0 and select
	       		// the top row.
	       		this.downRow=(int) Math.floor((this.touchY -this.originY)/this.cellHeight);
	       		this.downCol=(int) Math.floor((this.touchX -this.originX)/this.cellWidth);
	       		this.hoverRow = this.downRow;
	       		this.hoverCol = this.downCol;
	       		if (this.downCol >=0 && this.downRow >=0 && this.downCol < boardCols && this.downRow < boardRows) {

	       			touchDown(this.downCol, this.downRow );
	       		}
	       		break;
	

	        case MotionEvent.ACTION_POINTER_DOWN : break;
	
	        case MotionEvent.ACTION_MOVE :
	                       		
	        	this.hoverRow=(int) Math.floor((this.touchY -this.originY)/this.cellHeight);
	       		this.hoverCol=(int) Math.floor((this.touchX -this.originX)/this.cellWidth);
	       		if (this.hoverCol >=0 && this.hoverRow >=0 && this.hoverCol < boardCols && this.hoverRow < boardRows) {
	       			touchMove(this.hoverCol, this.hoverRow);
	       		} else {
	       			// Leaving the board ends the touch, so lifting the finger afterwards places
	       			// nothing.
	       			endTouch();
	       		}
	       		if (this.showAttacks) {
					invalidate();
	       		}
	            break;
	            
	        // Up and cancel share one path and use the last hover position, which for a tap
	        // without movement is the down position.
	        case MotionEvent.ACTION_UP:

	        case MotionEvent.ACTION_CANCEL:

			    touchUp(this.hoverCol, this.hoverRow);

				// -1 marks that no hover is active, so a later stray up event falls outside the
				// board.
				this.hoverRow=-1;
				this.hoverCol=-1;
				this.downRow=-1;
				this.downCol=-1;

				invalidate();
				break;
	            
        }      

     	return true;
				 
    }

	public void setBoard(Crossword board) {
		this.board = board;
	}

	/**
	 * Decodes the five piece images once per process, since both the flag and the bitmaps are
	 * static.
	 */
	public void loadBitmaps() {

		if (!GameViewQueens.assetsLoaded) {
			queenBitmap= BitmapFactory.decodeResource(GameConfig.getInstance().getContext().getResources(), DrawableIds.queen);
			rookBitmap= BitmapFactory.decodeResource(GameConfig.getInstance().getContext().getResources(), DrawableIds.rook);
			bishopBitmap= BitmapFactory.decodeResource(GameConfig.getInstance().getContext().getResources(), DrawableIds.bishop);
			kingBitmap= BitmapFactory.decodeResource(GameConfig.getInstance().getContext().getResources(), DrawableIds.king);
			knightBitmap= BitmapFactory.decodeResource(GameConfig.getInstance().getContext().getResources(), DrawableIds.knight);
			GameViewQueens.assetsLoaded=true;
		}
	}

  	/**
  	 * Clears the stored score and state, then rebuilds the level from the same source.
  	 */
  	public void reset() {
		
		if (this.board !=null){
			this.board.setScore(0);
			this.board.applyState("");
		}
 		loadLevel();
	    invalidate();
  	}

 	/**
 	 * Stores the vibrator, the result listener and the board width in pixels, and reads the two
 	 * overlay settings; call this before loadLevel, which sizes the cells from the width.
 	 */
 	public void setup(Vibrator vibrator,
					 BaseFragment.MultiplayerCallbacks listener, int levelId, int categoryIndex, int itemIndex, int boardSize) {

		this.vibrator=vibrator;
		this.listener=listener;
		this.viewSize=boardSize;

		this.showThreats= SettingsStore.getInstance().isColorError();
		this.showAttacks= SettingsStore.getInstance().isColorDirection();
	}

     public void applyHint(int hintType) {
	}

	//update danger and attack
 	public void selectCell(BoardCell boardCell) {

 		for (int r=0; r<boardRows; r++) {
			for (int c=0; c<boardCols; c++){
				BoardCell _boardCell=this.cells[c][r];
				_boardCell.attacked=false;
				_boardCell.selected =false;
			}
		}

		boardCell.selected =true;

		if (this.piecesPlaced< this.piecesNeeded && boardCell.isEmpty()){

			if ("Q".equals(this.pieceType)){
				checkHorizontal(boardCell.col, boardCell.row, 8, true);
				checkVertical(boardCell.col, boardCell.row, 8, true);
				checkDiagonals(boardCell.col, boardCell.row, 8, true);
			} else if ("R".equals(this.pieceType)){
				checkHorizontal(boardCell.col, boardCell.row, 8, true);
				checkVertical(boardCell.col, boardCell.row, 8, true);
			} else if ("B".equals(this.pieceType)){
				checkDiagonals(boardCell.col, boardCell.row, 8, true);
			} else if("K".equals(this.pieceType)) {
				checkHorizontal(boardCell.col, boardCell.row, 1, true);
				checkVertical(boardCell.col, boardCell.row, 1, true);
				checkDiagonals(boardCell.col, boardCell.row, 1, true);
			} else if("N".equals(this.pieceType)) {
				checkKnight(boardCell.col, boardCell.row, true);
			}
		}
 	}

	//set up the board for the piece type given by the board source
	public void loadLevel() {

		// Does nothing until the board has a source. Otherwise it rebuilds the level from scratch:
		// it picks the piece type, required count and bitmap from the source value, then sizes the
		// cells from viewSize.
		if (this.board.getSource().length()==0)  return;

		this.lastHeight=-1;
		this.viewHeight=0;
		this.achievementGiven=false;
		this.cells=new BoardCell[boardCols][boardRows];

		//type of game played - board should already be populated with level source
		if ("1".equals(this.board.getSource())) {
			// The counts are the largest non-attacking sets on an 8 by 8 board: 8 queens or rooks,
			// 14 bishops, 16 kings and 32 knights.
			this.pieceType = "Q";
			this.piecesNeeded=8;
			GameViewQueens.activeBitmap = queenBitmap;
		} else if ("2".equals(this.board.getSource())) {
			this.pieceType = "R";
			this.piecesNeeded=8;
			GameViewQueens.activeBitmap = rookBitmap;
		} else if ("3".equals(this.board.getSource())) {
			this.pieceType = "B";
			this.piecesNeeded  =14;
			GameViewQueens.activeBitmap = bishopBitmap;
		} else if ("4".equals(this.board.getSource())) {
			this.pieceType = "K";
			this.piecesNeeded=16;
			GameViewQueens.activeBitmap = kingBitmap;
		}  else if ("5".equals(this.board.getSource())) {
			this.pieceType = "N";
			this.piecesNeeded=32;
			GameViewQueens.activeBitmap = knightBitmap;
		}

		this.piecesPlaced=0;
		this.totalPieces =this.piecesNeeded;


		//build the playing grid for cells
		for (int c= 0; c< boardCols; c++){
			for (int r=0; r<boardRows; r++){
				// The constructor takes the row first, while the array is indexed column first.
				BoardCell boardCell=new BoardCell(r, c);
				this.cells[c][r]=boardCell;
			}
		}

		solved=false;
		// If the state check already reports the level solved right after loading, the achievement
		// is marked as given so onSolved stays silent.
		if (this.checkFinished()){
			this.achievementGiven=true;
		}

		this.hoverRow=-1;
		this.hoverCol=-1;
		this.downRow=-1;
		this.downCol=-1;

		// The board takes 90% of viewSize, split into equal square cells, and the other 10%
		// becomes a margin on each side. With viewSize 1000 this gives 112-pixel cells and an
		// originX of 50.
		this.cellWidth = (int) (this.viewSize * 0.9f/ boardCols);
		this.cellHeight =this.cellWidth;

		this.originX = (int) (this.viewSize *0.100000024f/2);
		// onDraw replaces originY once the view height is known, because lastHeight was reset to
		// -1 above.
		this.originY = 0;

		this.numberPaint.setTextSize(this.cellHeight/4);
		this.labelPaint.setTextSize(this.cellHeight/2);

		this.threatPaint.setStrokeWidth(this.cellHeight/8);

		//scale the bitmap if cellSize has changed
		GameViewQueens.markerBitmap=GameViewQueens.activeBitmap;
		if (GameViewQueens.activeBitmap!=null) {
			if (GameViewQueens.activeBitmap.getWidth()!= this.cellWidth) {
				GameViewQueens.activeBitmap = Bitmap.createScaledBitmap(GameViewQueens.activeBitmap, this.cellWidth, this.cellWidth, true);
			}
		}

		GameViewQueens.assetsLoaded=true;
	}

	
}
