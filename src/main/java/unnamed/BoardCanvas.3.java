package unnamed;

import com.dobetter.client.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoardCanvas extends Canvas implements Runnable {
    public final int screenWidth;
    public final int screenHeight;
    public static byte previousState;
    public static byte currentState = -1;
    private byte menuState;
    static int score;
    static int[] levelScores = new int[21]; //各关卡分数
    static Image backgroundImage;
    int cursorX;
    boolean gameOver;
    int cursorY;
    int level;
    boolean animating;
    int tick;
    boolean finished;
    static boolean hasLoaded = false;
    int timer;
    static byte mode = 0;
    int animFrame;
    int dragOffset;
    public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); // 小字体
    public static final Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE); // 大字体
    static final int fontHeight = smallFont.getHeight();
    public static AudioManager audioManager; //音频控制器
    static byte fromMenu = 0; //音乐设置
    static int checksumSeed = -1996496004;
    static int frameDelay;
    static int defaultFrameDelay = 50;
    static int colorOrange = 0xFF9126;
    static int colorGreen = 0x00FF00;
    int activeColumn;
    int gameResult;
    int selectedCell;
    static int animStep;
    static int animCounter = 0;
    Image cellImage;
    Piece[] pieces;
    Image blueStoneImage;
    boolean hasPlan;
    Image loseImage;
    int MAX_STAGE; //已开启关卡数量
    int animFrames;
    boolean fadingOut;
    boolean fadingIn;
    boolean canUpload;
    int maxLevel2;
    boolean hasTouch;
    int fromCell;
    int toCell;
    boolean confirmReady;
    String dialogText;
    int bestLevel;
    boolean cursorVisible;
    boolean aiTurn;
    String leftLabel;
    String rightLabel;
    static int cursor = 0;
    int actionCount;
    int prevIndex;
    int prevOption;
    int blueScore;
    int highlightedOption;
    int cursorIndex;
    int lives;
    int drawCount;
    byte pageLines;
    Image storyImage;
    Image arrowImage;
    static String[] storyLines;
    int charIndex;
    boolean pageShown;
    int aiScore;
    int bonusCount;
    boolean aiEnabled;
    int comboCount;
    String[] creditsLines;
    String[] scoreLines;
    int alpha;
    int hintIndex;

    protected void pointerReleased(int localX, int localY) {
        int anchorX = localX - animStep;
        int anchorY = localY - animCounter;
        final int vsize = 320;
        // The soft-key row sits on the last font line of a 320 px high screen; with a 15 px font
        // it starts at y 305. The right soft key is placed against a 240 px width.
        int height = vsize - fontHeight;

        /*
         * 棋盘点击:选子或移动
         * */
        if (currentState == 1) {
            if (!animating && !hasPlan) {
                if (anchorX > 0 && anchorY > 0 && anchorX < (cellImage.getWidth() / 6) * 7 && anchorY < (cellImage.getHeight()) * 7) {
                    // The tapped cell is column plus row times 7 on a 7x7 board, with a cell one
                    // sixth of cellImage wide. For example, a 180 px wide, 30 px high image gives
                    // 30 px cells, and a tap at anchor (95, 65) maps to column 3, row 2, index 17.
                    if (canReach(selectedCell, (anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7)) {
                        // Returning here also skips the soft-key checks below and leaves animFrame
                        // and dragOffset unchanged.
                        if (selectedCell < 0) {
                            return;
                        }
                        hasPlan = true;
                        fromCell = selectedCell;
                        toCell = (anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7;
                        cursor = toCell;
                        selectedCell = -1;
                    } else if (patternZ[(anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7] > 0 && patternZ[(anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7] == 2 - activeColumn) {
                        selectedCell = (anchorX / (cellImage.getWidth() / 6)) % 7 + (anchorY / cellImage.getHeight()) * 7;
                        cursor = selectedCell;
                    }
                }
            }
        }

        /*
         * 公用左软键点击处理
         * */
        if (leftLabel != null && smallFont != null && isInside(localX, localY, 2, height, smallFont.stringWidth(leftLabel), fontHeight)) {
            GameEngine.navigate(6);
            GameEngine.commit();
        }

        /*
         * 公用右软键点击处理
         * */
        if (rightLabel != null && smallFont != null && isInside(localX, localY, 240 - smallFont.stringWidth(rightLabel) - 2, height, smallFont.stringWidth(rightLabel), fontHeight)) {
            GameEngine.navigate(7);
            GameEngine.commit();
        }

        /*
         * 提示页左右软键点击处理
         * */
        if (currentState == 19) {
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
            if (isInside(localX, localY, (240 - smallFont.stringWidth("音乐开")) >> 1, 160 - fontHeight, smallFont.stringWidth("音乐开"), fontHeight)) {
                // Moving to the top row turns music off: the player is stopped and released, and
                // fromMenu is cleared.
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
                // fromMenu must be 1 before playSceneMusic runs, since that method plays nothing
                // while fromMenu is 0.
                if (cursorY < 1) {
                    fromMenu = 1;
                    cursorY++;
                }
                if (audioManager == null) {
                    // Menus 3 and 4 use the menu theme (id 21); any other caller gets the stage
                    // theme for bestLevel.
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
            if (isInside(localX, localY, 30, 10, 15, 10)) { //左键
                if (cursorX > 0) {
                    cursorX--;
                    loadStage(cursorX);
                }
            } else if (isInside(localX, localY, 190, 10, 15, 10))//右键
            {
                // The right arrow may go up to MAX_STAGE inclusive; past it a notice is shown,
                // with state 8 kept as the state to go back to.
                if (cursorX < MAX_STAGE) {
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
            // Menu rows are 25 px high from y 70, so a tap at y 120 picks row (120 - 70) / 25 = 2;
            // the 225 px area yields rows 0 to 8.
            blueScore = (localY - 70) / 25;
            GameEngine.navigate(6);
            GameEngine.commit();
        }
        /*
         * 模式选择菜单点击处理
         * */
        if (currentState == 4 && !confirmReady) {
            if (isInside(localX, localY, 0, 100, 97, 99)) {
                // Same 25 px rows from y 100; the 99 px area yields rows 0 to 3.
                highlightedOption = (localY - 100) / 25;
                GameEngine.navigate(6);
                GameEngine.commit();
            }
        }

        /*
         * 剧情翻页
         * */
        if (currentState == 10) {
            if (isInside(localX, localY, 0, 255, 240, 65)) {
                GameEngine.navigate(6);
                GameEngine.commit();
            }
        }

        /*
         * 游戏中菜单选项点击处理
         * */
        if (currentState == 13) {
            // The four in-game menu rows are centred on the width of "继续游戏" and stacked fontHeight
            // + 2 apart around y 160.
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
            if (aiEnabled) {
                if (isInside(localX, localY, (240 - arrowImage.getWidth()) / 2, 10, 10, 15)) {
                    GameEngine.navigate(1);
                    GameEngine.commit();
                } else if (isInside(localX, localY, (240 - arrowImage.getWidth()) / 2, 300, 10, 15)) {
                    GameEngine.navigate(2);
                    GameEngine.commit();
                }
            }
        }

        // Any release ends a drag, so the animation frame and drag offset start over on the next
        // press.
        animFrame = 0;

        dragOffset = 0;
    }

    void moveCell(int index, int target) {

        hasPlan = false;
        System.out.println(index + ":" + target);
        // A move onto its own cell clears hasPlan but keeps the turn, because switchTurn is never
        // reached.
        if (index == target) {
            return;
        }

        // If isNeighborFree holds, the source keeps its piece and the mover is copied; otherwise
        // the piece moves and the source is cleared.
        if (isNeighborFree(index, target)) {
            patternZ[target] = patternZ[index];
        } else {
            patternZ[target] = patternZ[index];
            patternZ[index] = 0;
        }

        // 吃掉目标周围的对方棋子
        for (int i = 0; i < patternZ.length; i++) {
            pieces[i].marked = false;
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
     * Side 0 and side 1 alternate, and the per-turn action and animation counters start over.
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

    boolean isInside(int pointerX, int pointerY, int X, int Y, int w, int h) {
        // Strict comparisons: a point on the rectangle's edge counts as outside, and a zero or
        // negative size never matches.
        if (pointerX > X && pointerX < (X + w) && pointerY > Y && pointerY < (Y + h)) {
            return true;
        }
        return false;
    }

    void update2() {


        if (!GameEngine.isReady()) {
            return;
        }


        // While a confirm dialog is open, only fire and the right soft key are read and every
        // other state handler is skipped; state 126 is exempt.
        if (confirmReady && currentState != 126) {
            if (isKeyFire()) {
                // Fire confirms the overwrite asked for in state 4 option 0 and starts a fresh run
                // from stage 0; any other dialog, such as the missing-save notice from state 3,
                // just closes.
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

                if (!hasPlan && !hasTouch) {

                    // The in-game menu is closed to the left soft key once canUpload is set.
                    if (isLeftSoftKey() && !canUpload) {

                        cursorIndex = 0;

                        currentState = 13;
                    }

                    // When idle, the right soft key asks for confirmation in state 34; during an
                    // animation it leaves for the menu at once, clearing aiTurn.
                    if (isRightSoftKey()) {
                        if (!animating) {
                            previousState = currentState;
                            currentState = 34;
                        } else {
                            if (aiTurn) aiTurn = false;
                            initMenu();
                        }
                    }

                    // This reads as (side 0's turn and idle) or cursorVisible, so with
                    // cursorVisible set the keys work for both sides and even while animating.
                    if (activeColumn == 0 && !animating && !hasPlan || cursorVisible) {

                        // The cursor stays inside 0..48: up needs a row above (index over 6), down
                        // needs a row below (index under 42), and left and right check the column
                        // via index % 7.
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


                        // Fire with a piece selected always drops the selection, so pressing on an
                        // unreachable cell cancels it rather than keeping it.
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
                                    // Without cursorVisible only value 2 pieces can be picked from
                                    // the keys, whichever side is active.
                                    if (patternZ[cursor] == 2) {
                                        selectedCell = cursor;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                if (fadingIn || fadingOut) return;
                // Up and down wrap within lives menu rows; prevIndex keeps the row left behind.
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

                    switch (blueScore) {
                        case 0:
                            fadingIn = true;
                            break;
                        case 1:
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
            case 4:
                if (fadingIn || fadingOut) return;
                // Up and down wrap within drawCount options.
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
                            // A new single run would replace the existing save, so the player is
                            // asked first; the reset itself happens in the confirm handler above.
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
                        case 1:
                            // Both flags are set before the stage picker opens; state 8 then keeps
                            // aiTurn set when play starts.
                            cursorVisible = true;
                            aiTurn = true;
                            loadStage(0);
                            currentState = 8;
                            break;

                        case 2:
                            currentState = 9;
                            break;
                        case 3:
                            // The stage shown is loaded from the current cursorX before cursorX is
                            // reset to 0.
                            loadStage(cursorX);
                            currentState = 8;
                            cursorX = 0;
                            break;
                    }
                }
                break;
            case 5:
                if (isRightSoftKey()) {
                    if (gameResult == 1) {
                        bestLevel++;
                    } else {
                        // Leaving without a win takes 2 off maxLevel2; state 34 does the same
                        // before saving when it was entered from state 5.
                        maxLevel2 -= 2;
                    }
                    // There are 21 stages, 0 to 20, matching levelScores; once bestLevel reaches
                    // 21 nothing more is loaded and play returns to state 1 with canUpload set.
                    if (bestLevel < 21) {
                        loadStage(bestLevel);
                        resetStage();
                    } else {
                        canUpload = true;
                        currentState = 1;
                    }
                }
                if (isLeftSoftKey()) {
                    previousState = currentState;
                    currentState = 40;
                    Registrar.register("西游风云棋W", 10116, "YOUR_APP_ID", "YOUR_APP_KEY");
                    // The load runs on its own thread while the canvas waits in state 40.
                    LoadTask loadTask = new LoadTask(this);
                    new Thread(loadTask).start();
                }
                break;
            case 6:
                keyPressed00();
                break;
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
                if (isRightSoftKey()) {
                    if (previousState == 13) {
                        currentState = 13;
                    } else {
                        initMenu();
                    }
                }
                break;
            case 8:
                if (isKeyLeft() && cursorX > 0) {
                    cursorX--;
                    loadStage(cursorX);
                }

                if (isKeyRight()) {
                    if (cursorX < MAX_STAGE) {
                        cursorX++;
                        loadStage(cursorX);
                    } else {
                        previousState = 8;
                        showDialog("系统", "地图未开启", null, false);
                    }
                }

                if (isKeyFire()) {
                    loadStage(cursorX);
                    currentState = 1;
                    aiTurn = true;
                    bestLevel = cursorX;
                    hasTouch = true;
                    blueStoneImage = loadImage("gamestart", 1, null);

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
                    switch (level) {
                        case 0:
                            loadRecord();
                            currentState = 11;
                            break;
                        case 1: {
                            // 各关卡分数列表
                            String text = " \n";
                            for (int i = 0; i < 21; i++) {
                                // Stages are listed from 1, and a stage whose stored score is 0
                                // shows as "xxxx".
                                text = text + "关卡" + (i + 1) + "   :   " + (levelScores[i] == 0 ? "xxxx" : String.valueOf(levelScores[i])) + "\n";
                            }
                            scoreLines = wrapText(text, 240 - hintIndex);
                            alpha = 0;
                            aiEnabled = true;
                            comboCount = 0;
                            currentState = 12;
                            break;
                        }
                    }
                }
                break;
            case 10:
                if (isKeyFire()) {
                    if (!pageShown) {
                        pageShown = true;
                        // Story text is shown two lines per page. The first fire reveals the page,
                        // using a single line when only one is left, and the next fire turns to
                        // the following page.
                        if (storyLines.length - aiScore >= 2) {
                            pageLines = 2;
                        } else {
                            pageLines = 1;
                        }
                    } else if (aiScore < storyLines.length - 2) {
                        // 翻到下一页
                        pageShown = false;
                        aiScore += 2;
                        pageLines = 0;
                        charIndex = 0;
                    } else {
                        if (previousState != 8) {
                            // The condition holds only for odd maxLevel2 from 9 to 47; for
                            // example, 9 gives (9 - 1) / 2 = 4 and goes to state 5, while 7 gives
                            // 3 and returns straight to the board.
                            if ((maxLevel2 - 1) % 2 == 0 && (maxLevel2 - 1) / 2 >= 4 && (maxLevel2 - 1) / 2 <= 23) {
                                currentState = 5;
                            } else {
                                // Reaching the last story while on stage 20 enables canUpload.
                                if (bestLevel == 20) {
                                    canUpload = true;
                                }
                                currentState = 1;
                            }
                        } else {
                            currentState = 8;
                        }
                        previousState = 10;
                        // The story image is dropped and the collector asked to run so the board
                        // can load images with that memory freed.
                        storyImage = null;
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
                keyPressed00();
                break;
            case 13:
                if (isRightSoftKey()) {
                    currentState = 1;
                }

                // The in-game menu has four rows, and up and down wrap between 0 and 3.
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
                // the hint closes.
                if (isRightSoftKey()) {
                    fromMenu = 0;
                    closeHint();
                } else if (isLeftSoftKey()) {
                    fromMenu = 1;
                    closeHint();
                }
                break;
            case 25:
                if (canUpload && maxLevel2 == 50 && isRightSoftKey()) {
                }
                if (isRightSoftKey()) {
                    exitToMenu();
                }
                break;
            case 34:
                if (isRightSoftKey()) {
                    currentState = previousState;
                }

                if (isKeyFire()) {
                    // Each branch clears only one flag, and all three end in initMenu and
                    // resetGame; only a plain single run is saved, and its record is rewritten
                    // only when gameOver is set.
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
            case 35:
                if (isRightSoftKey()) {
                    currentState = 3;
                    loseImage = null;
                }

                if (isKeyFire()) {
                    currentState = 36;
                }
                break;
            case 36:
                if (isKeyFire()) {
                    GameMidlet.instance.shutdown();
                    GameMidlet.quit();
                }
                if (isRightSoftKey()) {
                    finished = true;
                }
                break;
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

                    if (gameResult == 1) {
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

            case 126:
                if (isRightSoftKey()) {
                    // Returns to the state kept in mode, clearing the story counters for state 25
                    // and, if music is on, restarting the menu theme for states 3 and 4 or the
                    // stage theme otherwise.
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

    public static void drawClippedImage(Graphics g, Image img, int x, int y, int cp_xoffset, int cp_yoffset, int cp_width, int cp_height) {
        // The clip is left set after drawing, so later drawing with this Graphics stays confined
        // to it until the caller resets it.
        g.setClip(x, y, cp_width, cp_height);
        // Shifting the image by the offsets places its region (cp_xoffset, cp_yoffset) at (x, y),
        // and the clip shows only cp_width by cp_height of it.
        g.drawImage(img, x - cp_xoffset, y - cp_yoffset, Graphics.TOP | Graphics.LEFT);
    }

    void refresh() {
        repaint();
        // Blocks until the pending paint has finished, so the frame is on screen when this
        // returns.
        serviceRepaints();
    }

    /**
     * Plays nothing unless music is on (fromMenu > 0), and always stops and drops the current
     * player before starting another, so at most one runs at a time.
     */
    void playSceneMusic(int id) {
        if (fromMenu > 0) {
            if (audioManager != null) {
                audioManager.stop();
                audioManager = null;
            }
            String name;
            // Ids 0-3, 4-7, 8-11 and 12-15 select a track per block of four stages; 21 is the
            // menu, 30 the logo, and any other id, such as stages 16-20, falls to music2.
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


}
