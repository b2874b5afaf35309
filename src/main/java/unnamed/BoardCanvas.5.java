package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that draws every screen from the static currentState. Drawing uses fixed 240
 * × 320 coordinates, not screenWidth and screenHeight.
 */
public class BoardCanvas extends Canvas implements Runnable {
    public final int screenWidth;
    public final int screenHeight;
    /**
     * The initial -1 matches no screen in paintScreen.
     */
    public static byte currentState = -1;
    private byte menuState;
    static int score;
    /**
     * Four ranked history scores; 0 marks an empty slot.
     */
    static int[] historyScores = new int[4];
    /**
     * Indexed by bestLevel and cursorX, so it covers levels 0–20.
     */
    static int[] bestRecords = new int[21];
    static Image backgroundImage;
    static Image pieceImage;
    int cursorX;
    boolean awaitingKey;
    int musicIndex;
    int recordMenuIndex;
    boolean animating;
    int cursorY;
    int textY;
    int textHeight;
    public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    static final int fontHeight = smallFont.getHeight();
    static int colorWhite = 0xFFFFFF;
    static int backgroundColor = 0;
    int activeColumn;
    int resultType;
    static int boardX;
    static int boardY = 0;
    Image cellImage;
    Sprite animation;
    Image backgroundImage2;
    Image blueStoneImage;
    Image font0;
    Image buttonImage;
    Image captureImage;
    Image leftCountImage;  //左边数字
    Image drawImage;       //右边数字
    boolean hasPlan;
    Image loseImage;
    boolean hasTouch;
    int fromCell;
    int toCell;
    boolean confirmReady;
    String dialogText;
    int bestLevel;
    boolean cursorVisible;
    boolean aiTurn;
    static int cursor = 0;
    int actionCount;
    /**
     * Loaded once when the class initialises, before any instance exists.
     */
    static Image cursorImage2 = loadImage("qikuang", 1, null);
    int cursorIndex;
    Image arrowImage;
    int charIndex;
    int lineIndex;
    int aiScore;
    static String[] difficultyNames = {"as"};

    /**
     * Paints the screen chosen by currentState. States with no case, including the initial -1,
     * draw nothing here except the dialog, the paused panel and the soft keys.
     */
    public void paintScreen(Graphics graphics) {
        graphics.setFont(smallFont);
        switch (currentState) {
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
                // From level 10 on, the displayed number has two digits. It is shifted left by
                // half of one tenth of captureImage's width, so a 100 px wide image moves it 5 px.
                if (bestLevel > 9 - 1) {
                    drawNumber(graphics, captureImage, bestLevel + 1, 60 + (font0.getWidth() >> 1) + 13 - (captureImage.getWidth() / 10 >> 1), 3, 4);
                } else {
                    drawNumber(graphics, captureImage, bestLevel + 1, 60 + (font0.getWidth() >> 1) + 13, 3, 4);
                }

                // the active side's button blinks
                if (activeColumn == 0) {
                    if (actionCount < 24) {
                        actionCount++;
                    }
                    // The button is hidden while actionCount is 6–11 or 17–22, so it blinks twice.
                    // The counter stops at 24, after which the button stays shown.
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
                    // Here the counter stops at 12, so this button is hidden only for counts 6–11
                    // and then stays shown. actionCount is shared with the left button's branch.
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
                int countA = 0;
                int countB = 0;
                // Cells holding 2 are counted for the left number and cells holding 1 for the
                // right. Any other value is not counted.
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
                    // cursor indexes a grid seven cells wide, so cursor 9 is column 2, row 1.
                    // Columns step by one sixth of cellImage's width and rows by its full height.
                    ImageDrawer.drawImage(graphics, cursorImage2, boardX + 2 + cellImage.getWidth() / 6 * (cursor % 7) - 2,
                            boardY + 2 + cellImage.getHeight() * (cursor / 7) - 2, 0);
                }

                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0xFF0000);
                // The result overlay appears only when the cursor is hidden and no animation runs.
                // resultType 1 shows a still image, and any other value loops the animation.
                if (!cursorVisible && !animating) {
                    if (resultType == 1) {
                        ImageDrawer.drawImage(graphics, backgroundImage2, 240 - backgroundImage2.getWidth() >> 1, 100, 0);
                    } else {
                        animation.paint(graphics, 120, 120);
                        animation.frameIndex++;
                        short frameCount = animation.animationData.sequences[animation.sequenceIndex].frameCount;
                        // frameIndex advances once per paint and wraps to 0 exactly when it equals
                        // the sequence's frameCount. A value set past frameCount would never wrap.
                        if (animation.frameIndex == frameCount)
                            animation.frameIndex = 0;
                    }
                    // bestRecords has 21 entries, so bestLevel and cursorX must stay within 0–20
                    // here.
                    if (!aiTurn) {
                        // The lower half of backgroundImage labels the score row at y 160, and the
                        // upper half labels the record row at y 200. On the AI's turn only the
                        // record row is shown.
                        ImageDrawer.drawRegion(graphics, backgroundImage, 0, backgroundImage.getHeight() >> 1,
                                backgroundImage.getWidth(), backgroundImage.getHeight() >> 1, 0, 40, 160);
                        drawNumber(graphics, pieceImage, score, 150, 160, 4);
                        ImageDrawer.drawRegion(graphics, backgroundImage, 0, 0, backgroundImage.getWidth(),
                                backgroundImage.getHeight() >> 1, 0, 40, 160 + 40);
                        drawNumber(graphics, pieceImage, bestRecords[bestLevel], 150, 200, 4);
                    } else {
                        ImageDrawer.drawRegion(graphics, backgroundImage, 0, 0, backgroundImage.getWidth(),
                                backgroundImage.getHeight() >> 1, 0, 40, 160 + 40);
                        drawNumber(graphics, pieceImage, bestRecords[cursorX], 150, 200, 4);
                    }
                }
                break;
            }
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
                // Unlike state 0, this screen also shows the cursor whenever cursorVisible is set,
                // the planned move from fromCell to toCell, and the hasTouch image.
                if (cursorVisible) {
                    ImageDrawer.drawImage(graphics, cursorImage2, boardX + 2 + cellImage.getWidth() / 6 * (cursor % 7) - 2,
                            boardY + 2 + cellImage.getHeight() * (cursor / 7) - 2, 0);
                }
                if (hasPlan) {
                    paintCell(graphics, activeColumn, fromCell, toCell);
                }
                if (hasTouch) {
                    ImageDrawer.drawImage(graphics, blueStoneImage, 240 - blueStoneImage.getWidth() >> 1, 100, 0);
                }
            }
            break;
            case 3:
                drawOptionMenu(graphics);
                break;
            case 4:
                drawSubOptionMenu(graphics);
                break;
            case 5:
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                if (resultType == 1) {
                    graphics.setColor(0xFFFFFF);
                    // The two variants differ only in the last line.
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
                if (musicIndex == 0) {
                    // '>>' binds looser than '-', so this is (240 - width) >> 1; a 48 px label
                    // starts at x 96. Both labels are centered on the width of the same string.
                    // musicIndex 0 highlights the upper label in green, and any other value
                    // highlights the lower one.
                    ImageDrawer.drawText(graphics, "音乐关", (240 - smallFont.stringWidth("音乐开") >> 1),
                            160 - smallFont.getHeight(), 0x00FF00, 0);
                } else {
                    graphics.drawString("音乐关", (240 - smallFont.stringWidth("音乐开")
                            >> 1), 160 - smallFont.getHeight(), 20);
                }
                if (musicIndex == 0) {
                    graphics.setColor(0xFFFFFF);
                    graphics.drawString("音乐开", 240 - smallFont.stringWidth("音乐开") >> 1,
                            160 + smallFont.getHeight(), 20);
                } else {
                    ImageDrawer.drawText(graphics, "音乐开", (240 - smallFont.stringWidth("音乐开")
                            >> 1), 160 + smallFont.getHeight(), 0x00FF00, 0);
                }
                break;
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
                // In level selection cursorX is the chosen level. It is shown one-based with the
                // same two-digit shift as during play.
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
                // recordMenuIndex 0 highlights the upper entry, and any other value highlights the
                // lower one.
                if (recordMenuIndex == 0) {
                    ImageDrawer.drawText(graphics, "故事模式排行", 240 - smallFont.stringWidth("故事模式排行") >> 1,
                            160 - smallFont.getHeight(), 0x00FF00, 0);
                } else {
                    graphics.drawString("故事模式排行", 240 - smallFont.stringWidth("故事模式排行") >> 1,
                            160 - smallFont.getHeight(), 20);
                }
                if (recordMenuIndex == 0) {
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
                drawOverlay(graphics, 255, 65);
                break;
            case 11:
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, 240, 320);
                drawFrame2(graphics, 0, 0, 240, 320);
                graphics.setClip(0, 0, 240, 320);
                ImageDrawer.drawText(graphics, "历史记录排行",
                        240 - smallFont.stringWidth("历史记录排行") >> 1, 160
                                - 3 * (smallFont.getHeight() + 2), 0xFF00, 0);
                // Rows sit at 160 + (i - 2) line steps, so entry 0 is two steps above the center
                // and the title three. A zero score counts as an empty slot and shows "xxxx".
                for (int i = 0; i < 4; i++) {
                    if (historyScores[i] != 0) {
                        ImageDrawer.drawText(graphics, (i + 1) + "  :  " + historyScores[i], 240 - smallFont.stringWidth("关卡模式记录") >> 1, 160 + (i - 2) * (smallFont.getHeight() + 2), 0xFF00, 0);
                    } else {
                        ImageDrawer.drawText(graphics, (i + 1) + "  :  " + "xxxx", 240 - smallFont.stringWidth("关卡模式记录") >> 1, 160 + (i - 2) * (smallFont.getHeight() + 2), 0xFF00, 0);
                    }
                }
                break;
            case 12:
                drawScrollBackground(graphics);
                break;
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
                drawCreditsScrollB(graphics);
                break;
            case 18:
                drawLogoAnimation(graphics);
                break;
            case 19:
                drawSplash(graphics);
                break;
            case 25:
                // While aiScore is below 2 the screen is only blanked black.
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
                    // '+' binds tighter than '<<' and '-' tighter than '>>'. With fontHeight 16
                    // this is 50 + ((30 - 36) >> 1) + 3 = 50 - 3 + 3 = 50.
                    int drawOffsetY = paddingX + (lineHeight - (fontHeight + 2 << 1) >> 1) + 3;
                    graphics.setClip(drawOffsetX - 1, drawOffsetY - 1, 240, 280);
                    graphics.setColor(0xFFFFFF);
                    // Only the current line is drawn, and this branch clears nothing.
                    graphics.drawString(difficultyNames[lineIndex].substring(0, charIndex), drawOffsetX,
                            drawOffsetY + lineIndex * fontHeight, 20);
                    // charIndex runs from 0 up to the line's length, which is the largest end
                    // index substring accepts. Once a line is complete the next one starts at 0,
                    // and the last line simply stays complete.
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
                // The autosave note is shown only when neither cursorVisible nor aiTurn is set.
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
                // The image is loaded on the first paint of this screen and kept afterwards.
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
            // Lines are wrapped to 200 px, leaving 20 px on each side.
            String[] wrappedLines = wrapText(dialogText, 240 - padding * 2);
            int totalLines = wrappedLines.length;
            // Even empty text gets a one-line box. With 2 lines and fontHeight 16, the box is 2 *
            // 20 + 24 = 64 px tall and starts at y (320 - 64) >> 1 = 128.
            if (totalLines <= 1)
                totalLines = 1;
            int boxHeight = totalLines * (fontHeight + 4) + 24;
            int textX = 120;
            int boxOffsetY = 320 - boxHeight >> 1;
            drawPanelFrame(graphics, 0, boxOffsetY, 240, boxHeight);
            graphics.setColor(0xFF00);
            graphics.setClip(0, padding, 240, 320 - boxHeight);
            for (int i = 0; i < wrappedLines.length; i++) {
                // Lines start 12 px below the box top, one fontHeight + 4 step apart, centered on
                // x 120.
                int lineY = i * (fontHeight + 4) + 12;
                graphics.drawString(wrappedLines[i], textX, lineY + boxOffsetY, Graphics.TOP | Graphics.HCENTER);
            }
        }

        // paused screen
        if (currentState == 126) {
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0x000000);
            graphics.fillRect(0, 0, 240, 320);
            ImageDrawer.drawText(graphics, "暂停中", (240 - smallFont.stringWidth("暂停中")) / 2,
                    160, backgroundColor, colorWhite);
            ImageDrawer.drawText(graphics, "按右软键返回", (240 - smallFont.stringWidth("按右软键返回"))
                            / 2, 160 + smallFont.getHeight() + 5, backgroundColor, colorWhite);
        }

        // Soft keys are painted last, on top of every screen.
        paintSoftKeys(graphics);
    }


}
