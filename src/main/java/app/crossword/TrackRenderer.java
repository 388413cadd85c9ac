/*
 * Draws connector arrows for a tile grid onto an Android Canvas. drawCell checks where otherTile
 * sits relative to the cell (m, n), then uses the isEnd, l and nextTile values to pick one private
 * helper. That helper strokes a short chain of lines and stamps an arrow bitmap at its end. All
 * state is static and shared: loadResources must run before any drawing, since it creates the
 * paint and both bitmaps and sets the tile size; setScale then rescales from that size.
 */
package app.crossword;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.fragment.ColorIds;
import app.game.fragment.DrawableIds;

public class TrackRenderer
{
    /**
     * Size given to loadResources; setScale multiplies this, so scales do not compound.
     */
    private static float baseSize = 100;
    /**
     * Pixel size of one grid cell used by every helper; tileSize/20 is 5 px at the default 100.
     */
    private static float tileSize = 100;
	/**
	 * Paint and both bitmaps stay null until loadResources assigns them.
	 */
	private static Paint paint;
	private static Bitmap horizontalBitmap, verticalBitmap;

	// Chooses the connector to draw from the position of otherTile relative to (m, n).
	public static void drawCell( Canvas c, float x, float y, int m, int n, int l, boolean isEnd, Tile nextTile, int across, Tile otherTile ) {

		// The else-if chain tests the column and row offset of otherTile from (m, n): (0,-1),
		// (0,+1), (0,+2), (-1,0), (-1,+1), (+1,-1), (+1,0), (+1,+1) and (+2,0). Any other offset
		// draws nothing. otherTile must be non-null, while every use of nextTile is guarded, so it
		// may be null.
		if( otherTile.getColumn() == m && otherTile.getRow() == n-1 ) {
			// When the other tile's kind is 1 at this offset, nothing is drawn.
			if( otherTile.getAnswerKind( across ) != 1 ) drawEndWest( c, x, y, m, n );
		}
		else
			if( otherTile.getColumn() == m && otherTile.getRow() == n+1 ) {
				// The q passed to drawEndEast sets the stub height at q/2 of a tile, so 0.5, 1.0
				// and 1.5 give 25, 50 and 75 px at tileSize 100.
				if( otherTile.getAnswerKind( across ) == 1 ) {
					// end / tee

					if( isEnd && l == 0 ) drawEndEast( c, x, y, m, n, 0.5f );
					else if( isEnd && l == 1 ) {
						// A null nextTile, or one in the same cell, takes the 1.5 end; a nextTile
						// in the same row but another column takes the tee one cell over.
						if( nextTile == null || nextTile.getRow() == n ) {
							if( nextTile == null || nextTile.getColumn() == m ) {
								drawEndEast( c, x, y, m, n, 1.5f );
							}
							else
								drawTeeEast( c, x, y, m+1, n );
						}
						else
							drawEndEast( c, x, y, m, n, 1.5f );
					}
					else drawEndEast( c, x, y, m, n, 1.0f );

				}
				else {
					// curve

					if( isEnd && l == 0 ) drawCurveEast( c, x, y, m, n );
					else if( nextTile == null && isEnd && l == 1 ) drawCurveSouth( c, x, y, m, n );
						else if( nextTile != null && nextTile.getColumn() != m && isEnd && l == 1 ) drawCurveNorth( c, x, y, m+1, n );
							else drawCurveEast( c, x, y, m, n );

				}
			}
			else
				if( otherTile.getColumn() == m && otherTile.getRow() == n+2 ) {
					// Both shapes are shifted one step in the second grid argument (n+1), to reach
					// the tile two rows away.
					if( otherTile.getAnswerKind( across ) == 1 ) {
						// end
						if( nextTile != null && nextTile.getRow() != n && isEnd && l == 0 )
							drawEndEast( c, x, y, m, n+1, 0.5f );
						else
							drawEndEast( c, x, y, m, n+1, 1.0f );
					}
					else {
						// curve
						if( nextTile != null && isEnd && l == 0 ) {
							// With a null nextTile, or isEnd with l other than 0 or 1, no branch
							// below matches and nothing is drawn.
							drawCurveEast( c, x, y, m, n+1 );
						}
						else if( nextTile != null && isEnd && l == 1 ) {
							drawCurveSouth( c, x, y, m, n+1 );
						}
						else if( nextTile != null && !isEnd )
							drawCurveEast( c, x, y, m, n+1 );
					}
				}
				else
					if( otherTile.getColumn() == m-1 && otherTile.getRow() == n ) {
						// Kinds other than 1 draw nothing at this offset.
						if( otherTile.getAnswerKind( across ) == 1 ) {
							// end too
							drawEndNorth( c, x, y, m, n );
						}
					}
					else
						if( otherTile.getColumn() == m-1 && otherTile.getRow() == n+1 ) {
							// Kinds other than 1 draw nothing here either.
							if( otherTile.getAnswerKind( across ) == 1 ) {
								// tee
								if( nextTile != null && nextTile.getRow() != n && isEnd && l == 0 )
									drawEndNorth( c, x, y, m, n+1 );
								else
									drawTeeEast( c, x, y, m, n );
							}
						}
						else
							if( otherTile.getColumn() == m+1 && otherTile.getRow() == n-1 ) {
								if( otherTile.getAnswerKind( across ) != 1 ) {
									// The first matching test wins, so a nextTile in another
									// column is checked against isEnd before the fallback
									// drawEndSouth.
									if( nextTile != null && nextTile.getColumn() != m && !isEnd ) drawEndWest( c, x, y, m+1, n );
									else if( nextTile != null && nextTile.getColumn() != m && isEnd && l == 1 ) drawTeeWest( c, x, y, m+1, n );
									else drawEndSouth( c, x, y, m, n );
								}
							}
							else
								if( otherTile.getColumn() == m+1 && otherTile.getRow() == n ) {
									// This is the only offset that draws whatever the kind: slope
									// down for kind 1, slope up otherwise, both with no extra
									// shift (q = 0).
									if( otherTile.getAnswerKind( across ) == 1 ) drawSlopeDown( c, x, y, m, n, 0.0f );
									else drawSlopeUp( c, x, y, m, n, 0.0f );
								}
							else
								if( otherTile.getColumn() == m+1 && otherTile.getRow() == n+1 ) {
									if( otherTile.getAnswerKind( across ) == 1 ) {
										// Order matters: for example, a nextTile in another column
										// with isEnd and l == 1 stops at the 3.333 end (about 167
										// px down at tileSize 100) before any row test. A non-null
										// nextTile in the same cell with isEnd and l == 1 matches
										// nothing.
										if( nextTile != null && isEnd && l == 0 ) drawEndEast( c, x, y, m, n, 2.3333333f );
										else
											if( nextTile != null && nextTile.getColumn() != m && isEnd && l == 1 ) drawEndEast( c, x, y, m, n, 3.3333333f );
										  else
											if( nextTile != null && nextTile.getRow() != n && isEnd && l == 1 ) drawSlopeDown( c, x, y, m, n+1, 0.0f );
											else
											if( nextTile != null && nextTile.getColumn() != m && !isEnd ) drawEndEast( c, x, y, m, n, 3.0f );
											else
												if( nextTile != null && nextTile.getRow() != n && !isEnd ) drawSlopeDown( c, x, y, m, n+1, 0.0f );
											else
												if( nextTile == null ) drawCross( c, x, y, m, n );
									}
									else {
										// drawTeeSouth catches every remaining case, including a
										// null nextTile.
										if( nextTile != null && nextTile.getRow() != n && !isEnd ) drawSlopeUp( c, x, y, m, n+1, 0.0f );
										else if( nextTile != null && nextTile.getColumn() != m && !isEnd ) drawCurveEast( c, x, y, m+1, n );
										else if( nextTile != null && nextTile.getColumn() != m && isEnd ) drawCurveEast( c, x, y, m+1, n );
										else if( nextTile != null && nextTile.getRow() != n && isEnd && l == 1 ) drawSlopeUp( c, x, y, m, n+1, 0.0f );
										else drawTeeSouth( c, x, y, m, n );
									}
								}
							else
								if( otherTile.getColumn() == m+2 && otherTile.getRow() == n ) {
									// q = 1.0 shifts the slope a full tile further than the
									// adjacent case, to span the extra column.
									if( otherTile.getAnswerKind( across ) == 1 ) {
										drawSlopeDown( c, x, y, m, n, 1.0f );
									}
									else {
										drawSlopeUp( c, x, y, m, n, 1.0f );
									}
								}

	}

	/**
	 * Each helper declares its grid parameters as (n, m), so the value drawCell passes first
	 * scales the vertical offset and the second scales the horizontal one. Here a vertical line at
	 * 1/20 of the tile drops half a tile from the cell's lower edge, both moved down q tiles. A 6
	 * px stub then runs right to the horizontal arrow. The 6 px offsets are fixed and do not scale
	 * with setScale.
	 */
	private static void drawSlopeDown( Canvas c, float x, float y, int n, int m, float q ) {
		c.drawLine( m*tileSize+tileSize/20+x, n*tileSize+tileSize+q*tileSize+y, m*tileSize+tileSize/20+x, n*tileSize+tileSize+tileSize/2+tileSize*q+y, paint );
		c.drawLine( m*tileSize+tileSize/20+x, n*tileSize+tileSize+tileSize/2+q*tileSize+y, m*tileSize+tileSize/20+6+x, n*tileSize+tileSize+tileSize/2+tileSize*q+y, paint );
		c.drawBitmap( horizontalBitmap, m*tileSize+tileSize/20+6+x, n*tileSize+tileSize+tileSize/2-6+q*tileSize+y, null );
	}

	/**
	 * Stub from the right edge at q/2 of a tile down; with tileSize 100, n 2, m 3 and q 1.5, it
	 * runs from (400, 275) to (406, 275), and the bitmap is drawn at (406, 269), all plus the
	 * origin.
	 */
	private static void drawEndEast( Canvas c, float x, float y, int n, int m, float q ) {
		c.drawLine( m*tileSize+tileSize+x, n*tileSize+tileSize*q/2+y, m*tileSize+tileSize+6+x, n*tileSize+tileSize*q/2+y, paint );
		c.drawBitmap( horizontalBitmap, m*tileSize+tileSize+6+x, n*tileSize+tileSize*q/2-6+y, null );
	}

	/**
	 * Steps 1/20 right from the right edge at mid-height, climbs one tile, steps right again, and
	 * places the horizontal arrow there.
	 */
	private static void drawTeeEast( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+tileSize+x, n*tileSize+tileSize/2+y, m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize/2+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize/2+y, m*tileSize+tileSize+tileSize/20+x, n*tileSize-tileSize/2+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/20+x, n*tileSize-tileSize/2+y, m*tileSize+tileSize+tileSize/20+tileSize/20+x, n*tileSize-tileSize/2+y, paint );
		c.drawBitmap( horizontalBitmap, m*tileSize+tileSize+tileSize/20+6+x, n*tileSize-tileSize/2-6+y, null );
	}

	/**
	 * Same path as drawTeeEast, but it drops one tile to 3/2 of a tile instead of climbing.
	 */
	private static void drawCross( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+tileSize+x, n*tileSize+tileSize/2+y, m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize/2+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize/2+y, m*tileSize+tileSize+tileSize/20+x, n*tileSize+3f*tileSize/2+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/20+x, n*tileSize+3f*tileSize/2+y, m*tileSize+tileSize+tileSize/20+tileSize/20+x, n*tileSize+3f*tileSize/2+y, paint );
		c.drawBitmap( horizontalBitmap, m*tileSize+tileSize+tileSize/20+6+x, n*tileSize+3f*tileSize/2-6+y, null );
	}

	/**
	 * Rises half a tile from the top edge at 1/20 in, then a 6 px stub right to the horizontal
	 * arrow.
	 */
	private static void drawEndNorth( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+tileSize/20+x, n*tileSize+y, m*tileSize+tileSize/20+x, n*tileSize-tileSize/2+y, paint );
		c.drawLine( m*tileSize+tileSize/20+x, n*tileSize-tileSize/2+y, m*tileSize+tileSize/20+6+x, n*tileSize-tileSize/2+y, paint );
		c.drawBitmap( horizontalBitmap, m*tileSize+tileSize/20+6+x, n*tileSize-tileSize/2-6+y, null );
	}

	/**
	 * Calling this again resets tileSize to size, dropping any earlier setScale.
	 */
	public static void loadResources( Context context, float size ) {
		horizontalBitmap = BitmapFactory.decodeResource( context.getResources(), DrawableIds.horizontalArrow );
		verticalBitmap = BitmapFactory.decodeResource( context.getResources(), DrawableIds.verticalArrow );
		
		paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		paint.setColor( context.getResources().getColor( ColorIds.arrowLine ) );
		paint.setStrokeWidth( 1f );

        baseSize = size;
        tileSize = size;
	}

    /**
     * For example, size 80 and scale 1.5 give tileSize 120.
     */
    public static void setScale( float scale ) {
        tileSize = baseSize * scale;
    }

	/**
	 * A 6 px stub down from the middle of the lower edge, moved down q tiles, with the vertical
	 * arrow centred under it.
	 */
	private static void drawSlopeUp( Canvas c, float x, float y, int n, int m, float q ) {
		c.drawLine( m*tileSize+tileSize/2+x, n*tileSize+tileSize+q*tileSize+y, m*tileSize+tileSize/2+x, n*tileSize+tileSize+tileSize*q+6+y, paint );
		c.drawBitmap( verticalBitmap, m*tileSize+tileSize/2-6+x, n*tileSize+tileSize+q*tileSize+6+y, null );
	}
	
	/**
	 * Drops 1/20 below the lower edge's middle, runs left a whole tile to the previous cell's
	 * middle, then drops 6 px to the vertical arrow.
	 */
	private static void drawEndSouth( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+tileSize/2+x, n*tileSize+tileSize+y, m*tileSize+tileSize/2+x, n*tileSize+tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize/2+x, n*tileSize+tileSize+tileSize/20+y, m*tileSize-tileSize/2+x, n*tileSize+tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize-tileSize/2+x, n*tileSize+tileSize+tileSize/20+y, m*tileSize-tileSize/2+x, n*tileSize+tileSize+tileSize/20+6+y, paint );
		c.drawBitmap( verticalBitmap, m*tileSize-tileSize/2-6+x, n*tileSize+tileSize+tileSize/20+6+y, null );
	}
	
	/**
	 * Mirrors drawEndSouth but runs right to the next cell's middle.
	 */
	private static void drawTeeSouth( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+tileSize/2+x, n*tileSize+tileSize+y, m*tileSize+tileSize/2+x, n*tileSize+tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize/2+x, n*tileSize+tileSize+tileSize/20+y, m*tileSize+tileSize+tileSize/2+x, n*tileSize+tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/2+x, n*tileSize+tileSize+tileSize/20+y, m*tileSize+tileSize+tileSize/2+x, n*tileSize+tileSize+tileSize/20+6+y, paint );
		c.drawBitmap( verticalBitmap, m*tileSize+tileSize+tileSize/2-6+x, n*tileSize+tileSize+tileSize/20+6+y, null );
	}
	
	/**
	 * Runs half a tile left from the left edge at 1/20 down, then drops 6 px to the vertical
	 * arrow.
	 */
	private static void drawEndWest( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+x, n*tileSize+tileSize/20+y, m*tileSize-tileSize/2+x, n*tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize-tileSize/2+x, n*tileSize+tileSize/20+y, m*tileSize-tileSize/2+x, n*tileSize+tileSize/20+6+y, paint );
		c.drawBitmap( verticalBitmap, m*tileSize-tileSize/2-6+x, n*tileSize+tileSize/20+6+y, null );
	}

	/**
	 * Starts at the left edge just below mid-height, steps 1/20 left, rises to 1/20 below the top,
	 * then finishes like drawEndWest.
	 */
	private static void drawTeeWest( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+x, n*tileSize+tileSize/20+tileSize/2+y, m*tileSize-tileSize/20+x, n*tileSize+tileSize/2+tileSize/20+y, paint );
		c.drawLine( m*tileSize+-tileSize/20+x, n*tileSize+tileSize/20+tileSize/2+y, m*tileSize-tileSize/20+x, n*tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize-tileSize/20+x, n*tileSize+tileSize/20+y, m*tileSize-tileSize/2+x, n*tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize-tileSize/2+x, n*tileSize+tileSize/20+y, m*tileSize-tileSize/2+x, n*tileSize+tileSize/20+6+y, paint );
		c.drawBitmap( verticalBitmap, m*tileSize-tileSize/2-6+x, n*tileSize+tileSize/20+6+y, null );
	}
	
	/**
	 * Runs half a tile right from the right edge at 1/20 down, then drops 6 px to the vertical
	 * arrow.
	 */
	private static void drawCurveEast( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+tileSize+x, n*tileSize+tileSize/20+y, m*tileSize+tileSize+tileSize/2+x, n*tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/2+x, n*tileSize+tileSize/20+y, m*tileSize+tileSize+tileSize/2+x, n*tileSize+tileSize/20+6+y, paint );
		c.drawBitmap( verticalBitmap, m*tileSize+tileSize+tileSize/2-6+x, n*tileSize+tileSize/20+6+y, null );
	}
	
	/**
	 * Starts at the right edge 5/6 plus 1/20 of a tile down (about 88 px at tileSize 100), steps
	 * right, climbs to 1/20 down, then finishes like drawCurveEast.
	 */
	private static void drawCurveSouth( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+tileSize+x, n*tileSize+tileSize/20+tileSize*5f/6+y, m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize*5f/6+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize/20+5f*tileSize/6+y, m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize/20+y, m*tileSize+tileSize+tileSize/2+x, n*tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/2+x, n*tileSize+tileSize/20+y, m*tileSize+tileSize+tileSize/2+x, n*tileSize+tileSize/20+6+y, paint );
		c.drawBitmap( verticalBitmap, m*tileSize+tileSize+tileSize/2-6+x, n*tileSize+tileSize/20+6+y, null );
	}
	
	/**
	 * Same as drawCurveSouth but climbs one tile higher, so the arrow lands in the cell above.
	 */
	private static void drawCurveNorth( Canvas c, float x, float y, int n, int m ) {
		c.drawLine( m*tileSize+tileSize+x, n*tileSize+tileSize/20+tileSize*5f/6+y, m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize*5f/6+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/20+x, n*tileSize+tileSize/20+5f*tileSize/6+y, m*tileSize+tileSize+tileSize/20+x, n*tileSize-tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/20+x, n*tileSize-tileSize+tileSize/20+y, m*tileSize+tileSize+tileSize/2+x, n*tileSize-tileSize+tileSize/20+y, paint );
		c.drawLine( m*tileSize+tileSize+tileSize/2+x, n*tileSize-tileSize+tileSize/20+y, m*tileSize+tileSize+tileSize/2+x, n*tileSize-tileSize+tileSize/20+6+y, paint );
		c.drawBitmap( verticalBitmap, m*tileSize+tileSize+tileSize/2-6+x, n*tileSize-tileSize+tileSize/20+6+y, null );
	}

	
}
