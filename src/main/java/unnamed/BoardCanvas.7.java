package unnamed;

import com.dobetter.client.GameMidlet;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoardCanvas extends Canvas implements Runnable {

	public final int screenWidth;
	public final int screenHeight;
	public static byte currentState = -1;
	GameMidlet midlet;
	private byte menuState;
	static int score = 0;
	static int[] bestRecords = new int[21];
	static Image backgroundImage;
	int cursorX;
	boolean gameOver;
	int counter;
	int level = 0;
	public static BoardCanvas instance = null;
	boolean finished;
	boolean active;
	static byte mode = 0;
	public static AudioManager audioManager;
	static byte fromMenu = 0;
	static int checksumSeed = -1996496004;
	static int frameDelay = 0;
	public static Random random = new Random();
	static int blockedCells[];
	Image backgroundImage2;
	boolean hasPlan;
	public static Hashtable imageCache = new Hashtable();
	Image titleImage;
	Image buttonImage3;
	Image iconImage;
	Image bannerImage;
	Image[] frameImages;
	Image cursorImage;
	Image highlightImage;
	boolean fadingOut;
	int phase;
	boolean canUpload;
	int maxLevel2;
	int fromCell;
	int toCell;
	boolean animating;
	boolean aiTurn;
	static Image bgImage;
	static Image bgImage2;
	Image checkImage;
	Image crossImage;
	Image arrowImage2;
	Image bannerImage2;
	Image buttonImage2;
	int selectedOption;
	int highlightedOption;
	int lives;
	int drawCount;
	int[] cellStates;
	int[] cellOwners;
	boolean fadeActive;
	Image cloudImage;
	int cycleCounter;
	int shakeOffsetX;
	int endX;
	Image arrowImage;

	/** 为 player 选择电脑的一步棋,结果存入 fromCell/toCell */
	void chooseMove(int player) {
		Vector own = getMovablePieces(player);
		// With no movable piece the turn passes and fromCell/toCell keep their old values.
		if (own.size() == 0) {
			switchTurn();
			return;
		}
		Vector reach = getReachableCells(player);
		// The strict < keeps the first cell that reaches the maximum, so ties go to the earliest
		// entry of reach. If every count is 0, index stays 0 and maxTeamAround stays 0.
		int maxTeamAround = 0;
		int index = 0;

		for (int i = 0; i < reach.size(); ++i) {
			if (maxTeamAround < countOpponentNeighbors((Integer) reach.elementAt(i), player)) {
				maxTeamAround = countOpponentNeighbors((Integer) reach.elementAt(i), player);
				index = i;
			}
		}

		// With players 1 and 2, 3 - player is the other side. This count is then the number of
		// pieces not owned by that side around each reachable cell, i.e. the player's own pieces.
		// Ties and all-zero counts leave j as in the loop above.
		int maxEnemyAround = 0;
		int j = 0;
		for (int i = 0; i < reach.size(); i++) {
			if (maxEnemyAround < countOpponentNeighbors((Integer) reach.elementAt(i), 3 - player)) {
				maxEnemyAround = countOpponentNeighbors((Integer) reach.elementAt(i), 3 - player);
				j = i;
			}
		}

		// The else branch is taken when some reachable cell touches 4 or more pieces on the first
		// count, or 1 to 3 while the second count stays below 4. Otherwise the move is picked from
		// j or at random.
		if (maxTeamAround < 4 && (maxTeamAround < 1 || maxEnemyAround >= 4)) {
			if (maxEnemyAround >= 3) {
				for (int i = 0; i < own.size(); i++) {
					if (isNeighborFree((Integer) own.elementAt(i), (Integer) reach.elementAt(j))) {
						// Every path that fills fromCell/toCell also sets hasPlan; the switchTurn
						// paths never do.
						hasPlan = true;
						fromCell = (Integer) own.elementAt(i);
						toCell = (Integer) reach.elementAt(j);
						System.out.println("最佳防守方案");
						return;
					}
				}

				int best = 0;
				int bestIndex = 0;
				for (int i = 0; i < own.size(); i++) {
					if (best < countOpponentNeighbors((Integer) own.elementAt(i), 1 + player)) {
						best = countOpponentNeighbors((Integer) own.elementAt(i), 1 + player);
						bestIndex = i;
					}
				}

				hasPlan = true;
				fromCell = (Integer) own.elementAt(bestIndex);
				toCell = (Integer) reach.elementAt(j);
				System.out.println("最佳防守方案2");
				return;
			}
			// 最差方案
			Vector team = getAdjacentMovable(player);
			// With no piece from getAdjacentMovable, a random movable piece is taken. A random
			// outer neighbour is then redrawn until canReach accepts it.
			if (team.size() == 0) {
				Vector pieces = getMovablePieces(player);
				if (pieces.size() == 0) {
					switchTurn();
					return;
				}
				int i = abs(random.nextInt()) % pieces.size();
				Vector targets = getOuterNeighbors((Integer) pieces.elementAt(i));
				int position = abs(random.nextInt()) % targets.size();
				while (!canReach((Integer) pieces.elementAt(i), (Integer) targets.elementAt(position)))
					position = abs(random.nextInt()) % targets.size();

				hasPlan = true;
				fromCell = (Integer) pieces.elementAt(i);
				toCell = (Integer) targets.elementAt(position);
				return;
			}
			// The random piece from team gets a near neighbour, redrawn until isNeighborFree
			// accepts the pair.
			int i = abs(random.nextInt()) % team.size();
			Vector targets = getNearNeighbors((Integer) team.elementAt(i));
			int position = abs(random.nextInt()) % targets.size();

			while (!isNeighborFree((Integer) team.elementAt(i), (Integer) targets.elementAt(position)))
				position = abs(random.nextInt()) % targets.size();

			hasPlan = true;
			fromCell = (Integer) team.elementAt(i);
			toCell = (Integer) targets.elementAt(position);
			System.out.println("最差方案");
		} else {
			Vector moves = getMovesTo(player, (Integer) reach.elementAt(index));
			Vector enemy = getJumpersTo(player, (Integer) reach.elementAt(index));
			if (moves.size() > 0) {
				hasPlan = true;
				fromCell = (Integer) moves.elementAt(abs(random.nextInt()) % moves.size());
				toCell = (Integer) reach.elementAt(index);
				System.out.println("最佳方案");
				return;
			}
			if (enemy.size() > 0 && (maxTeamAround != 2 || maxTeamAround != 1)) {
				hasPlan = true;
				int best = 0;
				int bestIndex = 0;
				for (int i = 0; i < enemy.size(); i++) {
					if (best < countOpponentNeighbors((Integer) enemy.elementAt(i), 1 + player)) {
						best = countOpponentNeighbors((Integer) enemy.elementAt(i), 1 + player);
						bestIndex = i;
					}
				}

				fromCell = (Integer) enemy.elementAt(bestIndex);
				toCell = (Integer) reach.elementAt(index);
				System.out.println("第二方案");
				return;
			}
			if (enemy.size() > 0 && maxTeamAround == 2) {
				Vector opponents = getOpponentNeighbors((Integer) reach.elementAt(index), player);
				System.out.println("走的2");
				if ((countOpponentNeighbors((Integer) opponents.elementAt(0), 3 - player) == 1 && countOpponentNeighbors(
								(Integer) opponents.elementAt(1), 3 - player) == 1)
						|| (abs((Integer) opponents.elementAt(0) - (Integer) opponents.elementAt(1)) != 7
						&& abs((Integer) opponents.elementAt(0) - (Integer) opponents.elementAt(1)) != 1)) {
					hasPlan = true;
					int best = 0;
					int bestIndex = 0;
					for (int i = 0; i < enemy.size(); i++) {
						if (best < countOpponentNeighbors((Integer) enemy.elementAt(i), 1 + player)) {
							best = countOpponentNeighbors((Integer) enemy.elementAt(i), 1 + player);
							bestIndex = i;
						}
					}

					fromCell = (Integer) enemy.elementAt(bestIndex);
					toCell = (Integer) reach.elementAt(index);
					System.out.println("第二方案");
					return;
				}
				if (maxEnemyAround >= 3) {
					for (int i = 0; i < own.size(); i++) {
						if (isNeighborFree((Integer) own.elementAt(i), (Integer) reach.elementAt(j))) {
							hasPlan = true;
							fromCell = (Integer) own.elementAt(i);
							toCell = (Integer) reach.elementAt(j);
							System.out.println("最佳防守方案");
							return;
						}
					}

					int best = 0;
					int bestIndex = 0;
					for (int i = 0; i < own.size(); ++i) {
						if (best < countOpponentNeighbors(
								(Integer) own.elementAt(i), 1 + player)) {
							best = countOpponentNeighbors((Integer) own.elementAt(i), 1 + player);
							bestIndex = i;
						}
					}

					hasPlan = true;
					fromCell = (Integer) own.elementAt(bestIndex);
					toCell = (Integer) reach.elementAt(j);
					System.out.println("最佳防守方案2");
					return;
				}
				Vector team = getAdjacentMovable(player);
				if (team.size() == 0) {
					Vector pieces = getMovablePieces(player);
					if (pieces.size() == 0) {
						switchTurn();
						return;
					}
					int i = abs(random.nextInt()) % pieces.size();
					Vector targets = getOuterNeighbors((Integer) pieces.elementAt(i));
					int position = abs(random.nextInt()) % targets.size();
					while (!canReach((Integer) pieces.elementAt(i), (Integer) targets.elementAt(position)))
						position = abs(random.nextInt()) % targets.size();

					hasPlan = true;
					fromCell = (Integer) pieces.elementAt(i);
					toCell = (Integer) targets.elementAt(position);
					return;
				}
				int i = abs(random.nextInt()) % team.size();
				Vector targets = getNearNeighbors((Integer) team.elementAt(i));
				int position = abs(random.nextInt()) % targets.size();
				while (!isNeighborFree((Integer) team.elementAt(i), (Integer) targets.elementAt(position)))
					position = abs(random.nextInt()) % targets.size();

				hasPlan = true;
				fromCell = (Integer) team.elementAt(i);
				toCell = (Integer) targets.elementAt(position);
				System.out.println("最差方案");
			} else if (enemy.size() > 0 && maxTeamAround == 1) {
				Vector teammates = getOpponentNeighbors(
								(Integer) reach.elementAt(index), player);
				
				if (countOpponentNeighbors((Integer) teammates.elementAt(0),
						3 - player) == 0) {
					System.out.println("走的2");
					hasPlan = true;
					int best = 0;
					int bestIndex = 0;
					for (int i = 0; i < enemy.size(); i++) {
						if (best < countOpponentNeighbors((Integer) enemy
								.elementAt(i), 1 + player)) {
							best = countOpponentNeighbors((Integer) enemy
									.elementAt(i), 1 + player);
							bestIndex = i;
						}
					}

					fromCell = (Integer) enemy.elementAt(bestIndex);
					toCell = (Integer) reach.elementAt(index);
					System.out.println("第二方案");
					return;
				}

				if (maxEnemyAround >= 3) {
					for (int i = 0; i < own.size(); i++) {
						if (isNeighborFree((Integer) own.elementAt(i), (Integer) reach.elementAt(j))) {
							hasPlan = true;
							fromCell = (Integer) own.elementAt(i);
							toCell = (Integer) reach.elementAt(j);
							System.out.println("最佳防守方案");
							return;
						}
					}

					int best = 0;
					int bestIndex = 0;
					for (int i = 0; i < own.size(); i++) {
						if (best < countOpponentNeighbors(
								(Integer) own.elementAt(i), 1 + player)) {
							best = countOpponentNeighbors((Integer) own.elementAt(i),
									1 + player);
							bestIndex = i;
						}
					}

					hasPlan = true;
					fromCell = (Integer) own.elementAt(bestIndex);
					toCell = (Integer) reach.elementAt(j);
					System.out.println("最佳防守方案2");
					return;
				}
				Vector team = getAdjacentMovable(player);
				if (team.size() == 0) {
					Vector pieces = getMovablePieces(player);
					if (pieces.size() == 0) {
						switchTurn();
						return;
					}
					int i = abs(random.nextInt()) % pieces.size();
					Vector targets = getOuterNeighbors((Integer) 
									pieces.elementAt(i));
					int position = abs(random.nextInt()) % targets.size();
					while (!canReach((Integer) pieces.elementAt(i),
							(Integer) targets.elementAt(position)))
						position = abs(random.nextInt()) % targets.size();

					hasPlan = true;
					fromCell = (Integer) pieces.elementAt(i);
					toCell = (Integer) targets.elementAt(position);
					return;
				}

				int i = abs(random.nextInt()) % team.size();
				Vector targets = getNearNeighbors((Integer) 
								team.elementAt(i));
				int position = abs(random.nextInt()) % targets.size();
				while (!isNeighborFree((Integer) team.elementAt(i),
						(Integer) targets.elementAt(position)))
					position = abs(random.nextInt()) % targets.size();

				hasPlan = true;
				fromCell = (Integer) team.elementAt(i);
				toCell = (Integer) targets.elementAt(position);
				System.out.println("最差方案");
			}
		}
	}

	/** 加载动画 */
	static AnimationSet loadAnimation(String anim, String[] frames, String[] sprites) {
		String resourceName = (new StringBuffer()).append("/action/").append(anim.toLowerCase()).append(".an").toString();
		AnimationSet animSet;
		// The key appends the sprites array itself, so it uses the array's identity string, not
		// its contents. A different array with equal names gets its own entry, and null sprites
		// gives the suffix "null". Example: anim "Hero" maps to "/action/hero.an".
		if (imageCache.containsKey((new StringBuffer()).append(resourceName).append(sprites).toString())) {
			animSet = (AnimationSet) imageCache.get((new StringBuffer()).append(resourceName).append(sprites).toString());
			// A cached set whose images were dropped is refilled here with mode 3, keeping the
			// rest of the cached set.
			if (animSet.images == null) {
				animSet.images = new Image[frames.length];
				for (int i = 0; i < frames.length; i++) {
					if (sprites == null)
						animSet.images[i] = loadImage(frames[i], 3, null);
					else
						animSet.images[i] = loadImage(frames[i], 3, sprites[i]);
				}
			}
		} else {
			animSet = AnimationSet.load(resourceName, frames, sprites);
			imageCache.put((new StringBuffer()).append(resourceName).append(sprites).toString(), animSet);
		}
		return animSet;
	}
	
	int countOpponentNeighbors(int cell, int player) {
		// Blocked or occupied cells score 0, so only empty playable cells can win in chooseMove.
		// Owner 0 means empty and is never counted.
		if (blockedCells[cell] > 0 || pieceOwners[cell] != 0)
			return 0;
		Vector neighbors = getNearNeighbors(cell);
		int count = 0;
		for (int i = 0; i < neighbors.size(); i++) {
			if (pieceOwners[(Integer) neighbors.elementAt(i)] > 0 && 
					pieceOwners[(Integer) neighbors.elementAt(i)] 
					             != player) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Same owner filter as countOpponentNeighbors, but with no check on the cell itself; returns
	 * the matching neighbour cells in getNearNeighbors order.
	 */
	Vector getOpponentNeighbors(int cell, int player) {
		Vector neighbors = new Vector();
		Vector nearNeighbors = getNearNeighbors(cell);
		int count = 0;
		for (int i = 0; i < nearNeighbors.size(); i++) {
			if (pieceOwners[(Integer) nearNeighbors.elementAt(i)] > 0 && pieceOwners[(Integer) nearNeighbors.elementAt(i)] != player) {
				neighbors.addElement(nearNeighbors.elementAt(i));
			}
		}

		return neighbors;
	}

	/**
	 * Entries keep the order of the pieces, then of each piece's neighbours, and each cell appears
	 * once. This order decides the ties in chooseMove.
	 */
	Vector getReachableCells(int player) {
		Vector reachable = new Vector();
		Vector pieces = getMovablePieces(player);
		for (int i = 0; i < pieces.size(); i++) {
			Vector emptyNeighbors = getEmptyNeighbors((Integer) pieces.elementAt(i));
			for (int j = 0; j < emptyNeighbors.size(); j++) {
				if (!reachable.contains(emptyNeighbors.elementAt(j)))
					reachable.addElement(emptyNeighbors.elementAt(j));
			}

		}

		return reachable;
	}
	
	Vector getEmptyNeighbors(int cell) {
		Vector neighbors = new Vector();
		Vector outerNeighbors = getOuterNeighbors(cell);
		for (int i = 0; i < outerNeighbors.size(); i++) {
			// Keeps outer neighbours that are neither blocked nor owned.
			if (blockedCells[(Integer) outerNeighbors.elementAt(i)] == 0 
					&& pieceOwners[(Integer) outerNeighbors.elementAt(i)] == 0)
				neighbors.addElement(new Integer((Integer) outerNeighbors.elementAt(i)));
		}

		return neighbors;
	}

	void drawScrollBackground(Graphics g) {
		// Draws a 240-wide window of the cloud strip starting at cycleCounter. Past the right edge
		// it splits at the seam. Example: width 400, cycleCounter 300 gives 100 px from x 300 at
		// screen x 0, then 140 px from x 0 at screen x 100.
		if (cloudImage.getWidth() - cycleCounter >= 240) {
			ResourceLoader.drawRegion(g, cloudImage, cycleCounter, 0, 240, cloudImage.getHeight(), 0, 0, 0);
		} else {
			ResourceLoader
					.drawRegion(g, cloudImage, cycleCounter, 0, cloudImage.getWidth() - cycleCounter, cloudImage.getHeight(), 0, 0, 0);
			
			ResourceLoader.drawRegion(g, cloudImage, 0, 0, 240 - cloudImage.getWidth() + cycleCounter,
                          cloudImage.getHeight(), 0, cloudImage.getWidth() - cycleCounter, 0);
		}
	}
	
	/**初始化菜单*/
	public void initMenu() {
		// Menu images are dropped before reloading; the static bgImage and bgImage2 are loaded
		// only once and kept across menus.
		titleImage = null;
		buttonImage3 = null;
		bannerImage = null;
		cursorImage = null;
		highlightImage = null;
		frameImages = null;
		iconImage = null;
		if (animating) {
			animating = false;
		}
		if (aiTurn) {
			aiTurn = false;
		}
		cloudImage = null;

		cloudImage = loadImage("01", 1, null);
		cursorX = 0;
		if (bgImage == null) {
			bgImage = loadImage("houzi", 1, null);
		}

		if (bgImage2 == null) {
			bgImage2 = loadImage("logo", 6, null);
		}
		maxLevel2 = 0;
		canUpload = false;
		fadingOut = true;
		// Per-row offsets: row i is drawn cellStates[i] px left of x 0. Row 0 starts at -100 and
		// row 8 at -500, so rows begin off screen, 50 px apart.
		cellStates = (new int[] { 100, 150, 200, 250, 300, 350, 400, 450, 500 });
		fadeActive = true;
		if (arrowImage2 == null) {
			arrowImage2 = loadImage("optionbg", 0, null);
		}
		if (checkImage == null) {
			checkImage = loadImage("option1", 0, null);
		}

		if (crossImage == null) {
			crossImage = loadImage("option2", 0, null);
		}

		if (arrowImage == null) {
			arrowImage = loadImage("arrow_d", 1, null);
		}

		phase = 0;
		// bgImage starts at the right screen edge and the logo just above the top, both off
		// screen.
		shakeOffsetX = 240;
		endX = -bgImage2.getHeight();

		// Music restarts only when fromMenu is set and the previous state was not 7.
		if (fromMenu > 0 && currentState != 7) {
			playSceneMusic(21);
		}
		selectedOption = 0;
		// The state is switched last, after all images used by drawOptionMenu are loaded.
		currentState = 3;
	}
	
	void initSubMenu() {
        if (bgImage == null)
            bgImage = loadImage("houzi", 1, null);
        if (bgImage2 == null)
            bgImage2 = loadImage("logo", 6, null);
        if (arrowImage2 == null)
            arrowImage2 = loadImage("optionbg", 0, null);
        if (bannerImage2 == null)
            bannerImage2 = loadImage("option3", 0, null);
        if (buttonImage2 == null)
            buttonImage2 = loadImage("option4", 0, null);
        // Unlike initMenu, music here also depends on aiTurn.
        if (aiTurn && fromMenu > 0)
            playSceneMusic(21);
        // Eight row offsets for drawSubOptionMenu, same scheme as cellStates in initMenu.
        cellOwners = (new int[] {
            100, 150, 200, 250, 300, 350, 400, 450
        });
        fadingOut = true;
        fadeActive = true;
        level = 0;
        highlightedOption = 0;
        currentState = 4;
    }
	

	public void hideNotify() {
		// States 126, 40 and 42 are left alone, so a second hide does not overwrite mode with 126
		// and lose the state to go back to.
		if (currentState != 126 && currentState != 40 && currentState != 42) {
			mode = (byte) currentState;
			currentState = 126;
			if (fromMenu != 0) {
				// audioManager is nulled after release and must be created again before the next
				// use.
				audioManager.release();
				audioManager = null;
			}
		}
	}

	void drawOptionMenu(Graphics g) {
		g.setClip(0, 0, 240, 320);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		drawScrollBackground(g);
		ResourceLoader.drawImage(g, bgImage, shakeOffsetX, 45, 0);
		ResourceLoader.drawImage(g, bgImage2, 10, endX, 0);

		// checkImage is a vertical strip of lives equal labels, so lives must be non-zero and at
		// most 9, the length of cellStates. arrowImage2 holds two halves: top for normal rows,
		// bottom for the selected row. Rows are half its height plus delta apart.
		int xx = 0, yy = 70, delta = 1, cellWidth = checkImage.getWidth(), srcCellHeight = checkImage.getHeight() / lives;
		for (int i = 0; i < lives; i++) {
			// The selection is not shown while fadeActive is set.
			if (selectedOption == i && !fadeActive) {
				ResourceLoader.drawRegion(g, arrowImage2, 0, arrowImage2.getHeight() >> 1, arrowImage2.getWidth(),
						arrowImage2.getHeight() >> 1, 0, xx - cellStates[i], yy + i
								* ((arrowImage2.getHeight() >> 1) + delta));
				
				// (width - cellWidth >> 1) parses as (width - cellWidth) >> 1, which centres the
				// label on the row background. The label sits 4 px below the row top.
				ResourceLoader.drawRegion(g, crossImage, 0, i * srcCellHeight, cellWidth, srcCellHeight, 0, xx
						- cellStates[i] + (arrowImage2.getWidth() - cellWidth >> 1), yy + 4 + i
						* ((arrowImage2.getHeight() >> 1) + delta));
			} else {
				
				ResourceLoader.drawRegion(g, arrowImage2, 0, 0, arrowImage2.getWidth(),
						arrowImage2.getHeight() >> 1, 0, xx - cellStates[i], yy + i
								* ((arrowImage2.getHeight() >> 1) + delta));
				ResourceLoader.drawRegion(g, checkImage, 0, i * srcCellHeight, cellWidth, srcCellHeight, 0, xx
						- cellStates[i] + (arrowImage2.getWidth() - cellWidth >> 1), yy + 4 + i
						* ((arrowImage2.getHeight() >> 1) + delta));
			}
		}
	}

	void drawSubOptionMenu(Graphics g) {
		g.setClip(0, 0, 240, 320);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		drawScrollBackground(g);
		ResourceLoader.drawImage(g, bgImage, 95, 45, 0);
		ResourceLoader.drawImage(g, bgImage2, 10, 0, 0);
		
		// bannerImage2 and buttonImage2 are strips of 8 labels.
		int xx = 0, yy = 100, delta = 1, cellWidth = bannerImage2.getWidth(), srcCellHeight = bannerImage2.getHeight() / 8;
		
		for (int i = 0, j = 0; i < drawCount; i++) {
			// Frame 2 is skipped: rows 0 and 1 use frames 0 and 1, and row i from 2 on uses frame
			// i + 1. drawCount must therefore be at most 7 to stay within the 8 frames.
			if (i > 1) {
				j = i + 1;
			} else {
				j = i;
			}
			// The highlighted row uses the bottom half of arrowImage2 and the buttonImage2 label,
			// and is hidden while fadeActive is set.
			if (highlightedOption == i && !fadeActive) {
				ResourceLoader.drawRegion(g, arrowImage2, 0, arrowImage2.getHeight() >> 1, arrowImage2.getWidth(),
						arrowImage2.getHeight() >> 1, 0, xx - cellOwners[i], yy + i
								* ((arrowImage2.getHeight() >> 1) + delta));
				
				ResourceLoader.drawRegion(g, buttonImage2, 0, j * srcCellHeight, cellWidth,
						srcCellHeight, 0, xx - cellOwners[i] + (arrowImage2.getWidth() - cellWidth >> 1), yy
								+ 4 + i * ((arrowImage2.getHeight() >> 1) + delta));
			} else {
				ResourceLoader.drawRegion(g, arrowImage2, 0, 0, arrowImage2.getWidth(),
						arrowImage2.getHeight() >> 1, 0, xx - cellOwners[i], yy + i
								* ((arrowImage2.getHeight() >> 1) + delta));
				ResourceLoader.drawRegion(g, bannerImage2, 0, j * srcCellHeight, cellWidth,
						srcCellHeight, 0, xx - cellOwners[i] + (arrowImage2.getWidth() - cellWidth >> 1), yy
								+ 4 + i * ((arrowImage2.getHeight() >> 1) + delta));
			}
		}
	}
	
}
