package unnamed;

import com.dobetter.client.GameMidlet;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BoardCanvas extends Canvas implements Runnable {

	public final int screenWidth;
	public final int screenHeight;
	public static byte currentState = -1;
	GameMidlet midlet;
	private byte menuState;
	static int score = 0;
	static int[] id=new int[4];	
	// score of each round
	static int[] req = new int[21];
	static Image backgroundImage;
	static Image pieceImage;
	int cursorX;
	boolean gameOver = false;
	int cursorY;
	public static BoardCanvas instance;
	boolean animating = false;
	int animFrame;
	boolean finished = false;
	static byte fromMenu = 0;
	public static Random r=new Random();
	// side that won the round: 0 or 1
	int joinWinner;
	int selectedCell;
	// board cells of the 7x7 grid; a value above 0 blocks the cell
	static int[] cells;
	Image cellImage;
	Image border;
	Piece[] pieces;
	Piece animation;
	Image back_image;
	Image font0;
	Image buttonImage;
	Image captureImage;
	Image leftCountImage;
	Image drawImage;
	boolean hasPlan=false;
	// current frame of the board tile strip
	static int tileFrame = 0;
	int from;
	int to;
	int rank;
	boolean just;
	boolean user;
	static Image cur_button = loadImage("qikuang", 1, null);
	static Image ry = loadImage("imgstone", 1, null);

	public void drawScene(Graphics g,int x,int y,int offsetX,int offsetY){
		drawScrollBackground(g);	
	}

		public void drawCells(Graphics g, int p, int q, boolean pen) {

			// Cell i sits at column i % 7 and row i / 7. The tile strip has 6 frames, and
			// tileFrame picks one.
			for (int i = 0; i < cells.length; i++) {
				if (cells[i] == 0) {
					ImageDrawer.drawRegion(g, cellImage,  (cellImage.getWidth() / 6 * tileFrame),
							0, cellImage.getWidth() / 6, cellImage.getHeight(), 0,
							p + cellImage.getWidth() / 6 * (i % 7), q + cellImage.getHeight()
									* (i / 7));
				} else {
					ImageDrawer.drawRegion(g, cellImage, (cellImage.getWidth() / 6) * tileFrame,
							0, cellImage.getWidth() / 6, cellImage.getHeight(), 0,
							p + cellImage.getWidth() / 6 * (i % 7), q + cellImage.getHeight()
									* (i / 7));
					// blocked cell gets a stone on top
					ImageDrawer.drawImage(g, ry, p + cellImage.getWidth() / 6 * (i % 7) + 2,
							q + cellImage.getHeight() * (i / 7) + 2, 0);
				}
			}
			// With pen set, only the board is drawn, without pieces.
			if (!pen) {
				drawPieces(g, p + 2, q + 3);
			}
			
			// The frame reaches 15 pixels outside the grid on every side and uses the cell height
			// for both sides.
			drawFrame(g, p-15, q-15, cellImage.getHeight() * 7+30,
					cellImage.getHeight() * 7+30);

		}

	public void drawFrame(Graphics g, int x, int y, int w, int h) {
		// Each edge is filled with 8-pixel tiles between the 40-pixel corners. The tile count
		// rounds up, and dex is the width of the last, partial tile. For w = 250: 170 / 8 = 21 rem
		// 2, so 22 tiles, the last one 2 pixels wide.
		int sx = (w - 80) / 8;
		int dex = 0;
		if (sx * 8 < w - 80) {
			dex = w - 80 - sx * 8;
			sx = sx + 1;
		}
		int sy = (h - 80) / 8;
		int dey = 0;
		if (sy * 8 < h - 80) {
			dey = h - 80 - sy * 8;
			sy = sy + 1;
		}
		for (int i = 0; i < sx; i++) {
			if (i == sx - 1 && dex > 0) {
				ImageDrawer.drawRegion(g, border, 41, 0, dex, 5, Sprite.TRANS_NONE, x
						+ 40 + 8 * i, y);
				ImageDrawer.drawRegion(g, border, 41, 0, dex, 5, Sprite.TRANS_ROT180,
						x + 40 + 8 * i, y + h - 5);
			} else {
				ImageDrawer.drawRegion(g, border, 41, 0, 8, 5, Sprite.TRANS_NONE, x + 40
						+ 8 * i, y);
				ImageDrawer.drawRegion(g, border, 41, 0, 8, 5, Sprite.TRANS_ROT180, x + 40
						+ 8 * i, y + h - 5);
			}
		}
		for (int i = 0; i < sy; i++) {
			if (i == sy - 1 && dey > 0) {
				ImageDrawer
						.drawRegion(g, border, 41, 6, 5, dey, Sprite.TRANS_NONE, x, y + 40
								+ 8 * i);
				ImageDrawer.drawRegion(g, border, 41, 6, 5, dey, Sprite.TRANS_MIRROR, x + w
						- 5, y + 40 + 8 * i);
			} else {
				ImageDrawer.drawRegion(g, border, 41, 6, 5, 8, Sprite.TRANS_NONE, x, y + 40
						+ 8 * i);
				ImageDrawer.drawRegion(g, border, 41, 6, 5, 8, Sprite.TRANS_MIRROR, x + w - 5,
						y + 40 + 8 * i);
			}
		}
		// Corners are drawn after the edges so they cover the edge tiles at both ends. The four
		// transforms turn one corner image to face each corner.
		ImageDrawer.drawRegion(g, border, 0, 0, 40, 40, Sprite.TRANS_NONE, x, y);
		ImageDrawer.drawRegion(g, border, 0, 0, 40, 40, Sprite.TRANS_MIRROR, x + w
				- 40, y);
		ImageDrawer.drawRegion(g, border, 0, 0, 40, 40, Sprite.TRANS_ROT180, x + w
				- 40, y + h - 40);
		ImageDrawer.drawRegion(g, border, 0, 0, 40, 40, Sprite.TRANS_MIRROR_ROT180, x, y + h
				- 40);
	};	
	
	public void drawPieces(Graphics g, int x, int y) {
		int i;
		for (i = 0; i < patternZ.length; i++) {
			if (patternZ[i] == 0)
				continue;
			
			// Idle pieces are reset to their rest frame: 0 for side 2, 2 for side 1.
			if (pieces[i].playing == false) {
				if (patternZ[i] == 2 && pieces[i].frame != 0) {
					pieces[i].setFrame(0);
				} else if ((patternZ[i] == 1)
						&& (pieces[i].frame != 2)) {
					
					pieces[i].setFrame(2);
				}
				// idle pieces now and then start a short animation
				if(i!=selectedCell)
				if ((abs(r.nextInt()) % 1000) < 3) {
					pieces[i].setFrame(pieces[i].frame + 1);
					pieces[i].playing = true;
				}
			}

			pieces[i].draw(g, x + cellImage.getWidth() / 6 * (i % 7) + 7, y
					+ cellImage.getHeight() * (i / 7) + 19);
			if (i  == selectedCell) {
				pieces[i].tick++;

				short duration = pieces[i].frameSet.frames[pieces[i].frame].duration;
	            // The selected piece's tick wraps at its frame's duration.
	            if (pieces[i].tick ==  duration )
	            	pieces[i].tick = 0 ;
	            
				ImageDrawer.drawImage(g,cur_button, x	+ cellImage.getWidth()
						/ 6 * (i % 7) - 2, y + cellImage.getHeight() * (i / 7) - 2, 0);

			} else if (pieces[i].playing == false) {
				pieces[i].tick = 0;
			}

			if (pieces[i].playing == true) {
				pieces[i].tick++;
				
				short duration = pieces[i].frameSet.frames[pieces[i].frame].duration;
				// The animation stops once tick reaches the current frame's duration.
				if (pieces[i].tick == duration )
				{
					pieces[i].setFrame( pieces[i].tick-1 );
					pieces[i].playing = false; 

				}
			}
		}

	}

	public void resetGame(int i) {
		// Only argument 0 does anything.
		if (i == 0) {
			animation = new Piece(0);

			// release images
			font0 = null;
			buttonImage = null;
			captureImage = null;
			leftCountImage = null;
			drawImage = null;
			back_image = null;
		 	backgroundImage=null;
		 	pieceImage=null;
			cellImage = null;
			System.gc();
		} 
	}

	// draws a number from a strip of ten digit images, returns the drawn width
	public static int drawNumber(Graphics g, Image sour, long number, int x, int y,
			int flag) {
		// Negative numbers are drawn as 0, and 0 itself draws one digit.
		if (number < 0)
			number = 0;
		// The strip holds ten equal-width digits, 0 to 9, left to right.
		int width = sour.getWidth() / 10;
		int height = sour.getHeight();
		int i = 1;
		long[] tmp = new long[2];
		tmp[0] = number;
		tmp[1] = 1;
		// Example 305: this loop leaves tmp[0] = 3 (the leading digit), tmp[1] = 100 and i = 3.
		// The next loop then draws 3, 305 / 10 % 10 = 0 and 305 % 10 = 5.
		while (tmp[0] > 9) {
			i++;
			tmp[0] /= 10;
			tmp[1] *= 10;
		}

		for (int j = 0; j < i; j++) {
			if (j == 0) {
				drawClippedImage(g, sour, x, y, (int) tmp[0] * width, 0, width, height);
			} else {
				tmp[1] /= 10;
				drawClippedImage(g, sour, x + width * j, y, (int) (number / tmp[1] % 10)
						* width, 0, width, height);
			}
		}
		return i * width;
	}

	// cells of the 5x5 square around pos, pos itself excluded
	Vector getOuterNeighbors(int pos) {
		int x = pos % 7;
		int y = pos / 7;
		Vector req = new Vector();
		if (x - 2 >= 0 && y - 2 >= 0)
			req.addElement(new Integer(x - 2 + (y - 2) * 7));
		if (x - 1 >= 0 && y - 2 >= 0)
			req.addElement(new Integer(x - 1 + (y - 2) * 7));
		if (y - 2 >= 0)
			req.addElement(new Integer(x + (y - 2) * 7));
		if (x + 1 < 7 && y - 2 >= 0)
			req.addElement(new Integer(x + 1 + (y - 2) * 7));

		if (x + 2 < 7 && y - 2 >= 0)
			req.addElement(new Integer(x + 2 + (y - 2) * 7));
		if (x - 2 >= 0 && y - 1 >= 0)
			req.addElement(new Integer(x - 2 + (y - 1) * 7));
		if (x - 1 >= 0 && y - 1 >= 0)
			req.addElement(new Integer(x - 1 + (y - 1) * 7));
		if ( y - 1 >= 0)
			req.addElement(new Integer(x + (y - 1) * 7));
		if (x + 1 < 7 && y - 1 >= 0)
			req.addElement(new Integer(x + 1 + (y - 1) * 7));
		if (x + 2 < 7 && y - 1 >= 0)
			req.addElement(new Integer(x + 2 + (y - 1) * 7));

		
		if (x - 2 >= 0)
			req.addElement(new Integer(x - 2 + (y) * 7));
		if (x - 1 >= 0)
			req.addElement(new Integer(x - 1 + (y) * 7));
		if (x + 1 < 7)
			req.addElement(new Integer(x + 1 + (y) * 7));
		if (x + 2 < 7)
			req.addElement(new Integer(x + 2 + (y) * 7));

		
		if (x - 2 >= 0 && y + 1 < 7)
			req.addElement(new Integer(x - 2 + (y + 1) * 7));
		if (x - 1 >= 0 && y + 1 < 7)
			req.addElement(new Integer(x - 1 + (y + 1) * 7));
		if ( y + 1 < 7)
			req.addElement(new Integer(x + (y + 1) * 7));
		if (x + 1 < 7 && y + 1 < 7)
			req.addElement(new Integer(x + 1 + (y + 1) * 7));
		if (x + 2 < 7 && y + 1 < 7)
			req.addElement(new Integer(x + 2 + (y + 1) * 7));

		if (x - 2 >= 0 && y + 2 < 7)
			req.addElement(new Integer(x - 2 + (y + 2) * 7));
		if (x - 1 >= 0 && y + 2 < 7)
			req.addElement(new Integer(x - 1 + (y + 2) * 7));
		if (y + 2 < 7)
			req.addElement(new Integer(x + (y + 2) * 7));
		if (x + 1 < 7 && y + 2 < 7)
			req.addElement(new Integer(x + 1 + (y + 2) * 7));
		if (x + 2 < 7 && y + 2 < 7)
			req.addElement(new Integer(x + 2 + (y + 2) * 7));
		return req;
	}

	// cells of the 3x3 square around pos, pos itself excluded
	Vector getNearNeighbors(int pos) {
		Vector result;
		int midPoint = pos % 7;
		int pari = pos / 7;
		result = new Vector();
		if (midPoint - 1 >= 0 && pari - 1 >= 0)
			result.addElement(new Integer(midPoint - 1 + (pari - 1) * 7));
		if (pari - 1 >= 0)
			result.addElement(new Integer(midPoint + (pari - 1) * 7));
		if (midPoint + 1 < 7 && pari - 1 >= 0)
			result.addElement(new Integer(midPoint + 1 + (pari - 1) * 7));
		if (midPoint - 1 >= 0)
			result.addElement(new Integer(midPoint - 1 + (pari) * 7));
		if (midPoint + 1 < 7)
			result.addElement(new Integer(midPoint + 1 + (pari) * 7));
		if (midPoint - 1 >= 0 && pari + 1 < 7)
			result.addElement(new Integer(midPoint - 1 + (pari + 1) * 7));
		if ( pari + 1 < 7)
			result.addElement(new Integer(midPoint + (pari + 1) * 7));
		if (midPoint + 1 < 7 && pari + 1 < 7)
			result.addElement(new Integer(midPoint + 1 + (pari + 1) * 7));
		return result;
	}

	boolean canMove(int pos) {
		Vector req = getOuterNeighbors(pos);
		for (int y = 0; y < req.size(); y++)
			if (canReach(pos, ((Integer) req.elementAt(y)).intValue()))
				return true;
		return false;
	}
	
	
	boolean canMoveNear(int jmm){
		Vector so=getOuterNeighbors(jmm);
		for(int i=0;i<so.size();i++){
			if(isNeighborFree(jmm,((Integer)so.elementAt(i)).intValue()))return true;
		}
		return false;
	}

	boolean canReach(int c, int des) {
		if (des < 0 || des >= cells.length)
			return false;
		if (cells[des] >0 || patternZ[des] > 0)
			return false; 
		if (c == des)
			return false;
		// Any free cell within two columns and two rows counts, so adjacent cells are reachable
		// here too.
		if (abs(des % 7 - c % 7) < 3 && abs(des / 7 - c / 7) < 3)
			return true;
		else 
			return false;
	}
	/**
	 * Like canReach but limited to distance 1. c itself is rejected only because a piece stands on
	 * it.
	 */
	boolean isNeighborFree(int c,int des){
		if (des < 0 || des >= cells.length)
			return false;
		if (cells[des] >0 || patternZ[des] > 0)
			return false;
		if (abs(des % 7 - c % 7) < 2 && abs(des / 7 - c / 7) < 2)
			return true;
		else
			return false;
	}
	
	/**
	 * Unlike isNeighborFree, pieces do not count here; only blocked cells and the board edge do.
	 */
	boolean isEmptyNear(int c, int emptyCell) {
		if (emptyCell < 0 || emptyCell >= cells.length)
			return false;
		if (cells[emptyCell] >0)
			return false;

		if (abs(emptyCell % 7 - c % 7) < 2 && abs(emptyCell / 7 - c / 7) < 2)
			return true;
		else
			return false;
	}

	int abs( int chuang) {
		if (chuang>=0)
			return chuang;
		else
			return chuang*-1;
	}

	// true when the round is over; the winning side is stored in joinWinner
	boolean decideTurnOwner() {
		// Only unblocked cells are counted.
		int num = 0, red = 0, blue = 0;
		for (int i = 0; i < cells.length; i++)
			if (cells[i] == 0) {
				if (patternZ[i] == 0)
					num++;
				if (patternZ[i] == 1)
					red++;
				if (patternZ[i] == 2)
					blue++;
			}

		// A full board ends the round. A tie gives joinWinner 1, since only more pieces of value 1
		// gives 0.
		if (num == 0) {
			int marks = -1;
			if (red > blue)
				marks = 0;
			else
				marks = 1;
			joinWinner = marks;
			return true;
		} else if (red == 0 || blue == 0) {
			int marks = -1;
			if (red == 0)
				marks = 1;
			else
				marks = 0;
			joinWinner = marks;
			return true;
		}
		return false;
	}

	void endRound() {
		cursorX=0;
		int red = 0, blue = 0;
		int ret = 0;
		for (int i = 0; i < patternZ.length; i++) {
			if (patternZ[i] == 2)
				blue++;
			if (patternZ[i] == 1)
				red++;
		}
		System.out.println("---------"+joinWinner);
		if(joinWinner==1){
			// Only joinWinner 1 scores: 10 points per cell not held by side 1. For example, 12
			// such pieces give (49 - 12) * 10 = 370.
			ret = (49 - red) * 10;
			System.out.println("---------"+ret);
		}
		// In user mode the round's points are not added to score.
		if(!user){score = score + ret;
			System.out.println("---------"+score);	
		}	

		// rank must stay below 21, the length of req.
		req[rank] = ret;
		if(user){saveRecord(); loadRecord();}			

		// Outside user mode the game ends after this round unless just is set.
		if(!user&&!just&&!gameOver)gameOver=true;

		currentState = 0;
	}

	void playMove(int m) {
		// Ranks below 4 use makeAiMove; higher ranks use chooseMove.
		if(rank<4)makeAiMove(m); else chooseMove(m);
	}

	// pieces of the side that can jump somewhere
	Vector getMovablePieces(int camp){
		Vector r = new Vector();
		for (int i = 0; i < patternZ.length; i++) {
			if (patternZ[i]==camp&&canMove(i)) { 
				r.addElement(new Integer(i));
			}
		}
		return r;
	}
	
	/**
	 * Pieces of camp that can step to cell a.
	 */
	Vector getMovesTo(int camp, int a){
		Vector main=getAdjacentMovable(camp);
		Vector r=new Vector();
		for(int i=0;i<main.size();i++){ 
			if(isNeighborFree(((Integer)main.elementAt(i)).intValue(),a)){r.addElement(main.elementAt(i));}
		} 
		return r;
	} 
	
	/**
	 * Pieces of camp that can jump to cell a, at distance 1 or 2.
	 */
	Vector getJumpersTo(int camp, int a){
		Vector main=getMovablePieces(camp);
		Vector r=new Vector();
		for(int i=0;i<main.size();i++){
			if(canReach(((Integer)main.elementAt(i)).intValue(),a)){r.addElement(main.elementAt(i));}
		}
		return r;
	}
	
	// pieces of the side that can step to an adjacent cell
	Vector getAdjacentMovable(int camp) {
		Vector r = new Vector();
		for (int i = 0; i < patternZ.length; i++) {
			if (patternZ[i] == camp && canMoveNear(i)) { 
				r.addElement(new Integer(i));
			}
		}
		return r;
	}

	// computer move: attack, defend or a random move; the result goes to from/to
	void makeAiMove(int camp){			
		Vector o=getMovablePieces(camp);
		// With no piece able to jump, the side passes its turn.
		if(o.size()==0){switchTurn();return;}	

		int bestAt=0;
		Vector av=getReachableCells(camp);
		int fo=0;
		for(int i=0;i<av.size();i++){
			// The strict comparison keeps the first cell with the highest count. fo and bestAt
			// stay 0 when no cell scores.
			if(fo<countOpponentNeighbors(((Integer)av.elementAt(i)).intValue(),camp)   ){fo=countOpponentNeighbors(((Integer)av.elementAt(i)).intValue(),camp);bestAt=i;}
		}
		int def2=0;
		int bestAt2=0;
		for(int i=0;i<av.size();i++){
			// Same count with the other side as camp; 3 - camp swaps sides 1 and 2.
			if(def2<countOpponentNeighbors(((Integer)av.elementAt(i)).intValue(),3-camp)   ){def2=countOpponentNeighbors(((Integer)av.elementAt(i)).intValue(),3-camp);bestAt2=i;}
		}
		// Attack when the best cell scores 3 or more, or scores at all while the opponent's best
		// stays under 4. A step is preferred over a jump to the same cell.
		if(fo>=3||(fo>=1&&def2<4)){
			Vector select=getMovesTo(camp,((Integer)av.elementAt(bestAt)).intValue());
			Vector selectJumper=getJumpersTo(camp,((Integer)av.elementAt(bestAt)).intValue());
			if(select.size()>0){
				hasPlan=true;
				from=((Integer)select.elementAt(abs(r.nextInt())%select.size())).intValue();
				to=((Integer)av.elementAt(bestAt)).intValue(); 
				System.out.println("最佳方案");
				return;
			}
			// If neither list has a piece, the method ends with from, to and hasPlan untouched.
			if(selectJumper.size()>0){
				hasPlan=true;
				from=((Integer)selectJumper.elementAt(abs(r.nextInt())%selectJumper.size())).intValue();
				to=((Integer)av.elementAt(bestAt)).intValue();
				System.out.println("第二方案");
				return;
			}
		}
		else{
			// Take the opponent's best cell, again trying a step before a jump.
			if(def2>=4){
				for(int i=0;i<o.size();i++){
					if(isNeighborFree(((Integer)o.elementAt(i)).intValue(),((Integer)av.elementAt(bestAt2)).intValue())){hasPlan=true;from=((Integer)o.elementAt(i)).intValue();to=((Integer)av.elementAt(bestAt2)).intValue(); System.out.println("最佳防守方案");return;}
				}
				for(int i=0;i<o.size();i++){
					if(canReach(((Integer)o.elementAt(i)).intValue(),((Integer)av.elementAt(bestAt2)).intValue())){hasPlan=true;from=((Integer)o.elementAt(i)).intValue();to=((Integer)av.elementAt(bestAt2)).intValue(); System.out.println("最佳防守方案2");return;}					
				}
			}
			else{
				Vector a=getAdjacentMovable(camp);
				if(a.size()==0){
					// no step possible, jump at random instead
					Vector b=getMovablePieces(camp);if(b.size()==0){switchTurn();}
					// b is built like o from an unchanged board, and o was checked non-empty
					// above, so the modulo never divides by zero.
					int fj=abs(r.nextInt())%b.size();
					Vector o2=getOuterNeighbors(((Integer)b.elementAt(fj)).intValue());
					int fo2=abs(r.nextInt())%o2.size();
					while(!canReach(((Integer)b.elementAt(fj)).intValue(),((Integer)o2.elementAt(fo2)).intValue()))fo2=abs(r.nextInt())%o2.size();
					hasPlan=true;
					from=((Integer)b.elementAt(fj)).intValue();
					to=((Integer)o2.elementAt(fo2)).intValue();
					return;
				}
				int g=abs(r.nextInt())%a.size();
				Vector o3=getNearNeighbors(((Integer)a.elementAt(g)).intValue());
				int fo3=abs(r.nextInt())%o3.size();
				while(!isNeighborFree(((Integer)a.elementAt(g)).intValue(),((Integer)o3.elementAt(fo3)).intValue()))fo3=abs(r.nextInt())%o3.size();
				hasPlan=true;
				from=((Integer)a.elementAt(g)).intValue();
				to=((Integer)o3.elementAt(fo3)).intValue();
				System.out.println("最差方案");
			}
		}
	}

}
