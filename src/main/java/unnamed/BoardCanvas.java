/*
 * Runs a 7×7 capture game. A piece either steps one cell and leaves a copy, or jumps two cells and
 * leaves its own cell empty; the pieces around the landing cell then take its colour. Each pass, a
 * loop thread calls update2 for keys, tick for timers, the story script and the computer's turns,
 * and refresh for painting, and all three branch on currentState. A move is planned into fromCell,
 * toCell and hasPlan, animated by paintCell and applied by moveCell on the board arrays patternZ
 * and levelMap. Scores go to one record store and the story position to a slot store, each read
 * back in the order it was written.
 */
package unnamed;

import com.dobetter.client.GameMidlet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * Serves both as the screen and as the frame loop's Runnable, so the key and pointer callbacks and
 * the loop thread write the same fields. instance points at the last canvas constructed.
 */
public class BoardCanvas extends Canvas implements Runnable {
    /**
     * The constructor sets these to 240 and 320, but the drawing and hit-testing code uses the
     * literals 240 and 320 directly, so changing these fields alone moves nothing.
     */
    public final int screenWidth;
    public final int screenHeight;
    /** 当前主状态 */
    public static byte currentState;
    GameMidlet midlet;
    private byte menuState;
    /**
     * The running story score. endRound adds (49 − red pieces) × 10 on a won round outside level
     * mode, saveGame and writeInitialSave store it as checkpoint, and loadGame restores it.
     * Example: a win that leaves 9 red pieces adds 400.
     */
    static int score;
    /**
     * The four best scores in descending order, filled by loadRecord. saveRecord merges score into
     * them, and the history screen (state 11) prints a zero entry as xxxx.
     */
    static int[] historyScores = new int[4];
    /**
     * Indexed by bestLevel and cursorX, so it covers levels 0–20.
     */
    // score of each round
    static int[] bestRecords = new int[21];
    /**
     * Per-level best scores read from the score record. The save routines write the larger of this
     * entry and the bestRecords entry for each of the 21 levels.
     */
    static int[] levelScores = new int[21];
    /**
     * Image whose upper and lower halves are two separate labels, drawn one above the other on the
     * round result overlay.
     */
    static Image backgroundImage;
    /**
     * Digit strip for drawNumber: ten equal-width glyphs side by side, used for the score and the
     * per-level record on the result overlay.
     */
    static Image pieceImage;
    /**
     * Stage index shown in the level picker (state 8). The arrows keep it between 0 and maxLevel,
     * and every change reloads that stage's map and music.
     */
    int cursorX;
    /**
     * Starts true, and endRound sets it again after a round outside level mode. While it is true,
     * leaving through state 34 or 42 also writes the score record. Script step 49 and
     * resetAfterFail clear it.
     */
    boolean gameOver;
    /**
     * Selected entry 0–3 of the in-game menu (state 13); it wraps at both ends.
     */
    int cursorIndex;
    int previousCursorX;
    public static BoardCanvas instance;
    /**
     * When true, tick also moves camp 2 for the computer, and the player's cursor and board keys
     * are off; the right soft key then goes straight to the menu. The constructor sets it, and
     * reset and initMenu clear it.
     */
    boolean animating;
    int selectedItem;
    /**
     * Exit flag for run. Only the right soft key in state 36 sets it, after which run calls
     * GameMidlet.quitApp.
     */
    boolean finished;
    /**
     * Set by keyReleased and consumed once by run on the loop thread, which passes bonusCount to
     * GameEngine.load and play and then zeroes it.
     */
    static boolean hasLoaded;
    /**
     * Key code of the last release, kept for run's GameEngine.load call. State 126 also zeroes it
     * when it resumes a hint.
     */
    int bonusCount;
    int menuIndex;
    /** 字体高度 */
    static final int fontHeight;
    Thread thread;
    /**
     * Music switch: 0 is off, 1 is on. playSceneMusic plays nothing unless it is above 0, and only
     * the sound prompt (state 19) and the music settings screen (state 7) change it.
     */
    static byte fromMenu;
    /**
     * Milliseconds per frame that run aims for. The constructor copies defaultFrameDelay (50) into
     * it, which gives at most 20 passes a second.
     */
    static int frameDelay;
    static int defaultFrameDelay;
    public static Random random = new Random();
    /**
     * Music settings selection: 0 is the upper label (off), 1 the lower label (on). Entering state
     * 7 copies fromMenu into it, so the current setting shows highlighted.
     */
    int cursorY;
    /**
     * Whose turn it is: 0 is the side moving camp 2 (blue), 1 the side moving camp 1 (red). The
     * owner a side may pick is 2 − activeColumn, and switchTurn flips the value after every move.
     */
    int activeColumn;
    /**
     * Board cell chosen as the source of a move, or −1 for none. The fire key or a tap on an own
     * piece sets it, and the next fire or a planned move clears it.
     */
    int selectedCell;
    int highlightCell;
    int selectedPiece;
    // board cells of the 7x7 grid; a value above 0 blocks the cell
    static int[] levelMap;
    /** 单元格图片 */
    Image cellImage;
    Image border;
    // Owners of the 49 cells (2 blue, 1 red, 0 empty), from the opening board on.
    static int[] patternZ = { 2, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 2 };
    /**
     * One sprite per board cell, indexed like patternZ. Every element is null until loadStage
     * fills the array, and each loadStage replaces them all.
     */
    Piece[] pieces;
    /**
     * Move animation sprite for side 0 (blue) in paintCell; redMove serves side 1.
     */
    Piece blueMove;
    Piece redMove;
    /**
     * Sprite played on the round result screen when joinWinner is not 1. reset, resetStage and
     * resetAfterFail reload it; resetGame replaces it with an empty Piece.
     */
    Piece animation;
    Image backgroundImage2;
    Image font0;
    Image buttonImage;
    Image captureImage;
    Image leftCountImage;
    Image drawImage;
    boolean redChecked;
    /**
     * Shared cache. loadImage stores /action/ images here and loadAnimation stores AnimationSets,
     * each under a key built from its resource path.
     */
    public static Hashtable imageCache = new Hashtable();
    /**
     * Title screen tick counter. State 17 shows the title until it reaches 30, then moves to the
     * sound prompt.
     */
    static int globalFrame;
    Image titleImage;
    Image buttonImage3;
    /**
     * Keeps the blocking logo loop in tick case 18 running until every frameTable row has been
     * shown.
     */
    boolean firstRun;
    long lastFrameTime;
    /**
     * Milliseconds. It is the default hold time of a logo row in frameTable, and the minimum gap
     * the logo loop keeps between rows.
     */
    public static int blockSize = 40;
    /**
     * Values copied into frameTable rows as y offsets. angles holds the values that
     * drawLogoAnimation compares to choose a pose when a slot's image code is 5.
     */
    int[] xOffsets;
    int[] yOffsets;
    int[] angles;
    int cellSize;
    /**
     * Logo animation script, one row per step: three (image code, value) pairs for the three logo
     * slots, then the hold time in ms at index 6. Code −1 hides the slot, code 5 picks a pose from
     * the value, and any other code draws frameImages[code] at y value + 155. Example: row 0 shows
     * images 2, 0 and 1 at offset 2 and holds them 500 ms.
     */
    int[][] frameTable;
    /**
     * x positions of the three logo slots. Codes 3 and 4 draw at the first and third slot instead
     * of their own.
     */
    int[] logoX;
    // current frame of the board tile strip
    static int frameIndex2;
    /**
     * Highest unlocked stage index, read from the first byte of the score record. The level picker
     * stops at it.
     */
    int maxLevel;
    long endTime;
    int elapsedTime;
    boolean fadingOut;
    boolean fadingIn;
    int moveCount;
    boolean blackHasMoved;
    int promptIndex;
    /**
     * Gates the story script in tick case 1: while it is true, each tick in state 1 runs one
     * script step. It also enables the upload soft key on the ending hint (state 25 with maxLevel2
     * at 50).
     */
    boolean canUpload;
    int lastSelectedPiece;
    int lastHighlightCell;
    /**
     * Text of the modal message box shown while confirmReady is set; both ways of closing the box
     * clear it.
     */
    String dialogText;
    /**
     * Current stage 0–20. It picks the stage map, the music and the bestRecords slot, and it is
     * saved in both records. A story win raises it by one; level mode copies cursorX into it.
     */
    int bestLevel;
    boolean levelCleared;
    /**
     * Set when a round starts from the level picker (state 8). In that mode endRound adds nothing
     * to score and writes the score record at once, and the result screen goes back to the mode
     * menu instead of the story.
     */
    boolean aiTurn;
    /**
     * Board cursor cell 0–48 for keys. Up and down move by 7; left and right stay inside the row.
     */
    static int cursor = 0;
    /**
     * Turn indicator blink counter. switchTurn resets it to 0, and each paint in states 0 and 1
     * advances it.
     */
    int actionCount;
    static Image bgImage;
    static Image bgImage2;
    Image checkImage;
    Image crossImage;
    Image arrowImage2;
    Image bannerImage2;
    Image buttonImage2;
    int scrollIndex;
    /**
     * Number of main menu entries (the selection wraps over 0–6) and number of equal rows in the
     * main menu's label strips.
     */
    int lives;
    int[] scoreSteps;
    int[] bonusSteps;
    /**
     * Wide background strip that drawScrollBackground scrolls sideways, with cycleCounter as the x
     * offset.
     */
    Image cloudImage;
    /**
     * Vertical scroll offset in pixels for the text pages (states 6 and 12). It starts at 0 and
     * goes negative as the text moves up.
     */
    int alpha;
    int textScrollX;
    int promptScrollX;
    static Image numscoreImg;
    int dialogOffsetX;
    int helpPage;
    int blackScore;
    int redScore;
    int dialogDuration;
    public static byte previousState = 0;//上一个游戏状态
    /**
     * Ranking screen selection (state 9): 0 is the history list, 1 the per-level list.
     */
    int level;
    /**
     * Bob offset 0–4 for the dialog's continue arrow, cycled by tick in state 10; pointerReleased
     * also zeroes it.
     */
    int animFrame;
    int animFrame2;
    int dragOffset;
    /** 小号字体 */
    public static final Font smallFont;
    static int checksumSeed;
    static int colorBlue;
    /**
     * Start banner drawn over the board while hasTouch is set, and dropped when its timer runs
     * out.
     */
    Image startBannerImage;
    /**
     * A move from fromCell to toCell is pending. Paint runs its animation through paintCell, and
     * moveCell clears the flag when it applies the move. While it is set, board input and the
     * computer's turn wait.
     */
    boolean hasPlan;
    /**
     * Current logo row. The logo loop in tick case 18 advances it, and drawLogoAnimation reads it.
     */
    public static int frameIndex;
    /**
     * Tick counter shared by the computer's 20-tick thinking delay and the 10-tick delay before
     * endRound. switchTurn zeroes it, and tick zeroes it after endRound.
     */
    int animFrames;
    /**
     * Main menu intro step, counted up to 20 by tick case 3. Steps 1–5 slide the picture, 6–12
     * drop the logo, and the steps after that run the menu slide.
     */
    int phase;
    /**
     * Story script step 0–50, run by tick case 1. It is saved in the slot record, so a continued
     * story resumes at the same step.
     */
    int maxLevel2;
    /**
     * The start banner is showing; tick holds the board for 33 ticks while this is set.
     */
    boolean hasTouch;
    int imageTimer;
    /**
     * Result screen timer in state 0; after 41 ticks the screen moves on.
     */
    int pointerY;
    boolean dragging;
    /**
     * Two-player mode. tick skips the computer's turn, and the keys can pick pieces for whichever
     * side is to move.
     */
    boolean cursorVisible;
    /**
     * Horizontal offsets of the main menu entries. An entry is drawn at x = −offset, so 0 is in
     * place and larger values sit further off the left edge.
     */
    int[] cellStates;
    /**
     * The same offsets for the mode menu (state 4); initSubMenu sets eight of them.
     */
    int[] cellOwners;
    /**
     * True while a menu slide runs; the selected entry is not drawn highlighted until the slide
     * ends.
     */
    boolean fadeActive;
    /**
     * Background scroll offset. It advances one pixel per tick in states 1, 3, 4, 8 and 10 and
     * wraps to 0 after 500.
     */
    int cycleCounter;
    /**
     * x of the menu picture. initMenu places it at 240, intro steps 1–5 take 37 px each (240 →
     * 55), and step 6 sets it to 95.
     */
    int shakeOffsetX;
    /**
     * y of the menu logo. initMenu places it one image height above the screen, steps 7–11 add 20
     * each, and step 12 sets it to 0.
     */
    int endX;
    /**
     * Milliseconds spent on the hint screen, accumulated by tick case 25.
     */
    int aiMoveX;
    /**
     * Hint screen frame count, capped at 20; paint keeps the screen black until it reaches 2.
     */
    int aiScore;
    /**
     * Manual scroll request for the text pages: 1 scrolls back toward the top, 2 scrolls down. A
     * pointer press or a key release resets it to 0.
     */
    int comboCount;
    int tick;
    int timer;
    /**
     * State saved by hideNotify before it pauses; the right soft key in state 126 restores it.
     */
    static byte mode = 0;
    public static final Font largeFont;
    public static AudioManager audioManager; //音频控制器
    static int colorOrange;
    static int colorGreen;
    Image loseImage;
    /**
     * Source and target cells of the planned move (see hasPlan).
     */
    int fromCell;
    int toCell;
    /**
     * A message box is open. update2 then reads only fire and the right soft key, and returns
     * before any state branch.
     */
    boolean confirmReady;
    /** 底部软键文字 */
    String leftText;
    /**
     * paintSoftKeys sets both labels on every paint, so pointerReleased hit-tests against the
     * labels of the last frame drawn. A null label has no hit area.
     */
    String rightText;
    int prevIndex;
    int prevOption;
    /**
     * Selected main menu entry, 0–6.
     */
    int blueScore;
    /**
     * Selected mode menu entry, 0 to drawCount − 1.
     */
    int highlightedOption;
    /**
     * Number of mode menu entries.
     */
    int drawCount;
    Image arrowImage;
    /**
     * Characters typed so far by the dialog or hint typewriter.
     */
    int charIndex;
    /**
     * Scroll mode of a text page: false while the page scrolls by itself, true once manual
     * scrolling and the arrows are active.
     */
    boolean aiEnabled;
    String[] creditsLines;
    /**
     * Text pages wrap at 240 − hintIndex pixels. Nothing in this class assigns it, so the width is
     * 240.
     */
    int hintIndex;
    /** 白色 */
    static int colorWhite;
    /** 文字阴影颜色 */
    static int backgroundColor;
    /** 移动动画已播放的帧数 */
    int animCounter2;
    /** 移动动画的起点与终点, -1 表示无 */
    int selectedNode;
    int targetNode;
    boolean awaitingKey;
    int textY;
    int textHeight;
    /** 结束界面类型, 1 表示可以继续 */
    // side that won the round: 0 or 1
    int joinWinner;
    /** 棋盘左上角偏移 */
    static int boardX;
    /**
     * Board origin together with boardX. The constructor sets (15, 50), and pointerReleased
     * subtracts it before turning a tap into a cell.
     */
    static int boardY = 0;
    /**
     * Board cursor frame, loaded when the class is initialised.
     */
    static Image cursorImage2 = loadImage("qikuang", 1, null);
    /**
     * Current line: the first line of the visible dialog page, or the line being typed on the hint
     * screen.
     */
    int lineIndex;
    /**
     * Wrapped lines of the hint screen; showHint replaces them.
     */
    static String[] difficultyNames;
    static int[] id=new int[4];
    /**
     * Second generator, used for the idle piece animation and by makeAiMove; chooseMove uses
     * random instead.
     */
    public static Random r=new Random();
    Image back_image;
    boolean just;
    /**
     * selectionImage marks the selected piece; stoneImage is drawn on blocked cells.
     */
    static Image selectionImage = loadImage("qikuang", 1, null);
    static Image stoneImage = loadImage("imgstone", 1, null);
    int counter;
    boolean active;
    Image iconImage;
    Image bannerImage;
    Image[] frameImages;
    Image cursorImage;
    Image highlightImage;
    /**
     * Frame tiles used by drawFrame2 and drawPanelFrame; the constructor loads them.
     */
    static Image pieceShadowImage;
    /**
     * Score snapshot written to and read from the slot record.
     */
    static int checkpoint;
    /**
     * Dialog typing phase: 0 types the page's first line, 1 types the second, 2 shows both
     * complete.
     */
    byte difficulty;
    /**
     * Speaker name drawn above the dialog panel.
     */
    String levelName;
    /**
     * Speaker portrait, or null for none; it is dropped when a dialog ends.
     */
    Image helpImage;
    /**
     * Dialog text wrapped at 200 px; each page shows two lines starting at lineIndex.
     */
    static String[] dialogLines;
    /**
     * Portrait side: true for the left, false for the right.
     */
    static boolean helpShown;
    /**
     * The visible dialog page is complete and the continue arrow shows. The next fire turns the
     * page or ends the dialog.
     */
    boolean aiThinking;
    String[] creditsLinesTwo;
    boolean creditsStopped;

    /**
     * Fixes the canvas size, builds the logo timing table and the game defaults, and loads the
     * move sprites and frame images. loadLogo then switches to the title (state 17) and loadRecord
     * reads the score record; instance is published only at the end.
     */
    public BoardCanvas(GameMidlet midlet) {
        screenWidth = 240;
        screenHeight = 320;
        menuState = 0;
        cursorX = 0;
        cursorIndex = 0;
        previousCursorX = 0;
        animating = true;
        bonusCount = 0;
        cursorY = 0;
        activeColumn = 0;
        selectedCell = -1;
        highlightCell = -1;
        selectedPiece = -1;
        // Only the array is made here; loadStage puts a sprite in each element.
        pieces = new Piece[patternZ.length];
        blueMove = new Piece(0);
        redMove = new Piece(0);
        animation = new Piece(0);
        redChecked = false;
        firstRun = true;
        lastFrameTime = 0L;
        xOffsets = new int[] { 16, 14, 5, 1, -3, -2, 2 };
        yOffsets = new int[] { 16, 12, 2, -8, -12 };
        angles = new int[] { 18, 15, -2, 0 };
        cellSize = 72;
        // The rows copy values from xOffsets, angles and blockSize, so those must already be set.
        frameTable = (new int[][] {
          { 2, xOffsets[6], 0, xOffsets[6], 1, xOffsets[6], 500 },
          { 2, xOffsets[2], 0, xOffsets[2], 1, xOffsets[2], blockSize },
          { 2, xOffsets[1], 0, xOffsets[1], 1, xOffsets[1], blockSize },
          { 2, xOffsets[0], 0, xOffsets[0], 1, xOffsets[0], blockSize, 2 },
          { -1, angles[0], -1, angles[0], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[0], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[1], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[2], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[3], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[0], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[1], 5, angles[0], blockSize, 1 },
          { -1, angles[0], 5, angles[2], 5, angles[1], blockSize },
          { 5, angles[0], 5, angles[3], 5, angles[2], blockSize },
          { 5, angles[1], 5, angles[0], 5, angles[3], blockSize },
          { 5, angles[2], 5, angles[1], 5, angles[0], blockSize },
          { 5, angles[3], 5, angles[2], 5, angles[1], blockSize },
          { 5, angles[0], 5, angles[3], 5, angles[2], blockSize },
          { 5, angles[1], 5, angles[0], 5, angles[3], blockSize },
          { 5, angles[2], 2, xOffsets[0], 5, angles[0], blockSize },
          { 5, angles[3], 2, xOffsets[1], 5, angles[1], blockSize },
          { 5, angles[0], 2, xOffsets[2], 5, angles[2], blockSize },
          { 5, angles[1], 2, xOffsets[3], 5, angles[3], blockSize },
          { 5, angles[2], 2, xOffsets[4], 5, angles[0], blockSize },
          { 5, angles[3], 2, xOffsets[5], 5, angles[1], blockSize },
          { 3, xOffsets[0], 2, xOffsets[6], 5, angles[2], blockSize },
          { 3, xOffsets[1], 2, xOffsets[6], 5, angles[3], blockSize },
          { 3, xOffsets[2], 2, xOffsets[6], 5, angles[0], blockSize },
          { 3, xOffsets[3], 2, xOffsets[6], 5, angles[1], blockSize },
          { 3, xOffsets[4], 2, xOffsets[6], 5, angles[2], blockSize },
          { 3, xOffsets[5], 2, xOffsets[6], 5, angles[3], blockSize },
          { 4, xOffsets[0], 2, xOffsets[6], 3, xOffsets[6], blockSize },
          { 4, xOffsets[1], 2, xOffsets[6], 3, xOffsets[6], blockSize },
          { 4, xOffsets[2], 2, xOffsets[6], 3, xOffsets[6], blockSize },
          { 4, xOffsets[6], 2, xOffsets[6], 3, xOffsets[6], 1000 }
        });
        logoX = (new int[] { 35, 88, 140 });
        maxLevel = 0;
        endTime = System.currentTimeMillis();
        elapsedTime = 0;
        moveCount = 0;
        blackHasMoved = false;
        promptIndex = 0;
        canUpload = true;
        lastSelectedPiece = -1;
        lastHighlightCell = -1;
        dialogText = "";
        bestLevel = 0;
        levelCleared = false;
        aiTurn = false;
        actionCount = 0;
        scrollIndex = 0;
        // lives sets how many entries the main menu has and how many rows its label strips are cut
        // into; drawCount sets how many entries the mode menu has.
        lives = 7;
        drawCount = 4;
        scoreSteps = new int[] { 100, 150, 200, 250, 300, 350, 400, 450, 500 };
        bonusSteps = new int[] { 100, 150, 200, 250, 300, 350, 400, 450, 500 };
        cloudImage = loadImage("01", 1, null);
        alpha = 0;
        textScrollX = 0;
        promptScrollX = 0;
        dialogOffsetX = 0;
        helpPage = 0;
        blackScore = 0;
        redScore = 0;
        dialogDuration = 60;

        // Full screen mode gives the whole 240×320 area that the fixed layout draws on.
        setFullScreenMode(true);
        this.midlet = midlet;

        frameDelay = defaultFrameDelay;
        boardX = 15;
        boardY = 50;

        blueMove.load("moveblue", "moveblue", null);
        border = loadImage("border", 1, null);

        redMove.load("movered", "movered", null);

        // Both frame images are static, so drawFrame2 and drawPanelFrame work from any state once
        // this constructor has run.
        pieceShadowImage = loadImage("talkborder", 4, null);
        numscoreImg = loadImage("talkbg", 4, null);

        // Sets currentState to 17, so the loop starts on the title screen.
        loadLogo();

        // Fills maxLevel, historyScores and levelScores before the first frame.
        loadRecord();
        instance = this;
        gameOver = true;
    }

    // Record layout: unlocked level byte, 4 high scores, 21 level scores.
    void loadRecord() {
        try {
            // Opens the score store, creating it when it is missing; only record 1 is ever read or
            // written.
            RecordStore rs = RecordStore.openRecordStore("Fengyunqi", true);
            // An empty store counts as a new player: nothing unlocked and every score zero.
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                // Layout: one byte for the unlocked stage, four ints of top scores, then 21 ints
                // of level scores; saveRecord and saveBestRecord write the same order. Example: a
                // stored byte of 5 lets the picker reach stage index 5.
                maxLevel = dis.readByte();
                for (int i = 0; i < 4; i++) {
                    historyScores[i] = dis.readInt();
                }
                for (int i = 0; i < 21; i++) {
                    levelScores[i] = dis.readInt();
                }
                dis = null;
            } else {
                maxLevel = 0;
                for (int i = 0; i < 4; i++) {
                    historyScores[i] = 0;
                }
                for (int i = 0; i < 21; i++) {
                    levelScores[i] = 0;
                }
            }
            // An exception skips the close and goes to logError; fields read before the failure
            // keep their new values.
            rs.closeRecordStore();
        } catch (Exception ex) {
            ResourceLoader.logError(ex);
        }
    }

    /**
     * Rewrites record 1 from memory. The unlocked byte becomes the larger of the stored byte and
     * bestLevel; the top four take in score unless aiTurn is set; each level keeps the larger of
     * bestRecords and levelScores. The record is then read back into the fields.
     */
    void saveRecord() {
        System.out.println("-------------------------------存档");
        try {
            RecordStore rs = RecordStore.openRecordStore("Fengyunqi", true);
            // This local byte hides the maxLevel field; only the stored first byte is compared.
            byte maxLevel;
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                maxLevel = new DataInputStream(bais).readByte();
            } else {
                maxLevel = 0;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            if (bestLevel > maxLevel) {
                dos.writeByte(bestLevel);
            } else {
                dos.writeByte(maxLevel);
            }
            System.out.println(aiTurn);
            // Example: historyScores {900, 500, 300, 0} and score 400 give {900, 500, 300, 0,
            // 400}. The descending bubble sort turns this into {900, 500, 400, 300, 0}, and the
            // first four are written. A score equal to an entry already there is kept as a second
            // entry.
            if (!aiTurn) {
                // insert the current score into the top 4, sorted descending
                int[] tempScores = new int[5];
                for (int i = 0; i < 4; i++) {
                    tempScores[i] = historyScores[i];
                }
                tempScores[4] = score;
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < (4 - i); j++) {
                        if (tempScores[j] < tempScores[j + 1]) {
                            int temp = tempScores[j];
                            tempScores[j] = tempScores[j + 1];
                            tempScores[j + 1] = temp;
                        }
                    }
                }
                for (int i = 0; i < 4; i++) {
                    dos.writeInt(tempScores[i]);
                }
            } else {
                // In level mode the top four are written back unchanged.
                for (int i = 0; i < 4; i++) {
                    dos.writeInt(historyScores[i]);
                }
            }
            // For each level the larger value is written, so a lower result never lowers a stored
            // best.
            for (int i = 0; i < 21; i++) {
                if (bestRecords[i] > levelScores[i]) {
                    dos.writeInt(bestRecords[i]);
                } else {
                    dos.writeInt(levelScores[i]);
                }
            }
            byte[] record = baos.toByteArray();
            // setRecord replaces record 1 once it exists; addRecord creates it on the first save.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, record, 0, record.length);
            } else {
                rs.addRecord(record, 0, record.length);
            }
            rs.closeRecordStore();
            baos.close();
            dos.close();
            // Memory follows the record, so the next save keeps this score.
            loadRecord();
        } catch (Exception ex) {
            ResourceLoader.logError(ex);
        }
    }

    // Same as saveRecord, but unlocks the level after the current one.
    void saveBestRecord() {
        // Unlike saveRecord, this does not read the record back afterwards; state 42 calls
        // loadRecord itself.
        System.out.println("-------------------------------存档");
        try {
            RecordStore rs = RecordStore.openRecordStore("Fengyunqi", true);
            byte maxLevel;
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                maxLevel = new DataInputStream(bais).readByte();
            } else {
                maxLevel = 0;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // Example: bestLevel 3 with a stored byte of 2 writes 4; a stored byte of 6 stays 6.
            if ((this.bestLevel + 1) > maxLevel) {
                dos.writeByte(this.bestLevel + 1);
            } else {
                dos.writeByte(maxLevel);
            }
            System.out.println(this.aiTurn);
            if (!aiTurn) {
                int[] tempScores = new int[5];
                for (int i = 0; i < 4; i++) {
                    tempScores[i] = historyScores[i];
                }
                tempScores[4] = score;
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < (4 - i); j++) {
                        if (tempScores[j] < tempScores[j + 1]) {
                            int temp = tempScores[j];
                            tempScores[j] = tempScores[j + 1];
                            tempScores[j + 1] = temp;
                        }
                    }
                }
                for (int i = 0; i < 4; i++) {
                    dos.writeInt(tempScores[i]);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    dos.writeInt(historyScores[i]);
                }
            }
            for (int i = 0; i < 21; i++) {
                if (bestRecords[i] > levelScores[i]) {
                    dos.writeInt(bestRecords[i]);
                } else {
                    dos.writeInt(levelScores[i]);
                }
            }
            byte[] record = baos.toByteArray();
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, record, 0, record.length);
            } else {
                rs.addRecord(record, 0, record.length);
            }
            rs.closeRecordStore();
            baos.close();
            dos.close();
        } catch (Exception ex) {
            ResourceLoader.logError(ex);
        }
    }

    /**
     * Starts the story from stage 0. It clears the per-level results, loads stage 0, puts back the
     * four opening pieces, and opens the board with side 0 to move.
     */
    void reset() {
        bestLevel = 0;

        animation.load("fail", "fail", null);
        for (int i = 0; i < bestRecords.length; i++) {
            bestRecords[i] = 0;
        }

        loadStage(0);

        bgImage = null;
        bgImage2 = null;
        // Opening position: blue (2) on corners 0 and 48, red (1) on corners 6 and 42. A new array
        // is assigned here.
        patternZ = (new int[] {
          2, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
          0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 2
        });
        // State 1 is the board. With animating cleared, camp 2 is the player's side.
        currentState = 1;
        animating = false;
        activeColumn = 0;
        fadingIn = false;
        fadingOut = false;
    }

    /**
     * Prepares a stage. It reloads the background, loads any missing HUD images, starts the music
     * when music is on, picks one of six tile looks, points levelMap at that stage's map, and
     * gives every cell a fresh piece sprite. patternZ is left untouched.
     */
    void loadStage(int level) {
        // The background is reloaded on every stage load, even when it is already present.
        cloudImage = null;
        cloudImage = loadImage("01", 1, null);
        if (font0 == null) {
            font0 = loadImage("font0", 4, null);
        }
        if (buttonImage == null) {
            buttonImage = loadImage("font1", 4, null);
        }
        if (captureImage == null) {
            captureImage = loadImage("num0", 4, null);
        }
        if (leftCountImage == null) {
            leftCountImage = loadImage("numred", 4, null);
        }
        if (drawImage == null) {
            drawImage = loadImage("numblue", 4, null);
        }
        if (backgroundImage2 == null) {
            backgroundImage2 = loadImage("win", 1, null);
        }
        if (backgroundImage == null) {
            backgroundImage = loadImage("fontscore", 1, null);
        }
        if (pieceImage == null) {
            pieceImage = loadImage("numscore", 1, null);
        }
        // In the level picker (state 8) the music follows cursorX; everywhere else it follows the
        // level argument.
        if (fromMenu > 0) {
            if (currentState != 8) {
                playSceneMusic(level);
            } else {
                playSceneMusic(cursorX);
            }
        }
        // The cursor goes back to the top-left cell.
        cursor = 0;
        // One tile look, 0–5, for the whole board; drawCells uses it as the frame index into the
        // six-tile strip.
        frameIndex2 = abs(random.nextInt()) % 6;

        // Stages 0–20 map to the 21 stage arrays at the end of the class; any other value keeps
        // the previous levelMap.
        switch (level) {
          case 0:
            levelMap = patternEx;
            break;
          case 1:
            levelMap = patternFx;
            break;
          case 2:
            levelMap = patternGx;
            break;
          case 3:
            levelMap = patternHx;
            break;
          case 4:
            levelMap = patternIx;
            break;
          case 5:
            levelMap = patternJx;
            break;
          case 6:
            levelMap = patternKx;
            break;
          case 7:
            levelMap = patternLx;
            break;
          case 8:
            levelMap = patternMx;
            break;
          case 9:
            levelMap = patternNx;
            break;
          case 10:
            levelMap = patternOx;
            break;
          case 11:
            levelMap = patternPx;
            break;
          case 12:
            levelMap = patternQx;
            break;
          case 13:
            levelMap = patternRx;
            break;
          case 14:
            levelMap = patternSx;
            break;
          case 15:
            levelMap = patternTx;
            break;
          case 16:
            levelMap = patternUx;
            break;
          case 17:
            levelMap = patternVx;
            break;
          case 18:
            levelMap = patternWx;
            break;
          case 19:
            levelMap = patternXx;
            break;
          case 20:
            levelMap = patternYx;
            break;
          default:
            break;
        }

        // resetGame nulls cellImage, so it is loaded again on the next stage load.
        if (cellImage == null) {
            cellImage = loadImage("mappic", 1, null);
        }
        // Every stage load replaces all piece sprites with freshly loaded ones, sized by pieces
        // rather than by patternZ.
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = new Piece(0);
            pieces[i].load("qq", "qq", null);
        }
    }

    // Builds the resource path from the folder index; only "/action/" images are cached on first load.
    public static Image loadImage(String name, int stageIndex, String nameNew) {
        // The index picks the folder: 0 root, 1 /gameRes/, 2 /map (no slash, no extension), 3
        // /action/, 4 /ui/, 5 /fightui/, 6 /logo/; any other index leaves path null. Example:
        // ("qikuang", 1) gives /gameRes/qikuang.p.
        String path = null;
        String pathNew = null;

        // Names are lower-cased first, so callers may pass any case.
        if (name != null) {
            name = name.toLowerCase();
        }

        if (nameNew != null) {
            nameNew = nameNew.toLowerCase();
        }

        try {
            switch (stageIndex) {
            case 0:
              path = (new StringBuffer()).append("/").append(name).append(".p").toString();
              break;
            case 1:
              path = (new StringBuffer()).append("/gameRes/").append(name).append(".p").toString();
              break;
            case 2:
              path = (new StringBuffer()).append("/map").append(name).toString();
              break;
            case 3:
              path = (new StringBuffer()).append("/action/").append(name).append(".p").toString();
              break;
            case 4:
              path = (new StringBuffer()).append("/ui/").append(name).append(".p").toString();
              break;
            case 5:
              path = (new StringBuffer()).append("/fightui/").append(name).append(".p").toString();
              break;
            case 6:
              path = (new StringBuffer()).append("/logo/").append(name).append(".p").toString();
              break;
            default:
              break;
            }

            // A second name adds a .pt path built the same way, for indexes 0–4 only; both paths
            // then go to ResourceLoader together.
            if (nameNew != null) {
                switch (stageIndex) {
                case 0:
                  pathNew = (new StringBuffer()).append("/").append(nameNew).append(".pt").toString();
                  break;
                case 1:
                  pathNew = (new StringBuffer()).append("/gameRes/").append(nameNew).append(".pt").toString();
                  break;
                case 2:
                  pathNew = (new StringBuffer()).append("/map").append(nameNew).append(".pt").toString();
                  break;
                case 3:
                  pathNew = (new StringBuffer()).append("/action/").append(nameNew).append(".pt").toString();
                  break;
                case 4:
                  pathNew = (new StringBuffer()).append("/ui/").append(nameNew).append(".pt").toString();
                  break;
                default:
                  break;
                }
            }

            String key;

            // The cache key is the path alone, or both paths joined.
            if (nameNew == null) {
                key = path;
            } else {
                key = (new StringBuffer()).append(path).append(pathNew).toString();
            }

            Image result;

            // A cached image is reused. Images from folders other than 3 are never stored, so they
            // are loaded again on every call.
            if (imageCache.containsKey(key)) {
                result = (Image) imageCache.get(key);
                if (result == null) {
                    if (nameNew == null) {
                        result = ResourceLoader.loadImage(path);
                    } else {
                        result = ResourceLoader.loadImage(path, pathNew);
                    }
                    imageCache.put(key, result);
                }
            } else {
                System.out.println((new StringBuffer()).append(path).append("  asdf fdfd ").toString());
                if (nameNew == null) {
                    result = ResourceLoader.loadImage(path);
                } else {
                    result = ResourceLoader.loadImage(path, pathNew);
                }
                if (stageIndex == 3) {
                    imageCache.put(key, result);
                }
            }

            return result;

        } catch (Exception ex) {
            // On any failure the trace is printed and a blank 2×2 image is returned, so callers
            // get an Image rather than an exception.
            ex.printStackTrace();
            return Image.createImage(2, 2);
        }
    }

    /**
     * Starts a fresh board for the current bestLevel without touching score or the script step. It
     * drops the menu images, makes sure the HUD images are loaded, restores the opening position,
     * and lets side 0 move first in state 1. Callers run loadStage before it to set the map.
     */
    void resetStage() {
        checkImage = null;
        crossImage = null;
        bannerImage2 = null;
        buttonImage2 = null;
        arrowImage2 = null;
        bgImage = null;
        bgImage2 = null;
        if (font0 == null) {
            font0 = loadImage("font0", 4, null);
        }
        if (buttonImage == null) {
            buttonImage = loadImage("font1", 4, null);
        }
        if (captureImage == null) {
            captureImage = loadImage("num0", 4, null);
        }
        if (leftCountImage == null) {
            leftCountImage = loadImage("numred", 4, null);
        }
        if (drawImage == null) {
            drawImage = loadImage("numblue", 4, null);
        }
        if (backgroundImage2 == null) {
            backgroundImage2 = loadImage("win", 1, null);
        }
        animation.load("fail", "fail", null);
        if (backgroundImage == null) {
            backgroundImage = loadImage("fontscore", 1, null);
        }
        if (pieceImage == null) {
            pieceImage = loadImage("numscore", 1, null);
        }
        bgImage = null;
        bgImage2 = null;
        patternZ = (new int[] {
          2, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
          0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 2
        });
        currentState = 1;
        animating = false;
        activeColumn = 0;
        fadingIn = false;
        fadingOut = false;
    }

    /**
     * Resumes a loaded story game. The image setup matches resetStage, but patternZ and
     * activeColumn keep what loadGame read, and gameOver is cleared.
     */
    void resetAfterFail() {
        checkImage = null;
        crossImage = null;
        bannerImage2 = null;
        buttonImage2 = null;
        arrowImage2 = null;
        bgImage = null;
        bgImage2 = null;
        if (font0 == null) {
            font0 = loadImage("font0", 4, null);
        }
        if (buttonImage == null) {
            buttonImage = loadImage("font1", 4, null);
        }
        if (captureImage == null) {
            captureImage = loadImage("num0", 4, null);
        }
        if (leftCountImage == null) {
            leftCountImage = loadImage("numred", 4, null);
        }
        if (drawImage == null) {
            drawImage = loadImage("numblue", 4, null);
        }
        if (backgroundImage2 == null) {
            backgroundImage2 = loadImage("win", 1, null);
        }
        if (backgroundImage == null) {
            backgroundImage = loadImage("fontscore", 1, null);
        }
        if (pieceImage == null) {
            pieceImage = loadImage("numscore", 1, null);
        }
        animation.load("fail", "fail", null);
        currentState = 1;
        animating = false;
        fadingIn = false;
        fadingOut = false;
        gameOver = false;
    }

    /**
     * Starts run, the frame loop, on its own thread.
     */
    public void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    protected void showNotify() {}

    /**
     * Loads the two title images and enters the title state with its counter at 0.
     */
    void loadLogo() {
        titleImage = loadImage("logo", 6, null);
        buttonImage3 = loadImage("gamelogo", 6, null);
        globalFrame = 0;
        currentState = 17;
    }

    // Frame loop: update, optional pending engine call, draw, then sleep for the rest of the frame.
    public void run() {
        // Each pass: update2 reads input, a pending key release goes to GameEngine, tick advances
        // timers and turns, refresh paints, and the thread sleeps out the rest of frameDelay.
        while (!finished) {
            long frameStart = System.currentTimeMillis();
            update2();
            // keyReleased only records the key; the GameEngine calls happen here on the loop
            // thread, at most once per pass.
            if (hasLoaded) {
                hasLoaded = false;
                GameEngine.load(bonusCount);
                GameEngine.play();
                bonusCount = 0;
            }
            ResourceLoader.tick();
            tick();
            refresh();
            // Example: with frameDelay at 50, a 12 ms pass sleeps 38 ms, and a 70 ms pass does not
            // sleep at all.
            long frameTime = System.currentTimeMillis() - frameStart;
            if (frameTime < frameDelay) {
                try {
                    Thread.sleep(frameDelay - frameTime);
                } catch (Exception ex) {}
            }
        }
        // Reached only once finished is set.
        GameMidlet.quitApp();
    }

    // 按当前状态推进一帧的逻辑
    void tick() {
        // The background scrolls only in these states. The counter runs 0–500: the step from 500
        // to 501 resets it to 0.
        if (currentState == 3 || currentState == 4 || currentState == 1 || currentState == 10 || currentState == 8) {
            cycleCounter++;
            if (cycleCounter > 500) {
                cycleCounter = 0;
            }
        }
        switch (currentState) {
            // Round result. After 41 ticks a story round goes back to the board with the script
            // enabled, which plays the next exchange; level-mode and two-player rounds go back to
            // the mode menu.
            case 0:
                pointerY++;
                if (pointerY > 40) {
                    pointerY = 0;
                    if (!cursorVisible && !animating && !aiTurn) {
                        currentState = 1;
                        canUpload = true;
                        break;
                    }
                    cursorVisible = false;
                    animating = false;
                    if (aiTurn) {
                        // A level-mode result resets bestLevel to 0 before it leaves.
                        bestLevel = 0;
                    }
                    // aiTurn is cleared only after initSubMenu, which reads it to restart the menu
                    // music.
                    initSubMenu();
                    aiTurn = false;
                }
                break;
            case 1:
                // Runs one script step per tick while canUpload is set. A step that opens a hint
                // or dialog switches state, and when that screen returns to state 1 the next step
                // runs. Step 6 starts the board and turns the script off until the next round
                // result.
                if (canUpload) {
                    switch (maxLevel2) {
                        case 0:
                            maxLevel2++;
                            // Steps 0–5 alternate hint and dialog screens. Each showDialog call
                            // passes the speaker, the text, a portrait image and the portrait's
                            // side.
                            showHint("\u897f\u5929\u53d6\u7ecf\u7684\u8def\u4e0a\uff0c\u867d\u7136\u609f\u7a7a\u963b\u6b62\u4e86\u4f17\u591a\u5996\u602a\u7684\u9634\u8c0b\uff0c\u4fdd\u62a4\u4e86\u5510\u50e7\u7684\u5e73\u5b89\uff0c\u4f46\u5948\u4f55\u8001\u5510\u8fd9\u5bb6\u4f19\u603b\u662f\u529e\u7cca\u6d82\u4e8b\uff0c\u8fd9\u4e0d\uff0c\u4e3a\u4e86\u65b9\u4fbf\u4e00\u4e0b\uff0c\u975e\u8981\u5728\u8352\u90ca\u91ce\u5916\u627e\u4ec0\u4e48\u6d17\u624b\u95f4\uff0c\u7ed3\u679c\u4e0d\u5c0f\u5fc3\u8dd1\u5230\u9ed1\u98ce\u602a\u7684\u8001\u7a9d--\u98ce\u4e91\u6d1e\uff0c\u88ab\u6263\u4e3a\u4e86\u4eba\u8d28\u2026\u2026");
                            break;
                        case 1:
                            maxLevel2++;
                            showDialog("\u9ed1\u98ce\u602a",
                                    "\u54c8\u54c8\u54c8\u54c8\uff0c\u771f\u662f\u8e0f\u7834\u94c1\u978b\u65e0\u89c5\u5904\u5f97\u6765\u5168\u4e0d\u8d39\u5de5\u592b\uff0c\u4eca\u5929\u665a\u4e0a\u53ef\u4ee5\u5403\u7802\u9505\u7096\u5510\u50e7\u8089\u5566~\uff01",
                                    "xiaoguai", false);
                            break;
                        case 2:
                            maxLevel2++;
                            showDialog("\u609f\u7a7a",
                                    "\u563f\uff0c\u4f60\u8fd9\u5996\u602a\uff0c\u8bc6\u76f8\u70b9\u8d76\u7d27\u628a\u6211\u5e08\u5085\u653e\u4e86\uff0c\u5426\u5219\u5c06\u4f60\u8fd9\u529e\u516c\u573a\u6240\u7838\u6210\u70c2\u6ce5",
                                    "dasheng", true);
                            break;
                        case 3:
                            maxLevel2++;
                            showDialog("\u9ed1\u98ce\u602a",
                                    "\u4f60\u8fd9\u7334\u5b50\u8fd8\u771f\u6562\u8bf4\u5927\u8bdd\uff0c\u6211\u4e43\u5802\u5802\u98ce\u4e91\u6d1eCEO\uff0c\u624b\u4e0b\u5458\u5de5\u5c0f\u5f1f\u65e0\u6570\uff0c\u4f60\u62ff\u4ec0\u4e48\u548c\u6211\u62fc\uff1f",
                                    "xiaoguai", false);
                            break;
                        case 4:
                            maxLevel2++;
                            showDialog("\u609f\u7a7a",
                                    "\u65e2\u7136\u60f3\u62fc\u4eba\u591a\uff0c\u90a3\u4e48\u770b\u6211\u7684\u7334\u6bdb\u5206\u8eab\u672f\uff01",
                                    "dasheng", true);
                            break;
                        case 5:
                            maxLevel2++;
                            showHint("\u4e24\u4eba\u8bf4\u7f62\uff0c\u609f\u7a7a\u4fbf\u63ea\u4e0b\u4e00\u64ae\u7334\u6bdb\uff0c\u5439\u4e86\u4e00\u53e3\u6c14\uff0c\u77ac\u95f4\u53d8\u51fa\u4e00\u7fa4\u5c0f\u609f\u7a7a\u6740\u5411\u4e86\u98ce\u4e91\u6d1e\u7684\u4f17\u5996\uff0c\u4e8e\u662f\uff0c\u4e00\u573a\u60ca\u5929\u52a8\u5730\u65f7\u65e5\u6301\u4e45\u7684\u4eba\u5996\u5927\u6218\u2026\u5443\uff0c\u4e0d\u5bf9\uff0c\u662f\u5996\u5996\u5927\u6218\uff0c\u5f00\u59cb\u4e86\u2026\u2026");
                            break;
                        case 6:
                            maxLevel2++;
                            // With the script off, the board plays until decideTurnOwner ends the
                            // round.
                            canUpload = false;
                            reset();
                            hasTouch = true;
                            imageTimer = 0;
                            startBannerImage = loadImage("gamestart", 1, null);
                            break;
                        // Odd steps 7–47 give one line and even steps 8–48 the reply, so there are
                        // 21 exchanges. joinWinner == 1 picks the alternate wording in both.
                        case 7:
                        case 9:
                        case 11:
                        case 13:
                        case 15:
                        case 17:
                        case 19:
                        case 21:
                        case 23:
                        case 25:
                        case 27:
                        case 29:
                        case 31:
                        case 33:
                        case 35:
                        case 37:
                        case 39:
                        case 41:
                        case 43:
                        case 45:
                        case 47:
                            // Example: after the first round maxLevel2 is 7, so this step runs and
                            // leaves it at 8.
                            maxLevel2++;
                            if (this.joinWinner == 1) {
                                showDialog("\u609f\u7a7a",
                                        "\u563f\uff0c\u4f60\u8fd9\u6b7b\u5996\u602a\uff0c\u8d76\u7d27\u8ba4\u8f93\u5427\uff01",
                                        "dasheng", true);
                                break;
                            }
                            showDialog("\u609f\u7a7a", "\u53ef\u6076\u2026\u2026", "dasheng", true);
                            break;
                        case 8:
                        case 10:
                        case 12:
                        case 14:
                        case 16:
                        case 18:
                        case 20:
                        case 22:
                        case 24:
                        case 26:
                        case 28:
                        case 30:
                        case 32:
                        case 34:
                        case 36:
                        case 38:
                        case 40:
                        case 42:
                        case 44:
                        case 46:
                        case 48:
                            // Reply step. It leaves maxLevel2 odd (for example 9), and tick case
                            // 10's exit test turns that into the upload prompt (state 5) when this
                            // dialog ends.
                            maxLevel2++;
                            canUpload = false;
                            // With previousState at 5, state 34 steps maxLevel2 back by two if the
                            // player quits from the prompt.
                            previousState = 5;
                            if (this.joinWinner == 1) {
                                showDialog("\u9ed1\u98ce\u602a", "\u554a~~\u600e\u4e48\u4f1a\u8fd9\u6837!", "xiaoguai", false);
                            } else {
                                showDialog("\u9ed1\u98ce\u602a",
                                        "\u54c8\u54c8\u54c8\u54c8\uff0c\u4f60\u8fd9\u7334\u5934\u5c31\u8fd9\u4e48\u70b9\u672c\u4e8b\u5417\uff1f",
                                        "xiaoguai", false);
                            }
                            pointerY = 0;
                            break;
                        // Ending: menu music, a fresh board, a score record save, then the closing
                        // hint, which offers upload while maxLevel2 is 50.
                        case 49:
                            maxLevel2++;
                            playSceneMusic(21);
                            resetStage();
                            saveRecord();
                            // The score is in the records now; 返回 after an upload must not add it again.
                            gameOver = false;
                            showHint("\u7ecf\u8fc7\u4e00\u756a\u53ae\u6740\uff0c\u609f\u7a7a\u7684\u7334\u5b50\u519b\u56e2\u660e\u663e\u5728\u4eba\u6570\u4e0a\u5360\u5f97\u4e86\u4e0a\u98ce\uff0c\u9ed1\u98ce\u602a\u88ab\u6740\u5f97\u72fc\u72c8\u4e0d\u582a\uff0c\u65e0\u5948\u4e4b\u4e0b\u53ea\u5f97\u8ba4\u8f93\uff0c\u5c06\u5510\u50e7\u4e56\u4e56\u7684\u4ea4\u4e86\u51fa\u6765\u3002\u4e8e\u662f\u609f\u7a7a\u548c\u5e08\u5085\u5e08\u5f1f\u4eec\u53c8\u91cd\u65b0\u8e0f\u4e0a\u4e86\u897f\u5929\u53d6\u7ecf\u7684\u65c5\u9014\u3002\u6e38\u620f\u7ed3\u675f\uff0c\u8c22\u8c22");
                            break;
                        // Back to the main menu, which also resets the script to step 0.
                        case 50:
                            maxLevel2 = 0;
                            initMenu();
                            break;
                        default:
                            break;
                    }
                }
                // A pending move animation holds back the computer's turn and the round-end check.
                if (hasPlan) {
                    return;
                }
                // The start banner holds the board for 33 ticks (imageTimer 1–33).
                if (hasTouch) {
                    imageTimer++;
                    if (imageTimer > 32) {
                        hasTouch = false;
                        startBannerImage = null;
                    }
                    return;
                }
                if (!cursorVisible) {
                    if (activeColumn == 1) {
                        if (!hasPlan) {
                            // The computer thinks for 20 ticks, then playMove moves camp 1 when
                            // activeColumn is 1, or camp 2 when animating.
                            animFrames++;
                            if (animFrames > 20) {
                                playMove(1);
                            }
                        }
                    } else if (animating) {
                        // Self-play gives camp 2's moves the same 20-tick delay.
                        animFrames++;
                        if (animFrames > 20) {
                            playMove(2);
                        }
                    } else if (getMovablePieces(2).size() == 0) {
                        // On its turn, the player (camp 2) passes when it has no legal step or
                        // jump.
                        switchTurn();
                    }
                }
                // Checked on every tick, so once a round is decided animFrames counts toward
                // endRound even while the branches above also raise it.
                if (decideTurnOwner()) {
                    animFrames++;
                    // A decided round ends 11 ticks later, and animFrames is reset only here.
                    if (animFrames > 10) {
                        endRound();
                        animFrames = 0;
                    }
                }
                break;
            // Main menu intro, one step per tick. Steps 1–5 slide the picture left 37 px each (240
            // → 55), step 6 sets it to 95, steps 7–11 drop the logo 20 px each, and step 12 puts
            // the logo at 0.
            case 3:
                if (phase < 20) {
                    phase++;
                }
                if (phase < 6) {
                    shakeOffsetX -= 37;
                    break;
                }
                if (phase == 6) {
                    shakeOffsetX = 95;
                    break;
                }
                if (phase < 12) {
                    endX += 20;
                    break;
                }
                if (phase == 12) {
                    endX = 0;
                    break;
                }
                if (phase > 12) {
                    // Slide in: each offset drops by 30 per tick and is set to 0 once it reaches 0
                    // or less. Example: 100 → 70 → 40 → 10 → −20 → 0, five ticks.
                    if (fadingOut) {
                        for (int i = 0; i < cellStates.length; i++) {
                            if (cellStates[i] > 0) {
                                cellStates[i] -= 30;
                            } else {
                                cellStates[i] = 0;
                            }
                        }
                        boolean changed = false;
                        for (int i = 0; i < cellStates.length; i++) {
                            if (cellStates[i] != 0) {
                                changed = true;
                            }
                        }
                        fadeActive = changed;
                        fadingOut = changed;
                        break;
                    }
                    // Slide out toward 50 × (i + 2): entry i moves 30 + 30 × i per tick and is
                    // clamped once it passes. Example: entry 0 goes 0 → 30 → 60 → 90 → 120 → 100.
                    // When every entry has arrived, the mode menu opens.
                    if (fadingIn) {
                        for (int i = 0; i < cellStates.length; i++) {
                            if (cellStates[i] < 50 * (i + 2)) {
                                cellStates[i] += 30 + i * 30;
                            } else {
                                cellStates[i] = 50 * (i + 2);
                            }
                        }
                        boolean changed = false;
                        for (int i = 0; i < cellStates.length; i++) {
                            if (cellStates[i] != 50 * (i + 2)) {
                                changed = true;
                            }
                        }
                        fadeActive = changed;
                        fadingIn = changed;
                        if (!fadingIn) {
                            initSubMenu();
                        }
                    }
                }
                break;
            // Mode menu: the same slide in and out on cellOwners; when the slide out finishes, the
            // main menu opens.
            case 4:
                if (fadingOut) {
                    for (int i = 0; i < cellOwners.length; i++) {
                        if (cellOwners[i] > 0) {
                            cellOwners[i] -= 30;
                        } else {
                            cellOwners[i] = 0;
                        }
                    }
                    boolean changed = false;
                    for (int i = 0; i < cellOwners.length; i++) {
                        if (cellOwners[i] != 0) {
                            changed = true;
                        }
                    }
                    fadeActive = changed;
                    fadingOut = changed;
                    break;
                }
                if (fadingIn) {
                    for (int i = 0; i < cellOwners.length; i++) {
                        if (cellOwners[i] < 50 * (i + 2)) {
                            cellOwners[i] += 30 + i * 30;
                        } else {
                            cellOwners[i] = 50 * (i + 2);
                        }
                    }
                    boolean changed = false;
                    for (int i = 0; i < cellOwners.length; i++) {
                        if (cellOwners[i] != 50 * (i + 2)) {
                            changed = true;
                        }
                    }
                    fadeActive = changed;
                    fadingIn = changed;
                    if (!fadingIn) {
                        initMenu();
                    }
                }
                break;
            case 10:
                // Post-increment: the values run 0, 1, 2, 3, 4, then back to 0.
                if (animFrame++ > 3) {
                    animFrame = 0;
                }
                break;
            // 30 ticks of title (about 1.5 s at 50 ms per tick), then the sound prompt.
            case 17:
                if (globalFrame < 30) {
                    globalFrame++;
                    break;
                }
                previousState = 17;
                currentState = 19;
                break;
            // Logo: this branch holds the loop thread in its own repaint loop until all rows are
            // shown, so update2 and input wait meanwhile.
            case 18:
                loadLogoImages();
                while (firstRun) {
                    repaint();
                    serviceRepaints();
                    try {
                        // Holds the current row for its own time, for example 500 ms for the first
                        // row and 1000 ms for the last.
                        Thread.sleep(frameTable[frameIndex][6]);
                    } catch (Exception e) {}
                    frameIndex++;
                    if (lastFrameTime == 0L) {
                        lastFrameTime = System.currentTimeMillis();
                    } else {
                        long elapsed = System.currentTimeMillis() - lastFrameTime;
                        // Then makes sure at least blockSize ms have passed since the previous
                        // row.
                        if (elapsed < blockSize) {
                            try {
                                Thread.sleep(blockSize - elapsed);
                            } catch (Exception e) {}
                        }
                        lastFrameTime = System.currentTimeMillis();
                    }
                    if (frameIndex >= frameTable.length) {
                        firstRun = false;
                    }
                }
                // The menu opens after the last row, and endTime records when.
                if (!firstRun) {
                    initMenu();
                    endTime = System.currentTimeMillis();
                }
                break;
            case 25:
                if (aiScore < 20) {
                    aiScore++;
                }
                // Adds one pass's time; a frameDelay of 1 counts as defaultFrameDelay.
                aiMoveX += frameDelay == 1 ? defaultFrameDelay : frameDelay;
                break;
            default:
                break;
        }
    }

    /**
     * Draws text with a one-pixel outline: four copies offset left, right, up and down in
     * outlineColor, then the text itself in color on top. The clip stays set to the text box plus
     * a 5 px margin.
     */
    static void drawOutlinedText(Graphics graphics, String text, int x, int y, int outlineColor, int color, Font font) {
        graphics.setClip(x - 1, y - 1, font.stringWidth(text) + 5, font.getHeight() + 5);
        graphics.setColor(outlineColor);
        graphics.drawString(text, x - 1, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(text, x + 1, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(text, x, y - 1, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(text, x, y + 1, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(color);
        graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    //"获取字符的字数像素点"
    public static String[] wrapText(String text, int maxWidth) {
        // Splits text into lines no wider than maxWidth in smallFont. The width sums every
        // character except the first and anything inside {...}. A line ends when the sum reaches
        // maxWidth or at '\n'; the character at that point opens the next line, and the count
        // restarts at 0.
        int start = 0;
        int end = 0;
        int width = 0;
        boolean inBraces = false;
        boolean started = false;//首个字符不计宽度
        Vector lines = new Vector(90);
        for (int index = 0; index < text.length(); ++index) {
            if (text.charAt(index) == '{') {
                inBraces = true;
            }
            if (!inBraces) {
                if (!started) {
                    started = true;
                } else {
                    //获取宽度
                    width += smallFont.charWidth(text.charAt(index));
                }
            }
            if (text.charAt(index) == '}') {
                inBraces = false;
            }
            //是否符合宽度一行或者位于换行符
            if (width >= maxWidth || text.charAt(index) == '\n') {
                end = index;
                // The breaking character is left out here and becomes the first character of the
                // next line.
                lines.addElement(new String(text.substring(start, end)));
                start = index;
                width = 0;
            }
        }
        // The rest after the last break becomes the final line, without a leading '\n'. Example:
        // "ab\ncd" gives "ab" and "cd". Empty text gives an empty array.
        if (end < text.length()) {
            if (text.charAt(end) == '\n') {
                ++end;
            }
            //过滤换行符
            lines.addElement(new String(text.substring(end, text.length())));
        }
        String[] result = new String[lines.size()];
        for (int index = 0; index < lines.size(); ++index) {
            result[index] = (String) lines.elementAt(index);
            // Earlier lines that begin with the '\n' that broke them lose it here; the last line
            // was handled above.
            if (index != lines.size() - 1 && result[index].startsWith("\n")) {
                result[index] = result[index].substring(1, result[index].length());
            }
        }
        return result;
    }

    public void keyPressed(int keyCode) {
        // Logs each raw key code to standard output before handing it to GameEngine.
        System.out.println(keyCode);
        // The engine takes the press at once on the event thread; update2 reads it later through
        // isKeyPressed.
        GameEngine.press(keyCode);
        GameEngine.refresh();
    }

    public static boolean isKeyLeft() {

        // Each helper tests one or two engine codes with the flag true: left 9, right 10, up 4 or
        // 16, down 0 or 13, fire 1 or 19, cancel 2 or 15, confirm 3 or 17, and the soft keys 6 and
        // 7.
        if (!(GameEngine.isKeyPressed(9, true))) {
            return false;
        }
        return true;
    }

    public static boolean isKeyRight() {

        if (!(GameEngine.isKeyPressed(10, true))) {
            return false;
        }
        return true;
    }

    public static boolean isKeyUp() {

        if (!(GameEngine.isKeyPressed(4, true)) &&
                !(GameEngine.isKeyPressed(16, true))) {
            return false;
        }
        return true;
    }

    public static boolean isKeyDown() {

        if (!(GameEngine.isKeyPressed(0, true)) &&
                !(GameEngine.isKeyPressed(13, true))
        ) {
            return false;
        }
        return true;
    }

    public static boolean isKeyFire() {


        if (!(GameEngine.isKeyPressed(1, true)) &&
                !(GameEngine.isKeyPressed(19, true))
        ) {
            return false;
        }
        return true;
    }

    public static boolean isKeyCancel() {
        if (!(GameEngine.isKeyPressed(2, true)) &&
                !(GameEngine.isKeyPressed(15, true)
                )
        ) {
            return false;
        }
        return true;
    }

        public static boolean isKeyConfirm() {

        if (!(GameEngine.isKeyPressed(3, true)) &&
                !(GameEngine.isKeyPressed(17, true))
        ) {
            return false;
        }
        return true;
    }

    public static boolean isLeftSoftKey() {
        if (!(GameEngine.isKeyPressed(6, true))) {
            return false;
        }
        return true;
    }

    public static boolean isRightSoftKey() {
        if (!(GameEngine.isKeyPressed(7, true))) {
            return false;
        }
        return true;
    }

    /**
     * Only records where the press happened and stops any manual text scroll; every action happens
     * on release.
     */
    protected void pointerPressed(int x, int y) {
        this.animFrame2 = x;
        this.dragOffset = y;
        if (this.comboCount != 0) {
            this.comboCount = 0;
        }

    }

    //"键盘释放"
    public void keyReleased(int keyCode) {
        // The GameEngine calls for a release wait for run's next pass.
        hasLoaded = true;
        bonusCount = keyCode;
        if (comboCount != 0) {
            comboCount = 0;
        }

    }


    /**
     * Turns a tap into board picks, soft-key presses or menu choices for the current state. Most
     * menu taps set the selection and then send engine code 6, the code isLeftSoftKey tests,
     * through GameEngine.navigate and commit, so update2 acts on the choice on a later pass.
     */
    protected void pointerReleased(int localX, int localY) {
        // Tap point relative to the board origin.
        int anchorX = localX - boardX;
        int anchorY = localY - boardY;
        final int vsize = 320;
        // Top of the soft-key row at the bottom of the 320 px screen.
        int height = vsize - fontHeight;

        /*
         * 棋盘点击:选子或移动
         * */
        if (currentState == 1) {
            if (!animating && !hasPlan) {
                // A cell is one sixth of the tile strip wide and one strip high. Example: with
                // 30×30 cells, a tap 65 px right of and 40 px below the board origin lands on
                // column 2, row 1, which is cell 9.
                if (anchorX > 0 && anchorY > 0 && anchorX < (cellImage.getWidth() / 6) * 7 && anchorY < (cellImage.getHeight()) * 7) {
                    // With no selection, selectedCell −1 still passes canReach for empty cells in
                    // columns 0–1 of rows 0–2 (−1 % 7 is −1). The return below then ends this
                    // method before the soft-key tests.
                    if (canReach(selectedCell, (anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7)) {
                        if (selectedCell < 0) {
                            return;
                        }
                        // Plans the move exactly as the fire key does; paint then animates it.
                        hasPlan = true;
                        fromCell = selectedCell;
                        toCell = (anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7;
                        cursor = toCell;
                        selectedCell = -1;
                    } else if (patternZ[(anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7] > 0 && patternZ[(anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7] == 2 - activeColumn) {
                        // A tap on a piece of the side to move (2 − activeColumn) selects it.
                        selectedCell = (anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7;
                        cursor = selectedCell;
                    }
                }
            }
        }

        /*
         * 公用左软键点击处理
         * */
        if (leftText != null && smallFont != null && isInside(localX, localY, 2, height, smallFont.stringWidth(leftText), fontHeight)) {
            // A tap on the left label sends code 6, the same code the left soft key uses.
            GameEngine.navigate(6);
            GameEngine.commit();
        }

        /*
         * 公用右软键点击处理
         * */
        if (rightText != null && smallFont != null && isInside(localX, localY, 240 - smallFont.stringWidth(rightText) - 2, height, smallFont.stringWidth(rightText), fontHeight)) {
            GameEngine.navigate(7);
            GameEngine.commit();
        }

        /*
         * 提示页左右软键点击处理
         * */
        if (currentState == 19) {
            // The sound prompt's two 22×22 corner buttons send codes 6 and 7, like the soft keys.
            if (isInside(localX, localY, 2, 293, 22, 22)) {
                GameEngine.navigate(6);
                GameEngine.commit();
            } else if (isInside(localX, localY, 217, 293, 22, 22)) {
                GameEngine.navigate(7);
                GameEngine.commit();
            }
        }

        /*
         * 音乐开关切换
         * */
        if (currentState == 7) {
            // Both music labels use the width of the same string, centred at 160 − fontHeight and
            // 160 + fontHeight. The upper one turns music off and stops the player; the lower one
            // turns it on.
            if (isInside(localX, localY, (240 - smallFont.stringWidth("音乐开")) >> 1, 160 - fontHeight, smallFont.stringWidth("音乐开"), fontHeight)) {
                if (cursorY > 0) {
                    cursorY--;
                    if (fromMenu != 0) {
                        if (audioManager != null) {
                            audioManager.stop();
                            audioManager = null;
                        }
                    }
                    fromMenu = 0;
                }
            } else if (isInside(localX, localY, (240 - smallFont.stringWidth("音乐开")) >> 1, 160 + fontHeight, smallFont.stringWidth("音乐开"), fontHeight)) {
                if (cursorY < 1) {
                    fromMenu = 1;
                    cursorY++;
                }
                // Starting music: the menu track if the settings were opened from a menu (state 3
                // or 4), otherwise the current stage's track.
                if (audioManager == null) {
                    if (previousState == 3 || previousState == 4) {
                        playSceneMusic(21);
                    } else {
                        playSceneMusic(bestLevel);
                    }
                }
            }
        }

        /*
         * 排行榜选项切换
         * */
        if (currentState == 9) {
            // A ranking tap chooses entry 0 or 1 and sends code 6.
            if (isInside(localX, localY, (240 - smallFont.stringWidth("故事模式排行")) >> 1, 160 - fontHeight, smallFont.stringWidth("故事模式排行"), fontHeight)) {
                level = 0;
                GameEngine.navigate(6);
                GameEngine.commit();
            } else if (isInside(localX, localY, (240 - smallFont.stringWidth("故事模式排行")) >> 1, 160 + fontHeight, smallFont.stringWidth("故事模式排行"), fontHeight)) {
                level = 1;
                GameEngine.navigate(6);
                GameEngine.commit();
            }
        }

        /*
         * 关卡选择左右箭头点击处理
         * */
        if (currentState == 8) {
            // The arrow boxes start at (30, 10) and (190, 10), where paintScreen draws the two
            // arrows.
            if (isInside(localX, localY, 30, 10, 15, 10)) { //左键
                if (cursorX > 0) {
                    cursorX--;
                    loadStage(cursorX);
                }
            } else if (isInside(localX, localY, 190, 10, 15, 10))//右键
            {
                // The right arrow may go up to maxLevel inclusive; past it a notice is shown,
                // with state 8 kept as the state to go back to.
                if (cursorX < maxLevel) {
                    cursorX++;
                    loadStage(cursorX);
                } else {
                    previousState = 8;
                    showDialog("系统", "地图未开启", null, false);
                }
            }
        }

        /*
         * 主菜单选项点击处理
         * */
        if (currentState == 3 && isInside(localX, localY, 0, 70, 97, 225)) {
            // Main menu rows are 25 px tall from y 70. Example: a tap at y 130 selects entry (130
            // − 70) / 25 = 2.
            blueScore = (localY - 70) / 25;
            GameEngine.navigate(6);
            GameEngine.commit();
        }
        /*
         * 模式选择菜单点击处理
         * */
        if (currentState == 4 && !confirmReady) {
            // Mode rows are also 25 px tall, from y 100; taps are ignored while a message box is
            // open.
            if (isInside(localX, localY, 0, 100, 97, 99)) {
                highlightedOption = (localY - 100) / 25;
                GameEngine.navigate(6);
                GameEngine.commit();
            }
        }

        /*
         * 剧情翻页
         * */
        if (currentState == 10) {
            // A tap on the dialog panel (y 255 to 320) turns the page.
            if (isInside(localX, localY, 0, 255, 240, 65)) {
                GameEngine.navigate(6);
                GameEngine.commit();
            }
        }

        /*
         * 游戏中菜单选项点击处理
         * */
        if (currentState == 13) {
            // In-game menu rows are fontHeight + 2 apart around y 160, the same positions
            // paintScreen case 13 uses.
            if (isInside(localX, localY, (240 - smallFont.stringWidth("继续游戏")) >> 1, 160 - fontHeight - 2, smallFont.stringWidth("继续游戏"), fontHeight)) {
                cursorIndex = 0;
                GameEngine.navigate(6);
                GameEngine.commit();
            } else if (isInside(localX, localY, (240 - smallFont.stringWidth("继续游戏")) >> 1, 160, smallFont.stringWidth("继续游戏"), fontHeight)) {
                cursorIndex = 1;
                GameEngine.navigate(6);
                GameEngine.commit();
            } else if (isInside(localX, localY, (240 - smallFont.stringWidth("继续游戏")) >> 1, 160 + fontHeight + 2, smallFont.stringWidth("继续游戏"), fontHeight)) {
                cursorIndex = 2;
                GameEngine.navigate(6);
                GameEngine.commit();
            } else if (isInside(localX, localY, (240 - smallFont.stringWidth("继续游戏")) >> 1, 160 + 2 * (fontHeight + 2), smallFont.stringWidth("继续游戏"), fontHeight)) {
                cursorIndex = 3;
                GameEngine.navigate(6);
                GameEngine.commit();
            }
        }

        /*
         * 文字翻页箭头点击处理
         * */
        if ((currentState == 6 || currentState == 12)) {
            // With manual scroll on, the top arrow sends code 0 and the bottom arrow code 1.
            // pollInput reads them through isKeyDown and isKeyFire as scroll up and scroll down.
            if (aiEnabled) {
                if (isInside(localX, localY, (240 - arrowImage.getWidth()) / 2, 10, 10, 15)) {
                    GameEngine.navigate(0);
                    GameEngine.commit();
                } else if (isInside(localX, localY, (240 - arrowImage.getWidth()) / 2, 300, 10, 15)) {
                    GameEngine.navigate(1);
                    GameEngine.commit();
                }
            }
        }

        animFrame = 0;

        dragOffset = 0;
    }

    /**
     * Applies a planned move to patternZ, flips the neighbouring pieces and passes the turn.
     * paintCell calls it when the move animation ends.
     */
    void moveCell(int index, int target) {

        hasPlan = false;
        System.out.println(index + ":" + target);
        // A zero-length move only clears hasPlan; the turn is not passed.
        if (index == target) {
            return;
        }

        // The target is still empty here, so isNeighborFree is true exactly for a one-cell step,
        // and the piece is copied. A two-cell jump also empties the source. Example: 8 → 9 keeps
        // 8; 8 → 10 clears 8.
        if (isNeighborFree(index, target)) {
            patternZ[target] = patternZ[index];
        } else {
            patternZ[target] = patternZ[index];
            patternZ[index] = 0;
        }

        // 吃掉目标周围的对方棋子
        for (int i = 0; i < patternZ.length; i++) {
            pieces[i].marked = false;
            // Every occupied cell within one step of the target takes the mover's owner.
            // isEmptyNear ignores occupancy and includes the target itself, whose owner already
            // matches.
            if (patternZ[i] > 0 && isEmptyNear(target, i)) {
                if (patternZ[i] != patternZ[target]) {
                    patternZ[i] = patternZ[target];
                    if (pieces[i].marked) {
                        pieces[i].marked = false;
                    }
                }
            }
        }

        switchTurn();
    }

    /**
     * Passes the turn and zeroes the blink counter and the computer's delay. It is also used when
     * a side has no move.
     */
    void switchTurn() {

        if (activeColumn == 0) {
            activeColumn = 1;
        } else {
            activeColumn = 0;
        }
        actionCount = 0;
        System.out.println("清空" + actionCount);
        animFrames = 0;
    }

    /**
     * Strict bounds, so a point on the box edge is outside. Example: with X 2 and w 22, x from 3
     * to 23 hits.
     */
    boolean isInside(int pointerX, int pointerY, int X, int Y, int w, int h) {
        if (pointerX > X && pointerX < (X + w) && pointerY > Y && pointerY < (Y + h)) {
            return true;
        }
        return false;
    }

    /**
     * Per-pass input handling: first a modal message box, then one branch per currentState,
     * reading GameEngine key state through the isKey helpers.
     */
    void update2() {


        if (!GameEngine.isReady()) {
            return;
        }


        // Message box. Fire closes it; in the mode menu with entry 0 it also starts a new story
        // over the existing save. The right soft key cancels. Nothing else is read while the box
        // is open.
        if (confirmReady && currentState != 126) {
            if (isKeyFire()) {
                if (currentState == 4 && highlightedOption == 0) {
                    maxLevel2 = 0;
                    score = 0;
                    canUpload = true;
                    loadStage(0);
                    resetStage();
                }
                confirmReady = false;
                dialogText = "";
            }
            if (isRightSoftKey()) {
                confirmReady = false;
                dialogText = "";
            }
            return;
        }

        switch (currentState) {
            case 1:

                // No board input while a move animates or the start banner shows.
                if (!hasPlan && !hasTouch) {

                    // The in-game menu opens only while the script is idle.
                    if (isLeftSoftKey() && !canUpload) {

                        cursorIndex = 0;

                        currentState = 13;
                    }

                    // Right soft key: outside self-play it asks for confirmation (state 34); in
                    // self-play it goes straight to the menu.
                    if (isRightSoftKey()) {
                        if (!animating) {
                            previousState = currentState;
                            currentState = 34;
                        } else {
                            if (aiTurn) aiTurn = false;
                            initMenu();
                        }
                    }

                    // && binds tighter than ||, so the keys work on side 0's turn outside
                    // self-play, or on any turn in two-player mode.
                    if (activeColumn == 0 && !animating && !hasPlan || cursorVisible) {

                        // Example: from cursor 13 (row 1, column 6) the cursor can go up to 6,
                        // down to 20 and left to 12, but not right.
                        if (isKeyUp() && cursor > 6) {
                            cursor -= 7;
                        }

                        if (isKeyDown() && cursor < 42) {
                            cursor += 7;
                        }

                        if (isKeyLeft() && cursor % 7 > 0) {
                            cursor--;
                        }

                        if (isKeyRight() && cursor % 7 < 6) {
                            cursor++;
                        }


                        // Fire with a selection tries the move and clears the selection either
                        // way, so an unreachable target simply deselects. Without a selection it
                        // picks a piece of the side to move in two-player mode, otherwise a blue
                        // piece.
                        if (isKeyFire()) {
                            if (selectedCell >= 0) {
                                if (canReach(selectedCell, cursor)) {
                                    hasPlan = true;
                                    fromCell = selectedCell;
                                    toCell = cursor;
                                }
                                selectedCell = -1;
                            } else {
                                if (cursorVisible) {
                                    if (patternZ[cursor] == 2 - activeColumn) {
                                        selectedCell = cursor;
                                    }
                                } else {
                                    if (patternZ[cursor] == 2) {
                                        selectedCell = cursor;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Main menu; keys are ignored during a slide.
            case 3:
                if (fadingIn || fadingOut) return;
                if (isKeyUp()) {
                    prevIndex = blueScore;
                    blueScore--;
                    if (blueScore < 0) {
                        blueScore = lives - 1;
                    }
                } else if (isKeyDown()) {
                    prevIndex = blueScore;
                    blueScore++;
                    if (blueScore > lives - 1) {
                        blueScore = 0;
                    }
                }
                if (isKeyFire()) {

                    // Entries: 0 slides to the mode menu, 1 continues the saved story or reports
                    // that there is no save, 2 calls GameMidlet's shutdown and quit, 3 shows the
                    // help text, 4 the music settings, 5 the about text, and 6 the exit
                    // confirmation.
                    switch (blueScore) {
                        case 0:
                            fadingIn = true;
                            break;
                        case 1:
                            // loadGame is false only for an empty slot store. On true, the stage
                            // of the saved level is loaded and play resumes on the saved board.
                            if (loadGame(0)) {
                                loadStage(bestLevel);
                                resetAfterFail();
                            } else {
                                confirmReady = true;
                                dialogText = "无可用存档";
                            }
                            break;
                        case 2:
                            GameMidlet.instance.shutdown();
                            GameMidlet.quit();
                            break;
                        case 3:
                            creditsLines = wrapText(helpTexts[0], 240 - hintIndex);
                            alpha = 0;
                            aiEnabled = false;
                            comboCount = 0;

                            previousState = currentState;
                            currentState = 6;
                            break;
                        case 4:
                            previousState = currentState;
                            cursorY = fromMenu;
                            currentState = 7;
                            break;
                        case 5:
                            creditsLines = wrapText(helpTexts[1], 240 - hintIndex);
                            alpha = 0;
                            aiEnabled = false;
                            comboCount = 0;

                            previousState = currentState;
                            currentState = 6;
                            break;
                        case 6:
                            previousState = currentState;
                            currentState = 35;
                            break;
                    }
                }
                break;
            // Mode menu; the right soft key starts the slide back to the main menu.
            case 4:
                if (fadingIn || fadingOut) return;
                if (isKeyUp()) {
                    prevOption = highlightedOption;
                    highlightedOption--;
                    if (highlightedOption < 0) {
                        highlightedOption = drawCount - 1;
                    }
                } else if (isKeyDown()) {
                    prevOption = highlightedOption;
                    highlightedOption++;
                    if (highlightedOption > drawCount - 1) {
                        highlightedOption = 0;
                    }
                }
                if (isRightSoftKey()) //倒退键
                {
                    fadingIn = true;
                }
                if (isKeyFire()) {
                    switch (highlightedOption) {
                        case 0:
                            // Entry 0 starts a new story. The check is loadGame, which also copies
                            // the saved level, board, step and score into the fields. With a save
                            // present, the message box asks first and its fire handler does the
                            // reset; without one, the script restarts at step 0 with score 0.
                            if (loadGame(0)) {
                                confirmReady = true;
                                dialogText = "单人模式会清除以前存档，是否确定？";
                            } else {
                                maxLevel2 = 0;
                                score = 0;
                                canUpload = true;
                                loadStage(0);
                                resetStage();
                            }

                            break;
                        // Entry 1: two-player mode, reached through the level picker.
                        case 1:
                            cursorVisible = true;
                            aiTurn = true;
                            loadStage(0);
                            currentState = 8;
                            break;

                        case 2:
                            currentState = 9;
                            break;
                        // Entry 3: level picker against the computer. loadStage uses the old
                        // cursorX, and then the picker index restarts at 0.
                        case 3:
                            loadStage(cursorX);
                            currentState = 8;
                            cursorX = 0;
                            break;
                    }
                }
                break;
            // Upload prompt after a story exchange. Right soft key: a won round moves on to the
            // next stage, and a lost one steps maxLevel2 back by 2 so the same exchange plays
            // again after the replay. Example: 9 → 7.
            case 5:
                if (isRightSoftKey()) {
                    if (joinWinner == 1) {
                        bestLevel++;
                    } else {
                        maxLevel2 -= 2;
                    }
                    // With bestLevel at 21, the board reopens with the script on instead of
                    // loading a new stage.
                    if (bestLevel < 21) {
                        loadStage(bestLevel);
                        resetStage();
                    } else {
                        canUpload = true;
                        currentState = 1;
                    }
                }
                // The left soft key starts the upload on a LoadTask thread and shows state 40
                // meanwhile.
                if (isLeftSoftKey()) {
                    previousState = currentState;
                    currentState = 40;
                    Registrar.register("西游风云棋W", 10116, "YOUR_APP_ID", "YOUR_APP_KEY");
                    LoadTask loadTask = new LoadTask(this);
                    new Thread(loadTask).start();
                }
                break;
            case 6:
                pollInput();
                break;
            // Music settings: up turns music off and stops playback; down turns it on and starts a
            // track if nothing is playing.
            case 7:
                if (isKeyUp() && cursorY > 0) {
                    cursorY--;
                    if (fromMenu != 0 && audioManager != null) {
                        audioManager.stop();
                        audioManager = null;
                    }
                    fromMenu = 0;
                }
                if (isKeyDown()) {
                    if (cursorY < 1) {
                        fromMenu = 1;
                        cursorY++;
                    }
                    if (audioManager == null) {
                        if (previousState == 3 || previousState == 4) {
                            playSceneMusic(21);
                        } else {
                            playSceneMusic(bestLevel);
                        }
                    }
                }
                // Back to the in-game menu if the settings were opened from there, otherwise to
                // the main menu.
                if (isRightSoftKey()) {
                    if (previousState == 13) {
                        currentState = 13;
                    } else {
                        initMenu();
                    }
                }
                break;
            case 8:
                // Left and right browse stages 0 to maxLevel. Past the last unlocked stage a
                // system dialog opens, and it returns here when closed.
                if (isKeyLeft() && cursorX > 0) {
                    cursorX--;
                    loadStage(cursorX);
                }

                if (isKeyRight()) {
                    if (cursorX < maxLevel) {
                        cursorX++;
                        loadStage(cursorX);
                    } else {
                        previousState = 8;
                        showDialog("系统", "地图未开启", null, false);
                    }
                }

                // Starts the chosen stage in level mode: aiTurn on, bestLevel taken from the
                // picker, the start banner shown, and a fresh opening board.
                if (isKeyFire()) {
                    loadStage(cursorX);
                    currentState = 1;
                    aiTurn = true;
                    bestLevel = cursorX;
                    hasTouch = true;
                    startBannerImage = loadImage("gamestart", 1, null);

                    cursorX = 0;
                    resetStage();

                }

                /*
                 * 倒退键
                 * */
                if (isRightSoftKey()) {
                    initMenu();
                }
                break;
            case 9:
                if (isKeyUp() && level > 0) {
                    level--;
                }

                if (isKeyDown() && level < 1) {
                    level++;
                }
                if (isRightSoftKey()) {
                    initSubMenu();
                }

                if (isKeyFire()) {
                    // Entry 0 reloads the score record and lists the top four. Entry 1 builds a
                    // 21-line list, showing 0 as xxxx, on a scrolling page with manual scroll
                    // already on.
                    switch (level) {
                        case 0:
                            loadRecord();
                            currentState = 11;
                            break;
                        case 1: {
                            // 各关卡分数列表
                            String text = " \n";
                            for (int i = 0; i < 21; i++) {
                                text = text + "关卡" + (i + 1) + "   :   " + (levelScores[i] == 0 ? "xxxx" : String.valueOf(levelScores[i])) + "\n";
                            }
                            creditsLinesTwo = wrapText(text, 240 - hintIndex);
                            alpha = 0;
                            aiEnabled = true;
                            comboCount = 0;
                            currentState = 12;
                            break;
                        }
                    }
                }
                break;
            // Dialog paging. The first fire completes the page. The next fire turns to the next
            // two lines while more than two lines remain after lineIndex; otherwise it ends the
            // dialog. Example: 5 lines give pages at 0, 2 and 4.
            case 10:
                if (isKeyFire()) {
                    if (!aiThinking) {
                        aiThinking = true;
                        // With two or more lines left on the page both are shown; with one, only
                        // the last line.
                        if (dialogLines.length - lineIndex >= 2) {
                            difficulty = 2;
                        } else {
                            difficulty = 1;
                        }
                    } else if (lineIndex < dialogLines.length - 2) {
                        // 翻到下一页
                        aiThinking = false;
                        lineIndex += 2;
                        difficulty = 0;
                        charIndex = 0;
                    } else {
                        // Ending a dialog: one opened from the level picker returns to state 8. In
                        // the story, an odd maxLevel2 with (maxLevel2 − 1) / 2 in 4–23 opens the
                        // upload prompt, and anything else goes back to the board. Example: 9
                        // opens the prompt; 8 goes to the board.
                        if (previousState != 8) {
                            if ((maxLevel2 - 1) % 2 == 0 && (maxLevel2 - 1) / 2 >= 4 && (maxLevel2 - 1) / 2 <= 23) {
                                currentState = 5;
                            } else {
                                // After the last stage the script is turned back on, so the ending
                                // steps run.
                                if (bestLevel == 20) {
                                    canUpload = true;
                                }
                                currentState = 1;
                            }
                        } else {
                            currentState = 8;
                        }
                        previousState = 10;
                        helpImage = null;
                        System.gc();
                    }
                }
                break;
            case 11:
                if (isRightSoftKey()) {
                    currentState = 9;
                }
                break;
            case 12:
                if (isRightSoftKey()) {
                    currentState = 9;
                }
                pollInput();
                break;
            // In-game menu: 0 resumes, 1 shows the help text, 2 the music settings, 3 the exit
            // confirmation. Up and down wrap.
            case 13:
                if (isRightSoftKey()) {
                    currentState = 1;
                }

                if (isKeyUp()) {
                    if (cursorIndex > 0)
                        cursorIndex--;
                    else
                        cursorIndex = 3;
                }

                if (isKeyDown()) {
                    if (cursorIndex < 3)
                        cursorIndex++;
                    else
                        cursorIndex = 0;
                }

                if (isKeyFire()) {

                    switch (cursorIndex) {
                        case 0:
                            currentState = 1;
                            break;
                        case 1:
                            creditsLines = wrapText(helpTexts[0], 240 - hintIndex);
                            alpha = 0;
                            aiEnabled = false;
                            comboCount = 0;

                            previousState = 13;
                            currentState = 6;
                            break;
                        case 2:
                            previousState = 13;
                            cursorY = fromMenu;
                            currentState = 7;
                            break;
                        case 3:
                            previousState = currentState;
                            currentState = 34;
                            break;
                    }
                }
                break;
            case 19:
                // The right soft key leaves music off, and the left soft key turns it on before
                // the logo animation starts.
                if (isRightSoftKey()) {
                    fromMenu = 0;
                    exitToMenu();
                } else if (isLeftSoftKey()) {
                    fromMenu = 1;
                    exitToMenu();
                }
                break;
            case 25:
                // At the ending the left soft key uploads the score, as in state 5.
                if (canUpload && maxLevel2 == 50 && isLeftSoftKey()) {
                    previousState = currentState;
                    currentState = 40;
                    Registrar.register("西游风云棋W", 10116, "YOUR_APP_ID", "YOUR_APP_KEY");
                    new Thread(new LoadTask(this)).start();
                }
                // The right soft key goes back to the state that opened the hint.
                if (isRightSoftKey()) {
                    closeHint();
                }
                break;
            // Exit-to-menu confirmation. Fire leaves two-player or level mode by clearing that
            // mode's flag. In the story it saves the slot, stepping back an unplayed exchange when
            // asked from the upload prompt, and saves the score record when gameOver is set. Every
            // path then opens the main menu and frees the HUD images.
            case 34:
                if (isRightSoftKey()) {
                    currentState = previousState;
                }

                if (isKeyFire()) {
                    if (cursorVisible) {
                        cursorVisible = false;

                    } else if (aiTurn) {
                        aiTurn = false;

                    } else {

                        if (previousState == 5) {
                            maxLevel2 -= 2;
                        }

                        saveGame(0);

                        if (gameOver) {
                            saveRecord();
                            loadRecord();
                        }

                    }

                    initMenu();
                    resetGame(0);

                }
                break;
            // Exit confirmation: fire goes to the final screen; the right soft key returns to the
            // main menu.
            case 35:
                if (isRightSoftKey()) {
                    currentState = 3;
                    loseImage = null;
                }

                if (isKeyFire()) {
                    currentState = 36;
                }
                break;
            // Final screen: fire calls shutdown and quit; the right soft key ends the loop through
            // finished.
            case 36:
                if (isKeyFire()) {
                    GameMidlet.instance.shutdown();
                    GameMidlet.quit();
                }
                if (isRightSoftKey()) {
                    finished = true;
                }
                break;
            // After a successful upload. Right soft key: the slot is rewritten for the next stage
            // with a fresh board, the score record unlocks that stage when gameOver is set, and
            // the menu opens. Left soft key: continue as in state 5.
            case 42:
                if (isRightSoftKey()) //返回
                {
                    writeInitialSave(0);
                    if (gameOver) {
                        saveBestRecord();
                        loadRecord();
                    }
                    initMenu();
                    resetGame(0);

                }
                if (isLeftSoftKey()) //下一关
                {

                    if (joinWinner == 1) {
                        bestLevel++;
                    } else {
                        maxLevel2 -= 2;
                    }
                    if (bestLevel < 21) {
                        loadStage(bestLevel);
                        resetStage();
                    } else {
                        canUpload = true;
                        currentState = 1;
                    }
                }
                break;

            // Paused. The right soft key restores the saved state, restarts a hint's counters, and
            // restarts the music that hideNotify released.
            case 126:
                if (isRightSoftKey()) {
                    currentState = mode;
                    if (currentState == 25) {
                        bonusCount = 0;
                        aiScore = 0;
                        charIndex = 0;
                    }
                    if (fromMenu != 0) {
                        if (mode == 3 || mode == 4) {
                            playSceneMusic(21);
                        } else {
                            playSceneMusic(bestLevel);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Draws only the cp_width × cp_height window of img that starts at (cp_xoffset, cp_yoffset),
     * placing it at (x, y): it clips to the window and shifts the image. The clip stays set
     * afterwards.
     */
    public static void drawClippedImage(Graphics g, Image img, int x, int y, int cp_xoffset, int cp_yoffset, int cp_width, int cp_height) {
        g.setClip(x, y, cp_width, cp_height);
        g.drawImage(img, x - cp_xoffset, y - cp_yoffset, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * serviceRepaints waits for the queued paint, so painting finishes within the loop's pass.
     */
    void refresh() {
        repaint();
        serviceRepaints();
    }

    /**
     * With music on, stops the current player and starts the track for id: stages 0–3 music0; 4–7
     * and 12–15 music1; 8–11 and any other unlisted id music2; 21 the menu track; 30 the logo
     * track.
     */
    void playSceneMusic(int id) {
        if (fromMenu > 0) {
            if (audioManager != null) {
                audioManager.stop();
                audioManager = null;
            }
            String name;
            switch (id) {
                case 0:
                case 1:
                case 2:
                case 3:
                    name = "/music0.mid";
                    break;

                case 4:
                case 5:
                case 6:
                case 7:
                    name = "/music1.mid";
                    break;

                case 8:
                case 9:
                case 10:
                case 11:
                    name = "/music2.mid";
                    break;

                case 12:
                case 13:
                case 14:
                case 15:
                    name = "/music1.mid";
                    break;
                case 21:
                    name = "/menu.mid";
                    break;
                case 30:
                    name = "/logo.mid";
                    break;
                default:
                    name = "/music2.mid";
                    break;
            }
            System.out.println(id + "---------" + name);
            // logo音乐只播放一次，其余循环播放
            if (id == 30) {
                audioManager = new AudioManager(name, 1);
            } else {
                audioManager = new AudioManager(name, -1);
            }
            audioManager.play();
        }
    }



    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 绘制底部软键标签
     * @param g Graphics
     */
    void paintSoftKeys(Graphics g) {
        // The labels are chosen again on every paint from the current state, and stay null where a
        // state has none.
        leftText = null;
        rightText = null;
        g.setClip(0, 0, 240, 320);
        switch (currentState) {
            case 1:
                if (!animating) {
                    leftText = "菜单";
                    rightText = "退出";
                    break;
                }
                leftText = "菜单";
                rightText = "退出";
                break;
            case 3:
                if (confirmReady) {
                    leftText = "确定";
                    rightText = "返回";
                }
                break;
            case 4:
                leftText = "确定";
                rightText = "返回";
                break;
            case 5:
                leftText = "是";
                rightText = "否";
                break;
            case 6:
            case 7:
                rightText = "返回";
                break;
            case 8:
                leftText = "确定";
                rightText = "返回";
                break;
            case 9:
            case 35:
                leftText = "确定";
                rightText = "返回";
                break;
            case 11:
            case 12:
                rightText = "返回";
                break;
            case 13:
                leftText = "确定";
                rightText = "返回";
                break;
            case 25:
                if (canUpload && maxLevel2 == 50) {
                    leftText = "上传";
                    rightText = "返回";
                    break;
                }
                rightText = "继续";
                break;
            case 34:
                leftText = "确定";
                rightText = "返回";
                break;
            case 36:
                leftText = "确定";
                rightText = "退出";
                break;
            case 40:
                rightText = "取消";
                break;
            case 42:
                if (joinWinner == 1) {
                    leftText = "继续";
                } else {
                    leftText = "重玩本关";
                }
                rightText = "返回";
                break;
            case 126:
                rightText = "返回";
                break;
            default:
                break;
        }

        // Both labels sit one font height above the bottom edge; the dark copy is drawn one pixel
        // up and left of the white one.
        int y = 320 - fontHeight;
        // 先画阴影, 再画白色文字
        g.setColor(backgroundColor);
        if (leftText != null) {
            g.drawString(leftText, 2, y - 2, Graphics.TOP | Graphics.LEFT);
        }
        if (rightText != null) {
            g.drawString(rightText, 240 - smallFont.stringWidth(rightText) - 2, y - 2, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(colorWhite);
        if (leftText != null) {
            g.drawString(leftText, 3, y - 1, Graphics.TOP | Graphics.LEFT);
        }
        if (rightText != null) {
            g.drawString(rightText, 240 - smallFont.stringWidth(rightText) - 1, y - 1, Graphics.TOP | Graphics.LEFT);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 绘制画面
     */
    public void paint(Graphics g) {
        paintScreen(g);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 绘制一步移动动画, 播放完毕后执行移动
     *
     * @param g    Graphics
     * @param side 为 0 时使用 blueMove, 否则使用 redMove
     * @param from 起点单元格索引
     * @param to   终点单元格索引
     */
    void paintCell(Graphics g, int side, int from, int to) {
        // Plays the move clip anchored at the source cell plus (9, 22). When the sprite's tick
        // reaches the frame duration, the move is applied and the animation counters reset.
        int x = boardX + cellImage.getWidth() / 6 * (from % 7) + 9;
        int y = boardY + cellImage.getHeight() * (from / 7) + 22;
        // The difference to − from encodes the direction as dy × 7 + dx. The 24 cases below cover
        // every step and jump with dx and dy in −2..2. Example: 8 → 15 is 7, one row down, which
        // is clip 1.
        int direction = to - from;

        int index = 0;

        Piece selectedPiece = side == 0 ? blueMove : redMove;
        // The clip is chosen only on the first frame of the animation.
        if (animCounter2 == 0) {
            // 按移动方向选择动画
            switch (direction) {
                case -8:
                    index = 4;
                    break;
                case -7:
                    index = 0;
                    break;
                case -6:
                    index = 5;
                    break;
                case -5:
                    index = 21;
                    break;
                case 5:
                    index = 22;
                    break;
                case 6:
                    index = 6;
                    break;
                case 7:
                    index = 1;
                    break;
                case 8:
                    index = 7;
                    break;
                case 9:
                    index = 23;
                    break;
                case -9:
                    index = 20;
                    break;
                case -15:
                    index = 16;
                    break;
                case -12:
                    index = 13;
                    break;
                case -16:
                    index = 12;
                    break;
                case -13:
                    index = 17;
                    break;
                case -14:
                    index = 8;
                    break;
                case -1:
                    index = 2;
                    break;
                case 1:
                    index = 3;
                    break;
                case -2:
                    index = 11;
                    break;
                case 15:
                    index = 19;
                    break;
                case 14:
                    index = 9;
                    break;
                case 12:
                    index = 14;
                    break;
                case 2:
                    index = 10;
                    break;
                case 13:
                    index = 18;
                    break;
                case 16:
                    index = 15;
                    break;
                default:
                    break;
            }

            selectedPiece.setFrame(index);
        }
        selectedPiece.draw(g, x, y);
        // The move is applied from paint, after this frame's board has been drawn, so the result
        // appears from the next frame on.
        animCounter2++;
        selectedPiece.tick++;
        short frameCount = selectedPiece.frameSet.frames[selectedPiece.frame].duration;
        if (selectedPiece.tick == frameCount) {
            moveCell(from, to);
            targetNode = -1;
            selectedNode = -1;
            animCounter2 = 0;
        }
    }

    /**
     * Draws the screen for currentState, then any message box, then the pause screen over
     * everything in state 126, and finally the soft-key labels.
     */
    public void paintScreen(Graphics graphics) {
        graphics.setFont(smallFont);
        switch (currentState) {
            // Round result: the board as in state 1, with the result overlay on top.
            case 0: {
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(0, 0, 240, 320);
                drawScene(graphics, 0, 0, 240, 320);
                drawCells(graphics, boardX, boardY, false);
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFF0000);
                ImageDrawer.drawRegion(graphics, font0, 0, 0, font0.getWidth() >> 1, font0.getHeight(), 0, 60, 1);
                ImageDrawer.drawRegion(graphics, font0, (font0.getWidth() >> 1), 0, font0.getWidth() >> 1, font0.getHeight(), 0, 140, 1);
                // bestLevel 9 and up shows a two-digit number, moved left by half a digit width.
                if (bestLevel > 9 - 1) {
                    drawNumber(graphics, captureImage, bestLevel + 1, 60 + (font0.getWidth() >> 1) + 13 - (captureImage.getWidth() / 10 >> 1), 3, 4);
                } else {
                    drawNumber(graphics, captureImage, bestLevel + 1, 60 + (font0.getWidth() >> 1) + 13, 3, 4);
                }

                // the active side's button blinks
                if (activeColumn == 0) {
                    // Blink: side 0's label is hidden at counts 6–11 and 17–22 and stays lit once
                    // the count stops at 24, so it flashes twice after each turn switch. Side 1's
                    // count stops at 12, so its label flashes once.
                    if (actionCount < 24) {
                        actionCount++;
                    }
                    if (actionCount != 6 && actionCount != 7 && actionCount != 8 && actionCount != 9 &&
                            actionCount != 10 && actionCount != 11 &&
                            actionCount != 17 && actionCount != 18 && actionCount != 19 &&
                            actionCount != 20 && actionCount != 21 && actionCount != 22) {
                        ImageDrawer.drawRegion(graphics, buttonImage, 0, 0, buttonImage.getWidth() >> 1, buttonImage.getHeight(),
                                0, 40, 278);
                    }
                } else {
                    ImageDrawer.drawRegion(graphics, buttonImage, 0, 0, buttonImage.getWidth() >> 1, buttonImage.getHeight(),
                            0, 40, 278);
                }
                if (activeColumn == 1) {
                    if (actionCount < 12) {
                        actionCount++;
                    }
                    if (actionCount != 6 && actionCount != 7 && actionCount != 8 && actionCount != 9 &&
                            actionCount != 10 && actionCount != 11 &&
                            actionCount != 17 && actionCount != 18 && actionCount != 19 &&
                            actionCount != 20 && actionCount != 21 && actionCount != 22) {
                        ImageDrawer.drawRegion(graphics, buttonImage, (buttonImage.getWidth() >> 1), 0, buttonImage.getWidth() >> 1,
                                buttonImage.getHeight(), 0, 130, 278);
                    }
                } else {
                    ImageDrawer.drawRegion(graphics, buttonImage, (buttonImage.getWidth() >> 1), 0, buttonImage.getWidth() >> 1,
                            buttonImage.getHeight(), 0, 130, 278);
                }
                // Piece count for each side, drawn next to that side's label.
                int countA = 0;
                int countB = 0;
                for (int i = 0; i < patternZ.length; i++) {
                    if (patternZ[i] == 2) {
                        countA++;
                    }
                    if (patternZ[i] == 1) {
                        countB++;
                    }
                }
                drawNumber(graphics, leftCountImage, countA, 40 + (buttonImage.getWidth() >> 1) + 10, 280, 4);
                drawNumber(graphics, drawImage, countB, 130 + (buttonImage.getWidth() >> 1) + 10, 280, 4);
                // The cursor shows on side 0's turn outside self-play.
                if (activeColumn == 0 && !animating) {
                    ImageDrawer.drawImage(graphics, cursorImage2, boardX + 2 + cellImage.getWidth() / 6 * (cursor % 7) - 2,
                            boardY + 2 + cellImage.getHeight() * (cursor / 7) - 2, 0);
                }

                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFF0000);
                // The result overlay appears only when the cursor is hidden and no animation runs.
                // joinWinner 1 shows a still image, and any other value loops the animation.
                if (!cursorVisible && !animating) {
                    if (joinWinner == 1) {
                        ImageDrawer.drawImage(graphics, backgroundImage2, 240 - backgroundImage2.getWidth() >> 1, 100, 0);
                    } else {
                        animation.draw(graphics, 120, 120);
                        animation.tick++;
                        short frameCount = animation.frameSet.frames[animation.frame].duration;
                        // tick advances once per paint and wraps to 0 exactly when it equals
                        // the sequence's frameCount. A value set past frameCount would never wrap.
                        if (animation.tick == frameCount)
                            animation.tick = 0;
                    }
                    // bestRecords has 21 entries, so bestLevel must stay within 0–20 here.
                    if (!aiTurn) {
                        ImageDrawer.drawRegion(graphics, backgroundImage, 0, backgroundImage.getHeight() >> 1,
                                backgroundImage.getWidth(), backgroundImage.getHeight() >> 1, 0, 40, 160);
                        drawNumber(graphics, pieceImage, score, 150, 160, 4);
                        ImageDrawer.drawRegion(graphics, backgroundImage, 0, 0, backgroundImage.getWidth(),
                                backgroundImage.getHeight() >> 1, 0, 40, 160 + 40);
                        drawNumber(graphics, pieceImage, bestRecords[bestLevel], 150, 200, 4);
                    } else {
                        ImageDrawer.drawRegion(graphics, backgroundImage, 0, 0, backgroundImage.getWidth(),
                                backgroundImage.getHeight() >> 1, 0, 40, 160 + 40);
                        drawNumber(graphics, pieceImage, bestRecords[bestLevel], 150, 200, 4);
                    }
                }
                break;
            }
            // Board screen: the same HUD as state 0, plus the cursor, any move animation and the
            // start banner.
            case 1: {
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(0, 0, 240, 320);
                drawScene(graphics, 0, 0, 240, 320);
                drawCells(graphics, boardX, boardY, false);
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFF0000);
                ImageDrawer.drawRegion(graphics, font0, 0, 0, font0.getWidth() >> 1, font0.getHeight(), 0, 60, 1);
                ImageDrawer.drawRegion(graphics, font0, font0.getWidth() >> 1, 0, font0.getWidth() >> 1, font0.getHeight(), 0, 140, 1);
                if (bestLevel > 9 - 1) {
                    drawNumber(graphics, captureImage, bestLevel + 1, 60 + (font0.getWidth() >> 1) + 13
                            - (captureImage.getWidth() / 10 >> 1), 3, 4);
                } else {
                    drawNumber(graphics, captureImage, bestLevel + 1, 60 + (font0.getWidth() >> 1) + 13, 3, 4);
                }
                if (activeColumn == 0) {
                    if (actionCount < 24) {
                        actionCount++;
                    }
                    if (actionCount != 6 && actionCount != 7 && actionCount != 8 && actionCount != 9 &&
                            actionCount != 10 && actionCount != 11 &&
                            actionCount != 17 && actionCount != 18 && actionCount != 19 &&
                            actionCount != 20 && actionCount != 21 && actionCount != 22) {
                        ImageDrawer.drawRegion(graphics, buttonImage, 0, 0, buttonImage.getWidth() >> 1, buttonImage.getHeight(),
                                0, 40, 278);
                    }
                } else {
                    ImageDrawer.drawRegion(graphics, buttonImage, 0, 0, buttonImage.getWidth() >> 1, buttonImage.getHeight(),
                            0, 40, 278);
                }
                if (activeColumn == 1) {
                    if (actionCount < 12) {
                        actionCount++;
                    }
                    if (actionCount != 6 && actionCount != 7 && actionCount != 8 && actionCount != 9 &&
                            actionCount != 10 && actionCount != 11 &&
                            actionCount != 17 && actionCount != 18 && actionCount != 19 &&
                            actionCount != 20 && actionCount != 21 && actionCount != 22) {
                        ImageDrawer.drawRegion(graphics, buttonImage, (buttonImage.getWidth() >> 1), 0,
                                buttonImage.getWidth() >> 1, buttonImage.getHeight(), 0, 130, 278);
                    }
                } else {
                    ImageDrawer.drawRegion(graphics, buttonImage, (buttonImage.getWidth() >> 1), 0, buttonImage.getWidth() >> 1,
                            buttonImage.getHeight(), 0, 130, 278);
                }
                int countA = 0;
                int countB = 0;
                for (int i = 0; i < patternZ.length; i++) {
                    if (patternZ[i] == 2) {
                        countA++;
                    }
                    if (patternZ[i] == 1) {
                        countB++;
                    }
                }
                drawNumber(graphics, leftCountImage, countA, 40 + (buttonImage.getWidth() >> 1) + 10, 280, 4);
                drawNumber(graphics, drawImage, countB, 130 + (buttonImage.getWidth() >> 1) + 10, 280, 4);
                if (activeColumn == 0 && !animating) {
                    ImageDrawer.drawImage(graphics, cursorImage2, boardX + 2 + cellImage.getWidth() / 6 * (cursor % 7) - 2,
                            boardY + 2 + cellImage.getHeight() * (cursor / 7) - 2, 0);
                }
                // In two-player mode the cursor also shows on side 1's turn.
                if (cursorVisible) {
                    ImageDrawer.drawImage(graphics, cursorImage2, boardX + 2 + cellImage.getWidth() / 6 * (cursor % 7) - 2,
                            boardY + 2 + cellImage.getHeight() * (cursor / 7) - 2, 0);
                }
                // Runs one frame of the pending move's animation.
                if (hasPlan) {
                    paintCell(graphics, activeColumn, fromCell, toCell);
                }
                if (hasTouch) {
                    ImageDrawer.drawImage(graphics, startBannerImage, 240 - startBannerImage.getWidth() >> 1, 100, 0);
                }
            }
            break;
            case 3:
                drawOptionMenu(graphics);
                break;
            case 4:
                drawSubOptionMenu(graphics);
                break;
            // Upload prompt text; the last line says what the right soft key does after a win or
            // after a loss.
            case 5:
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                if (joinWinner == 1) {
                    graphics.setColor(0xFFFFFF);
                    graphics.drawString("您当前的积分为：" + score + " 分", 20, 30, 0);
                    graphics.drawString("是否提交成绩？", 20, 30 + fontHeight + 4, 0);
                    graphics.drawString("选择 是 提交成绩", 20, 30 + (fontHeight + 4) * 2, 0);
                    graphics.drawString("选择 否 进入下一关", 20, 30 + (fontHeight + 4) * 3, 0);
                } else {
                    graphics.setColor(0xFFFFFF);
                    graphics.drawString("您当前的积分为：" + score + " 分", 20, 30, 0);
                    graphics.drawString("是否提交成绩？", 20, 30 + fontHeight + 4, 0);
                    graphics.drawString("选择 是 提交成绩", 20, 30 + (fontHeight + 4) * 2, 0);
                    graphics.drawString("选择 否 重新挑战本关卡", 20, 30 + (fontHeight + 4) * 3, 0);
                }
                break;
            case 6:
                drawCreditsScrollA(graphics);
                break;
            case 7:
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                drawFrame2(graphics, 0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                if (cursorY == 0) {
                    // '>>' binds looser than '-', so this is (240 - width) >> 1; a 48 px label
                    // starts at x 96. Both labels are centered on the width of the same string.
                    // cursorY 0 highlights the upper label in green, and any other value
                    // highlights the lower one.
                    ImageDrawer.drawText(graphics, "音乐关", (240 - smallFont.stringWidth("音乐开") >> 1),
                            160 - smallFont.getHeight(), 0x00FF00, 0);
                } else {
                    graphics.drawString("音乐关", (240 - smallFont.stringWidth("音乐开")
                            >> 1), 160 - smallFont.getHeight(), 20);
                }
                if (cursorY == 0) {
                    graphics.setColor(0xFFFFFF);
                    graphics.drawString("音乐开", 240 - smallFont.stringWidth("音乐开") >> 1,
                            160 + smallFont.getHeight(), 20);
                } else {
                    ImageDrawer.drawText(graphics, "音乐开", (240 - smallFont.stringWidth("音乐开")
                            >> 1), 160 + smallFont.getHeight(), 0x00FF00, 0);
                }
                break;
            // Level picker: the board without pieces (drawCells with pen true), the arrows and the
            // stage number.
            case 8:
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(0, 0, 240, 320);
                drawScene(graphics, 0, 0, 240, 320);
                drawCells(graphics, boardX, boardY, true);
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFF0000);
                ImageDrawer.drawImage(graphics, arrowImage, 30, 10, 5);
                ImageDrawer.drawImage(graphics, arrowImage, 190, 10, 6);
                ImageDrawer.drawRegion(graphics, font0, 0, 0, font0.getWidth() >> 1, font0.getHeight(), 0, 60, 1);
                ImageDrawer.drawRegion(graphics, font0, font0.getWidth() >> 1, 0, font0.getWidth() >> 1, font0.getHeight(), 0, 140, 1);
                if (cursorX > 9 - 1) {
                    drawNumber(graphics, captureImage, cursorX + 1, 60 + (font0.getWidth() >> 1) + 13
                            - (captureImage.getWidth() / 10 >> 1), 3, 4);
                } else {
                    drawNumber(graphics, captureImage, cursorX + 1, 60 + (font0.getWidth() >> 1) + 13, 3, 4);
                }
                break;
            case 9:
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                drawFrame2(graphics, 0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                // level 0 highlights the upper entry, and any other value highlights the
                // lower one.
                if (level == 0) {
                    ImageDrawer.drawText(graphics, "故事模式排行", 240 - smallFont.stringWidth("故事模式排行") >> 1,
                            160 - smallFont.getHeight(), 0x00FF00, 0);
                } else {
                    graphics.drawString("故事模式排行", 240 - smallFont.stringWidth("故事模式排行") >> 1,
                            160 - smallFont.getHeight(), 20);
                }
                if (level == 0) {
                    graphics.setColor(0xFFFFFF);
                    graphics.drawString("关卡模式记录", 240 - smallFont.stringWidth("关卡模式记录") >> 1,
                            160 + smallFont.getHeight(), 20);
                } else {
                    ImageDrawer.drawText(graphics, "关卡模式记录", 240 - smallFont.stringWidth("关卡模式记录") >> 1,
                            160 + smallFont.getHeight(), 0x00FF00, 0);
                }
                break;
            case 10:
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                drawScene(graphics, 0, 0, 240, 320);
                drawDialogText(graphics, 255, 65);
                break;
            // The title row sits at 160 − 3 rows and the four entries start at 160 − 2 rows, with
            // rows fontHeight + 2 apart.
            case 11:
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                drawFrame2(graphics, 0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                ImageDrawer.drawText(graphics, "历史记录排行",
                        240 - smallFont.stringWidth("历史记录排行") >> 1, 160
                                - 3 * (smallFont.getHeight() + 2), 0xFF00, 0);
                for (int i = 0; i < 4; i++) {
                    if (historyScores[i] != 0) {
                        ImageDrawer.drawText(graphics, (i + 1) + "  :  " + historyScores[i], 240 - smallFont.stringWidth("关卡模式记录") >> 1, 160 + (i - 2) * (smallFont.getHeight() + 2), 0xFF00, 0);
                    } else {
                        ImageDrawer.drawText(graphics, (i + 1) + "  :  " + "xxxx", 240 - smallFont.stringWidth("关卡模式记录") >> 1, 160 + (i - 2) * (smallFont.getHeight() + 2), 0xFF00, 0);
                    }
                }
                break;
            case 12:
                drawCreditsScrollB(graphics);
                break;
            // All four entries are drawn plain, then the selected one is drawn again highlighted.
            case 13:
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                ImageDrawer.drawText(graphics, "继续游戏", (240 - smallFont.stringWidth("继续游戏") >> 1),
                        160 - (smallFont.getHeight() + 2), -1, 0);
                ImageDrawer.drawText(graphics, "帮助说明", (240 - smallFont.stringWidth("帮助说明") >> 1),
                        160, -1, 0);
                ImageDrawer.drawText(graphics, "游戏设置", (240 - smallFont.stringWidth("游戏设置") >> 1),
                        160 + 1 * (smallFont.getHeight() + 2), -1, 0);
                ImageDrawer.drawText(graphics, "回主菜单", (240 - smallFont.stringWidth("回主菜单") >> 1),
                        160 + 2 * (smallFont.getHeight() + 2), -1, 0);
                // highlight the selected entry
                switch (cursorIndex) {
                    case 0:
                        ImageDrawer.drawText(graphics, "继续游戏", (240 - smallFont.stringWidth("继续游戏")
                                >> 1), 160 - (smallFont.getHeight() + 2), 0x000000, 0xFF00);
                        break;
                    case 1:
                        ImageDrawer.drawText(graphics, "帮助说明", (240 - smallFont.stringWidth("帮助说明")
                                >> 1), 160, 0x000000, 0xFF00);
                        break;
                    case 2:
                        ImageDrawer.drawText(graphics, "游戏设置", (240 - smallFont.stringWidth("游戏设置")
                                >> 1), 160 + 1 * (smallFont.getHeight() + 2), 0x000000, 0xFF00);
                        break;
                    case 3:
                        ImageDrawer.drawText(graphics, "回主菜单", (240 - smallFont.stringWidth("回主菜单")
                                >> 1), 160 + 2 * (smallFont.getHeight() + 2), 0x000000, 0xFF00);
                        break;
                }

                break;
            case 17:
                drawTitle(graphics);
                break;
            case 18:
                drawLogoAnimation(graphics);
                break;
            case 19:
                drawSoundPrompt(graphics);
                break;
            case 25:
                // The screen stays black for the first two frames; then the hint types out one
                // character per paint. Only the current line is drawn each frame, and nothing in
                // this branch clears the screen.
                if (aiScore < 2) {
                    graphics.setColor(0x000000);
                    graphics.setClip(0, 0, 240, 320);
                    graphics.fillRect(0, 0, 240, 320);
                } else {
                    // types the text out one character per frame
                    int paddingX = 50;
                    int lineHeight = 30;
                    int totalChars = difficultyNames[lineIndex].length();
                    int drawOffsetX = 25;
                    // Precedence: (fontHeight + 2) << 1 comes first, then the difference is
                    // shifted >> 1. Example: fontHeight 12 gives 50 + 1 + 3 = 54.
                    int drawOffsetY = paddingX + (lineHeight - (fontHeight + 2 << 1) >> 1) + 3;
                    graphics.setClip(drawOffsetX - 1, drawOffsetY - 1, 240, 280);
                    graphics.setColor(0xFFFFFF);
                    graphics.drawString(difficultyNames[lineIndex].substring(0, charIndex), drawOffsetX,
                            drawOffsetY + lineIndex * fontHeight, 20);
                    // When a line is complete the next one starts; after the last line the text
                    // stays as it is.
                    if (charIndex <= totalChars - 1) {
                        charIndex++;
                    } else if (lineIndex < difficultyNames.length - 1) {
                        lineIndex++;
                        charIndex = 0;
                    }
                    graphics.setClip(0, 0, 240, 320);
                    ImageDrawer.drawText(graphics, "按右软键跳过", 90, 10, 0xFFFF00, 0);
                }
                break;
            case 34:
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                graphics.drawString("确认返回主菜单", 240 - smallFont.stringWidth("确认返回主菜单") >> 1, 160, 0);
                // The autosave note shows only during story play.
                if (!cursorVisible && !aiTurn) {
                    graphics.drawString("[故事模式自动存档]", 240 - smallFont.stringWidth("[故事模式自动存档]") >> 1,
                            160 + smallFont.getHeight() + 2, 0);
                }
                break;
            case 35:
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                graphics.drawString("确认退出", 240 - smallFont.stringWidth("确认退出") >> 1, 160, 0);
                break;
            case 36:
                // The closing image is loaded on the first paint of state 36.
                if (loseImage == null) {
                    loseImage = loadImage("last", 6, null);
                }
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.drawImage(loseImage, (240 - loseImage.getWidth() >> 1) - 0, (320 - loseImage.getHeight()
                        >> 1) - 0, 0);
                graphics.setColor(0xFFFFFF);
                graphics.drawString("更多精彩游戏", 240 - smallFont.stringWidth("更多精彩游戏") >> 1, 130, 0);
                graphics.drawString("尽在游戏频道", 240 - smallFont.stringWidth("更多精彩游戏") >> 1, 160, 0);
                graphics.drawString("wap.games.example", 240 - smallFont.stringWidth("wap.games.example") >> 1, 190, 0);
                break;
            case 40: {
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                graphics.setClip(0, 0, 240, 320);
                graphics.drawString("积分上传中...", 240 - smallFont.stringWidth("积分上传中...") >> 1,
                        160 - 3 * (smallFont.getHeight() + 2), 20);
            }
            break;
            case 41: {
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                graphics.setClip(0, 0, 240, 320);
                graphics.drawString("联网中。o 0", 240 - smallFont.stringWidth("联网中。o 0") >> 1,
                        160 - 3 * (smallFont.getHeight() + 2), 0);
            }
            break;
            case 42: {
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(0xFFFFFF);
                graphics.setClip(0, 0, 240, 320);
                graphics.drawString("积分上传成功！", 240 - smallFont.stringWidth("积分上传成功！") >> 1, 160
                        - 3 * (smallFont.getHeight() + 2), 20);
            }
            break;
            default:
                break;
        }

        // message box over the current screen
        if (confirmReady && currentState != 126) {
            int padding = 20;
            String[] wrappedLines = wrapText(dialogText, 240 - padding * 2);
            int totalLines = wrappedLines.length;
            if (totalLines <= 1)
                totalLines = 1;
            // The box height is lines × (fontHeight + 4) + 24, centred vertically. Example: 2
            // lines with fontHeight 12 give a 56 px box at y 132.
            int boxHeight = totalLines * (fontHeight + 4) + 24;
            int textX = 120;
            int boxOffsetY = 320 - boxHeight >> 1;
            drawPanelFrame(graphics, 0, boxOffsetY, 240, boxHeight);
            graphics.setColor(0xFF00);
            graphics.setClip(0, padding, 240, 320 - padding * 2);
            for (int i = 0; i < wrappedLines.length; i++) {
                int lineY = i * (fontHeight + 4) + 12;
                graphics.drawString(wrappedLines[i], textX, lineY + boxOffsetY, Graphics.TOP | Graphics.HCENTER);
            }
        }

        // paused screen
        if (currentState == 126) {
            // The pause screen covers whatever the state branch drew.
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0x000000);
            graphics.fillRect(0, 0, 240, 320);
            ImageDrawer.drawText(graphics, "暂停中", (240 - smallFont.stringWidth("暂停中")) / 2,
                    160, backgroundColor, colorWhite);
            ImageDrawer.drawText(graphics, "按右软键返回", (240 - smallFont.stringWidth("按右软键返回"))
                            / 2, 160 + smallFont.getHeight() + 5, backgroundColor, colorWhite);
        }

        paintSoftKeys(graphics);
    }



	/**
	 * Draws only the scrolling background; the position and size arguments are not used.
	 */
	public void drawScene(Graphics g,int x,int y,int offsetX,int offsetY){
		drawScrollBackground(g);	
	}

		/**
		 * Draws the 7×7 tiles of levelMap with stones on blocked cells, then the pieces unless pen
		 * is true, then a frame 15 px outside the board.
		 */
		public void drawCells(Graphics g, int p, int q, boolean pen) {

			// Cell i sits at column i % 7 and row i / 7. The tile strip has 6 frames, and
			// frameIndex2 picks one.
			for (int i = 0; i < levelMap.length; i++) {
				if (levelMap[i] == 0) {
					ImageDrawer.drawRegion(g, cellImage,  (cellImage.getWidth() / 6 * frameIndex2),
							0, cellImage.getWidth() / 6, cellImage.getHeight(), 0,
							p + cellImage.getWidth() / 6 * (i % 7), q + cellImage.getHeight()
									* (i / 7));
				} else {
					ImageDrawer.drawRegion(g, cellImage, (cellImage.getWidth() / 6) * frameIndex2,
							0, cellImage.getWidth() / 6, cellImage.getHeight(), 0,
							p + cellImage.getWidth() / 6 * (i % 7), q + cellImage.getHeight()
									* (i / 7));
					// blocked cell gets a stone on top
					ImageDrawer.drawImage(g, stoneImage, p + cellImage.getWidth() / 6 * (i % 7) + 2,
							q + cellImage.getHeight() * (i / 7) + 2, 0);
				}
			}
			if (!pen) {
				drawPieces(g, p + 2, q + 3);
			}
			
			// The frame is square: seven tile heights plus 30 px in each direction.
			drawFrame(g, p-15, q-15, cellImage.getHeight() * 7+30,
					cellImage.getHeight() * 7+30);

		}

	/**
	 * Frames a box with the border image: 40×40 corners mirrored and rotated, 8×5 tiles along the
	 * top and bottom, and 5×8 tiles down the sides. A leftover under 8 px becomes one last short
	 * tile. Example: w 250 leaves 170 px of edge, which is 21 full tiles and one 2 px tile.
	 */
	public void drawFrame(Graphics g, int x, int y, int w, int h) {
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
		ImageDrawer.drawRegion(g, border, 0, 0, 40, 40, Sprite.TRANS_NONE, x, y);
		ImageDrawer.drawRegion(g, border, 0, 0, 40, 40, Sprite.TRANS_MIRROR, x + w
				- 40, y);
		ImageDrawer.drawRegion(g, border, 0, 0, 40, 40, Sprite.TRANS_ROT180, x + w
				- 40, y + h - 40);
		ImageDrawer.drawRegion(g, border, 0, 0, 40, 40, Sprite.TRANS_MIRROR_ROT180, x, y + h
				- 40);
	};	
	
	/**
	 * Draws the sprite of every occupied cell in its idle frame (0 for blue, 2 for red). On about
	 * 3 paints in 1000 an idle piece plays a one-shot frame (idle + 1). The selected piece's frame
	 * loops, and selectionImage marks it.
	 */
	public void drawPieces(Graphics g, int x, int y) {
		int i;
		for (i = 0; i < patternZ.length; i++) {
			if (patternZ[i] == 0)
				continue;
			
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
					// The selected piece never starts the one-shot frame.
					pieces[i].setFrame(pieces[i].frame + 1);
					pieces[i].playing = true;
				}
			}

			pieces[i].draw(g, x + cellImage.getWidth() / 6 * (i % 7) + 7, y
					+ cellImage.getHeight() * (i / 7) + 19);
			// The selected piece's tick wraps to 0 at the frame duration, which loops its frame.
			if (i  == selectedCell) {
				pieces[i].tick++;

				short duration = pieces[i].frameSet.frames[pieces[i].frame].duration;
	            if (pieces[i].tick ==  duration )
	            	pieces[i].tick = 0 ;
	            
				ImageDrawer.drawImage(g,selectionImage, x	+ cellImage.getWidth()
						/ 6 * (i % 7) - 2, y + cellImage.getHeight() * (i / 7) - 2, 0);

			} else if (pieces[i].playing == false) {
				pieces[i].tick = 0;
			}

			// When the one-shot frame ends, the sprite goes back to its idle frame.
			if (pieces[i].playing == true) {
				pieces[i].tick++;
				
				short duration = pieces[i].frameSet.frames[pieces[i].frame].duration;
				if (pieces[i].tick == duration )
				{
					pieces[i].setFrame( pieces[i].frame-1 );
					pieces[i].playing = false; 

				}
			}
		}

	}

	/**
	 * With 0, drops the in-game images and asks for garbage collection; loadStage and resetStage
	 * load them again through their null checks. Any other value does nothing.
	 */
	public void resetGame(int i) {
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
		// A negative number is drawn as 0.
		if (number < 0)
			number = 0;
		int width = sour.getWidth() / 10;
		int height = sour.getHeight();
		// Counts digits: tmp[0] ends as the leading digit and tmp[1] as 10^(digits − 1). Example:
		// 305 has 3 digits and draws 3, then 305 / 10 % 10 = 0, then 305 / 1 % 10 = 5, returning 3
		// × width.
		int i = 1;
		long[] tmp = new long[2];
		tmp[0] = number;
		tmp[1] = 1;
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
		// Returns the cells within two rows and two columns of pos, in row order, cut off at the
		// board edge. Example: pos 0 gives the eight cells 1, 2, 7, 8, 9, 14, 15 and 16; a central
		// cell gives 24.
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
		// Returns up to eight cells around pos; a corner such as 0 gives only 1, 7 and 8.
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

	/**
	 * True when the piece at pos has any legal step or jump (see canReach).
	 */
	boolean canMove(int pos) {
		Vector req = getOuterNeighbors(pos);
		for (int y = 0; y < req.size(); y++)
			if (canReach(pos, ((Integer) req.elementAt(y)).intValue()))
				return true;
		return false;
	}
	
	
	/**
	 * True when some cell one step away is free, so the piece can copy itself; the wider list is
	 * filtered by isNeighborFree.
	 */
	boolean canMoveNear(int jmm){
		Vector so=getOuterNeighbors(jmm);
		for(int i=0;i<so.size();i++){
			if(isNeighborFree(jmm,((Integer)so.elementAt(i)).intValue()))return true;
		}
		return false;
	}

	/**
	 * A legal target for a step or a jump: on the board, no stone, empty, not the source, and at
	 * most two rows and two columns away. Example: 0 → 16 is true; 0 → 3 is false.
	 */
	boolean canReach(int c, int des) {
		if (des < 0 || des >= levelMap.length)
			return false;
		if (levelMap[des] >0 || patternZ[des] > 0)
			return false; 
		if (c == des)
			return false;
		if (abs(des % 7 - c % 7) < 3 && abs(des / 7 - c / 7) < 3)
			return true;
		else 
			return false;
	}
	/**
	 * Like canReach, but limited to one row and one column, which makes it the test for a legal
	 * copy step.
	 */
	boolean isNeighborFree(int c,int des){
		if (des < 0 || des >= levelMap.length)
			return false;
		if (levelMap[des] >0 || patternZ[des] > 0)
			return false;
		if (abs(des % 7 - c % 7) < 2 && abs(des / 7 - c / 7) < 2)
			return true;
		else
			return false;
	}
	
	/**
	 * True for any non-stone cell within one row and column of c, including c itself, whatever is
	 * on it. moveCell uses it to find the pieces to flip.
	 */
	boolean isEmptyNear(int c, int emptyCell) {
		if (emptyCell < 0 || emptyCell >= levelMap.length)
			return false;
		if (levelMap[emptyCell] >0)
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
		// Counts the empty, red and blue cells among the cells without a stone.
		int num = 0, red = 0, blue = 0;
		for (int i = 0; i < levelMap.length; i++)
			if (levelMap[i] == 0) {
				if (patternZ[i] == 0)
					num++;
				if (patternZ[i] == 1)
					red++;
				if (patternZ[i] == 2)
					blue++;
			}

		// Full board: blue wins ties. Example: 20 blue against 20 red gives joinWinner 1.
		if (num == 0) {
			int marks = -1;
			if (red > blue)
				marks = 0;
			else
				marks = 1;
			joinWinner = marks;
			return true;
		} else if (red == 0 || blue == 0) {
			// One colour is gone: joinWinner is 1 when red is gone and 0 when blue is gone.
			int marks = -1;
			if (red == 0)
				marks = 1;
			else
				marks = 0;
			joinWinner = marks;
			return true;
		}
		// Otherwise the round goes on, and joinWinner keeps its previous value.
		return false;
	}

	/**
	 * Scores the finished round and opens the result screen; cursorX is reset for the level
	 * picker.
	 */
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
		// A win scores by the red pieces left; a loss scores 0. Example: 9 red pieces left give
		// 400.
		if(joinWinner==1){
			ret = (49 - red) * 10;
			System.out.println("---------"+ret);
		}
		// In aiTurn mode the round's points are not added to score.
		if(!aiTurn){score = score + ret;
			System.out.println("---------"+score);	
		}	

		// bestLevel must stay below 21, the length of bestRecords.
		bestRecords[bestLevel] = ret;
		// Level mode saves the score record at once, keeping the higher per-level score.
		if(aiTurn){saveRecord(); loadRecord();}			

		// Outside aiTurn mode the game ends after this round unless just is set.
		if(!aiTurn&&!just&&!gameOver)gameOver=true;

		currentState = 0;
	}

	/**
	 * Plans a move for camp m into fromCell, toCell and hasPlan, or passes the turn when camp m
	 * cannot move.
	 */
	void playMove(int m) {
		// Stages below 4 use makeAiMove; higher ranks use chooseMove.
		if(bestLevel<4)makeAiMove(m); else chooseMove(m);
	}

	// pieces of the side that can jump somewhere
	Vector getMovablePieces(int camp){
		// Pieces of camp that have at least one legal step or jump, in cell order.
		Vector r = new Vector();
		for (int i = 0; i < patternZ.length; i++) {
			if (patternZ[i]==camp&&canMove(i)) { 
				r.addElement(new Integer(i));
			}
		}
		return r;
	}
	
	/**
	 * Pieces of camp that can copy into cell a with a one-cell step.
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
	 * Movable pieces of camp that can reach a. canReach accepts steps too, so this includes
	 * everything getMovesTo returns.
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
		// Pieces of camp that have a free adjacent cell.
		Vector r = new Vector();
		for (int i = 0; i < patternZ.length; i++) {
			if (patternZ[i] == camp && canMoveNear(i)) { 
				r.addElement(new Integer(i));
			}
		}
		return r;
	}

	// computer move: attack, defend or a random move; the result goes to fromCell/toCell
	void makeAiMove(int camp){			
		// Computer player for stages 0–3; with no move it passes. It scores every reachable empty
		// cell by the pieces it would flip (fo) and by the own pieces an enemy landing there would
		// flip (def2), then attacks, defends or moves at random.
		Vector o=getMovablePieces(camp);
		if(o.size()==0){switchTurn();return;}	

		int bestAt=0;
		Vector av=getReachableCells(camp);
		int fo=0;
		for(int i=0;i<av.size();i++){
			if(fo<countOpponentNeighbors(((Integer)av.elementAt(i)).intValue(),camp)   ){fo=countOpponentNeighbors(((Integer)av.elementAt(i)).intValue(),camp);bestAt=i;}
		}
		int def2=0;
		int bestAt2=0;
		for(int i=0;i<av.size();i++){
			if(def2<countOpponentNeighbors(((Integer)av.elementAt(i)).intValue(),3-camp)   ){def2=countOpponentNeighbors(((Integer)av.elementAt(i)).intValue(),3-camp);bestAt2=i;}
		}
		if(fo>=3||(fo>=1&&def2<4)){
			Vector select=getMovesTo(camp,((Integer)av.elementAt(bestAt)).intValue());
			Vector selectJumper=getJumpersTo(camp,((Integer)av.elementAt(bestAt)).intValue());
			if(select.size()>0){
				hasPlan=true;
				fromCell=((Integer)select.elementAt(abs(r.nextInt())%select.size())).intValue();
				toCell=((Integer)av.elementAt(bestAt)).intValue(); 
				System.out.println("最佳方案");
				return;
			}
			// If neither list has a piece, the method ends with fromCell, toCell and hasPlan untouched.
			if(selectJumper.size()>0){
				hasPlan=true;
				fromCell=((Integer)selectJumper.elementAt(abs(r.nextInt())%selectJumper.size())).intValue();
				toCell=((Integer)av.elementAt(bestAt)).intValue();
				System.out.println("第二方案");
				return;
			}
		}
		else{
			if(def2>=4){
				for(int i=0;i<o.size();i++){
					if(isNeighborFree(((Integer)o.elementAt(i)).intValue(),((Integer)av.elementAt(bestAt2)).intValue())){hasPlan=true;fromCell=((Integer)o.elementAt(i)).intValue();toCell=((Integer)av.elementAt(bestAt2)).intValue(); System.out.println("最佳防守方案");return;}
				}
				for(int i=0;i<o.size();i++){
					if(canReach(((Integer)o.elementAt(i)).intValue(),((Integer)av.elementAt(bestAt2)).intValue())){hasPlan=true;fromCell=((Integer)o.elementAt(i)).intValue();toCell=((Integer)av.elementAt(bestAt2)).intValue(); System.out.println("最佳防守方案2");return;}					
				}
			}
			else{
				Vector a=getAdjacentMovable(camp);
				if(a.size()==0){
					// no step possible, jump at random instead
					Vector b=getMovablePieces(camp);if(b.size()==0){switchTurn();}
					int fj=abs(r.nextInt())%b.size();
					Vector o2=getOuterNeighbors(((Integer)b.elementAt(fj)).intValue());
					int fo2=abs(r.nextInt())%o2.size();
					while(!canReach(((Integer)b.elementAt(fj)).intValue(),((Integer)o2.elementAt(fo2)).intValue()))fo2=abs(r.nextInt())%o2.size();
					hasPlan=true;
					fromCell=((Integer)b.elementAt(fj)).intValue();
					toCell=((Integer)o2.elementAt(fo2)).intValue();
					return;
				}
				int g=abs(r.nextInt())%a.size();
				Vector o3=getNearNeighbors(((Integer)a.elementAt(g)).intValue());
				int fo3=abs(r.nextInt())%o3.size();
				while(!isNeighborFree(((Integer)a.elementAt(g)).intValue(),((Integer)o3.elementAt(fo3)).intValue()))fo3=abs(r.nextInt())%o3.size();
				hasPlan=true;
				fromCell=((Integer)a.elementAt(g)).intValue();
				toCell=((Integer)o3.elementAt(fo3)).intValue();
				System.out.println("最差方案");
			}
		}
	}


	/** 为 player 选择电脑的一步棋,结果存入 fromCell/toCell */
	void chooseMove(int player) {
		Vector own = getMovablePieces(player);
		if (own.size() == 0) {
			switchTurn();
			return;
		}
		Vector reach = getReachableCells(player);
		int maxTeamAround = 0;
		int index = 0;

		for (int i = 0; i < reach.size(); ++i) {
			if (maxTeamAround < countOpponentNeighbors((Integer) reach.elementAt(i), player)) {
				maxTeamAround = countOpponentNeighbors((Integer) reach.elementAt(i), player);
				index = i;
			}
		}

		int maxEnemyAround = 0;
		int j = 0;
		for (int i = 0; i < reach.size(); i++) {
			if (maxEnemyAround < countOpponentNeighbors((Integer) reach.elementAt(i), 3 - player)) {
				maxEnemyAround = countOpponentNeighbors((Integer) reach.elementAt(i), 3 - player);
				j = i;
			}
		}

		if (maxTeamAround < 4 && (maxTeamAround < 1 || maxEnemyAround >= 4)) {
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
			if (enemy.size() > 0 && (maxTeamAround != 2 && maxTeamAround != 1)) {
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
		if (imageCache.containsKey((new StringBuffer()).append(resourceName).append(sprites).toString())) {
			animSet = (AnimationSet) imageCache.get((new StringBuffer()).append(resourceName).append(sprites).toString());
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
		if (levelMap[cell] > 0 || patternZ[cell] != 0)
			return 0;
		Vector neighbors = getNearNeighbors(cell);
		int count = 0;
		for (int i = 0; i < neighbors.size(); i++) {
			if (patternZ[(Integer) neighbors.elementAt(i)] > 0 && 
					patternZ[(Integer) neighbors.elementAt(i)] 
					             != player) {
				count++;
			}
		}
		return count;
	}

	Vector getOpponentNeighbors(int cell, int player) {
		Vector neighbors = new Vector();
		Vector nearNeighbors = getNearNeighbors(cell);
		int count = 0;
		for (int i = 0; i < nearNeighbors.size(); i++) {
			if (patternZ[(Integer) nearNeighbors.elementAt(i)] > 0 && patternZ[(Integer) nearNeighbors.elementAt(i)] != player) {
				neighbors.addElement(nearNeighbors.elementAt(i));
			}
		}

		return neighbors;
	}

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
			if (levelMap[(Integer) outerNeighbors.elementAt(i)] == 0 
					&& patternZ[(Integer) outerNeighbors.elementAt(i)] == 0)
				neighbors.addElement(new Integer((Integer) outerNeighbors.elementAt(i)));
		}

		return neighbors;
	}

	void drawScrollBackground(Graphics g) {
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
		shakeOffsetX = 240;
		endX = -bgImage2.getHeight();

		if (fromMenu > 0 && currentState != 7) {
			playSceneMusic(21);
		}
		blueScore = 0;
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
        if (aiTurn && fromMenu > 0)
            playSceneMusic(21);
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
		if (currentState != 126 && currentState != 40 && currentState != 42) {
			mode = (byte) currentState;
			currentState = 126;
			if (fromMenu != 0) {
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

		int xx = 0, yy = 70, delta = 1, cellWidth = checkImage.getWidth(), srcCellHeight = checkImage.getHeight() / lives;
		for (int i = 0; i < lives; i++) {
			if (blueScore == i && !fadeActive) {
				ResourceLoader.drawRegion(g, arrowImage2, 0, arrowImage2.getHeight() >> 1, arrowImage2.getWidth(),
						arrowImage2.getHeight() >> 1, 0, xx - cellStates[i], yy + i
								* ((arrowImage2.getHeight() >> 1) + delta));
				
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
		
		int xx = 0, yy = 100, delta = 1, cellWidth = bannerImage2.getWidth(), srcCellHeight = bannerImage2.getHeight() / 8;
		
		for (int i = 0, j = 0; i < drawCount; i++) {
			if (i > 1) {
				j = i + 1;
			} else {
				j = i;
			}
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
	

  static {
    currentState = -1;
    hasLoaded = false;
    smallFont = Font.getFont(0, 0, 8);
    largeFont = Font.getFont(0, 0, 16);
    fontHeight = smallFont.getHeight();
    fromMenu = 0;
    checksumSeed = -1996496004;
    defaultFrameDelay = 50;
    
    colorOrange = 16748838;
    
    colorGreen = 65280;
    
    colorBlue = 255;
    
    colorWhite = 16777215;
    
    backgroundColor = 0;
    
    frameIndex = 0;
    
    frameIndex2 = 0;
    
    helpShown = false;
    
    difficultyNames = new String[] { "as" };
  }
  
  public static void drawFrame2(Graphics g, int x, int y, int width, int height)
  {
    int xnum = (width - 36) / 8;
    int xleft = 0;
    if (xnum * 8 < width - 36)
    {
      xleft = width - 36 - xnum * 8;
      xnum++;
    }
    int ynum = (height - 36) / 8;
    int yleft = 0;
    if (ynum * 8 < height - 36)
    {
      yleft = height - 36 - ynum * 8;
      ynum++;
    }
    for (int i = 0; i < xnum; i++)
    {
      if ((i != xnum - 1) || (xleft <= 0))
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, 8, 9, 0, x + 18 + 8 * i, y);
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, 8, 9, 3, x + 18 + 8 * i, y + height - 9);
      }
      else
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, xleft, 9, 0, x + 18 + 8 * i, y);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, xleft, 9, 3, x + 18 + 8 * i, y + height - 9);
      }
    }
    for (int i = 0; i < ynum; i++)
    {
      if ((i != ynum - 1) || (yleft <= 0))
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, 8, 0, x, y + 18 + 8 * i);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, 8, 2, x + width - 9, y + 18 + 8 * i);
      }
      else
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, yleft, 0, x, y + 18 + 8 * i);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, yleft, 2, x + width - 9, y + 18 + 8 * i);
      }
    }
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 0, x, y);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 2, x + width - 18, y);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 3, x + width - 18, y + height - 18);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 1, x, y + height - 18);
    g.setClip(x, y, width, height);
    g.setColor(0);
    g.fillRect(x + 9, y + 9, width - 18, height - 18);
    ResourceLoader.drawRegion(g, pieceShadowImage, 37, 0, 22, 17, 0, x, y + height - 17);
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 19, 16, 10, 0, x + width - 30, y + 2);
    ResourceLoader.drawRegion(g, pieceShadowImage, 18, 11, 19, 24, 0, x + width - 19, y + 2);
    ResourceLoader.drawRegion(g, pieceShadowImage, 37, 22, 13, 13, 0, x + 12, y + 10);
    ResourceLoader.drawRegion(g, pieceShadowImage, 52, 18, 7, 23, 0, x + 15, y - 5);
  }
  
  public static void drawPanelFrame(Graphics g, int x, int y, int width, int height)
  {
    int xnum = (width - 36) / 8;
    int xleft = 0;
    if (xnum * 8 < width - 36)
    {
      xleft = width - 36 - xnum * 8;
      xnum++;
    }
    int ynum = (height - 36) / 8;
    int yleft = 0;
    if (ynum * 8 < height - 36)
    {
      yleft = height - 36 - ynum * 8;
      ynum++;
    }
    for (int i = 0; i < xnum; i++)
    {
      if ((i != xnum - 1) || (xleft <= 0))
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, 8, 9, 0, x + 18 + 8 * i, y);
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, 8, 9, 3, x + 18 + 8 * i, y + height - 9);
      }
      else
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, xleft, 9, 0, x + 18 + 8 * i, y);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, xleft, 9, 3, x + 18 + 8 * i, y + height - 9);
      }
    }
    for (int i = 0; i < ynum; i++)
    {
      if ((i != ynum - 1) || (yleft <= 0))
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, 8, 0, x, y + 18 + 8 * i);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, 8, 2, x + width - 9, y + 18 + 8 * i);
      }
      else
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, yleft, 0, x, y + 18 + 8 * i);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, yleft, 2, x + width - 9, y + 18 + 8 * i);
      }
    }
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 0, x, y);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 2, x + width - 18, y);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 3, x + width - 18, y + height - 18);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 1, x, y + height - 18);
    g.setClip(x, y, width, height);
    g.setColor(0);
    g.fillRect(x + 9, y + 9, width - 18, height - 18);
    ResourceLoader.drawRegion(g, pieceShadowImage, 37, 0, 22, 17, 0, x, y + height - 17);
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 19, 16, 10, 0, x + width - 30, y + 2);
    ResourceLoader.drawRegion(g, pieceShadowImage, 18, 11, 19, 24, 0, x + width - 19, y + 2);
    ResourceLoader.drawRegion(g, pieceShadowImage, 37, 22, 13, 13, 0, x + 12, y + 10);
    ResourceLoader.drawRegion(g, pieceShadowImage, 52, 18, 7, 23, 0, x + 15, y - 5);
  }
  
  boolean loadGame(int saveSlotIndex)
  {
    try
    {
      RecordStore recordstore = RecordStore.openRecordStore("xiyou" + saveSlotIndex, true);
      
      if (recordstore.getNumRecords() <= 0)
      {
        recordstore.closeRecordStore();
        return false;
      }
      ResourceLoader.freeMemory();
      
      refresh();
      

      // Record layout is five ints (bestLevel, activeColumn, checkpoint, frameIndex2, maxLevel2),
      // then patternZ.length ints. It must match the write order in saveGame and writeInitialSave.
      byte[] abyte0 = recordstore.getRecord(1);
      ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
      DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
      bestLevel = datainputstream.readInt();
      activeColumn = datainputstream.readInt();
      checkpoint = datainputstream.readInt();
      frameIndex2 = datainputstream.readInt();
      maxLevel2 = datainputstream.readInt();
      for (int i = 0; i < patternZ.length; i++) {
        patternZ[i] = datainputstream.readInt();
      }
      score = checkpoint;
      datainputstream.close();
      Object obj = null;
      
      bytearrayinputstream = null;
      recordstore.closeRecordStore();
      recordstore = null;
      ResourceLoader.freeMemory();
    }
    catch (Exception exception) {}
    return true;
  }
  
  public void saveGame(int saveSlotIndex)
  {
    try
    {
      ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
      DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      
      checkpoint = score;
      dataoutputstream.writeInt(bestLevel);
      dataoutputstream.writeInt(activeColumn);
      dataoutputstream.writeInt(checkpoint);
      dataoutputstream.writeInt(frameIndex2);
      dataoutputstream.writeInt(maxLevel2);
      for (int i = 0; i < patternZ.length; i++) {
        dataoutputstream.writeInt(patternZ[i]);
      }
      RecordStore recordstore = RecordStore.openRecordStore("xiyou" + saveSlotIndex, true);
      
      byte[] abyte0 = bytearrayoutputstream.toByteArray();
      if (recordstore.getNumRecords() > 0) {
        recordstore.setRecord(1, abyte0, 0, abyte0.length);
      } else {
        recordstore.addRecord(abyte0, 0, abyte0.length);
      }
      recordstore.closeRecordStore();
      bytearrayoutputstream.close();
      dataoutputstream.close();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  public void writeInitialSave(int saveSlotIndex)
  {
    try
    {
      ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
      DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      
      checkpoint = score;
      dataoutputstream.writeInt(bestLevel + 1);
      dataoutputstream.writeInt(0);
      dataoutputstream.writeInt(checkpoint);
      dataoutputstream.writeInt(frameIndex2);
      dataoutputstream.writeInt(maxLevel2);
      System.out.println("step:" + maxLevel2);
      // 49 entries, so this record is (5 + 49) * 4 = 216 bytes. loadGame reads patternZ.length ints
      // back from it.
      int[] map = { 2, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 2 };
      for (int i = 0; i < map.length; i++) {
        dataoutputstream.writeInt(map[i]);
      }
      RecordStore recordstore = RecordStore.openRecordStore("xiyou" + saveSlotIndex, true);
      
      byte[] abyte0 = bytearrayoutputstream.toByteArray();
      if (recordstore.getNumRecords() > 0) {
        recordstore.setRecord(1, abyte0, 0, abyte0.length);
      } else {
        recordstore.addRecord(abyte0, 0, abyte0.length);
      }
      recordstore.closeRecordStore();
      bytearrayoutputstream.close();
      dataoutputstream.close();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  void drawDialogText(Graphics g, int top, int panelHeight)
  {
    if (currentState == 10)
    {
      if (helpImage == null)
      {
        drawOutlinedText(g, levelName, 10, top - 2 - fontHeight, colorWhite, 0, smallFont);


      }
      else if (helpShown)
      {
        ResourceLoader.drawImage(g, helpImage, 0, top - helpImage.getHeight(), 0);
        

        drawOutlinedText(g, levelName, 10 + helpImage.getWidth(), top - 2 - fontHeight, colorWhite, 0, smallFont);


      }
      else
      {

        ResourceLoader.drawImage(g, helpImage, 240 - helpImage.getWidth(), top - helpImage.getHeight(), 0);
        

        drawOutlinedText(g, levelName, 240 - helpImage.getWidth() - smallFont.stringWidth(levelName), top - 2 - fontHeight, colorWhite, 0, smallFont);
      }
      drawFrame2(g, 0, top, 240, panelHeight);
      if (aiThinking)
      {
        g.setClip(225, 300 + animFrame, arrowImage.getWidth(), arrowImage.getHeight());
        

        g.drawImage(arrowImage, 225, 300 + animFrame, 20);
      }
      int x = 0 + 15;
      int y = top + (panelHeight - (fontHeight + 2 << 1) >> 1) + 3;
      g.setClip(x, y, 240, 50);
      g.setColor(-1);
      if (difficulty == 0)
      {
        int len = dialogLines[lineIndex].length();
        if (charIndex <= len - 1)
        {
          charIndex += 1;
          g.drawString(dialogLines[lineIndex].substring(0, charIndex), x, y + (lineIndex - lineIndex) * fontHeight, 20);


        }
        else
        {

          difficulty = ((byte)(difficulty + 1));
          charIndex = 0;
        }
      }
      if (difficulty == 1)
      {
        g.drawString(dialogLines[lineIndex], x, y + (lineIndex - lineIndex) * fontHeight, 20);
        if (dialogLines.length - lineIndex < 2)
        {
          aiThinking = true;
          return;
        }
        int len = dialogLines[(lineIndex + 1)].length();
        if (charIndex <= len - 1)
        {
          charIndex += 1;
          g.drawString(dialogLines[(lineIndex + 1)].substring(0, charIndex), x, y + (lineIndex + 1 - lineIndex) * fontHeight, 20);
        }
        else
        {

          difficulty = ((byte)(difficulty + 1));
          charIndex = 0;
        }
      }
      if (difficulty == 2)
      {
        aiThinking = true;
        for (int index = 0; index < 2; index++) {
          g.drawString(dialogLines[(lineIndex + index)], x, y + (lineIndex + index - lineIndex) * fontHeight, 20);
        }
      }
    }
  }
  
  void showDialog(String title, String content, String helpImagePath, boolean showHelpImage)
  {
    lineIndex = 0;
    difficulty = 0;
    charIndex = 0;
    aiThinking = false;
    levelName = title;
    dialogLines = wrapText(content, 200);
    if (helpImagePath == null) {
      helpImage = null;
    } else {
      helpImage = loadImage(helpImagePath, 1, null);
    }
    helpShown = showHelpImage;
    
    currentState = 10;
  }
  
  void showHint(String text)
  {
    aiScore = 0;
    lineIndex = 0;
    charIndex = 0;
    previousState = currentState;
    currentState = 25;
    difficultyNames = wrapText(text, 180);
  }
  
  void closeHint()
  {
    ResourceLoader.freeMemory();
    currentState = previousState;
    
    aiScore = 0;
    lineIndex = 0;
  }
  
  private void drawCreditsScrollA(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, 240, 320);
    
    int x = 28;
    int y = 30;
    int clipY = y + 33;
    drawFrame2(g, 0, 0, 240, 320);
    int i = 3;
    if ((!aiEnabled) && (!creditsStopped)) {
      if (alpha + creditsLines.length * (fontHeight + 4) >= 257) {
        alpha -= i;
      } else {
        aiEnabled = true;
      }
    }
    if (aiEnabled)
    {
      if ((comboCount == 1) && (alpha < 0)) {
        alpha += i;
      }
      if ((comboCount == 2) && 
        (alpha + creditsLines.length * (fontHeight + 4) >= 257)) {
        alpha -= i;
      }
    }
    g.setColor(-1);
    g.setClip(0, y, 240, 320 - clipY);
    for (int index = 0; index < creditsLines.length; index++)
    {
      int y2 = 30 + index * (fontHeight + 4);
      g.drawString(creditsLines[index], x, y2 + alpha, 20);
    }
    if (aiEnabled)
    {
      if (alpha < 0) {
        ResourceLoader.drawRegion(g, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 1, (240 - arrowImage.getWidth()) / 2, 10);
      }
      if (alpha + creditsLines.length * (fontHeight + 4) >= 257) {
        ResourceLoader.drawImage(g, arrowImage, (240 - arrowImage.getWidth()) / 2, 300, 0);
      }
    }
  }
  
  private void drawCreditsScrollB(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, 240, 320);
    
    int x = 68;
    int y = 30;
    int clipY = y + 33;
    drawFrame2(g, 0, 0, 240, 320);
    

    int i = 3;
    if ((!aiEnabled) && (!creditsStopped)) {
      if (alpha + creditsLinesTwo.length * (fontHeight + 4) >= 257) {
        alpha -= i;
      } else {
        aiEnabled = true;
      }
    }
    if (aiEnabled)
    {
      if ((comboCount == 1) && (alpha < 0)) {
        alpha += i;
      }
      if ((comboCount == 2) && 
        (alpha + creditsLinesTwo.length * (fontHeight + 4) >= 257))
      {
        alpha -= i;
      }
    }
    g.setColor(-1);
    g.setClip(0, y, 240, 320 - clipY);
    for (int index = 0; index < creditsLinesTwo.length; index++)
    {
      int y2 = 30 + index * (fontHeight + 4);
      g.drawString(creditsLinesTwo[index], x, y2 + alpha, 20);
    }
    if (aiEnabled)
    {
      if (alpha < 0) {
        ResourceLoader.drawRegion(g, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 1, (240 - arrowImage.getWidth()) / 2, 10);
      }
      if (alpha + creditsLinesTwo.length * (fontHeight + 4) >= 257) {
        ResourceLoader.drawImage(g, arrowImage, (240 - arrowImage.getWidth()) / 2, 300, 0);
      }
    }
  }
  
  private void pollInput()
  {
    if (GameEngine.isKeyPressed(7, true))
    {
      ResourceLoader.freeMemory();
      if (previousState == 13) {
        currentState = 13;
      } else {
        initMenu();
      }
    }
    if (aiEnabled) {
      if (isKeyDown()) {
        comboCount = 1;
      } else if (isKeyFire()) {
        comboCount = 2;
      }
    }
  }
  
  void drawTitle(Graphics g)
  {
    g.setColor(backgroundColor);
    g.fillRect(0, 0, 240, 320);
    if (titleImage != null)
    {
      g.drawImage(titleImage, (240 - titleImage.getWidth()) / 2, 35, 20);
      

      g.drawImage(buttonImage3, (240 - buttonImage3.getWidth()) / 2, titleImage.getHeight() + 55, 20);
    }
  }
  
  void exitToMenu()
  {
    if (fromMenu == 1)
    {
      if (previousState == 17) {
        playSceneMusic(30);
      } else {
        playSceneMusic(21);
      }
    }
    else
    {
      if (audioManager != null) {
        audioManager.release();
      }
      audioManager = null;
    }
    currentState = 18;
    saveRecord();
  }
  
  void drawSoundPrompt(Graphics g)
  {
    g.setColor(0);
    g.setClip(0, 0, 240, 320);
    g.fillRect(0, 0, 240, 320);
    
    drawTitle(g);
    if (iconImage == null) {
      iconImage = loadImage("soundask", 6, null);
    }
    g.setColor(-1);
    String info = "\u662f\u5426\u5f00\u542f\u97f3\u6548";
    g.drawString(info, 240 - smallFont.stringWidth(info) >> 1, 320 - iconImage.getHeight() - 40, 0);
    

    for (int i = 0; i <= 240; i += 40) {
      ResourceLoader.drawRegion(g, iconImage, 0, 0, iconImage.getWidth(), 5, 0, i, 320 - iconImage.getHeight() - 10);
    }
    ResourceLoader.drawRegion(g, iconImage, 0, 5, iconImage.getWidth() >> 1, 22, 0, 2, 320 - iconImage.getHeight());
    ResourceLoader.drawRegion(g, iconImage, iconImage.getWidth() >> 1, 5, iconImage.getWidth() >> 1, 22, 0, 240 - iconImage.getWidth() / 2 - 2, 320 - iconImage.getHeight());


  }
  
  private void loadLogoImages()
  {
    if (bannerImage == null)
    {
      bannerImage = loadImage("logobg", 6, null);
      frameImages = new Image[6];
      for (int i = 0; i < 6; i++) {
        frameImages[i] = loadImage("logo" + i, 6, null);
      }
      cursorImage = loadImage("logo51", 6, null);
      
      highlightImage = loadImage("logo52", 6, null);
    }
  }
  
  private void drawLogoAnimation(Graphics g)
  {
    if (bannerImage == null) {
      return;
    }
    g.setClip(0, 0, 240, 320);
    g.setColor(0);
    g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
    g.drawImage(bannerImage, 240 - bannerImage.getWidth() >> 1, 320 - bannerImage.getHeight() >> 1, 0);
    
    int frameOffset = 32;
    int topOffset = 55;
    for (int targetIndex = 0; targetIndex < 3; targetIndex++) {
      if (frameIndex > 33) {
        break;
      }
      if (frameTable[frameIndex][(targetIndex * 2)] != -1)
      {
        int lx = logoX[targetIndex];
        if (frameTable[frameIndex][(targetIndex * 2)] == 3) {
          lx = logoX[0];
        } else if (frameTable[frameIndex][(targetIndex * 2)] == 4) {
          lx = logoX[2];
        }
        if (frameTable[frameIndex][(targetIndex * 2)] == 5)
        {
          int[] z2 = { 0, -1, -1 };
          if (frameTable[frameIndex][(targetIndex * 2 + 1)] == angles[0])
          {
            g.drawImage(cursorImage, lx + z2[targetIndex] + frameOffset, 73 + topOffset, 0x1 | 0x10);


          }
          else if (frameTable[frameIndex][(targetIndex * 2 + 1)] == angles[1])
          {

            g.drawImage(frameImages[frameTable[frameIndex][(targetIndex * 2)]], lx + frameOffset, 100 + topOffset, 0x2 | 0x1);



          }
          else if (frameTable[frameIndex][(targetIndex * 2 + 1)] == angles[2])
          {
            g.drawImage(highlightImage, lx + z2[targetIndex] + frameOffset, 72 + topOffset, 0x1 | 0x10);
          }
        }
        else
        {

          int ay = frameTable[frameIndex][(targetIndex * 2 + 1)] + 100;
          g.drawImage(frameImages[frameTable[frameIndex][(targetIndex * 2)]], lx + frameOffset, ay + topOffset, 0x2 | 0x1);
        }
      }
    }
  }

    // Help ([0]) and about ([1]) texts shown by state 6.
    static String[] helpTexts = {
        "游戏帮助\n\n蓝色棋子是悟空一方，\n红色棋子是妖怪一方。\n轮到你时，先选中一枚蓝色棋子，\n再选两格以内的一个空格：\n走一格会分身出一枚新棋子，\n走两格是跳过去，原处留空。\n落子后，周围八格内的红色棋子\n都会变成蓝色。\n一方无棋可走时，由另一方继续走。\n棋盘下满或一方棋子被吃光时\n本局结束，棋子多的一方获胜。\n\n方向键移动光标，确定键选子和落子，\n也可以直接点击棋盘。\n左软键打开菜单，右软键退出本局。\n\n故事模式：跟随悟空闯过二十一关，\n每关之间有剧情对话，\n过关后可以提交积分。\n关卡模式：挑战已经开启的关卡，\n刷新各关最高分。\n双人模式：两人轮流用键盘走棋。\n继续游戏：读取故事模式的存档。",
        "关于游戏\n\n七乘七棋盘上的分身对战。\n故事模式共二十一关，\n关卡模式可以单独挑战已开启的关卡，\n双人模式两人轮流走棋。\n\n版本 1.0"
    };

    // Stage maps for loadStage: a value above 0 puts a stone on that cell.
    static int[] patternEx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternFx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternGx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternHx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      1, 0, 0, 0, 0, 0, 1,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternIx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternJx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternKx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 1, 0, 0, 0, 1, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 1, 0, 0, 0, 1, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternLx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      1, 0, 0, 0, 0, 0, 1,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternMx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 1, 0, 0, 0, 1, 0,
      1, 0, 0, 0, 0, 0, 1,
      0, 1, 0, 0, 0, 1, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternNx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      1, 0, 1, 0, 1, 0, 1,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternOx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 1, 0, 1, 0, 1, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 1, 0, 1, 0, 1, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternPx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      1, 0, 1, 1, 1, 0, 1,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternQx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 1, 0, 0, 0, 1, 0,
      0, 1, 0, 1, 0, 1, 0,
      0, 1, 0, 0, 0, 1, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternRx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 1, 1, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 1, 1, 1, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 1, 1, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternSx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 1, 1, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      1, 0, 1, 0, 1, 0, 1,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 1, 1, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternTx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 1, 1, 1, 1, 1, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 1, 1, 1, 1, 1, 0,
      0, 0, 1, 0, 1, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternUx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 1, 1, 1, 1, 1, 0,
      0, 1, 0, 1, 0, 1, 0,
      0, 1, 1, 1, 1, 1, 0,
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternVx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 1, 1, 1, 1, 1, 0,
      1, 1, 0, 0, 0, 1, 1,
      0, 1, 1, 1, 1, 1, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
    static int[] patternWx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 1, 1, 1, 0, 0,
      0, 1, 1, 1, 1, 1, 0,
      0, 1, 0, 0, 0, 1, 0,
      0, 1, 1, 1, 1, 1, 0,
      0, 0, 1, 1, 1, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternXx = {
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 1, 0, 1, 0, 1, 0,
      0, 1, 1, 1, 1, 1, 0,
      0, 1, 0, 1, 0, 1, 0,
      0, 0, 0, 1, 0, 0, 0,
      0, 0, 0, 1, 0, 0, 0
    };
    static int[] patternYx = {
      0, 0, 0, 0, 0, 0, 0,
      0, 0, 1, 1, 1, 0, 0,
      0, 1, 0, 0, 0, 1, 0,
      1, 1, 1, 1, 1, 1, 1,
      0, 1, 0, 0, 0, 1, 0,
      0, 0, 1, 1, 1, 0, 0,
      0, 0, 0, 0, 0, 0, 0
    };
}
