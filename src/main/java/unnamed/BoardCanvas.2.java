package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoardCanvas extends Canvas implements Runnable {
    public final int screenWidth;   //屏幕宽度
    public final int screenHeight;  //屏幕高度
    public static byte previousState = 0;//上一个游戏状态
    public static byte currentState = -1;//当前状态
    private byte menuState = 0;
    static int[] levelScores = new int[21];
    int level;
    boolean animating;
    int animFrame;
    boolean finished;
    static boolean hasLoaded = false;
    int bonusCount;
    int animFrame2;
    int dragOffset;
    public static final Font smallFont = Font.getFont(0, 0, 8);
    static int checksumSeed = -1996496004;
    static int frameDelay = 0;
    /**
     * This is the step used in state 25 when frameDelay is 1.
     */
    static int defaultFrameDelay = 50;
    static int colorBlue = 255;
    int activeColumn;
    int cellSize2;
    Image blueStoneImage;
    boolean hasPlan;
    static int globalFrame;
    boolean firstRun;
    long lastFrameTime;
    /**
     * This is the minimum number of milliseconds between frames in state 18's playback.
     */
    public static int blockSize = 40;
    public static int frameIndex = 0;
    int[][] frameTable;
    long endTime;
    int animFrames;
    boolean fadingOut;//淡出标志位
    boolean fadingIn;//淡入标志位
    int phase;
    boolean canUpload;
    int maxLevel2;
    boolean hasTouch;
    int imageTimer;
    int pointerY;
    boolean dragging;
    int bestLevel;
    boolean cursorVisible;
    boolean aiTurn;
    int[] cellStates;
    int[] cellOwners;
    boolean fadeActive;
    int cycleCounter;
    int shakeOffsetX;
    int endX;
    int aiMoveX;
    int aiScore;
    int comboCount;

    // 按当前状态推进一帧的逻辑
    void tick() {
        // Only these states advance cycleCounter, which wraps past 500 and so stays in 0..500.
        if (currentState == 3 || currentState == 4 || currentState == 1 || currentState == 10 || currentState == 8) {
            cycleCounter++;
            if (cycleCounter > 500) {
                cycleCounter = 0;
            }
        }
        switch (currentState) {
            case 0:
                pointerY++;
                // State 0 acts only once pointerY passes 40, which is every 41 ticks.
                if (pointerY > 40) {
                    pointerY = 0;
                    // With none of the three flags set, script state 1 begins. Otherwise the flags
                    // are cleared and the round restarts, and bestLevel is zeroed only after an AI
                    // turn.
                    if (!cursorVisible && !animating && !aiTurn) {
                        currentState = 1;
                        canUpload = true;
                        break;
                    }
                    cursorVisible = false;
                    animating = false;
                    if (aiTurn) {
                        bestLevel = 0;
                    }
                    restartRound();
                    aiTurn = false;
                }
                break;
            case 1:
                if (canUpload) {
                    // maxLevel2 is a script cursor. Each step bumps it so the next tick shows the
                    // next line, but only while canUpload is true. Steps 6 and every even step
                    // from 8 clear canUpload, so the script waits there until it is set true
                    // again.
                    switch (maxLevel2) {
                        case 0:
                            maxLevel2++;
                            showNarration("\u897f\u5929\u53d6\u7ecf\u7684\u8def\u4e0a\uff0c\u867d\u7136\u609f\u7a7a\u963b\u6b62\u4e86\u4f17\u591a\u5996\u602a\u7684\u9634\u8c0b\uff0c\u4fdd\u62a4\u4e86\u5510\u50e7\u7684\u5e73\u5b89\uff0c\u4f46\u5948\u4f55\u8001\u5510\u8fd9\u5bb6\u4f19\u603b\u662f\u529e\u7cca\u6d82\u4e8b\uff0c\u8fd9\u4e0d\uff0c\u4e3a\u4e86\u65b9\u4fbf\u4e00\u4e0b\uff0c\u975e\u8981\u5728\u8352\u90ca\u91ce\u5916\u627e\u4ec0\u4e48\u6d17\u624b\u95f4\uff0c\u7ed3\u679c\u4e0d\u5c0f\u5fc3\u8dd1\u5230\u9ed1\u98ce\u602a\u7684\u8001\u7a9d--\u98ce\u4e91\u6d1e\uff0c\u88ab\u6263\u4e3a\u4e86\u4eba\u8d28\u2026\u2026");
                            break;
                        case 1:
                            maxLevel2++;
                            showDialogue("\u9ed1\u98ce\u602a",
                                    "\u54c8\u54c8\u54c8\u54c8\uff0c\u771f\u662f\u8e0f\u7834\u94c1\u978b\u65e0\u89c5\u5904\u5f97\u6765\u5168\u4e0d\u8d39\u5de5\u592b\uff0c\u4eca\u5929\u665a\u4e0a\u53ef\u4ee5\u5403\u7802\u9505\u7096\u5510\u50e7\u8089\u5566~\uff01",
                                    "xiaoguai", false);
                            break;
                        case 2:
                            maxLevel2++;
                            showDialogue("\u609f\u7a7a",
                                    "\u563f\uff0c\u4f60\u8fd9\u5996\u602a\uff0c\u8bc6\u76f8\u70b9\u8d76\u7d27\u628a\u6211\u5e08\u5085\u653e\u4e86\uff0c\u5426\u5219\u5c06\u4f60\u8fd9\u529e\u516c\u573a\u6240\u7838\u6210\u70c2\u6ce5",
                                    "dasheng", true);
                            break;
                        case 3:
                            maxLevel2++;
                            showDialogue("\u9ed1\u98ce\u602a",
                                    "\u4f60\u8fd9\u7334\u5b50\u8fd8\u771f\u6562\u8bf4\u5927\u8bdd\uff0c\u6211\u4e43\u5802\u5802\u98ce\u4e91\u6d1eCEO\uff0c\u624b\u4e0b\u5458\u5de5\u5c0f\u5f1f\u65e0\u6570\uff0c\u4f60\u62ff\u4ec0\u4e48\u548c\u6211\u62fc\uff1f",
                                    "xiaoguai", false);
                            break;
                        case 4:
                            maxLevel2++;
                            showDialogue("\u609f\u7a7a",
                                    "\u65e2\u7136\u60f3\u62fc\u4eba\u591a\uff0c\u90a3\u4e48\u770b\u6211\u7684\u7334\u6bdb\u5206\u8eab\u672f\uff01",
                                    "dasheng", true);
                            break;
                        case 5:
                            maxLevel2++;
                            showNarration("\u4e24\u4eba\u8bf4\u7f62\uff0c\u609f\u7a7a\u4fbf\u63ea\u4e0b\u4e00\u64ae\u7334\u6bdb\uff0c\u5439\u4e86\u4e00\u53e3\u6c14\uff0c\u77ac\u95f4\u53d8\u51fa\u4e00\u7fa4\u5c0f\u609f\u7a7a\u6740\u5411\u4e86\u98ce\u4e91\u6d1e\u7684\u4f17\u5996\uff0c\u4e8e\u662f\uff0c\u4e00\u573a\u60ca\u5929\u52a8\u5730\u65f7\u65e5\u6301\u4e45\u7684\u4eba\u5996\u5927\u6218\u2026\u5443\uff0c\u4e0d\u5bf9\uff0c\u662f\u5996\u5996\u5927\u6218\uff0c\u5f00\u59cb\u4e86\u2026\u2026");
                            break;
                        case 6:
                            maxLevel2++;
                            canUpload = false;
                            startBattle();
                            hasTouch = true;
                            imageTimer = 0;
                            blueStoneImage = loadImage("gamestart", 1, null);
                            break;
                        // Odd steps 7–47 give one line and even steps 8–48 the reply, so there are
                        // 21 exchanges. cellSize2 == 1 picks the alternate wording in both.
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
                            maxLevel2++;
                            if (this.cellSize2 == 1) {
                                showDialogue("\u609f\u7a7a",
                                        "\u563f\uff0c\u4f60\u8fd9\u6b7b\u5996\u602a\uff0c\u8d76\u7d27\u8ba4\u8f93\u5427\uff01",
                                        "dasheng", true);
                                break;
                            }
                            showDialogue("\u609f\u7a7a", "\u53ef\u6076\u2026\u2026", "dasheng", true);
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
                            maxLevel2++;
                            // Each reply also resets pointerY, which state 0 counts up.
                            canUpload = false;
                            previousState = 5;
                            if (this.cellSize2 == 1) {
                                showDialogue("\u9ed1\u98ce\u602a", "\u554a~~\u600e\u4e48\u4f1a\u8fd9\u6837!", "xiaoguai", false);
                            } else {
                                showDialogue("\u9ed1\u98ce\u602a",
                                        "\u54c8\u54c8\u54c8\u54c8\uff0c\u4f60\u8fd9\u7334\u5934\u5c31\u8fd9\u4e48\u70b9\u672c\u4e8b\u5417\uff1f",
                                        "xiaoguai", false);
                            }
                            pointerY = 0;
                            break;
                        case 49:
                            maxLevel2++;
                            playSound(21);
                            showNarration("\u7ecf\u8fc7\u4e00\u756a\u53ae\u6740\uff0c\u609f\u7a7a\u7684\u7334\u5b50\u519b\u56e2\u660e\u663e\u5728\u4eba\u6570\u4e0a\u5360\u5f97\u4e86\u4e0a\u98ce\uff0c\u9ed1\u98ce\u602a\u88ab\u6740\u5f97\u72fc\u72c8\u4e0d\u582a\uff0c\u65e0\u5948\u4e4b\u4e0b\u53ea\u5f97\u8ba4\u8f93\uff0c\u5c06\u5510\u50e7\u4e56\u4e56\u7684\u4ea4\u4e86\u51fa\u6765\u3002\u4e8e\u662f\u609f\u7a7a\u548c\u5e08\u5085\u5e08\u5f1f\u4eec\u53c8\u91cd\u65b0\u8e0f\u4e0a\u4e86\u897f\u5929\u53d6\u7ecf\u7684\u65c5\u9014\u3002\u6e38\u620f\u7ed3\u675f\uff0c\u8c22\u8c22");
                            resetStage();
                            clearUnits();
                            break;
                        // Step 50 wraps the cursor to 0 so a later pass replays the script from
                        // the start.
                        case 50:
                            maxLevel2 = 0;
                            showMenu();
                            break;
                        default:
                            break;
                    }
                }
                // While hasPlan is set, state 1 does nothing beyond the script step.
                if (hasPlan) {
                    return;
                }
                if (hasTouch) {
                    // The start banner stays for 33 ticks (imageTimer 1 through 33), and then the
                    // image is dropped. No round logic runs while it shows.
                    imageTimer++;
                    if (imageTimer > 32) {
                        hasTouch = false;
                        blueStoneImage = null;
                    }
                    return;
                }
                if (!cursorVisible) {
                    if (activeColumn == 1) {
                        if (dragging) {
                            // A round ends once animFrames passes 20. endRound gets 1 when
                            // activeColumn is 1 and dragging, or 2 when animating.
                            animFrames++;
                            if (animFrames > 20) {
                                endRound(1);
                            }
                        }
                    } else if (animating) {
                        animFrames++;
                        if (animFrames > 20) {
                            endRound(2);
                        }
                    } else if (getUnits(2).size() == 0) {
                        onEnemiesCleared();
                    }
                }
                if (hasPendingMove()) {
                    animFrames++;
                    // A pending move is stepped every 11 ticks, and animFrames is reset only here.
                    if (animFrames > 10) {
                        stepMove();
                        animFrames = 0;
                    }
                }
                break;
            case 3:
                // phase is raised before the checks and stops at 20, so the first tick sees 1.
                // Phases 1–5 move shakeOffsetX by -37 each (185 in all). Phase 6 sets it to 95.
                // Phases 7–11 add 20 to endX each (100 in all). Phase 12 zeroes endX, and the
                // fades run only from phase 13 on.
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
                    if (fadingOut) {
                        for (int i = 0; i < cellStates.length; i++) {
                            // Each tick takes 30 off. A value that went negative is only set to 0
                            // on the following tick, so the fade lasts one tick longer than the
                            // subtraction alone.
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
                        // fadeActive and fadingOut stay true until every cell reads exactly 0.
                        fadeActive = changed;
                        fadingOut = changed;
                        break;
                    }
                    if (fadingIn) {
                        for (int i = 0; i < cellStates.length; i++) {
                            // The fade-in target for cell i is 50*(i+2) and the step is 30+30*i,
                            // so a value can overshoot and is clamped on the next tick. For i=0
                            // the values are 0, 30, 60, 90, 120, then 100.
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
                        // The round restarts only once every cell sits at its target.
                        if (!fadingIn) {
                            restartRound();
                        }
                    }
                }
                break;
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
                        // This is the same overshoot-then-clamp fade as state 3, applied to
                        // cellOwners. When it finishes it opens the menu instead of restarting the
                        // round.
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
                        showMenu();
                    }
                }
                break;
            case 10:
                // This compares the old value, so animFrame runs 0, 1, 2, 3, 4 and then back to 0.
                if (animFrame++ > 3) {
                    animFrame = 0;
                }
                break;
            case 17:
                // Holds for 30 ticks, then moves to state 19 with 17 recorded as the previous
                // state.
                if (globalFrame < 30) {
                    globalFrame++;
                    break;
                }
                previousState = 17;
                currentState = 19;
                break;
            case 18:
                prepareAnimation();
                // Blocks inside tick until the whole frame table has played, repainting and
                // flushing each frame itself. No other state logic runs meanwhile.
                while (firstRun) {
                    repaint();
                    serviceRepaints();
                    try {
                        // Column 6 of each frame row is that frame's hold time in milliseconds.
                        Thread.sleep(frameTable[frameIndex][6]);
                    } catch (Exception e) {}
                    frameIndex++;
                    // Pads each frame so frames start at least blockSize ms apart, counting the
                    // hold sleep. With blockSize 40 and a 25 ms hold, another 15 ms is slept. The
                    // first frame only records the time.
                    if (lastFrameTime == 0L) {
                        lastFrameTime = System.currentTimeMillis();
                    } else {
                        long elapsed = System.currentTimeMillis() - lastFrameTime;
                        if (elapsed < blockSize) {
                            try {
                                Thread.sleep(blockSize - elapsed);
                            } catch (Exception e) {}
                        }
                        lastFrameTime = System.currentTimeMillis();
                    }
                    // frameIndex was already advanced, so the loop stops once it points past the
                    // last row.
                    if (frameIndex >= frameTable.length) {
                        firstRun = false;
                    }
                }
                if (!firstRun) {
                    showMenu();
                    endTime = System.currentTimeMillis();
                }
                break;
            case 25:
                if (aiScore < 20) {
                    aiScore++;
                }
                // A frameDelay of exactly 1 means use defaultFrameDelay (50). Any other value,
                // including 0, is used as the step as is.
                aiMoveX += frameDelay == 1 ? defaultFrameDelay : frameDelay;
                break;
            default:
                break;
        }
    }

    static void drawOutlinedText(Graphics graphics, String text, int x, int y, int outlineColor, int color, Font font) {
        // The clip is left set to the text box, starting one pixel up and left and 5 pixels larger
        // each way. Callers must reset it before drawing elsewhere.
        graphics.setClip(x - 1, y - 1, font.stringWidth(text) + 5, font.getHeight() + 5);
        // The outline is the text drawn at four one-pixel offsets. The fill is drawn last so it
        // sits on top.
        graphics.setColor(outlineColor);
        graphics.drawString(text, x - 1, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(text, x + 1, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(text, x, y - 1, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(text, x, y + 1, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(color);
        graphics.drawString(text, x, y, Layout.anchor);
    }

    //"获取字符的字数像素点"
    public static String[] wrapText(String text, int maxWidth) {
        // Splits text into lines no wider than maxWidth in smallFont. Characters from '{' through
        // '}', braces included, add no width, and neither does the first counted character. Empty
        // text gives an empty array.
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
                lines.addElement(new String(text.substring(start, end)));
                start = index;
                width = 0;
            }
        }
        // This is the text after the last break. end is still 0 when no break happened, so the
        // whole text becomes one line.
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
            // Strips the carried-over newline from every line but the last, which was handled
            // above.
            if (index != lines.size() - 1 && result[index].charAt(0) == '\n') {
                result[index] = result[index].substring(1, result[index].length());
            }
        }
        return result;
    }

    public void keyPressed(int keyCode) {
        // Logs each raw key code to standard output before handing it to KeyInput.
        System.out.println(keyCode);
        KeyInput.press(keyCode);
        KeyInput.refresh();
    }

    public static boolean isKeyLeft() {

        if (!(KeyInput.isPressed(9, true))) {
            return false;
        }
        return true;
    }

    public static boolean isKeyRight() {

        if (!(KeyInput.isPressed(10, true))) {
            return false;
        }
        return true;
    }

    /**
     * Left also counts as up, so every up check fires on left too.
     */
    public static boolean isKeyUp() {

        if (!(isKeyLeft()) &&
                !(KeyInput.isPressed(4, true)) &&
                !(KeyInput.isPressed(16, true))) {
            return false;
        }
        return true;
    }

    public static boolean isKeyDown() {

        if (!(KeyInput.isPressed(0, true)) &&
                !(KeyInput.isPressed(13, true))
        ) {
            return false;
        }
        return true;
    }

    public static boolean isKeyFire() {


        if (!(KeyInput.isPressed(1, true)) &&
                !(KeyInput.isPressed(19, true))
        ) {
            return false;
        }
        return true;
    }

    public static boolean isKeyCancel() {
        if (!(KeyInput.isPressed(2, true)) &&
                !(KeyInput.isPressed(15, true)
                )
        ) {
            return false;
        }
        return true;
    }

        public static boolean isKeyConfirm() {

        if (!(KeyInput.isPressed(3, true)) &&
                !(KeyInput.isPressed(17, true))
        ) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the raw touch point in animFrame2 and dragOffset, and clears comboCount.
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
        // Any key release sets hasLoaded, stores the code in bonusCount and clears comboCount.
        hasLoaded = true;
        bonusCount = keyCode;
        if (comboCount != 0) {
            comboCount = 0;
        }

    }

}
